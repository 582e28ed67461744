// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend (the real server can't be had): the in-memory data, seeded from
 * stubs/server/seed.json. Each table is a JSON array of rows; parts add their own tables by name.
 */
public class Store {
    /** Seconds an access token lives. */
    public static final int EXPIRES_IN = 7200;
    private static final long REFRESH_LIFE = 30L * 24 * 3600 * 1000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JSONObject db;
    private long seq = 100000;
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();

    /** A login: its tokens and when they end. */
    public static class Session {
        public String userId;
        public String accessToken;
        public String refreshToken;
        public long accessEnd;
        public long refreshEnd;
    }

    Store(JSONObject seed) {
        this.db = seed;
    }

    public synchronized JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            db.put(name, t);
        }
        return t;
    }

    /** A seed value that is not a table (e.g. "appVersion"). */
    public synchronized JSONObject object(String name) {
        return db.getJSONObject(name);
    }

    /** The first row whose key equals value (compared as text), or null. */
    public synchronized JSONObject find(String table, String key, Object value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(value).equals(String.valueOf(row.get(key)))) return row;
        }
        return null;
    }

    public JSONObject byId(String table, Object id) {
        return find(table, "id", id);
    }

    /** Every row whose key equals value (compared as text). */
    public synchronized List<JSONObject> where(String table, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (String.valueOf(value).equals(String.valueOf(row.get(key)))) out.add(row);
        }
        return out;
    }

    /** Every row of a table, as a list. */
    public synchronized List<JSONObject> all(String table) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : table(table)) out.add((JSONObject) o);
        return out;
    }

    /** Adds a row, giving it a fresh numeric id when it has none. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        if (row.get("id") == null) row.put("id", nextId());
        table(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, Object id) {
        return table(table).remove(byId(table, id));
    }

    public synchronized long nextId() {
        return ++seq;
    }

    /** One page ({rows, total}) of a list; pageIndex counts from 1. */
    public static JSONObject page(List<?> rows, int pageIndex, int pageSize) {
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        int to = Math.min(rows.size(), from + pageSize);
        JSONObject p = new JSONObject();
        p.put("rows", from < to ? new ArrayList<>(rows.subList(from, to)) : new ArrayList<>());
        p.put("total", rows.size());
        p.put("pageIndex", pageIndex);
        p.put("pageSize", pageSize);
        return p;
    }

    public static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(RANDOM.nextInt(10));
        return sb.toString();
    }

    /** Opens a session for the user with fresh tokens. */
    public synchronized Session openSession(String userId) {
        Session s = new Session();
        s.userId = userId;
        s.accessToken = randomHex(20);
        s.refreshToken = randomHex(20);
        long now = System.currentTimeMillis();
        s.accessEnd = now + EXPIRES_IN * 1000L;
        s.refreshEnd = now + REFRESH_LIFE;
        byAccess.put(s.accessToken, s);
        byRefresh.put(s.refreshToken, s);
        return s;
    }

    /** Swaps a live refresh token for a new session (the old tokens die), or null. */
    public synchronized Session refresh(String refreshToken) {
        Session old = byRefresh.remove(refreshToken);
        if (old == null || old.refreshEnd < System.currentTimeMillis()) return null;
        byAccess.remove(old.accessToken);
        return openSession(old.userId);
    }

    /** The user of a live access token, or null. */
    public synchronized JSONObject userForToken(String accessToken) {
        Session s = accessToken == null ? null : byAccess.get(accessToken);
        if (s == null) return null;
        if (s.accessEnd < System.currentTimeMillis()) {
            byAccess.remove(accessToken);
            return null;
        }
        return byId("users", s.userId);
    }

    /** Ends every session of a user (e.g. after a password change). */
    public synchronized void closeSessions(String userId) {
        byAccess.values().removeIf(s -> s.userId.equals(userId));
        byRefresh.values().removeIf(s -> s.userId.equals(userId));
    }
}
