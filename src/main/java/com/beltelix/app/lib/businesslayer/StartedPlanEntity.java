/*
 * Carries the state of one started plan as a mutable, serializable value: the plan and its
 * creator, identifiers, start time and day ids, progress and day counters, participant type, user
 * and approval-request counts, status, a group id and two flags. Fields are filled through the
 * full constructor or the setters and read back unchanged through the getters. No method checks or
 * derives a value, so keeping related fields such as FinishedDays and ExpiredDays consistent is up
 * to the caller.
 */
package com.beltelix.app.lib.businesslayer;

import java.io.Serializable;

/**
 * Final, so no subclass can add fields to this type or change its serialized form.
 */
final public class StartedPlanEntity implements Serializable
{
   /**
    * Assigns all eighteen arguments in parameter order without checks. Plan, ParticipantType,
    * Status and Creator are stored as references, so any later change made to those objects shows
    * through this entity.
    */
   public StartedPlanEntity(PlanEntity Plan,
                            String InstanceId,
                            String PlanNumber,
                            long StartTime,
                            int CurrentDayId,
                            int StartDayId,
                            float Progress,
                            int FinishedDays,
                            int ExpiredDays,
                            PlanParticipantType ParticipantType,
                            int UserCount,
                            StartedPlanStatusEntity Status,
                            boolean NeedApprove,
                            PlanUserEntity Creator,
                            int CreatorTimeZone,
                            int ApproveRequestCount,
                            String GroupId,
                            boolean UpgradeToGroup)
   {
      this.mPlan = Plan;
      this.mInstanceId = InstanceId;
      this.mPlanNumber = PlanNumber;
      this.mStartTime = StartTime;
      this.mCurrentDayId = CurrentDayId;
      this.mStartDayId = StartDayId;
      this.mProgress = Progress;
      this.mFinishedDays = FinishedDays;
      this.mExpiredDays = ExpiredDays;
      this.mParticipantType = ParticipantType;
      this.mUserCount = UserCount;
      this.mStatus = Status;
      this.mNeedApprove = NeedApprove;
      this.mCreator = Creator;
      this.mCreatorTimeZone = CreatorTimeZone;
      this.mApproveRequestCount = ApproveRequestCount;
      this.mGroupId = GroupId;
      this.mUpgradeToGroup = UpgradeToGroup;
   }

   public int getApproveRequestCount()
   {
      return mApproveRequestCount;
   }

   public PlanUserEntity getCreator()
   {
      return mCreator;
   }

   public int getCreatorTimeZone()
   {
      return mCreatorTimeZone;
   }

   public int getCurrentDayId()
   {
      return mCurrentDayId;
   }

   public int getExpiredDays()
   {
      return mExpiredDays;
   }

   public int getFinishedDays()
   {
      return mFinishedDays;
   }

   public String getGroupId()
   {
      return mGroupId;
   }

   public String getInstanceId()
   {
      return mInstanceId;
   }

   /**
    * Boolean fields are read through get-prefixed getters, here and in getUpgradeToGroup, not
    * through is-prefixed ones.
    */
   public boolean getNeedApprove()
   {
      return mNeedApprove;
   }

   public PlanParticipantType getParticipantType()
   {
      return mParticipantType;
   }

   public PlanEntity getPlan()
   {
      return mPlan;
   }

   public String getPlanNumber()
   {
      return mPlanNumber;
   }

   /**
    * Returns the float exactly as stored; this class enforces no range such as 0 to 1 or 0 to 100.
    */
   public float getProgress()
   {
      return mProgress;
   }

   public int getStartDayId()
   {
      return mStartDayId;
   }

   public long getStartTime()
   {
      return mStartTime;
   }

   public StartedPlanStatusEntity getStatus()
   {
      return mStatus;
   }

   public boolean getUpgradeToGroup()
   {
      return mUpgradeToGroup;
   }

   public int getUserCount()
   {
      return mUserCount;
   }

   public void setApproveRequestCount(int value)
   {
      mApproveRequestCount = value;
   }

   public void setCreator(PlanUserEntity value)
   {
      mCreator = value;
   }

   public void setCreatorTimeZone(int value)
   {
      mCreatorTimeZone = value;
   }

   public void setCurrentDayId(int value)
   {
      mCurrentDayId = value;
   }

   public void setExpiredDays(int value)
   {
      mExpiredDays = value;
   }

   public void setFinishedDays(int value)
   {
      mFinishedDays = value;
   }

   public void setGroupId(String value)
   {
      mGroupId = value;
   }

   public void setInstanceId(String value)
   {
      mInstanceId = value;
   }

   public void setNeedApprove(boolean value)
   {
      mNeedApprove = value;
   }

   public void setParticipantType(PlanParticipantType value)
   {
      mParticipantType = value;
   }

   public void setPlan(PlanEntity value)
   {
      mPlan = value;
   }

   public void setPlanNumber(String value)
   {
      mPlanNumber = value;
   }

   /**
    * Accepts any float, including negative values or NaN, since nothing is checked.
    */
   public void setProgress(float value)
   {
      mProgress = value;
   }

   public void setStartDayId(int value)
   {
      mStartDayId = value;
   }

   public void setStartTime(long value)
   {
      mStartTime = value;
   }

   public void setStatus(StartedPlanStatusEntity value)
   {
      mStatus = value;
   }

   public void setUpgradeToGroup(boolean value)
   {
      mUpgradeToGroup = value;
   }

   public void setUserCount(int value)
   {
      mUserCount = value;
   }

   @Override
   public String toString()
   {
      // Lists fields in constructor parameter order. Null references print as null, and mProgress
      // uses Java float formatting, for example 0.5 as 0.5 and 0 as 0.0.
      return "StartedPlanEntity{" +
      "mPlan=" + mPlan +
      ",mInstanceId=" + mInstanceId +
      ",mPlanNumber=" + mPlanNumber +
      ",mStartTime=" + mStartTime +
      ",mCurrentDayId=" + mCurrentDayId +
      ",mStartDayId=" + mStartDayId +
      ",mProgress=" + mProgress +
      ",mFinishedDays=" + mFinishedDays +
      ",mExpiredDays=" + mExpiredDays +
      ",mParticipantType=" + mParticipantType +
      ",mUserCount=" + mUserCount +
      ",mStatus=" + mStatus +
      ",mNeedApprove=" + mNeedApprove +
      ",mCreator=" + mCreator +
      ",mCreatorTimeZone=" + mCreatorTimeZone +
      ",mApproveRequestCount=" + mApproveRequestCount +
      ",mGroupId=" + mGroupId +
      ",mUpgradeToGroup=" + mUpgradeToGroup +
       "}";
   }

   /**
    * Sets the strings to empty and the numbers and flags to zero or false, but leaves mPlan,
    * mParticipantType, mStatus and mCreator null, so their getters return null until set.
    * mProgress is not assigned and keeps the Java default of 0.0f.
    */
   public StartedPlanEntity()
   {
      this.mInstanceId = "";
      this.mPlanNumber = "";
      this.mStartTime = 0;
      this.mCurrentDayId = 0;
      this.mStartDayId = 0;
      this.mFinishedDays = 0;
      this.mExpiredDays = 0;
      this.mUserCount = 0;
      this.mNeedApprove = false;
      this.mCreatorTimeZone = 0;
      this.mApproveRequestCount = 0;
      this.mGroupId = "";
      this.mUpgradeToGroup = false;
   }

   /**
    * These fields are package-private, so same-package code can write them directly, bypassing the
    * setters.
    */
   PlanEntity mPlan;
   String mInstanceId;
   String mPlanNumber;
   long mStartTime;
   int mCurrentDayId;
   int mStartDayId;
   float mProgress;
   int mFinishedDays;
   int mExpiredDays;
   PlanParticipantType mParticipantType;
   int mUserCount;
   StartedPlanStatusEntity mStatus;
   boolean mNeedApprove;
   PlanUserEntity mCreator;
   int mCreatorTimeZone;
   int mApproveRequestCount;
   String mGroupId;
   boolean mUpgradeToGroup;

   /**
    * Fixed so that serialized instances stay readable while the field layout stays compatible.
    * Changing it makes previously serialized data fail to deserialize.
    */
   private static final long serialVersionUID = 17100340653491L;
}
