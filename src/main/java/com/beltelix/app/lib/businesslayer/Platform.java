package com.beltelix.app.lib.businesslayer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Host services that the business layer depends on. An implementation is passed into the native
 * create factory of every Bl class. Each handle returned by createHttpHandle or
 * createDownloadHandle has a matching release method that takes it back. getKmpRequestHeaders and
 * handleKmpInvalidToken declare InterruptedException, so implementations may block and callers
 * must handle interruption. getFileList sorts only when NeedSorted is true. installDb and
 * setSystemParameter report their result as an int rather than throwing.
 */
public abstract class Platform
{
    /**
     * create a handle to send http request
     * @return
     */
    public abstract HttpRequest createHttpHandle();

    /**
     * clear a http request handle
     * @param Request
     */
    public abstract void releaseHttpHandle(HttpRequest Request);

    /**
     * create a handle to send download request
     * @return
     */
    public abstract DownloadRequest createDownloadHandle();

    /**
     * clear a download request handle
     * @param Request
     */
    public abstract void releaseDownloadHandle(DownloadRequest Request);

    /**
     * get thread handle
     * @return
     */
    public abstract ThreadManager getThreadHandle();

    /**
     * get sign and decrypt handle
     * @return
     */
    public abstract RsaCryption getRsaHandle();

    /**
     * get system language
     * @return
     */
    public abstract String getPlatformLanguage();

    /**
     * get ui language
     * @return
     */
    public abstract String getUiLanguage();

    /**
     * get platform type
     * @return
     */
    public abstract String getPlatformType();

    /**
     * get device information
     * @return
     */
    public abstract String getDeviceInformation();

    /**
     * get device id
     * @return
     */
    public abstract String getDeviceId();

    /**
     * get application version
     * @return
     */
    public abstract String getAppVersion();

    /**
     * get the application root path
     * @return
     */
    public abstract String getAppRootPath();

    /**
     * get the root path of application data
     * @return
     */
    public abstract String getRootPath();

    /**
     * get the old version root path
     * @return
     */
    public abstract String getOldVersionRootPath();

    /**
     * update request notification
     * @param IsShow
     * @param Message
     */
    public abstract void updateRequestNotification(boolean IsShow, String Message);

    /**
     * get guid
     * @return
     */
    public abstract String getGuid();

    /**
     * check folder exist
     * @param FolderPath
     * @return
     */
    public abstract boolean folderExist(String FolderPath);

    /**
     * get file list in specific folder
     * @param FolderPath
     * @param NeedSorted, yes-sort file list
     * @return
     */
    public abstract ArrayList<String> getFileList(String FolderPath, boolean NeedSorted);

    /**
     * get sub folder list in specific folder
     * @param FolderPath
     * @return
     */
    public abstract ArrayList<String> getSubfolderList(String FolderPath);

    /**
     * delete file
     * @param FilePath
     * @return
     */
    public abstract boolean deleteFile(String FilePath);

    /**
     * delete folder
     * @param FolderPath
     * @return
     */
    public abstract boolean deleteFolder(String FolderPath);

    /**
     * rename file
     * @param OldPath
     * @param NewPath
     * @return
     */
    public abstract boolean renameFile(String OldPath, String NewPath);

    /**
     * copy file
     * @param OldPath
     * @param NewPath
     * @return
     */
    public abstract boolean copyFile(String OldPath, String NewPath);

    /**
     * check file exist
     * @param FilePath
     * @return
     */
    public abstract boolean fileExist(String FilePath);

    /**
     * create folder
     * @param FolderName
     * @return
     */
    public abstract boolean createFolder(String FolderName);

    /**
     * set system parameter
     * @param Key
     * @param Value
     * @return
     */
    public abstract int setSystemParameter(String Key, String Value);

    /**
     * get system parameter
     * @param Key
     * @return
     */
    public abstract String getSystemParameter(String Key);

    /**
     * get data path for realm database
     * @return
     */
    public abstract String getRealmDataPath();

    /**
     * get local timezone of user
     * @return
     */
    public abstract int getLocalTimezone();

    /**
     * install database
     * @param Type
     * @param Path
     * @return
     */
    public abstract int installDb(DataType Type, String Path);

    /**
     * get access token
     * @return access_token
     */
    public abstract String getKmpAccessToken();

    /**
     * get user id
     * @return user id
     */
    public abstract String getKmpUserId();

    /**
     * get kmp request headers
     * @return
     */
    public abstract HashMap<String, String> getKmpRequestHeaders() throws  InterruptedException;

    /**
     * handle an invalid access token
     * @param UserId
     * @param OldAccessToken
     */
    public abstract void handleKmpInvalidToken(String UserId, final String OldAccessToken) throws InterruptedException;
}
