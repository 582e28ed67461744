// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's backend (the real server can't be had): personal messages, system messages and
 * notices. Tables: "userMessages" {toUserId, title, context, createTime, path, para, reason, read, source},
 * deleted (kept so a source is turned into a message only once), "sysMessages" and "notices" {title, context,
 * createTime, path, para, readBy [ids], deletedBy [ids]}.
 * Personal messages come from what the other parts did: {@link #sync} turns tasks given or copied to a
 * user, conference invitations, refusals (to the creator, with the reason) and cancellations (with the
 * reason) into messages once each; other routes may also call {@link #send}.
 */
public class MessageRoutes {
    private final Store store;

    private MessageRoutes(Store store) {
        this.store = store;
    }

    public static void register(BackendServer s) {
        MessageRoutes m = new MessageRoutes(s.store);
        s.get("/scapapi/sysmessage/queryall", r -> Store.page(m.sysRows("sysMessages", r.myId()), r.intParam("pageIndex", 1), r.intParam("pageSize", 20)));
        s.openGet("/scapapi/sysmessage/get/*", m::sysGet);
        s.post("/scapapi/sysmessage/setread", r -> m.mark(m.sysFind(r.need("id")), "readBy", r.myId()));
        s.post("/scapapi/sysmessage/delete", r -> m.mark(m.sysFind(r.need("id")), "deletedBy", r.myId()));
        s.get("/scapapi/sysmessage/count", m::count);
        s.get("/scapapi/usermessage/queryall", r -> Store.page(m.mine(r.myId()), r.intParam("pageIndex", 1), r.intParam("pageSize", 20)));
        s.get("/scapapi/usermessage/get/*", r -> m.read(m.own(r, r.suffix)));
        s.post("/scapapi/usermessage/setread", r -> m.read(m.own(r, r.need("id"))));
        s.post("/scapapi/usermessage/delete", r -> m.own(r, r.need("id")).put("deleted", true));
        s.get("/scapapi/conference/reason/*", r -> m.read(m.own(r, r.suffix)));
    }

    /** Adds a personal message for a user; path "native:sys_task" etc. or a web path, para "id=..". */
    public static JSONObject send(Store store, String toUserId, String title, String context, String path, String para, String reason) {
        JSONObject m = new JSONObject(true);
        m.put("toUserId", toUserId);
        m.put("title", title);
        m.put("context", context);
        m.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        m.put("path", path);
        m.put("para", para);
        m.put("reason", reason);
        m.put("read", false);
        return store.insert("userMessages", m);
    }

    /** Makes the messages the tasks and conferences call for, each once (keyed by "source"). */
    synchronized void sync() {
        for (JSONObject t : store.all("tasks")) {
            String creator = t.getString("creator");
            String by = name(creator);
            once("task:" + t.get("id") + ":to:" + t.getString("executor"), creator, t.getString("executor"), by + "给你分配了任务", t.getString("content"), "native:sys_task", "id=" + t.get("id"), null);
            for (Object id : list(t, "copy")) {
                once("task:" + t.get("id") + ":copy:" + id, creator, (String) id, by + "抄送给你任务", t.getString("content"), "native:sys_task", "id=" + t.get("id"), null);
            }
        }
        for (JSONObject c : store.all("conferences")) {
            String creator = c.getString("creator");
            String theme = c.getString("theme");
            for (Object o : list(c, "participants")) {
                JSONObject p = (JSONObject) o;
                String id = p.getString("participantId");
                once("conf:" + c.get("id") + ":invite:" + id, creator, id, name(creator) + "邀请你参加会议", theme, "native:sys_meeting", "id=" + c.get("id"), null);
                if (p.getIntValue("isAttend") == 1) {
                    once("conf:" + c.get("id") + ":decline:" + id, id, creator, name(id) + "不参加会议", theme, "native:sys_meeting", "id=" + c.get("id") + "&type=1", p.getString("message"));
                }
                if (c.getBooleanValue("cancelled")) {
                    once("conf:" + c.get("id") + ":cancel:" + id, creator, id, name(creator) + "取消了会议", theme, "native:sys_meeting", "id=" + c.get("id") + "&type=2", c.getString("cancelMessage"));
                }
            }
        }
    }

    private void once(String source, String from, String to, String title, String context, String path, String para, String reason) {
        if (to == null || to.equals(from) || store.find("userMessages", "source", source) != null) return;
        send(store, to, title, context, path, para, reason).put("source", source);
    }

    private String name(String userId) {
        JSONObject u = store.byId("users", userId);
        return u == null ? "" : u.getString("realName");
    }

    private static JSONArray list(JSONObject row, String key) {
        JSONArray a = row.getJSONArray(key);
        return a == null ? new JSONArray() : a;
    }

    private List<JSONObject> mine(String me) {
        sync();
        List<JSONObject> out = store.where("userMessages", "toUserId", me);
        out.removeIf(m -> m.getBooleanValue("deleted"));
        out.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("id")).reversed());
        return out;
    }

    private JSONObject own(Req r, String id) throws Reply {
        JSONObject m = store.byId("userMessages", id);
        if (m == null || m.getBooleanValue("deleted") || !r.myId().equals(m.getString("toUserId"))) throw Reply.fail(10404, "消息不存在");
        return m;
    }

    private JSONObject read(JSONObject m) {
        m.put("read", true);
        return m;
    }

    private JSONObject sysFind(String id) throws Reply {
        JSONObject m = store.byId("sysMessages", id);
        if (m == null) m = store.byId("notices", id);
        if (m == null) throw Reply.fail(10404, "消息不存在");
        return m;
    }

    private Object mark(JSONObject m, String key, String me) {
        JSONArray a = m.getJSONArray(key);
        if (a == null) m.put(key, a = new JSONArray());
        if (!a.contains(me)) a.add(me);
        return null;
    }

    /** A system message or notice as the lists read it, with "read" for the caller. */
    static JSONObject sysRow(JSONObject m, String me) {
        JSONObject row = new JSONObject(true);
        row.putAll(m);
        row.remove("readBy");
        row.remove("deletedBy");
        row.put("read", me != null && list(m, "readBy").contains(me));
        return row;
    }

    /** The rows of a system table the caller has not deleted, newest first. */
    List<JSONObject> sysRows(String table, String me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : store.all(table)) {
            if (me == null || !list(m, "deletedBy").contains(me)) out.add(sysRow(m, me));
        }
        out.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).reversed());
        return out;
    }

    private Object sysGet(Req r) throws Reply {
        JSONObject m = sysFind(r.suffix);
        String me = r.user == null ? null : r.user.getString("id");
        if (me != null) mark(m, "readBy", me);
        return sysRow(m, me);
    }

    private Object count(Req r) throws Reply {
        String me = r.myId();
        int user = 0;
        for (JSONObject m : mine(me)) if (!m.getBooleanValue("read")) user++;
        JSONObject out = new JSONObject(true);
        out.put("userMsgCount", user);
        out.put("sysMsgCount", unread(sysRows("sysMessages", me)));
        out.put("sysNoticeCount", unread(sysRows("notices", me)));
        return out;
    }

    private static int unread(List<JSONObject> rows) {
        int n = 0;
        for (JSONObject m : rows) if (!m.getBooleanValue("read")) n++;
        return n;
    }
}
