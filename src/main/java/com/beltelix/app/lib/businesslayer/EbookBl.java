/*
 * Declares e-book access: opening and closing books, reading the table of contents, resolving
 * default, next, previous and verse-based page paths, fetching page content, checking book keys
 * and parsing library links into Bible verse lists. The static native create builds an instance
 * from a Platform. CppProxy implements every method by passing its native handle and the arguments
 * straight to a private native method and returning the result unchanged. It releases the native
 * object at most once, through destroy or finalize.
 */
package com.beltelix.app.lib.businesslayer;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** 电子书接口 */
public abstract class EbookBl {

    /** 初始化 */
    public static native EbookBl create(Platform platform);

    /**
     * 打开电子书
     *
     * @param path 电子书路径
     * @return 0 成功，其它失败
     */
    public abstract int openBook(@NonNull String path);

    /**
     * 关闭所有电子书
     *
     * @return 0 成功，其它失败
     */
    public abstract int closeAllBook();

    /**
     * 获取目录
     *
     * @param path 电子书路径
     * @return ArrayList<TocItem>  目录列表
     */
    public abstract ArrayList<TocItem> getTocItems(@NonNull String path);

    /**
     * 获取电子书默认地址
     *
     * @param bookId 书籍 id
     * @return string 默认地址
     */
    public abstract String getDefaultPath(@NonNull String bookId);

    /**
     * 根据地址获取内容
     *
     * @param Path 电子书路径
     * @param bookId 书籍 id
     * @return BookContent 内容
     */
    public abstract BookContent getFileContent(@NonNull String Path, @NonNull String bookId);

    /**
     * 获取下一页
     *
     * @param path 电子书路径
     * @param bookId 书籍 id
     * @return string 下一页地址
     */
    public abstract String getNextPage(@NonNull String path, @NonNull String bookId);


    /**
     * 获取上一页
     *
     * @param path 电子书路径
     * @param bookId 书籍 id
     * @return string 上一页地址
     */
    public abstract String getPrevPage(@NonNull String path, @NonNull String bookId);

    /**
     * 根据经文获取abk地址
     * @param verseId 圣经经文ID
     * @param bookId 书籍的bookId
     * @param volume 卷
     * @return string 地址
     */
    public abstract String getPathByVerse(@NonNull String verseId, @NonNull String bookId, int volume);

    /**
     * 校验电子书 key
     * @param key 电子书 key
     * @param transfer 回调
     * @return 错误码
     */
    public abstract int checkEbookKey(@NonNull String key, @NonNull EbookKeyTransfer transfer);

    /**
     * 解析书库链接
     *
     * @param link 链接
     * @return ArrayList<BibleVerseEntity> 圣经经文列表
     */
    public abstract ArrayList<BibleVerseEntity> parseBookLink(@NonNull String link);

    /**
     * 解析书库链接
     *
     * @param link 链接
     * @param defaultVersionName 指定的版本名称
     * @return ArrayList<BibleVerseEntity> 圣经经文列表
     */
    public abstract ArrayList<BibleVerseEntity> parseBookLinkWithVersion(@NonNull String link,@NonNull String defaultVersionName);

    /**
     * Pure delegation with no Java-side state besides the handle and the destroyed flag. Which
     * books are open, and their reading positions, are kept behind nativeRef.
     */
    public static final class CppProxy extends EbookBl {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Refuses a zero handle, so every constructed proxy forwards calls with a non-zero
            // nativeRef.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // The atomic getAndSet lets only the first caller see false. A destroy followed later
            // by finalize therefore triggers nativeDestroy just once.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) {
                nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Covers proxies that are garbage-collected without an explicit destroy. The destroyed
         * flag prevents a repeat native release.
         */
        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public int openBook(String path) {
            // The int result comes from the native side untouched. The proxy adds no check of its
            // own on path.
            return native_openBook(this.nativeRef, path);
        }

        @Override
        public int closeAllBook() {
            return native_closeAllBook(this.nativeRef);
        }

        @Override
        public ArrayList<TocItem> getTocItems(String path) {
            return native_getTocItems(this.nativeRef, path);
        }

        @Override
        public String getDefaultPath(String bookId) {
            return native_getDefaultPath(this.nativeRef, bookId);
        }

        @Override
        public BookContent getFileContent(String path, String bookId) {
            return native_getFileContent(this.nativeRef, path, bookId);
        }

        @Override
        public String getNextPage(String path, String bookId) {
            // Paging keeps no position on the Java side. Each call supplies the current path and
            // book id, and the native side returns the neighbouring page's address as a String.
            return native_getNextPage(this.nativeRef, path, bookId);
        }

        @Override
        public String getPrevPage(String path, String bookId) {
            return native_getPrevPage(this.nativeRef, path, bookId);
        }

        @Override
        public String getPathByVerse(String verseId, String bookId, int volume) {
            // The volume number is passed through as a plain int without range checking.
            return native_getPathByVerse(this.nativeRef, verseId, bookId, volume);
        }

        @Override
        public int checkEbookKey(String key, @NonNull EbookKeyTransfer transfer) {
            // The key and the transfer callback go to the native side together. The returned int
            // is the native error code, and any further result reaches the caller through
            // transfer.
            return native_checkEbookKey(this.nativeRef, key, transfer);
        }

        @Override
        public ArrayList<BibleVerseEntity> parseBookLink(@NonNull String link) {
            return native_parseBookLink(this.nativeRef, link);
        }

        @Override
        public ArrayList<BibleVerseEntity> parseBookLinkWithVersion(@NonNull String link,@NonNull String defaultVersionName) {
            // Same as parseBookLink but also passes the version name to use by default. Both
            // strings are forwarded unchanged.
            return native_parseBookLinkWithVersion(this.nativeRef, link, defaultVersionName);
        }

        /**
         * Releases the native object. In this class it is called only from destroy, behind the
         * destroyed flag.
         */
        private native void nativeDestroy(long nativeRef);

        private native int native_openBook(long nativeRef, String path);

        private native int native_closeAllBook(long nativeRef);

        private native ArrayList<TocItem> native_getTocItems(long nativeRef, String path);

        private native String native_getDefaultPath(long nativeRef, String bookId);

        private native BookContent native_getFileContent(long nativeRef, String path, String bookId);

        private native String native_getNextPage(long nativeRef, String path, String bookId);

        private native String native_getPrevPage(long nativeRef, String path, String bookId);

        private native String native_getPathByVerse(long nativeRef, String verseId, String bookId, int volume);

        private native int native_checkEbookKey(long nativeRef, String key, EbookKeyTransfer transfer);

        private native ArrayList<BibleVerseEntity> native_parseBookLink(long nativeRef, String link);

        private native ArrayList<BibleVerseEntity> native_parseBookLinkWithVersion(long nativeRef, String link, String defaultVersionName);
    }
}
