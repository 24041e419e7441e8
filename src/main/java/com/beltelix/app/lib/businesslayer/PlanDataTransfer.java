/*
 * Sink that a PlanBl call hands its results to; PlanBlImpl passes server return codes to
 * saveReturnCode and the new group id to saveInstanceId.
 */
package com.beltelix.app.lib.businesslayer;

public abstract class PlanDataTransfer {
    public abstract int saveStartedPlanEntity(StartedPlanEntity startedPlanEntity);

    public abstract int saveReturnCode(int returnCode);

    public abstract int saveInstanceId(int returnCode, String planId);

    public abstract int savePlanNumber(String planNumber);

    public abstract int savePlanCode(String planCode);

    public abstract int savePlanUserEntityList(int returnCode, java.util.ArrayList<PlanUserEntity> planUserEntityList);
}
