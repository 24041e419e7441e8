/*
 * Serves plan calls from a SQLite catalog in plan.db and from live PlanServer requests. refresh()
 * replaces the category and plan tables with the server's lists and recounts each recorded group
 * plan; the constructor runs it while no plan is stored. Catalog reads query only these tables, so
 * they show what the last refresh stored. createGroupPlan calls the server and then records the
 * new group locally. Members, join requests, approvals, removals and reports are fetched from the
 * server on every call and mapped from JSON into entities.
 */
package com.beltelix.app.lib.businesslayer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import app.list.GroupPlanCreatedEvent;
import common.AccountUtils;
import server.PlanServer;

/**
 * The program's PlanBl: the plan catalog is kept in SQLite (synced from the plan server), the
 * group plans the user created are recorded there too; group members, join requests and reports
 * come from the server. Callbacks are made on the caller's thread.
 */
public class PlanBlImpl extends PlanBl {
    /** Members returned per page by getGroupPlanUserEntityList. */
    static final int MEMBER_PAGE = 20;
    /**
     * Owns plan.db for the object's lifetime; every query opens the database through it, so the
     * tables are created by whichever call touches the database first, which is the count in the
     * constructor.
     */
    private final SQLiteOpenHelper helper;

    public PlanBlImpl(Context context) {
        helper = new SQLiteOpenHelper(context, "plan.db", null, 1) {
            // Runs only when plan.db does not exist yet, creating all three tables.
            @Override
            public void onCreate(SQLiteDatabase db) {
                // position stores each row's index in the server's list, so ORDER BY position
                // returns the server's order; category_id is the server's own id.
                db.execSQL("CREATE TABLE plan_category (category_id INTEGER PRIMARY KEY, name TEXT, position INTEGER)");
                // plan_id is the primary key, so there is at most one row per plan; category_id -1
                // marks a user-designed plan, which the catalog queries filter and sort on.
                db.execSQL("CREATE TABLE plan (plan_id TEXT PRIMARY KEY, name TEXT, pic TEXT, days INTEGER, file_id TEXT, category_id INTEGER, position INTEGER)");
                // One row per group plan created through createGroupPlan; user_count and
                // request_count are cached counts that refresh() rewrites from the server.
                db.execSQL("CREATE TABLE group_plan (group_id TEXT PRIMARY KEY, plan_id TEXT, start_time INTEGER, need_approval INTEGER, user_count INTEGER, request_count INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // count() opens the database first, so the tables exist before they are counted; an empty
        // plan table, as on first launch, runs a full server sync on the constructing thread
        // before the constructor returns.
        if (count("SELECT COUNT(*) FROM plan") == 0) refresh();
    }

    /** Syncs the plan catalog from the server and the counts of the recorded group plans. */
    public void refresh() {
        SQLiteDatabase db = helper.getWritableDatabase();
        // The deletes, inserts and count updates share one transaction, so a failure part-way
        // undoes all of them.
        db.beginTransaction();
        try {
            // The catalog is replaced, not merged: categories or plans the server no longer lists
            // disappear, and positions restart from 0.
            db.delete("plan_category", null, null);
            db.delete("plan", null, null);
            JSONArray categories = PlanServer.get().categories();
            for (int i = 0; i < categories.length(); i++) {
                ContentValues v = new ContentValues();
                v.put("category_id", categories.optJSONObject(i).optInt("id"));
                v.put("name", categories.optJSONObject(i).optString("name"));
                // The third category gets position 2, for example, and getPlanCategoryEntityList
                // orders by this value.
                v.put("position", i);
                db.insert("plan_category", null, v);
            }
            JSONArray plans = PlanServer.get().plans();
            for (int i = 0; i < plans.length(); i++) {
                // Server keys are renamed on the way in (id to plan_id, file to file_id, category
                // to category_id); a missing key stores an empty string or 0, so a plan without a
                // category is stored with category_id 0.
                JSONObject p = plans.optJSONObject(i);
                ContentValues v = new ContentValues();
                v.put("plan_id", p.optString("id"));
                v.put("name", p.optString("name"));
                v.put("pic", p.optString("pic"));
                v.put("days", p.optInt("days"));
                v.put("file_id", p.optString("file"));
                v.put("category_id", p.optInt("category"));
                v.put("position", i);
                db.insert("plan", null, v);
            }
            try (Cursor c = db.rawQuery("SELECT group_id FROM group_plan", null)) {
                while (c.moveToNext()) {
                    ContentValues v = new ContentValues();
                    // Members are requested from offset 0 with limit Integer.MAX_VALUE, which
                    // returns the whole list; its length becomes user_count, and the length of the
                    // pending request list becomes request_count.
                    v.put("user_count", PlanServer.get().members(c.getString(0), 0, Integer.MAX_VALUE).length());
                    v.put("request_count", PlanServer.get().requests(c.getString(0)).length());
                    // Only the two counts change; plan_id, start_time and need_approval keep what
                    // createGroupPlan stored.
                    db.update("group_plan", v, "group_id = ?", new String[]{c.getString(0)});
                }
            }
            // Reached only if every server call and write above completed. If anything throws
            // first, endTransaction rolls back and the previous catalog and counts stay in place.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private int count(String sql, String... args) {
        try (Cursor c = helper.getReadableDatabase().rawQuery(sql, args)) {
            // Returns the first column of the first row, or 0 when the query yields no row.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    /**
     * where is appended after FROM plan, so callers pass a whole clause starting with WHERE or
     * ORDER BY; the selected columns follow the PlanEntity constructor's parameter order.
     */
    private ArrayList<PlanEntity> plans(String where, String... args) {
        ArrayList<PlanEntity> list = new ArrayList<>();
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT plan_id, name, pic, days, file_id, category_id FROM plan "
                + where, args)) {
            while (c.moveToNext()) {
                list.add(new PlanEntity(c.getString(0), c.getString(1), c.getString(2), c.getInt(3), c.getString(4), c.getInt(5)));
            }
        }
        return list;
    }

    /** The catalog's plans (user-designed ones last), page by page. */
    @Override
    public ArrayList<PlanEntity> getPlanEntityList(int pageNumber, int pageSize) {
        // category_id = -1 evaluates to 0 or 1, so catalog plans sort before user-designed ones,
        // and each group sorts by server position. Pages are zero-based: pageNumber 2 with
        // pageSize 20 gives LIMIT 20 OFFSET 40. The product is computed as a long, so a large page
        // number cannot overflow int.
        return plans("ORDER BY category_id = -1, position LIMIT ? OFFSET ?", String.valueOf(pageSize),
                String.valueOf((long) pageNumber * pageSize));
    }

    /** planFlag: 0 all catalog plans, -1 user-designed plans, else a category id. */
    @Override
    public int getPlanCount(int planFlag) {
        // Any flag other than 0, -1 included, counts plans with exactly that category id, so an
        // unknown id gives 0.
        if (planFlag == 0) return count("SELECT COUNT(*) FROM plan WHERE category_id <> -1");
        return count("SELECT COUNT(*) FROM plan WHERE category_id = ?", String.valueOf(planFlag));
    }

    @Override
    public PlanEntity getPlanEntity(String planId) {
        // plan_id is the primary key, so the list holds at most one entry; null means the id is
        // unknown.
        ArrayList<PlanEntity> list = plans("WHERE plan_id = ?", planId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** All plan categories in catalog order; the arguments do not narrow it. */
    @Override
    public ArrayList<PlanCategoryEntity> getPlanCategoryEntityList(String planId, int dayId) {
        ArrayList<PlanCategoryEntity> list = new ArrayList<>();
        // Rows come back in stored position order, which is the server's category order at the
        // last refresh.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT category_id, name FROM plan_category ORDER BY position", null)) {
            while (c.moveToNext()) list.add(new PlanCategoryEntity(c.getInt(0), c.getString(1)));
        }
        return list;
    }

    /** isPublic: anyone may join at once; otherwise the group's admins approve each request. */
    @Override
    public int createGroupPlan(String planId, int attendDays, long alignTime, String planMemo, boolean isPublic, PlanDataTransfer transfer) {
        // With no signed-in user, empty strings are sent as the user id and nickname.
        AccountEntity user = AccountUtils.getCurrentUser();
        // The last argument asks for approval, so it is the inverse of isPublic: a public plan
        // sends false.
        JSONObject answer = PlanServer.get().createGroupPlan(user == null ? "" : user.getUserId(),
                user == null ? "" : user.getNickname(), planId, attendDays, alignTime, planMemo, !isPublic);
        String groupId = answer.optString("groupId");
        // optString gives an empty string when the answer has no groupId. In that case nothing is
        // stored locally and no event is posted, but the transfer still receives the server code.
        if (!groupId.isEmpty()) {
            ContentValues v = new ContentValues();
            v.put("group_id", groupId);
            v.put("plan_id", planId);
            v.put("start_time", alignTime);
            // Stored as 1 when approval is needed and 0 for a public plan, matching the flag sent
            // to the server.
            v.put("need_approval", isPublic ? 0 : 1);
            // At first the creator is the only member and no requests exist; refresh() later
            // replaces both counts with the server's figures.
            v.put("user_count", 1);
            v.put("request_count", 0);
            helper.getWritableDatabase().insert("group_plan", null, v);
            // Posted only after the row is stored, so a subscriber that reads group_plan in
            // response finds the new group.
            EventBus.getDefault().post(new GroupPlanCreatedEvent());
        }
        // The transfer is always called, even on failure, with the server code (0 when absent) and
        // the group id, which may be empty.
        transfer.saveInstanceId(answer.optInt("code"), groupId);
        return answer.optInt("code");
    }

    @Override
    public ArrayList<PlanApproveEntity> getApproveRequestList(String groupId) {
        ArrayList<PlanApproveEntity> list = new ArrayList<>();
        // Fetched live on every call; refresh() uses the same request to compute request_count.
        JSONArray requests = PlanServer.get().requests(groupId);
        for (int i = 0; i < requests.length(); i++) {
            JSONObject r = requests.optJSONObject(i);
            list.add(new PlanApproveEntity(r.optString("id"), r.optString("nickname"), r.optString("desc"), r.optString("avatar")));
        }
        return list;
    }

    @Override
    public int sendApproveRequest(String groupId, ArrayList<String> numbers, PlanApproveResult result, PlanDataTransfer transfer) {
        // The acting user is the current user's id, or an empty string when nobody is signed in;
        // the boolean is true only for APPROVED, and numbers is passed on unchanged.
        int code = PlanServer.get().answerRequests(currentUserId(), groupId, numbers, result == PlanApproveResult.APPROVED);
        // The code goes to both the transfer and the return value, so callers may read it from
        // either.
        transfer.saveReturnCode(code);
        return code;
    }

    /** The members from the offset on, one page at a time; empty past the end. */
    @Override
    public ArrayList<PlanUserEntity> getGroupPlanUserEntityList(String groupPlanNumber, int offset) {
        ArrayList<PlanUserEntity> list = new ArrayList<>();
        // The server is asked for at most MEMBER_PAGE members from offset on, so callers page with
        // 0, 20, 40 and so on; offset 40 returns at most the 41st to 60th members.
        JSONArray members = PlanServer.get().members(groupPlanNumber, offset, MEMBER_PAGE);
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.optJSONObject(i);
            // Only the exact role string admin maps to ADMIN; any other or missing role becomes
            // MEMBER.
            list.add(new PlanUserEntity(m.optString("id"), m.optString("nickname"), m.optString("avatar"),
                    "admin".equals(m.optString("role")) ? PlanUserRole.ADMIN : PlanUserRole.MEMBER));
        }
        return list;
    }

    @Override
    public int removeGroupPlanUser(String groupPlanNumber, ArrayList<String> userIdList, PlanDataTransfer transfer) {
        // Removal is requested as the current user, or with an empty id when nobody is signed in;
        // the server code goes to the transfer and back to the caller.
        int code = PlanServer.get().removeMembers(currentUserId(), groupPlanNumber, userIdList);
        transfer.saveReturnCode(code);
        return code;
    }

    /** Hands the reports of the last dayCount days; an empty list for an unknown group. */
    @Override
    public int getGroupPlanReportEntity(String groupId, int dayCount, PlanReportTransfer transfer) {
        ArrayList<GroupPlanReportEntity> list = new ArrayList<>();
        JSONArray reports = PlanServer.get().dailyReports(groupId, dayCount);
        // The null check sits in the loop condition, so a null array gives an empty list instead
        // of an exception; missing numeric keys become 0.
        for (int i = 0; reports != null && i < reports.length(); i++) {
            JSONObject r = reports.optJSONObject(i);
            list.add(new GroupPlanReportEntity(r.optInt("dayId"), r.optLong("dayTime"), r.optInt("total"), r.optInt("done"), r.optInt("expiredDone")));
        }
        // The transfer always receives a list, never null, before the code is returned.
        transfer.savePlanReportEntity(list);
        // Returns 0 even when the list is empty, as long as the server sent an array.
        return reports == null ? PlanServer.NOT_FOUND : 0;
    }

    /** Hands the member's progress, or null when the group or member is unknown. */
    @Override
    public int getGroupPlanUserReportEntity(String groupId, String userId, UserReportTransfer transfer) {
        JSONObject r = PlanServer.get().userReport(groupId, userId);
        // The transfer is called in both cases before the code is returned; a report with missing
        // keys gives an empty nickname and zero counts.
        transfer.saveUserReportEntity(r == null ? null : new GroupPlanUserReportEntity(r.optString("nickname"),
                r.optInt("passedDays"), r.optInt("doneDays"), r.optInt("expiredDoneDays")));
        return r == null ? PlanServer.NOT_FOUND : 0;
    }

    private static String currentUserId() {
        // Used by the calls that act as the signed-in user; with nobody signed in it returns an
        // empty id, not null.
        AccountEntity user = AccountUtils.getCurrentUser();
        return user == null ? "" : user.getUserId();
    }

    @Override public ArrayList<PlanDetailEntity> getPlanDetailEntityList(String planId, int dayId) { throw new UnsupportedOperationException(); }
    @Override public int getPlanCategoryCount(String planId) { throw new UnsupportedOperationException(); }
    @Override public PlanArticle getPlanArticle(String planId, long date) { throw new UnsupportedOperationException(); }
    @Override public FormatText getPlanArticleFormatText(String planId, long date) { throw new UnsupportedOperationException(); }
    @Override public int terminatePlan(String planId) { throw new UnsupportedOperationException(); }
    @Override public int deleteCustomPlan(String planId) { throw new UnsupportedOperationException(); }
    @Override public StartedPlanStatusEntity getStartedPlanStatusEntity(PlanParticipantType type, String planId) { throw new UnsupportedOperationException(); }
    @Override public HashMap<Integer, PlanDayStatus> getStartedPlanStatusList(PlanParticipantType type, String planId, long beginDate, int days) { throw new UnsupportedOperationException(); }
    @Override public boolean hasExpiredItem(PlanParticipantType type, String planId) { throw new UnsupportedOperationException(); }
    @Override public CustomPlanEntity getCustomPlanEntity(String planId) { throw new UnsupportedOperationException(); }
    @Override public int getStartedPlanDaysCount(PlanParticipantType type, String planId) { throw new UnsupportedOperationException(); }
    @Override public int getPlanFinishedDaysCount(PlanParticipantType type, String planId) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<StartedPlanEntity> getStartedPersonalPlanList(int limitRate) { throw new UnsupportedOperationException(); }
    @Override public int getStartedPersonalPlanCount() { throw new UnsupportedOperationException(); }
    @Override public ArrayList<StartedPlanEntity> getStartedGroupPlanList(boolean isExcludeAdmin, int countPerPage) { throw new UnsupportedOperationException(); }
    @Override public int getStartedGroupPlanCount(boolean isExcludeAdmin) { throw new UnsupportedOperationException(); }
    @Override public StartedPlanEntity getStartedPlanEntity(PlanParticipantType type, String planId) { throw new UnsupportedOperationException(); }
    @Override public String startPlan(String planId, int earliestDate) { throw new UnsupportedOperationException(); }
    @Override public String adjustPlanStartDay(String beginDate, int earliestDate) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<PlanDetailEntity> getStartedPlanDetailEntityListByDate(PlanParticipantType type, String planId, long date) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<PlanDetailEntity> getStartedPlanDetailEntityListByDayid(PlanParticipantType type, String planId, int dayId) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<ArrayList<PlanDetailEntity>> getExpiredPlanDetailEntityList(PlanParticipantType type, String planId, long date) { throw new UnsupportedOperationException(); }
    @Override public int updateStartedPlanDetailStatus(PlanParticipantType type, PlanDetailEntity detail) { throw new UnsupportedOperationException(); }
    @Override public CustomPlanRuleEntity parseCustomPlanRule(String planId) { throw new UnsupportedOperationException(); }
    @Override public int getCustomPlanChapterCount(String planId) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<ArrayList<CustomPlanRuleItem>> getCustomPlanDailyRules(String planId, int dayId) { throw new UnsupportedOperationException(); }
    @Override public String saveCustomPlanRule(CustomPlanEntity entity) { throw new UnsupportedOperationException(); }
    @Override public int getBookChapterScope(CustomPlanRuleEntity ruleEntity) { throw new UnsupportedOperationException(); }
    @Override public int syncGroupPlan(PlanDataTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int getGroupPlanByNumber(String groupPlanNumber, PlanDataTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int getGroupPlanEntityFromServer(String groupPlanNumber, PlanDataTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int terminateGroupPlan(String groupPlanNumber, PlanDataTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int confirmGroupPlanNotification(String groupPlanNotificationId) { throw new UnsupportedOperationException(); }
    @Override public int applyGroupPlan(String groupPlanNumber, String context, PlanDataTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int quitGroupPlan(String groupPlanNumber, PlanDataTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int getGroupPlanUserCount(String groupPlanNumber) { throw new UnsupportedOperationException(); }
    @Override public PlanUserEntity getGroupPlanUserEntity(String groupPlanNumber, String groupPlanOwner) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<PlanUserEntity> searchGroupPlanUser(String groupPlanNumber, String _userInfo) { throw new UnsupportedOperationException(); }
    @Override public int getGroupPlanOnlineUserList(String groupPlanNumber, PlanDataTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public int removeGroupPlanOnlineUser(String groupPlanOwnerEmail) { throw new UnsupportedOperationException(); }
    @Override public int getGroupPlanUserOverview(String groupPlanNumber, UserOverviewType overviewType, ReportOrderType orderType, boolean desc, UserOverviewReportTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<PlanStatisticEntity> getFinishedAllGroupPlanList(int countPerPage) { throw new UnsupportedOperationException(); }
    @Override public int getFinishedGroupPlanCount(boolean isExcludeAdmin) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<PlanStatisticEntity> getFinishedGroupPlanList(boolean isExcludeAdmin, int countPerPage) { throw new UnsupportedOperationException(); }
    @Override public int getFinishedPersonalPlanCount() { throw new UnsupportedOperationException(); }
    @Override public ArrayList<PlanStatisticEntity> getFinishedPersonalPlanList(int countPerPage) { throw new UnsupportedOperationException(); }
    @Override public int getGroupPlanDailyReportEntity(String groupId, int dayId, DailyReportTransfer transfer) { throw new UnsupportedOperationException(); }
    @Override public ArrayList<BibleBookEntity> getBibleBookEntityList() { throw new UnsupportedOperationException(); }
    @Override public ArrayList<BibleChapterEntity> getBibleChapterEntityList(String bible) { throw new UnsupportedOperationException(); }
}
