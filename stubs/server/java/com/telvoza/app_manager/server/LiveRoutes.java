// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the app's backend (the real server can't be had): live streaming. Table "lives" {id, title,
 * theme, poster, url (pull), status 0 running / 1 ended, playerId, audiIds [invited ids], onlineIds, createTime,
 * aliveTime}. A live lists for its anchor and its invited viewers while it runs; joining puts a viewer on its
 * online list, leaving takes them off; the anchor invites more, notifies the invited (a personal message that
 * opens the live) and ends it. Lives are sent as the app reads them: player {id, realname, thumbnail, phone,
 * deptname}, allaudiidlist, allaudilist and onlineaudilist [{id, realname, thumbnail}].
 */
public class LiveRoutes {
    private static final String L = "/appcenter/live";
    private final Store store;

    private LiveRoutes(Store store) {
        this.store = store;
    }

    public static void register(BackendServer s) {
        LiveRoutes p = new LiveRoutes(s.store);
        s.post(L + "/create", p::create);
        s.get(L + "/getAll", p::list);
        s.post(L + "/getLiveById", p::detail);
        s.post(L + "/joinOrExit", p::joinOrExit);
        s.post(L + "/addUsersToLive", p::addUsers);
        s.get(L + "/noticeAllAudi", p::notice);
        s.post(L + "/refreshLiveStatus", p::alive);
        s.post(L + "/delete", r -> p.end(p.mine(r)));
        s.any(L + "/deleteLiveByErr", p::endAllMine);
    }

    private Object create(Req r) throws Reply {
        String me = r.myId();
        String title = r.json.getString("title");
        String theme = r.json.getString("theme");
        JSONArray audi = r.json.getJSONArray("allAudiIdList");
        if (title == null || title.trim().isEmpty()) throw Reply.fail(400, "直播标题不能为空");
        if (theme == null || theme.trim().isEmpty()) throw Reply.fail(400, "直播主题不能为空");
        if (audi == null || audi.isEmpty()) throw Reply.fail(400, "请选择观看人员");
        Set<String> ids = new LinkedHashSet<>();
        for (Object id : audi) {
            if (store.byId("users", id) == null) throw Reply.fail(400, "用户不存在: " + id);
            if (!me.equals(String.valueOf(id))) ids.add(String.valueOf(id));
        }
        JSONObject live = new JSONObject(true);
        live.put("title", title.trim());
        live.put("theme", theme.trim());
        live.put("poster", r.json.getString("poster"));
        live.put("url", r.json.getString("url"));
        live.put("status", 0);
        live.put("playerId", me);
        live.put("audiIds", new JSONArray(new ArrayList<Object>(ids)));
        live.put("onlineIds", new JSONArray());
        live.put("createTime", System.currentTimeMillis());
        live.put("aliveTime", System.currentTimeMillis());
        return view(store.insert("lives", live));
    }

    /** The running lives the user anchors or is invited to, newest first, 10 (pageSize) after currentLastLiveId. */
    private Object list(Req r) throws Reply {
        String me = r.myId();
        String after = r.param("currentLastLiveId");
        int size = r.intParam("pageSize", 10);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject l : store.all("lives")) {
            if (l.getIntValue("status") == 0 && (me.equals(l.getString("playerId")) || l.getJSONArray("audiIds").contains(me))) mine.add(0, l);
        }
        int from = 0;
        if (after != null && !after.isEmpty() && !"null".equals(after)) {
            for (int i = 0; i < mine.size(); i++) {
                if (after.equals(mine.get(i).getString("id"))) from = i + 1;
            }
        }
        JSONArray out = new JSONArray();
        for (int i = from; i < mine.size() && out.size() < size; i++) out.add(view(mine.get(i)));
        return out;
    }

    private Object detail(Req r) throws Reply {
        JSONObject live = store.byId("lives", r.need("liveId"));
        return live == null ? null : view(live);
    }

    /** joinOrExit 1 puts the viewer on the online list of a running live they may watch; -1 takes them off. */
    private Object joinOrExit(Req r) throws Reply {
        String me = r.myId();
        JSONObject live = store.byId("lives", r.need("liveId"));
        if (live == null) throw Reply.fail(404, "直播不存在");
        JSONArray online = live.getJSONArray("onlineIds");
        if ("1".equals(r.need("joinOrExit"))) {
            if (live.getIntValue("status") != 0) throw Reply.fail(10001, "直播已结束");
            if (!live.getJSONArray("audiIds").contains(me) && !me.equals(live.getString("playerId"))) throw Reply.fail(403, "您未受邀观看此直播");
            if (!online.contains(me) && !me.equals(live.getString("playerId"))) online.add(me);
        } else {
            online.remove(me);
        }
        return online.size();
    }

    /** The anchor invites more viewers; the body is a JSON array of user ids. */
    private Object addUsers(Req r) throws Reply {
        JSONObject live = mine(r);
        JSONArray audi = live.getJSONArray("audiIds");
        for (Object id : JSON.parseArray(new String(r.body, StandardCharsets.UTF_8))) {
            if (store.byId("users", id) == null) throw Reply.fail(400, "用户不存在: " + id);
            if (!audi.contains(String.valueOf(id)) && !String.valueOf(id).equals(live.getString("playerId"))) audi.add(String.valueOf(id));
        }
        return audi;
    }

    /** Sends every invited viewer a message that opens the live. */
    private Object notice(Req r) throws Reply {
        JSONObject live = mine(r);
        String name = store.byId("users", live.getString("playerId")).getString("realName");
        for (Object id : live.getJSONArray("audiIds")) {
            MessageRoutes.send(store, String.valueOf(id), "直播通知", name + "正在直播：" + live.getString("title"), "native:sys_live_start", live.getString("id"), null);
        }
        return live.getJSONArray("audiIds").size();
    }

    /** The anchor's app reports the live still runs. */
    private Object alive(Req r) throws Reply {
        mine(r).put("aliveTime", System.currentTimeMillis());
        return null;
    }

    private Object endAllMine(Req r) throws Reply {
        List<JSONObject> lives = running(r.myId());
        for (JSONObject l : lives) end(l);
        return lives.size();
    }

    /** The live named by liveId, which the caller must anchor. */
    private JSONObject mine(Req r) throws Reply {
        JSONObject live = store.byId("lives", r.need("liveId"));
        if (live == null) throw Reply.fail(404, "直播不存在");
        if (!r.myId().equals(live.getString("playerId"))) throw Reply.fail(403, "只有主播可以操作");
        return live;
    }

    private List<JSONObject> running(String playerId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject l : store.where("lives", "playerId", playerId)) {
            if (l.getIntValue("status") == 0) out.add(l);
        }
        return out;
    }

    private Object end(JSONObject live) {
        live.put("status", 1);
        live.put("onlineIds", new JSONArray());
        return null;
    }

    private JSONObject view(JSONObject live) {
        JSONObject v = new JSONObject(true);
        v.put("id", live.getString("id"));
        v.put("title", live.getString("title"));
        v.put("theme", live.getString("theme"));
        v.put("poster", live.getString("poster"));
        v.put("url", live.getString("url"));
        v.put("status", live.getIntValue("status"));
        JSONObject u = store.byId("users", live.getString("playerId"));
        JSONObject player = person(u);
        player.put("phone", u.getString("phone"));
        JSONArray depts = new JSONArray();
        for (Object d : u.getJSONArray("deptIds") == null ? new JSONArray() : u.getJSONArray("deptIds")) {
            JSONObject dept = store.byId("depts", d);
            if (dept != null) depts.add(dept.getString("name"));
        }
        player.put("deptname", depts);
        v.put("player", player);
        v.put("allaudiidlist", live.getJSONArray("audiIds"));
        v.put("allaudilist", people(live.getJSONArray("audiIds")));
        v.put("onlineaudilist", people(live.getJSONArray("onlineIds")));
        return v;
    }

    private JSONArray people(JSONArray ids) {
        JSONArray out = new JSONArray();
        for (Object id : ids) out.add(person(store.byId("users", id)));
        return out;
    }

    private static JSONObject person(JSONObject u) {
        JSONObject p = new JSONObject(true);
        p.put("id", u.getString("id"));
        String name = u.getString("realName");
        p.put("realname", name == null || name.isEmpty() ? u.getString("nickName") : name);
        p.put("thumbnail", u.getString("headImage"));
        return p;
    }
}
