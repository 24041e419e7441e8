/*
 * Second step of a password reset: the user enters the emailed or texted code and a new password
 * twice. A 60-second countdown, driven by delayed 112 messages on messageHandler, keeps the resend
 * button disabled. Resend requests a code again under id 101 and restarts the countdown on
 * success. Confirm checks that both passwords match and pass DialogUtils, shows a dialog that
 * cannot be cancelled, and requests the reset under id 104. The results come back through
 * transfers built from messageHandler, whose branches use the same numbers, and a successful reset
 * finishes with result 200.
 */
package com.beltelix.app.wedevotebible.user;

import common.AccountUtils;
import common.AppServices;
import common.DialogUtils;
import common.LoadingDialog;
import common.WeakActivityHandler;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralterix.lib.tools.singleton.SPSingleton;
import com.beltelix.app.lib.businesslayer.AccountBl;
import com.beltelix.app.lib.businesslayer.AccountType;
import com.beltelix.app.lib.businesslayer.VerificationCodePurpose;
import com.beltelix.app.wedevotebible.R;
import com.beltelix.app.wedevotebible.base.RootActivity;

public class ResetPasswordSecondActivity extends RootActivity implements View.OnClickListener{

    private EditText verifyCodeInput;
    private Button waitButton;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private ImageView showPasswordIcon;
    private ImageView showConfirmIcon;
    private TextView confirmButton;
    private TextView verifyPromptText;

    /**
     * Created on the first confirm and reused after that.
     */
    private LoadingDialog resetDialog = null;
    /**
     * The account string from the first step; for mobile it already carries the country code
     * prefix.
     */
    private String account;
    private AccountType accountType;
    /**
     * Seconds left before a resend is allowed; 0 enables the resend button.
     */
    private int countdown;
    /**
     * Both start true, and onCreate applies that state to both password fields.
     */
    private boolean passwordVisible = true;
    private boolean confirmVisible = true;

    // 112: countdown tick, 101: verification code sent, 104: password reset
    final protected WeakActivityHandler<ResetPasswordSecondActivity> messageHandler = new WeakActivityHandler<ResetPasswordSecondActivity>(this){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick lowers the count and schedules another tick while the count is above zero.
            // Starting at 60, the tick that takes it from 1 to 0 enables the button about 60
            // seconds in. One last tick then finds 0 and stops the chain.
            if (msg.what == 112) {
                // Stops the tick chain once the activity is finishing.
                if (getActivity().isFinishing())
                    return;
                if (getActivity().countdown > 0) {
                    getActivity().countdown--;
                    sendEmptyMessageDelayed(112, 1000);
                }
                getActivity().updateWaitButton(getActivity().countdown);
            } else if (msg.what == 101) {
                if (msg.arg1 == 0) {
                    // A successful send restarts the wait from 60 seconds.
                    getActivity().countdown = 60;
                    getActivity().updateWaitButton(getActivity().countdown);
                    DialogUtils.showToast(String.format(getActivity().getString(R.string.verify_code_has_send), getActivity().account), false);
                    // One tick chain only: a tick still queued from an earlier code is dropped.
                    removeMessages(112);
                    sendEmptyMessageDelayed(112, 1000);
                    // Records the send time in whole seconds under passwordVerify.
                    SPSingleton.getInstance().putInt("passwordVerify", (int) (System.currentTimeMillis() / 1000));
                } else {
                    DialogUtils.showErrorToast(getActivity(), msg.arg1, getActivity().getString(R.string.get_security_code_error));
                }
            } else if (msg.what == 104) {
                // The dialog closes whatever the result, so a failed reset can be retried.
                if (resetDialog != null && resetDialog.isShowing()) {
                    resetDialog.dismiss();
                }
                if (msg.arg1 == 0) {
                    DialogUtils.showToast(getActivity().getString(R.string.reset_password_success), false);
                    // Result 200 is what the first step waits for before it closes too.
                    getActivity().setResult(200);
                    getActivity().finish();
                } else {
                    DialogUtils.showErrorToast(getActivity(), msg.arg1, getActivity().getString(R.string.reset_password_failure));
                }
            }
        }
    };

    protected void initViews(){
        verifyCodeInput= findViewById(R.id.find_password_verify_code_EditText);
        waitButton= findViewById(R.id.find_password_wait_TextView);
        newPasswordInput= findViewById(R.id.find_password_new_password_EditText);
        confirmPasswordInput= findViewById(R.id.find_password_confirm_password_EditText);
        showPasswordIcon= findViewById(R.id.find_password_show_password_ImageView);
        showConfirmIcon= findViewById(R.id.find_password_show_confirm_ImageView);
        confirmButton= findViewById(R.id.find_password_confirm_TextView);
        verifyPromptText= findViewById(R.id.find_password_verify_error_prompt_TextView);
    }

    private void initListeners() {
        waitButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
        showConfirmIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == waitButton) {
            // Guards against an empty account string before a new code is requested.
            if (account.length() <= 0) {
                DialogUtils.showToast(getString(R.string.please_input_your_account),
                        false);
                return ;
            }
            AccountBl accountBl = AppServices.getAccountBl();
            if (accountType == AccountType.MOBILE) {
                // The account is sent as received, with no country code added here, because the
                // first step already prefixed it.
                accountBl.getMobileVerificationCode(
                        101,
                        VerificationCodePurpose.OTHER, "", account, AccountUtils.createTransfer(messageHandler));
            } else {
                accountBl.getEmailVerificationCode(101,
                        VerificationCodePurpose.OTHER,
                        account,
                        AccountUtils.createTransfer(messageHandler));
            }
        } else if (v == confirmButton) {
            String password = newPasswordInput.getText().toString();
            String confirmPassword = confirmPasswordInput.getText().toString();
            // A mismatch is reported before the legality check runs.
            if (!password.equals(confirmPassword)) {
                DialogUtils.showToast(getString(R.string.password_different), false);
                return ;
            }
            boolean isPasswordLegal = DialogUtils.isPasswordLegal(this, password);
            if (isPasswordLegal) {
                if (resetDialog == null) {
                    resetDialog = new LoadingDialog(this, getString(R.string.resetting_password));
                }
                // Cannot be cancelled, so the user waits for the 104 reply, which dismisses it.
                resetDialog.setCancelable(false);
                // Repeated taps do not show the dialog twice.
                if (!resetDialog.isShowing()) {
                    resetDialog.show();
                }
                AccountBl accountBl = AppServices.getAccountBl();
                if(accountType == AccountType.MOBILE) {
                    accountBl.resetMobilePassword(104,
                            account, verifyCodeInput.getText().toString(),
                            newPasswordInput.getText().toString(),
                            AccountUtils.createTransfer(messageHandler));
                } else {
                    accountBl.resetEmailPassword(104,
                            account, verifyCodeInput.getText().toString(),
                            newPasswordInput.getText().toString(),
                            AccountUtils.createTransfer(messageHandler));
                }
            } else {
                // When the password fails the check, focus moves to the code field.
                verifyCodeInput.requestFocus();
            }
        } else if (v == showPasswordIcon) {
            passwordVisible = !passwordVisible;
            DialogUtils.setPasswordVisible(passwordVisible, showPasswordIcon, newPasswordInput);
        } else if (v == showConfirmIcon) {
            confirmVisible = !confirmVisible;
            DialogUtils.setPasswordVisible(confirmVisible, showConfirmIcon, confirmPasswordInput);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_by_mobile);
        initViews();
        // The extras are read here because the click handlers need both account and accountType.
        account = getIntent().getStringExtra("account");
        accountType = (AccountType) getIntent().getSerializableExtra("accountType");
        initListeners();
        DialogUtils.setPasswordVisible(passwordVisible, showPasswordIcon, newPasswordInput);
        DialogUtils.setPasswordVisible(passwordVisible, showConfirmIcon, confirmPasswordInput);
        // The first step has already sent a code, so the wait starts at once.
        countdown = 60;
        messageHandler.sendEmptyMessageDelayed(112, 1000);
        updateWaitButton(countdown);
        verifyPromptText.setText(String.format(getString(R.string.verify_code_has_send), account));
    }
    /**
     * A positive count shows the seconds left and disables the button; zero restores the send
     * label and enables it.
     */
    private void updateWaitButton(int count) {
        if (count > 0) {
            waitButton.setText(String.format(getString(R.string.wait_seconds_resend), count));
            waitButton.setEnabled(false);
        } else {
            waitButton.setText(getString(R.string.send_verify_code));
            waitButton.setEnabled(true);
        }
    }
}
