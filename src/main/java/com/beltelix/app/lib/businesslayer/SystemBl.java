/*
 * Declares an abstract facade for system-level services: encryption and decryption, GUID
 * generation, dictionary and section lookups, language lists, preferences, update checks and
 * device-token upload. The nested CppProxy implements every abstract method by passing its stored
 * native handle plus the caller's arguments to a matching private native method, so all results
 * come from native code. Instances come from the native static factory. The native object lives
 * until destroy, which frees it once even if called repeatedly or again from finalize.
 */
package com.beltelix.app.lib.businesslayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SystemBl {

    /**
     * Implemented in native code. CppProxy's constructor is private and no Java code here calls
     * it, so a CppProxy can only be built through JNI, which may call private constructors.
     */
    public static native SystemBl create(Platform platform);

    /**
     * The same EncryptType is expected on both calls for decrypt to reverse encrypt; the pairing
     * is decided by the native implementation.
     */
    public abstract String encrypt(EncryptType type, String src);
    public abstract String decrypt(EncryptType type, String src);

    /**
     * encrypt with specify key
     */
    public abstract String encryptWithKey(String src, String key);

    /**
     * decrypt with specify key
     */
    public abstract String decryptWithKey(String src, String key);

    public abstract String generateGuid();
    public abstract String getDictionaryValue(String source, String key);

    /**
     * The list is built on the native side and handed back as a Java ArrayList.
     */
    public abstract ArrayList<DictEntity> getDictionaryList(String key);
    public abstract String getValue(String sectionName, String key);
    public abstract ArrayList<String> getUiLanguageList();
    public abstract String getSystemParameter(ParameterType type);
    public abstract ArrayList<String> getLanguageCodeList();
    public abstract EnvironmentType getCurrentEnvironmentType();
    public abstract String getPreferenceValue(String code);
    public abstract void savePreferenceValue(String code, String value);
    public abstract void updateLegacyUser(String userId, boolean isLegacyUser);
    public abstract void setLinkBibleVersion(String language, String versionCode);
    public abstract HashMap<String, String> getLinkBibleVersionSetting();
    public abstract void resetSystemLanguage();
    public abstract HashMap<String, String> getLoginRecoveryLocalData(String key);
    /**
     * Returns nothing, so whatever it yields reaches the caller through the transfer object.
     */
    public abstract void getTokenNonce(TokenNonceTransfer transfer);
    /**
     * The int result is produced natively; its meaning is not defined on the Java side.
     */
    public abstract int getNewPatchEntity(PatchDataTransfer transfer);
    public abstract int getNewVersionEntity(VersionDataTransfer transfer);
    public abstract int uploadDeviceToken(String deviceToken, int deviceId);
    public abstract int getCunpsWordMode();
    public abstract int setCunpsWordMode(int mode);

    /**
     * Each override adds no logic beyond prepending nativeRef, so argument checks and errors all
     * come from the native side.
     */
    public static final class CppProxy extends SystemBl {
        /**
         * Opaque handle to the native object; never zero once constructed and never reassigned.
         */
        private final long nativeRef;
        /**
         * Makes native destruction happen at most once, whether destroy runs from an explicit
         * call, from finalize on the finalizer thread, or from both.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Rejecting zero keeps a proxy from ever wrapping a null native handle.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        private native void nativeDestroy(long nativeRef);

        public void destroy() {
            // getAndSet is atomic, so only the first caller sees false. For example, an explicit
            // destroy() followed by finalize() frees the native object in the first call and skips
            // it in the second.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) nativeDestroy(this.nativeRef);
        }

        @Override
        public void finalize() throws Throwable {
            // Acts as a fallback so the native object is freed even when callers never call
            // destroy.
            destroy();
            super.finalize();
        }

        /**
         * Native entry points take the handle explicitly so the native side can find the object
         * this proxy wraps.
         */
        private native String native_encrypt(long nativeRef, EncryptType type,String src);

        @Override
        public String encrypt(EncryptType type,String src) {
            return native_encrypt(this.nativeRef, type,src);
        }

        private native String native_decrypt(long nativeRef, EncryptType type,String src);

        @Override
        public String decrypt(EncryptType type,String src) {
            return native_decrypt(this.nativeRef, type,src);
        }

        private native String native_encryptWithKey(long _nativeRef, String src,String key);

        @Override
        public String encryptWithKey(String src,String key) {
            return native_encryptWithKey(this.nativeRef, src,key);
        }

        private native String native_decryptWithKey(long _nativeRef, String src,String key);

        @Override
        public String decryptWithKey(String src,String key) {
            return native_decryptWithKey(this.nativeRef, src,key);
        }

        private native String native_generateGuid(long _nativeRef);

        @Override
        public String generateGuid() {
            return native_generateGuid(this.nativeRef);
        }

        private native String native_getDictionaryValue(long _nativeRef, String source,String key);

        @Override
        public String getDictionaryValue(String source,String key) {
            return native_getDictionaryValue(this.nativeRef, source,key);
        }

        private native ArrayList<DictEntity> native_getDictionaryList(long _nativeRef, String key);

        @Override
        public ArrayList<DictEntity> getDictionaryList(String key) {
            return native_getDictionaryList(this.nativeRef, key);
        }

        private native String native_getValue(long _nativeRef, String sectionName,String key);

        @Override
        public String getValue(String sectionName,String key) {
            return native_getValue(this.nativeRef, sectionName,key);
        }

        private native ArrayList<String> native_getUiLanguageList(long _nativeRef);

        @Override
        public ArrayList<String> getUiLanguageList() {
            return native_getUiLanguageList(this.nativeRef);
        }

        private native String native_getSystemParameter(long _nativeRef, ParameterType type);

        @Override
        public String getSystemParameter(ParameterType type) {
            return native_getSystemParameter(this.nativeRef, type);
        }

        private native ArrayList<String> native_getLanguageCodeList(long _nativeRef);

        @Override
        public ArrayList<String> getLanguageCodeList() {
            return native_getLanguageCodeList(this.nativeRef);
        }

        private native EnvironmentType native_getCurrentEnvironmentType(long _nativeRef);

        @Override
        public EnvironmentType getCurrentEnvironmentType() {
            return native_getCurrentEnvironmentType(this.nativeRef);
        }

        private native String native_getPreferenceValue(long _nativeRef, String code);

        @Override
        public String getPreferenceValue(String code) {
            return native_getPreferenceValue(this.nativeRef, code);
        }

        /**
         * Writes through to native storage; getPreferenceValue with the same code reads it back
         * from there.
         */
        private native void native_savePreferenceValue(long _nativeRef, String code,String value);

        @Override
        public void savePreferenceValue(String code,String value) {
            native_savePreferenceValue(this.nativeRef, code,value);
        }

        private native void native_updateLegacyUser(long _nativeRef, String userId,boolean isLegacyUser);

        @Override
        public void updateLegacyUser(String userId,boolean isLegacyUser) {
            native_updateLegacyUser(this.nativeRef, userId,isLegacyUser);
        }

        private native void native_setLinkBibleVersion(long _nativeRef, String language,String versionCode);

        @Override
        public void setLinkBibleVersion(String language,String versionCode) {
            native_setLinkBibleVersion(this.nativeRef, language,versionCode);
        }

        private native HashMap<String, String> native_getLinkBibleVersionSetting(long _nativeRef);

        @Override
        public HashMap<String, String> getLinkBibleVersionSetting() {
            return native_getLinkBibleVersionSetting(this.nativeRef);
        }

        private native void native_resetSystemLanguage(long _nativeRef);

        @Override
        public void resetSystemLanguage() {
            native_resetSystemLanguage(this.nativeRef);
        }

        private native HashMap<String, String> native_getLoginRecoveryLocalData(long _nativeRef, String key);

        @Override
        public HashMap<String, String> getLoginRecoveryLocalData(String key) {
            return native_getLoginRecoveryLocalData(this.nativeRef, key);
        }

        /**
         * The transfer object is handed straight to native code, which fills or calls back through
         * it.
         */
        private native void native_getTokenNonce(long _nativeRef, TokenNonceTransfer transfer);

        @Override
        public void getTokenNonce(TokenNonceTransfer transfer) {
            native_getTokenNonce(this.nativeRef, transfer);
        }

        private native int native_getNewPatchEntity(long _nativeRef, PatchDataTransfer transfer);

        @Override
        public int getNewPatchEntity(PatchDataTransfer transfer) {
            return native_getNewPatchEntity(this.nativeRef, transfer);
        }

        private native int native_getNewVersionEntity(long _nativeRef, VersionDataTransfer transfer);

        @Override
        public int getNewVersionEntity(VersionDataTransfer transfer) {
            return native_getNewVersionEntity(this.nativeRef, transfer);
        }

        /**
         * deviceId is passed through unchanged with the token; the int result comes from native
         * code.
         */
        private native int native_uploadDeviceToken(long _nativeRef, String deviceToken,int deviceId);

        @Override
        public int uploadDeviceToken(String deviceToken,int deviceId) {
            return native_uploadDeviceToken(this.nativeRef, deviceToken,deviceId);
        }

        private native int native_getCunpsWordMode(long _nativeRef);

        @Override
        public int getCunpsWordMode() {
            return native_getCunpsWordMode(this.nativeRef);
        }

        /**
         * Returns the native result as is, so callers must interpret it themselves.
         */
        private native int native_setCunpsWordMode(long _nativeRef, int mode);

        @Override
        public int setCunpsWordMode(int mode) {
            return native_setCunpsWordMode(this.nativeRef, mode);
        }
    }
}
