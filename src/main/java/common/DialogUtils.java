package common;

import android.app.Activity;
import android.widget.Toast;

import com.beltelix.app.wedevotebible.base.APP;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static void showToast(String text, boolean longTime) {
        Toast.makeText(APP.getAppContext(), text, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String text, boolean longTime) {
        showToast(text, longTime);
    }

    /** The message of a failed server call, with its code. */
    public static void showErrorMessage(Activity activity, int code, String message) {
        Toast.makeText(activity, message + " (" + code + ")", Toast.LENGTH_SHORT).show();
    }

    /** What the QR code of a group plan holds: the link that opens the plan to join it. */
    public static String buildQrContent(String planId) {
        return "wdbible://groupplan/join?id=" + planId;
    }
}
