package server;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the remote server's data: reads the catalog file stubs/catalog.json (another path
 * through the system property server.catalog), one top-level section per domain.
 */
public final class Catalog {
    private static JSONObject root;

    public static synchronized JSONObject section(String key) {
        if (root == null) {
            String path = System.getProperty("server.catalog", "stubs/catalog.json");
            try {
                root = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("catalog " + path, e);
            }
        }
        JSONObject section = root.optJSONObject(key);
        return section != null ? section : new JSONObject();
    }
}
