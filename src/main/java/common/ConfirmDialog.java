/*
 * Wraps an AlertDialog that is built once in the constructor, so show() only displays it.
 */
package common;

import android.app.Activity;
import android.app.AlertDialog;

/** A title, a message, cancel and confirm; confirm runs the data's listener. */
public class ConfirmDialog {
    private final AlertDialog dialog;

    public ConfirmDialog(Activity activity, MessageDialogData data) {
        // Cancel has no listener, so it only closes the dialog. Confirm hands its own button view
        // to the data's listener, and nothing runs when that listener is null.
        dialog = new AlertDialog.Builder(activity)
                .setTitle(data.title)
                .setMessage(data.message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (data.confirmListener != null) data.confirmListener.onClick(((AlertDialog) d).getButton(which));
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
