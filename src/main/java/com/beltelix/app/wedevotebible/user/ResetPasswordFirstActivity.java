/*
 * First step of a password reset: the user enters a phone number or an email address and asks for
 * a verification code. A switcher toggles between the two account types and keeps the other type's
 * text aside. A country chooser sets the phone prefix. Next validates the input, shows a progress
 * dialog and asks AccountBl for a code. The result is passed back onto the UI thread, and on
 * success the second step opens with the account type and the full account string. When that step
 * returns result 200, this screen also returns 200 and closes.
 */
package com.beltelix.app.wedevotebible.user;

import common.AccountTypeSwitcher;
import common.AccountUtils;
import common.AppServices;
import common.DialogUtils;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralterix.lib.tools.singleton.SPSingleton;
import com.beltelix.app.lib.businesslayer.AccountBl;
import com.beltelix.app.lib.businesslayer.AccountInterfaceTransfer;
import com.beltelix.app.lib.businesslayer.AccountType;
import com.beltelix.app.lib.businesslayer.VerificationCodePurpose;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

public class ResetPasswordFirstActivity extends RootActivity implements View.OnClickListener {

    private EditText accountInput;
    private Button nextButton;
    private ImageView clearInputView;
    private ProgressDialog loadingDialog;
    /**
     * Holds whatever was typed for the account type that is not currently shown, so switching tabs
     * swaps it back in.
     */
    private String otherTypeAccount = "";
    /**
     * Starts as MOBILE to match switcher index 0, with the country code row visible.
     */
    private AccountType accountType = AccountType.MOBILE;
    private View countryCodeLayout;
    private TextView countryCodeText;

    /**
     * Checks the input only against the current type, and checks a phone number together with the
     * selected country code. Any other account type gives false.
     */
    private boolean isInputValid() {
        String account = accountInput.getText().toString();
        if (accountType == AccountType.MOBILE &&
                AccountUtils.isPhoneNumberValid(AccountUtils.getCountryCode(countryCodeText), account)) {
            return true;
        }
        if (accountType == AccountType.EMAIL &&
                AccountUtils.isEmailValid(account)) {
            return true;
        }
        return false;
    }

    protected void initViews(){
        accountInput= findViewById(R.id.reset_password_user_account_EditText);
        nextButton= findViewById(R.id.reset_password_next_button);
        clearInputView= findViewById(R.id.reset_password_clear_input_ImageView);
        countryCodeLayout=findViewById(R.id.login_user_country_code_layout);
        countryCodeText=findViewById(R.id.login_user_country_code_TextView);
    }

    private void initListeners() {
        nextButton.setOnClickListener(this);
        clearInputView.setOnClickListener(this);
        countryCodeLayout.setOnClickListener(this);
        accountInput.addTextChangedListener(accountWatcher);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200: password reset finished, 517: country code chosen
        if (resultCode == 200) {
            setResult(200);
            finish();
        } else if (resultCode == 517 && data != null) {
            String selectCountryCode = data.getStringExtra("CountryCode");
            countryCodeText.setText(selectCountryCode);
            // Saved as the default so that onCreate shows this country next time.
            SPSingleton.getInstance().putString("defaultCountry", selectCountryCode);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == clearInputView) {
            accountInput.setText("");
        } else if (v == nextButton) {
            if (!isInputValid()) {
                if (accountType == AccountType.MOBILE) {
                    DialogUtils.showToast(getString(R.string.phone_number_illegal),
                            false);
                } else {
                    DialogUtils.showToast(getString(R.string.email_address_illegal),
                            false);
                }
            } else {
                // Shown before the request starts; handleSendCodeResult is where it gets
                // dismissed.
                loadingDialog.show();
                // saveInterfaceResult hands the result code to the UI thread because
                // handleSendCodeResult touches views and starts an activity. saveSyncResult does
                // nothing here.
                AccountInterfaceTransfer transfer = new AccountInterfaceTransfer() {
                    @Override
                    public int saveInterfaceResult(int type, final int resultCode, String resultString) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                handleSendCodeResult(resultCode);
                            }
                        });
                        return 0;
                    }

                    @Override
                    public int saveSyncResult(int type, int resultCode, String resultString) {
                        return 0;
                    }
                };
                AccountBl accountBl = AppServices.getAccountBl();
                if (accountType == AccountType.EMAIL) {
                    // The email address is sent exactly as typed.
                    accountBl.getEmailVerificationCode(
                            101,
                            VerificationCodePurpose.OTHER,
                            accountInput.getText().toString(),
                            transfer);
                } else if (accountType == AccountType.MOBILE) {
                    // For mobile, the country code is joined in front of the typed number, and
                    // that same joined string is handed to the second step.
                    String countryCode = AccountUtils.getCountryCode(countryCodeText);
                    accountBl.getMobileVerificationCode(
                            101,
                            VerificationCodePurpose.OTHER, "",
                            countryCode + accountInput.getText().toString(),
                            transfer);
                }
            }
        } else if (v == countryCodeLayout) {
            Intent countryChooseIntent = new Intent(this, CountryCodeChooseActivity.class);
            // The chooser's reply is recognised by its result code 517 in onActivityResult.
            startActivityForResult(countryChooseIntent, 517);
        }
    }
    private void handleSendCodeResult (int resultCode) {
        // The result can arrive after the user has left, so a finishing activity is not updated or
        // used to start another.
        if (isFinishing())
            return ;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // A result of 0 counts as success. Any other code is shown through the error toast
        // together with the generic server message.
        if (resultCode == 0) {
            Intent toNext = new Intent();
            toNext.setClass(ResetPasswordFirstActivity.this,
                    ResetPasswordSecondActivity.class);
            toNext.putExtra("accountType", accountType);
            if (accountType == AccountType.MOBILE) {
                // Built the same way as in the request, so the second step resends and resets with
                // the identical account string.
                toNext.putExtra("account", AccountUtils.getCountryCode(countryCodeText) + accountInput.getText().toString());
            } else {
                toNext.putExtra("account", accountInput.getText().toString());
            }
            // The second step sets result 200 on a successful reset, which onActivityResult then
            // passes up.
            startActivityForResult(toNext, 200);
        } else {
            DialogUtils.showErrorToast(this, resultCode, getString(R.string.server_error));
        }
    }

    private TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon appears only while the field holds text.
            clearInputView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_first_step);
        initViews();
        initListeners();
        // Hidden at start because the field starts empty; the text watcher shows it once text is
        // typed.
        clearInputView.setVisibility(View.GONE);
        loadingDialog = new ProgressDialog(ResetPasswordFirstActivity.this);
        loadingDialog.setTitle(getString(R.string.sending_verify_code));

        // Index 0 selects mobile and any other index selects email. In both cases the current text
        // and otherTypeAccount trade places, so a typed number survives a visit to the email tab.
        AccountTypeSwitcher switcher = new AccountTypeSwitcher(this, new AccountTypeSwitcher.OnSwitchListener() {
            @Override
            public void onSwitch(int buttonIndex) {
                if (buttonIndex == 0) {
                    countryCodeLayout.setVisibility(View.VISIBLE);
                    accountInput.setHint(R.string.phone);
                    accountType = AccountType.MOBILE;
                } else {
                    countryCodeLayout.setVisibility(View.GONE);
                    accountInput.setHint(R.string.mail);
                    accountType = AccountType.EMAIL;
                }
                // keep the input of the other account type for switching back
                final String swap = accountInput.getText().toString();
                accountInput.setText(otherTypeAccount);
                otherTypeAccount = swap;
            }
        });
        switcher.setTitles(getString(R.string.phone), getString(R.string.mail));

        // Uses the country saved by an earlier choice, or the default country code from
        // AccountUtils when none is saved.
        countryCodeText.setText(SPSingleton.getInstance().getString("defaultCountry", AccountUtils.getDefaultCountryCode(this)));

        // A caller can open this screen on the email tab by passing fromEmail as true.
        boolean isEmail = getIntent().getBooleanExtra("fromEmail", false);
        if (isEmail) {
            switcher.select(1);
        }
    }

}
