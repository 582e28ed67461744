package com.telvoza.app_manager.live;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.live.bean.JsonsRootBean;
import com.telvoza.app_manager.feature.live.player.ActivityPlayerList;

import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/** Steps of the live tests: anchor A (张伟), viewer B (李娜), the live list, lives made through the backend. */
abstract class LiveBase extends TestSupport {
    static final String A = "13800000001";
    static final String B = "13800000002";
    static final String B_ID = "1002";

    LiveBase() {
        super(100);
    }

    /** Logs the user in and opens the live list as the home tab's "我在现场" tile does. */
    static ActivityPlayerList openList(String phone) throws Exception {
        login(phone);
        return start(new Intent(app(), ActivityPlayerList.class), ActivityPlayerList.class);
    }

    /** The row position of the live with this title, once the list shows it. */
    static int waitRow(ListView list, String title) throws Exception {
        int[] at = {-1};
        waitUntil("row " + title, () -> (at[0] = rowOf(list, title)) >= 0);
        return at[0];
    }

    static int rowOf(ListView list, String title) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (title.equals(((JsonsRootBean) list.getAdapter().getItem(i)).getTitle())) return i;
        }
        return -1;
    }

    /** Taps the row with this title. */
    static void tapRow(ListView list, String title) throws Exception {
        clickRow(list, waitRow(list, title));
    }

    /** The system creates the surface of this view. */
    static void surfaceCreated(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks())) cb.surfaceCreated(holder);
    }

    /** The logged-in user creates a live for these viewers, as FragLiveMain sends it; returns its id. */
    static String createLive(String title, String theme, String... viewers) throws Exception {
        JSONObject live = new JSONObject();
        live.put("url", "rtmp://pull.stream.example/live_app/" + App.getInstance().getUserId_2() + "_hd");
        live.put("allAudiIdList", viewers);
        live.put("poster", "liveCover2");
        live.put("theme", theme);
        live.put("title", title);
        JSONObject player = new JSONObject();
        player.put("id", App.getInstance().getUserId_2());
        live.put("player", player);
        return ((JSONObject) api("POST", "/appcenter/live/create?userId=" + App.getInstance().getUserId_2(), live.toJSONString())).getString("id");
    }

    /** The live as the server has it now. */
    static JSONObject live(String id) throws Exception {
        return (JSONObject) api("POST", "/appcenter/live/getLiveById?userId=" + App.getInstance().getUserId_2() + "&liveId=" + id, null);
    }
}
