/*
 * Declares the dictionary operations: listing dictionary resources, in general or for a target
 * object, starting and removing a trial, reading a resource's edition count, and listing book
 * codes related to a drawbook. CppProxy forwards each call to a private native method along with
 * its stored handle. The native create factory builds it from a Platform, and destroy or finalize
 * frees the native object at most once.
 */
package com.beltelix.app.lib.businesslayer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DictionaryBl {

    /**
     * @return dictionary resource entity list
     */
    public abstract ArrayList<ResourceEntity> getDictionaryResourceEntityList();
    
    /**
     * @returns get book dictionary resource entity list
     */
    public abstract ArrayList<ResourceEntity> getBookDictionaryResourceEntityList(String targetObject);
    
    /**
     * 开始试用字典
     */
    public abstract void startTrial(String drawbook, DictionaryDataTransfer callback);

    /**
     * 删除试用字典资源
     */
    public abstract void removeTrialDictionaryResource(String resourceId);
    
    /**
     * @return editions of the resource
     */
    public abstract int getResourceEditions(String resourceId);
    
    /**
     * Returns a list of book code strings for the given drawbook string, computed natively.
     */
    public abstract ArrayList<String> getRelatedBookUsfmList(String drawbook);

    /**
     * Hands the Platform to native code and returns the proxy it builds. Java code outside
     * CppProxy cannot call its private constructor.
     */
    public static native DictionaryBl create(Platform platform);

    /**
     * Final class whose overrides are single calls to native twins, each taking nativeRef first.
     */
    public static final class CppProxy extends DictionaryBl {
        private final long nativeRef;

        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected, so nativeRef is always nonzero once construction
            // succeeds.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);
        public void destroy() {
            // getAndSet(true) lets only the first caller see false, so nativeDestroy runs once
            // even if destroy is followed by finalize.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        @Override
        public void finalize() throws java.lang.Throwable {
            // Frees the native object if destroy was never called. Otherwise the flag makes this a
            // no-op.
            destroy();
            super.finalize();
        }

        @Override
        public ArrayList<ResourceEntity> getBookDictionaryResourceEntityList(String targetObject) {
            return native_getBookDictionaryResourceEntityList(this.nativeRef, targetObject);
        }
        private native ArrayList<ResourceEntity> native_getBookDictionaryResourceEntityList(long _nativeRef, String targetObject);

        @Override
        public ArrayList<String> getRelatedBookUsfmList(String drawbook) {
            return native_getRelatedBookUsfmList(this.nativeRef, drawbook);
        }
        private native ArrayList<String> native_getRelatedBookUsfmList(long _nativeRef, String drawbook);

        @Override
        public void removeTrialDictionaryResource(String resourceId) {
            native_removeTrialDictionaryResource(this.nativeRef, resourceId);
        }
        private native void native_removeTrialDictionaryResource(long _nativeRef, String resourceId);

        @Override
        public void startTrial(String drawbook, DictionaryDataTransfer callback) {
            // Returns nothing. The DictionaryDataTransfer object is handed to native code along
            // with the drawbook string, so any results reach the caller through it.
            native_startTrial(this.nativeRef, drawbook, callback);
        }
        private native void native_startTrial(long _nativeRef, String drawbook, DictionaryDataTransfer callback);

        @Override
        public ArrayList<ResourceEntity> getDictionaryResourceEntityList() {
            return native_getDictionaryResourceEntityList(this.nativeRef);
        }
        private native ArrayList<ResourceEntity> native_getDictionaryResourceEntityList(long _nativeRef);

        @Override
        public int getResourceEditions(String resourceId) {
            return native_getResourceEditions(this.nativeRef, resourceId);
        }
        private native int native_getResourceEditions(long _nativeRef, String resourceId);
    }
}
