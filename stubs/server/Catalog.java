package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Stands in for the remote server's stored data: reads the one catalog file stubs/catalog.json (the path can be
 * changed with the system property server.catalog), one top-level key per domain.
 */
public final class Catalog {
    private static JSONObject root;

    private Catalog() {}

    public static synchronized JSONObject section(String key) {
        if (root == null) {
            String path = System.getProperty("server.catalog", "stubs/catalog.json");
            try {
                root = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("cannot read the server catalog " + path, e);
            }
        }
        JSONObject s = root.optJSONObject(key);
        return s != null ? s : new JSONObject();
    }
}
