package common;

import android.app.Activity;
import android.app.AlertDialog;

import com.beltelix.app.wedevotebible.R;

/** Asks to confirm: confirm runs the data's confirm listener, cancel only closes. */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Activity activity, final MessageDialogData data) {
        super(activity);
        setTitle(data.title);
        setMessage(data.message);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.confirm), (dialog, which) -> {
            if (data.confirmListener != null) {
                data.confirmListener.onClick(getButton(BUTTON_POSITIVE));
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancel), (dialog, which) -> { });
    }
}
