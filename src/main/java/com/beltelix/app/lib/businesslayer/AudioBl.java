/*
 * Defines the audio business-layer operations as an abstract class and supplies CppProxy, which
 * carries them out in native code. The static native create takes a Platform and returns an
 * AudioBl. CppProxy stores a nonzero native handle, and each public method passes that handle and
 * its own arguments unchanged to a matching private native method, then returns the result as is.
 * destroy releases the handle at most once, and finalize calls destroy so that a proxy nobody
 * destroyed is still released when it is garbage-collected.
 */
package com.beltelix.app.lib.businesslayer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AudioBl {

    /**
     * Static native factory: a Java caller obtains an instance here rather than through a
     * constructor, and the returned object's concrete type is decided on the native side.
     */
    public static native AudioBl create(Platform platform);

    public abstract AudioAlbumEntity getAudioAlbumEntityById(long albumId);

    public abstract ArrayList<AudioAlbumEntity> getAudioAlbumEntityList(int categoryId);

    public abstract int getAudioArticleId(long audioId);

    public abstract String getAudioBibleText(String resourceId, String key);

    public abstract AudioCategoryEntity getAudioCategoryEntity(int categoryId);

    public abstract AudioEntity getAudioEntity(String audioKey);

    public abstract AudioEntity getAudioEntityById(long audioId);

    public abstract AudioEntity getAudioEntityInCategory(String audioKey, int categoryId);

    /**
     * The category id, album id and ordering are all handed to the implementation; how an
     * unmatched id or an empty result is reported depends on that implementation.
     */
    public abstract ArrayList<AudioEntity> getAudioEntityList(int categoryId, int albumId, AudioOrderType orderType);

    public abstract AudioEntity getAudioEntityWithVersion(String audioKey, String version);

    public abstract String getAudioLocalDecryptPath(String path);

    /**
     * The result is an int rather than a path string, and an AudioDataTransfer object is passed
     * along with the key; getAudioUrl below follows the same shape with an extra download flag.
     */
    public abstract int getAudioPlayPath(String audioKey, AudioDataTransfer transfer);

    public abstract int getAudioUrl(String audioKey, boolean download, AudioDataTransfer transfer);

    public abstract ArrayList<AudioCategoryEntity> getBibleAudioCategoryEntityList();

    public abstract String getBibleResource(int id);

    public abstract AudioHistory getLatestAudioList();

    public abstract ArrayList<AudioCategoryEntity> getResourceAudioCategoryEntityList(String resourceId);

    public abstract void saveLatestAudioList(int categoryId, ArrayList<Long> audioIds);

    public abstract void setResourceAudioVersion(String resourceId, int version);

    /**
     * Java-side proxy for a native object: it adds no logic of its own beyond handle bookkeeping,
     * so any behaviour change belongs in the native implementation behind the native_ methods.
     */
    public static final class CppProxy extends AudioBl {
        /**
         * Becomes true on the first destroy call; getAndSet makes the check and the update one
         * atomic step, so concurrent destroy calls or a finalize after an explicit destroy cannot
         * release the handle twice.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Opaque native handle, fixed at construction and passed as the first argument to every
         * native method.
         */
        private final long nativeRef;

        /**
         * The constructor is private, so no Java code outside this class can create a proxy; the
         * handle comes from outside the Java code shown here.
         */
        private CppProxy(long nativeRef) {
            // A zero handle is rejected at once, so every constructed proxy holds a nonzero
            // handle.
            if (nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        private native AudioAlbumEntity native_getAudioAlbumEntityById(long nativeRef, long albumId);

        private native ArrayList<AudioAlbumEntity> native_getAudioAlbumEntityList(long nativeRef, int categoryId);

        private native int native_getAudioArticleId(long nativeRef, long audioId);

        private native String native_getAudioBibleText(long nativeRef, String resourceId, String key);

        private native AudioCategoryEntity native_getAudioCategoryEntity(long nativeRef, int categoryId);

        private native AudioEntity native_getAudioEntity(long nativeRef, String audioKey);

        private native AudioEntity native_getAudioEntityById(long nativeRef, long audioId);

        private native AudioEntity native_getAudioEntityInCategory(long nativeRef, String audioKey, int categoryId);

        private native ArrayList<AudioEntity> native_getAudioEntityList(long nativeRef, int categoryId, int albumId, AudioOrderType orderType);

        private native AudioEntity native_getAudioEntityWithVersion(long nativeRef, String audioKey, String version);

        private native String native_getAudioLocalDecryptPath(long nativeRef, String path);

        private native int native_getAudioPlayPath(long nativeRef, String audioKey, AudioDataTransfer transfer);

        private native int native_getAudioUrl(long nativeRef, String audioKey, boolean download, AudioDataTransfer transfer);

        private native ArrayList<AudioCategoryEntity> native_getBibleAudioCategoryEntityList(long nativeRef);

        private native String native_getBibleResource(long nativeRef, int id);

        private native AudioHistory native_getLatestAudioList(long nativeRef);

        private native ArrayList<AudioCategoryEntity> native_getResourceAudioCategoryEntityList(long nativeRef, String resourceId);

        private native void native_saveLatestAudioList(long nativeRef, int categoryId, ArrayList<Long> audioIds);

        private native void native_setResourceAudioVersion(long nativeRef, String resourceId, int version);

        /**
         * Safe to call more than once: getAndSet returns the previous value, so only the first
         * call, which sees false, reaches nativeDestroy.
         */
        public void destroy() {
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Relies on destroy's once-only guard, so an object already destroyed explicitly is not
         * released again here; super.finalize still runs after the release.
         */
        public void finalize()
                throws Throwable {
            destroy();
            super.finalize();
        }

        /**
         * Each override from here down follows the same pattern: forward nativeRef plus the
         * caller's arguments to the same-named native method and return its value untouched, with
         * no null or range checks in Java.
         */
        public AudioAlbumEntity getAudioAlbumEntityById(long albumId) {
            return native_getAudioAlbumEntityById(this.nativeRef, albumId);
        }

        public ArrayList<AudioAlbumEntity> getAudioAlbumEntityList(int categoryId) {
            return native_getAudioAlbumEntityList(this.nativeRef, categoryId);
        }

        public int getAudioArticleId(long audioId) {
            return native_getAudioArticleId(this.nativeRef, audioId);
        }

        public String getAudioBibleText(String resourceId, String key) {
            return native_getAudioBibleText(this.nativeRef, resourceId, key);
        }

        public AudioCategoryEntity getAudioCategoryEntity(int categoryId) {
            return native_getAudioCategoryEntity(this.nativeRef, categoryId);
        }

        public AudioEntity getAudioEntity(String audioKey) {
            return native_getAudioEntity(this.nativeRef, audioKey);
        }

        public AudioEntity getAudioEntityById(long audioId) {
            return native_getAudioEntityById(this.nativeRef, audioId);
        }

        public AudioEntity getAudioEntityInCategory(String audioKey, int categoryId) {
            return native_getAudioEntityInCategory(this.nativeRef, audioKey, categoryId);
        }

        public ArrayList<AudioEntity> getAudioEntityList(int categoryId, int albumId, AudioOrderType orderType) {
            return native_getAudioEntityList(this.nativeRef, categoryId, albumId, orderType);
        }

        public AudioEntity getAudioEntityWithVersion(String audioKey, String version) {
            return native_getAudioEntityWithVersion(this.nativeRef, audioKey, version);
        }

        public String getAudioLocalDecryptPath(String path) {
            return native_getAudioLocalDecryptPath(this.nativeRef, path);
        }

        public int getAudioPlayPath(String audioKey, AudioDataTransfer transfer) {
            return native_getAudioPlayPath(this.nativeRef, audioKey, transfer);
        }

        public int getAudioUrl(String audioKey, boolean download, AudioDataTransfer transfer) {
            return native_getAudioUrl(this.nativeRef, audioKey, download, transfer);
        }

        public ArrayList<AudioCategoryEntity> getBibleAudioCategoryEntityList() {
            return native_getBibleAudioCategoryEntityList(this.nativeRef);
        }

        public String getBibleResource(int id) {
            return native_getBibleResource(this.nativeRef, id);
        }

        public AudioHistory getLatestAudioList() {
            return native_getLatestAudioList(this.nativeRef);
        }

        public ArrayList<AudioCategoryEntity> getResourceAudioCategoryEntityList(String resourceId) {
            return native_getResourceAudioCategoryEntityList(this.nativeRef, resourceId);
        }

        /**
         * The list is passed by reference to native code, so any copy or validation happens on
         * that side.
         */
        public void saveLatestAudioList(int categoryId, ArrayList<Long> audioIds) {
            native_saveLatestAudioList(this.nativeRef, categoryId, audioIds);
        }

        public void setResourceAudioVersion(String resourceId, int version) {
            native_setResourceAudioVersion(this.nativeRef, resourceId, version);
        }
    }
}
