/*
 * Small static UI helpers: toasts through the application context, the donation flow, password
 * checks and visibility, and the join text for a group plan's QR code. The message and error
 * methods are other names for the toast ones.
 */
package common;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.beltelix.app.wedevotebible.base.APP;
import com.pelnetec.R;

import payment.DonationPayment;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static void showToast(String text, boolean isLong) {
        Toast.makeText(APP.getAppContext(), text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Hands the donation to the payment service and tells the user whether it was paid. */
    public static void startDonate(Activity activity, int amount) {
        // The payment call runs on the caller's thread, and its answer picks the toast.
        boolean paid = DonationPayment.pay(activity, amount);
        showToast(activity.getString(paid ? R.string.donate_paid : R.string.donate_unpaid), false);
    }

    /** A failed server call: the screen's own message, with the server's result code. */
    public static void showErrorToast(Activity activity, int code, String message) {
        // For example, the message "Failed" with code 500 shows "Failed (500)".
        showToast(message + " (" + code + ")", false);
    }

    /** 6 to 16 characters without spaces; otherwise tells the user why and answers false. */
    public static boolean isPasswordLegal(Activity activity, String password) {
        // matches needs the whole string to fit, so "abc123" passes while "abc 123" and a
        // 17-character string fail.
        if (password.matches("\\S{6,16}")) {
            return true;
        }
        showToast(activity.getString(R.string.password_illegal), false);
        return false;
    }

    /** Shows or hides the password in the field, with the matching eye icon, keeping the cursor at the end. */
    public static void setPasswordVisible(boolean visible, ImageView eye, EditText input) {
        input.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        eye.setImageResource(visible ? R.drawable.ic_password_visible : R.drawable.ic_password_hidden);
        // Changing the transformation method moves the cursor, so it is put back after the last
        // character.
        input.setSelection(input.getText().length());
    }

    public static void showMessage(String text, boolean isLong) {
        showToast(text, isLong);
    }

    /** The message of a failed server call, with its code. */
    public static void showErrorMessage(Activity activity, int code, String message) {
        showErrorToast(activity, code, message);
    }

    /** What the QR code of a group plan holds: the link that opens the plan to join it. */
    public static String buildQrContent(String planId) {
        // The plan id is appended as given, with no escaping.
        return "pelnetec://groupplan/join?id=" + planId;
    }
}
