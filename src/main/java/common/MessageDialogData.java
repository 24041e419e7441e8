/*
 * Title and message are fixed when built, while the confirm action is a public mutable field that
 * may stay null until set.
 */
package common;

import android.view.View;

/** What a ConfirmDialog shows and does on confirm. */
public class MessageDialogData {
    public final String title;
    public final String message;
    public View.OnClickListener confirmListener;

    public MessageDialogData(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public void setConfirmListener(View.OnClickListener listener) {
        this.confirmListener = listener;
    }
}
