package com.telvoza.app_manager.leader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.leader.LeaderTaskFragment;
import com.telvoza.app_manager.feature.leader.MainLeaderActivity;

import java.io.File;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Steps of the leader-board tests: logins, the board and its pages, tasks assigned through the backend. */
abstract class LeaderBase extends TestSupport {
    static final String LEADER = "13800000001";
    static final String LINA = "13800000002";

    LeaderBase() {
        super(50);
    }

    /** Logs the seed user in and waits until the leader flag from getUserRoles is stored. */
    public static void login(String phone) throws Exception {
        prefs("user_manager").edit().remove("role_User_leader").commit();
        TestSupport.login(phone);
        waitUntil("roles", () -> prefs("user_manager").contains("role_User_leader"));
    }

    /** The leader board as the home tab's "领导看板" tile opens it. */
    MainLeaderActivity board() {
        return start(new Intent(app(), MainLeaderActivity.class), MainLeaderActivity.class);
    }

    /** The board's task tab, once its list has come. */
    LeaderTaskFragment taskTab(MainLeaderActivity board) throws Exception {
        click(board.findViewById(R.id.taskLayout));
        LeaderTaskFragment f = shown(board, LeaderTaskFragment.class);
        waitUntil("tasks", () -> ((AdapterView<?>) f.getView().findViewById(R.id.rapid_task_list)).getAdapter() != null);
        return f;
    }

    /** Calls the page's bridge as dsbridge.js does: _dsbridge.call(method, {data}). */
    static String page(View webView, String method, String data) throws Exception {
        Object bridge = shadowOf((android.webkit.WebView) webView).getJavascriptInterface("_dsbridge");
        java.lang.reflect.Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String out = (String) call.invoke(bridge, method, "{\"data\":" + data + "}");
        idle();
        return out;
    }

    /** A leader assigns a task through the backend as SubTaskInfoActivity sends it; returns its id. */
    static int assign(String title, int type, String sponsorUid, File image) throws Exception {
        String url = App.getInstance().getIP() + "/leaderboard/task/postTask?type=" + type + "&name=" + URLEncoder.encode(title, "UTF-8") + "&desc=" + URLEncoder.encode(title, "UTF-8")
                + "&endTime=" + (System.currentTimeMillis() / 1000 + 86400) + "&deliverUid=1001&deliverDeptId=1&sponsorUid=" + sponsorUid
                + "&sponsorDeptId=null&supervisorUid=null&supervisorDeptId=null";
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("x", "");
        if (image != null) {
            body.addFormDataPart("files", image.getName(), RequestBody.create(MediaType.parse("image/png"), image));
        }
        return ((Number) data(new Request.Builder().url(url).post(body.build()))).intValue();
    }

    /** A task operation through the backend as UpdateRateFragment sends it. */
    static void act(int taskId, int operation, String reason) throws Exception {
        api("POST", "/leaderboard/task/addOperation?taskId=" + taskId + "&deptId=&operation=" + operation
                + "&userId=" + App.getInstance().getUserId_2() + "&reason=" + reason, null);
    }

    /** A small PNG in the Pictures folder, where the media picker finds it. */
    static File picture(String name) throws Exception {
        return png(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name), 0xFF1677FF);
    }
}
