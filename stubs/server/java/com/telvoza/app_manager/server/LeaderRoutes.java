// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (the real server can't be had): the leader board's tasks. Table
 * "leaderTasks" {id, code, type 1 urgent / 2 normal, name, desc, createTime and endTime (s), stage 1 in
 * progress / 2 stopped / 3 to review / 4 finished, deliver (the assigning leader), sponsor (the handler) and
 * supervisor Uid and DeptId, images [ids]} and "leaderOperations" {id, taskId, userId, deptId, operation,
 * createTime (s), reason, images [ids]}; uploaded images are kept in memory. A task in progress past its end
 * time reads as stage 5 (overdue). Only holders of the role 领导角色 assign tasks. Lists count back monthNum
 * (or dayNum) days. Operation records carry the user's and the department's names in userId and deptId,
 * which is what the timeline shows.
 */
public class LeaderRoutes {
    private static final String L = "/leaderboard";
    private static final String[] TYPES = {"", "紧急任务", "普通任务"};
    private static final String[] WHO = {"", "deliver", "sponsor", "supervisor"};
    private static final int MAX_IMAGE = 5 * 1024 * 1024;

    private final Store store;
    private final Map<String, MeRoutes.Part> images = new HashMap<>();

    private LeaderRoutes(Store store) {
        this.store = store;
    }

    public static void register(BackendServer s) {
        LeaderRoutes l = new LeaderRoutes(s.store);
        s.get(L + "/task/queryTasksByCondition", l::query);
        s.post(L + "/task/postTask", l::postTask);
        s.get(L + "/task/getDetailById", r -> l.view(l.task(r, r.need("id")), true));
        s.get(L + "/task/getOperationsById", l::operations);
        s.post(L + "/task/addOperation", l::addOperation);
        s.get(L + "/task/getOperationDetail", l::operationDetail);
        s.openGet(L + "/task/showImage/*", l::image);
        s.get(L + "/statis/all", l::statistics);
        s.get(L + "/statis/getFinishedTaskCount", r -> String.valueOf(l.withStage(l.mine(r, "dayNum"), r.intParam("stage", 0)).size()));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The stored stage, or 5 for a task in progress past its end time. */
    private static int stage(JSONObject t) {
        int s = t.getIntValue("stage");
        return s == 1 && t.getLongValue("endTime") < now() ? 5 : s;
    }

    /** An id parameter; the app sends "null" for one not chosen. */
    private static String id(Req r, String name) {
        String v = r.param(name);
        return v == null || v.isEmpty() || "null".equals(v) ? null : v;
    }

    /** The caller's tasks under identifyType (1 assigned, 2 handled, 3 supervised) of the last days, newest first. */
    private List<JSONObject> mine(Req r, String daysParam) throws Reply {
        int identify = r.intParam("identifyType", 1);
        if (identify < 1 || identify > 3) throw Reply.fail(400, "身份类型错误");
        long from = now() - r.intParam(daysParam, 30) * 86400L;
        String me = r.myId();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : store.all("leaderTasks")) {
            if (me.equals(t.getString(WHO[identify] + "Uid")) && t.getLongValue("createTime") >= from) out.add(0, t);
        }
        return out;
    }

    private static List<JSONObject> withStage(List<JSONObject> tasks, int stage) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : tasks) if (stage == 0 || stage(t) == stage) out.add(t);
        return out;
    }

    private static List<JSONObject> withType(List<JSONObject> tasks, int type) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : tasks) if (type == 0 || t.getIntValue("type") == type) out.add(t);
        return out;
    }

    private Object query(Req r) throws Reply {
        List<JSONObject> rows = withType(withStage(mine(r, "monthNum"), r.intParam("stage", 0)), r.intParam("type", 0));
        int size = r.intParam("pageSize", 10);
        int from = Math.max(0, (r.intParam("pageIndex", 1) - 1) * size);
        JSONArray out = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) out.add(view(rows.get(i), false));
        return out;
    }

    private Object statistics(Req r) throws Reply {
        List<JSONObject> rows = withType(mine(r, "dayNum"), r.intParam("type", 0));
        JSONObject s = new JSONObject(true);
        s.put("total", rows.size());
        s.put("advance", withStage(rows, 1).size());
        s.put("stopped", withStage(rows, 2).size());
        s.put("finish", withStage(rows, 4).size());
        s.put("delay", withStage(rows, 5).size());
        return s;
    }

    /** A task the caller takes part in. */
    private JSONObject task(Req r, String id) throws Reply {
        JSONObject t = store.byId("leaderTasks", id);
        if (t == null) throw Reply.fail(10404, "任务不存在");
        String me = r.myId();
        if (!me.equals(t.getString("deliverUid")) && !me.equals(t.getString("sponsorUid")) && !me.equals(t.getString("supervisorUid"))) {
            throw Reply.fail(403, "无权查看此任务");
        }
        return t;
    }

    private String userName(String id) {
        JSONObject u = id == null ? null : store.byId("users", id);
        if (u == null) return null;
        String name = u.getString("realName");
        return name == null || name.isEmpty() ? u.getString("phone") : name;
    }

    private String deptName(String id) {
        JSONObject d = id == null ? null : store.byId("depts", id);
        return d == null ? null : d.getString("name");
    }

    private JSONObject view(JSONObject t, boolean withImages) {
        JSONObject v = new JSONObject(true);
        for (String k : new String[]{"id", "code", "name", "desc", "createTime", "endTime"}) v.put(k, t.get(k));
        v.put("type", TYPES[t.getIntValue("type")]);
        v.put("stage", stage(t));
        for (int i = 1; i < WHO.length; i++) {
            String uid = t.getString(WHO[i] + "Uid");
            String dept = t.getString(WHO[i] + "DeptId");
            v.put(WHO[i] + "Uid", uid);
            v.put(WHO[i] + "DeptId", dept);
            v.put(WHO[i] + "Name", userName(uid));
            v.put(WHO[i] + "DeptName", deptName(dept));
        }
        if (withImages) v.put("images", imageRows(t));
        return v;
    }

    private JSONArray imageRows(JSONObject owner) {
        JSONArray out = new JSONArray();
        JSONArray ids = owner.getJSONArray("images");
        for (int i = 0; i < ids.size(); i++) {
            JSONObject img = new JSONObject(true);
            img.put("id", ids.get(i));
            img.put("relId", owner.get("id"));
            img.put("path", L + "/task/showImage/?imageId=" + ids.get(i));
            img.put("sort", String.valueOf(i));
            img.put("createTimeLong", owner.getLongValue("createTime") * 1000);
            out.add(img);
        }
        return out;
    }

    /** Keeps the multipart parts "files" (at most 9, each at most 5 MB); returns their ids. */
    private synchronized JSONArray keepImages(Req r) throws Reply {
        JSONArray ids = new JSONArray();
        String type = r.headers.getFirst("Content-Type");
        if (type == null || !type.startsWith("multipart/")) return ids;
        List<MeRoutes.Part> files = new ArrayList<>();
        for (MeRoutes.Part p : MeRoutes.Part.parse(r)) {
            if (!"files".equals(p.name) || p.filename == null) continue;
            if (p.bytes.length > MAX_IMAGE) throw Reply.fail(400, "图片大小不能超过5M");
            files.add(p);
        }
        if (files.size() > 9) throw Reply.fail(400, "最多上传9张图片");
        for (MeRoutes.Part p : files) {
            String id = String.valueOf(store.nextId());
            images.put(id, p);
            ids.add(id);
        }
        return ids;
    }

    private Object image(Req r) throws Reply {
        MeRoutes.Part p;
        synchronized (this) {
            p = images.get(r.need("imageId"));
        }
        if (p == null) throw Reply.notFound("image " + r.param("imageId"));
        return Reply.raw(p.bytes, p.type == null ? "application/octet-stream" : p.type);
    }

    private boolean isLeader(JSONObject user) {
        for (Object id : user.getJSONArray("roleIds")) {
            JSONObject role = store.byId("roles", id);
            if (role != null && "领导角色".equals(role.getString("roleName"))) return true;
        }
        return false;
    }

    private static boolean inDept(JSONObject user, String deptId) {
        for (Object d : user.getJSONArray("deptIds")) if (String.valueOf(d).equals(deptId)) return true;
        return false;
    }

    /** The given department if the user is in it, else the user's first one. */
    private static String deptOf(JSONObject user, String deptId) {
        JSONArray depts = user.getJSONArray("deptIds");
        if (deptId != null && inDept(user, deptId)) return deptId;
        return depts.isEmpty() ? null : String.valueOf(depts.get(0));
    }

    private Object postTask(Req r) throws Reply {
        JSONObject me = r.me();
        if (!isLeader(me)) throw Reply.fail(403, "只有领导可以交办任务");
        int type = r.intParam("type", 0);
        if (type != 1 && type != 2) throw Reply.fail(400, "任务类型错误");
        String name = r.need("name");
        String desc = r.need("desc");
        if (name.length() > 40 || desc.length() > 400) throw Reply.fail(400, "标题不能超过40字，详情不能超过400字");
        long end = Long.parseLong(r.need("endTime"));
        if (end <= now()) throw Reply.fail(400, "完结时间须晚于当前时间");
        String deliverDept = id(r, "deliverDeptId");
        if (!inDept(me, deliverDept)) throw Reply.fail(400, "请选择交办部门");
        String sponsorId = id(r, "sponsorUid");
        JSONObject sponsor = sponsorId == null ? null : store.byId("users", sponsorId);
        if (sponsor == null) throw Reply.fail(400, "请选择承办方");
        String supervisorId = id(r, "supervisorUid");
        JSONObject supervisor = supervisorId == null ? null : store.byId("users", supervisorId);
        if (supervisorId != null && supervisor == null) throw Reply.fail(10101, "督办方不存在");
        if (sponsorId.equals(supervisorId)) throw Reply.fail(400, "承办方和督办方不能为同一个人");
        JSONObject t = new JSONObject(true);
        t.put("id", store.nextId());
        t.put("code", "RW" + t.get("id"));
        t.put("type", type);
        t.put("name", name);
        t.put("desc", desc);
        t.put("createTime", now());
        t.put("endTime", end);
        t.put("stage", 1);
        t.put("deliverUid", me.getString("id"));
        t.put("deliverDeptId", deliverDept);
        t.put("sponsorUid", sponsorId);
        t.put("sponsorDeptId", deptOf(sponsor, id(r, "sponsorDeptId")));
        t.put("supervisorUid", supervisorId);
        t.put("supervisorDeptId", supervisor == null ? null : deptOf(supervisor, id(r, "supervisorDeptId")));
        t.put("images", keepImages(r));
        store.insert("leaderTasks", t);
        record(t, me.getString("id"), deliverDept, type, name, new JSONArray());
        // The message list opens LeaderTaskDetailActivity from para "taskId&bigType" (2 handler, 3 supervisor).
        MessageRoutes.send(store, sponsorId, me.getString("realName") + "交办给你任务", name, "native:sys_leader_board", t.get("id") + "&2", null);
        if (supervisor != null) MessageRoutes.send(store, supervisorId, me.getString("realName") + "请你督办任务", name, "native:sys_leader_board", t.get("id") + "&3", null);
        return t.get("id");
    }

    private void record(JSONObject t, String userId, String deptId, int operation, String reason, JSONArray imageIds) {
        JSONObject o = new JSONObject(true);
        o.put("id", store.nextId());
        o.put("taskId", t.get("id"));
        o.put("userId", userId);
        o.put("deptId", deptId);
        o.put("operation", operation);
        o.put("createTime", now());
        o.put("reason", reason);
        o.put("images", imageIds);
        store.insert("leaderOperations", o);
    }

    /**
     * 3 expedite and 9 urgent to normal, 5 stop and 8 evaluate: the assigning leader; 4 urge: the leader or
     * the supervisor; 6 progress and 7 done: the handler. All but 8 need a task in progress; 8 needs one to
     * review. Each needs a reason.
     */
    private synchronized Object addOperation(Req r) throws Reply {
        JSONObject t = task(r, r.need("taskId"));
        int op = r.intParam("operation", 0);
        String reason = r.param("reason");
        if (reason == null || reason.trim().isEmpty()) throw Reply.fail(400, "请填写原因");
        if (reason.length() > 200) throw Reply.fail(400, "内容不能超过200字");
        String me = r.myId();
        boolean deliver = me.equals(t.getString("deliverUid"));
        boolean sponsor = me.equals(t.getString("sponsorUid"));
        boolean supervisor = me.equals(t.getString("supervisorUid"));
        boolean allowed;
        switch (op) {
            case 3: case 9: allowed = deliver && t.getIntValue("type") == (op == 3 ? 2 : 1); break;
            case 4: allowed = deliver || supervisor; break;
            case 5: case 8: allowed = deliver; break;
            case 6: case 7: allowed = sponsor; break;
            default: throw Reply.fail(400, "未知操作");
        }
        if (!allowed) throw Reply.fail(403, "无权进行此操作");
        if (t.getIntValue("stage") != (op == 8 ? 3 : 1)) throw Reply.fail(400, "任务当前状态不能进行此操作");
        JSONArray imageIds = keepImages(r);
        if (op == 3 || op == 9) t.put("type", op == 3 ? 1 : 2);
        if (op == 5) t.put("stage", 2);
        if (op == 7) t.put("stage", 3);
        if (op == 8) t.put("stage", 4);
        String role = deliver ? "deliver" : sponsor ? "sponsor" : "supervisor";
        String dept = id(r, "deptId");
        record(t, me, dept != null && inDept(r.me(), dept) ? dept : t.getString(role + "DeptId"), op, reason.trim(), imageIds);
        return t.get("id");
    }

    private List<JSONObject> records(Object taskId) {
        return store.where("leaderOperations", "taskId", taskId);
    }

    private JSONObject recordView(JSONObject o) {
        JSONObject v = new JSONObject(true);
        v.put("id", o.get("id"));
        v.put("taskId", o.get("taskId"));
        v.put("userId", userName(o.getString("userId")));
        v.put("deptId", deptName(o.getString("deptId")));
        v.put("operation", o.getString("operation"));
        v.put("createTime", o.get("createTime"));
        v.put("reason", o.getString("reason"));
        v.put("images", imageRows(o));
        return v;
    }

    /** The task's records, oldest first. */
    private Object operations(Req r) throws Reply {
        JSONArray out = new JSONArray();
        for (JSONObject o : records(task(r, r.need("taskId")).get("id"))) out.add(recordView(o));
        return out;
    }

    /** One record and the one after it (null for the last). */
    private Object operationDetail(Req r) throws Reply {
        List<JSONObject> list = records(task(r, r.need("taskId")).get("id"));
        String id = r.need("id");
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.get(i).getString("id"))) {
                JSONObject d = new JSONObject(true);
                d.put("currOperation", recordView(list.get(i)));
                d.put("nextOperation", i + 1 < list.size() ? recordView(list.get(i + 1)) : null);
                return d;
            }
        }
        throw Reply.fail(10404, "记录不存在");
    }
}
