package common;

import android.view.View;

/** Title, message and confirm action of a ConfirmDialog. */
public class MessageDialogData {
    final String title;
    final String message;
    View.OnClickListener confirmListener;

    public MessageDialogData(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
    }
}
