package server;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the remote server's catalog: reads the one data file stubs/catalog.json (or the file
 * named by the system property server.catalog); each domain has its top-level section.
 */
public final class Catalog {

    private static JSONObject root;

    public static synchronized JSONObject section(String key) {
        if (root == null) {
            String path = System.getProperty("server.catalog", "stubs/catalog.json");
            try {
                root = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("catalog " + path + " unreadable", e);
            }
        }
        JSONObject s = root.optJSONObject(key);
        return s != null ? s : new JSONObject();
    }
}
