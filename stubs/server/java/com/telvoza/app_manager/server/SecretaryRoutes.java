// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (the real server can't be had): the secretary's schedules, conferences,
 * tasks with comments, and the to-do list computed from them. Tables: "schedules" {userId, content, start,
 * end ("yyyy-MM-dd HH:mm"), remind, repeat 0 none / 1 day / 2 week / 3 month, description, skip [keys]},
 * "conferences" {creator, theme, content, place, startTime, endTime, remind, smsEnable, cancelled,
 * createTime, participants [{participantId, isAttend 0 open / 1 no / 2 yes, sign, message}], records
 * [{action 0 create / 1 update / 2 cancel, createTime}], hiddenFor [ids]}, "tasks" {creator, executor,
 * content, startTime, endTime (ms), remind, remark, status, copy [ids], transferFrom, transferredBy [ids],
 * flows [{type 1 create / 3 transfer / 4 update / 5 status, createTime, from, to, status}], hiddenFor [ids]}
 * and "taskComments" {taskId, userId, content, createTime}.
 */
public class SecretaryRoutes {
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private final Store store;

    private SecretaryRoutes(Store store) {
        this.store = store;
    }

    public static void register(BackendServer s) {
        SecretaryRoutes p = new SecretaryRoutes(s.store);
        s.get("/scapapi/schedule/getdata", p::month);
        s.get("/scapapi/schedule/get/*", p::schedule);
        s.post("/scapapi/schedule/create", r -> p.saveSchedule(r, null));
        s.post("/scapapi/schedule/update", r -> p.saveSchedule(r, p.mySchedule(r, r.need("id"))));
        s.post("/scapapi/schedule/delete", p::deleteSchedule);
        s.get("/scapapi/conference/list", p::conferences);
        s.get("/scapapi/conference/detail/*", p::conference);
        s.post("/scapapi/conference/create", r -> p.saveConference(r, null));
        s.post("/scapapi/conference/update", r -> p.saveConference(r, p.myConference(r, r.need("id"))));
        s.post("/scapapi/conference/confirm", p::confirm);
        s.post("/scapapi/conference/sign", p::sign);
        s.post("/scapapi/conference/cancel", p::cancel);
        s.post("/scapapi/conference/delete", p::hideConference);
        s.post("/scapapi/conference/addParticipant", p::addParticipants);
        s.get("/scapapi/task/getoptions", r -> options());
        s.get("/scapapi/task/getAll", p::tasks);
        s.get("/scapapi/task/getDetail/*", p::task);
        s.post("/scapapi/task/create", r -> p.saveTask(r, null));
        s.post("/scapapi/task/update", p::updateTask);
        s.post("/scapapi/task/updateStatus", p::taskStatus);
        s.post("/scapapi/task/delete", p::deleteTask);
        s.post("/scapapi/task/delstat", p::unfollowTask);
        s.post("/scapapi/task/transfer", p::transfer);
        s.get("/scapapi/task/comment/list/*", p::comments);
        s.post("/scapapi/task/comment/add", p::addComment);
        s.post("/scapapi/task/comment/delete/*", p::deleteComment);
        s.get("/scapapi/backlog/get", p::backlog);
    }

    // ---- shared

    private static long ms(String minute) throws Reply {
        try {
            return new SimpleDateFormat(MINUTE).parse(minute).getTime();
        } catch (ParseException | NullPointerException e) {
            throw Reply.fail(400, "时间格式应为 " + MINUTE);
        }
    }

    private static String minute(long ms) {
        return new SimpleDateFormat(MINUTE).format(new Date(ms));
    }

    private static String text(Req r, String name) throws Reply {
        String v = r.param(name);
        if (v == null || v.trim().isEmpty()) throw Reply.fail(400, "请填写" + name);
        return v.trim();
    }

    private static String opt(Req r, String name) {
        return r.param(name) == null ? "" : r.param(name);
    }

    /** Start before end, both in the minute format; returns {start, end} in ms. */
    private static long[] span(String start, String end) throws Reply {
        long[] s = {ms(start), ms(end)};
        if (s[1] <= s[0]) throw Reply.fail(400, "结束时间须晚于开始时间");
        return s;
    }

    private String name(String userId) {
        JSONObject u = store.byId("users", userId);
        if (u == null) return "";
        String n = u.getString("realName");
        if (n == null || n.isEmpty()) n = u.getString("nickName");
        return n == null || n.isEmpty() ? u.getString("phone") : n;
    }

    private JSONObject user(String id) throws Reply {
        JSONObject u = store.byId("users", id);
        if (u == null) throw Reply.fail(10101, "用户不存在");
        return u;
    }

    private static JSONArray array(JSONObject row, String key) {
        JSONArray a = row.getJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            row.put(key, a);
        }
        return a;
    }

    private static boolean has(JSONObject row, String key, String id) {
        for (Object o : array(row, key)) if (id.equals(String.valueOf(o))) return true;
        return false;
    }

    private static Object options() {
        JSONObject o = new JSONObject(true);
        o.put("-1", "不提醒");
        o.put("5", "提前5分钟");
        o.put("15", "提前15分钟");
        o.put("30", "提前30分钟");
        o.put("60", "提前1小时");
        o.put("1440", "提前1天");
        return o;
    }

    // ---- schedules

    private JSONObject mySchedule(Req r, String id) throws Reply {
        JSONObject s = store.byId("schedules", id);
        if (s == null || !r.myId().equals(s.getString("userId"))) throw Reply.fail(404, "日程不存在");
        return s;
    }

    private Object saveSchedule(Req r, JSONObject s) throws Reply {
        String content = text(r, "content");
        span(r.need("start"), r.need("end"));
        int repeat = r.intParam("repeat", 0);
        if (repeat < 0 || repeat > 3) throw Reply.fail(400, "重复方式无效");
        if (s == null) {
            s = new JSONObject(true);
            s.put("userId", r.myId());
            s.put("skip", new JSONArray());
            store.insert("schedules", s);
        }
        s.put("content", content);
        s.put("start", r.param("start"));
        s.put("end", r.param("end"));
        s.put("remind", r.intParam("remind", -1));
        s.put("repeat", repeat);
        s.put("description", opt(r, "description"));
        return s.get("id");
    }

    private Object schedule(Req r) throws Reply {
        JSONObject s = mySchedule(r, r.suffix);
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"id", "content", "start", "end", "remind", "repeat", "description"}) d.put(k, s.get(k));
        return d;
    }

    /** type 1 drops the occurrence named by key, type 0 the whole schedule. */
    private Object deleteSchedule(Req r) throws Reply {
        JSONObject s = mySchedule(r, r.need("id"));
        if (r.intParam("type", 0) == 1 && s.getIntValue("repeat") != 0) array(s, "skip").add(r.need("key"));
        else store.remove("schedules", s.get("id"));
        return null;
    }

    /** The start (ms) of the occurrence of s on day (midnight ms), or -1 when it has none that day. */
    private static long occurrence(JSONObject s, Calendar day) throws Reply {
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(ms(s.getString("start")));
        Calendar d0 = (Calendar) first.clone();
        d0.set(Calendar.HOUR_OF_DAY, 0);
        d0.set(Calendar.MINUTE, 0);
        d0.set(Calendar.SECOND, 0);
        d0.set(Calendar.MILLISECOND, 0);
        if (day.before(d0)) return -1;
        long days = Math.round((day.getTimeInMillis() - d0.getTimeInMillis()) / 86400000.0);
        boolean hit;
        switch (s.getIntValue("repeat")) {
            case 1:
                hit = true;
                break;
            case 2:
                hit = days % 7 == 0;
                break;
            case 3:
                hit = day.get(Calendar.DAY_OF_MONTH) == d0.get(Calendar.DAY_OF_MONTH);
                break;
            default:
                hit = days == 0;
        }
        String key = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
        if (!hit || has(s, "skip", key)) return -1;
        Calendar at = (Calendar) day.clone();
        at.set(Calendar.HOUR_OF_DAY, first.get(Calendar.HOUR_OF_DAY));
        at.set(Calendar.MINUTE, first.get(Calendar.MINUTE));
        return at.getTimeInMillis();
    }

    private static JSONObject occurrenceRow(JSONObject s, long start) throws Reply {
        long length = ms(s.getString("end")) - ms(s.getString("start"));
        JSONObject o = new JSONObject(true);
        o.put("id", s.get("id"));
        o.put("key", new SimpleDateFormat("yyyy-MM-dd").format(new Date(start)));
        o.put("start", minute(start));
        o.put("end", minute(start + length));
        o.put("content", s.getString("content"));
        return o;
    }

    private static Calendar midnight(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Every day of date's month that has schedules: [{date (ms), scheduleList}]. */
    private Object month(Req r) throws Reply {
        Calendar day = Calendar.getInstance();
        try {
            day.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(r.need("date")));
        } catch (ParseException e) {
            throw Reply.fail(400, "日期格式应为 yyyy-MM-dd");
        }
        midnight(day).set(Calendar.DAY_OF_MONTH, 1);
        int month = day.get(Calendar.MONTH);
        List<JSONObject> mine = store.where("schedules", "userId", r.myId());
        JSONArray out = new JSONArray();
        for (; day.get(Calendar.MONTH) == month; day.add(Calendar.DAY_OF_MONTH, 1)) {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : mine) {
                long at = occurrence(s, day);
                if (at >= 0) list.add(occurrenceRow(s, at));
            }
            if (list.isEmpty()) continue;
            Collections.sort(list, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return a.getString("start").compareTo(b.getString("start"));
                }
            });
            JSONObject d = new JSONObject(true);
            d.put("date", day.getTimeInMillis());
            d.put("scheduleList", list);
            out.add(d);
        }
        return out;
    }

    /** The first occurrence of s that has not ended, looking a year ahead; null when none. */
    private static JSONObject nextOccurrence(JSONObject s) throws Reply {
        long now = System.currentTimeMillis();
        long length = ms(s.getString("end")) - ms(s.getString("start"));
        Calendar day = midnight(Calendar.getInstance());
        day.add(Calendar.DAY_OF_MONTH, -(int) (length / 86400000L));
        for (int i = 0; i < 400; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            long at = occurrence(s, day);
            if (at >= 0 && at + length >= now) return occurrenceRow(s, at);
        }
        return null;
    }

    // ---- conferences

    private JSONObject myConference(Req r, String id) throws Reply {
        JSONObject c = store.byId("conferences", id);
        if (c == null || !r.myId().equals(c.getString("creator"))) throw Reply.fail(403, "只有发起人可以操作");
        return c;
    }

    private JSONObject involvedConference(Req r, String id) throws Reply {
        JSONObject c = store.byId("conferences", id);
        if (c == null || !involved(c, r.myId())) throw Reply.fail(404, "会议不存在");
        return c;
    }

    private static JSONObject participant(JSONObject c, String userId) {
        for (Object o : array(c, "participants")) {
            JSONObject p = (JSONObject) o;
            if (userId.equals(p.getString("participantId"))) return p;
        }
        return null;
    }

    private static boolean involved(JSONObject c, String me) {
        return !has(c, "hiddenFor", me) && (me.equals(c.getString("creator")) || participant(c, me) != null);
    }

    /** 1 cancelled, 2 ended, else 0. */
    private static int status(JSONObject c) throws Reply {
        if (c.getBooleanValue("cancelled")) return 1;
        return ms(c.getString("endTime")) < System.currentTimeMillis() ? 2 : 0;
    }

    private static int attendStatus(JSONObject c, String me) {
        JSONObject p = participant(c, me);
        return p == null ? 2 : p.getIntValue("isAttend");
    }

    private static void record(JSONObject c, int action) {
        JSONObject rec = new JSONObject(true);
        rec.put("action", action);
        rec.put("createTime", minute(System.currentTimeMillis()));
        array(c, "records").add(rec);
    }

    private List<String> participantIds(Req r) throws Reply {
        List<String> ids = new ArrayList<>();
        JSONArray list = r.json.getJSONArray("participants");
        if (list != null) {
            for (Object o : list) {
                String id = ((JSONObject) o).getString("participantId");
                if (!ids.contains(id)) ids.add(user(id).getString("id"));
            }
        }
        return ids;
    }

    private Object saveConference(Req r, JSONObject c) throws Reply {
        String theme = text(r, "theme");
        String content = text(r, "content");
        String place = text(r, "place");
        span(r.need("startTime"), r.need("endTime"));
        List<String> ids = participantIds(r);
        if (ids.isEmpty()) throw Reply.fail(400, "请选择参会人员");
        boolean fresh = c == null;
        if (fresh) {
            c = new JSONObject(true);
            c.put("creator", r.myId());
            c.put("createTime", minute(System.currentTimeMillis()));
            c.put("cancelled", false);
            store.insert("conferences", c);
        }
        c.put("theme", theme);
        c.put("content", content);
        c.put("place", place);
        c.put("startTime", r.param("startTime"));
        c.put("endTime", r.param("endTime"));
        c.put("remind", r.intParam("remind", -1));
        c.put("smsEnable", r.intParam("smsEnable", 0));
        JSONArray kept = new JSONArray();
        for (String id : ids) {
            JSONObject p = participant(c, id);
            if (p == null) {
                p = new JSONObject(true);
                p.put("participantId", id);
                p.put("isAttend", 0);
                p.put("sign", 0);
            }
            kept.add(p);
        }
        c.put("participants", kept);
        record(c, fresh ? 0 : 1);
        return c.get("id");
    }

    private JSONObject row(JSONObject c, String me) throws Reply {
        int confirmed = 0;
        for (Object o : array(c, "participants")) if (((JSONObject) o).getIntValue("isAttend") == 2) confirmed++;
        JSONObject row = new JSONObject(true);
        row.put("id", c.get("id"));
        row.put("theme", c.getString("theme"));
        row.put("startTime", c.getString("startTime"));
        row.put("endTime", c.getString("endTime"));
        row.put("confirmedCount", confirmed);
        row.put("participantCount", array(c, "participants").size());
        row.put("place", c.getString("place"));
        row.put("creatorName", name(c.getString("creator")));
        row.put("attendStatus", attendStatus(c, me));
        row.put("status", status(c));
        return row;
    }

    /** type 0 open ones I attend, 1 cancelled / ended / declined, 2 mine; theme filters by a word. */
    private Object conferences(Req r) throws Reply {
        String me = r.myId();
        String theme = r.param("theme");
        int type = r.intParam("type", -1);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : store.all("conferences")) {
            if (!involved(c, me)) continue;
            JSONObject row = row(c, me);
            boolean open = row.getIntValue("status") == 0 && row.getIntValue("attendStatus") != 1;
            if (type == 0 && !open || type == 1 && open || type == 2 && !me.equals(c.getString("creator"))) continue;
            if (theme != null && !c.getString("theme").contains(theme)) continue;
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getString("startTime").compareTo(b.getString("startTime"));
            }
        });
        return Store.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
    }

    private Object conference(Req r) throws Reply {
        String me = r.myId();
        JSONObject c = involvedConference(r, r.suffix);
        JSONObject d = row(c, me);
        d.put("creator", c.getString("creator"));
        d.put("createTime", c.getString("createTime"));
        d.put("content", c.getString("content"));
        d.put("remind", c.getIntValue("remind"));
        d.put("smsEnable", c.getIntValue("smsEnable"));
        String[] lists = {"participants", "attendList", "notAttendList", "unResponsiveList", "signList", "notSignList"};
        Map<String, JSONArray> out = new LinkedHashMap<>();
        for (String l : lists) out.put(l, new JSONArray());
        for (Object o : array(c, "participants")) {
            JSONObject p = (JSONObject) o;
            JSONObject u = store.byId("users", p.getString("participantId"));
            JSONObject person = new JSONObject(true);
            person.put("id", p.getString("participantId"));
            person.put("realName", name(p.getString("participantId")));
            person.put("phone", u == null ? "" : u.getString("phone"));
            person.put("thumbnail", u == null ? "" : u.getString("headImage"));
            person.put("isAttend", p.getIntValue("isAttend"));
            person.put("sign", p.getIntValue("sign"));
            person.put("isLocked", u == null ? 1 : u.getIntValue("isLocked"));
            out.get("participants").add(person);
            int answer = p.getIntValue("isAttend");
            // copies: fastjson would write a repeated object as a "$ref" the app can't read
            out.get(answer == 2 ? "attendList" : answer == 1 ? "notAttendList" : "unResponsiveList").add(new JSONObject(person));
            if (answer == 2) out.get(p.getIntValue("sign") == 1 ? "signList" : "notSignList").add(new JSONObject(person));
        }
        d.putAll(out);
        d.put("records", array(c, "records"));
        return d;
    }

    private JSONObject myPlace(Req r) throws Reply {
        JSONObject c = involvedConference(r, r.need("conferenceId"));
        if (!r.myId().equals(r.need("participantId"))) throw Reply.fail(403, "只能替自己回复");
        JSONObject p = participant(c, r.myId());
        if (p == null) throw Reply.fail(403, "您不是参会人员");
        if (status(c) != 0) throw Reply.fail(400, "会议已取消或已结束");
        return p;
    }

    private Object confirm(Req r) throws Reply {
        JSONObject p = myPlace(r);
        int answer = r.intParam("isAttend", 0);
        if (answer != 1 && answer != 2) throw Reply.fail(400, "isAttend 应为 1 或 2");
        if (answer == 1) text(r, "message");
        p.put("isAttend", answer);
        p.put("message", opt(r, "message"));
        return null;
    }

    private Object sign(Req r) throws Reply {
        JSONObject p = myPlace(r);
        if (p.getIntValue("isAttend") != 2) throw Reply.fail(400, "请先确认参会");
        p.put("sign", 1);
        return null;
    }

    private Object cancel(Req r) throws Reply {
        JSONObject c = myConference(r, r.need("id"));
        c.put("cancelled", true);
        c.put("cancelMessage", text(r, "message"));
        record(c, 2);
        return null;
    }

    private Object hideConference(Req r) throws Reply {
        JSONObject c = involvedConference(r, r.need("conferenceId"));
        array(c, "hiddenFor").add(r.myId());
        return null;
    }

    private Object addParticipants(Req r) throws Reply {
        JSONObject c = myConference(r, r.need("id"));
        for (String id : participantIds(r)) {
            if (participant(c, id) != null) continue;
            JSONObject p = new JSONObject(true);
            p.put("participantId", id);
            p.put("isAttend", 0);
            p.put("sign", 0);
            array(c, "participants").add(p);
        }
        return null;
    }

    // ---- tasks

    private static boolean involvedTask(JSONObject t, String me) {
        return !has(t, "hiddenFor", me) && (me.equals(t.getString("creator")) || me.equals(t.getString("executor"))
                || has(t, "copy", me) || has(t, "transferredBy", me));
    }

    private JSONObject task(Req r, String id) throws Reply {
        JSONObject t = store.byId("tasks", id);
        if (t == null || !involvedTask(t, r.myId())) throw Reply.fail(404, "任务不存在");
        return t;
    }

    private void flow(JSONObject t, int type, String from, String to, int status) {
        JSONObject f = new JSONObject(true);
        f.put("type", type);
        f.put("createTime", System.currentTimeMillis());
        f.put("from", name(from));
        f.put("to", to == null ? "" : name(to));
        f.put("status", status);
        array(t, "flows").add(f);
    }

    private JSONArray copyIds(Req r) throws Reply {
        JSONArray ids = new JSONArray();
        for (String id : opt(r, "copy").split(",")) {
            if (!id.trim().isEmpty() && !ids.contains(id.trim())) ids.add(user(id.trim()).getString("id"));
        }
        return ids;
    }

    private Object saveTask(Req r, JSONObject t) throws Reply {
        String content = text(r, "content");
        String executor = user(r.need("executor")).getString("id");
        long start = ms(r.need("startTime"));
        long end = ms(r.need("endTime"));
        if (end < start) throw Reply.fail(400, "截止时间须晚于开始时间");
        boolean fresh = t == null;
        if (fresh) {
            t = new JSONObject(true);
            t.put("creator", r.myId());
            t.put("status", 0);
            t.put("transferFrom", "");
            store.insert("tasks", t);
        }
        t.put("executor", executor);
        t.put("content", content);
        t.put("startTime", start);
        t.put("endTime", end);
        t.put("remind", r.intParam("remind", -1));
        t.put("remark", opt(r, "remark"));
        t.put("copy", copyIds(r));
        if (fresh) flow(t, 1, r.myId(), executor, 0);
        else flow(t, 4, r.myId(), null, t.getIntValue("status"));
        return t.get("id");
    }

    private Object updateTask(Req r) throws Reply {
        JSONObject t = task(r, r.need("id"));
        if (!r.myId().equals(t.getString("creator"))) throw Reply.fail(403, "只有创建人可以编辑");
        if (!t.getString("executor").equals(r.param("executor"))) throw Reply.fail(400, "编辑任务无法修改执行人");
        return saveTask(r, t);
    }

    /** 0 open, 1 done (both where I take part), 2 sent by me, 3 mine to do, 4 copied to me, 5 passed on by me. */
    private Object tasks(Req r) throws Reply {
        String me = r.myId();
        int type = r.intParam("type", 0);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : store.all("tasks")) {
            if (!involvedTask(t, me)) continue;
            boolean keep;
            switch (type) {
                case 1:
                    keep = t.getIntValue("status") == 1;
                    break;
                case 2:
                    keep = me.equals(t.getString("creator"));
                    break;
                case 3:
                    keep = me.equals(t.getString("executor"));
                    break;
                case 4:
                    keep = has(t, "copy", me);
                    break;
                case 5:
                    keep = has(t, "transferredBy", me);
                    break;
                default:
                    keep = t.getIntValue("status") == 0;
            }
            if (!keep) continue;
            JSONObject row = new JSONObject(true);
            row.put("id", t.get("id"));
            row.put("content", t.getString("content"));
            row.put("creatorName", name(t.getString("creator")));
            row.put("executorName", name(t.getString("executor")));
            row.put("endTime", t.getLongValue("endTime"));
            row.put("status", t.getIntValue("status"));
            rows.add(0, row);
        }
        return Store.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
    }

    private JSONObject person(String id) {
        JSONObject p = new JSONObject(true);
        p.put("id", id);
        p.put("realname", name(id));
        return p;
    }

    private Object task(Req r) throws Reply {
        JSONObject t = task(r, r.suffix);
        JSONObject info = new JSONObject(true);
        info.put("id", t.get("id"));
        for (String k : new String[]{"content", "startTime", "endTime", "status", "remind", "remark"}) info.put(k, t.get(k));
        info.put("transferFrom", t.getString("transferFrom").isEmpty() ? "" : name(t.getString("transferFrom")));
        info.put("creator", person(t.getString("creator")));
        info.put("executor", person(t.getString("executor")));
        JSONArray copyTo = new JSONArray();
        for (Object id : array(t, "copy")) {
            JSONObject u = store.byId("users", id);
            JSONObject c = person(String.valueOf(id));
            c.put("thumbnail", u == null ? "" : u.getString("headImage"));
            c.put("headImage", u == null ? "" : u.getString("headImage"));
            copyTo.add(c);
        }
        JSONObject d = new JSONObject(true);
        d.put("taskInfo", info);
        d.put("copyTo", copyTo);
        d.put("flows", array(t, "flows"));
        d.put("commentCount", store.where("taskComments", "taskId", t.get("id")).size());
        return d;
    }

    private Object taskStatus(Req r) throws Reply {
        JSONObject t = task(r, r.need("id"));
        if (!r.myId().equals(t.getString("executor"))) throw Reply.fail(403, "只有执行人可以标记");
        int status = r.intParam("status", 0) == 1 ? 1 : 0;
        t.put("status", status);
        flow(t, 5, r.myId(), null, status);
        return null;
    }

    private Object deleteTask(Req r) throws Reply {
        JSONObject t = task(r, r.need("id"));
        if (!r.myId().equals(t.getString("creator"))) throw Reply.fail(403, "只有创建人可以删除");
        store.remove("tasks", t.get("id"));
        for (JSONObject c : store.where("taskComments", "taskId", t.get("id"))) store.remove("taskComments", c.get("id"));
        return null;
    }

    private Object unfollowTask(Req r) throws Reply {
        array(task(r, r.need("id")), "hiddenFor").add(r.myId());
        return null;
    }

    private Object transfer(Req r) throws Reply {
        JSONObject t = task(r, r.need("id"));
        String me = r.myId();
        if (!me.equals(t.getString("executor"))) throw Reply.fail(403, "只有执行人可以转发");
        String to = user(r.need("executor")).getString("id");
        if (to.equals(me)) throw Reply.fail(400, "不能转发给自己");
        t.put("executor", to);
        t.put("transferFrom", me);
        array(t, "transferredBy").add(me);
        flow(t, 3, me, to, t.getIntValue("status"));
        return null;
    }

    private Object comments(Req r) throws Reply {
        JSONObject t = task(r, r.suffix);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : store.where("taskComments", "taskId", t.get("id"))) {
            JSONObject row = new JSONObject(true);
            row.put("id", c.get("id"));
            row.put("content", c.getString("content"));
            row.put("createTime", c.getLongValue("createTime"));
            JSONObject u = person(c.getString("userId"));
            JSONObject user = store.byId("users", c.getString("userId"));
            u.put("thumbnail", user == null ? "" : user.getString("headImage"));
            row.put("user", u);
            rows.add(0, row);
        }
        return Store.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
    }

    private Object addComment(Req r) throws Reply {
        JSONObject t = task(r, r.need("taskId"));
        JSONObject c = new JSONObject(true);
        c.put("taskId", t.get("id"));
        c.put("userId", r.myId());
        c.put("content", text(r, "content"));
        c.put("createTime", System.currentTimeMillis());
        return store.insert("taskComments", c).get("id");
    }

    private Object deleteComment(Req r) throws Reply {
        JSONObject c = store.byId("taskComments", r.suffix);
        if (c == null) throw Reply.fail(404, "评论不存在");
        if (!r.myId().equals(c.getString("userId"))) throw Reply.fail(403, "只能删除自己的评论");
        store.remove("taskComments", c.get("id"));
        return null;
    }

    // ---- to-do

    /** Open conferences I attend (1), my open tasks to do (2) and my schedules' next occurrences (3). */
    private Object backlog(Req r) throws Reply {
        String me = r.myId();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : store.all("conferences")) {
            if (!involved(c, me) || status(c) != 0 || attendStatus(c, me) == 1) continue;
            JSONObject row = new JSONObject(true);
            row.put("type", 1);
            row.put("id", c.get("id"));
            row.put("title", c.getString("theme"));
            row.put("startTime", ms(c.getString("startTime")));
            row.put("endTime", ms(c.getString("endTime")));
            row.put("place", c.getString("place"));
            row.put("status", 0);
            rows.add(row);
        }
        for (JSONObject t : store.all("tasks")) {
            if (!me.equals(t.getString("executor")) || has(t, "hiddenFor", me) || t.getIntValue("status") != 0) continue;
            JSONObject row = new JSONObject(true);
            row.put("type", 2);
            row.put("id", t.get("id"));
            row.put("title", t.getString("content"));
            row.put("startTime", t.getLongValue("startTime"));
            row.put("endTime", t.getLongValue("endTime"));
            row.put("status", 0);
            rows.add(row);
        }
        for (JSONObject s : store.where("schedules", "userId", me)) {
            JSONObject o = nextOccurrence(s);
            if (o == null) continue;
            JSONObject row = new JSONObject(true);
            row.put("type", 3);
            row.put("id", s.get("id"));
            row.put("scheduleKey", o.getString("key"));
            row.put("title", s.getString("content"));
            row.put("startTime", ms(o.getString("start")));
            row.put("endTime", ms(o.getString("end")));
            row.put("status", 0);
            rows.add(row);
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(a.getLongValue("startTime"), b.getLongValue("startTime"));
            }
        });
        return Store.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
    }
}
