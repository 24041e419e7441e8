/*
 * Follows downloads by polling the download manager from AppServices every half second on the main
 * looper. download() starts a file and marks it followed, which starts the poll. Each poll reports
 * status changes, progress, finish and failure to the listener, and stops following a file once it
 * leaves status 1. Polling reschedules itself only while some file is followed, and release()
 * stops it.
 */
package common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltelix.app.lib.businesslayer.DownloadEntity;
import com.beltelix.app.lib.businesslayer.DownloadPriority;

import java.util.HashMap;
import java.util.Map;

/**
 * A screen's view of its downloads: starts and pauses them through DownloadBl and, while any is
 * followed, reports their status and progress to the listener on the main thread.
 */
public class DownloadManager {
    private static final long POLL_MS = 500;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps each file id to its last reported status, which is -1 before the first poll.
     */
    private final Map<String, Integer> followed = new HashMap<>();
    private DownloadListener listener;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            // Iterates over a copy of the keys because files are removed inside the loop.
            for (String fileId : followed.keySet().toArray(new String[0])) {
                DownloadEntity entity = AppServices.getDownloadManager().getDownloadEntity(fileId);
                // A file the download manager does not know counts as status 0, which ends
                // following it when a listener is set.
                int status = entity == null ? 0 : entity.getStatus();
                if (status != followed.get(fileId)) {
                    followed.put(fileId, status);
                    if (listener != null) listener.onDownloadStatusChanged(fileId, status, true);
                }
                // Without a listener nothing is removed, so polling goes on until release() or
                // cancelDownload().
                if (listener == null) continue;
                if (status == 1) listener.onDownloadProgress(fileId, entity.getProgress());
                if (status == 3) listener.onDownloadFinished(fileId);
                if (status == 4) listener.onDownloadFailed(fileId, 0);
                if (status != 1) followed.remove(fileId);
            }
            if (!followed.isEmpty()) handler.postDelayed(this, POLL_MS);
        }
    };

    public DownloadManager(Context context) {
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void download(String fileId, DownloadPriority priority, int index) {
        AppServices.getDownloadManager().startDownload(fileId, priority);
        // -1 matches no status, so the first poll always reports one change.
        followed.put(fileId, -1);
        // Removing the pending poll before posting keeps a single poll chain however many
        // downloads start.
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    /** Stops the download where it is; download() resumes it. */
    public void cancelDownload(String fileId) {
        AppServices.getDownloadManager().pauseDownload(fileId);
        // Dropping the file here means the poll reports nothing more for it.
        followed.remove(fileId);
        if (listener != null) listener.onDownloadCanceled(fileId);
    }

    public void release() {
        handler.removeCallbacks(poll);
        followed.clear();
        listener = null;
    }

    public interface DownloadListener {
        void onDownloadProgress(String fileId, int progress);

        void onDownloadFinished(String fileId);

        void onDownloadStatusChanged(String fileId, int status, boolean updateUI);

        void onDownloadFailed(String fileId, int reason);

        void onDownloadsCleared();

        void onDownloadCanceled(String fileId);
    }
}
