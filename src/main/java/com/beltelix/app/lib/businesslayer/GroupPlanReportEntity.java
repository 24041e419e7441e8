/*
 * Holds one day's group plan figures in final fields. PlanBlImpl builds one per element of the
 * server's daily report array, so keys missing from an element become 0 through optInt and
 * optLong. Being Serializable, a list of them can be passed wherever serializable values are
 * needed.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/** One day of a group plan: members in all, done on the day, done later. */
public final class GroupPlanReportEntity implements Serializable {
    final int mDayId;
    final long mDayTime;
    final int mTotal;
    final int mDone;
    final int mExpiredDone;

    public GroupPlanReportEntity(int dayId, long dayTime, int total, int done, int expiredDone) {
        this.mDayId = dayId;
        this.mDayTime = dayTime;
        this.mTotal = total;
        this.mDone = done;
        this.mExpiredDone = expiredDone;
    }

    public int getDayId() { return mDayId; }

    public long getDayTime() { return mDayTime; }

    public int getTotal() { return mTotal; }

    public int getDone() { return mDone; }

    public int getExpiredDone() { return mExpiredDone; }
}
