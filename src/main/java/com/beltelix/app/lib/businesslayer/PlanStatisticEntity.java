/*
 * Holds the statistics of one plan run as a mutable, serializable value: a plan reference, an
 * instance id, a start and end time, a day count and a group id. Values go in through either
 * constructor or the setters and come back unchanged through the getters. Nothing is checked or
 * derived.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

final public class PlanStatisticEntity implements Serializable
{
    /**
     * Stores each argument as given, with no null or range checks, so a null PlanEntity or an end
     * time before the start time is kept as is.
     */
    public PlanStatisticEntity(PlanEntity Plan,
                               String PlanInstanceId,
                               long StartTime,
                               long EndTime,
                               int Days,
                               String GroupId)
    {
        this.mPlan = Plan;
        this.mPlanInstanceId = PlanInstanceId;
        this.mStartTime = StartTime;
        this.mEndTime = EndTime;
        this.mDays = Days;
        this.mGroupId = GroupId;
    }

    public int getDays()
    {
        return mDays;
    }

    public long getEndTime()
    {
        return mEndTime;
    }

    public String getGroupId()
    {
        return mGroupId;
    }

    public PlanEntity getPlan()
    {
        return mPlan;
    }

    public String getPlanInstanceId()
    {
        return mPlanInstanceId;
    }

    public long getStartTime()
    {
        return mStartTime;
    }

    public void setDays(int value)
    {
        mDays = value;
    }

    public void setEndTime(long value)
    {
        mEndTime = value;
    }

    public void setGroupId(String value)
    {
        mGroupId = value;
    }

    public void setPlan(PlanEntity value)
    {
        mPlan = value;
    }

    public void setPlanInstanceId(String value)
    {
        mPlanInstanceId = value;
    }

    public void setStartTime(long value)
    {
        mStartTime = value;
    }

    @Override
    public String toString()
    {
        return "PlanStatisticEntity{" +
                "mPlan=" + mPlan +
                ",mPlanInstanceId=" + mPlanInstanceId +
                ",mStartTime=" + mStartTime +
                ",mEndTime=" + mEndTime +
                ",mDays=" + mDays +
                ",mGroupId=" + mGroupId +
                "}";
    }

    /**
     * Sets the strings to empty and the numbers to zero but leaves mPlan null, so getPlan returns
     * null and toString prints mPlan=null until setPlan is called.
     */
    public PlanStatisticEntity()
    {
        this.mPlanInstanceId = "";
        this.mStartTime = 0;
        this.mEndTime = 0;
        this.mDays = 0;
        this.mGroupId = "";
    }

    /**
     * These fields are package-private, so code in this package can write them directly without
     * going through the setters.
     */
    PlanEntity mPlan;
    String mPlanInstanceId;
    long mStartTime;
    long mEndTime;
    int mDays;
    String mGroupId;

    private static final long serialVersionUID = 148598431L;
}
