package com.beltelix.app.lib.businesslayer;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** Interface for the History Business Layer. */
public abstract class HistoryBl {
    /**
     * Returns a proxy over a native object created for the given platform. Every method of the
     * proxy forwards straight to that object.
     */
    public static native HistoryBl create( @NonNull Platform platform);

    /**
     * Return search history list of the specific resource.
     * @param resource search history resource
     * @return array
     */
    @NonNull
    public abstract ArrayList<SearchHistoryEntity> getSearchHistoryEntityList( @NonNull HistoryResource resource);

    /**
     * Add a search keyword to the specific resource.
     * @param resource search history resource
     * @param strKeyword search keyword
     * @return result code
     */
    public abstract int addSearchKeyword( @NonNull HistoryResource resource,  @NonNull String strKeyword);

    /**
     * Delete a search keyword of the specific resource.
     * @param resource search history resource
     * @param strKeyword search keyword
     * @return result code
     */
    public abstract int delSearchKeyword( @NonNull HistoryResource resource,  @NonNull String strKeyword);

    /**
     * Delete all the search history of the specific resource.
     * @param resource resource type
     * @return result code
     */
    public abstract int delAllSearchHistory( @NonNull HistoryResource resource);

    /**
     * Return all the read history.
     * @param historyWay history filter
     * @return array
     */
    @NonNull
    public abstract ArrayList<ArrayList<ReadHistoryEntity>> getAllReadHistoryEntityList( @NonNull HistoryWay historyWay);

    /**
     * Add a read history.
     * @param way history way
     * @param strKeyword read path
     * @param intType read api type
     * @return result code
     */
    public abstract int addReadHistory( @NonNull HistoryWay way,  @NonNull String strKeyword,  int intType);

    /**
     * Delete all the read history.
     * @param way history way
     * @return result code
     */
    public abstract int delAllReadHistory( @NonNull HistoryWay way);

    /**
     * Return the bible history list.
     * @return array
     */
    @NonNull
    public abstract ArrayList<ResourceEntity> getBibleHistoryList();

    /**
     * Add a bible history.
     * @param strPath resource path
     */
    public abstract void addBibleHistory( @NonNull String strPath);

    /**
     * Wraps the address of a native object and forwards each call to it. Forwarding methods do not
     * check the destroyed flag, so callers must stop using the proxy once destroy has run.
     */
    public static final class CppProxy extends HistoryBl
    {
        /**
         * Native handle passed as the first argument of every native call. It stays fixed for the
         * proxy's lifetime.
         */
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * The constructor is private, so only native code builds this proxy. A zero handle is
         * rejected here, so no forwarded call ever carries a zero address.
         */
        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // getAndSet makes the native release happen at most once. Only the first caller sees
            // false, even when destroy runs from several threads or again from finalize.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Backstop for proxies that are never destroyed explicitly. It does nothing after an
         * explicit destroy because the flag is already set.
         */
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            super.finalize();
        }

        @NonNull
        @Override
        public ArrayList<SearchHistoryEntity> getSearchHistoryEntityList( @NonNull HistoryResource resource)
        {
            return native_getSearchHistoryEntityList(this.nativeRef, resource);
        }
        private native ArrayList<SearchHistoryEntity> native_getSearchHistoryEntityList(long _nativeRef, HistoryResource resource);

        @Override
        public int addSearchKeyword( @NonNull HistoryResource resource,  @NonNull String strKeyword)
        {
            return native_addSearchKeyword(this.nativeRef, resource, strKeyword);
        }
        private native int native_addSearchKeyword(long _nativeRef, HistoryResource resource, String strKeyword);

        @Override
        public int delSearchKeyword( @NonNull HistoryResource resource,  @NonNull String strKeyword)
        {
            return native_delSearchKeyword(this.nativeRef, resource, strKeyword);
        }
        private native int native_delSearchKeyword(long _nativeRef, HistoryResource resource, String strKeyword);

        @Override
        public int delAllSearchHistory( @NonNull HistoryResource resource)
        {
            return native_delAllSearchHistory(this.nativeRef, resource);
        }
        private native int native_delAllSearchHistory(long _nativeRef, HistoryResource resource);

        @NonNull
        @Override
        public ArrayList<ArrayList<ReadHistoryEntity>> getAllReadHistoryEntityList( @NonNull HistoryWay historyWay)
        {
            return native_getAllReadHistoryEntityList(this.nativeRef, historyWay);
        }
        private native ArrayList<ArrayList<ReadHistoryEntity>> native_getAllReadHistoryEntityList(long _nativeRef, HistoryWay historyWay);

        /**
         * Like the other int-returning methods, this reports its outcome as a native result code
         * and does not throw.
         */
        @Override
        public int addReadHistory( @NonNull HistoryWay way,  @NonNull String strKeyword,  int intType)
        {
            return native_addReadHistory(this.nativeRef, way, strKeyword, intType);
        }
        private native int native_addReadHistory(long _nativeRef, HistoryWay way, String strKeyword, int intType);

        @Override
        public int delAllReadHistory( @NonNull HistoryWay way)
        {
            return native_delAllReadHistory(this.nativeRef, way);
        }
        private native int native_delAllReadHistory(long _nativeRef, HistoryWay way);

        @NonNull
        @Override
        public ArrayList<ResourceEntity> getBibleHistoryList()
        {
            return native_getBibleHistoryList(this.nativeRef);
        }
        private native ArrayList<ResourceEntity> native_getBibleHistoryList(long _nativeRef);

        @Override
        public void addBibleHistory( @NonNull String strPath)
        {
            native_addBibleHistory(this.nativeRef, strPath);
        }
        private native void native_addBibleHistory(long _nativeRef, String strPath);
    }
}
