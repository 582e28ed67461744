// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (the real server can't be had): one request as a handler sees it.
 */
public class Req {
    public final String method;
    public final String path;
    /** For a route registered as "/prefix/*": the part of the path after "/prefix/". */
    public String suffix = "";
    public final Map<String, String> query;
    public final Map<String, String> form;
    /** The body parsed as a JSON object, or an empty one. */
    public final JSONObject json;
    public final byte[] body;
    public final Headers headers;
    public final Store store;
    /** The logged-in user (a row of "users"), or null on an open route called without a live token. */
    public JSONObject user;
    public String token;

    Req(String method, String path, String rawQuery, Headers headers, byte[] body, Store store) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.body = body;
        this.store = store;
        this.query = parseForm(latin1ToUtf8(rawQuery));
        String type = headers.getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        this.form = type != null && type.contains("application/x-www-form-urlencoded") ? parseForm(text) : new LinkedHashMap<String, String>();
        JSONObject j = null;
        if (text.startsWith("{")) {
            try {
                j = JSON.parseObject(text);
            } catch (RuntimeException ignored) {
            }
        }
        this.json = j == null ? new JSONObject() : j;
    }

    /** A parameter from the query, the form body or the JSON body, in that order; null if absent. */
    public String param(String name) {
        if (query.containsKey(name)) return query.get(name);
        if (form.containsKey(name)) return form.get(name);
        return json.containsKey(name) && json.get(name) != null ? json.getString(name) : null;
    }

    /** A parameter that must be present and non-empty, else code 400. */
    public String need(String name) throws Reply {
        String v = param(name);
        if (v == null || v.isEmpty()) throw Reply.fail(400, "缺少参数 " + name);
        return v;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user, or HTTP 401. */
    public JSONObject me() throws Reply {
        if (user == null) throw Reply.unauthorized();
        return user;
    }

    public String myId() throws Reply {
        return me().getString("id");
    }

    public static Reply ok(Object data) {
        return Reply.ok(data);
    }

    public static Reply fail(int code, String msg) {
        return Reply.fail(code, msg);
    }

    static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    /** The request line is read byte by byte as Latin-1; raw UTF-8 in a URL (e.g. "&roleName=领导角色") is put back. */
    private static String latin1ToUtf8(String s) {
        if (s == null) return null;
        boolean wide = false;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) > 0xff) return s;
            wide |= s.charAt(i) > 0x7f;
        }
        return wide ? new String(s.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : s;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
