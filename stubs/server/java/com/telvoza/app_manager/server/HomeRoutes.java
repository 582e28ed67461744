// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's backend (the real server can't be had): what the home and me tabs load at start.
 * Banners and their pictures, news, public notices, the newest app version, the user's apps, the count of
 * friend requests waiting (table "friendRequests": toUserId, status 0 = waiting).
 */
public class HomeRoutes {
    private final Store store;

    private HomeRoutes(Store store) {
        this.store = store;
    }

    public static void register(BackendServer s) {
        HomeRoutes h = new HomeRoutes(s.store);
        s.openGet("/scapapi/banner/showbanner", h::banners);
        s.openGet("/scapapi/banner/showimage", h::bannerImage);
        s.openGet("/scapapi/sysmessage/news", r -> Store.page(newestFirst(h.store.all("news")), r.intParam("pageIndex", 1), r.intParam("pageSize", 10)));
        s.openGet("/scapapi/sysmessage/querypublic", h::notices);
        s.openGet("/scapapi/appversion/queryNew", h::newestVersion);
        s.get("/appcenter/appitem/querybyuser", h::userApps);
        s.get("/userManager/contacts/requestCount", h::requestCount);
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        rows.sort(Comparator.comparing((JSONObject o) -> o.getString("createTime")).reversed());
        return rows;
    }

    private Object banners(Req r) {
        String type = r.param("typeId");
        String position = r.param("positionId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : store.all("banners")) {
            if ((type == null || type.equals(b.getString("typeId"))) && (position == null || position.equals(b.getString("positionId")))) out.add(b);
        }
        out.sort(Comparator.comparingInt(b -> b.getIntValue("sort")));
        return out;
    }

    private Object bannerImage(Req r) throws Reply {
        String file = r.need("filePath");
        JSONObject b = store.find("banners", "imagePath", file);
        if (b == null) throw Reply.notFound("image " + file);
        return Reply.raw(Images.card(b.getString("label"), b.getString("color"), 750, 354), "image/png");
    }

    /** Public notices, newest first; "read" is set for the caller when logged in. */
    private Object notices(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject n : newestFirst(store.all("notices"))) {
            if (r.user != null && n.getJSONArray("deletedBy") != null && n.getJSONArray("deletedBy").contains(r.user.getString("id"))) continue;
            JSONObject row = new JSONObject(true);
            row.putAll(n);
            row.remove("readBy");
            row.remove("deletedBy");
            JSONArray readBy = n.getJSONArray("readBy");
            row.put("read", r.user != null && readBy != null && readBy.contains(r.user.getString("id")));
            rows.add(row);
        }
        return Store.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
    }

    private Object newestVersion(Req r) throws Reply {
        String client = r.param("client") == null ? "0" : r.param("client");
        JSONObject best = null;
        for (JSONObject v : store.where("appVersions", "client", client)) {
            if (best == null || v.getIntValue("versionCode") > best.getIntValue("versionCode")) best = v;
        }
        if (best == null) throw Reply.fail(10404, "没有该客户端的版本");
        JSONObject out = (JSONObject) best.clone();
        String path = out.getString("ftpPath");
        if (path != null && path.startsWith("/")) out.put("ftpPath", "http://" + r.headers.getFirst("Host") + path);
        return out;
    }

    /** The apps a user has added (column "apps" of the user: app ids). */
    private Object userApps(Req r) throws Reply {
        String userId = r.param("userId");
        JSONObject u = userId == null || userId.isEmpty() ? r.me() : store.byId("users", userId);
        if (u == null) throw Reply.fail(10101, "用户不存在");
        List<JSONObject> out = new ArrayList<>();
        for (Object id : u.getJSONArray("apps")) {
            JSONObject app = store.byId("apps", id);
            if (app != null) out.add(app);
        }
        return out;
    }

    private Object requestCount(Req r) throws Reply {
        int n = 0;
        for (JSONObject q : store.where("friendRequests", "toUserId", r.myId())) {
            if (q.getIntValue("status") == 0) n++;
        }
        return n;
    }
}
