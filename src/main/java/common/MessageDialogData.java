package common;

import android.view.View;

/** Title, message and the confirm action of a ConfirmDialog. */
public class MessageDialogData {
    public final String title;
    public final String message;
    public View.OnClickListener confirmListener;

    public MessageDialogData(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
}
