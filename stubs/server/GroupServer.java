/*
 * Serves group data from memory: the first get() builds it from the catalog's groups section,
 * later calls change only that copy, and reset() discards it so that the next get() reads the
 * catalog again. Each call acts as the user held in me, which signIn replaces. Access checks build
 * on one another: group() throws NOT_FOUND, memberGroup() also throws NOT_MEMBER, and adminGroup()
 * also throws NOT_ADMIN unless the caller is the owner or a listed admin. Answers are JSON text,
 * with each role worked out by role() as Owner, Admin, Member or Unknown.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the remote server's group service: groups, their members and roles, the plans (activities) a
 * group reads, the group feeds and who has seen them, invite links, join requests and invitations, quitting.
 * It starts from the "groups" section of stubs/catalog.json, keeps in memory what it is given and computes
 * every answer from that. Answers are JSON text, as the real service sends them. "me" is the signed-in user.
 */
public final class GroupServer {
    public static final int NOT_FOUND = 404;
    public static final int NOT_MEMBER = 403;
    public static final int ALREADY_MEMBER = 40901;
    public static final int REQUEST_PENDING = 40902;
    public static final int OWNER_CANNOT_QUIT = 40903;
    public static final int NO_INVITATION = 40904;
    public static final int NOT_ADMIN = 40905;

    /** A refused request, with the server's error code. */
    public static final class ServerException extends RuntimeException {
        public final int code;

        ServerException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Group {
        String id, name, avatar, owner;
        boolean needApproval;
        final Set<String> admins = new LinkedHashSet<>(), members = new LinkedHashSet<>(), requests = new LinkedHashSet<>();
        final List<String> feeds = new ArrayList<>();
        final Map<String, Integer> feedsSeen = new HashMap<>();
        final List<JSONObject> activities = new ArrayList<>();
        JSONObject reflections;
    }

    private static GroupServer instance;
    private String me;
    private final String inviteBase;
    private final Map<String, String> users = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<JSONObject> invitations = new ArrayList<>();
    private int nextId = 1;

    public static synchronized GroupServer get() {
        if (instance == null) instance = new GroupServer(Catalog.section("groups"));
        return instance;
    }

    /** Starts again from the catalog (a fresh server). */
    public static synchronized void reset() {
        instance = null;
    }

    private GroupServer(JSONObject c) {
        me = c.optString("me");
        inviteBase = c.optString("inviteBase");
        JSONObject u = c.optJSONObject("users");
        if (u != null) for (Iterator<String> it = u.keys(); it.hasNext(); ) { String k = it.next(); users.put(k, u.optString(k)); }
        JSONArray gs = c.optJSONArray("groups");
        for (int i = 0; gs != null && i < gs.length(); i++) {
            JSONObject o = gs.optJSONObject(i);
            Group g = new Group();
            g.id = o.optString("groupId");
            g.name = o.optString("groupName");
            g.avatar = o.optString("avatarUrl");
            g.owner = o.optString("owner");
            g.needApproval = o.optBoolean("needApproval");
            addAll(g.admins, o.optJSONArray("admins"));
            g.members.add(g.owner);
            addAll(g.members, o.optJSONArray("members"));
            addAll(g.requests, o.optJSONArray("joinRequests"));
            JSONArray f = o.optJSONArray("feeds");
            for (int j = 0; f != null && j < f.length(); j++) g.feeds.add(f.optString(j));
            JSONArray a = o.optJSONArray("activities");
            for (int j = 0; a != null && j < a.length(); j++) g.activities.add(a.optJSONObject(j));
            g.reflections = o.optJSONObject("reflections");
            groups.put(g.id, g);
        }
        JSONArray inv = c.optJSONArray("invitations");
        for (int i = 0; inv != null && i < inv.length(); i++) invitations.add(inv.optJSONObject(i));
    }

    private static void addAll(Set<String> to, JSONArray from) {
        for (int i = 0; from != null && i < from.length(); i++) to.add(from.optString(i));
    }

    public synchronized void signIn(String userId) {
        me = userId;
    }

    public synchronized String currentUser() {
        return me;
    }

    private Group group(String groupId) {
        Group g = groups.get(groupId);
        if (g == null) throw new ServerException(NOT_FOUND, "no group " + groupId);
        return g;
    }

    private Group memberGroup(String groupId) {
        Group g = group(groupId);
        if (!g.members.contains(me)) throw new ServerException(NOT_MEMBER, "not a member of " + groupId);
        return g;
    }

    private Group adminGroup(String groupId) {
        Group g = memberGroup(groupId);
        if (!role(g, me).equals("Owner") && !g.admins.contains(me)) throw new ServerException(NOT_ADMIN, "not an admin");
        return g;
    }

    private static String role(Group g, String user) {
        if (user.equals(g.owner)) return "Owner";
        if (!g.members.contains(user)) return "Unknown";
        return g.admins.contains(user) ? "Admin" : "Member";
    }

    private String info(Group g) {
        try {
            return new JSONObject().put("groupId", g.id).put("groupName", g.name).put("groupAvatarUrl", g.avatar)
                    .put("memberCounts", g.members.size()).put("needApproval", g.needApproval)
                    .put("roleType", role(g, me)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The group as its members see it, with the caller's role. */
    public synchronized String groupDetail(String groupId) {
        return info(memberGroup(groupId));
    }

    /** What anyone may see of a group before joining it. */
    public synchronized String groupPublicInfo(String groupId) {
        return info(group(groupId));
    }

    public synchronized String activities(String groupId) {
        return new JSONArray(memberGroup(groupId).activities).toString();
    }

    /** One activity of a group the caller belongs to. */
    public synchronized String activity(String activityId) {
        for (Group g : groups.values())
            if (g.members.contains(me)) for (JSONObject a : g.activities) if (a.optString("activityId").equals(activityId)) return a.toString();
        throw new ServerException(NOT_FOUND, "no activity " + activityId);
    }

    public synchronized String addActivity(String groupId, String title, int totalDays) {
        Group g = adminGroup(groupId);
        try {
            JSONObject a = new JSONObject().put("activityId", groupId + "-new" + nextId++).put("title", title)
                    .put("totalDays", totalDays).put("doneDays", 0).put("finished", false);
            g.activities.add(a);
            return a.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** True while the group has feeds the caller has not opened. */
    public synchronized boolean hasNewFeeds(String groupId) {
        Group g = memberGroup(groupId);
        Integer seen = g.feedsSeen.get(me);
        return g.feeds.size() > (seen == null ? 0 : seen);
    }

    /** The group's feeds, newest first; reading them marks them seen for the caller. */
    public synchronized String readFeeds(String groupId) {
        Group g = memberGroup(groupId);
        g.feedsSeen.put(me, g.feeds.size());
        JSONArray a = new JSONArray();
        for (int i = g.feeds.size() - 1; i >= 0; i--) a.put(g.feeds.get(i));
        return a.toString();
    }

    /** The caller's own reflections in the group. */
    public synchronized String reflections(String groupId) {
        Group g = memberGroup(groupId);
        JSONArray mine = g.reflections == null ? null : g.reflections.optJSONArray(me);
        return (mine == null ? new JSONArray() : mine).toString();
    }

    /** The caller's invite link for the group. */
    public synchronized String inviteLink(String groupId) {
        Group g = memberGroup(groupId);
        return inviteBase + "?groupId=" + g.id + "&inviter=" + me;
    }

    /** Joins at once when the group needs no approval ("joined"), else files a request ("pending"). */
    public synchronized String requestToJoin(String groupId) {
        Group g = group(groupId);
        if (g.members.contains(me)) throw new ServerException(ALREADY_MEMBER, "already a member");
        if (!g.needApproval) {
            g.members.add(me);
            return "joined";
        }
        if (!g.requests.add(me)) throw new ServerException(REQUEST_PENDING, "request already sent");
        return "pending";
    }

    private JSONObject invitation(String messageId) {
        for (JSONObject i : invitations)
            if (i.optString("messageId").equals(messageId) && i.optString("user").equals(me)) return i;
        throw new ServerException(NO_INVITATION, "no invitation " + messageId);
    }

    public synchronized void agreeInvite(String messageId) {
        JSONObject i = invitation(messageId);
        Group g = group(i.optString("groupId"));
        invitations.remove(i);
        g.requests.remove(me);
        g.members.add(me);
    }

    public synchronized void declineInvite(String messageId) {
        invitations.remove(invitation(messageId));
    }

    public synchronized void quit(String groupId) {
        Group g = memberGroup(groupId);
        if (me.equals(g.owner)) throw new ServerException(OWNER_CANNOT_QUIT, "the owner cannot quit");
        g.members.remove(me);
        g.admins.remove(me);
    }

    public synchronized void rename(String groupId, String name) {
        Group g = memberGroup(groupId);
        if (!me.equals(g.owner)) throw new ServerException(NOT_ADMIN, "only the owner edits the group");
        g.name = name;
    }

    /** Members with name and role, the owner first. */
    public synchronized String members(String groupId) {
        return people(memberGroup(groupId), memberGroup(groupId).members);
    }

    /** Pending join requests (owner and admins). */
    public synchronized String joinRequests(String groupId) {
        Group g = adminGroup(groupId);
        return people(g, g.requests);
    }

    public synchronized void approve(String groupId, String userId) {
        Group g = adminGroup(groupId);
        if (!g.requests.remove(userId)) throw new ServerException(NOT_FOUND, "no request from " + userId);
        g.members.add(userId);
    }

    private String people(Group g, Set<String> ids) {
        JSONArray a = new JSONArray();
        try {
            for (String id : ids) a.put(new JSONObject().put("userId", id).put("name", users.containsKey(id) ? users.get(id) : id).put("role", role(g, id)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return a.toString();
    }
}
