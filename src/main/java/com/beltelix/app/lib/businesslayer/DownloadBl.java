/*
 * Declares the app's download operations: single and batch downloads, pause, cancel and resume,
 * status and count queries, deletion of downloaded items, MD5 checks and backup-group lookup. It
 * backs them with CppProxy, a thin Java shell over a native object. The static native create
 * builds an instance from a Platform. CppProxy keeps the native handle in nativeRef and overrides
 * every abstract method with a one-line call to a matching private native method, passing the
 * handle first and returning the native result unchanged. The native object is released at most
 * once, through an explicit destroy or through finalize when the proxy is garbage-collected.
 */
package com.beltelix.app.lib.businesslayer;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** 管理下载功能 */
public abstract class DownloadBl {

    /** 初始化 */
    public static native DownloadBl create(Platform platform);

    /**
     * 开始下载任务
     *
     * @param resourceId 资源 id
     * @param priority 优先级
     */
    public abstract int startDownload(@NonNull String resourceId, DownloadPriority priority);

    /**
     * 多任务下载
     *
     * @param resourceIds 资源 id 集合
     * @param priority 优先级
     * @param cb 回调返回下载结果
     */
    public abstract int startBatchDownload(@NonNull ArrayList<String> resourceIds, DownloadPriority priority,
                                           @NonNull StartDownloadTransfer cb);

    /**
     * 暂停正在下载或等待下载的任务
     *
     * @param resourceId 资源 id
     */
    public abstract int pauseDownload(@NonNull String resourceId);

    /** 全部暂停正在下载或等待下载的任务 */
    public abstract int pauseAllDownload();

    /**
     * 取消下载任务
     *
     * @param resourceId 资源 id
     */
    public abstract int cancelDownload(@NonNull String resourceId);

    /** 取消所有下载任务 */
    public abstract int cancelAllDownload();

    /** 恢复所有下载 */
    public abstract int resumeAllDownload();

    /**
     * 获取下载状态
     *
     * @param resourceId 资源 id
     */
    public abstract int getDownloadStatus(@NonNull String resourceId);

    /**
     * 删除已下载的文件
     *
     * @param path 文件路径
     * @return 0 表示成功，其它则表示失败
     */
    public abstract int deleteDownloadedFile(@NonNull String path);

    /**
     * 根据资源 id 删除已下载的资源
     *
     * @param resourceId 资源 id
     * @param volumeName 分类名称
     * @return 0 表示成功，其它则表示失败
     */
    public abstract int deleteDownloadedSeries(@NonNull String resourceId, @NonNull String volumeName);

    /**
     * 完成下载音频
     *
     * @param resourceId 资源 id
     * @param audioId 音频 id
     * @return 0 表示成功，其它则表示失败
     */
    public abstract int finishAudioDownload(@NonNull String resourceId, @NonNull String audioId);

    /**
     * 根据分类、专辑 id 删除已下载的资源和音频
     *
     * @param resourceId 资源 id
     * @param volumeName 分类名称
     * @param albumId 专辑 id
     * @return 0 表示成功，其它则表示失败
     */
    public abstract int deleteDownloadedAlbum(@NonNull String resourceId,
                                              @NonNull String volumeName, @NonNull String albumId);

    /**
     * 获取已下载资源的路径
     *
     * @param resourceId 资源 id
     * @return 返回下载后的地址
     */
    public abstract String getDownloadedPathByResourceId(@NonNull String resourceId);

    /**
     * 获取当前正在下载（包含等待）的数据
     *
     * @return DownloadEntity 集合
     */
    public abstract ArrayList<DownloadEntity> getDownloadingEntityList();

    /**
     * 获取下载信息
     *
     * @param resourceId 资源 id
     * @return DownloadEntity 下载实体
     */
    public abstract DownloadEntity getDownloadEntity(@NonNull String resourceId);

    /**
     * 获取分类列表
     *
     * @return DownloadedCategoryEntity 下载的分类
     */
    public abstract ArrayList<DownloadedCategoryEntity> getDownloadedCategoryEntityList();

    /**
     * 获取专辑列表
     *
     * @param resourceId 资源 id
     * @param volumeName 分类名称
     */
    public abstract ArrayList<DownloadedAlbumEntity> getDownloadedAlbumEntityList(@NonNull String resourceId,
                                                                                  @NonNull String volumeName);

    /**
     * 获取正在下载的数量，包括等待中的
     *
     * @return 正在下载的数量
     */
    public abstract int getDownloadingCount();

    /**
     * 获取暂停过的个数
     *
     * @return 暂停过的个数
     */
    public abstract int getPausedCount();

    /**
     * 校验文件的 MD5
     *
     * @param path 文件路径
     * @param text 原MD5 字段
     * @return true 表示校验成功，其它则表示失败
     */
    public abstract boolean checkMd5(@NonNull String path, @NonNull String text);

    /**
     * 获取音频下载信息
     *
     * @param audioId 音频 id
     * @param transfer 下载信息
     */
    public abstract int getAudioDownloadInfo(String audioId, @NonNull DownloadInfo transfer);

    /**
     * 获取下载状态
     *
     * @param id 资源Id或音频Id
     * @return 状态码
     */
    public abstract int getDownloadStatusById(@NonNull String id);

    // 获取下载计划状态
    public abstract int getPlanDownloadStatus(@NonNull String infoJson);

    // 云备份相关
    // 获取备份组实体
    public abstract BackupGroupEntity getBackupGroupEntity(BackupType backupType);

    /**
     * Implements every abstract operation by delegation only. The proxy keeps no download state of
     * its own, so all queues, statuses and counts live behind nativeRef. Its constructor is
     * private, so Java code in other classes cannot create one directly.
     */
    public static final class CppProxy extends DownloadBl {
        /**
         * Opaque handle to the native object. Every forwarding method passes it as the first
         * argument, so it must stay fixed for the proxy's lifetime.
         */
        private final long nativeRef;
        /**
         * Records whether nativeDestroy has already run for this handle. It is atomic so that
         * concurrent destroy and finalize calls cannot both see false.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // A zero handle is rejected before any field is set, so a successfully built proxy
            // always carries a non-zero nativeRef.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // getAndSet returns the old flag and sets it to true in one step. On the first call it
            // returns false, so nativeDestroy runs. On any later call, for example finalize after
            // an explicit destroy, it returns true and the native call is skipped.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) {
                nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Releases the native object when the proxy is collected without an explicit destroy.
         * Because it goes through destroy, the flag stops a second nativeDestroy. super.finalize
         * runs after the native release.
         */
        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public int startDownload(@NonNull String resourceId, DownloadPriority priority) {
            // Each override follows this shape: hand nativeRef and the arguments unchanged to the
            // native method and return its int code without checking or translating it.
            return native_startDownload(this.nativeRef, resourceId, priority);
        }

        @Override
        public int startBatchDownload(@NonNull ArrayList<String> resourceIds, DownloadPriority priority, @NonNull StartDownloadTransfer cb) {
            // The callback object is handed to the native side as is. Results for the batch come
            // back through cb, while the int returned here is only the native call's own code.
            return native_startBatchDownload(this.nativeRef, resourceIds, priority, cb);
        }

        @Override
        public int pauseDownload(@NonNull String resourceId) {
            return native_pauseDownload(this.nativeRef, resourceId);
        }

        @Override
        public int pauseAllDownload() {
            return native_pauseAllDownload(this.nativeRef);
        }

        @Override
        public int cancelDownload(@NonNull String resourceId) {
            return native_cancelDownload(this.nativeRef, resourceId);
        }

        @Override
        public int cancelAllDownload() {
            return native_cancelAllDownload(this.nativeRef);
        }

        @Override
        public int resumeAllDownload() {
            return native_resumeAllDownload(this.nativeRef);
        }

        @Override
        public int getDownloadStatus(@NonNull String resourceId) {
            return native_getDownloadStatus(this.nativeRef, resourceId);
        }

        @Override
        public int deleteDownloadedFile(@NonNull String path) {
            return native_deleteDownloadedFile(this.nativeRef, path);
        }

        @Override
        public int deleteDownloadedSeries(@NonNull String resourceId, @NonNull String volumeName) {
            return native_deleteDownloadedSeries(this.nativeRef, resourceId, volumeName);
        }

        @Override
        public int finishAudioDownload(@NonNull String resourceId, @NonNull String volumeName) {
            return native_finishAudioDownload(this.nativeRef, resourceId, volumeName);
        }

        @Override
        public int deleteDownloadedAlbum(@NonNull String resourceId, @NonNull String volumeName, @NonNull String albumId) {
            return native_deleteDownloadedAlbum(this.nativeRef, resourceId, volumeName, albumId);
        }

        @Override
        public String getDownloadedPathByResourceId(@NonNull String resourceIds) {
            return native_getDownloadedPathByResourceId(this.nativeRef, resourceIds);
        }

        @Override
        public ArrayList<DownloadEntity> getDownloadingEntityList() {
            return native_getDownloadingEntityList(this.nativeRef);
        }

        @Override
        public ArrayList<DownloadedCategoryEntity> getDownloadedCategoryEntityList() {
            return native_getDownloadedCategoryEntityList(this.nativeRef);
        }

        @Override
        public DownloadEntity getDownloadEntity(@NonNull String resourceId) {
            return native_getDownloadEntity(this.nativeRef, resourceId);
        }

        @Override
        public ArrayList<DownloadedAlbumEntity> getDownloadedAlbumEntityList(@NonNull String resourceId,
                                                                                               @NonNull String volumeName) {
            return native_getDownloadedAlbumEntityList(this.nativeRef, resourceId, volumeName);
        }

        @Override
        public int getDownloadingCount() {
            return native_getDownloadingCount(this.nativeRef);
        }

        @Override
        public int getPausedCount() {
            return native_getPausedCount(this.nativeRef);
        }

        @Override
        public boolean checkMd5(@NonNull String path, @NonNull String text) {
            // This is the only operation here whose result is a boolean rather than an int code,
            // so callers get no error detail beyond true or false.
            return native_checkMd5(this.nativeRef, path, text);
        }

        @Override
        public int getAudioDownloadInfo(String audioId, @NonNull DownloadInfo transfer) {
            // The transfer object passed in goes to the native call together with the audio id.
            // The int returned is whatever code the native side reports.
            return native_getAudioDownloadInfo(this.nativeRef, audioId, transfer);
        }

        @Override
        public int getDownloadStatusById(@NonNull String id) {
            return native_getDownloadStatusById(this.nativeRef, id);
        }

        @Override
        public int getPlanDownloadStatus(@NonNull String infoJson) {
            // The plan information travels to the native side as a single JSON string. The proxy
            // does not parse or validate it.
            return native_getPlanDownloadStatus(this.nativeRef, infoJson);
        }

        @Override
        public BackupGroupEntity getBackupGroupEntity(BackupType backupType) {
            // Returns the native result directly, so the entity's content depends entirely on the
            // native layer.
            return native_getBackupGroupEntity(this.nativeRef, backupType);
        }

        /**
         * Releases the native object behind nativeRef. In this class only destroy calls it, and
         * only when the flag was false, so it runs at most once per proxy.
         */
        private native void nativeDestroy(long nativeRef);

        /**
         * Each native declaration mirrors its public override with the handle added as the first
         * long parameter. The signatures must keep matching the native implementations for the
         * calls to link.
         */
        private native int native_startDownload(long nativeRef, String resourceId, DownloadPriority priority);

        private native int native_startBatchDownload(long nativeRef, ArrayList<String> resourceIds, DownloadPriority priority, StartDownloadTransfer cb);

        private native int native_pauseDownload(long nativeRef, String resourceId);

        private native int native_pauseAllDownload(long nativeRef);

        private native int native_cancelDownload(long nativeRef, String resourceId);

        private native int native_cancelAllDownload(long nativeRef);

        private native int native_resumeAllDownload(long nativeRef);

        private native int native_getDownloadStatus(long nativeRef, String resourceId);

        private native int native_deleteDownloadedFile(long nativeRef, String path);

        private native int native_deleteDownloadedSeries(long nativeRef, String resourceId, String volumeName);

        private native int native_finishAudioDownload(long nativeRef, String resourceId, String volumeName);

        private native int native_deleteDownloadedAlbum(long nativeRef, String resourceId, String volumeName, String albumId);

        private native String native_getDownloadedPathByResourceId(long nativeRef, String resourceId);

        private native ArrayList<DownloadEntity> native_getDownloadingEntityList(long nativeRef);

        private native ArrayList<DownloadedCategoryEntity> native_getDownloadedCategoryEntityList(long nativeRef);

        private native DownloadEntity native_getDownloadEntity(long nativeRef, String resourceId);

        private native ArrayList<DownloadedAlbumEntity> native_getDownloadedAlbumEntityList(long nativeRef,
                                                                                                                 String resourceId, String volumeName);

        private native int native_getDownloadingCount(long nativeRef);

        private native int native_getPausedCount(long nativeRef);
        private native boolean native_checkMd5(long nativeRef, String path, String text);

        private native int native_getAudioDownloadInfo(long nativeRef, String audioId, DownloadInfo transfer);

        private native int native_getDownloadStatusById(long nativeRef, String id);

        private native int native_getPlanDownloadStatus(long nativeRef, String infoJson);

        private native BackupGroupEntity native_getBackupGroupEntity(long nativeRef, BackupType backupType);
    }
}
