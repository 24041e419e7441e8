/*
 * Holds one catalog row in final fields. PlanBlImpl's plans() builds it from the plan table, which
 * refresh fills from the server, so keys the server left out show up here as empty strings or 0.
 * Being Serializable, an entity can be passed whole wherever serializable values are needed.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/** A reading plan of the catalog. */
public final class PlanEntity implements Serializable {
    final String mPlanId;
    final String mPlanName;
    final String mPicUrl;
    final int mPlanDays;
    final String mFileId;
    final int mCategoryId;

    public PlanEntity(String planId, String planName, String picUrl, int planDays, String fileId, int categoryId) {
        this.mPlanId = planId;
        this.mPlanName = planName;
        this.mPicUrl = picUrl;
        this.mPlanDays = planDays;
        this.mFileId = fileId;
        this.mCategoryId = categoryId;
    }

    public String getPlanId() { return mPlanId; }

    public String getPlanName() { return mPlanName; }

    public String getPicUrl() { return mPicUrl; }

    public int getPlanDays() { return mPlanDays; }

    public String getFileId() { return mFileId; }

    /** The category the plan is listed under; -1 for a user-designed plan. */
    public int getCategoryId() { return mCategoryId; }
}
