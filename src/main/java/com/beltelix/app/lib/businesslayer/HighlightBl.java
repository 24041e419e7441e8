/*
 * Manages verse highlights per chapter: adding and clearing them by verse id list, by selection
 * range or for a given Bible version, deleting by id, and querying highlights as entities, ranges,
 * verse ids, counts, search results and book or month groupings. The static native create builds
 * an instance from a Platform. CppProxy holds the native handle and forwards every call, handle
 * first, to a private native method, returning its result unchanged. Highlight storage and
 * ordering therefore live entirely on the native side. The proxy frees its native object at most
 * once, through destroy or finalize.
 */
package com.beltelix.app.lib.businesslayer;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/** 对章节经文高亮进行操作 */
public abstract class HighlightBl {

    /** 初始化 */
    public static native HighlightBl create(Platform platform);

    /**
     * 对某章经文进行高亮
     *
     * @param chapterUsfm 章节 Usfm
     * @param highlightVerseIds 高亮经文 id 列表
     * @return 无意义
     */
    public abstract int addHighlight(@NonNull String chapterUsfm, @NonNull ArrayList<Integer> highlightVerseIds);

    /**
     * 对某章经文进行高亮（传入原始选中范围）
     *
     * @param chapterUsfm 章节 Usfm
     * @param highlightRange 选中范围（原始数据，转服务端需要）
     * @param highlightJson 选中范围（自定义的范围格式：record 格式，json 序列化成字符串）
     * @return 0 表示成功，其它则表示失败
     */
    public abstract int addHighlightByRange(@NonNull String chapterUsfm, @NonNull HighlightRange highlightRange, @NonNull String highlightJson);

    /**
     * 对某章经文进行高亮（传入版本信息）
     * @param version 对读指定版本圣经进行高亮
     * @param chapterUsfm 章节 Usfm
     * @param highlightVerseIds 高亮经文 id 列表
     * @return 0 表示成功，其它则表示失败
     */
    public abstract int addHighlightByResource(@NonNull String version, @NonNull String chapterUsfm, @NonNull ArrayList<Integer> highlightVerseIds);

    /**
     * 对某章经文清除高亮
     *
     * @param chapterUsfm 章节 Usfm
     * @param verseIds 经文 ids
     * @return 无意义
     */
    public abstract int clearHighlight(@NonNull String chapterUsfm, @NonNull ArrayList<Integer> verseIds);

    /**
     * 对某章经文清除高亮（传入选中范围）
     *
     * @param chapterUsfm 章节 Usfm
     * @param highlightRange 选中范围（原始数据，转服务端需要）
     * @return 0 表示成功，其它则表示失败
     */
    public abstract int clearHighlightByRange(@NonNull String chapterUsfm, @NonNull HighlightRange highlightRange);

    /**
     * 对某章经文清除高亮
     * @param version 对读指定版本圣经进行高亮
     * @param chapterUsfm 章节 Usfm
     * @param verseIds 经文 ids
     * @return 无意义
     */
    public abstract int clearHighlightByResource(@NonNull String version, @NonNull String chapterUsfm, @NonNull ArrayList<Integer> verseIds);

    /**
     * 删除某条高亮（传入 highlight-id）
     *
     * @param highlightId 高亮 Id
     * @return 无意义
     */
    public abstract int deleteHighlightById(@NonNull String highlightId);

    /**
     * 获取高亮操作相关信息
     *
     * @param highlightId 高亮 Id
     * @return 高亮实体
     */
    public abstract HighlightEntity getHighlightEntity(@NonNull String highlightId);

    /**
     * 获取某章经文已高亮选中范围信息
     *
     * @param chapterUsfm 章节 Usfm
     * @return 高亮选中范围列表
     */
    public abstract ArrayList<HighlightRange> getHighlightRangeList(@NonNull String chapterUsfm);

    /**
     * 获取某章经文已高亮范围信息
     *
     * @param chapterUsfm 章节 Usfm
     * @return 高亮经文 id 列表
     */
    public abstract ArrayList<Integer> getHighlightVerseIdList(@NonNull String chapterUsfm);

    /**
     * 条件筛选后的高亮实体列表
     *
     * @param orderType 排序
     * @param bookUsfm 书籍 Usfm
     * @param length 获取条数
     * @return 高亮实体列表
     */
    public abstract ArrayList<HighlightEntity> getHighlightEntityListByBookUsfm(@NonNull OrderType orderType, @NonNull String bookUsfm, int length);

    /**
     * 条件筛选后的高亮实体列表
     *
     * @param orderType 排序
     * @param month 传入毫秒值
     * @param length 获取条数
     * @return 高亮实体列表
     */
    public abstract ArrayList<HighlightEntity> getHighlightEntityListByMonth(@NonNull OrderType orderType, long month, int length);

    /**
     * 高亮实体列表字段
     *
     * @param orderType 排序
     * @param length 获取条数
     * @return 高亮实体列表
     */
    public abstract ArrayList<HighlightEntity> getHighlightList(@NonNull OrderType orderType, int length);

    /**
     * 高亮列表条数
     *
     * @return 高亮实体列表条数
     */
    public abstract int getHighlightCount();

    /**
     * 搜索符合条件的高亮实体列表
     *
     * @param keyword 关键字
     * @return 高亮实体列表
     */
    public abstract ArrayList<HighlightEntity> searchHighlight(@NonNull String keyword);

    /**
     * High light model list according to book id
     * @return Book model list
     */
    public abstract ArrayList<BookGroupEntity> getHighlightBookGroupEntityList();

    /**
     * Highlight model list according to month
     * @param orderType order type
     * @return Month model list
     */
    public abstract ArrayList<MonthGroupEntity> getHighlightMonthGroupEntityList(@NonNull OrderType orderType);

    /**
     * Delegation only. The proxy caches no highlight data, so each query reflects whatever the
     * native side holds at the moment of the call.
     */
    public static final class CppProxy extends HighlightBl {
        private final long nativeRef;
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        private CppProxy(long nativeRef) {
            // Rejects a zero handle before storing it, so forwarding never begins from an invalid
            // reference.
            if (nativeRef == 0) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = nativeRef;
        }

        public void destroy() {
            // The first call flips the flag from false to true and calls nativeDestroy. Any later
            // call, including the one made from finalize, sees true and does nothing.
            boolean destroyed = this.destroyed.getAndSet(true);
            if (!destroyed) {
                nativeDestroy(this.nativeRef);
            }
        }

        /**
         * Ensures the native object is released even if destroy is never called. The destroyed
         * flag keeps this from releasing it twice.
         */
        @Override
        public void finalize() throws Throwable {
            destroy();
            super.finalize();
        }

        @Override
        public int addHighlight(@NonNull String chapterUsfm, @NonNull ArrayList<Integer> highlightVerseIds) {
            // Adds highlights by a list of verse ids within one chapter. The list is passed to the
            // native call as is.
            return native_addHighlight(this.nativeRef, chapterUsfm, highlightVerseIds);
        }

        @Override
        public int addHighlightByResource(@NonNull String version, @NonNull String chapterUsfm, @NonNull ArrayList<Integer> highlightVerseIds){
            // Like addHighlight but also names the Bible version. The version, chapter and verse
            // list are forwarded in the same order.
            return native_addHighlightByResource(this.nativeRef, version, chapterUsfm, highlightVerseIds);
        }

        @Override
        public int addHighlightByRange(@NonNull String chapterUsfm, @NonNull HighlightRange highlightRange, @NonNull String highlightJson){
            // Carries the selection twice, as the HighlightRange object and as the serialized JSON
            // string. Both go to the native side unchanged, and the proxy does not check that they
            // match.
            return native_addHighlightByRange(this.nativeRef, chapterUsfm, highlightRange, highlightJson);
        }

        @Override
        public int clearHighlight(@NonNull String chapterUsfm, @NonNull ArrayList<Integer> verseIds){
            // Clearing mirrors adding. There are variants by verse-id list, by range and by
            // version, and each one forwards its arguments unchanged and returns the native int.
            return native_clearHighlight(this.nativeRef, chapterUsfm, verseIds);
        }

        @Override
        public int clearHighlightByRange(@NonNull String chapterUsfm, @NonNull HighlightRange highlightRange){
            return native_clearHighlightByRange(this.nativeRef, chapterUsfm, highlightRange);
        }

        @Override
        public int clearHighlightByResource(@NonNull String version, @NonNull String chapterUsfm, @NonNull ArrayList<Integer> verseIds){
            return native_clearHighlightByResource(this.nativeRef, version, chapterUsfm, verseIds);
        }

        @Override
        public int deleteHighlightById(@NonNull String highlightId){
            // Removes a single highlight record by its id, independent of chapter or version.
            return native_deleteHighlightById(this.nativeRef, highlightId);
        }

        @Override
        public HighlightEntity getHighlightEntity(@NonNull String highlightId){
            return native_getHighlightEntity(this.nativeRef, highlightId);
        }

        @Override
        public ArrayList<HighlightRange> getHighlightRangeList(@NonNull String chapterUsfm){
            return native_getHighlightRangeList(this.nativeRef, chapterUsfm);
        }

        @Override
        public ArrayList<Integer> getHighlightVerseIdList(@NonNull String chapterUsfm){
            return native_getHighlightVerseIdList(this.nativeRef, chapterUsfm);
        }

        @Override
        public ArrayList<HighlightEntity> getHighlightEntityListByBookUsfm(@NonNull OrderType orderType, @NonNull String bookUsfm, int length){
            // The orderType enum and the length limit are passed through unchecked. Sorting and
            // truncating to length happen on the native side.
            return native_getHighlightEntityListByBookUsfm(this.nativeRef, orderType, bookUsfm, length);
        }

        @Override
        public ArrayList<HighlightEntity> getHighlightEntityListByMonth(@NonNull OrderType orderType, long month, int length){
            // month is a millisecond timestamp passed as a long, and it selects which month's
            // highlights the native side returns.
            return native_getHighlightEntityListByMonth(this.nativeRef, orderType, month, length);
        }

        @Override
        public ArrayList<HighlightEntity> getHighlightList(@NonNull OrderType orderType, int length){
            return native_getHighlightList(this.nativeRef, orderType, length);
        }

        @Override
        public int getHighlightCount(){
            // Returns the native count directly. It is obtained separately from the list methods,
            // so it is read on its own call rather than derived from any list.
            return native_getHighlightCount(this.nativeRef);
        }

        @Override
        public ArrayList<HighlightEntity> searchHighlight(@NonNull String keyword){
            // The keyword goes to the native side unchanged, so matching rules such as case or
            // partial text are decided there.
            return native_searchHighlight(this.nativeRef, keyword);
        }

        @Override
        public ArrayList<BookGroupEntity> getHighlightBookGroupEntityList() {
            // Both grouping queries return native-built lists. The book grouping takes no order
            // argument, while the month grouping below takes orderType.
            return native_getHighlightBookGroupEntityList(this.nativeRef);
        }

        @Override
        public ArrayList<MonthGroupEntity> getHighlightMonthGroupEntityList(@NonNull OrderType orderType) {
            return native_getHighlightMonthGroupEntityList(this.nativeRef, orderType);
        }

        /**
         * Frees the native highlight object. It is reached only through destroy, guarded by the
         * destroyed flag.
         */
        private native void nativeDestroy(long nativeRef);

        /**
         * Each native declaration takes the handle first, followed by the public method's
         * parameters in the same order.
         */
        private native int native_addHighlight(long nativeRef, String chapterUsfm, ArrayList<Integer> highlightVerseIds);

        private native int native_addHighlightByRange(long nativeRef, String chapterUsfm, HighlightRange highlightRange, String highlightJson);

        private native int native_addHighlightByResource(long nativeRef, String version, String chapterUsfm, ArrayList<Integer> highlightVerseIds);

        private native int native_clearHighlight(long nativeRef, String chapterUsfm, ArrayList<Integer> verseIds);

        private native int native_clearHighlightByRange(long nativeRef, String chapterUsfm, HighlightRange highlightRange);

        private native int native_clearHighlightByResource(long nativeRef, String version, String chapterUsfm, ArrayList<Integer> verseIds);

        private native int native_deleteHighlightById(long nativeRef, String highlightId);

        private native HighlightEntity native_getHighlightEntity(long nativeRef, String highlightId);

        private native ArrayList<HighlightRange> native_getHighlightRangeList(long nativeRef, String chapterUsfm);

        private native ArrayList<Integer> native_getHighlightVerseIdList(long nativeRef, String chapterUsfm);

        private native ArrayList<HighlightEntity> native_getHighlightEntityListByBookUsfm(long nativeRef, OrderType orderType, String bookUsfm, int length);

        private native ArrayList<HighlightEntity> native_getHighlightEntityListByMonth(long nativeRef, OrderType orderType, long month, int length);

        private native ArrayList<HighlightEntity> native_getHighlightList(long nativeRef, OrderType orderType, int length);

        private native int native_getHighlightCount(long nativeRef);

        private native ArrayList<HighlightEntity> native_searchHighlight(long nativeRef, String keyword);

        private native ArrayList<BookGroupEntity> native_getHighlightBookGroupEntityList(long nativeRef);

        private native ArrayList<MonthGroupEntity> native_getHighlightMonthGroupEntityList(long nativeRef, OrderType orderType);
    }
}
