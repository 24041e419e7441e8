/*
 * Builds the app's video catalogue objects from the JSON that VideoServer returns, using
 * org.json's opt getters so absent keys become 0, "" or false instead of throwing. toEntity turns
 * one video's JSON into a VideoEntity and asks the download manager about each of its files;
 * getVideoEntityList and getVideoEntity both go through it. A video, series or collection the
 * server answers with null gives a default-constructed entity or an empty result.
 */
package com.beltelix.app.lib.businesslayer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import common.AppServices;
import server.VideoServer;

/**
 * The app's VideoBl: the catalogue (collections, series, videos, files, summaries, captions) comes
 * from the server, a video's download state from DownloadBl.
 */
public class VideoBlImpl extends VideoBl {
    private final VideoServer server = VideoServer.get();

    /**
     * The download fields come from the files: a file with status 3 wins at once, otherwise the
     * last file with a non-zero status. E.g. statuses 1, 0, 2 give the third file and 2; statuses
     * 1, 3, 2 stop at the second file with 3, which DownloadStatus.of reads as Succeed. No files,
     * or all zero, keep "" and 0.
     */
    private VideoEntity toEntity(JSONObject v) {
        String downloadFileId = "";
        int downloadStatus = 0;
        JSONArray files = v.optJSONArray("files");
        for (int i = 0; files != null && i < files.length(); i++) {
            String fileId = files.optJSONObject(i).optString("fileId");
            int status = AppServices.getDownloadManager().getDownloadStatusById(fileId);
            if (status != 0) {
                downloadFileId = fileId;
                downloadStatus = status;
                if (status == 3) break;
            }
        }
        String summary = v.optString("summary");
        // The first boolean is true whenever a captions object is present, even an empty one; the
        // second is true for any non-empty summary.
        return new VideoEntity(v.optLong("id"), v.optLong("seriesId"), v.optLong("collectionId"), v.optString("title"),
                v.optString("picUrl"), summary, v.optString("duration"), v.optJSONObject("captions") != null,
                !summary.isEmpty(), downloadFileId, downloadStatus, v.optInt("order"));
    }

    @Override public ArrayList<VideoEntity> getVideoEntityList(long parent_series_id) {
        ArrayList<VideoEntity> list = new ArrayList<>();
        // One server list call, then one download-status lookup per file of every video, kept in
        // server order.
        for (JSONObject v : server.videos(parent_series_id)) list.add(toEntity(v));
        return list;
    }

    @Override public VideoCollectionEntity getVideoCollectionEntity(long collection_id) {
        JSONObject c = server.collection(collection_id);
        if (c == null) return new VideoCollectionEntity();
        // Missing fields become empty strings and order 0; the boolean argument is always true
        // here.
        return new VideoCollectionEntity(collection_id, c.optString("name"), c.optString("tags"), c.optString("picUrl"),
                c.optString("author"), c.optString("copyright"), c.optString("desc"), true, c.optInt("order"));
    }

    @Override public VideoSeriesEntity getVideoSeriesEntity(long series_id) {
        JSONObject s = server.series(series_id);
        return s == null ? new VideoSeriesEntity() : new VideoSeriesEntity(series_id, s.optString("name"), s.optInt("order"));
    }

    @Override public VideoEntity getVideoEntity(long video_id) {
        JSONObject v = server.video(video_id);
        return v == null ? new VideoEntity() : toEntity(v);
    }

    /** The video's files, one per resolution, and the languages it has captions in. */
    @Override public VideoDetailEntity getVideoDetailEntity(long video_id) {
        ArrayList<VideoFileEntity> files = new ArrayList<>();
        ArrayList<String> languages = new ArrayList<>();
        JSONObject v = server.video(video_id);
        // A video the server does not return gives empty file and language lists, never null.
        JSONArray list = v == null ? null : v.optJSONArray("files");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject f = list.optJSONObject(i);
            files.add(new VideoFileEntity(f.optString("fileId"), f.optInt("dimensions"), f.optInt("sizeBytes")));
        }
        JSONObject captions = v == null ? null : v.optJSONObject("captions");
        // The languages are the captions object's keys; getVideoLyric looks captions up by
        // VideoLyricLanguage.name(), so a key must equal a constant's name to be found there.
        if (captions != null) captions.keys().forEachRemaining(languages::add);
        return new VideoDetailEntity(files, languages);
    }

    @Override public String getVideoSummary(long video_id) {
        JSONObject v = server.video(video_id);
        return v == null ? "" : v.optString("summary");
    }

    /** The captions in one language, a line "start-ms|text" per caption; "" when there are none. */
    @Override public String getVideoLyric(long video_id, VideoLyricLanguage language) {
        JSONObject v = server.video(video_id);
        JSONObject captions = v == null ? null : v.optJSONObject("captions");
        JSONArray lines = captions == null ? null : captions.optJSONArray(language.name());
        StringBuilder text = new StringBuilder();
        for (int i = 0; lines != null && i < lines.length(); i++) {
            // Each entry is read as a [start-ms, text] array; e.g. [[1500, "Hi"], [3200, "There"]]
            // gives "1500|Hi\n3200|There\n", with a newline after the last line too.
            text.append(lines.optJSONArray(i).optLong(0)).append('|').append(lines.optJSONArray(i).optString(1)).append('\n');
        }
        return text.toString();
    }

    @Override public int getVideoUrl(String file_id, VideoDataTransfer video_url_transfer) {
        String url = server.url(file_id);
        // The transfer gets the URL and expiry even when the URL is empty; only the return value
        // tells the caller: -1 for empty, 0 otherwise.
        video_url_transfer.saveVideoUrl(url, server.urlExpiresIn());
        return url.isEmpty() ? -1 : 0;
    }

    @Override public ArrayList<VideoCollectionEntity> getVideoCollectionEntityList(long parent_category_id) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<VideoSeriesEntity> getVideoSeriesEntityList(long parent_collection_id) { throw new UnsupportedOperationException(); }
    @Override public VideoCategoryEntity getVideoCategoryEntity(long category_id) { throw new UnsupportedOperationException(); }
    @Override public VideoSeriesEntity getNextVideoSeriesEntity(long collection_id) { throw new UnsupportedOperationException(); }
    @Override public long getNextVideoVideoId(long series_id) { throw new UnsupportedOperationException(); }
}
