/*
 * Declares startup and data-maintenance operations such as cache preload, environment setup,
 * migration, system database install, server downloads and sync, and implements them in CppProxy
 * by passing the stored native handle plus the arguments to a matching native method. Results come
 * back unchanged as ints, booleans or entities, and no call order is enforced on the Java side.
 * Each proxy owns one native handle, released once through destroy or at finalization.
 */
package com.beltelix.app.lib.businesslayer;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

/** Interface for the initial business layer. */
public abstract class InitBl {
    public static native InitBl create( @NonNull Platform platform);

    public abstract void preloadCacheData();

    /** Environment Initialization. */
    public abstract int initEnvironment();

    /** Data migration. */
    public abstract int dataMigration();

    public abstract int installSystemDatabase( @NonNull InstallType install_type);

    public abstract int loadDataFromServer( @NonNull String zipUrl,  @NonNull String type,  @NonNull String desc);

    public abstract boolean checkSyncUpdateResult( @NonNull ApiType type);

    public abstract void syncData( boolean wifi_only,  @NonNull SyncResultTransfer callback);

    public abstract boolean needDataMigration();

    public abstract int migrateAnonymousData();

    @NonNull
    public abstract DataCountEntity getAnonymousDataCountEntity();

    public static final class CppProxy extends InitBl
    {
        /**
         * Handle to the native peer; the constructor guarantees it is nonzero, and every
         * forwarding method passes it as the first native argument.
         */
        private final long nativeRef;
        /**
         * Set once destroy has run; guards nativeDestroy against a second release.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef)
        {
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy()
        {
            // The atomic swap returns the previous flag, so only the first caller among destroy
            // and finalize reaches nativeDestroy; later calls return without touching the handle.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        public void finalize() throws java.lang.Throwable
        {
            // Releases the native peer if destroy was never called explicitly, then defers to
            // Object.finalize.
            destroy();
            super.finalize();
        }

        @Override
        public void preloadCacheData()
        {
            native_preloadCacheData(this.nativeRef);
        }
        private native void native_preloadCacheData(long _nativeRef);

        @Override
        public int initEnvironment()
        {
            return native_initEnvironment(this.nativeRef);
        }
        private native int native_initEnvironment(long _nativeRef);

        @Override
        public int dataMigration()
        {
            return native_dataMigration(this.nativeRef);
        }
        private native int native_dataMigration(long _nativeRef);

        @Override
        public int installSystemDatabase( @NonNull InstallType install_type)
        {
            return native_installSystemDatabase(this.nativeRef, install_type);
        }
        private native int native_installSystemDatabase(long _nativeRef, InstallType install_type);

        @Override
        public int loadDataFromServer( @NonNull String zipUrl,  @NonNull String type,  @NonNull String desc)
        {
            return native_loadDataFromServer(this.nativeRef, zipUrl, type, desc);
        }
        private native int native_loadDataFromServer(long _nativeRef, String zipUrl, String type, String desc);

        @Override
        public boolean checkSyncUpdateResult( @NonNull ApiType type)
        {
            return native_checkSyncUpdateResult(this.nativeRef, type);
        }
        private native boolean native_checkSyncUpdateResult(long _nativeRef, ApiType type);

        @Override
        public void syncData( boolean wifi_only,  @NonNull SyncResultTransfer callBack)
        {
            // The callback object is passed to native code unchanged; nothing here waits for it,
            // so this method returns as soon as the native call returns.
            native_syncData(this.nativeRef, wifi_only, callBack);
        }
        private native void native_syncData(long _nativeRef, boolean wifi_only, SyncResultTransfer callBack);

        @Override
        public boolean needDataMigration()
        {
            return native_needDataMigration(this.nativeRef);
        }
        private native boolean native_needDataMigration(long _nativeRef);

        @Override
        public int migrateAnonymousData()
        {
            return native_migrateAnonymousData(this.nativeRef);
        }
        private native int native_migrateAnonymousData(long _nativeRef);

        @NonNull
        @Override
        public DataCountEntity getAnonymousDataCountEntity()
        {
            // Marked NonNull, so callers rely on the native side returning an entity rather than
            // null.
            return native_getAnonymousDataCountEntity(this.nativeRef);
        }
        private native DataCountEntity native_getAnonymousDataCountEntity(long _nativeRef);
    }
}
