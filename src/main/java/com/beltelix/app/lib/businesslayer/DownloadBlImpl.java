/*
 * Tracks downloads in one SQLite table with a row per id holding its status and file path, and
 * copies files into a downloads folder under the app's files. startDownload writes status 1 and
 * queues download on a single worker thread. download appends server bytes to the file and
 * rechecks the row after each chunk, so that pauseDownload's status 2 stops it; it ends with 3 on
 * completion or 4 on any exception. Progress compares the file's length with the size the video
 * server reports.
 */
package com.beltelix.app.lib.businesslayer;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;

import android.content.ContentValues;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import common.AppServices;
import server.PlanServer;
import server.VideoServer;

/**
 * The program's DownloadBl: the download state of each resource/file id in SQLite.
 * Status: 1 downloading, 2 paused, 3 downloaded, 4 failed (0 when unknown).
 * A download copies the file (a plan file, or a video file) from the server into the app's files; a paused one resumes where it stopped.
 */
public class DownloadBlImpl extends DownloadBl {

    /**
     * Opened lazily on first use and shared by the callers' threads and the worker.
     */
    private final SQLiteOpenHelper db;
    /**
     * Every download lives at dir/resourceId, the same path for paused, resumed and finished
     * states.
     */
    private final File dir;
    /**
     * Only one thread, so queued downloads run one after another in the order they were started.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public DownloadBlImpl(Context context) {
        dir = new File(context.getFilesDir(), "downloads");
        db = new SQLiteOpenHelper(context, "download.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase d) {
                // The primary key keeps one row per id, which setStatus relies on to overwrite.
                d.execSQL("CREATE TABLE download (id TEXT PRIMARY KEY, status INTEGER NOT NULL, path TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) { }
        };
    }

    @Override
    public int getDownloadStatusById(@NonNull String id) {
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT status FROM download WHERE id = ?", new String[]{id})) {
            // An id with no row reads as 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /** The status of a plan's file; takes the plan id (or the file id itself). */
    @Override
    public int getPlanDownloadStatus(@NonNull String planId) {
        PlanEntity plan = AppServices.getPlanManager().getPlanEntity(planId);
        // A plan id resolves to its file id, so plan "p1" with file "f9" reports the status of f9;
        // an id that is not a plan is looked up as given.
        return getDownloadStatusById(plan != null ? plan.getFileId() : planId);
    }

    @Override
    public String getDownloadedPathByResourceId(@NonNull String resourceId) {
        // Only finished rows give a path; unknown or unfinished ids give "".
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT path FROM download WHERE id = ? AND status = 3", new String[]{resourceId})) {
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    /** Takes the file id (as the player passes it); deletes the file and forgets the download. */
    @Override
    public int deleteDownloadedFile(@NonNull String resourceId) {
        String file = getDownloadedPathByResourceId(resourceId);
        if (file != null && !file.isEmpty()) {
            new File(file).delete();
        }
        // Returns 0 when a row was removed and -1 when the id had none.
        return db.getWritableDatabase().delete("download", "id = ?", new String[]{resourceId}) > 0 ? 0 : -1;
    }

    /** The downloads not finished yet (downloading, paused or failed), oldest first. */
    @Override
    public ArrayList<DownloadEntity> getDownloadingEntityList() {
        ArrayList<DownloadEntity> list = new ArrayList<>();
        // The order is by rowid. CONFLICT_REPLACE deletes and reinserts a row, giving it a new
        // rowid, so a download moves to the end each time its status changes.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT id, status FROM download WHERE status IN (1, 2, 4) ORDER BY rowid", null)) {
            while (c.moveToNext()) {
                list.add(new DownloadEntity(c.getString(0), c.getInt(1)));
            }
        }
        return list;
    }

    private void setStatus(String id, int status, File file) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("status", status);
        values.put("path", file.getPath());
        // Upsert of the whole row; the path is rewritten on every status change.
        db.getWritableDatabase().insertWithOnConflict("download", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The task's status and percent done (bytes on the device against the server's file size); null when there is none. */
    @Override
    public DownloadEntity getDownloadEntity(@NonNull String resourceId) {
        int status = getDownloadStatusById(resourceId);
        if (status == 0) return null;
        // The size comes only from the video server, so an id it does not list has size 0 and
        // shows 0 until it reaches status 3.
        long size = VideoServer.get().file(resourceId) == null ? 0 : VideoServer.get().file(resourceId).optLong("sizeBytes");
        // For example, 3,000,000 of 12,000,000 bytes on disk gives 25. The product is computed in
        // long, and status 3 always shows 100.
        int progress = status == 3 ? 100 : size > 0 ? (int) (new File(dir, resourceId).length() * 100 / size) : 0;
        return new DownloadEntity(resourceId, status, progress);
    }

    @Override
    public int startDownload(@NonNull String resourceId, DownloadPriority priority) {
        int status = getDownloadStatusById(resourceId);
        // Running or finished downloads are left alone and still return 0; paused, failed or
        // unknown ids start again.
        if (status == 1 || status == 3) return 0;
        File file = new File(dir, resourceId);
        // Written before queueing, so the worker's first check sees 1, and a second startDownload
        // in the meantime returns at once.
        setStatus(resourceId, 1, file);
        worker.execute(() -> download(resourceId, file));
        return 0;
    }

    private void download(String resourceId, File file) {
        dir.mkdirs();
        // Plan bytes take precedence. Only when PlanServer has none is the video server asked,
        // starting from the length already on disk: 40,000 bytes present means the stream starts
        // at byte 40,000 and is appended.
        byte[] planFile = PlanServer.get().planFile(resourceId);
        try (InputStream in = planFile != null ? new ByteArrayInputStream(planFile) : VideoServer.get().openFile(resourceId, file.length());
             OutputStream out = new FileOutputStream(file, true)) {
            // A missing stream throws inside the try, so the catch marks the row 4.
            if (in == null) throw new IllegalArgumentException("no such file on the server: " + resourceId);
            byte[] buffer = new byte[32 * 1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                // Any status other than 1, such as pause's 2, stops the copy after the current
                // chunk. The bytes written so far stay for a later resume, and the streams close.
                if (getDownloadStatusById(resourceId) != 1) return;
            }
            // Reached when the stream runs out and no check after a chunk saw a status other than
            // 1.
            setStatus(resourceId, 3, file);
        } catch (Exception e) {
            // Any failure, including an IO or database error, marks the download 4; the partial
            // file stays.
            setStatus(resourceId, 4, file);
        }
    }

    /** Stops a running download; what has arrived is kept for startDownload to continue. */
    @Override
    public int pauseDownload(@NonNull String resourceId) {
        // Only a running download can be paused; any other status returns -1.
        if (getDownloadStatusById(resourceId) != 1) return -1;
        // The worker notices this at its next status check, not at once.
        setStatus(resourceId, 2, new File(dir, resourceId));
        return 0;
    }

    @Override public int startBatchDownload(@NonNull ArrayList<String> resourceIds, DownloadPriority priority, @NonNull StartDownloadTransfer cb) { throw new UnsupportedOperationException(); }
    @Override public int pauseAllDownload() { throw new UnsupportedOperationException(); }
    @Override public int cancelDownload(@NonNull String resourceId) { throw new UnsupportedOperationException(); }
    @Override public int cancelAllDownload() { throw new UnsupportedOperationException(); }
    @Override public int resumeAllDownload() { throw new UnsupportedOperationException(); }
    @Override public int getDownloadStatus(@NonNull String resourceId) { throw new UnsupportedOperationException(); }
    @Override public int deleteDownloadedSeries(@NonNull String resourceId, @NonNull String volumeName) { throw new UnsupportedOperationException(); }
    @Override public int finishAudioDownload(@NonNull String resourceId, @NonNull String audioId) { throw new UnsupportedOperationException(); }
    @Override public int deleteDownloadedAlbum(@NonNull String resourceId, @NonNull String volumeName, @NonNull String albumId) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<DownloadedCategoryEntity> getDownloadedCategoryEntityList() { throw new UnsupportedOperationException(); }
    @Override public ArrayList<DownloadedAlbumEntity> getDownloadedAlbumEntityList(@NonNull String resourceId, @NonNull String volumeName) { throw new UnsupportedOperationException(); }
    @Override public int getDownloadingCount() { throw new UnsupportedOperationException(); }
    @Override public int getPausedCount() { throw new UnsupportedOperationException(); }
    @Override public boolean checkMd5(@NonNull String path, @NonNull String text) { throw new UnsupportedOperationException(); }
    @Override public int getAudioDownloadInfo(String audioId, @NonNull DownloadInfo transfer) { throw new UnsupportedOperationException(); }
    @Override public BackupGroupEntity getBackupGroupEntity(BackupType backupType) { throw new UnsupportedOperationException(); }
}
