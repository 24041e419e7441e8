/*
 * Serializable article record whose date is kept as three separate ints, year, month and day,
 * exactly as passed; nothing checks that they form a real date. The fields are public and
 * non-final, so code can write them directly as well as read them through the getters.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/**
 * One devotion article of a category, with the date it belongs to.
 */
final public class DevotionArticleEntity implements Serializable {
    public DevotionArticleEntity(long vArticleId, String vArticleTitle, int vCategoryId, int vDateYear, int vDateMonth, int vDateDay) {
        mArticleId = vArticleId;
        mArticleTitle = vArticleTitle;
        mCategoryId = vCategoryId;
        mDateYear = vDateYear;
        mDateMonth = vDateMonth;
        mDateDay = vDateDay;
    }

    public long getArticleId() { return mArticleId; }

    public String getArticleTitle() { return mArticleTitle; }

    public int getCategoryId() { return mCategoryId; }

    public int getDateYear() { return mDateYear; }

    public int getDateMonth() { return mDateMonth; }

    public int getDateDay() { return mDateDay; }

    public long mArticleId;
    public String mArticleTitle;
    public int mCategoryId;
    public int mDateYear;
    public int mDateMonth;
    public int mDateDay;
}
