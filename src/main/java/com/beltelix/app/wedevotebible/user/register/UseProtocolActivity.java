package com.beltelix.app.wedevotebible.user.register;

import common.BusinessLayerInstance;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.beltelix.app.lib.businesslayer.AccountBl;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

public final class UseProtocolActivity extends RootActivity {
    public TextView contentTextView;

    /**
     * This must run after setContentView, or the lookup finds no view.
     */
    public void findViewByIdFromXML() {
        View findViewById = findViewById(R.id.protocol_content_TextView);
        this.contentTextView = (TextView) findViewById;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_protocol_layout);
        findViewByIdFromXML();
        AccountBl platAccount = BusinessLayerInstance.getPlatAccount();
        String registerProtocol = platAccount.getRegisterProtocol();
        TextView textView = this.contentTextView;
        // The protocol text is HTML; fromHtml turns its tags into styled text for the TextView.
        textView.setText(Html.fromHtml(registerProtocol));
    }
}
