/*
 * Declares the devotion features: article lists and counts per category, categories, daily
 * sentences by category, month, date or id, article content delivered through an
 * ArticleDataTransfer callback, visited categories, category date ranges, and a saved percentage
 * per article. CppProxy implements each one by calling a private native method with its stored
 * handle. All of those native declarations sit together at the top of the class, ahead of the
 * constructor and the forwarding methods. Instances come from the native create factory. The
 * handle is released at most once, by destroy or from finalize.
 */
package com.beltelix.app.lib.businesslayer;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Devotions class gives access to all of the Devotions functionality.
 * 每日灵修功能的类
 */
public abstract class DevotionsBl {

    /**
     * return article count of one category 文章数
     * */
    public abstract int getDevotionArticleCount(int categoryId);

    /**
     * @return articles of one category
     */
    public abstract ArrayList<DevotionArticleEntity> getDevotionArticleEntityList(int categoryId, ArticleOrderType ascOrNot, int articleCount);

    /**
     * get list all of DevotionCategoryEntity {@link DevotionCategoryEntity CategoryEntity}
     */
    public abstract ArrayList<DevotionCategoryEntity> getDevotionCategoryEntityList();

    /**
     * Returns the categories used for daily sentences, which is a separate list from
     * getDevotionCategoryEntityList.
     */
    public abstract ArrayList<DevotionDailySentenceCategoryEntity> getDevotionDailySentenceCategoryEntityList();

    /**
     * Looks up a single category by its int id.
     */
    public abstract DevotionCategoryEntity getDevotionCategoryEntity(int categoryId);

    /*
     *get daily sentence
     */
    public abstract ArrayList<DevotionDailySentenceEntity> getDevotionDailySentenceEntityList(int categoryId, int Month);

    /**
     * Finds the daily sentence for one calendar date, given as separate year, month and day ints.
     * Java does not combine or check them.
     */
    public abstract DevotionDailySentenceEntity getDevotionDailySentenceEntity(int dateYear, int dateMonth, int dateDay);

    /**
     * Looks up a daily sentence by its item id instead of by date.
     */
    public abstract DevotionDailySentenceEntity getDevotionDailySentenceEntityById(int itemId);

    /**
     * @return articles of one date
     */
    public abstract ArrayList<DevotionArticleEntity> getDevotionArticleEntityListByDate(int dateYear, int dateMonth, int dateDay);
    
    /**
     * @return get new article by category
     */
    public abstract DevotionArticleEntity getDevotionLatestArticleEntity(int dateYear, int dateMonth, int dateDay,int category_id);
    
    /**
     * get the article content by article id
     */
    public abstract int getDevotionArticleContent(long articleID, ArticleDataTransfer callback);

    /**
     * get the article content by date and category
     */
    public abstract int getDevotionArticleContentByDate(int dateYear,int dateMonth,int dateDay,int categoryId, ArticleDataTransfer callback);

    /**
     * Records a visited category id and returns an int produced natively.
     * syncVisitedCategoryArticle takes no arguments, so whatever it works on comes from state held
     * by the native object.
     */
    public abstract int saveVisitedCategory(int category_id);

    public abstract void syncVisitedCategoryArticle();

    /**
     * @return date ranges of a category
     */
    public abstract ArrayList<DateRangeEntity> getDevotionCategoryDateRange(int category_id);

    /**
     * 设置灵修文章部分进度
     */
    public abstract void setDevotionArticlePercent(long articleId, int value);

    /**
     * 重新读取保存在本地的分部历史
     */
    public abstract int getDevotionArticlePercent(long articleId);

    /**
     * Factory that passes the Platform to native code and returns the proxy it builds. The proxy's
     * private constructor leaves no other way to obtain one from Java code outside the class.
     */
    public static native DevotionsBl create(Platform platform);

    public static final class CppProxy extends DevotionsBl
    {

        /**
         * Becomes true on the first destroy call and guards nativeDestroy from running twice.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);
        /**
         * Nonzero native handle, fixed at construction and passed as the first argument to every
         * native method in this class.
         */
        private final long nativeRef;

        private native DevotionCategoryEntity native_getDevotionCategoryEntity(long _nativeRef, int categoryId);

        private native DevotionDailySentenceEntity native_getDevotionDailySentenceEntity(long _nativeRef, int dateYear, int dateMonth, int dateDay);

        private native DevotionArticleEntity native_getDevotionLatestArticleEntity(long _nativeRef, int dateYear, int dateMonth, int dateDay, int category_id);

        /**
         * The article content is handed to the ArticleDataTransfer callback rather than returned.
         * The int result is whatever native code reports.
         */
        private native int native_getDevotionArticleContent(long _nativeRef, long articleID, ArticleDataTransfer callback);

        private native int native_getDevotionArticleContentByDate(long _nativeRef, int dateYear,int dateMonth,int dateDay,int categoryId, ArticleDataTransfer callback);

        private native ArrayList<DevotionDailySentenceEntity> native_getDevotionDailySentenceEntityList(long _nativeRef, int categoryId, int Month);

        private native int native_saveVisitedCategory(long _nativeRef, int category_id);

        private native void native_syncVisitedCategoryArticle(long _nativeRef);

        private native ArrayList<DateRangeEntity> native_getDevotionCategoryDateRange(long _nativeRef, int category_id);

        /**
         * Together with native_getDevotionArticlePercent, this stores and reads an int per long
         * article id in native code.
         */
        private native void native_setDevotionArticlePercent(long _nativeRef, long articleId, int value);

        private native int native_getDevotionArticlePercent(long _nativeRef, long articleId);

        private native int native_getDevotionArticleCount(long _nativeRef, int categoryId);

        private native ArrayList<DevotionArticleEntity> native_getDevotionArticleEntityList(long _nativeRef, int categoryId, ArticleOrderType ascOrNot, int articleCount);

        private native ArrayList<DevotionCategoryEntity> native_getDevotionCategoryEntityList(long _nativeRef);

        private native ArrayList<DevotionDailySentenceCategoryEntity> native_getDevotionDailySentenceCategoryEntityList(long _nativeRef);

        private native DevotionDailySentenceEntity native_getDevotionDailySentenceEntityById(long _nativeRef, int itemId);

        private native ArrayList<DevotionArticleEntity> native_getDevotionArticleEntityListByDate(long _nativeRef, int dateYear, int dateMonth, int dateDay);

        private CppProxy(long _nativeRef) {
            // A zero handle stops construction with a RuntimeException, so every live proxy holds
            // a usable nonzero reference.
            if (_nativeRef == 0L) {
                throw new RuntimeException("nativeRef is zero");
            }
            this.nativeRef = _nativeRef;
        }

        public void finalize() throws Throwable {
            // Calls destroy first so that a proxy dropped without an explicit destroy still frees
            // its native object. The flag turns a second call into a no-op.
            destroy();
            super.finalize();
        }

        private native void nativeDestroy(long _nativeRef);

        public void destroy() {
            // Only the first caller sees false from getAndSet(true). For example, destroy followed
            // later by finalize calls nativeDestroy once, during destroy.
            if (!this.destroyed.getAndSet(true)) {
                nativeDestroy(this.nativeRef);
            }
        }

        public ArrayList<DevotionCategoryEntity> getDevotionCategoryEntityList() {
            return native_getDevotionCategoryEntityList(this.nativeRef);
        }

        public ArrayList<DevotionDailySentenceCategoryEntity> getDevotionDailySentenceCategoryEntityList() {
            return native_getDevotionDailySentenceCategoryEntityList(this.nativeRef);
        }

        public DevotionDailySentenceEntity getDevotionDailySentenceEntityById(int itemId) {
            return native_getDevotionDailySentenceEntityById(this.nativeRef, itemId);
        }

        public ArrayList<DevotionArticleEntity> getDevotionArticleEntityListByDate(int dateYear, int dateMonth, int dateDay) {
            return native_getDevotionArticleEntityListByDate(this.nativeRef, dateYear, dateMonth, dateDay);
        }

        public int getDevotionArticleContent(long articleID, ArticleDataTransfer callback) {
            // Returns only the native int. The article text reaches the caller through the
            // callback passed in.
            return native_getDevotionArticleContent(this.nativeRef, articleID, callback);
        }

        public int getDevotionArticleContentByDate(int dateYear, int dateMonth, int dateDay, int categoryId, ArticleDataTransfer callback) {
            // Same delivery as getDevotionArticleContent, except that the article is chosen by
            // year, month, day and category id instead of by article id.
            return native_getDevotionArticleContentByDate(this.nativeRef, dateYear, dateMonth, dateDay, categoryId, callback);
        }

        public DevotionArticleEntity getDevotionLatestArticleEntity(int dateYear, int dateMonth, int dateDay, int category_id) {
            return native_getDevotionLatestArticleEntity(this.nativeRef, dateYear, dateMonth, dateDay, category_id);
        }

        public DevotionDailySentenceEntity getDevotionDailySentenceEntity(int dateYear, int dateMonth, int dateDay) {
            return native_getDevotionDailySentenceEntity(this.nativeRef, dateYear, dateMonth, dateDay);
        }

        public DevotionCategoryEntity getDevotionCategoryEntity(int categoryId) {
            return native_getDevotionCategoryEntity(this.nativeRef, categoryId);
        }

        public ArrayList<DevotionDailySentenceEntity> getDevotionDailySentenceEntityList(int categoryId, int Month) {
            return native_getDevotionDailySentenceEntityList(this.nativeRef, categoryId, Month);
        }

        public int saveVisitedCategory(int category_id) {
            return native_saveVisitedCategory(this.nativeRef, category_id);
        }

        public void syncVisitedCategoryArticle() {
            native_syncVisitedCategoryArticle(this.nativeRef);
        }

        public ArrayList<DateRangeEntity> getDevotionCategoryDateRange(int category_id) {
            return native_getDevotionCategoryDateRange(this.nativeRef, category_id);
        }

        public void setDevotionArticlePercent(long articleId, int value) {
            // Saves the value for this article id in native code. getDevotionArticlePercent with
            // the same id reads it back.
            native_setDevotionArticlePercent(this.nativeRef, articleId, value);
        }

        public int getDevotionArticlePercent(long articleId) {
            return native_getDevotionArticlePercent(this.nativeRef, articleId);
        }

        public int getDevotionArticleCount(int categoryId) {
            return native_getDevotionArticleCount(this.nativeRef, categoryId);
        }

        public ArrayList<DevotionArticleEntity> getDevotionArticleEntityList(int categoryId, ArticleOrderType ascOrNot, int articleCount) {
            // categoryId, the ArticleOrderType and articleCount go to native code in that order.
            // Ordering and limiting the list happen there.
            return native_getDevotionArticleEntityList(this.nativeRef, categoryId, ascOrNot, articleCount);
        }
    }
}
