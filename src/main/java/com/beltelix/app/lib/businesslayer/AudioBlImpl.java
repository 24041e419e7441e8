/*
 * Turns the server's JSON objects into AudioEntity and AudioAlbumEntity values through the helpers
 * audio and album, with org.json's opt getters giving 0, "" or false for absent keys. Each track's
 * download status is looked up by its file id at the moment the track is built. getAudioUrl
 * chooses between a finished local download and the server's streaming URL and reports the choice
 * through the transfer.
 */
package com.beltelix.app.lib.businesslayer;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

import common.AppServices;
import server.AudioServer;

/**
 * The program's AudioBl: the audio catalog comes from the server (stand-in), the download state of
 * each file from the DownloadBl; a downloaded file plays from the app's files.
 */
public class AudioBlImpl extends AudioBl {

    /**
     * A null JSON object gives a null AudioEntity, which getAudioEntity and getAudioEntityById
     * pass straight back. Each built track costs one DownloadBl status lookup.
     */
    private AudioEntity audio(JSONObject t) {
        if (t == null) {
            return null;
        }
        String fileId = t.optString("fileId");
        return new AudioEntity(t.optLong("id"), t.optString("name"), t.optInt("categoryId"), t.optInt("albumId"),
                fileId, AppServices.getDownloadManager().getDownloadStatusById(fileId), t.optString("chapterUsfm"));
    }

    private static AudioAlbumEntity album(JSONObject a) {
        // Static because, unlike audio, it needs no download state.
        return a == null ? null : new AudioAlbumEntity(a.optInt("id"), a.optString("bookUsfm"), a.optInt("downloadValid"));
    }

    @Override
    public AudioAlbumEntity getAudioAlbumEntityById(long albumId) {
        return album(AudioServer.get().album(albumId));
    }

    @Override
    public ArrayList<AudioAlbumEntity> getAudioAlbumEntityList(int categoryId) {
        ArrayList<AudioAlbumEntity> list = new ArrayList<>();
        // Keeps the server's order, and each element is mapped one to one.
        for (JSONObject a : AudioServer.get().albums(categoryId)) {
            list.add(album(a));
        }
        return list;
    }

    /** Never null: an unknown category gives an empty one. */
    @Override
    public AudioCategoryEntity getAudioCategoryEntity(int categoryId) {
        JSONObject c = AudioServer.get().category(categoryId);
        if (c == null) {
            return new AudioCategoryEntity();
        }
        // requiresLogin reads false when the key is absent.
        return new AudioCategoryEntity(c.optInt("id"), c.optString("name"), c.optString("picUrl"), c.optString("copyright"),
                c.optString("author"), c.optString("language"), c.optString("dialect"), c.optString("desc"),
                c.optInt("localOrder"), c.optBoolean("requiresLogin"));
    }

    @Override
    public AudioEntity getAudioEntity(String audioKey) {
        return audio(AudioServer.get().trackOfChapter(audioKey));
    }

    @Override
    public AudioEntity getAudioEntityById(long audioId) {
        return audio(AudioServer.get().track(audioId));
    }

    @Override
    public ArrayList<AudioEntity> getAudioEntityList(int categoryId, int albumId, AudioOrderType orderType) {
        ArrayList<AudioEntity> list = new ArrayList<>();
        // Only DESC asks for descending order; ASC and a null order both pass true.
        for (JSONObject t : AudioServer.get().tracks(categoryId, albumId, orderType != AudioOrderType.DESC)) {
            list.add(audio(t));
        }
        return list;
    }

    /**
     * Hands the local file of a downloaded audio (when the album allows downloads) or else the URL
     * the server streams it from ("" when it has none) to transfer.
     */
    @Override
    public int getAudioUrl(String audioKey, boolean download, AudioDataTransfer transfer) {
        DownloadBl downloads = AppServices.getDownloadManager();
        // The local path is tried only when download is true and the status for audioKey is 3;
        // otherwise path starts empty.
        String path = download && downloads.getDownloadStatusById(audioKey) == 3 ? downloads.getDownloadedPathByResourceId(audioKey) : "";
        // A path the database lists whose file is gone from disk also falls back to the server, so
        // status 3 with a deleted file yields the remote URL.
        if (path == null || path.isEmpty() || !new File(path).isFile()) {
            path = AudioServer.get().url(audioKey);
        }
        // The transfer is always called before the code is returned, even with "".
        transfer.saveAudioUrl(path);
        // Returns -1 only when neither a local file nor a server URL was found.
        return path.isEmpty() ? -1 : 0;
    }

    @Override public int getAudioArticleId(long audioId) { throw new UnsupportedOperationException(); }
    @Override public String getAudioBibleText(String resourceId, String key) { throw new UnsupportedOperationException(); }
    @Override public AudioEntity getAudioEntityInCategory(String audioKey, int categoryId) { throw new UnsupportedOperationException(); }
    @Override public AudioEntity getAudioEntityWithVersion(String audioKey, String version) { throw new UnsupportedOperationException(); }
    @Override public String getAudioLocalDecryptPath(String path) { throw new UnsupportedOperationException(); }
    @Override public int getAudioPlayPath(String audioKey, AudioDataTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<AudioCategoryEntity> getBibleAudioCategoryEntityList() { throw new UnsupportedOperationException(); }
    @Override public String getBibleResource(int id) { throw new UnsupportedOperationException(); }
    @Override public AudioHistory getLatestAudioList() { throw new UnsupportedOperationException(); }
    @Override public ArrayList<AudioCategoryEntity> getResourceAudioCategoryEntityList(String resourceId) { throw new UnsupportedOperationException(); }
    @Override public void saveLatestAudioList(int categoryId, ArrayList<Long> audioIds) { throw new UnsupportedOperationException(); }
    @Override public void setResourceAudioVersion(String resourceId, int version) { throw new UnsupportedOperationException(); }
}
