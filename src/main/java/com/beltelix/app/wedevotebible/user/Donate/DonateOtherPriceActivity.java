/*
 * Lets the user enter a custom donation amount. Tapping OK starts the donate flow only when the
 * parsed amount is between 10 and 10000 inclusive; any other input shows a toast. onCreate
 * inflates the layout before initViews, because initViews looks up its views in that layout and
 * hooks the OK button to this activity's click handler.
 */
package com.beltelix.app.wedevotebible.user.Donate;

import common.DialogUtils;
import common.NumberParser;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

public class DonateOtherPriceActivity extends RootActivity implements View.OnClickListener {

    public TextView okTextView;
    public EditText priceInput;


    public void initViews() {
        okTextView = findViewById(R.id.other_price_ok_TextView);
        priceInput = findViewById(R.id.other_price_input_EditView);
        okTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == okTextView) {
            // Input that cannot be parsed falls back to -1, which is below 10 and is rejected like
            // any out-of-range value. For example, "abc" and "5" both show the toast, while "10"
            // and "10000" are accepted.
            int money = NumberParser.parseIntOrDefault(priceInput.getText().toString(), -1);
            if (money < 10 || money > 10000) {
                DialogUtils.showToast("请输入正确的金额", false);
            } else {
                DialogUtils.startDonate(this, money);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_price_layout);
        this.initViews();
    }
}
