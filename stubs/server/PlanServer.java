package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the remote plan server: the plan catalog (categories, plans, user-designed plans,
 * plan files) from the "plan" section of the catalog, and the group plans ("read together"): their
 * creation, members and roles, join requests and their answers, removals, and the daily reports it
 * computes from the members' readings. Answers are JSON, as on the wire; codes: 0 ok, 400 bad
 * request, 401 not signed in, 403 not allowed, 404 unknown.
 */
public final class PlanServer {
    public static final int OK = 0, BAD_REQUEST = 400, UNAUTHORIZED = 401, FORBIDDEN = 403, NOT_FOUND = 404;
    private static final long DAY = 86400000L;
    private static PlanServer instance;

    private final JSONArray categories;
    private final Map<String, JSONObject> plans = new LinkedHashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private int nextGroup = 1001;

    private static final class Group {
        String id, planId;
        int startDayId;
        long startDay;
        boolean needApproval;
        final Map<String, String> roles = new LinkedHashMap<>();      // userId -> admin/member
        final Map<String, String> requests = new LinkedHashMap<>();   // userId -> request text
        final Map<String, Map<Integer, Long>> readings = new HashMap<>(); // userId -> day -> time read
    }

    public static synchronized PlanServer get() {
        if (instance == null) instance = new PlanServer(Catalog.section("plan"));
        return instance;
    }

    /** Forgets what was given since the start and reads the catalog again. */
    public static synchronized void reset() {
        instance = null;
    }

    private PlanServer(JSONObject section) {
        categories = section.optJSONArray("categories") != null ? section.optJSONArray("categories") : new JSONArray();
        JSONArray list = section.optJSONArray("plans");
        for (int i = 0; list != null && i < list.length(); i++) plans.put(list.optJSONObject(i).optString("id"), list.optJSONObject(i));
        list = section.optJSONArray("users");
        for (int i = 0; list != null && i < list.length(); i++) users.put(list.optJSONObject(i).optString("id"), list.optJSONObject(i));
        list = section.optJSONArray("groupPlans");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject g = list.optJSONObject(i);
            Group group = newGroup(g.optString("id"), g.optString("plan"), 0,
                    addDays(dayStart(System.currentTimeMillis()), -g.optInt("startDaysAgo")), g.optBoolean("needApproval"));
            addAll(group.roles, g.optJSONArray("admins"), "admin");
            addAll(group.roles, g.optJSONArray("members"), "member");
            JSONArray requests = g.optJSONArray("requests");
            for (int r = 0; requests != null && r < requests.length(); r++)
                group.requests.put(requests.optJSONObject(r).optString("user"), requests.optJSONObject(r).optString("desc"));
            JSONArray readings = g.optJSONArray("readings");
            for (int r = 0; readings != null && r < readings.length(); r++) {
                JSONObject reading = readings.optJSONObject(r);
                int day = reading.optInt("day");
                recordReading(group.id, reading.optString("user"), day, addDays(group.startDay, day + reading.optInt("late")) + DAY / 2);
            }
        }
    }

    private static void addAll(Map<String, String> roles, JSONArray ids, String role) {
        for (int i = 0; ids != null && i < ids.length(); i++) roles.put(ids.optString(i), role);
    }

    private Group newGroup(String id, String planId, int startDayId, long startDay, boolean needApproval) {
        Group group = new Group();
        group.id = id;
        group.planId = planId;
        group.startDayId = startDayId;
        group.startDay = startDay;
        group.needApproval = needApproval;
        groups.put(id, group);
        return group;
    }

    public synchronized JSONArray categories() {
        return categories;
    }

    public synchronized JSONArray plans() {
        return new JSONArray(plans.values());
    }

    /** The plan file named fileId: the plan as JSON, or null when no plan has that file. */
    public synchronized byte[] planFile(String fileId) {
        for (JSONObject plan : plans.values()) {
            if (plan.optString("file").equals(fileId) && !fileId.isEmpty()) return plan.toString().getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** Creates a group plan led by the user; answers {code, groupId}. */
    public synchronized JSONObject createGroupPlan(String userId, String nickname, String planId, int startDayId,
                                                   long startTime, String memo, boolean needApproval) {
        int code = OK;
        if (userId == null || userId.isEmpty() || "Anonymous".equals(userId)) code = UNAUTHORIZED;
        else if (!plans.containsKey(planId)) code = NOT_FOUND;
        else if (dayStart(startTime) < dayStart(System.currentTimeMillis())) code = BAD_REQUEST;
        String groupId = "";
        if (code == OK) {
            users.put(userId, json("id", userId, "nickname", nickname));
            Group group = newGroup("G" + nextGroup++, planId, startDayId, dayStart(startTime), needApproval);
            group.roles.put(userId, "admin");
            groupId = group.id;
        }
        return json("code", code, "groupId", groupId);
    }

    /** One page of members (admins first), from offset; empty past the end or for an unknown group. */
    public synchronized JSONArray members(String groupId, int offset, int count) {
        JSONArray page = new JSONArray();
        Group group = groups.get(groupId);
        if (group == null) return page;
        List<String> ids = new ArrayList<>();
        for (String role : new String[]{"admin", "member"})
            for (Map.Entry<String, String> e : group.roles.entrySet()) if (e.getValue().equals(role)) ids.add(e.getKey());
        for (int i = Math.max(offset, 0); i < ids.size() && page.length() < count; i++) {
            page.put(put(user(ids.get(i)), "role", group.roles.get(ids.get(i))));
        }
        return page;
    }

    /** Removes members; only an admin may, and no admin can be removed. */
    public synchronized int removeMembers(String requesterId, String groupId, List<String> userIds) {
        Group group = groups.get(groupId);
        if (group == null) return NOT_FOUND;
        if (!"admin".equals(group.roles.get(requesterId))) return FORBIDDEN;
        for (String id : userIds) {
            if (!"member".equals(group.roles.get(id))) return id == null || !group.roles.containsKey(id) ? NOT_FOUND : FORBIDDEN;
        }
        for (String id : userIds) {
            group.roles.remove(id);
            group.readings.remove(id);
        }
        return OK;
    }

    /** The pending join requests of a group, oldest first. */
    public synchronized JSONArray requests(String groupId) {
        JSONArray list = new JSONArray();
        Group group = groups.get(groupId);
        if (group == null) return list;
        for (Map.Entry<String, String> e : group.requests.entrySet()) list.put(put(user(e.getKey()), "desc", e.getValue()));
        return list;
    }

    /** Approves (the users become members) or rejects (the requests are dropped); admins only. */
    public synchronized int answerRequests(String requesterId, String groupId, List<String> userIds, boolean approve) {
        Group group = groups.get(groupId);
        if (group == null) return NOT_FOUND;
        if (!"admin".equals(group.roles.get(requesterId))) return FORBIDDEN;
        for (String id : userIds) if (!group.requests.containsKey(id)) return NOT_FOUND;
        for (String id : userIds) {
            group.requests.remove(id);
            if (approve) group.roles.put(id, "member");
        }
        return OK;
    }

    /** Records that a member read a day of the group's plan at the given time. */
    public synchronized int recordReading(String groupId, String userId, int day, long time) {
        Group group = groups.get(groupId);
        if (group == null || !group.roles.containsKey(userId)) return NOT_FOUND;
        Map<Integer, Long> days = group.readings.get(userId);
        if (days == null) group.readings.put(userId, days = new HashMap<>());
        days.put(day, time);
        return OK;
    }

    /**
     * Reports of the last count days that have begun (at most the plan's days): members in all,
     * read on the day, read on a later day. Null for an unknown group.
     */
    public synchronized JSONArray dailyReports(String groupId, int count) {
        Group group = groups.get(groupId);
        if (group == null) return null;
        JSONArray list = new JSONArray();
        int last = Math.min(daysBegun(group), plans.get(group.planId).optInt("days")) - 1;
        for (int day = Math.max(0, last - count + 1); day <= last; day++) {
            int done = 0, late = 0;
            for (Map<Integer, Long> days : group.readings.values()) {
                Long time = days.get(day);
                if (time == null) continue;
                if (dayStart(time) <= dayOf(group, day)) done++;
                else late++;
            }
            list.put(json("dayId", group.startDayId + day, "dayTime", dayOf(group, day),
                    "total", group.roles.size(), "done", done, "expiredDone", late));
        }
        return list;
    }

    /** One member's progress: days begun, read on the day, read late. Null when unknown. */
    public synchronized JSONObject userReport(String groupId, String userId) {
        Group group = groups.get(groupId);
        if (group == null || !group.roles.containsKey(userId)) return null;
        int begun = Math.max(0, Math.min(daysBegun(group), plans.get(group.planId).optInt("days")));
        int done = 0, late = 0;
        Map<Integer, Long> days = group.readings.get(userId);
        for (int day = 0; days != null && day < begun; day++) {
            Long time = days.get(day);
            if (time != null && dayStart(time) <= dayOf(group, day)) done++;
            else if (time != null) late++;
        }
        return put(user(userId), "passedDays", begun, "doneDays", done, "expiredDoneDays", late);
    }

    private int daysBegun(Group group) {
        int days = 0;
        long today = dayStart(System.currentTimeMillis());
        while (dayOf(group, days) <= today) days++;
        return days;
    }

    private JSONObject user(String userId) {
        JSONObject user = users.get(userId);
        return json("id", userId, "nickname", user != null ? user.optString("nickname") : userId,
                "avatar", user != null ? user.optString("avatar") : "");
    }

    /** The local midnight of the given day of the group (calendar days, so DST does not shift it). */
    private static long dayOf(Group group, int day) {
        return addDays(group.startDay, day);
    }

    private static long addDays(long time, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis();
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static JSONObject json(Object... pairs) {
        return put(new JSONObject(), pairs);
    }

    private static JSONObject put(JSONObject o, Object... pairs) {
        try {
            for (int i = 0; i < pairs.length; i += 2) o.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return o;
    }
}
