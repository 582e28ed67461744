package com.telvoza.app_manager.me;

import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.feature.main_layout.MeFragment;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Steps of the Me tab tests: the tab inside MainActivity, the backend's view of the user. */
abstract class MeBase extends TestSupport {
    MainActivity main;

    /** Logs phone in (null: stays logged out), opens MainActivity and taps its "我的" tab. */
    MeFragment meTab(String phone) throws Exception {
        if (phone != null) {
            login(phone);
        }
        MeFragment me = mainTab("我的", MeFragment.class);
        main = (MainActivity) me.getActivity();
        return me;
    }

    /** The logged-in user as the backend holds it (getUserInfoById). */
    static JSONObject serverUser() throws Exception {
        return (JSONObject) api("POST", "/userManager/userInfo/getUserInfoById", null);
    }

    static byte[] get(String url) throws Exception {
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return r.body().bytes();
        }
    }
}
