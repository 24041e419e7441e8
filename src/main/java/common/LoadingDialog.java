package common;

import android.app.Activity;
import android.app.ProgressDialog;

/** A spinner with a message while work runs. */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Activity activity, String message) {
        super(activity);
        setMessage(message);
    }
}
