/*
 * Declares lookups over a video catalogue: lists of collections, series and videos fetched by a
 * parent id, single items by their own id, and detail, summary, lyric and URL queries. The static
 * create method is declared native and supplies an implementation. CppProxy is one implementation;
 * it holds a non-zero native handle and forwards each call to a private native method, passing
 * that handle as the first argument. Its handle is released at most once, by an explicit destroy()
 * or by finalize(), guarded by a shared AtomicBoolean.
 */
package com.beltelix.app.lib.businesslayer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

abstract public class VideoBl {
    /**
     * The three list methods take, in turn, a category id, a collection id and a series id as
     * their parent id.
     */
    abstract public ArrayList<VideoCollectionEntity> getVideoCollectionEntityList(long parent_category_id);
    abstract public ArrayList<VideoSeriesEntity> getVideoSeriesEntityList(long parent_collection_id);
    abstract public ArrayList<VideoEntity> getVideoEntityList(long parent_series_id);
    abstract public VideoCategoryEntity getVideoCategoryEntity(long category_id);
    abstract public VideoCollectionEntity getVideoCollectionEntity(long collection_id);
    abstract public VideoSeriesEntity getVideoSeriesEntity(long series_id);
    abstract public VideoEntity getVideoEntity(long video_id);
    abstract public VideoDetailEntity getVideoDetailEntity(long video_id);
    abstract public VideoSeriesEntity getNextVideoSeriesEntity(long collection_id);
    /**
     * Returns a primitive long, so unlike the object-returning methods it cannot signal absence
     * with null.
     */
    abstract public long getNextVideoVideoId(long series_id);
    abstract public String getVideoSummary(long video_id);
    /**
     * The language argument is one of the VideoLyricLanguage constants: NONE, EN, ZH_HANS or
     * ZH_HANT.
     */
    abstract public String getVideoLyric(long video_id, VideoLyricLanguage language);
    /**
     * Returns an int rather than a URL string, and also takes a VideoDataTransfer; the proxy hands
     * both arguments unchanged to native code.
     */
    abstract public int getVideoUrl(String file_id, VideoDataTransfer video_url_transfer);
    /**
     * Declared native, so its body comes from a loaded native library; calling it before that
     * library is loaded throws UnsatisfiedLinkError.
     */
    public static native VideoBl create(Platform platform);

    /**
     * None of the forwarding methods checks destroyed, so callers must stop using a proxy once
     * destroy() has run.
     */
    public static final class CppProxy extends VideoBl
    {
        public final long nativeRef;
        /**
         * Shared by destroy() and finalize(), so the handle is released once no matter how many
         * times destroy runs or from how many threads.
         */
        public final AtomicBoolean destroyed = new AtomicBoolean(false);

        public CppProxy(long nativeRef)
        {
            // Zero is refused here, so every later native call receives a non-zero handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet reads and sets in one atomic step: if two threads call destroy, the first
            // sees false and releases the handle, and the second sees true and skips
            // nativeDestroy.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws Throwable
        {
            // If the proxy was already destroyed explicitly, this call finds the flag set and does
            // nothing, so the handle is not released twice.
            destroy();
            super.finalize();
        }

        @Override
        public ArrayList<VideoCollectionEntity> getVideoCollectionEntityList(long parent_category_id)
        {
            // Each override below follows this pattern: it passes this.nativeRef and the caller's
            // arguments to the matching private native method and returns that result unchanged.
            return native_getVideoCollectionEntityList(this.nativeRef, parent_category_id);
        }
        private native ArrayList<VideoCollectionEntity> native_getVideoCollectionEntityList(long _nativeRef, long parent_category_id);

        @Override
        public ArrayList<VideoSeriesEntity> getVideoSeriesEntityList(long parent_collection_id)
        {
            return native_getVideoSeriesEntityList(this.nativeRef, parent_collection_id);
        }
        private native ArrayList<VideoSeriesEntity> native_getVideoSeriesEntityList(long _nativeRef, long parent_collection_id);

        @Override
        public ArrayList<VideoEntity> getVideoEntityList(long parent_series_id)
        {
            return native_getVideoEntityList(this.nativeRef, parent_series_id);
        }
        private native ArrayList<VideoEntity> native_getVideoEntityList(long _nativeRef, long parent_series_id);

        @Override
        public VideoCategoryEntity getVideoCategoryEntity(long category_id)
        {
            return native_getVideoCategoryEntity(this.nativeRef, category_id);
        }
        private native VideoCategoryEntity native_getVideoCategoryEntity(long _nativeRef, long category_id);

        @Override
        public VideoCollectionEntity getVideoCollectionEntity(long collection_id)
        {
            return native_getVideoCollectionEntity(this.nativeRef, collection_id);
        }
        private native VideoCollectionEntity native_getVideoCollectionEntity(long _nativeRef, long collection_id);

        @Override
        public VideoSeriesEntity getVideoSeriesEntity(long series_id)
        {
            return native_getVideoSeriesEntity(this.nativeRef, series_id);
        }
        private native VideoSeriesEntity native_getVideoSeriesEntity(long _nativeRef, long series_id);

        @Override
        public VideoEntity getVideoEntity(long video_id)
        {
            return native_getVideoEntity(this.nativeRef, video_id);
        }
        private native VideoEntity native_getVideoEntity(long _nativeRef, long video_id);

        @Override
        public VideoDetailEntity getVideoDetailEntity(long video_id)
        {
            return native_getVideoDetailEntity(this.nativeRef, video_id);
        }
        private native VideoDetailEntity native_getVideoDetailEntity(long _nativeRef, long video_id);

        @Override
        public VideoSeriesEntity getNextVideoSeriesEntity(long collection_id)
        {
            return native_getNextVideoSeriesEntity(this.nativeRef, collection_id);
        }
        private native VideoSeriesEntity native_getNextVideoSeriesEntity(long _nativeRef, long collection_id);

        @Override
        public long getNextVideoVideoId(long series_id)
        {
            return native_getNextVideoVideoId(this.nativeRef, series_id);
        }
        private native long native_getNextVideoVideoId(long _nativeRef, long series_id);

        @Override
        public String getVideoSummary(long video_id)
        {
            return native_getVideoSummary(this.nativeRef, video_id);
        }
        private native String native_getVideoSummary(long _nativeRef, long video_id);

        @Override
        public String getVideoLyric(long video_id, VideoLyricLanguage language)
        {
            return native_getVideoLyric(this.nativeRef, video_id, language);
        }
        private native String native_getVideoLyric(long _nativeRef, long video_id, VideoLyricLanguage language);

        @Override
        public int getVideoUrl(String file_id, VideoDataTransfer video_url_transfer)
        {
            return native_getVideoUrl(this.nativeRef, file_id, video_url_transfer);
        }
        private native int native_getVideoUrl(long _nativeRef, String file_id, VideoDataTransfer video_url_transfer);
    }
}
