package com.beltelix.app.lib.businesslayer;

/** One download the download layer holds: its resource id and status (DownloadBlImpl's codes). */
public final class DownloadEntity {
    final String mResourceId;
    final int mStatus;

    public DownloadEntity(String resourceId, int status) {
        this.mResourceId = resourceId;
        this.mStatus = status;
    }

    public String getResourceId() { return mResourceId; }

    public int getStatus() { return mStatus; }
}
