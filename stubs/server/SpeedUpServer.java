/*
 * connect never contacts a network; it only scans a catalog list.
 */
package server;

import org.json.JSONArray;

/** Stand-in for the speed-up (proxy) server: it serves the keys listed in the catalog's "speedUp" section. */
public final class SpeedUpServer {

    private SpeedUpServer() {
    }

    /** True when the server serves this key, i.e. a connection with it succeeds. */
    public static boolean connect(String key) {
        JSONArray keys = Catalog.section("speedUp").optJSONArray("keys");
        for (int i = 0; keys != null && i < keys.length(); i++) {
            if (keys.optString(i).equals(key)) {
                return true;
            }
        }
        return false;
    }
}
