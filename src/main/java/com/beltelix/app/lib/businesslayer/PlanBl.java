/*
 * Declares the reading-plan operations (读经计划) as an abstract class and provides one implementation
 * that passes every call to native code. The abstract methods cover system plans, started plans
 * and their daily status, custom plan rules, group plans with members and approvals, finished-plan
 * statistics, reports, and Bible book and chapter lists. CppProxy holds one native handle and
 * overrides each method by calling a matching private native method with that handle first, then
 * the caller's arguments in order, and returning the result unchanged. There is no Java-side
 * logic, caching or validation beyond the handle check. Instances come from the static native
 * create, and the handle is released at most once through destroy, either explicitly or from
 * finalize.
 */
package com.beltelix.app.lib.businesslayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 读经BL
 */
public abstract class PlanBl {

    /**
     * 以下是系统读经计划
     */

    /**
     * 系统获取的读经计划列表
     * @param pageNumber 分页的第N页
     * @param pageSize 每页有多少读经计划
     * @return ArrayList<PlanEntity> 每页的读经计划列表
     */
    public abstract ArrayList<PlanEntity> getPlanEntityList(int pageNumber, int pageSize);

    /**
     * 获取所有满足条件的读经计划条目数
     * @param planFlag 读经计划标志
     * @return int
     */
    public abstract int getPlanCount(int planFlag);

    /**
     * 获取单个读经计划的信息
     * @param planId 读经计划Id
     * @return PlanEntity
     */
    public abstract PlanEntity getPlanEntity(String planId);

    /**
     * 获取读经计划一天的明细列表
     * @param planId 读经计划Id
     * @param dayId 读经计划第几天
     * @return ArrayList<PlanDetailEntity>
     */
    public abstract ArrayList<PlanDetailEntity> getPlanDetailEntityList(String planId, int dayId);

    /**
     * 获取读经计划分类列表
     * @param planId 读经计划Id
     * @param dayId 读经计划第几天
     * @return ArrayList<PlanCategoryEntity>
     */
    public abstract ArrayList<PlanCategoryEntity> getPlanCategoryEntityList(String planId, int dayId);

    /**
     * 获取读经计划分类下的数量
     * @param planId 读经计划Id
     * @return int
     */
    public abstract int getPlanCategoryCount(String planId);

    /**
     * 获取读经计划的阅读内容
     * @param planId 读经计划Id
     * @param date 读经计划日期
     * @return PlanArticle 读经计划的阅读内容
     */
    public abstract PlanArticle getPlanArticle(String planId, long date);

    /**
     * 获取读经计划的阅读内容格式化文本内容
     * @param planId 读经计划Id
     * @param date 读经计划日期
     * @return FormatText 读经计划的阅读内容
     */
    public abstract FormatText getPlanArticleFormatText(String planId, long date);

    /**
     * 终止读经计划
     * @param planId 读经计划Id
     * @return int
     */
    public abstract int terminatePlan(String planId);

    /**
     * 删除读经计划
     * @param planId 读经计划Id
     * @return int
     */
    public abstract int deleteCustomPlan(String planId);

    /**
     * 获取一个已开始的读经计划扩展信息
     * @param type 参与者类型
     * @param planId 读经计划Id
     * @return StartedPlanStatusEntity
     */
    public abstract StartedPlanStatusEntity getStartedPlanStatusEntity(PlanParticipantType type, String planId);

    /**
     * 获取已开始的读经计划的每天的状态列表
     * @param type 参与者类型
     * @param planId 读经计划Id
     * @param beginDate 开始日期
     * @param days 天数
     * @return HashMap<Integer, PlanDayStatus> 每天的状态
     */
    public abstract HashMap<Integer, PlanDayStatus> getStartedPlanStatusList(PlanParticipantType type, String planId, long beginDate, int days);

    /**
     * 是否有过期的项
     * @param type 参与者类型
     * @param planId 读经计划Id
     * @return bool
     */
    public abstract boolean hasExpiredItem(PlanParticipantType type, String planId);
    /**
     * 以下是自定义读经计划
     */

    /**
     * 根据读经计划ID获取读经计划信息
     * @param planId 读经计划ID
     * @return CustomPlanEntity
     */
    public abstract CustomPlanEntity getCustomPlanEntity(String planId);

    /**
     * 已开始的读经计划今天是第几天
     * @param type 参与者类型
     * @param planId 读经计划Id
     * @return int
     */
    public abstract int getStartedPlanDaysCount(PlanParticipantType type, String planId);

    /**
     * 获取已完成天数
     * @param type 参与者类型
     * @param planId 读经计划Id
     * @return int
     */
    public abstract int getPlanFinishedDaysCount(PlanParticipantType type, String planId);

    /**
     * 获取已开始的读经计划
     * @param limitRate 进度限制
     * @return ArrayList<StartedPlanEntity>  参与者查询的读经计划列表
     */
    public abstract ArrayList<StartedPlanEntity> getStartedPersonalPlanList(int limitRate);

    /**
     * 获取已开始的读经计划条数
     * @return int 参与者查询的读经计划条数
     */
    public abstract int getStartedPersonalPlanCount();

    /**
     * 获取已开始的读经计划
     * @param isExcludeAdmin 是否排除管理员
     * @param countPerPage 每页有多少读经计划
     * @return ArrayList<StartedPlanEntity> 参与者查询的读经计划列表
     */
    public abstract ArrayList<StartedPlanEntity> getStartedGroupPlanList(boolean isExcludeAdmin, int countPerPage);

    /**
     * 获取已开始的读经计划条数
     * @return int 参与者查询的读经计划条数
     */
    public abstract int getStartedGroupPlanCount(boolean isExcludeAdmin);

    /**
     * 获取已开始的读经计划
     * @param type 所有、个人、组
     * @param planId 读经计划Id
     * @return StartedPlanEntity
     */
    public abstract StartedPlanEntity getStartedPlanEntity(PlanParticipantType type, String planId);

    /**
     * 开始一个新的读经计划
     * @return String
     */
    public abstract String startPlan(String planId, int earliestDate);

    /**
     * 调整一个计划的开始日期
     * @return String
     */
    public abstract String adjustPlanStartDay(String beginDate, int earliestDate);

     /**
      * 获取以日期为分日内容
     * @param type 所有、个人、组
      * @param planId 读经计划Id
      * @param date 读经计划日期
      * @return ArrayList<PlanDetailEntity>
      */
     public abstract ArrayList<PlanDetailEntity> getStartedPlanDetailEntityListByDate(PlanParticipantType type, String planId, long date);
     /**
      * 获取以第几天为分日内容
     * @param type 所有、个人、组
      * @param planId 读经计划Id
      * @param dayId 读经计划第几天
      * @return ArrayList<PlanDetailEntity>
      */
     public abstract ArrayList<PlanDetailEntity> getStartedPlanDetailEntityListByDayid(PlanParticipantType type, String planId, int dayId);
     /**
      * 获取过期的读经计划明细
      * @param type 所有、个人、组
      * @param planId 读经计划Id
      * @param date 读经计划日期
      * @return ArrayList<ArrayList<PlanDetailEntity>>
      */
     public abstract ArrayList<ArrayList<PlanDetailEntity>> getExpiredPlanDetailEntityList(PlanParticipantType type, String planId, long date);

    /**
     * 更新读经计划完成状态
     * @param type 所有、个人、组
     * @param detail 读经计划细节内容
     * @return int
     */
    public abstract int updateStartedPlanDetailStatus(PlanParticipantType type, PlanDetailEntity detail);


    // 自定义读经计划模型
    public abstract CustomPlanRuleEntity parseCustomPlanRule(String planId);
    /**
     * Takes only a plan id and returns a plain int. The override forwards the id and returns the
     * native result as is, so any meaning of zero or negative values is set by the implementation.
     */
    public abstract int getCustomPlanChapterCount(String planId);
    /**
     * Takes the same (planId, dayId) pair as getPlanDetailEntityList but returns a list of lists
     * of rule items. How entries are grouped into the inner lists is decided entirely by the
     * implementation; the Java layer passes the nested structure back untouched.
     */
    public abstract ArrayList<ArrayList<CustomPlanRuleItem>> getCustomPlanDailyRules(String planId, int dayId);

    /**
     * Takes a whole CustomPlanEntity, the type getCustomPlanEntity returns, and yields a String.
     * The override passes the caller's object reference itself to native code rather than a
     * Java-side copy.
     */
    public abstract String saveCustomPlanRule(CustomPlanEntity entity);
    /**
     * Accepts the CustomPlanRuleEntity type that parseCustomPlanRule returns, so the result of
     * parsing a plan id can be passed straight in to get this int.
     */
    public abstract int getBookChapterScope(CustomPlanRuleEntity ruleEntity);

    /**
     * 以下是组读经计划
     */
    public abstract int syncGroupPlan(PlanDataTransfer transfer);
    /**
     * This method and getGroupPlanEntityFromServer have identical parameter lists: a group key
     * string and a PlanDataTransfer, returning an int. Both overrides hand the same transfer
     * reference the caller supplied to native code.
     */
    public abstract int getGroupPlanByNumber(String groupPlanNumber, PlanDataTransfer transfer);
    public abstract int getGroupPlanEntityFromServer(String groupPlanNumber, PlanDataTransfer transfer);
    /**
     * Arguments reach native code in the declared order: plan id, the int, the long, the memo
     * text, the public flag, then the transfer. The override renames some parameters but keeps
     * their types and positions, so callers must follow this order.
     */
    public abstract int createGroupPlan(String planId, int attendDays, long alignTime, String planMemo, boolean isPublic, PlanDataTransfer transfer);
    public abstract int terminateGroupPlan(String groupPlanNumber, PlanDataTransfer transfer);
    /**
     * Unlike its group-plan neighbours, this takes a single string and no transfer object, so the
     * native result is only the returned int.
     */
    public abstract int confirmGroupPlanNotification(String groupPlanNotificationId);
    /**
     * The free-text context string is forwarded together with the group number and the transfer,
     * unchanged and with no null or length check on the Java side.
     */
    public abstract int applyGroupPlan(String groupPlanNumber, String context, PlanDataTransfer transfer);
    public abstract int quitGroupPlan(String groupPlanNumber, PlanDataTransfer transfer);
    public abstract ArrayList<PlanApproveEntity> getApproveRequestList(String groupId);
    /**
     * One PlanApproveResult applies to the whole list of ids, so a single call approves or rejects
     * several requests the same way. The list reference is passed to native code without a
     * Java-side copy.
     */
    public abstract int sendApproveRequest(String groupId, ArrayList<String> numbers, PlanApproveResult result/*to approve or no*/, PlanDataTransfer transfer);
    /**
     * Pairs with getGroupPlanUserEntityList; both take the same group key, and the count can be
     * used to size the paged list requests.
     */
    public abstract int getGroupPlanUserCount(String groupPlanNumber);
    public abstract ArrayList<PlanUserEntity> getGroupPlanUserEntityList(String groupPlanNumber, int pagecount);
    public abstract PlanUserEntity getGroupPlanUserEntity(String groupPlanNumber, String groupPlanOwner);
    /**
     * The search text is passed through as given; an empty or null string is not special-cased
     * here.
     */
    public abstract ArrayList<PlanUserEntity> searchGroupPlanUser(String groupPlanNumber, String _userInfo);
    /**
     * Takes a list of user ids so several members can be removed in one call, with the transfer
     * object forwarded alongside.
     */
    public abstract int removeGroupPlanUser(String groupPlanNumber, ArrayList<String> userIdList, PlanDataTransfer transfer);
    public abstract int getGroupPlanOnlineUserList(String groupPlanNumber, PlanDataTransfer transfer);
    /**
     * Takes only one user string and no group number or transfer, unlike
     * getGroupPlanOnlineUserList, which takes both.
     */
    public abstract int removeGroupPlanOnlineUser(String groupPlanOwnerEmail);

    /**
     * Sorting is chosen by the ReportOrderType and the desc flag; together with UserOverviewType,
     * all three are forwarded unchanged along with a report-specific transfer object.
     */
    public abstract int getGroupPlanUserOverview(String groupPlanNumber, UserOverviewType overviewType, ReportOrderType orderType, boolean desc, UserOverviewReportTransfer transfer);
    /**
     * This list method takes only a page size, while getFinishedGroupPlanList also takes the
     * isExcludeAdmin flag.
     */
    public abstract ArrayList<PlanStatisticEntity> getFinishedAllGroupPlanList(int countPerPage);
    /**
     * The count and list methods for finished group plans take the same isExcludeAdmin flag, so a
     * count and its list agree only when both receive the same value.
     */
    public abstract int getFinishedGroupPlanCount(boolean isExcludeAdmin);
    public abstract ArrayList<PlanStatisticEntity> getFinishedGroupPlanList(boolean isExcludeAdmin, int countPerPage);
    /**
     * The personal count and list have no admin flag, mirroring getStartedPersonalPlanCount and
     * getStartedPersonalPlanList.
     */
    public abstract int getFinishedPersonalPlanCount();
    public abstract ArrayList<PlanStatisticEntity> getFinishedPersonalPlanList(int countPerPage);
    /**
     * Each report method pairs with its own transfer type (plan, daily, user), so callers need the
     * matching transfer class for each report.
     */
    public abstract int getGroupPlanReportEntity(String groupId, int beginDate, PlanReportTransfer transfer);
    /**
     * The int is a day index, the same kind of value getPlanDetailEntityList takes as dayId.
     */
    public abstract int getGroupPlanDailyReportEntity(String groupId, int dayId, DailyReportTransfer transfer);
    public abstract int getGroupPlanUserReportEntity(String groupId, String userId, UserReportTransfer transfer);

    /**
     * Takes no arguments; the book list returned here can drive calls to
     * getBibleChapterEntityList.
     */
    public abstract ArrayList<BibleBookEntity> getBibleBookEntityList();
    /**
     * The single string selects which chapters are returned; the override names this parameter
     * book and forwards it unchanged.
     */
    public abstract ArrayList<BibleChapterEntity> getBibleChapterEntityList(String bible);

    /**
     * The only factory in this class; the returned object is in practice a CppProxy built on the
     * native side, since the Java code never calls the private constructor itself.
     */
    public static native PlanBl create(Platform platform);

    /**
     * Implements every abstract method of PlanBl; the compiler requires this because the class is
     * final and not abstract. Each override is a one-line delegation with no state of its own
     * beyond the handle and the destroyed flag.
     */
    public static final class CppProxy extends PlanBl
    {
        /**
         * The native handle, set once and never reassigned. It is the first argument of every
         * native call, so all calls on one proxy reach the same native object.
         */
        private final long nativeRef;
        /**
         * Records whether the native object has already been released. It is atomic so that
         * destroy and finalize, possibly on different threads, agree on which call does the
         * release.
         */
        private final AtomicBoolean destroyed = new AtomicBoolean(false);

        /**
         * Private, so Java code outside this class cannot create proxies; native code builds them
         * through JNI with a handle it owns.
         */
        private CppProxy(long nativeRef)
        {
            // A zero handle is rejected at once with a RuntimeException, so no proxy ever exists
            // with a zero nativeRef.
            if (nativeRef == 0) throw new RuntimeException("nativeRef is zero");
            this.nativeRef = nativeRef;
        }

        /**
         * Releases the native object; may be called more than once, and only the first call has
         * any effect.
         */
        public void destroy()
        {
            // getAndSet reads the old value and stores true in one atomic step. The first caller
            // sees false, and every later or concurrent caller sees true.
            boolean destroyed = this.destroyed.getAndSet(true);
            // Only the call that flipped the flag from false to true reaches nativeDestroy, so a
            // handle is released at most once even when destroy runs explicitly and again from
            // finalize.
            if (!destroyed) nativeDestroy(this.nativeRef);
        }
        /**
         * Runs when the garbage collector finalizes the proxy, so a handle is still released if
         * callers forget destroy; if destroy already ran, the flag makes this a no-op.
         */
        public void finalize() throws java.lang.Throwable
        {
            destroy();
            // Called after destroy so that the superclass finalization still runs once the native
            // release has been attempted.
            super.finalize();
        }

        /**
         * This is the pattern every override follows: pass this.nativeRef first, then the caller's
         * arguments in their declared order, and return the native result unchanged.
         */
        @Override
        public ArrayList<PlanEntity> getPlanEntityList(int pageNumber, int pageSize)
        {
            return native_getPlanEntityList(this.nativeRef, pageNumber, pageSize);
        }
        private native ArrayList<PlanEntity> native_getPlanEntityList(long _nativeRef, int pageNumber, int pageSize);

        /**
         * planFlag is passed through as a raw int; which flag values are valid is decided on the
         * native side.
         */
        @Override
        public int getPlanCount(int planFlag)
        {
            return native_getPlanCount(this.nativeRef, planFlag);
        }
        private native int native_getPlanCount(long _nativeRef, int planFlag);

        @Override
        public PlanEntity getPlanEntity(String planId)
        {
            return native_getPlanEntity(this.nativeRef, planId);
        }
        private native PlanEntity native_getPlanEntity(long _nativeRef, String planId);

        @Override
        public ArrayList<PlanDetailEntity> getPlanDetailEntityList(String planId, int dayId)
        {
            return native_getPlanDetailEntityList(this.nativeRef, planId, dayId);
        }
        private native ArrayList<PlanDetailEntity> native_getPlanDetailEntityList(long _nativeRef, String planId, int dayId);

        @Override
        public ArrayList<PlanCategoryEntity> getPlanCategoryEntityList(String planId, int dayId)
        {
            return native_getPlanCategoryEntityList(this.nativeRef, planId, dayId);
        }
        private native ArrayList<PlanCategoryEntity> native_getPlanCategoryEntityList(long _nativeRef, String planId, int dayId);

        @Override
        public int getPlanCategoryCount(String planId)
        {
            return native_getPlanCategoryCount(this.nativeRef, planId);
        }
        private native int native_getPlanCategoryCount(long _nativeRef, String planId);

        /**
         * The second argument is renamed articleId here, while the abstract declaration calls it
         * date. Both are long, and the same value is forwarded unchanged.
         */
        @Override
        public PlanArticle getPlanArticle(String planId, long articleId)
        {
            return native_getPlanArticle(this.nativeRef, planId, articleId);
        }
        private native PlanArticle native_getPlanArticle(long _nativeRef, String planId, long articleId);

        /**
         * Same arguments as getPlanArticle, but the result type is FormatText, so the caller gets
         * the formatted form of the same plan and date key.
         */
        @Override
        public FormatText getPlanArticleFormatText(String planId, long articleId)
        {
            return native_getPlanArticleFormatText(this.nativeRef, planId, articleId);
        }
        private native FormatText native_getPlanArticleFormatText(long _nativeRef, String planId, long articleId);

        /**
         * Declared in the same order as its abstract counterpart; native methods are matched by
         * name and signature, so declaration order inside the class does not matter.
         */
        @Override
        public int deleteCustomPlan(String planId)
        {
            return native_deleteCustomPlan(this.nativeRef, planId);
        }
        private native int native_deleteCustomPlan(long _nativeRef, String planId);

        /**
         * The participant type enum object is passed to native code as is; no mapping to an int
         * happens on the Java side.
         */
        @Override
        public StartedPlanStatusEntity getStartedPlanStatusEntity(PlanParticipantType planParticipantType, String planId)
        {
            return native_getStartedPlanStatusEntity(this.nativeRef, planParticipantType, planId);
        }
        private native StartedPlanStatusEntity native_getStartedPlanStatusEntity(long _nativeRef, PlanParticipantType planParticipantType, String planId);

        /**
         * Returns a HashMap keyed by Integer. The key range follows from beginDate and days as the
         * implementation computes them, for example up to days entries for one call.
         */
        @Override
        public HashMap<Integer, PlanDayStatus> getStartedPlanStatusList(PlanParticipantType planParticipantType, String planId, long beginDate, int days)
        {
            return native_getStartedPlanStatusList(this.nativeRef, planParticipantType, planId, beginDate, days);
        }

        private native HashMap<Integer, PlanDayStatus> native_getStartedPlanStatusList(long _nativeRef, PlanParticipantType planParticipantType, String planId, long beginDate, int days);

        /**
         * The boolean from native code is returned directly, so a caller can check it before
         * calling getExpiredPlanDetailEntityList for the same type and plan.
         */
        @Override
        public boolean hasExpiredItem(PlanParticipantType planParticipantType, String planId)
        {
            return native_hasExpiredItem(this.nativeRef, planParticipantType, planId);
        }

        private native boolean native_hasExpiredItem(long _nativeRef, PlanParticipantType planParticipantType, String planId);

        @Override
        public int getStartedPersonalPlanCount()
        {
            return native_getStartedPersonalPlanCount(this.nativeRef);
        }

        private native int native_getStartedPersonalPlanCount(long _nativeRef);

        /**
         * limitRate is forwarded unchanged; its unit and valid range are set by the
         * implementation.
         */
        @Override
        public ArrayList<StartedPlanEntity> getStartedPersonalPlanList(int limitRate)
        {
            return native_getStartedPersonalPlanList(this.nativeRef, limitRate);
        }
        
        private native ArrayList<StartedPlanEntity> native_getStartedPersonalPlanList(long _nativeRef, int limitRate);

        @Override
        public StartedPlanEntity getStartedPlanEntity(PlanParticipantType type, String planId)
        {
            return native_getStartedPlanEntity(this.nativeRef, type, planId);
        }

        private native StartedPlanEntity native_getStartedPlanEntity(long _nativeRef, PlanParticipantType type, String planId);

        @Override
        public int getStartedGroupPlanCount(boolean isExcludeAdmin)
        {
            return native_getStartedGroupPlanCount(this.nativeRef, isExcludeAdmin);
        }

        private native int native_getStartedGroupPlanCount(long _nativeRef, boolean isExcludeAdmin);

        /**
         * The isExcludeAdmin flag is shared with getStartedGroupPlanCount, so paging logic should
         * pass the same value to both.
         */
        @Override
        public ArrayList<StartedPlanEntity> getStartedGroupPlanList(boolean isExcludeAdmin, int countPerPage)
        {
            return native_getStartedGroupPlanList(this.nativeRef, isExcludeAdmin, countPerPage);
        }

        private native ArrayList<StartedPlanEntity> native_getStartedGroupPlanList(long _nativeRef, boolean isExcludeAdmin, int countPerPage);

        @Override
        public int getPlanFinishedDaysCount(PlanParticipantType participantsType, String planId)
        {
            return native_getPlanFinishedDaysCount(this.nativeRef, participantsType, planId);
        }

        private native int native_getPlanFinishedDaysCount(long _nativeRef, PlanParticipantType participantsType, String planId);

        /**
         * Both this and getPlanFinishedDaysCount take the same (type, planId) pair, so callers can
         * compare the day counts for one plan.
         */
        @Override
        public int getStartedPlanDaysCount(PlanParticipantType participantsType, String planId)
        {
            return native_getStartedPlanDaysCount(this.nativeRef, participantsType, planId);
        }

        private native int native_getStartedPlanDaysCount(long _nativeRef, PlanParticipantType participantsType, String planId);

        /**
         * The long date selects the day; the sibling method below selects by day number instead,
         * and both return the same detail entity type.
         */
        @Override
        public ArrayList<PlanDetailEntity> getStartedPlanDetailEntityListByDate(PlanParticipantType planParticipantType, String planId, long date)
        {
            return native_getStartedPlanDetailEntityListByDate(this.nativeRef, planParticipantType, planId, date);
        }

        private native ArrayList<PlanDetailEntity> native_getStartedPlanDetailEntityListByDate(long _nativeRef, PlanParticipantType planParticipantType, String planId, long date);

        @Override
        public ArrayList<PlanDetailEntity> getStartedPlanDetailEntityListByDayid(PlanParticipantType planParticipantType, String planId, int dayId)
        {
            return native_getStartedPlanDetailEntityListByDayid(this.nativeRef, planParticipantType, planId, dayId);
        }

        private native ArrayList<PlanDetailEntity> native_getStartedPlanDetailEntityListByDayid(long _nativeRef, PlanParticipantType planParticipantType, String planId, int dayId);

        /**
         * Parameter named beginDate here and date in the abstract declaration; the same long is
         * forwarded. The result is a list of lists, whose grouping comes from the implementation.
         */
        @Override
        public ArrayList<ArrayList<PlanDetailEntity>> getExpiredPlanDetailEntityList(PlanParticipantType planParticipantType, String planId, long beginDate)
        {
            return native_getExpiredPlanDetailEntityList(this.nativeRef, planParticipantType, planId, beginDate);
        }

        private native ArrayList<ArrayList<PlanDetailEntity>> native_getExpiredPlanDetailEntityList(long _nativeRef, PlanParticipantType planParticipantType, String planId, long beginDate);

        /**
         * Sends the whole detail entity object to native code, not just its id, so the fields the
         * caller has set on the entity are what native code receives.
         */
        @Override
        public int updateStartedPlanDetailStatus(PlanParticipantType planParticipantType, PlanDetailEntity entity)
        {
            return native_updateStartedPlanDetailStatus(this.nativeRef, planParticipantType, entity);
        }

        private native int native_updateStartedPlanDetailStatus(long _nativeRef, PlanParticipantType planParticipantType, PlanDetailEntity entity);

        @Override
        public int terminatePlan(String planId)
        {
            return native_terminatePlan(this.nativeRef, planId);
        }

        private native int native_terminatePlan(long _nativeRef, String planId);

        /**
         * The int is named beginDay here and earliestDate in the abstract declaration; either way
         * it is forwarded as the third native argument, and the returned String comes back
         * unchanged.
         */
        @Override
        public String startPlan(String planId, int beginDay)
        {
            return native_startPlan(this.nativeRef, planId, beginDay);
        }

        private native String native_startPlan(long _nativeRef, String planId, int beginDay);

        /**
         * The first argument is a String even though it is named a date; it is forwarded as is,
         * with no parsing on the Java side.
         */
        @Override
        public String adjustPlanStartDay(String beginDate, int earliestDate)
        {
            return native_adjustPlanStartDay(this.nativeRef, beginDate, earliestDate);
        }

        private native String native_adjustPlanStartDay(long _nativeRef, String beginDate, int earliestDate);

        @Override
        public CustomPlanEntity getCustomPlanEntity(String planId)
        {
            return native_getCustomPlanEntity(this.nativeRef, planId);
        }

        private native CustomPlanEntity native_getCustomPlanEntity(long _nativeRef, String planId);

        /**
         * The transfer object is the only argument besides the handle; whatever it carries in or
         * out is handled on the native side.
         */
        @Override
        public int syncGroupPlan(PlanDataTransfer transfer)
        {
            return native_syncGroupPlan(this.nativeRef, transfer);
        }

        private native int native_syncGroupPlan(long _nativeRef, PlanDataTransfer transfer);

        /**
         * Shares its signature with getGroupPlanByNumber below; the two differ only in which
         * native entry point receives the call.
         */
        @Override
        public int getGroupPlanEntityFromServer(String groupId, PlanDataTransfer transfer)
        {
            return native_getGroupPlanEntityFromServer(this.nativeRef, groupId, transfer);
        }

        private native int native_getGroupPlanEntityFromServer(long _nativeRef, String groupId, PlanDataTransfer transfer);

        @Override
        public int getGroupPlanByNumber(String groupId, PlanDataTransfer transfer)
        {
            return native_getGroupPlanByNumber(this.nativeRef, groupId, transfer);
        }

        private native int native_getGroupPlanByNumber(long _nativeRef, String groupId, PlanDataTransfer transfer);

        @Override
        public int getGroupPlanOnlineUserList(String groupId, PlanDataTransfer transfer)
        {
            return native_getGroupPlanOnlineUserList(this.nativeRef, groupId, transfer);
        }

        private native int native_getGroupPlanOnlineUserList(long _nativeRef, String groupId, PlanDataTransfer transfer);

        /**
         * Its native counterpart is declared further down, after getGroupPlanUserOverview; the
         * placement has no effect because JNI binds by name and signature.
         */
        @Override
        public int removeGroupPlanOnlineUser(String userid)
        {
            return native_removeGroupPlanOnlineUser(this.nativeRef, userid);
        }
        /**
         * All six caller arguments, including both enum values and the desc flag, are forwarded in
         * order after the handle.
         */
        @Override
        public int getGroupPlanUserOverview(String groupId, UserOverviewType overviewType, ReportOrderType orderType, boolean desc, UserOverviewReportTransfer transfer)
        {
            return native_getGroupPlanUserOverview(this.nativeRef, groupId, overviewType, orderType, desc, transfer);
        }

        private native int native_getGroupPlanUserOverview(long _nativeRef, String groupId, UserOverviewType overviewType, ReportOrderType orderType, boolean desc, UserOverviewReportTransfer transfer);
        /**
         * Backs removeGroupPlanOnlineUser above.
         */
        private native int native_removeGroupPlanOnlineUser(long _nativeRef, String userid);

        /**
         * The list reference is passed to native code as is, with no Java-side copy; an empty list
         * is forwarded like any other.
         */
        @Override
        public int removeGroupPlanUser(String groupId, ArrayList<String> userNumberList, PlanDataTransfer transfer)
        {
            return native_removeGroupPlanUser(this.nativeRef, groupId, userNumberList, transfer);
        }

        private native int native_removeGroupPlanUser(long _nativeRef, String groupId, ArrayList<String> userNumberList, PlanDataTransfer transfer);

        @Override
        public ArrayList<PlanUserEntity> searchGroupPlanUser(String groupId, String _userInfo)
        {
            return native_searchGroupPlanUser(this.nativeRef, groupId, _userInfo);
        }

        private native ArrayList<PlanUserEntity> native_searchGroupPlanUser(long _nativeRef, String groupId, String _userInfo);

        @Override
        public PlanUserEntity getGroupPlanUserEntity(String groupId, String groupPlanUser)
        {
            return native_getGroupPlanUserEntity(this.nativeRef, groupId, groupPlanUser);
        }

        private native PlanUserEntity native_getGroupPlanUserEntity(long _nativeRef, String groupId, String groupPlanUser);

        @Override
        public ArrayList<PlanUserEntity> getGroupPlanUserEntityList(String groupId, int pagecount)
        {
            return native_getGroupPlanUserEntityList(this.nativeRef, groupId, pagecount);
        }

        private native ArrayList<PlanUserEntity> native_getGroupPlanUserEntityList(long _nativeRef, String groupId, int pagecount);

        @Override
        public int getGroupPlanUserCount(String groupId)
        {
            return native_getGroupPlanUserCount(this.nativeRef, groupId);
        }

        private native int native_getGroupPlanUserCount(long _nativeRef, String groupId);

        @Override
        public ArrayList<PlanApproveEntity> getApproveRequestList(String groupId)
        {
            return native_getApproveRequestList(this.nativeRef, groupId);
        }

        private native ArrayList<PlanApproveEntity> native_getApproveRequestList(long _nativeRef, String groupId);

        /**
         * A single approval result goes to native code together with the whole id list.
         */
        @Override
        public int sendApproveRequest(String groupId, ArrayList<String> numbers, PlanApproveResult result, PlanDataTransfer transfer)
        {
            return native_sendApproveRequest(this.nativeRef, groupId, numbers, result, transfer);
        }

        private native int native_sendApproveRequest(long _nativeRef, String groupId, ArrayList<String> numbers, PlanApproveResult result, PlanDataTransfer transfer);

        @Override
        public int quitGroupPlan(String groupId, PlanDataTransfer transfer)
        {
            return native_quitGroupPlan(this.nativeRef, groupId, transfer);
        }

        private native int native_quitGroupPlan(long _nativeRef, String groupId, PlanDataTransfer transfer);

        @Override
        public int applyGroupPlan(String groupId, String context, PlanDataTransfer transfer)
        {
            return native_applyGroupPlan(this.nativeRef, groupId, context, transfer);
        }

        private native int native_applyGroupPlan(long _nativeRef, String groupId, String context, PlanDataTransfer transfer);

        @Override
        public int confirmGroupPlanNotification(String userId)
        {
            return native_confirmGroupPlanNotification(this.nativeRef, userId);
        }

        private native int native_confirmGroupPlanNotification(long _nativeRef, String userId);

        @Override
        public int terminateGroupPlan(String groupId, PlanDataTransfer transfer)
        {
            return native_terminateGroupPlan(this.nativeRef, groupId, transfer);
        }

        private native int native_terminateGroupPlan(long _nativeRef, String groupId, PlanDataTransfer transfer);

        /**
         * Two parameters are renamed (attendTime, planMeno) relative to the abstract declaration;
         * types and positions are unchanged, so the native call still gets plan id, int, long,
         * memo, flag and transfer in that order.
         */
        @Override
        public int createGroupPlan(String planId, int attendTime, long alignTime, String planMeno, boolean isPublic, PlanDataTransfer transfer)
        {
            return native_createGroupPlan(this.nativeRef, planId, attendTime, alignTime, planMeno, isPublic, transfer);
        }

        private native int native_createGroupPlan(long _nativeRef, String planId, int attendTime, long alignTime, String planMeno, boolean isPublic, PlanDataTransfer transfer);

        @Override
        public ArrayList<PlanStatisticEntity> getFinishedAllGroupPlanList(int countPerPage)
        {
            return native_getFinishedAllGroupPlanList(this.nativeRef, countPerPage);
        }

        private native ArrayList<PlanStatisticEntity> native_getFinishedAllGroupPlanList(long _nativeRef, int countPerPage);

        @Override
        public int getFinishedGroupPlanCount(boolean isExcludeAdmin)
        {
            return native_getFinishedGroupPlanCount(this.nativeRef, isExcludeAdmin);
        }

        private native int native_getFinishedGroupPlanCount(long _nativeRef, boolean isExcludeAdmin);

        @Override
        public ArrayList<PlanStatisticEntity> getFinishedGroupPlanList(boolean isExcludeAdmin, int countPerPage)
        {
            return native_getFinishedGroupPlanList(this.nativeRef, isExcludeAdmin, countPerPage);
        }

        private native ArrayList<PlanStatisticEntity> native_getFinishedGroupPlanList(long _nativeRef, boolean isExcludeAdmin, int countPerPage);

        @Override
        public int getFinishedPersonalPlanCount()
        {
            return native_getFinishedPersonalPlanCount(this.nativeRef);
        }

        private native int native_getFinishedPersonalPlanCount(long _nativeRef);

        @Override
        public ArrayList<PlanStatisticEntity> getFinishedPersonalPlanList(int countPerPage)
        {
            return native_getFinishedPersonalPlanList(this.nativeRef, countPerPage);
        }

        private native ArrayList<PlanStatisticEntity> native_getFinishedPersonalPlanList(long _nativeRef, int countPerPage);

        /**
         * The int is named countPerPage here and beginDate in the abstract declaration; the value
         * is forwarded untouched as the third native argument.
         */
        @Override
        public int getGroupPlanReportEntity(String groupId, int countPerPage, PlanReportTransfer transfer)
        {
            return native_getGroupPlanReportEntity(this.nativeRef, groupId, countPerPage, transfer);
        }

        private native int native_getGroupPlanReportEntity(long _nativeRef, String groupId, int countPerPage, PlanReportTransfer transfer);

        @Override
        public int getGroupPlanDailyReportEntity(String groupId, int dayId, DailyReportTransfer transfer)
        {
            return native_getGroupPlanDailyReportEntity(this.nativeRef, groupId, dayId, transfer);
        }

        private native int native_getGroupPlanDailyReportEntity(long _nativeRef, String groupId, int dayId, DailyReportTransfer transfer);

        @Override
        public int getGroupPlanUserReportEntity(String groupId, String userId, UserReportTransfer transfer)
        {
            return native_getGroupPlanUserReportEntity(this.nativeRef, groupId, userId, transfer);
        }

        private native int native_getGroupPlanUserReportEntity(long _nativeRef, String groupId, String userId, UserReportTransfer transfer);

        @Override
        public ArrayList<BibleBookEntity> getBibleBookEntityList()
        {
            return native_getBibleBookEntityList(this.nativeRef);
        }

        private native ArrayList<BibleBookEntity> native_getBibleBookEntityList(long _nativeRef);

        /**
         * The chapter key is named book here; the string is passed through unchanged.
         */
        @Override
        public ArrayList<BibleChapterEntity> getBibleChapterEntityList(String book)
        {
            return native_getBibleChapterEntityList(this.nativeRef, book);
        }

        private native ArrayList<BibleChapterEntity> native_getBibleChapterEntityList(long _nativeRef, String book);

        /**
         * The returned rule entity can be passed straight to getBookChapterScope, since that
         * method takes the same type.
         */
        @Override
        public CustomPlanRuleEntity parseCustomPlanRule(String planId)
        {
            return native_parseCustomPlanRule(this.nativeRef, planId);
        }

        private native CustomPlanRuleEntity native_parseCustomPlanRule(long _nativeRef, String planId);

        @Override
        public int getCustomPlanChapterCount(String planId)
        {
            return native_getCustomPlanChapterCount(this.nativeRef, planId);
        }

        private native int native_getCustomPlanChapterCount(long _nativeRef, String planId);

        @Override
        public ArrayList<ArrayList<CustomPlanRuleItem>> getCustomPlanDailyRules(String planId, int dayId)
        {
            return native_getCustomPlanDailyRules(this.nativeRef, planId, dayId);
        }

        private native ArrayList<ArrayList<CustomPlanRuleItem>> native_getCustomPlanDailyRules(long _nativeRef, String planId, int dayId);


        /**
         * Returns the native String unchanged; the entity reference passed in is the caller's own
         * object.
         */
        @Override
        public String saveCustomPlanRule(CustomPlanEntity entity){
            return native_saveCustomPlanRule(this.nativeRef, entity);
        }
        private native String native_saveCustomPlanRule(long _nativeRef, CustomPlanEntity entity);
        @Override
        public int getBookChapterScope(CustomPlanRuleEntity ruleEntity)
        {
            return native_getBookChapterScope(this.nativeRef, ruleEntity);
        }

        private native int native_getBookChapterScope(long _nativeRef, CustomPlanRuleEntity ruleEntity);
        /**
         * Releases the native object behind nativeRef; only destroy calls it, and the atomic flag
         * there ensures that happens at most once per proxy.
         */
        private native void nativeDestroy(long nativeRef);
    }
}
