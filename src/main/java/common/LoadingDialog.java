/*
 * Sets the message once at construction; showing and dismissing stay with the caller.
 */
package common;

import android.app.Activity;
import android.app.ProgressDialog;

/** A spinning progress dialog with a message, shown while a request runs. */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Activity activity, String message) {
        super(activity);
        setMessage(message);
    }
}
