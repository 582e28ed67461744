// Part of the backend stand-in (stubs/server, see README): the app's real server can't be had here.
package com.telvoza.app_manager.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Stand-in for the app's backend (the real server can't be had): in-app mail. A user's account is the
 * email of their "users" row. Table "mails": one row per mailbox copy {owner, state 1 draft / 2 sent /
 * 3 unread / 4 read, star, deleted, fetched (an inbox copy shows after /mail/mail/receive), from {personal,
 * address}, to, cc, subject, contextHtml, contextText, time (ms), files [{fileId, name, uploaded}]}.
 * Sending keeps a copy in the sender's sent box and puts one in the inbox of every user whose email is
 * among to and cc. "mailUploads" {fileName, size} lists uploaded attachments, their bytes are kept here.
 */
public class MailRoutes {
    private static final String M = "/mail/mail";
    private static final long MAX_FILE = 5L * 1024 * 1024;
    private static final String ADDRESS = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$";
    private final Store store;
    private final Map<String, byte[]> bytes = new HashMap<>();

    private MailRoutes(Store store) {
        this.store = store;
    }

    public static void register(BackendServer s) {
        MailRoutes p = new MailRoutes(s.store);
        s.get("/mail/mailaccount/getaccount", p::account);
        s.get(M + "/receive", p::receive);
        s.get(M + "/getinbox", r -> p.list(r, m -> m.getIntValue("state") >= 3 && !m.getBooleanValue("deleted")));
        s.get(M + "/getsend", r -> p.list(r, m -> m.getIntValue("state") == 2 && !m.getBooleanValue("deleted")));
        s.get(M + "/getstar", r -> p.list(r, m -> m.getBooleanValue("star") && !m.getBooleanValue("deleted")));
        s.get(M + "/getdraft", r -> p.list(r, m -> m.getIntValue("state") == 1 && !m.getBooleanValue("deleted")));
        s.get(M + "/getdelete", r -> p.list(r, m -> m.getBooleanValue("deleted")));
        s.get(M + "/getinboxcount", r -> p.mine(r, m -> m.getIntValue("state") == 3 && !m.getBooleanValue("deleted")).size());
        s.get(M + "/getdraftcount", r -> p.mine(r, m -> m.getIntValue("state") == 1 && !m.getBooleanValue("deleted")).size());
        s.post(M + "/setread", p::setRead);
        s.post(M + "/setstar", r -> p.each(r, m -> m.put("star", "true".equals(p.param(r, "star")))));
        s.post(M + "/restore", r -> p.each(r, m -> m.put("deleted", false)));
        s.post(M + "/delete", p::delete);
        s.get(M + "/getdetail", p::detail);
        s.post(M + "/save", r -> p.write(r, false));
        s.post(M + "/send", r -> p.write(r, true));
        s.openPost("/mail/mailfile/upload", p::upload);
        s.openGet("/mail/attachment/download", p::download);
        s.post("/mail/maildeptselect/getaccount", p::accounts);
    }

    /** A form field; the app's string requests send a form body labelled as JSON, so the raw body is read too. */
    private String param(Req r, String name) {
        String v = r.param(name);
        return v != null ? v : Req.parseForm(new String(r.body, StandardCharsets.UTF_8)).get(name);
    }

    private static String name(JSONObject u) {
        String n = u.getString("realName");
        return n == null || n.isEmpty() ? u.getString("nickName") : n;
    }

    private static JSONObject person(String personal, String address) {
        JSONObject p = new JSONObject(true);
        p.put("personal", personal);
        p.put("address", address);
        return p;
    }

    private Object account(Req r) throws Reply {
        JSONObject u = r.me();
        String email = u.getString("email");
        if (email == null || email.isEmpty()) return null;
        JSONObject user = new JSONObject(true);
        user.put("id", u.getString("id"));
        user.put("realName", name(u));
        JSONObject a = new JSONObject(true);
        a.put("id", u.getString("id"));
        a.put("email", email);
        a.put("enable", true);
        a.put("user", user);
        return a;
    }

    private List<JSONObject> mine(Req r, Predicate<JSONObject> filter) throws Reply {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : store.where("mails", "owner", r.myId())) {
            if (m.getBooleanValue("fetched") && filter.test(m)) out.add(m);
        }
        out.sort((a, b) -> a.getLongValue("time") != b.getLongValue("time") ? Long.compare(b.getLongValue("time"), a.getLongValue("time")) : Long.compare(b.getLongValue("id"), a.getLongValue("id")));
        return out;
    }

    private JSONObject myMail(Req r, String id) throws Reply {
        JSONObject m = store.byId("mails", id);
        if (m == null || !r.myId().equals(m.getString("owner"))) throw Reply.fail(404, "邮件不存在");
        return m;
    }

    /** Fetches the mail delivered since the last call into the inbox; returns how many came. */
    private Object receive(Req r) throws Reply {
        int n = 0;
        for (JSONObject m : store.where("mails", "owner", r.myId())) {
            if (!m.getBooleanValue("fetched")) {
                m.put("fetched", true);
                n++;
            }
        }
        return n;
    }

    /** One page of a folder, filtered by "key" (subject, text or a sender or receiver). */
    private Object list(Req r, Predicate<JSONObject> folder) throws Reply {
        String key = r.param("key");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : mine(r, folder)) {
            if (key != null && !key.isEmpty() && !(text(m, "subject") + "\n" + text(m, "contextText") + "\n" + m.getJSONObject("from") + m.getJSONArray("to") + m.getJSONArray("cc")).contains(key)) continue;
            JSONObject row = new JSONObject(true);
            for (String k : new String[]{"id", "state", "from", "subject", "time", "star"}) row.put(k, m.get(k));
            row.put("context", text(m, "contextText"));
            row.put("hasAttachment", !m.getJSONArray("files").isEmpty());
            rows.add(row);
        }
        return Store.page(rows, r.intParam("pageIndex", 1), r.intParam("pageSize", 20));
    }

    private static String text(JSONObject m, String k) {
        return m.getString(k) == null ? "" : m.getString(k);
    }

    private Object setRead(Req r) throws Reply {
        JSONObject m = myMail(r, param(r, "mailId"));
        boolean read = !"false".equals(param(r, "read"));
        if (m.getIntValue("state") >= 3) m.put("state", read ? 4 : 3);
        return null;
    }

    private interface Change {
        void apply(JSONObject m);
    }

    /** Applies a change to each of the comma-separated "mailIds". */
    private Object each(Req r, Change change) throws Reply {
        String ids = param(r, "mailIds");
        if (ids == null || ids.isEmpty()) throw Reply.fail(400, "缺少参数 mailIds");
        List<JSONObject> mails = new ArrayList<>();
        for (String id : ids.split(",")) mails.add(myMail(r, id.trim()));
        for (JSONObject m : mails) change.apply(m);
        return null;
    }

    /** realDelete removes the mails for good, else they go to the dustbin. */
    private Object delete(Req r) throws Reply {
        boolean real = "true".equals(param(r, "realDelete"));
        return each(r, m -> {
            if (real) store.remove("mails", m.get("id"));
            else m.put("deleted", true);
        });
    }

    private Object detail(Req r) throws Reply {
        JSONObject m = myMail(r, r.need("mailId"));
        JSONObject d = new JSONObject(true);
        for (String k : new String[]{"id", "subject", "star", "from", "time", "to", "cc", "state", "contextHtml", "contextText"}) d.put(k, m.get(k));
        JSONArray files = m.getJSONArray("files");
        d.put("hasAttachment", !files.isEmpty());
        JSONArray mailFiles = new JSONArray();
        JSONArray attachments = new JSONArray();
        boolean own = m.getIntValue("state") <= 2;
        for (Object o : files) {
            JSONObject f = (JSONObject) o;
            JSONObject a = new JSONObject(true);
            if (own && f.getBooleanValue("uploaded")) {
                a.put("id", f.getString("fileId"));
                a.put("fileName", f.getString("name"));
                a.put("includeMail", true);
                mailFiles.add(a);
            } else {
                a.put("mailId", m.getString("id"));
                a.put("attName", f.getString("name"));
                attachments.add(a);
            }
        }
        d.put("mailFiles", mailFiles);
        d.put("attachments", attachments);
        return d;
    }

    /** The people of "to" or "cc", each with a valid address. */
    private static JSONArray people(JSONObject body, String key) throws Reply {
        JSONArray out = new JSONArray();
        JSONArray in = body.getJSONArray(key);
        if (in == null) return out;
        for (Object o : in) {
            JSONObject p = (JSONObject) o;
            String address = p.getString("address") == null ? "" : p.getString("address").trim();
            if (!address.matches(ADDRESS)) throw Reply.fail(400, "邮箱格式不正确：" + address);
            String personal = p.getString("personal") == null ? "" : p.getString("personal").trim();
            out.add(person(personal.isEmpty() ? address : personal, address));
        }
        return out;
    }

    /** The files named by mailFiles (uploads) and attachments (a file of one of the user's mails, by name). */
    private JSONArray files(Req r, JSONObject body) throws Reply {
        JSONArray out = new JSONArray();
        JSONArray uploads = body.getJSONArray("mailFiles");
        for (Object o : uploads == null ? new JSONArray() : uploads) {
            JSONObject up = store.byId("mailUploads", ((JSONObject) o).getString("id"));
            if (up == null) throw Reply.fail(404, "附件不存在");
            JSONObject f = new JSONObject(true);
            f.put("fileId", up.getString("id"));
            f.put("name", up.getString("fileName"));
            f.put("uploaded", true);
            out.add(f);
        }
        JSONArray atts = body.getJSONArray("attachments");
        for (Object o : atts == null ? new JSONArray() : atts) {
            JSONObject a = (JSONObject) o;
            JSONObject found = null;
            for (Object fo : myMail(r, a.getString("mailId")).getJSONArray("files")) {
                if (((JSONObject) fo).getString("name").equals(a.getString("attName"))) found = (JSONObject) fo;
            }
            if (found == null) throw Reply.fail(404, "附件不存在：" + a.getString("attName"));
            JSONObject f = new JSONObject(true);
            f.put("fileId", found.getString("fileId"));
            f.put("name", found.getString("name"));
            f.put("uploaded", false);
            out.add(f);
        }
        return out;
    }

    /** Saves a draft or sends; an "id" naming the user's draft replaces that draft. Returns the kept copy's id. */
    private synchronized Object write(Req r, boolean send) throws Reply {
        JSONObject me = r.me();
        JSONObject body = r.json;
        JSONArray to = people(body, "to");
        JSONArray cc = people(body, "cc");
        if (send && to.isEmpty()) throw Reply.fail(400, "未填写收件人");
        String subject = body.getString("subject") == null ? "" : body.getString("subject");
        if (subject.length() > 100) throw Reply.fail(400, "主题不能超过100字");
        JSONArray files = files(r, body);
        JSONObject draft = null;
        String id = body.getString("id");
        if (id != null && !id.isEmpty()) {
            JSONObject m = myMail(r, id);
            if (m.getIntValue("state") == 1) draft = m;
        }
        JSONObject mail = new JSONObject(true);
        mail.put("from", person(name(me), me.getString("email")));
        mail.put("to", to);
        mail.put("cc", cc);
        mail.put("subject", subject);
        mail.put("contextHtml", body.getString("contextHtml"));
        mail.put("contextText", body.getString("contextText"));
        mail.put("time", System.currentTimeMillis());
        mail.put("files", files);
        if (!send) {
            JSONObject row = draft != null ? draft : copy(mail, me.getString("id"), 1);
            if (draft != null) draft.putAll(mail);
            else store.insert("mails", row);
            return row.get("id");
        }
        if (draft != null) store.remove("mails", draft.get("id"));
        JSONObject sent = store.insert("mails", copy(mail, me.getString("id"), 2));
        Set<String> owners = new LinkedHashSet<>();
        for (Object o : to) owners.addAll(usersWith(((JSONObject) o).getString("address")));
        for (Object o : cc) owners.addAll(usersWith(((JSONObject) o).getString("address")));
        for (String owner : owners) {
            JSONObject in = copy(mail, owner, 3);
            in.put("fetched", false);
            store.insert("mails", in);
        }
        return sent.get("id");
    }

    private static JSONObject copy(JSONObject mail, String owner, int state) {
        JSONObject c = (JSONObject) JSON.parse(mail.toJSONString());
        c.put("owner", owner);
        c.put("state", state);
        c.put("star", false);
        c.put("deleted", false);
        c.put("fetched", true);
        return c;
    }

    private List<String> usersWith(String address) {
        List<String> ids = new ArrayList<>();
        for (JSONObject u : store.all("users")) {
            if (address.equalsIgnoreCase(u.getString("email"))) ids.add(u.getString("id"));
        }
        return ids;
    }

    /** Multipart part "upload"; returns [{id, fileName}]. */
    private synchronized Object upload(Req r) throws Reply {
        for (MeRoutes.Part part : MeRoutes.Part.parse(r)) {
            if (!"upload".equals(part.name) || part.filename == null) continue;
            if (part.bytes.length > MAX_FILE) throw Reply.fail(400, "附件大小不能超过5M");
            JSONObject up = new JSONObject(true);
            up.put("fileName", part.filename);
            up.put("size", part.bytes.length);
            store.insert("mailUploads", up);
            bytes.put(up.getString("id"), part.bytes);
            JSONObject out = new JSONObject(true);
            out.put("id", up.getString("id"));
            out.put("fileName", part.filename);
            return new JSONArray(Arrays.<Object>asList(out));
        }
        throw Reply.fail(400, "缺少文件 upload");
    }

    /** A file of a mail by mailId and name, or an upload by fileId. */
    private synchronized Object download(Req r) throws Reply {
        String fileId = r.param("fileId");
        if (fileId == null) {
            JSONObject m = store.byId("mails", r.need("mailId"));
            if (m == null) throw Reply.notFound("mail " + r.param("mailId"));
            for (Object o : m.getJSONArray("files")) {
                if (((JSONObject) o).getString("name").equals(r.need("name"))) fileId = ((JSONObject) o).getString("fileId");
            }
        }
        byte[] b = fileId == null ? null : bytes.get(fileId);
        if (b == null) throw Reply.notFound("attachment");
        return Reply.raw(b, "application/octet-stream");
    }

    /** The mail accounts of the picked users: body [{id}], reply [{id, realName, email}] (users without one are left out). */
    private Object accounts(Req r) {
        JSONArray out = new JSONArray();
        for (Object o : JSON.parseArray(new String(r.body, StandardCharsets.UTF_8))) {
            JSONObject u = store.byId("users", ((JSONObject) o).getString("id"));
            if (u == null || u.getString("email") == null || u.getString("email").isEmpty()) continue;
            JSONObject a = new JSONObject(true);
            a.put("id", u.getString("id"));
            a.put("realName", name(u));
            a.put("email", u.getString("email"));
            out.add(a);
        }
        return out;
    }
}
