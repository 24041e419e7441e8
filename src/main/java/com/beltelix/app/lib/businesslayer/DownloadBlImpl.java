package com.beltelix.app.lib.businesslayer;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.AppServices;
import server.PlanServer;

/**
 * The program's DownloadBl: fetches a resource from the server stand-in into the app's files
 * (files/downloads/&lt;resource id&gt;) on a background thread, and keeps each resource's status in
 * preferences: 1 downloading, 2 paused, 3 downloaded, 4 failed (0 when never asked for).
 */
public class DownloadBlImpl extends DownloadBl {
    public static final int DOWNLOADING = 1, PAUSED = 2, DOWNLOADED = 3, FAILED = 4;
    private final Context context;
    private final SharedPreferences status;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public DownloadBlImpl(Context context) {
        this.context = context;
        this.status = context.getSharedPreferences("download_status", Context.MODE_PRIVATE);
    }

    @Override
    public int startDownload(String resourceId, DownloadPriority priority) {
        status.edit().putInt(resourceId, DOWNLOADING).commit();
        worker.execute(() -> {
            byte[] data = PlanServer.get().planFile(resourceId);
            File file = new File(new File(context.getFilesDir(), "downloads"), resourceId);
            int result = FAILED;
            if (data != null && (file.getParentFile().isDirectory() || file.getParentFile().mkdirs())) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                    result = DOWNLOADED;
                } catch (IOException e) {
                    file.delete();
                }
            }
            status.edit().putInt(resourceId, result).commit();
        });
        return 0;
    }

    /** The status of a plan's file; infoJson is the plan id (or the file id itself). */
    @Override
    public int getPlanDownloadStatus(String infoJson) {
        PlanEntity plan = AppServices.getPlanManager().getPlanEntity(infoJson);
        return status.getInt(plan != null ? plan.getFileId() : infoJson, 0);
    }

    @Override public int startBatchDownload(ArrayList<String> resourceIds, DownloadPriority priority, StartDownloadTransfer cb) { throw new UnsupportedOperationException(); }
    @Override public int pauseDownload(String resourceId) { throw new UnsupportedOperationException(); }
    @Override public int pauseAllDownload() { throw new UnsupportedOperationException(); }
    @Override public int cancelDownload(String resourceId) { throw new UnsupportedOperationException(); }
    @Override public int cancelAllDownload() { throw new UnsupportedOperationException(); }
    @Override public int resumeAllDownload() { throw new UnsupportedOperationException(); }
    @Override public int getDownloadStatus(String resourceId) { throw new UnsupportedOperationException(); }
    @Override public int deleteDownloadedFile(String path) { throw new UnsupportedOperationException(); }
    @Override public int deleteDownloadedSeries(String resourceId, String volumeName) { throw new UnsupportedOperationException(); }
    @Override public int finishAudioDownload(String resourceId, String audioId) { throw new UnsupportedOperationException(); }
    @Override public int deleteDownloadedAlbum(String resourceId, String volumeName, String albumId) { throw new UnsupportedOperationException(); }
    @Override public String getDownloadedPathByResourceId(String resourceId) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<DownloadEntity> getDownloadingEntityList() { throw new UnsupportedOperationException(); }
    @Override public DownloadEntity getDownloadEntity(String resourceId) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<DownloadedCategoryEntity> getDownloadedCategoryEntityList() { throw new UnsupportedOperationException(); }
    @Override public ArrayList<DownloadedAlbumEntity> getDownloadedAlbumEntityList(String resourceId, String volumeName) { throw new UnsupportedOperationException(); }
    @Override public int getDownloadingCount() { throw new UnsupportedOperationException(); }
    @Override public int getPausedCount() { throw new UnsupportedOperationException(); }
    @Override public boolean checkMd5(String path, String text) { throw new UnsupportedOperationException(); }
    @Override public int getAudioDownloadInfo(String audioId, DownloadInfo transfer) { throw new UnsupportedOperationException(); }
    @Override public int getDownloadStatusById(String id) { throw new UnsupportedOperationException(); }
    @Override public BackupGroupEntity getBackupGroupEntity(BackupType backupType) { throw new UnsupportedOperationException(); }
}
