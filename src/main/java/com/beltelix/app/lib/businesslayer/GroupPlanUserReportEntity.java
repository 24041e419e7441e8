/*
 * Holds one member's day counts in final fields. PlanBlImpl builds it from the server's user
 * report, where a missing nickname becomes an empty string and missing counts become 0. Unlike
 * GroupPlanReportEntity it is not Serializable.
 */
package com.beltelix.app.lib.businesslayer;

/** One member's progress in a group plan. */
public final class GroupPlanUserReportEntity {
    final String mNickname;
    final int mPassedDays;
    final int mDoneDays;
    final int mExpiredDoneDays;

    public GroupPlanUserReportEntity(String nickname, int passedDays, int doneDays, int expiredDoneDays) {
        this.mNickname = nickname;
        this.mPassedDays = passedDays;
        this.mDoneDays = doneDays;
        this.mExpiredDoneDays = expiredDoneDays;
    }

    public String getNickname() { return mNickname; }

    public int getPassedDays() { return mPassedDays; }

    public int getDoneDays() { return mDoneDays; }

    public int getExpiredDoneDays() { return mExpiredDoneDays; }
}
