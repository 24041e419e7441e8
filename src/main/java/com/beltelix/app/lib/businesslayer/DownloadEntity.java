package com.beltelix.app.lib.businesslayer;

/** One download task: its resource id, status (1 downloading, 2 paused, 3 downloaded, 4 failed) and percent done. */
public final class DownloadEntity {
    public final String resourceId;
    public final int status;
    public final int progress;

    public DownloadEntity(String resourceId, int status, int progress) {
        this.resourceId = resourceId;
        this.status = status;
        this.progress = progress;
    }
}
