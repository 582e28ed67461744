// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend (the real server can't be had): the cloud disk. Table "diskFiles" {id, pid
 * (0: top), name, type ("folder" or the extension), owner (personal disk) or deptId (a department's disk),
 * size, userId, userName, time}; file bytes are kept here. Each user has a personal tree (quota: the user's
 * "diskQuota", else 100 MB) and sees the disks of their departments and those below them (writable where the
 * user is a member or the director; quota: the department's "diskQuota", else 500 MB).
 * Uploads and previews come through okhttputils, which sends no token: the file's folder names its disk, and
 * an upload to the top of a personal disk goes to the user whose space check came last (ServiceTransfer asks
 * for the free space just before it uploads).
 */
public class DiskRoutes {
    private static final String P = "/clouddisk";
    private static final long USER_QUOTA = 100L * 1024 * 1024;
    private static final long DEPT_QUOTA = 500L * 1024 * 1024;
    private static final String NAME = "[^\\\\/:*?\"<>|,]+(,[^\\\\/:*?\"<>|,]+)*";
    private final Store store;
    private final Map<Long, byte[]> bytes = new HashMap<>();
    private String lastChecker;

    private DiskRoutes(Store store) {
        this.store = store;
    }

    public static void register(BackendServer s) {
        DiskRoutes p = new DiskRoutes(s.store);
        s.post(P + "/diskmanage/getStatus", p::status);
        s.get(P + "/deptmanage/getDeptSize", p::deptSize);
        s.get(P + "/deptDisk/getUserDeptStructure", p::structure);
        for (String disk : new String[]{"/disk", "/deptDisk"}) {
            boolean dept = disk.equals("/deptDisk");
            s.get(P + disk + "/query", r -> p.query(r, dept));
            s.post(P + disk + "/newFolder", r -> p.newFolder(r, dept));
            s.post(P + disk + "/changeFileName", r -> p.rename(r, dept));
            s.post(P + disk + "/deleteFile", r -> p.delete(r, dept));
            s.openPost(P + disk + "/uploadFile", r -> p.upload(r, dept));
            s.openGet(P + disk + "/downloadSingleFile", r -> p.download(r, dept));
        }
        s.post(P + "/disk/changeFilePath", p::move);
    }

    private static String sizeStr(long size) {
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return String.format(Locale.US, "%.1fKB", size / 1024.0);
        if (size < 1024L * 1024 * 1024) return String.format(Locale.US, "%.1fMB", size / 1024.0 / 1024);
        return String.format(Locale.US, "%.1fGB", size / 1024.0 / 1024 / 1024);
    }

    private static String userName(JSONObject u) {
        String n = u.getString("realName");
        return n == null || n.isEmpty() ? u.getString("nickName") : n;
    }

    private static boolean isFolder(JSONObject f) {
        return "folder".equals(f.getString("type"));
    }

    /** Departments the user sees: their own, those they direct, and every one below those. */
    private synchronized Set<String> visibleDepts(JSONObject u) {
        Set<String> out = new LinkedHashSet<>();
        for (JSONObject d : store.all("depts")) {
            if (writable(u, d.getString("id"))) out.add(d.getString("id"));
        }
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JSONObject d : store.all("depts")) {
                if (out.contains(d.getString("parentId")) && out.add(d.getString("id"))) grew = true;
            }
        }
        return out;
    }

    private boolean writable(JSONObject u, String deptId) {
        JSONObject d = store.byId("depts", deptId);
        JSONArray mine = u.getJSONArray("deptIds");
        return d != null && (u.getString("id").equals(d.getString("directorId")) || (mine != null && mine.toJavaList(String.class).contains(deptId)));
    }

    /** The department of a dept-disk request, which the user must see. */
    private String dept(Req r, JSONObject u) throws Reply {
        String deptId = r.need("deptId");
        if (!visibleDepts(u).contains(deptId)) throw Reply.fail(403, "无权访问该部门云盘");
        return deptId;
    }

    private long used(String key, String value) {
        long sum = 0;
        for (JSONObject f : store.where("diskFiles", key, value)) sum += f.getLongValue("size");
        return sum;
    }

    private long userQuota(JSONObject u) {
        return u.containsKey("diskQuota") ? u.getLongValue("diskQuota") : USER_QUOTA;
    }

    private long deptQuota(String deptId) {
        JSONObject d = store.byId("depts", deptId);
        return d.containsKey("diskQuota") ? d.getLongValue("diskQuota") : DEPT_QUOTA;
    }

    private synchronized Object status(Req r) throws Reply {
        JSONObject u = r.me();
        lastChecker = u.getString("id");
        long used = used("owner", u.getString("id"));
        JSONObject s = new JSONObject(true);
        s.put("isOpenUserDisk", "1");
        s.put("isOpenDeptDisk", visibleDepts(u).isEmpty() ? "0" : "1");
        s.put("usedSize", used);
        s.put("totalSize", userQuota(u));
        s.put("usedSizeStr", sizeStr(used));
        s.put("totalSizeStr", sizeStr(userQuota(u)));
        return s;
    }

    /** The free space of a department's disk. */
    private synchronized Object deptSize(Req r) throws Reply {
        String deptId = dept(r, r.me());
        lastChecker = r.myId();
        return deptQuota(deptId) - used("deptId", deptId);
    }

    /** The departments the user sees (under deptId when it names one), as folder rows. */
    private Object structure(Req r) throws Reply {
        JSONObject u = r.me();
        Set<String> visible = visibleDepts(u);
        String under = r.param("deptId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : store.all("depts")) {
            String id = d.getString("id");
            if (!visible.contains(id) || (visible.contains(under) && !id.equals(under) && !below(id, under))) continue;
            JSONObject row = new JSONObject(true);
            row.put("id", d.getIntValue("id"));
            row.put("pid", 0);
            row.put("name", d.getString("name"));
            row.put("type", "folder");
            row.put("deptId", id);
            row.put("writable", writable(u, id));
            row.put("showTime", sizeStr(used("deptId", id)) + "/" + sizeStr(deptQuota(id)));
            out.add(row);
        }
        return out;
    }

    private boolean below(String deptId, String ancestor) {
        for (JSONObject d = store.byId("depts", deptId); d != null; d = store.byId("depts", d.getString("parentId"))) {
            if (d.getString("parentId").equals(ancestor)) return true;
        }
        return false;
    }

    private JSONObject row(JSONObject f, JSONObject u) {
        JSONObject row = new JSONObject(true);
        for (String k : new String[]{"id", "pid", "name", "type", "deptId", "size", "userName"}) row.put(k, f.get(k));
        row.put("writable", f.getString("deptId") == null || writable(u, f.getString("deptId")));
        row.put("sizeStr", sizeStr(f.getLongValue("size")));
        row.put("showTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(f.getLongValue("time"))));
        return row;
    }

    /** The rows of one disk: the personal disk of u, or the department's. */
    private List<JSONObject> disk(JSONObject u, String deptId) {
        return deptId == null ? store.where("diskFiles", "owner", u.getString("id")) : store.where("diskFiles", "deptId", deptId);
    }

    /** A file or folder of that disk, or 404. */
    private JSONObject item(JSONObject u, String deptId, String id) throws Reply {
        for (JSONObject f : disk(u, deptId)) {
            if (f.getString("id").equals(id)) return f;
        }
        throw Reply.fail(404, "文件不存在");
    }

    /** Folder 0 (the top) or a folder of that disk. */
    private long folder(JSONObject u, String deptId, String id) throws Reply {
        if (id == null || id.isEmpty() || id.equals("0")) return 0;
        if (!isFolder(item(u, deptId, id))) throw Reply.fail(400, "目标不是文件夹");
        return Long.parseLong(id);
    }

    private List<JSONObject> children(JSONObject u, String deptId, long pid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : disk(u, deptId)) {
            if (f.getLongValue("pid") == pid) out.add(f);
        }
        return out;
    }

    private List<JSONObject> subtree(JSONObject u, String deptId, long pid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : children(u, deptId, pid)) {
            out.add(f);
            if (isFolder(f)) out.addAll(subtree(u, deptId, f.getLongValue("id")));
        }
        return out;
    }

    private JSONObject sibling(JSONObject u, String deptId, long pid, String name) {
        for (JSONObject f : children(u, deptId, pid)) {
            if (f.getString("name").equals(name)) return f;
        }
        return null;
    }

    private static String checkName(String name) throws Reply {
        if (name == null || name.trim().isEmpty()) throw Reply.fail(400, "名称不能为空");
        if (!name.trim().matches(NAME)) throw Reply.fail(400, "名称不能包含特殊字符");
        return name.trim();
    }

    private String writableDept(Req r, JSONObject u, boolean dept) throws Reply {
        if (!dept) return null;
        String deptId = dept(r, u);
        if (!writable(u, deptId)) throw Reply.fail(403, "没有该部门云盘的写权限");
        return deptId;
    }

    /** One folder's rows (folders first), or with "key" every row under it whose name holds the key. */
    private synchronized Object query(Req r, boolean dept) throws Reply {
        JSONObject u = r.me();
        String deptId = dept ? dept(r, u) : null;
        long pid = folder(u, deptId, r.param("id"));
        String key = r.param("key");
        List<JSONObject> found = key == null || key.isEmpty() ? children(u, deptId, pid) : subtree(u, deptId, pid);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject f : found) {
            if (key != null && !key.isEmpty() && !f.getString("name").toLowerCase().contains(key.toLowerCase())) continue;
            if ("folder".equals(r.param("type")) && !isFolder(f)) continue;
            rows.add(row(f, u));
        }
        rows.sort((a, b) -> isFolder(a) != isFolder(b) ? (isFolder(a) ? -1 : 1) : a.getString("name").compareTo(b.getString("name")));
        return Store.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
    }

    private synchronized Object newFolder(Req r, boolean dept) throws Reply {
        JSONObject u = r.me();
        String deptId = writableDept(r, u, dept);
        long pid = folder(u, deptId, r.param("pid"));
        String name = checkName(r.param("name"));
        if (sibling(u, deptId, pid, name) != null) throw Reply.fail(400, "已存在同名文件或文件夹");
        return store.insert("diskFiles", file(u, deptId, pid, name, "folder", 0)).get("id");
    }

    private JSONObject file(JSONObject u, String deptId, long pid, String name, String type, long size) {
        JSONObject f = new JSONObject(true);
        f.put("pid", pid);
        f.put("name", name);
        f.put("type", type);
        f.put("owner", deptId == null ? u.getString("id") : null);
        f.put("deptId", deptId);
        f.put("size", size);
        f.put("userId", u.getString("id"));
        f.put("userName", userName(u));
        f.put("time", System.currentTimeMillis());
        return f;
    }

    /** A dept-disk rename finds the file's department from the file itself. */
    private synchronized Object rename(Req r, boolean dept) throws Reply {
        JSONObject u = r.me();
        JSONObject f = store.byId("diskFiles", r.need("id"));
        if (f == null || (dept ? f.getString("deptId") == null || !writable(u, f.getString("deptId")) : !u.getString("id").equals(f.getString("owner")))) {
            throw Reply.fail(404, "文件不存在或没有权限");
        }
        String name = checkName(r.param("name"));
        JSONObject same = sibling(u, f.getString("deptId"), f.getLongValue("pid"), name);
        if (same != null && same != f) throw Reply.fail(400, "已存在同名文件或文件夹");
        f.put("name", name);
        if (!isFolder(f)) f.put("type", extension(name));
        return null;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    private static List<String> ids(Req r) throws Reply {
        List<String> out = new ArrayList<>();
        try {
            for (Object o : JSON.parseArray(new String(r.body, StandardCharsets.UTF_8))) out.add(((JSONObject) o).getString("id"));
        } catch (RuntimeException e) {
            throw Reply.fail(400, "需要 [{id}]");
        }
        return out;
    }

    /** Moves the personal files [{id}] into folder toId (not into themselves or below). */
    private synchronized Object move(Req r) throws Reply {
        JSONObject u = r.me();
        long to = folder(u, null, r.param("toId"));
        for (String id : ids(r)) {
            JSONObject f = item(u, null, id);
            for (long at = to; at != 0; at = store.byId("diskFiles", at).getLongValue("pid")) {
                if (at == f.getLongValue("id")) throw Reply.fail(400, "不能移动到自身或其子文件夹");
            }
            JSONObject same = sibling(u, null, to, f.getString("name"));
            if (same != null && same != f) throw Reply.fail(400, "目标文件夹已有同名文件");
            f.put("pid", to);
        }
        return null;
    }

    /** Deletes [{id}] with everything inside; on a department's disk each file's department must be writable. */
    private synchronized Object delete(Req r, boolean dept) throws Reply {
        JSONObject u = r.me();
        for (String id : ids(r)) {
            JSONObject f = store.byId("diskFiles", id);
            String deptId = f == null ? null : f.getString("deptId");
            if (f == null || (dept ? deptId == null || !writable(u, deptId) : !u.getString("id").equals(f.getString("owner")))) {
                throw Reply.fail(404, "文件不存在或没有权限");
            }
            List<JSONObject> gone = isFolder(f) ? subtree(u, deptId, f.getLongValue("id")) : new ArrayList<JSONObject>();
            gone.add(f);
            for (JSONObject g : gone) {
                store.remove("diskFiles", g.get("id"));
                bytes.remove(g.getLong("id"));
            }
        }
        return null;
    }

    /** Multipart: part "file", fields pid and (dept disk) deptId. A file of the same name is replaced. */
    private synchronized Object upload(Req r, boolean dept) throws Reply {
        Map<String, String> fields = new HashMap<>();
        MeRoutes.Part file = null;
        for (MeRoutes.Part part : MeRoutes.Part.parse(r)) {
            if (part.filename == null) fields.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
            else if (part.name.equals("file")) file = part;
        }
        if (file == null) throw Reply.fail(400, "缺少文件 file");
        String pidText = fields.get("pid") == null ? "0" : fields.get("pid");
        JSONObject pidRow = store.byId("diskFiles", pidText);
        JSONObject u = r.user;
        if (u == null && pidRow != null && pidRow.getString("owner") != null) u = store.byId("users", pidRow.getString("owner"));
        if (u == null && lastChecker != null) u = store.byId("users", lastChecker);
        if (u == null) throw Reply.unauthorized();
        String deptId = null;
        if (dept) {
            deptId = fields.get("deptId");
            if (deptId == null || !writable(u, deptId)) throw Reply.fail(403, "没有该部门云盘的写权限");
        }
        long pid = folder(u, deptId, pidText);
        String name = checkName(file.filename);
        JSONObject same = sibling(u, deptId, pid, name);
        if (same != null && isFolder(same)) throw Reply.fail(400, "已存在同名文件夹");
        long used = dept ? used("deptId", deptId) : used("owner", u.getString("id"));
        long quota = dept ? deptQuota(deptId) : userQuota(u);
        if (used - (same == null ? 0 : same.getLongValue("size")) + file.bytes.length > quota) throw Reply.fail(10301, "剩余空间不足");
        JSONObject f = same != null ? same : store.insert("diskFiles", file(u, deptId, pid, name, extension(name), 0));
        f.put("size", file.bytes.length);
        f.put("time", System.currentTimeMillis());
        f.put("userId", u.getString("id"));
        f.put("userName", userName(u));
        bytes.put(f.getLong("id"), file.bytes);
        return row(f, u);
    }

    /** The bytes of a file; with a token, only from a disk the user sees. */
    private synchronized Object download(Req r, boolean dept) throws Reply {
        JSONObject f = store.byId("diskFiles", r.need("id"));
        if (f == null || isFolder(f) || dept == (f.getString("deptId") == null)
                || (r.user != null && (dept ? !visibleDepts(r.user).contains(f.getString("deptId")) : !r.user.getString("id").equals(f.getString("owner"))))) {
            throw Reply.notFound("file " + r.param("id"));
        }
        return Reply.raw(bytes.get(f.getLong("id")), "application/octet-stream");
    }
}
