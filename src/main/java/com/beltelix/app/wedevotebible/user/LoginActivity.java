/*
 * Signs a user in with an account and a secret. onCreate fills the account and the dial code from
 * the intent, falling back to the saved defaultCountry preference, and hides the dial-code row for
 * email accounts. A tap on that row opens the country chooser with request code 517. Any other
 * click validates the input and calls the account business layer with index 1. Its callback hops
 * to the UI thread, then either records the login and finishes the screen on result code 0 or
 * shows an error toast.
 */
package com.beltelix.app.wedevotebible.user;

import common.AccountUtils;
import common.AppServices;
import common.DialogUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralterix.lib.tools.singleton.SPSingleton;
import com.beltelix.app.lib.businesslayer.AccountInterfaceTransfer;
import com.beltelix.app.lib.businesslayer.AccountType;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

import shared.LoginHistory;

/**
 * Login with a phone number (after its country code) or an email, and a password or a
 * verification code. Extras account, accountType and CountryCode fill the form; result 256 is a
 * successful login.
 */
public class LoginActivity extends RootActivity implements View.OnClickListener {

    private EditText accountInput;
    private EditText secretInput;
    private View countryCodeLayout;
    private TextView countryCodeText;
    private Button loginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        accountInput = findViewById(R.id.login_account_EditText);
        secretInput = findViewById(R.id.login_secret_EditText);
        countryCodeLayout = findViewById(R.id.login_user_country_code_layout);
        countryCodeText = findViewById(R.id.login_user_country_code_TextView);
        loginButton = findViewById(R.id.login_button);
        countryCodeLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        String account = getIntent().getStringExtra("account");
        String countryCode = getIntent().getStringExtra("CountryCode");
        accountInput.setText(account == null ? "" : account);
        // An explicit CountryCode extra wins; otherwise the saved defaultCountry preference is
        // used, and when that is unset the library default, which is "+86".
        countryCodeText.setText(countryCode != null ? countryCode
                : SPSingleton.getInstance().getString("defaultCountry", AccountUtils.getDefaultCountryCode(this)));
        // Only the email type hides the dial-code row; a missing or phone accountType keeps it
        // visible, and an address with "@" still logs in by email because onClick picks the type
        // from the text.
        if (getIntent().getSerializableExtra("accountType") == AccountType.EMAIL) {
            countryCodeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the dial-code row and the login button listen here, so every click that is not the
        // row is a login attempt.
        if (v == countryCodeLayout) {
            startActivityForResult(new Intent(this, CountryCodeChooseActivity.class), 517);
            return;
        }
        // The account is trimmed, but the secret is sent exactly as typed.
        final String account = accountInput.getText().toString().trim();
        final String countryCode = AccountUtils.getCountryCode(countryCodeText);
        final AccountType type = account.contains("@") ? AccountType.EMAIL : AccountType.MOBILE;
        // An email is checked against the platform email pattern; a phone number is checked
        // together with its dial code, so "+86" needs 11 digits starting with 1 while "+44" takes
        // any 5 to 15 digits.
        if (type == AccountType.EMAIL ? !AccountUtils.isEmailValid(account) : !AccountUtils.isPhoneNumberValid(countryCode, account)) {
            DialogUtils.showToast(getString(type == AccountType.EMAIL ? R.string.email_address_illegal : R.string.phone_number_illegal), false);
            return;
        }
        // Phone accounts get the dial code prepended with no separator, e.g. "+86" and
        // "13800000000" give "+8613800000000"; emails go unchanged.
        String fullAccount = type == AccountType.EMAIL ? account : countryCode + account;
        AppServices.getAccountBl().loginAccount(1, fullAccount, secretInput.getText().toString(), new AccountInterfaceTransfer() {
            @Override
            public int saveInterfaceResult(int index, final int resultCode, String resultString) {
                // All view work and finish() go through runOnUiThread, so the callback may arrive
                // on any thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Zero is success; the history stores the bare account, type and dial code
                        // rather than the combined string, before the 256 result is set and the
                        // screen closes.
                        if (resultCode == 0) {
                            LoginHistory.add(account, type, countryCode);
                            setResult(256);
                            finish();
                        } else {
                            DialogUtils.showErrorToast(LoginActivity.this, resultCode, getString(R.string.login_failure));
                        }
                    }
                });
                return 0;
            }

            // The sync result is ignored, and both callbacks return 0.
            @Override
            public int saveSyncResult(int index, int resultCode, String resultString) {
                return 0;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 517 && data != null) {
            countryCodeText.setText(data.getStringExtra("CountryCode"));
        }
    }
}
