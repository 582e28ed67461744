// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in's cloud, in the app's process: every conversation's messages (shared by both sides, so two
 * accounts logged in one after the other talk to each other), the groups, and per user what was read,
 * cleared or removed. Sent files are copied under the app's cache dir and downloaded from there.
 */
public final class IMCloud {

    public static final int ERR_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAM = 6017;
    public static final int ERR_FILE = 6004;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_NOT_MEMBER = 10007;

    private static final IMCloud INSTANCE = new IMCloud();

    /** A group and its members (user id -> role: 400 owner, 200 member). */
    public static class Group {
        public String id;
        public String type;
        public String name;
        public String notice;
        public String faceUrl;
        public String owner;
        public long createTime;
        public final Map<String, Integer> members = new LinkedHashMap<>();
    }

    private final ExecutorService ioPool = Executors.newSingleThreadExecutor();
    private long seq;
    /**
     * These maps live only in this process, so messages, read marks, removals and groups are lost
     * when it ends, unlike the Tencent service, which keeps them on its servers.
     */
    private final Map<String, List<TIMMessage>> messages = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Long> readSeq = new HashMap<>();
    private final Map<String, Long> clearedSeq = new HashMap<>();
    private final Map<String, Set<TIMMessage>> removed = new HashMap<>();

    public static IMCloud get() {
        return INSTANCE;
    }

    void io(Runnable r) {
        ioPool.execute(r);
    }

    private static String me() {
        return TIMManager.getInstance().getLoginUser();
    }

    private static String key(TIMConversationType type, String user, String peer) {
        if (type == TIMConversationType.Group) {
            return "group:" + peer;
        }
        return user.compareTo(peer) < 0 ? "c2c:" + user + "|" + peer : "c2c:" + peer + "|" + user;
    }

    private static void error(final TIMCallBack cb, final int code, final String desc) {
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    private static <T> void error(final TIMValueCallBack<T> cb, final int code, final String desc) {
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                cb.onError(code, desc);
            }
        });
    }

    private static <T> void success(final TIMValueCallBack<T> cb, final T value) {
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                cb.onSuccess(value);
            }
        });
    }

    private File cloudDir() {
        File dir = new File(TIMManager.getInstance().getContext().getCacheDir(), "imcloud");
        dir.mkdirs();
        return dir;
    }

    private static void copy(File from, File to) throws IOException {
        if (to.getParentFile() != null) {
            to.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    /** Copies a local file into the cloud; returns its uuid. */
    private String upload(String path) throws IOException {
        File f = path == null ? null : new File(path);
        if (f == null || !f.isFile()) {
            throw new IOException("file not found: " + path);
        }
        String uuid = UUID.randomUUID().toString().replace("-", "");
        copy(f, new File(cloudDir(), uuid));
        return uuid;
    }

    void download(final String uuid, final String path, final TIMCallBack cb) {
        io(new Runnable() {
            @Override
            public void run() {
                File src = uuid == null ? null : new File(cloudDir(), uuid);
                if (src == null || !src.isFile()) {
                    error(cb, ERR_FILE, "no such file in the cloud");
                    return;
                }
                try {
                    copy(src, new File(path));
                } catch (IOException e) {
                    error(cb, ERR_FILE, String.valueOf(e));
                    return;
                }
                TIMManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onSuccess();
                    }
                });
            }
        });
    }

    void send(final TIMConversationType type, final String peer, final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        final String sender = me();
        if (sender.isEmpty()) {
            error(cb, ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        if (peer == null || peer.isEmpty() || msg.getElementCount() == 0) {
            error(cb, ERR_INVALID_PARAM, "no receiver or empty message");
            return;
        }
        if (type == TIMConversationType.Group) {
            Group g = group(peer);
            if (g == null || !g.members.containsKey(sender)) {
                error(cb, g == null ? ERR_GROUP_NOT_FOUND : ERR_NOT_MEMBER, "not a member of group " + peer);
                return;
            }
        }
        io(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < msg.getElementCount(); i++) {
                        store(msg.getElement(i));
                    }
                } catch (IOException e) {
                    error(cb, ERR_FILE, String.valueOf(e));
                    return;
                }
                TIMManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        List<String> receivers = add(type, sender, peer, msg);
                        cb.onSuccess(msg);
                        TIMManager.getInstance().dispatch(msg, receivers);
                    }
                });
            }
        });
    }

    private void store(TIMElem e) throws IOException {
        if (e instanceof TIMTextElem && ((TIMTextElem) e).getText().trim().isEmpty()) {
            throw new IOException("empty text");
        } else if (e instanceof TIMImageElem) {
            TIMImageElem img = (TIMImageElem) e;
            String uuid = upload(img.getPath());
            android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            android.graphics.BitmapFactory.decodeFile(img.getPath(), o);
            img.imageList.clear();
            // All three sizes name the same copied file at its full width and height; the Tencent
            // service gives Thumb and Large as scaled-down images.
            img.imageList.add(new TIMImage(TIMImageType.Original, uuid, o.outWidth, o.outHeight));
            img.imageList.add(new TIMImage(TIMImageType.Thumb, uuid, o.outWidth, o.outHeight));
            img.imageList.add(new TIMImage(TIMImageType.Large, uuid, o.outWidth, o.outHeight));
        } else if (e instanceof TIMFileElem) {
            TIMFileElem f = (TIMFileElem) e;
            f.fileSize = new File(f.getPath()).length();
            f.uuid = upload(f.getPath());
        } else if (e instanceof TIMVideoElem) {
            TIMVideoElem v = (TIMVideoElem) e;
            v.videoUuid = upload(v.getVideoPath());
            v.snapshotUuid = v.getSnapshotPath() == null ? null : upload(v.getSnapshotPath());
        }
    }

    /** Stores a sent message; returns who receives it. */
    private synchronized List<String> add(TIMConversationType type, String sender, String peer, TIMMessage msg) {
        msg.seq = ++seq;
        msg.time = System.currentTimeMillis() / 1000;
        msg.sender = sender;
        msg.convType = type;
        msg.to = peer;
        String k = key(type, sender, peer);
        List<TIMMessage> list = messages.get(k);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(k, list);
        }
        list.add(msg);
        readSeq.put(sender + "#" + k, msg.seq);
        List<String> receivers = new ArrayList<>();
        if (type == TIMConversationType.Group) {
            for (String u : groups.get(peer).members.keySet()) {
                if (!u.equals(sender)) {
                    receivers.add(u);
                }
            }
        } else {
            receivers.add(peer);
        }
        return receivers;
    }

    /** The messages the logged-in user sees in a conversation, oldest first. */
    public synchronized List<TIMMessage> visible(TIMConversationType type, String peer) {
        List<TIMMessage> out = new ArrayList<>();
        String user = me();
        if (user.isEmpty()) {
            return out;
        }
        if (type == TIMConversationType.Group) {
            Group g = groups.get(peer);
            if (g == null || !g.members.containsKey(user)) {
                return out;
            }
        }
        String k = key(type, user, peer);
        List<TIMMessage> list = messages.get(k);
        if (list == null) {
            return out;
        }
        Long cleared = clearedSeq.get(user + "#" + k);
        Set<TIMMessage> gone = removed.get(user);
        for (TIMMessage m : list) {
            if ((cleared == null || m.seq > cleared) && (gone == null || !gone.contains(m))) {
                out.add(m);
            }
        }
        return out;
    }

    /** Hides every message of the conversation from the logged-in user. */
    public synchronized boolean clear(TIMConversationType type, String peer) {
        String user = me();
        if (user.isEmpty()) {
            return false;
        }
        clearedSeq.put(user + "#" + key(type, user, peer), seq);
        return true;
    }

    public synchronized boolean remove(TIMMessage msg) {
        String user = me();
        if (user.isEmpty() || msg.seq == 0) {
            return false;
        }
        Set<TIMMessage> gone = removed.get(user);
        if (gone == null) {
            gone = new HashSet<>();
            removed.put(user, gone);
        }
        gone.add(msg);
        return true;
    }

    public synchronized void setRead(TIMConversationType type, String peer) {
        String user = me();
        readSeq.put(user + "#" + key(type, user, peer), seq);
    }

    public synchronized long unread(TIMConversationType type, String peer) {
        Long read = readSeq.get(me() + "#" + key(type, me(), peer));
        long n = 0;
        for (TIMMessage m : visible(type, peer)) {
            if (!m.isSelf() && (read == null || m.seq > read)) {
                n++;
            }
        }
        return n;
    }

    /** The logged-in user's conversations that have a message to show, newest first. */
    public synchronized List<TIMConversation> conversations() {
        final Map<TIMConversation, Long> last = new HashMap<>();
        String user = me();
        for (String k : messages.keySet()) {
            TIMConversation c = null;
            if (k.startsWith("group:")) {
                c = new TIMConversation(TIMConversationType.Group, k.substring(6));
            } else {
                String[] pair = k.substring(4).split("\\|", 2);
                if (pair[0].equals(user)) {
                    c = new TIMConversation(TIMConversationType.C2C, pair[1]);
                } else if (pair[1].equals(user)) {
                    c = new TIMConversation(TIMConversationType.C2C, pair[0]);
                }
            }
            if (c != null) {
                List<TIMMessage> v = visible(c.getType(), c.getPeer());
                if (!v.isEmpty()) {
                    last.put(c, v.get(v.size() - 1).seq);
                }
            }
        }
        List<TIMConversation> out = new ArrayList<>(last.keySet());
        Collections.sort(out, new Comparator<TIMConversation>() {
            @Override
            public int compare(TIMConversation a, TIMConversation b) {
                return Long.compare(last.get(b), last.get(a));
            }
        });
        return out;
    }

    public synchronized Group group(String id) {
        return groups.get(id);
    }

    /** The groups the logged-in user belongs to, in creation order. */
    public synchronized List<Group> myGroups() {
        List<Group> out = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(me())) {
                out.add(g);
            }
        }
        return out;
    }

    public synchronized Group createGroup(String type, String name, String notice, String faceUrl, List<String> members) {
        Group g = new Group();
        g.id = "@TGS#" + (++seq);
        g.type = type;
        g.name = name;
        g.notice = notice;
        g.faceUrl = faceUrl;
        g.owner = me();
        g.createTime = System.currentTimeMillis() / 1000;
        g.members.put(me(), 400);
        for (String u : members) {
            if (!g.members.containsKey(u)) {
                g.members.put(u, 200);
            }
        }
        groups.put(g.id, g);
        return g;
    }
}
