/*
 * Pairs a video with one of its file ids, both fixed at construction, and carries a status and
 * progress that the caller updates. Both start at 0, and nothing here checks their range or gives
 * the numbers a meaning.
 */
package common;

import com.beltelix.app.lib.businesslayer.VideoEntity;

/** A download of one file of a video, with its last known status and percent done. */
public class DownloadTask {
    private final VideoEntity videoEntity;
    private final String fileId;
    private int status;
    private int progress;

    public DownloadTask(VideoEntity videoEntity, String fileId) {
        this.videoEntity = videoEntity;
        this.fileId = fileId;
    }

    public VideoEntity getVideoEntity() {
        return videoEntity;
    }

    public String getFileId() {
        return fileId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
