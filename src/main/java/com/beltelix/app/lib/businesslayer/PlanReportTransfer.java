/*
 * Sink for group plan reports; PlanBlImpl calls savePlanReportEntity, always with a list, which is
 * empty for an unknown group.
 */
package com.beltelix.app.lib.businesslayer;

public abstract class PlanReportTransfer {
    public abstract int savePlanReportEntity(java.util.ArrayList<GroupPlanReportEntity> groupPlanReportEntityList);

    public abstract int saveDailyReportEntity(GroupPlanDailyReportEntity groupPlanDailyReportEntity);

    public abstract int saveUserReportEntity(GroupPlanUserReportEntity groupPlanUserReportEntity);
}
