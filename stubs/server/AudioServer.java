package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the remote audio server: audio categories, their albums and the albums' tracks with
 * the URLs they stream from, taken from the "audio" section of the catalog.
 */
public final class AudioServer {

    private static AudioServer instance;

    private final JSONArray categories;
    private final JSONArray albums;
    private final JSONArray tracks;

    private AudioServer(JSONObject audio) {
        categories = audio.optJSONArray("categories") != null ? audio.optJSONArray("categories") : new JSONArray();
        albums = audio.optJSONArray("albums") != null ? audio.optJSONArray("albums") : new JSONArray();
        tracks = audio.optJSONArray("tracks") != null ? audio.optJSONArray("tracks") : new JSONArray();
    }

    public static synchronized AudioServer get() {
        if (instance == null) {
            instance = new AudioServer(Catalog.section("audio"));
        }
        return instance;
    }

    private static JSONObject find(JSONArray a, String key, Object value) {
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (String.valueOf(value).equals(o.optString(key))) {
                return o;
            }
        }
        return null;
    }

    public JSONObject category(int categoryId) {
        return find(categories, "id", categoryId);
    }

    public JSONObject album(long albumId) {
        return find(albums, "id", albumId);
    }

    /** The albums of a category in catalog order. */
    public List<JSONObject> albums(int categoryId) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < albums.length(); i++) {
            if (albums.optJSONObject(i).optInt("categoryId") == categoryId) {
                list.add(albums.optJSONObject(i));
            }
        }
        return list;
    }

    /** A track with the category of its album added. */
    private JSONObject withCategory(JSONObject t) {
        if (t == null) {
            return null;
        }
        JSONObject album = album(t.optLong("albumId"));
        try {
            return new JSONObject(t.toString()).put("categoryId", album != null ? album.optInt("categoryId") : 0);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The tracks of an album of the category, by track id ascending or descending. */
    public List<JSONObject> tracks(int categoryId, int albumId, boolean ascending) {
        List<JSONObject> list = new ArrayList<>();
        JSONObject album = album(albumId);
        if (album == null || album.optInt("categoryId") != categoryId) {
            return list;
        }
        for (int i = 0; i < tracks.length(); i++) {
            if (tracks.optJSONObject(i).optInt("albumId") == albumId) {
                list.add(withCategory(tracks.optJSONObject(i)));
            }
        }
        list.sort((x, y) -> Long.compare(x.optLong("id"), y.optLong("id")));
        if (!ascending) {
            Collections.reverse(list);
        }
        return list;
    }

    public JSONObject track(long audioId) {
        return withCategory(find(tracks, "id", audioId));
    }

    /** The track that reads one Bible chapter, e.g. "GEN.1". */
    public JSONObject trackOfChapter(String chapterUsfm) {
        return withCategory(find(tracks, "chapterUsfm", chapterUsfm));
    }

    /** The URL a file streams from; "" when the server has none for it. */
    public String url(String fileId) {
        JSONObject t = find(tracks, "fileId", fileId);
        return t != null ? t.optString("url") : "";
    }
}
