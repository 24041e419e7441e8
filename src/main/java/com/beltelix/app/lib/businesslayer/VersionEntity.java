/*
 * Holds one release's version code, name, description and URL; the constructor sets all four once
 * and the getters return them unchanged.
 */
package com.beltelix.app.lib.businesslayer;

/** A released version of the app. */
public final class VersionEntity {
    /**
     * The fields are final but package-private, so code in this package can read them without the
     * getters.
     */
    final int mVersionCode;
    final String mVersionName;
    final String mDescription;
    final String mUrl;

    public VersionEntity(int versionCode, String versionName, String description, String url) {
        this.mVersionCode = versionCode;
        this.mVersionName = versionName;
        this.mDescription = description;
        this.mUrl = url;
    }

    public int getVersionCode() { return mVersionCode; }

    public String getVersionName() { return mVersionName; }

    public String getDescription() { return mDescription; }

    public String getUrl() { return mUrl; }
}
