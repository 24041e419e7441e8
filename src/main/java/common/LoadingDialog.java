package common;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A modal "working..." dialog: a spinner and a message. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Activity activity, String message) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        int pad = (int) DensityUtils.dpToPx(20, activity);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        setCancelable(false);
    }
}
