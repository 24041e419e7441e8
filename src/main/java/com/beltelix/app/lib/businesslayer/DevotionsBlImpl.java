/*
 * Answers two devotion queries from DevotionServer: a page of a category's articles and a single
 * category. Paging is by offset with a fixed page size, so a caller walks a category by passing
 * the number of articles it already holds.
 */
package com.beltelix.app.lib.businesslayer;

import java.util.ArrayList;

import server.DevotionServer;

/**
 * The program's DevotionsBl: categories and pages of articles come from the devotion server.
 */
public class DevotionsBlImpl extends DevotionsBl {
    /** Articles per page; the caller passes the number it already holds as the offset. */
    public static final int PAGE_SIZE = 8;

    @Override
    public ArrayList<DevotionArticleEntity> getDevotionArticleEntityList(int categoryId, ArticleOrderType order, int offset) {
        // Only ASC passes true, so DESC and a null order both ask for descending, unlike the audio
        // list, where null means ascending. Offsets run 0, 8 and 16 for the first three pages. The
        // result is copied into a new ArrayList that the caller may change.
        return new ArrayList<>(DevotionServer.get().articles(categoryId, order == ArticleOrderType.ASC, offset, PAGE_SIZE));
    }

    @Override
    public DevotionCategoryEntity getDevotionCategoryEntity(int categoryId) {
        // Returns the server's object directly; no copy or default is made here, so whatever the
        // server gives for an unknown id reaches the caller.
        return DevotionServer.get().category(categoryId);
    }

    @Override public int getDevotionArticleCount(int categoryId) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<DevotionCategoryEntity> getDevotionCategoryEntityList() { throw new UnsupportedOperationException(); }
    @Override public ArrayList<DevotionDailySentenceCategoryEntity> getDevotionDailySentenceCategoryEntityList() { throw new UnsupportedOperationException(); }
    @Override public ArrayList<DevotionDailySentenceEntity> getDevotionDailySentenceEntityList(int categoryId, int month) { throw new UnsupportedOperationException(); }
    @Override public DevotionDailySentenceEntity getDevotionDailySentenceEntity(int dateYear, int dateMonth, int dateDay) { throw new UnsupportedOperationException(); }
    @Override public DevotionDailySentenceEntity getDevotionDailySentenceEntityById(int itemId) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<DevotionArticleEntity> getDevotionArticleEntityListByDate(int dateYear, int dateMonth, int dateDay) { throw new UnsupportedOperationException(); }
    @Override public DevotionArticleEntity getDevotionLatestArticleEntity(int dateYear, int dateMonth, int dateDay, int category_id) { throw new UnsupportedOperationException(); }
    @Override public int getDevotionArticleContent(long articleID, ArticleDataTransfer callback) { throw new UnsupportedOperationException(); }
    @Override public int getDevotionArticleContentByDate(int dateYear, int dateMonth, int dateDay, int categoryId, ArticleDataTransfer callback) { throw new UnsupportedOperationException(); }
    @Override public int saveVisitedCategory(int category_id) { throw new UnsupportedOperationException(); }
    @Override public void syncVisitedCategoryArticle() { throw new UnsupportedOperationException(); }
    @Override public ArrayList<DateRangeEntity> getDevotionCategoryDateRange(int category_id) { throw new UnsupportedOperationException(); }
    @Override public void setDevotionArticlePercent(long articleId, int value) { throw new UnsupportedOperationException(); }
    @Override public int getDevotionArticlePercent(long articleId) { throw new UnsupportedOperationException(); }
}
