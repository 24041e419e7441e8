/*
 * Stand-in for the remote server's video part: video collections, their series, the videos of each
 * series with one file per resolution, the videos' summaries and captions, the files' stream URLs and
 * the files' bytes for downloads. It keeps what the catalogue section "video" gives it and computes
 * every answer from that.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class VideoServer {
    private static VideoServer instance;
    private final JSONObject data;

    private VideoServer(JSONObject data) {
        this.data = data;
    }

    public static synchronized VideoServer get() {
        if (instance == null) instance = new VideoServer(Catalog.section("video"));
        return instance;
    }

    private JSONObject find(String list, long id) {
        JSONArray items = data.optJSONArray(list);
        for (int i = 0; items != null && i < items.length(); i++) {
            if (items.optJSONObject(i).optLong("id") == id) return items.optJSONObject(i);
        }
        return null;
    }

    public JSONObject collection(long id) {
        return find("collections", id);
    }

    public JSONObject series(long id) {
        return find("series", id);
    }

    public JSONObject video(long id) {
        return find("videos", id);
    }

    /** The videos of a series in their display order. */
    public List<JSONObject> videos(long seriesId) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray items = data.optJSONArray("videos");
        for (int i = 0; items != null && i < items.length(); i++) {
            if (items.optJSONObject(i).optLong("seriesId") == seriesId) list.add(items.optJSONObject(i));
        }
        list.sort((a, b) -> Integer.compare(a.optInt("order"), b.optInt("order")));
        return list;
    }

    /** The file with this id among all videos' files, or null. */
    public JSONObject file(String fileId) {
        JSONArray items = data.optJSONArray("videos");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONArray files = items.optJSONObject(i).optJSONArray("files");
            for (int j = 0; files != null && j < files.length(); j++) {
                if (files.optJSONObject(j).optString("fileId").equals(fileId)) return files.optJSONObject(j);
            }
        }
        return null;
    }

    /** The stream URL of a file: the server's media address joined with the file id; "" for an unknown file. */
    public String url(String fileId) {
        return file(fileId) == null ? "" : data.optString("mediaBase") + fileId + ".mp4";
    }

    /** Seconds a stream URL stays valid. */
    public long urlExpiresIn() {
        return data.optLong("urlExpiresIn", 3600);
    }

    /**
     * The file's bytes from offset on, served at the catalogue's "bytesPerSecond" like a remote
     * transfer; null for an unknown file.
     */
    public InputStream openFile(String fileId, long offset) {
        JSONObject file = file(fileId);
        if (file == null) return null;
        // The served content is this file id's UTF-8 bytes repeated rather than real media, so the
        // byte at position p is pattern[p % pattern.length], up to sizeBytes.
        byte[] pattern = fileId.getBytes(StandardCharsets.UTF_8);
        long size = file.optLong("sizeBytes");
        long rate = data.optLong("bytesPerSecond", 1 << 20);
        return new InputStream() {
            long pos = offset;

            @Override
            public int read() {
                return pos < size ? pattern[(int) (pos++ % pattern.length)] : -1;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (pos >= size) return -1;
                int n = (int) Math.min(len, size - pos);
                for (int i = 0; i < n; i++) b[off + i] = pattern[(int) (pos++ % pattern.length)];
                try {
                    // Each bulk read sleeps n / rate seconds after filling the buffer, e.g. 524288
                    // bytes at the default 1 MiB/s sleep 500 ms, while the single-byte read never
                    // sleeps.
                    Thread.sleep(n * 1000L / rate);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
                return n;
            }
        };
    }
}
