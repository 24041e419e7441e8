/*
 * A dialog that shows a bitmap with the plan name as its title. Its share button writes that
 * bitmap to a PNG in the app cache and hands it to the system chooser as a FileProvider content
 * URI. showImage both stores the bitmap that share compresses and shows the dialog. The cancel
 * button only closes it.
 */
package common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.pelnetec.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shows a picture to share and shares it (as a PNG, with the plan's name) through the system share sheet. */
public class ShareDialog extends Dialog {
    private final Activity activity;
    private final String planId;
    private final String planName;
    private Bitmap image;

    public ShareDialog(Activity activity, String planId, String planName) {
        super(activity);
        this.activity = activity;
        this.planId = planId;
        this.planName = planName;
        setContentView(R.layout.dialog_share_image);
        findViewById(R.id.share_dialog_share_TextView).setOnClickListener(v -> share());
        findViewById(R.id.share_dialog_cancel_TextView).setOnClickListener(v -> dismiss());
    }

    public void showImage(Bitmap bitmap) {
        image = bitmap;
        ((ImageView) findViewById(R.id.share_dialog_ImageView)).setImageBitmap(bitmap);
        ((TextView) findViewById(R.id.share_dialog_title_TextView)).setText(planName);
        show();
    }

    private void share() {
        // There is one file per plan id under cache/share, so sharing the same plan again
        // overwrites its earlier PNG.
        File file = new File(new File(activity.getCacheDir(), "share"), "plan_" + planId + ".png");
        try {
            // If the folder cannot be made, opening the stream throws IOException and the failure
            // toast is shown.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                image.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            DialogUtils.showToast(activity.getString(R.string.share_failed_retry), false);
            return;
        }
        // The authority string must match the one the app declares for its FileProvider, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        // The read grant lets the receiving app open the content URI. The plan name goes along
        // both as text and as the chooser title.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_TEXT, planName)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, planName));
        dismiss();
    }
}
