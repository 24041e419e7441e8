/*
 * Writes a bitmap to a cache PNG named by share type and id, then opens the system chooser with a
 * FileProvider URI to that file. The progress dialog is made on the first showProgress and reused
 * after that. Callers show it while the bitmap is produced, then either dismiss it themselves or
 * let shareBitmap dismiss it before saving.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.beltelix.app.wedevotebible.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shares a picture through the system share sheet, with a progress dialog while it is made. */
public class ShareHelper {
    private final Activity activity;
    private final int shareType;
    private final int shareId;
    private LoadingDialog progress;

    public ShareHelper(Activity activity, int shareType, int shareId) {
        this.activity = activity;
        this.shareType = shareType;
        this.shareId = shareId;
    }

    public void showProgress() {
        // Created once and reused, so repeated calls do not stack dialogs.
        if (progress == null) progress = new LoadingDialog(activity, activity.getString(R.string.share_preparing));
        progress.show();
    }

    public void dismissProgress() {
        // Does nothing if the progress dialog was never created or is already hidden.
        if (progress != null && progress.isShowing()) progress.dismiss();
    }

    /** Saves the picture as a PNG and opens the share sheet; the progress goes away first when asked. */
    public void shareBitmap(Bitmap bitmap, boolean dismissProgress) {
        if (dismissProgress) dismissProgress();
        // For example, type 2 and id 15 give cache/share/share_2_15.png, and sharing the same pair
        // again overwrites that file.
        File file = new File(new File(activity.getCacheDir(), "share"), "share_" + shareType + "_" + shareId + ".png");
        try {
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (IOException e) {
            // A write failure ends here with a toast, and the chooser is not opened.
            DialogUtils.showToast(activity.getString(R.string.share_failed_retry), false);
            return;
        }
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_app_title)));
    }
}
