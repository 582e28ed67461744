// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend: the real server can't be had, so this small JDK HTTP server answers the
 * app's paths on 127.0.0.1:18080 with the {code, msg, data} envelope, from data seeded from
 * stubs/server/seed.json and kept in memory. Each part registers its routes in its own *Routes file.
 */
public class BackendServer {
    public static final int PORT = 18080;
    private static BackendServer instance;

    public final Store store;
    private final Map<String, Route> exact = new HashMap<>();
    private final List<Route> prefix = new ArrayList<>();

    private static class Route {
        final String method;
        final String path;
        final Handler handler;
        final boolean open;

        Route(String method, String path, Handler handler, boolean open) {
            this.method = method;
            this.path = path;
            this.handler = handler;
            this.open = open;
        }
    }

    private BackendServer(Store store) {
        this.store = store;
        AccountRoutes.register(this);
        HomeRoutes.register(this);
        MessageRoutes.register(this);
        PeopleRoutes.register(this);
        ImRoutes.register(this);
        SecretaryRoutes.register(this);
        MeRoutes.register(this);
        AppCenterRoutes.register(this);
        MailRoutes.register(this);
        LeaderRoutes.register(this);
        LiveRoutes.register(this);
        DiskRoutes.register(this);
    }

    /** Starts the server once per JVM (a system property marks it, as Robolectric may load this class twice); later calls return at once. */
    public static synchronized void start() {
        if (instance != null || System.getProperty("backend.started") != null) return;
        System.setProperty("java.awt.headless", "true");
        try {
            String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("backend.seed", "stubs/server/seed.json"))), StandardCharsets.UTF_8);
            BackendServer s = new BackendServer(new Store(JSON.parseObject(seed)));
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            http.createContext("/", s::serve);
            http.setExecutor(Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            instance = s;
            System.setProperty("backend.started", "true");
            System.out.println("[backend] listening on http://127.0.0.1:" + PORT);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    public static void main(String[] args) {
        start();
    }

    /** A route that needs a live token; a path ending in "/*" matches everything under it (see {@link Req#suffix}). */
    public void get(String path, Handler h) {
        add("GET", path, h, false);
    }

    public void post(String path, Handler h) {
        add("POST", path, h, false);
    }

    /** Any method. */
    public void any(String path, Handler h) {
        add("*", path, h, false);
    }

    /** A route open without a token (the user is still filled in when a live token comes). */
    public void openGet(String path, Handler h) {
        add("GET", path, h, true);
    }

    public void openPost(String path, Handler h) {
        add("POST", path, h, true);
    }

    public void openAny(String path, Handler h) {
        add("*", path, h, true);
    }

    private void add(String method, String path, Handler h, boolean open) {
        if (path.endsWith("/*")) prefix.add(new Route(method, path.substring(0, path.length() - 1), h, open));
        else exact.put(method + " " + path, new Route(method, path, h, open));
    }

    private void serve(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        Reply reply;
        try {
            Req r = new Req(method, path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), readAll(ex.getRequestBody()), store);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.indexOf(' ') > 0) {
                r.token = auth.substring(auth.indexOf(' ') + 1).trim();
                r.user = store.userForToken(r.token);
            }
            Route route = match(method, path, r);
            if (route == null) throw Reply.notFound(method + " " + path);
            if (!route.open && r.user == null) throw Reply.unauthorized();
            Object out = route.handler.handle(r);
            reply = out instanceof Reply ? (Reply) out : Reply.ok(out);
        } catch (Reply e) {
            reply = e;
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, 500, String.valueOf(e), null, null, null);
        }
        byte[] body;
        String type;
        if (reply.bytes != null) {
            body = reply.bytes;
            type = reply.contentType;
        } else {
            JSONObject env = new JSONObject(true);
            env.put("code", reply.code);
            env.put("msg", reply.msg);
            env.put("data", reply.data);
            body = JSON.toJSONString(env).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        System.out.println("[backend] " + method + " " + ex.getRequestURI() + " -> " + reply.status + (reply.bytes == null ? " code " + reply.code : ""));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(reply.status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private Route match(String method, String path, Req r) {
        Route route = exactRoute(method, path);
        if (route == null && path.length() > 1 && path.endsWith("/")) route = exactRoute(method, path.substring(0, path.length() - 1));
        if (route != null) return route;
        Route best = null;
        for (Route p : prefix) {
            if ((p.method.equals(method) || p.method.equals("*")) && path.startsWith(p.path) && (best == null || p.path.length() > best.path.length())) best = p;
        }
        if (best != null) r.suffix = path.substring(best.path.length());
        return best;
    }

    private Route exactRoute(String method, String path) {
        Route route = exact.get(method + " " + path);
        return route != null ? route : exact.get("* " + path);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
