// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;

/**
 * Stand-in for the app's backend (the real server can't be had): the Me tab. The profile (read, one field at
 * a time, all at once when completing it), the avatar upload (multipart part "file", kept and served back),
 * the real-name check (the ID number RSA-encrypted, its form and check digit checked, each check recorded in
 * "rnAuthChecks"), feedback (kept in "feedbacks") and the package of an app version.
 */
public class MeRoutes {
    private static final String U = "/userManager/userInfo";
    private static final String EMAIL = "^[a-zA-Z0-9_-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
    private static final int MAX_IMAGE = 5 * 1024 * 1024;
    private static final String[] TEXT_FIELDS = {"nickName", "realName", "address", "addressDetail", "secondPhone"};

    private final Store store;
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, String> imageTypes = new HashMap<>();
    private final Map<String, PrivateKey> keys = new LinkedHashMap<String, PrivateKey>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, PrivateKey> e) {
            return size() > 200;
        }
    };

    private MeRoutes(Store store) {
        this.store = store;
    }

    public static void register(BackendServer s) {
        MeRoutes m = new MeRoutes(s.store);
        s.post(U + "/getUserInfoById", m::userInfo);
        s.post(U + "/updateUser", m::updateUser);
        s.post(U + "/consummateUserInfo", m::complete);
        s.openPost(U + "/uploadimg", m::upload);
        s.openGet(U + "/headimg/*", m::image);
        s.get("/userManager/rnAuth/publickey", m::publicKey);
        s.post("/userManager/rnAuth/authUser", m::authUser);
        s.openPost("/scapapi/feedback/create", m::feedback);
        s.openGet("/scapapi/appversion/download/*", m::download);
    }

    /** The caller's own row; userId, when sent, must be the caller. */
    private static JSONObject self(Req r) throws Reply {
        JSONObject me = r.me();
        String userId = r.param("userId");
        if (userId != null && !userId.isEmpty() && !userId.equals(me.getString("id"))) throw Reply.fail(403, "只能操作本人的信息");
        return me;
    }

    private Object userInfo(Req r) throws Reply {
        JSONObject u = self(r);
        JSONObject d = new JSONObject(true);
        d.put("userId", u.getString("id"));
        for (String k : new String[]{"phone", "nickName", "realName", "headImage", "sex", "birthday", "email", "address",
                "addressDetail", "secondPhone", "autoAuthor", "rnAuth"}) {
            d.put(k, u.get(k));
        }
        return d;
    }

    private synchronized Object updateUser(Req r) throws Reply {
        JSONObject me = self(r);
        JSONObject changes = new JSONObject(true);
        for (String k : new String[]{"nickName", "realName", "sex", "birthday", "email", "address", "addressDetail", "secondPhone", "authStatus"}) {
            if (r.param(k) != null) changes.put(k, r.param(k));
        }
        if (changes.isEmpty()) throw Reply.fail(400, "没有要修改的信息");
        apply(me, changes);
        return null;
    }

    private synchronized Object complete(Req r) throws Reply {
        JSONObject me = self(r);
        JSONObject all = new JSONObject(true);
        for (String k : new String[]{"nickName", "realName", "sex", "birthday", "email", "address", "addressDetail", "secondPhone", "authStatus"}) {
            if (r.param(k) != null) all.put(k, r.param(k));
        }
        for (String k : new String[]{"realName", "sex", "birthday", "email", "address"}) {
            if (all.getString(k) == null || all.getString(k).isEmpty()) throw Reply.fail(400, "请完善必填信息");
        }
        apply(me, all);
        me.put("completed", true);
        return null;
    }

    /** Checks every given field first, then writes them all to the user. */
    private static void apply(JSONObject me, JSONObject changes) throws Reply {
        for (String k : TEXT_FIELDS) {
            String v = changes.getString(k);
            if (v != null && v.length() > 256) throw Reply.fail(400, "内容过长");
        }
        String nick = changes.getString("nickName");
        if (nick != null && nick.length() > 16) throw Reply.fail(400, "昵称长度不能超过16字符");
        String realName = changes.getString("realName");
        if (realName != null && me.getIntValue("rnAuth") == 1 && !realName.equals(me.getString("realName"))) {
            throw Reply.fail(10107, "已通过实名认证，无法修改真实姓名");
        }
        if (realName != null && realName.trim().isEmpty()) throw Reply.fail(400, "真实姓名不能为空");
        String sex = changes.getString("sex");
        if (sex != null && !sex.equals("0") && !sex.equals("1")) throw Reply.fail(400, "性别不正确");
        String birthday = changes.getString("birthday");
        if (birthday != null && !isPastDate(birthday)) throw Reply.fail(400, "生日不能超过当前日期");
        String email = changes.getString("email");
        if (email != null && !email.matches(EMAIL)) throw Reply.fail(400, "邮箱格式不正确");
        String auth = changes.getString("authStatus");
        if (auth != null && !auth.equals("0") && !auth.equals("1")) throw Reply.fail(400, "授权状态不正确");
        for (String k : TEXT_FIELDS) {
            if (changes.containsKey(k)) me.put(k, changes.getString(k));
        }
        if (sex != null) me.put("sex", Integer.parseInt(sex));
        if (birthday != null) me.put("birthday", birthday);
        if (email != null) me.put("email", email);
        if (auth != null) me.put("autoAuthor", Integer.parseInt(auth));
    }

    private static boolean isPastDate(String text) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        f.setLenient(false);
        try {
            return text.matches("\\d{4}-\\d{2}-\\d{2}") && !f.parse(text).after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /** The avatar of ldapId (the uploader sends no token), kept and served back under the returned path. */
    private synchronized Object upload(Req r) throws Reply {
        JSONObject u = store.byId("users", r.need("ldapId"));
        if (u == null) throw Reply.fail(10101, "用户不存在");
        Part file = null;
        for (Part p : Part.parse(r)) {
            if (p.name.equals("file") && p.filename != null) file = p;
        }
        if (file == null || file.bytes.length == 0) throw Reply.fail(400, "缺少图片");
        if (file.bytes.length > MAX_IMAGE) throw Reply.fail(10108, "图片不能超过5M");
        String id = String.valueOf(store.nextId());
        images.put(id, file.bytes);
        imageTypes.put(id, file.type == null ? "image/jpeg" : file.type);
        String path = U + "/headimg/" + id;
        u.put("headImage", path);
        return path;
    }

    private synchronized Object image(Req r) throws Reply {
        byte[] b = images.get(r.suffix);
        if (b == null) throw Reply.notFound("image " + r.suffix);
        return Reply.raw(b, imageTypes.get(r.suffix));
    }

    private Object publicKey(Req r) throws Reply {
        r.me();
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

    /**
     * authCode "00": the number is well formed and now belongs to the caller (rnAuth becomes 1); "01": another
     * account holds it. A malformed number (form, birth date, check digit) fails with 10110.
     */
    private synchronized Object authUser(Req r) throws Reply {
        JSONObject me = self(r);
        PrivateKey key;
        synchronized (keys) {
            key = keys.remove(r.param("rsaId"));
        }
        String enc = r.param("idNumberEncrypt");
        if (key == null || enc == null) throw Reply.fail(10005, "密钥已失效，请重试");
        String number;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, key);
            number = new String(c.doFinal(Base64.getMimeDecoder().decode(enc)), StandardCharsets.UTF_8).trim().toUpperCase();
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw Reply.fail(10005, "身份证号解密失败");
        }
        String realName = r.param("realName");
        if (realName == null || realName.trim().isEmpty()) throw Reply.fail(10109, "请先在个人信息中填写真实姓名");
        JSONObject check = new JSONObject(true);
        check.put("userId", me.getString("id"));
        check.put("realName", realName);
        check.put("idNumber", number.length() > 4 ? "**************" + number.substring(Math.max(0, number.length() - 4)) : number);
        check.put("time", System.currentTimeMillis());
        if (!validIdNumber(number)) {
            check.put("result", "invalid");
            store.insert("rnAuthChecks", check);
            throw Reply.fail(10110, "身份证号码不正确");
        }
        JSONObject holder = store.find("users", "idNumber", number);
        String code = holder != null && !holder.getString("id").equals(me.getString("id")) ? "01" : "00";
        check.put("result", code);
        store.insert("rnAuthChecks", check);
        if (code.equals("00")) {
            me.put("idNumber", number);
            me.put("realName", realName);
            me.put("rnAuth", 1);
        }
        JSONObject d = new JSONObject(true);
        d.put("authCode", code);
        return d;
    }

    /** 17 digits, a real birth date (yyyyMMdd from the 7th digit, not in the future) and the ISO 7064 check character. */
    static boolean validIdNumber(String n) {
        if (!n.matches("\\d{17}[0-9X]")) return false;
        if (!isPastDate(n.substring(6, 10) + "-" + n.substring(10, 12) + "-" + n.substring(12, 14))) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (n.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == n.charAt(17);
    }

    /** The form field "feedback" (JSON: client, description, deviceNum, osVersion) and image parts "files". */
    private synchronized Object feedback(Req r) throws Reply {
        String text = r.form.get("feedback");
        List<JSONObject> files = new ArrayList<>();
        String type = r.headers.getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            for (Part p : Part.parse(r)) {
                if (p.filename == null && p.name.equals("feedback")) text = new String(p.bytes, StandardCharsets.UTF_8);
                if (p.filename != null && p.name.equals("files")) {
                    if (p.bytes.length > MAX_IMAGE) throw Reply.fail(10108, "图片不能超过5M");
                    JSONObject f = new JSONObject(true);
                    f.put("name", p.filename);
                    f.put("size", p.bytes.length);
                    files.add(f);
                }
            }
        }
        if (text == null) throw Reply.fail(400, "缺少参数 feedback");
        JSONObject fb = JSON.parseObject(text);
        String description = fb.getString("description");
        if (description == null || description.isEmpty()) throw Reply.fail(400, "请输入反馈内容");
        if (description.length() > 200) throw Reply.fail(400, "反馈内容不能超过200字");
        if (files.size() > 3) throw Reply.fail(400, "最多上传3张图片");
        JSONObject row = new JSONObject(true);
        row.put("userId", r.user == null ? null : r.user.getString("id"));
        for (String k : new String[]{"client", "description", "deviceNum", "osVersion"}) row.put(k, fb.getString(k));
        row.put("files", new JSONArray(new ArrayList<Object>(files)));
        row.put("createTime", System.currentTimeMillis());
        return store.insert("feedbacks", row).get("id");
    }

    /** The package of a version: a small archive naming it. */
    private Object download(Req r) throws Reply {
        JSONObject v = store.byId("appVersions", r.suffix);
        if (v == null) throw Reply.notFound("version " + r.suffix);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write((v.getString("version") + "\n" + v.getString("updateInfo") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Reply.raw(out.toByteArray(), "application/vnd.android.package-archive");
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        String name;
        String filename;
        String type;
        byte[] bytes;

        static List<Part> parse(Req r) throws Reply {
            String ct = r.headers.getFirst("Content-Type");
            int at = ct == null ? -1 : ct.indexOf("boundary=");
            if (at < 0) throw Reply.fail(400, "需要 multipart/form-data");
            String boundary = ct.substring(at + 9).replace("\"", "").split(";")[0].trim();
            byte[] body = r.body;
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headerEnd < 0 || next < 0) break;
                Part p = new Part();
                for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        p.name = attr(line, "name");
                        p.filename = attr(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        p.type = line.substring(13).trim();
                    }
                }
                int dataEnd = next - 2;
                p.bytes = new byte[Math.max(0, dataEnd - (headerEnd + 4))];
                System.arraycopy(body, headerEnd + 4, p.bytes, 0, p.bytes.length);
                if (p.name != null) parts.add(p);
                pos = next;
            }
            return parts;
        }

        private static String attr(String header, String key) {
            int i = header.indexOf("; " + key + "=\"");
            if (i < 0) return null;
            int from = i + key.length() + 4;
            return header.substring(from, header.indexOf('"', from));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
