package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.beltelix.app.wedevotebible.R;

/** A confirm/cancel dialog; confirm runs the data's confirm listener. */
public class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Activity activity, MessageDialogData data) {
        super(activity);
        setTitle(data.title);
        setMessage(data.message);
        setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.confirm), (dialog, which) -> {
            if (data.confirmListener != null) data.confirmListener.onClick(getButton(which));
        });
        setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel), (dialog, which) -> dismiss());
    }
}
