// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend (the real server can't be had): accounts. RSA keys for the password,
 * login with a picture captcha after failures, token refresh, SMS codes (printed on the console),
 * register, reset/change password, change phone, roles, departments of the user, the IM signature.
 */
public class AccountRoutes {
    private static final String U = "/userManager/userInfo";
    private static final int FAILS_BEFORE_CAPTCHA = 3;
    private static final long CODE_LIFE = 5 * 60 * 1000;
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final Store store;
    private final Map<String, PrivateKey> keys = new LinkedHashMap<String, PrivateKey>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, PrivateKey> e) {
            return size() > 500;
        }
    };
    private final Map<String, Integer> failures = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, SmsCode> codes = new HashMap<>();
    static final byte[] imSecret = Store.randomHex(32).getBytes(StandardCharsets.US_ASCII);

    private static class SmsCode {
        String code;
        long end;
        boolean verified;
    }

    private AccountRoutes(Store store) {
        this.store = store;
    }

    public static void register(BackendServer s) {
        AccountRoutes a = new AccountRoutes(s.store);
        s.openGet(U + "/publickey", a::publicKey);
        s.openPost(U + "/login", a::login);
        s.openGet(U + "/getCaptchaCode", a::captcha);
        s.openGet(U + "/refreshToken", a::refresh);
        s.openGet(U + "/getVerifyCode", a::sendCode);
        s.openPost(U + "/checkVerifyCode", a::checkCode);
        s.openPost(U + "/register", a::register);
        s.openPost(U + "/updatePwd", a::resetPassword);
        s.post(U + "/changePwd", a::changePassword);
        s.post(U + "/updatePhone", a::changePhone);
        s.get("/userManager/dept/getCurUserDeptId", r -> r.me().getJSONArray("deptIds"));
        s.get("/userManager/usermanage/getuserinfo/*", a::userInfo);
        s.get(U + "/getUserRoles", a::roles);
        s.get("/im/imUser/getUserSig", a::userSig);
        s.openGet(U + "/avatar/*", a::avatar);
    }

    private Object publicKey(Req r) throws Reply {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(1024);
            KeyPair pair = gen.generateKeyPair();
            String id = Store.randomHex(8);
            synchronized (keys) {
                keys.put(id, pair.getPrivate());
            }
            JSONObject d = new JSONObject(true);
            d.put("pubkey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
            d.put("id", id);
            return d;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The password sent as Base64 RSA/ECB/PKCS1 under the key of rsaId; the key is used once. */
    private String decrypt(Req r) throws Reply {
        PrivateKey key;
        synchronized (keys) {
            key = keys.remove(r.param("rsaId"));
        }
        String enc = r.param("password");
        if (key == null || enc == null) throw Reply.fail(10005, "密钥已失效，请重试");
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            return new String(c.doFinal(Base64.getMimeDecoder().decode(enc)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw Reply.fail(10005, "密码解密失败");
        }
    }

    private synchronized Object login(Req r) throws Reply {
        String phone = r.need("phone");
        JSONObject user = store.find("users", "phone", phone);
        if (user == null) throw Reply.fail(10101, "用户不存在");
        int failed = failures.getOrDefault(phone, 0);
        if (failed >= FAILS_BEFORE_CAPTCHA) {
            String code = r.param("code");
            String want = captchas.remove(phone);
            if (want == null || code == null || code.isEmpty()) throw Reply.fail(10004, "请输入图片验证码");
            if (!want.equalsIgnoreCase(code.trim())) throw Reply.fail(10104, "图片验证码错误");
        }
        String password = decrypt(r);
        if (!password.equals(user.getString("password"))) {
            failures.put(phone, ++failed);
            if (failed >= FAILS_BEFORE_CAPTCHA) throw Reply.fail(10004, "密码错误，请输入图片验证码");
            throw Reply.fail(10103, "密码错误，还可尝试" + (FAILS_BEFORE_CAPTCHA - failed) + "次");
        }
        failures.remove(phone);
        JSONObject d = tokens(store.openSession(user.getString("id")));
        d.put("completed", user.getBooleanValue("completed"));
        JSONObject u = new JSONObject(true);
        u.put("userId", user.getString("id"));
        for (String k : new String[]{"phone", "nickName", "realName", "headImage", "rnAuth"}) u.put(k, user.get(k));
        d.put("user", u);
        return d;
    }

    private static JSONObject tokens(Store.Session s) {
        JSONObject d = new JSONObject(true);
        d.put("accessToken", s.accessToken);
        d.put("tokenType", "Bearer");
        d.put("expiresIn", Store.EXPIRES_IN);
        d.put("refreshToken", s.refreshToken);
        return d;
    }

    private synchronized Object captcha(Req r) throws Reply {
        String phone = r.need("phone");
        Random rnd = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(CAPTCHA_CHARS.charAt(rnd.nextInt(CAPTCHA_CHARS.length())));
        captchas.put(phone, code.toString());
        System.out.println("[backend] captcha for " + phone + ": " + code);
        return Reply.raw(Images.captcha(code.toString()), "image/png");
    }

    private Object refresh(Req r) throws Reply {
        Store.Session s = store.refresh(r.need("refreshToken"));
        if (s == null) throw Reply.unauthorized();
        return tokens(s);
    }

    private synchronized Object sendCode(Req r) throws Reply {
        String phone = r.need("phone");
        String type = r.need("type");
        if (!phone.matches("1\\d{10}")) throw Reply.fail(400, "手机号格式不正确");
        boolean exists = store.find("users", "phone", phone) != null;
        if ((type.equals("0") || type.equals("3")) && exists) throw Reply.fail(10100, "该手机号已注册");
        if (type.equals("1") && !exists) throw Reply.fail(10101, "该手机号未注册");
        SmsCode c = new SmsCode();
        c.code = Store.randomDigits(6);
        c.end = System.currentTimeMillis() + CODE_LIFE;
        codes.put(type + ":" + phone, c);
        System.out.println("[backend] SMS code for " + phone + " (type " + type + "): " + c.code);
        return null;
    }

    /** The live code of that phone and type, checked against the typed one. */
    private SmsCode code(String type, String phone, String typed) throws Reply {
        SmsCode c = codes.get(type + ":" + phone);
        if (c == null || c.end < System.currentTimeMillis()) throw Reply.fail(10002, "验证码已失效,请重新获取");
        if (typed != null && !c.code.equals(typed.trim())) throw Reply.fail(10001, "验证码错误");
        return c;
    }

    /** Takes a code that checkVerifyCode has passed. */
    private void useVerified(String type, String phone) throws Reply {
        SmsCode c = code(type, phone, null);
        if (!c.verified) throw Reply.fail(10002, "请先完成短信验证");
        codes.remove(type + ":" + phone);
    }

    private synchronized Object checkCode(Req r) throws Reply {
        code(r.need("type"), r.need("phone"), r.need("verifyCode")).verified = true;
        return null;
    }

    private synchronized Object register(Req r) throws Reply {
        String phone = r.need("phone");
        if (store.find("users", "phone", phone) != null) throw Reply.fail(10100, "该手机号已注册");
        useVerified("0", phone);
        String password = decrypt(r);
        JSONObject u = new JSONObject(true);
        String id = String.valueOf(store.nextId());
        u.put("id", id);
        u.put("phone", phone);
        u.put("password", password);
        u.put("nickName", "用户" + phone.substring(phone.length() - 4));
        u.put("realName", "");
        u.put("headImage", U + "/avatar/" + id);
        u.put("deptIds", new JSONArray());
        u.put("roleIds", new JSONArray());
        u.put("type", 0);
        u.put("rnAuth", 0);
        u.put("completed", false);
        u.put("apps", new JSONArray());
        store.insert("users", u);
        return id;
    }

    private synchronized Object resetPassword(Req r) throws Reply {
        String phone = r.need("phone");
        JSONObject user = store.find("users", "phone", phone);
        if (user == null) throw Reply.fail(10101, "该手机号未注册");
        useVerified("1", phone);
        user.put("password", decrypt(r));
        store.closeSessions(user.getString("id"));
        failures.remove(phone);
        return null;
    }

    private synchronized Object changePassword(Req r) throws Reply {
        JSONObject me = r.me();
        if (!me.getString("phone").equals(r.need("phone"))) throw Reply.fail(10106, "手机号与当前用户不符");
        useVerified("1", me.getString("phone"));
        me.put("password", decrypt(r));
        return null;
    }

    private synchronized Object changePhone(Req r) throws Reply {
        JSONObject me = r.me();
        String phone = r.need("phone");
        String type = r.param("type") == null ? "3" : r.param("type");
        code(type, phone, r.need("verifyCode"));
        if (store.find("users", "phone", phone) != null) throw Reply.fail(10100, "该手机号已注册");
        codes.remove(type + ":" + phone);
        failures.remove(me.getString("phone"));
        me.put("phone", phone);
        return null;
    }

    private Object userInfo(Req r) throws Reply {
        JSONObject u = store.byId("users", r.suffix);
        if (u == null) throw Reply.fail(10101, "用户不存在");
        JSONObject d = new JSONObject(true);
        d.put("userId", u.getString("id"));
        for (String k : new String[]{"type", "phone", "nickName", "realName", "headImage", "rnAuth", "deptIds"}) d.put(k, u.get(k));
        return d;
    }

    /** The roles of userId (default: the caller), only those named roleName when it is given. */
    private Object roles(Req r) throws Reply {
        String userId = r.param("userId");
        JSONObject u = userId == null || userId.isEmpty() ? r.me() : store.byId("users", userId);
        if (u == null) throw Reply.fail(10101, "用户不存在");
        String name = r.param("roleName");
        JSONArray out = new JSONArray();
        List<Object> ids = u.getJSONArray("roleIds");
        for (Object id : ids) {
            JSONObject role = store.byId("roles", id);
            if (role != null && (name == null || name.isEmpty() || name.equals(role.getString("roleName")))) out.add(role);
        }
        return out;
    }

    /** An HMAC of the identifier and an expiry, for the caller's own IM identifier only. */
    private Object userSig(Req r) throws Reply {
        String identifier = r.need("identifier");
        if (!identifier.equals(r.myId())) throw Reply.fail(403, "只能获取本人的签名");
        long expire = System.currentTimeMillis() / 1000 + 180L * 24 * 3600;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(imSecret, "HmacSHA256"));
            byte[] sig = mac.doFinal((identifier + ":" + expire).getBytes(StandardCharsets.UTF_8));
            JSONObject d = new JSONObject(true);
            d.put("userSig", Base64.getUrlEncoder().withoutPadding().encodeToString(sig) + "." + expire);
            d.put("identifier", identifier);
            d.put("expire", expire);
            return d;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The avatar of a user who has not uploaded one: a card with the last digits of the phone. */
    private Object avatar(Req r) throws Reply {
        JSONObject u = store.byId("users", r.suffix);
        if (u == null) throw Reply.notFound("avatar " + r.suffix);
        String phone = u.getString("phone");
        String[] colors = {"#2D8CF0", "#19BE6B", "#FF9900", "#ED4014", "#9A66E4"};
        return Reply.raw(Images.card(phone.substring(phone.length() - 4), colors[Math.abs(u.getString("id").hashCode()) % colors.length], 160, 160), "image/png");
    }
}
