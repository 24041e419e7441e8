/*
 * Answers two system calls. The newest version comes from SystemServer and is handed to the
 * caller's transfer, and the CunpsWordMode setting is written to the private preferences file
 * named system. The object keeps no state of its own, so every call goes to the server or to the
 * preferences file afresh.
 */
package com.beltelix.app.lib.businesslayer;

import android.content.Context;

import com.beltelix.app.wedevotebible.base.APP;

import java.util.ArrayList;
import java.util.HashMap;

import server.SystemServer;

/** The program's system service: the latest version comes from the server, settings go to the preferences file "system". */
public class SystemBlImpl extends SystemBl {

    @Override
    public int getNewVersionEntity(VersionDataTransfer transfer) {
        // Returns whatever saveVersionEntity returns, so the caller sees the transfer's code; the
        // version is obtained on the calling thread before the transfer is called.
        return transfer.saveVersionEntity(SystemServer.latestVersion());
    }

    /** 0 = “…” quotation marks, 1 = 「…」. */
    @Override
    public int setCunpsWordMode(int mode) {
        // apply() updates the in-memory preferences at once and writes the file in the background,
        // so a read straight after already sees the new mode. The mode is stored as given, with no
        // range check; readers must use the same file name system and key cunpsWordMode.
        APP.getAppContext().getSharedPreferences("system", Context.MODE_PRIVATE).edit().putInt("cunpsWordMode", mode).apply();
        // Always reports success; a failed background write from apply() is not reported back.
        return 0;
    }

    @Override public String encrypt(EncryptType type, String src) { throw new UnsupportedOperationException(); }
    @Override public String decrypt(EncryptType type, String src) { throw new UnsupportedOperationException(); }
    @Override public String encryptWithKey(String src, String key) { throw new UnsupportedOperationException(); }
    @Override public String decryptWithKey(String src, String key) { throw new UnsupportedOperationException(); }
    @Override public String generateGuid() { throw new UnsupportedOperationException(); }
    @Override public String getDictionaryValue(String source, String key) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<DictEntity> getDictionaryList(String key) { throw new UnsupportedOperationException(); }
    @Override public String getValue(String sectionName, String key) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<String> getUiLanguageList() { throw new UnsupportedOperationException(); }
    @Override public String getSystemParameter(ParameterType type) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<String> getLanguageCodeList() { throw new UnsupportedOperationException(); }
    @Override public EnvironmentType getCurrentEnvironmentType() { throw new UnsupportedOperationException(); }
    @Override public String getPreferenceValue(String code) { throw new UnsupportedOperationException(); }
    @Override public void savePreferenceValue(String code, String value) { throw new UnsupportedOperationException(); }
    @Override public void updateLegacyUser(String userId, boolean isLegacyUser) { throw new UnsupportedOperationException(); }
    @Override public void setLinkBibleVersion(String language, String versionCode) { throw new UnsupportedOperationException(); }
    @Override public HashMap<String, String> getLinkBibleVersionSetting() { throw new UnsupportedOperationException(); }
    @Override public void resetSystemLanguage() { throw new UnsupportedOperationException(); }
    @Override public HashMap<String, String> getLoginRecoveryLocalData(String key) { throw new UnsupportedOperationException(); }
    @Override public void getTokenNonce(TokenNonceTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int getNewPatchEntity(PatchDataTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int uploadDeviceToken(String deviceToken, int deviceId) { throw new UnsupportedOperationException(); }
    @Override public int getCunpsWordMode() { throw new UnsupportedOperationException(); }
}
