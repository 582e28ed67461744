/*
 * Runs the anchor's side of a live, from the create flow through LivePushActivity. Surface
 * creation is fired by hand, and after the countdown the pusher streams to the push URL. The test
 * checks the AlivcLivePusher's private fields through reflection after flash and camera-switch
 * clicks. It also checks that inviting another viewer grows the server's audience list and that a
 * viewer's inbox gets a live-start message carrying the live id. The online count goes up when B
 * joins through the API, and closing with confirmation stops the push and marks the live ended.
 */
package com.telvoza.app_manager.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alivc.live.pusher.AlivcLivePushCameraTypeEnum;
import com.alivc.live.pusher.AlivcLivePusher;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.live.LivePushActivity;
import com.telvoza.app_manager.feature.live.bean.JsonsRootBean;
import com.telvoza.app_manager.feature.live.setlive_info.SetLiveInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Pushing a live: countdown, flash, camera, inviting more, notifying the viewers, the online count, ending it. */
@RunWith(RobolectricTestRunner.class)
public class PushLiveTest extends LiveBase {

    @Test
    public void pushesAfterTheCountdownAndEndsTheLive() throws Exception {
        SetLiveInfoActivity set = CreateLiveTest.openCreate(A);
        String title = unique("道路抢修");
        CreateLiveTest.create(set, title);
        // Takes the push intent that create only peeked at.
        LivePushActivity push = startNext(set, LivePushActivity.class);
        String id = ((JsonsRootBean) push.getIntent().getSerializableExtra("live_info")).getId();
        AlivcLivePusher pusher = push.getLivePusher();
        // The preview surface is created by hand through its callbacks; the wait below expects the
        // push to run and the countdown layout to be hidden.
        surfaceCreated(push.findViewById(R.id.preview_view));
        // Before anyone joins: zero online of the one invited viewer.
        assertEquals("0/1在线", text(push, R.id.num_capture_tv));
        waitUntil("the push", () -> pusher.isPushing() && push.findViewById(R.id.delay_time_ll).getVisibility() == View.GONE);
        assertEquals("rtmp://push.stream.example/live_app/1001", ReflectionHelpers.getField(pusher, "pushUrl"));
        waitUntil("the start toast", () -> "开始推流".equals(ShadowToast.getTextOfLatestToast()));

        click(push.findViewById(R.id.flashButton));
        waitUntil("flash on", () -> push.findViewById(R.id.flashButton).isSelected());
        assertTrue(ReflectionHelpers.<Boolean>getField(pusher, "flashOn"));
        click(push.findViewById(R.id.switchFacingButton));
        waitUntil("front camera", () -> ReflectionHelpers.getField(pusher, "cameraType") == AlivcLivePushCameraTypeEnum.CAMERA_TYPE_FRONT);

        click(push.findViewById(R.id.iv_add_viewer));
        // Viewer 1003 is added on top of B; the server list keeps the order, so it ends as
        // ["1002","1003"].
        CreateLiveTest.pickViewers(push, "1003");
        waitUntil("invited", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(JSONArray.parseArray("[\"1002\",\"1003\"]"), live(id).getJSONArray("allaudiidlist"));

        TestSupport.login(B, "abc123");
        api("POST", "/appcenter/live/joinOrExit?userId=1002&liveId=" + id + "&joinOrExit=1", null);
        boolean notified = false;
        // B's first 50 messages are scanned; |= keeps the flag true once any row has path
        // "native:sys_live_start" and the live's id as para.
        for (Object m : ((JSONObject) api("GET", "/scapapi/usermessage/queryall?pageIndex=1&pageSize=50", null)).getJSONArray("rows")) {
            notified |= "native:sys_live_start".equals(((JSONObject) m).getString("path")) && id.equals(((JSONObject) m).getString("para"));
        }
        assertTrue(notified);
        // A logs back in so the push screen's further requests are made as the anchor.
        TestSupport.login(A, "abc123");
        // This wait allows 15000 ms; the label becomes one online of two invited.
        waitUntil("B online", 15000, () -> "1/2在线".equals(text(push, R.id.num_capture_tv)));
        assertEquals(View.VISIBLE, push.findViewById(R.id.iv_viewer1).getVisibility());

        click(push.findViewById(R.id.closeButton));
        // Closing asks for confirmation first.
        click(find(latestDialog(), "确定"));
        waitUntil("ended", push::isFinishing);
        assertFalse(pusher.isPushing());
        // After ending, the server reports status 1 for the live.
        assertEquals(1, live(id).getIntValue("status"));
    }
}
