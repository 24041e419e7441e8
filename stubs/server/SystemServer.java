/*
 * latestVersion rereads the catalog each call; among equal versionCodes the earliest listed
 * release wins.
 */
package server;

import com.beltelix.app.lib.businesslayer.VersionEntity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stands in for the remote server's app-version service: the releases are the "system" section of
 * the catalog; the latest is the one with the highest versionCode.
 */
public final class SystemServer {
    private SystemServer() {
    }

    /** The latest release, or null when there is none. */
    public static VersionEntity latestVersion() {
        JSONArray releases = Catalog.section("system").optJSONArray("releases");
        JSONObject latest = null;
        for (int i = 0; releases != null && i < releases.length(); i++) {
            JSONObject r = releases.optJSONObject(i);
            if (latest == null || r.optInt("versionCode") > latest.optInt("versionCode")) latest = r;
        }
        return latest == null ? null : new VersionEntity(latest.optInt("versionCode"), latest.optString("versionName"),
                latest.optString("description"), latest.optString("url"));
    }
}
