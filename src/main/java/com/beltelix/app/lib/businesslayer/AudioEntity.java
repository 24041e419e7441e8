/*
 * Serializable track record that AudioBlImpl.audio builds from the server's JSON, with
 * package-private fields set only by the constructor. Its download status is a snapshot taken when
 * the entity was built; nothing here updates it afterwards.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/** One audio track of an album (or the audio of one Bible chapter). */
public final class AudioEntity implements Serializable {
    long mAudioId;
    String mAudioName;
    int mCategoryId;
    int mAlbumId;
    /**
     * The id by which the DownloadBl keys this track's download state.
     */
    String mFileId;
    int mDownloadStatus;
    String mChapterUsfm;

    public AudioEntity(long mAudioId, String mAudioName, int mCategoryId, int mAlbumId, String mFileId,
                       int mDownloadStatus, String mChapterUsfm) {
        this.mAudioId = mAudioId;
        this.mAudioName = mAudioName;
        this.mCategoryId = mCategoryId;
        this.mAlbumId = mAlbumId;
        this.mFileId = mFileId;
        this.mDownloadStatus = mDownloadStatus;
        this.mChapterUsfm = mChapterUsfm;
    }

    public long getAudioId() { return mAudioId; }
    public String getAudioName() { return mAudioName; }
    public int getCategoryId() { return mCategoryId; }
    public int getAlbumId() { return mAlbumId; }
    public String getFileId() { return mFileId; }
    /** 1 downloading, 2 paused, 3 downloaded, 4 failed, 0 none. */
    public int getDownloadStatus() { return mDownloadStatus; }
    public String getChapterUsfm() { return mChapterUsfm; }
}
