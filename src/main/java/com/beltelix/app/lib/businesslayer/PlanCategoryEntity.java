/*
 * Category id and name read from plan_category; getPlanCategoryEntityList returns them in the
 * server's catalog order.
 */
package com.beltelix.app.lib.businesslayer;

public final class PlanCategoryEntity {
    final int mCategoryId;
    final String mCategoryName;

    public PlanCategoryEntity(int categoryId, String categoryName) {
        this.mCategoryId = categoryId;
        this.mCategoryName = categoryName;
    }

    public int getCategoryId() { return mCategoryId; }

    public String getCategoryName() { return mCategoryName; }
}
