/*
 * Subclasses take a GroupPlanUserReportEntity in saveUserReportEntity and answer with an int.
 */
package com.beltelix.app.lib.businesslayer;

public abstract class UserReportTransfer {
    public abstract int saveUserReportEntity(GroupPlanUserReportEntity groupPlanUserReportEntity);
}
