// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.BuildConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * User profiles. The cloud's profile service here is the app's backend (/im/imUser/getPublicInfo), at the
 * address the app uses (its "app_configuration" preference "IP", else BuildConfig.IP); the IM login
 * (identifier, userSig) goes along.
 */
public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final OkHttpClient client = new OkHttpClient();
    private final Map<String, TIMUserProfile> cache = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Profiles of the given users (unknown ids are left out); forceUpdate skips the cache. */
    public void getUsersProfile(final List<String> users, final boolean forceUpdate, final TIMValueCallBack<List<TIMUserProfile>> cb) {
        final TIMManager m = TIMManager.getInstance();
        final String base = m.getContext().getSharedPreferences("app_configuration", 0).getString("IP", BuildConfig.IP);
        final String identifier = m.getLoginUser();
        final String sig = m.getUserSig();
        IMCloud.get().io(new Runnable() {
            @Override
            public void run() {
                final List<TIMUserProfile> out = new ArrayList<>();
                try {
                    for (String id : users) {
                        TIMUserProfile p;
                        synchronized (cache) {
                            p = forceUpdate ? null : cache.get(id);
                        }
                        if (p == null) {
                            p = fetch(base, id, identifier, sig);
                        }
                        if (p != null) {
                            out.add(p);
                        }
                    }
                } catch (final IOException | RuntimeException e) {
                    m.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onError(6012, String.valueOf(e));
                        }
                    });
                    return;
                }
                m.post(new Runnable() {
                    @Override
                    public void run() {
                        cb.onSuccess(out);
                    }
                });
            }
        });
    }

    private TIMUserProfile fetch(String base, String id, String identifier, String sig) throws IOException {
        Request req = new Request.Builder().url(base + "/im/imUser/getPublicInfo?userId=" + id)
                .header("identifier", identifier).header("usersig", sig).build();
        try (Response resp = client.newCall(req).execute()) {
            JSONObject body = JSON.parseObject(resp.body().string());
            if (body == null || body.getIntValue("code") != 200 || body.getJSONObject("data") == null) {
                return null;
            }
            JSONObject d = body.getJSONObject("data");
            String nick = d.getString("realname");
            TIMUserProfile p = new TIMUserProfile(id, nick == null || nick.isEmpty() ? id : nick, d.getString("faceUrl"));
            synchronized (cache) {
                cache.put(id, p);
            }
            return p;
        }
    }
}
