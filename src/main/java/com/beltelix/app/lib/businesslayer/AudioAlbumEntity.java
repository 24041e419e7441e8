/*
 * Serializable album record that AudioBlImpl fills from the server's JSON keys id, bookUsfm and
 * downloadValid, where an absent key gives 0 or an empty string. Its fields are package-private
 * and are set only by the constructors.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/** An album of a category; albums with a book USFM chain into one another. */
public final class AudioAlbumEntity implements Serializable {
    int mAlbumId;
    String mBookUsfm;
    int mDownloadValid;

    public AudioAlbumEntity(int mAlbumId, String mBookUsfm, int mDownloadValid) {
        this.mAlbumId = mAlbumId;
        this.mBookUsfm = mBookUsfm;
        this.mDownloadValid = mDownloadValid;
    }

    /** A placeholder: id 0 is no real album. */
    public AudioAlbumEntity() {
        this(0, "", 0);
    }

    public int getAlbumId() { return mAlbumId; }
    public String getBookUsfm() { return mBookUsfm; }
    /** 2 means the album may be downloaded. */
    public int getDownloadValid() { return mDownloadValid; }
}
