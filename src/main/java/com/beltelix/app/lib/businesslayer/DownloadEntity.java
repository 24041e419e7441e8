/*
 * Holds one download's resource id, status code and progress in final fields set once by a
 * constructor; the two-argument form starts progress at 0, and no value is range-checked.
 */
package com.beltelix.app.lib.businesslayer;

/** One download the download layer holds: its resource id, status (DownloadBlImpl's codes) and percent done. */
public final class DownloadEntity {
    final String mResourceId;
    final int mStatus;
    final int mProgress;

    public DownloadEntity(String resourceId, int status) {
        this(resourceId, status, 0);
    }

    public DownloadEntity(String resourceId, int status, int progress) {
        this.mResourceId = resourceId;
        this.mStatus = status;
        this.mProgress = progress;
    }

    public String getResourceId() { return mResourceId; }

    public int getStatus() { return mStatus; }

    public int getProgress() { return mProgress; }
}
