// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend (the real server can't be had): the IM users' public profiles. Callers are
 * the app (with its token) and the IM SDK stand-in, which signs in with the IM login (headers identifier and
 * usersig, a signature from /im/imUser/getUserSig).
 */
public class ImRoutes {
    private final Store store;

    private ImRoutes(Store store) {
        this.store = store;
    }

    public static void register(BackendServer s) {
        ImRoutes im = new ImRoutes(s.store);
        s.openGet("/im/imUser/getPublicInfo", im::publicInfo);
    }

    private Object publicInfo(Req r) throws Reply {
        if (r.user == null && !imSigned(r.headers.getFirst("identifier"), r.headers.getFirst("usersig"))) {
            throw Reply.unauthorized();
        }
        JSONObject u = store.byId("users", r.need("userId"));
        if (u == null) throw Reply.fail(404, "用户不存在");
        JSONObject d = new JSONObject(true);
        d.put("userId", u.getString("id"));
        d.put("realname", u.getString("realName"));
        d.put("phone", u.getString("phone"));
        String head = u.getString("headImage");
        d.put("faceUrl", head == null || head.isEmpty() || head.startsWith("http") ? head : "http://" + r.headers.getFirst("Host") + head);
        return d;
    }

    /** Whether userSig ("signature.expire") is this server's signature for identifier and still live. */
    private static boolean imSigned(String identifier, String userSig) {
        if (identifier == null || userSig == null || userSig.indexOf('.') < 0) return false;
        String expire = userSig.substring(userSig.lastIndexOf('.') + 1);
        try {
            if (Long.parseLong(expire) < System.currentTimeMillis() / 1000) return false;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(AccountRoutes.imSecret, "HmacSHA256"));
            byte[] sig = mac.doFinal((identifier + ":" + expire).getBytes(StandardCharsets.UTF_8));
            byte[] given = Base64.getUrlDecoder().decode(userSig.substring(0, userSig.lastIndexOf('.')));
            return MessageDigest.isEqual(sig, given);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
