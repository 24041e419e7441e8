/*
 * Serializable category record with public, non-final fields that the constructor sets and the
 * getters return unchanged. The calendar flag is an int, so any value other than 1 is stored as
 * given.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/**
 * A devotion category; calendarRelated 1 means its articles are read by date.
 */
final public class DevotionCategoryEntity implements Serializable {
    public DevotionCategoryEntity(int vCategoryId, String vCategoryName, int vCalendarRelated) {
        mCategoryId = vCategoryId;
        mCategoryName = vCategoryName;
        mCalendarRelated = vCalendarRelated;
    }

    public int getCategoryId() { return mCategoryId; }

    public String getCategoryName() { return mCategoryName; }

    public int getCalendarRelated() { return mCalendarRelated; }

    public int mCategoryId;
    public String mCategoryName;
    public int mCalendarRelated;
}
