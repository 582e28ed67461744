// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (the real server can't be had): the app centre and government services.
 * Categories ("appCategories"), apps ("apps": classifyId, isvId, free, payed, usableDeptIds, runStatus),
 * recommendations ("appRecoms"), ad pictures ("appAdPics"), providers ("isvProviders"), comments
 * ("appComments"), opened free apps ("appOpens"); a user's added apps are the user's column "apps", and
 * "payAdmin" marks who may pay. Government themes, departments and matters ("govThemes", "govDepts",
 * "govMatters"). The OAuth code for web apps and the web apps' image upload.
 */
public class AppCenterRoutes {
    private static final String A = "/appcenter";
    private static final String G = "/operation/govSearch";

    private final Store store;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> oauthCodes = new HashMap<>();

    private AppCenterRoutes(Store store) {
        this.store = store;
    }

    public static void register(BackendServer s) {
        AppCenterRoutes a = new AppCenterRoutes(s.store);
        s.openGet(A + "/appclassify/queryall", r -> a.store.all("appCategories"));
        s.openGet(A + "/apprecom/queryall", a::recoms);
        s.openGet(A + "/apprecom/queryRecomSummer", a::recomSummer);
        s.openGet(A + "/appadpic/queryall", a::adPics);
        s.openGet(A + "/appitem/listForApp", a::listForApp);
        s.openGet(A + "/appitem/querybyclassify", a::byClassify);
        s.openGet(A + "/appitem/querybyid", a::byId);
        s.openGet(A + "/appitem/querybyisv", a::byIsv);
        s.openGet(A + "/appitem/search", a::search);
        s.post(A + "/appitem/adduser", a::openApp);
        s.post(A + "/appitem/addAppForUser", a::addApp);
        s.openGet(A + "/appcomment/querybyappid", a::comments);
        s.post(A + "/appcomment/createcomment", a::createComment);
        s.post(A + "/appcomment/deletecomment", a::deleteComment);
        s.post(A + "/appcomment/deletecomment ", a::deleteComment);
        s.openGet(A + "/isvprovider/querybyid", a::provider);
        s.openGet(A + "/appicon/*", r -> Reply.raw(Images.card(r.suffix.replace(".png", ""), "#1677FF", 96, 96), "image/png"));
        s.openPost(A + "/uploadimg", a::upload);
        s.openGet(A + "/upload/*", a::uploaded);
        s.get("/userManager/oauth/authorizeCode", a::authorizeCode);
        s.post("/userManager/userInfo/isPayAdminOrNotAndDeptInfo", a::adminAndDepts);
        s.get("/userManager/userInfo/getPayAdminList", a::payAdmins);
        s.openGet(G + "/serverTheme", r -> a.store.where("govThemes", "type", r.need("type")));
        s.openGet(G + "/department", r -> a.store.all("govDepts"));
        s.openGet(G + "/themeContents", a::themeContents);
        s.openGet(G + "/search", a::searchMatters);
        s.openGet(G + "/content", a::matter);
    }

    /** The caller: the token's user, else the userId the app sends (read-only lists). */
    private JSONObject caller(Req r) {
        if (r.user != null) return r.user;
        String id = r.param("userId");
        return id == null || id.isEmpty() ? null : store.byId("users", id);
    }

    private boolean running(JSONObject app) {
        return app.getIntValue("runStatus") == 1;
    }

    private boolean usable(JSONObject app, JSONObject user) {
        JSONArray depts = app.getJSONArray("usableDeptIds");
        if (depts == null) return true;
        if (user == null) return false;
        for (Object d : user.getJSONArray("deptIds")) {
            if (depts.contains(d)) return true;
        }
        return false;
    }

    private boolean added(JSONObject app, JSONObject user) {
        return user != null && user.getJSONArray("apps").contains(app.getInteger("id"));
    }

    private List<JSONObject> commentsOf(Object appId) {
        return store.where("appComments", "appId", appId);
    }

    /** An app as the lists and the detail page read it, for the given user (null: logged out). */
    private JSONObject appJson(JSONObject app, JSONObject user) {
        JSONObject o = new JSONObject(true);
        o.putAll(app);
        boolean fee = !app.getBooleanValue("free");
        List<JSONObject> comments = commentsOf(app.get("id"));
        int stars = 0;
        for (JSONObject c : comments) stars += c.getIntValue("star");
        o.put("fee", fee);
        o.put("isPayed", app.getBooleanValue("payed"));
        o.put("isOpen", added(app, user) || (user != null && openedBy(app, user)));
        o.put("usableStatus", !fee || usable(app, user));
        o.put("addStatus", added(app, user) ? 1 : 0);
        o.put("expired", app.getIntValue("expired"));
        o.put("commentNumber", comments.size());
        o.put("showStar", comments.isEmpty() ? app.getIntValue("showStar") : Math.round((float) stars / comments.size()));
        JSONObject isv = store.byId("isvProviders", app.get("isvId"));
        if (isv != null) {
            JSONObject p = new JSONObject(true);
            p.put("id", isv.get("id"));
            p.put("name", isv.getString("name"));
            p.put("tel", isv.getString("tel"));
            o.put("isvProvider", p);
        }
        return o;
    }

    private boolean openedBy(JSONObject app, JSONObject user) {
        for (JSONObject o : store.where("appOpens", "appId", app.get("id"))) {
            if (user.getString("id").equals(o.getString("userId"))) return true;
        }
        return false;
    }

    private List<String> deptNames(JSONObject user) {
        List<String> names = new ArrayList<>();
        for (Object id : user.getJSONArray("deptIds")) {
            JSONObject d = store.byId("depts", id);
            if (d != null) names.add(d.getString("name"));
        }
        return names;
    }

    private JSONObject userInfoMsg(JSONObject user) {
        if (user == null) return null;
        JSONObject m = new JSONObject(true);
        m.put("payAdminOrNot", user.getBooleanValue("payAdmin"));
        m.put("type", user.getIntValue("type"));
        m.put("deptName", deptNames(user));
        return m;
    }

    private Object recoms(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : store.all("appRecoms")) {
            JSONObject o = new JSONObject(true);
            o.put("id", rec.get("id"));
            o.put("name", rec.getString("name"));
            out.add(o);
        }
        return out;
    }

    private List<JSONObject> recomApps(JSONObject rec, JSONObject user) {
        List<JSONObject> apps = new ArrayList<>();
        for (Object id : rec.getJSONArray("appIds")) {
            JSONObject app = store.byId("apps", id);
            if (app != null && running(app)) apps.add(appJson(app, user));
        }
        return apps;
    }

    private Object recomSummer(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject rec : store.all("appRecoms")) {
            JSONObject o = new JSONObject(true);
            o.put("id", rec.get("id"));
            o.put("name", rec.getString("name"));
            o.put("apps", recomApps(rec, caller(r)));
            out.add(o);
        }
        return out;
    }

    private Object adPics(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject ad : store.all("appAdPics")) {
            JSONObject o = new JSONObject(true);
            o.put("imgUrl", ad.getString("imgUrl"));
            JSONObject app = new JSONObject();
            app.put("id", ad.get("appId"));
            o.put("appEntity", app);
            out.add(o);
        }
        return out;
    }

    /**
     * Every category with its first "number" apps, or (recomId) the apps of one recommendation; with neither
     * (ShowAllActivity), the bare array of every category with all its apps.
     */
    private Object listForApp(Req r) throws Reply {
        JSONObject user = caller(r);
        List<JSONObject> groups = new ArrayList<>();
        String recomId = r.param("recomId");
        if (recomId != null) {
            JSONObject rec = store.byId("appRecoms", recomId);
            if (rec == null) throw Reply.fail(10404, "推荐位不存在");
            List<JSONObject> apps = recomApps(rec, user);
            groups.add(group(rec, apps.size(), apps));
        } else {
            int number = r.intParam("number", Integer.MAX_VALUE);
            for (JSONObject c : store.all("appCategories")) {
                List<JSONObject> apps = classifyApps(c.get("id"), user);
                groups.add(group(c, apps.size(), apps.subList(0, Math.min(number, apps.size()))));
            }
            if (r.param("number") == null) return groups;
        }
        JSONObject out = new JSONObject(true);
        out.put("classifyList", groups);
        out.put("userInfoMsg", userInfoMsg(user));
        return out;
    }

    private JSONObject group(JSONObject row, int count, List<JSONObject> apps) {
        JSONObject g = new JSONObject(true);
        g.put("id", row.get("id"));
        g.put("name", row.getString("name"));
        g.put("count", count);
        g.put("appList", new ArrayList<>(apps));
        return g;
    }

    private List<JSONObject> classifyApps(Object classifyId, JSONObject user) {
        List<JSONObject> apps = new ArrayList<>();
        for (JSONObject app : store.where("apps", "classifyId", classifyId)) {
            if (running(app)) apps.add(appJson(app, user));
        }
        return apps;
    }

    private Object byClassify(Req r) throws Reply {
        return classifyApps(r.need("classifyId"), caller(r));
    }

    /** A parameter, also from a form body the app sends under a JSON content type (adduser). */
    private static String formParam(Req r, String name) throws Reply {
        String v = r.param(name);
        if (v == null) v = Req.parseForm(new String(r.body, StandardCharsets.UTF_8)).get(name);
        if (v == null || v.isEmpty()) throw Reply.fail(400, "缺少参数 " + name);
        return v;
    }

    private JSONObject app(Req r, String key) throws Reply {
        JSONObject app = store.byId("apps", formParam(r, key));
        if (app == null) throw Reply.fail(10404, "应用不存在");
        return app;
    }

    private Object byId(Req r) throws Reply {
        return appJson(app(r, "appId"), caller(r));
    }

    private Object byIsv(Req r) throws Reply {
        JSONObject user = caller(r);
        List<JSONObject> apps = new ArrayList<>();
        for (JSONObject app : store.where("apps", "isvId", r.need("isvId"))) {
            if (running(app)) apps.add(appJson(app, user));
        }
        JSONObject out = new JSONObject(true);
        out.put("apps", apps);
        out.put("userInfoMsg", userInfoMsg(user));
        return out;
    }

    private Object search(Req r) throws Reply {
        String name = r.need("name");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject app : store.all("apps")) {
            if (running(app) && app.getString("name").contains(name)) out.add(appJson(app, caller(r)));
        }
        return out;
    }

    /** Opens an app the user may add (form appId, userId). */
    private synchronized Object openApp(Req r) throws Reply {
        JSONObject app = app(r, "appId");
        if (!mayAdd(app, r.me())) throw Reply.fail(10300, "付费应用需先开通");
        if (!openedBy(app, r.me())) {
            JSONObject row = new JSONObject(true);
            row.put("appId", app.get("id"));
            row.put("userId", r.myId());
            store.insert("appOpens", row);
        }
        return null;
    }

    /** Puts the app into the user's apps: free apps, and paid apps that are paid for and usable. */
    private synchronized Object addApp(Req r) throws Reply {
        JSONObject app = app(r, "appId");
        JSONObject me = r.me();
        if (!mayAdd(app, me)) {
            throw Reply.fail(10300, "无权添加该应用");
        }
        if (!added(app, me)) me.getJSONArray("apps").add(app.getInteger("id"));
        return null;
    }

    /** Free apps, and paid apps that are paid for and usable. */
    private boolean mayAdd(JSONObject app, JSONObject me) {
        return app.getBooleanValue("free") || app.getBooleanValue("payed") && (usable(app, me) || me.getBooleanValue("payAdmin"));
    }

    private JSONObject commentJson(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.get("id"));
        o.put("title", c.getString("title"));
        o.put("star", c.getIntValue("star"));
        o.put("message", c.getString("message"));
        o.put("isShow", 0);
        o.put("createDate", c.get("createDate"));
        JSONObject u = store.byId("users", c.get("userId"));
        JSONObject user = new JSONObject(true);
        user.put("phone", u == null ? "" : u.getString("phone"));
        user.put("thumbnail", u == null ? "" : u.getString("headImage"));
        o.put("user", user);
        return o;
    }

    /** The app's comments, newest first, and the caller's own. */
    private Object comments(Req r) throws Reply {
        JSONObject app = app(r, "appId");
        JSONObject user = caller(r);
        List<JSONObject> rows = new ArrayList<>();
        JSONObject mine = null;
        List<JSONObject> all = commentsOf(app.get("id"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject c = all.get(i);
            rows.add(commentJson(c));
            if (user != null && user.getString("id").equals(c.getString("userId"))) mine = commentJson(c);
        }
        JSONObject out = new JSONObject(true);
        out.put("page", Store.page(rows, 1, Math.max(1, rows.size())));
        out.put("mycomment", mine);
        return out;
    }

    /** JSON {id: appId, title, star 1-5, message}; one comment per user and app. */
    private synchronized Object createComment(Req r) throws Reply {
        JSONObject app = app(r, "id");
        int star = r.intParam("star", 0);
        if (star < 1 || star > 5) throw Reply.fail(400, "请评分");
        String title = r.need("title");
        String message = r.need("message");
        if (title.length() > 20 || message.length() > 400) throw Reply.fail(400, "评论过长");
        for (JSONObject c : commentsOf(app.get("id"))) {
            if (r.myId().equals(c.getString("userId"))) throw Reply.fail(10301, "已评价过该应用");
        }
        JSONObject row = new JSONObject(true);
        row.put("appId", app.getInteger("id"));
        row.put("userId", r.myId());
        row.put("title", title);
        row.put("star", star);
        row.put("message", message);
        row.put("createDate", System.currentTimeMillis());
        return store.insert("appComments", row).get("id");
    }

    /** JSON array [{id, appId}]: removes the caller's own comments named. */
    private synchronized Object deleteComment(Req r) throws Reply {
        JSONArray items = JSON.parseArray(new String(r.body, StandardCharsets.UTF_8));
        int n = 0;
        for (Object o : items) {
            JSONObject item = (JSONObject) o;
            JSONObject c = store.byId("appComments", item.get("id"));
            if (c == null || !r.myId().equals(c.getString("userId")) || !String.valueOf(c.get("appId")).equals(item.getString("appId"))) {
                throw Reply.fail(10302, "只能删除自己的评价");
            }
            store.remove("appComments", c.get("id"));
            n++;
        }
        return n;
    }

    private Object provider(Req r) throws Reply {
        JSONObject isv = store.byId("isvProviders", r.need("isvId"));
        if (isv == null) throw Reply.fail(10404, "服务商不存在");
        return isv;
    }

    /** Multipart part "file": kept and served back under the returned path. */
    private synchronized Object upload(Req r) throws Reply {
        MeRoutes.Part file = null;
        for (MeRoutes.Part p : MeRoutes.Part.parse(r)) {
            if ("file".equals(p.name) && p.filename != null) file = p;
        }
        if (file == null || file.bytes.length == 0) throw Reply.fail(400, "缺少图片");
        String id = String.valueOf(store.nextId());
        uploads.put(id, file.bytes);
        return A + "/upload/" + id;
    }

    private synchronized Object uploaded(Req r) throws Reply {
        byte[] b = uploads.get(r.suffix);
        if (b == null) throw Reply.notFound("image " + r.suffix);
        return Reply.raw(b, "image/jpeg");
    }

    /** A one-time code a web app (appKey) exchanges for the user. */
    private synchronized Object authorizeCode(Req r) throws Reply {
        String appKey = r.need("appKey");
        String code = Store.randomHex(16);
        oauthCodes.put(code, r.myId() + ":" + appKey);
        return code;
    }

    /** deptName comes as a JSON string holding the names, as the detail page parses it. */
    private Object adminAndDepts(Req r) throws Reply {
        JSONObject me = r.me();
        JSONObject out = new JSONObject(true);
        out.put("payAdminOrNot", me.getBooleanValue("payAdmin"));
        out.put("type", me.getIntValue("type"));
        out.put("deptName", JSON.toJSONString(deptNames(me)));
        return out;
    }

    private Object payAdmins(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : store.all("users")) {
            if (u.getBooleanValue("payAdmin")) {
                JSONObject o = new JSONObject(true);
                o.put("userId", u.getString("id"));
                o.put("realName", u.getString("realName"));
                o.put("thumbNail", u.getString("headImage"));
                out.add(o);
            }
        }
        return out;
    }

    private static JSONObject matterRow(JSONObject m) {
        JSONObject o = new JSONObject(true);
        o.put("ssqdName", m.getString("ssqdName"));
        o.put("ssqdCode", m.getString("ssqdCode"));
        return o;
    }

    /** Matters of a theme, or (type 3) of a department; paged. */
    private Object themeContents(Req r) throws Reply {
        String themeId = r.need("themeId");
        boolean dept = "3".equals(r.param("type"));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : store.all("govMatters")) {
            if (themeId.equals(m.getString(dept ? "departmentId" : "themeId"))) rows.add(matterRow(m));
        }
        return Store.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
    }

    private Object searchMatters(Req r) throws Reply {
        String key = r.need("searchKey");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : store.all("govMatters")) {
            if (m.getString("ssqdName").contains(key)) rows.add(matterRow(m));
        }
        return Store.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
    }

    private Object matter(Req r) throws Reply {
        JSONObject m = store.find("govMatters", "ssqdCode", r.need("id"));
        if (m == null) throw Reply.fail(10404, "事项不存在");
        return m;
    }
}
