package server;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stands in for the remote server's content store: reads the catalog data file (stubs/catalog.json,
 * or the path in the system property server.catalog) once; each server class takes its own section.
 */
public final class Catalog {
    private static JSONObject root;

    private Catalog() {
    }

    /** The section of one domain (a top-level key of the file), or an empty object. */
    public static synchronized JSONObject section(String domain) {
        if (root == null) {
            String path = System.getProperty("server.catalog", "stubs/catalog.json");
            try {
                root = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            } catch (IOException | org.json.JSONException e) {
                throw new IllegalStateException("server catalog not readable: " + path, e);
            }
        }
        JSONObject section = root.optJSONObject(domain);
        return section != null ? section : new JSONObject();
    }
}
