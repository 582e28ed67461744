// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's backend (the real server can't be had): contacts and the organisation tree.
 * Tables: "friends" {a, b} (one row per friendship), "friendRequests" {fromUserId, toUserId, message,
 * status 0 waiting / 1 agreed / 2 rejected, read, createTime}, "contactGroups" {ownerId, name,
 * memberIds}, and the seeded "depts" {id, name, parentId, directorId} with users' "deptIds".
 */
public class PeopleRoutes {
    private static final String C = "/userManager/contacts";
    private static final String D = "/userManager/dept";
    private final Store store;

    private PeopleRoutes(Store store) {
        this.store = store;
    }

    public static void register(BackendServer s) {
        PeopleRoutes p = new PeopleRoutes(s.store);
        s.get(C + "/friends/*", p::friends);
        s.get(C + "/detail/*", p::detail);
        s.get(C + "/getByPhone", p::byPhone);
        s.post(C + "/addRequest", p::addRequest);
        s.get(C + "/friendRequests/*", p::requests);
        s.post(C + "/agree", r -> p.answer(r, 1));
        s.post(C + "/reject", r -> p.answer(r, 2));
        s.post(C + "/delete", p::delete);
        s.get(C + "/groups", p::groups);
        s.get(C + "/group/detail/*", p::groupDetail);
        s.post(C + "/group/create", p::groupSave);
        s.post(C + "/group/update", p::groupSave);
        s.post(C + "/group/delete", p::groupDelete);
        s.get(D + "/getAll", r -> s.store.all("depts"));
        s.get(D + "/getAllForApp", p::level);
        s.get(D + "/getUsersForDept", r -> p.people(p.subtreeUsers(r.need("deptId")), null));
        s.get(D + "/search", p::search);
        s.get(D + "/getCurUserDeptInfo", p::myDepts);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private JSONObject user(String id) throws Reply {
        JSONObject u = store.byId("users", id);
        if (u == null) throw Reply.fail(10101, "用户不存在");
        return u;
    }

    /** A user as the contact lists read it (ContactBean / UserListBean fields). */
    private static JSONObject card(JSONObject u) {
        JSONObject c = new JSONObject(true);
        c.put("id", u.getString("id"));
        c.put("userId", u.getString("id"));
        c.put("realName", u.getString("realName"));
        c.put("phone", u.getString("phone"));
        c.put("secondPhone", u.getString("secondPhone"));
        c.put("email", u.getString("email"));
        c.put("innerEmail", u.getString("email"));
        c.put("sex", u.getIntValue("sex"));
        c.put("position", u.getString("position"));
        c.put("headImage", u.getString("headImage"));
        c.put("thumbnail", u.getString("headImage"));
        return c;
    }

    private JSONObject friendship(String a, String b) {
        for (JSONObject f : store.all("friends")) {
            if ((a.equals(f.getString("a")) && b.equals(f.getString("b"))) || (a.equals(f.getString("b")) && b.equals(f.getString("a")))) return f;
        }
        return null;
    }

    private List<String> friendIds(String me) {
        List<String> out = new ArrayList<>();
        for (JSONObject f : store.all("friends")) {
            if (me.equals(f.getString("a"))) out.add(f.getString("b"));
            else if (me.equals(f.getString("b"))) out.add(f.getString("a"));
        }
        return out;
    }

    /** {friends, reqCount (waiting requests to me), readStatus (0 when one of them is unread)}. */
    private Object friends(Req r) throws Reply {
        String me = r.myId();
        JSONArray list = new JSONArray();
        for (String id : friendIds(me)) {
            JSONObject u = store.byId("users", id);
            if (u != null) list.add(card(u));
        }
        int waiting = 0;
        int readStatus = 1;
        for (JSONObject q : store.where("friendRequests", "toUserId", me)) {
            if (q.getIntValue("status") == 0) {
                waiting++;
                if (!q.getBooleanValue("read")) readStatus = 0;
            }
        }
        JSONObject d = new JSONObject(true);
        d.put("friends", list);
        d.put("reqCount", waiting);
        d.put("readStatus", readStatus);
        return d;
    }

    /** {user, status "1" for a friend, isDept when we share a department}. */
    private Object detail(Req r) throws Reply {
        String me = r.myId();
        JSONObject u = user(r.suffix);
        boolean sameDept = false;
        for (Object d : u.getJSONArray("deptIds")) sameDept |= r.me().getJSONArray("deptIds").contains(d);
        JSONObject d = new JSONObject(true);
        d.put("user", card(u));
        d.put("status", friendship(me, u.getString("id")) != null ? "1" : "0");
        d.put("isDept", sameDept);
        return d;
    }

    /** The user with this phone as {friendId, realName, phone, thumbnail, status 1 = already a friend}; no data when none. */
    private Object byPhone(Req r) throws Reply {
        JSONObject u = store.find("users", "phone", r.need("phone"));
        if (u == null) return null;
        JSONObject c = card(u);
        c.put("friendId", u.getString("id"));
        c.put("status", friendship(r.myId(), u.getString("id")) != null ? 1 : 0);
        return c;
    }

    private Object addRequest(Req r) throws Reply {
        String me = r.myId();
        String to = user(r.need("friendId")).getString("id");
        if (to.equals(me)) throw Reply.fail(10102, "不能添加自己为好友");
        if (friendship(me, to) != null) throw Reply.fail(10103, "对方已是您的好友");
        String message = r.param("message") == null ? "" : r.param("message");
        if (message.length() > 20) throw Reply.fail(400, "附言不能超过20字");
        for (JSONObject q : store.where("friendRequests", "fromUserId", me)) {
            if (to.equals(q.getString("toUserId")) && q.getIntValue("status") == 0) {
                q.put("message", message);
                q.put("read", false);
                q.put("createTime", now());
                return q.get("id");
            }
        }
        JSONObject q = new JSONObject(true);
        q.put("fromUserId", me);
        q.put("toUserId", to);
        q.put("message", message);
        q.put("status", 0);
        q.put("read", false);
        q.put("createTime", now());
        return store.insert("friendRequests", q).get("id");
    }

    /** Requests sent to me, newest first; listing them marks them read. */
    private Object requests(Req r) throws Reply {
        List<JSONObject> rows = store.where("friendRequests", "toUserId", r.myId());
        rows.sort((x, y) -> y.getString("createTime").compareTo(x.getString("createTime")));
        JSONArray out = new JSONArray();
        for (JSONObject q : rows) {
            q.put("read", true);
            JSONObject from = store.byId("users", q.getString("fromUserId"));
            if (from == null) continue;
            JSONObject row = new JSONObject(true);
            row.put("reqId", q.getString("id"));
            row.put("fromUserId", q.getString("fromUserId"));
            row.put("realName", from.getString("realName"));
            row.put("thumbnail", from.getString("headImage"));
            row.put("message", q.getString("message"));
            row.put("status", q.getIntValue("status"));
            row.put("createTime", q.getString("createTime"));
            out.add(row);
        }
        return out;
    }

    /** Agrees (1) or rejects (2) a waiting request sent to me; agreeing makes us friends. */
    private Object answer(Req r, int status) throws Reply {
        String me = r.myId();
        JSONObject q = store.byId("friendRequests", r.need("requestId"));
        if (q == null || !me.equals(q.getString("toUserId"))) throw Reply.fail(10104, "好友申请不存在");
        if (q.getIntValue("status") != 0) throw Reply.fail(10105, "该申请已处理");
        q.put("status", status);
        String from = q.getString("fromUserId");
        if (status == 1 && friendship(me, from) == null) {
            JSONObject f = new JSONObject(true);
            f.put("a", from);
            f.put("b", me);
            store.insert("friends", f);
            for (JSONObject back : store.where("friendRequests", "fromUserId", me)) {
                if (from.equals(back.getString("toUserId")) && back.getIntValue("status") == 0) back.put("status", 1);
            }
        }
        return null;
    }

    private Object delete(Req r) throws Reply {
        JSONObject f = friendship(r.myId(), r.need("friendId"));
        if (f == null) throw Reply.fail(10106, "对方不是您的好友");
        store.remove("friends", f.get("id"));
        return null;
    }

    private JSONObject group(Req r, String id) throws Reply {
        JSONObject g = store.byId("contactGroups", id);
        if (g == null || !r.myId().equals(g.getString("ownerId"))) throw Reply.fail(10107, "分组不存在");
        return g;
    }

    private JSONObject groupOut(JSONObject g) {
        JSONObject o = new JSONObject(true);
        o.put("id", g.getLongValue("id"));
        o.put("name", g.getString("name"));
        JSONArray members = new JSONArray();
        for (Object id : g.getJSONArray("memberIds")) {
            JSONObject u = store.byId("users", id);
            if (u != null) members.add(card(u));
        }
        o.put("friends", members);
        return o;
    }

    private Object groups(Req r) throws Reply {
        JSONArray out = new JSONArray();
        for (JSONObject g : store.where("contactGroups", "ownerId", r.myId())) out.add(groupOut(g));
        return out;
    }

    private Object groupDetail(Req r) throws Reply {
        return groupOut(group(r, r.suffix));
    }

    /** Creates a group, or (with an id) renames it and sets its members to the posted list. */
    private Object groupSave(Req r) throws Reply {
        String name = r.need("name");
        JSONArray ids = new JSONArray();
        JSONArray posted = r.json.getJSONArray("friends");
        if (posted != null) {
            for (Object o : posted) {
                String id = ((JSONObject) o).getString("id");
                if (id != null && store.byId("users", id) != null && !ids.contains(id)) ids.add(id);
            }
        }
        String gid = r.param("id");
        JSONObject g;
        if (gid == null || gid.isEmpty()) {
            g = new JSONObject(true);
            g.put("ownerId", r.myId());
            store.insert("contactGroups", g);
        } else {
            g = group(r, gid);
        }
        g.put("name", name);
        g.put("memberIds", ids);
        return g.get("id");
    }

    private Object groupDelete(Req r) throws Reply {
        store.remove("contactGroups", group(r, r.need("id")).get("id"));
        return null;
    }

    private List<JSONObject> children(Object parentId) {
        return store.where("depts", "parentId", parentId);
    }

    private Set<String> subtree(String deptId) {
        Set<String> ids = new LinkedHashSet<>();
        ids.add(deptId);
        boolean grew = true;
        while (grew) {
            grew = false;
            for (JSONObject d : store.all("depts")) {
                if (ids.contains(d.getString("parentId")) && ids.add(d.getString("id"))) grew = true;
            }
        }
        return ids;
    }

    private List<JSONObject> subtreeUsers(String deptId) {
        Set<String> depts = subtree(deptId);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : store.all("users")) {
            JSONArray mine = u.getJSONArray("deptIds");
            for (Object d : mine == null ? new JSONArray() : mine) {
                if (depts.contains(String.valueOf(d))) {
                    out.add(u);
                    break;
                }
            }
        }
        return out;
    }

    private JSONArray people(List<JSONObject> users, String key) {
        JSONArray out = new JSONArray();
        for (JSONObject u : users) {
            if (key == null || String.valueOf(u.getString("realName")).contains(key) || String.valueOf(u.getString("phone")).contains(key)) out.add(card(u));
        }
        return out;
    }

    /** One level of the tree: {subList [{id, name, count}], userList (members of this department only), director}. No deptId: the top level. */
    private Object level(Req r) throws Reply {
        String deptId = r.param("deptId");
        boolean top = deptId == null || deptId.isEmpty() || deptId.equals("null");
        if (!top && store.byId("depts", deptId) == null) throw Reply.fail(10108, "部门不存在");
        JSONArray subs = new JSONArray();
        for (JSONObject d : children(top ? 0 : deptId)) {
            JSONObject s = new JSONObject(true);
            s.put("id", d.getIntValue("id"));
            s.put("name", d.getString("name"));
            s.put("count", subtreeUsers(d.getString("id")).size());
            subs.add(s);
        }
        JSONObject out = new JSONObject(true);
        out.put("subList", subs);
        List<JSONObject> members = new ArrayList<>();
        if (!top) {
            for (JSONObject u : store.all("users")) {
                JSONArray mine = u.getJSONArray("deptIds");
                if (mine != null && mine.contains(Integer.valueOf(deptId))) members.add(u);
            }
        }
        out.put("userList", people(members, null));
        out.put("director", top ? "" : store.byId("depts", deptId).getString("directorId"));
        return out;
    }

    private Object search(Req r) throws Reply {
        String deptId = r.param("deptId");
        String key = r.need("key");
        return people(deptId == null || deptId.isEmpty() || deptId.equals("null") ? store.all("users") : subtreeUsers(deptId), key);
    }

    private Object myDepts(Req r) throws Reply {
        JSONArray out = new JSONArray();
        for (Object id : r.me().getJSONArray("deptIds")) {
            JSONObject d = store.byId("depts", id);
            if (d != null) {
                JSONObject o = new JSONObject(true);
                o.put("id", d.getIntValue("id"));
                o.put("name", d.getString("name"));
                out.add(o);
            }
        }
        return out;
    }
}
