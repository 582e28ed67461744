/*
 * Walks through creating a live from the live list: pick topic, cover and viewers, set the title,
 * then press next. The test checks the push intent, the serialized JsonsRootBean and the live as
 * the server stores it. openCreate, pickViewers and create are static so PushLiveTest can reuse
 * them in the same order. The viewer picker is answered by hand from the shadow's
 * started-for-result queue. Refusals are also checked: no viewers is reported before an empty
 * title. A user without the real-name check is shown FragAuthHome first and reaches the live form
 * after submitting an ID number.
 */
package com.telvoza.app_manager.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.feature.live.LivePushActivity;
import com.telvoza.app_manager.feature.live.bean.JsonsRootBean;
import com.telvoza.app_manager.feature.live.player.ActivityPlayerList;
import com.telvoza.app_manager.feature.live.setlive_info.FragLiveMain;
import com.telvoza.app_manager.feature.live.setlive_info.SetLiveInfoActivity;
import com.telvoza.app_manager.feature.main_layout.me.real_name_auth.FragAuthHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Creating a live (topic, cover, viewers, title) opens the push screen; no title or viewers is refused; the real-name check comes first. */
@RunWith(RobolectricTestRunner.class)
public class CreateLiveTest extends LiveBase {

    /** Opens the create screen from the list's start button (A has passed the real-name check). */
    static SetLiveInfoActivity openCreate(String phone) throws Exception {
        ActivityPlayerList list = openList(phone);
        // The list's toolbar right button is the entry to the create screen.
        list.findViewById(R.id.toolbar_right_btn).performClick();
        return startNext(list, SetLiveInfoActivity.class);
    }

    /** Picks the viewers in the people picker the way it answers. */
    static void pickViewers(Activity host, String... ids) {
        // The picker must already have been started for a result, here by the ll_select_viewer
        // click just before.
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ActivitySelectPeopleWidget.class.getName(), pick.intent.getComponent().getClassName());
        // Each picked person carries only an id, which is all the result needs.
        ArrayList<SelectPersonContainerBean.UserListBean> picked = new ArrayList<>();
        for (String id : ids) {
            SelectPersonContainerBean.UserListBean p = new SelectPersonContainerBean.UserListBean();
            p.setId(id);
            picked.add(p);
        }
        // startActivityForResult is also recorded in the plain started queue, so it is drained
        // here; otherwise a later peekNextStartedActivity would see the picker instead of the push
        // screen.
        shadowOf(host).getNextStartedActivity();
        // Passing the picker's own intent lets the shadow match the original request code.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("ids", picked));
    }

    /** Fills in topic "现场", cover 3, viewer B and the title, and starts; returns the push screen's intent. */
    static Intent create(SetLiveInfoActivity set, String title) throws Exception {
        FragLiveMain main = (FragLiveMain) set.currentFrag;
        GridView topics = main.getView().findViewById(R.id.live_center_gv);
        // Position 2 is the third grid item; for topics that is "现场", and for covers the third
        // item gives poster "liveCover3", as the test's assertions expect.
        topics.performItemClick(topics.getAdapter().getView(2, null, topics), 2, 2);
        GridView covers = main.getView().findViewById(R.id.gv_live_fron);
        covers.performItemClick(covers.getAdapter().getView(2, null, covers), 2, 2);
        click(main.getView().findViewById(R.id.ll_select_viewer));
        pickViewers(set, B_ID);
        // The label counts the picked viewers: one id gives "已选择1人".
        assertEquals("已选择1人", text(main.getView(), R.id.live_num_tv));
        ((EditText) main.getView().findViewById(R.id.et_live_title)).setText(title);
        click(main.getView().findViewById(R.id.next_btn));
        // Next runs asynchronously, so the test waits for a started activity. peek leaves it
        // queued so callers can still start it with startNext.
        waitUntil("the push screen", () -> shadowOf(set).peekNextStartedActivity() != null);
        return shadowOf(set).peekNextStartedActivity();
    }

    @Test
    public void createsTheLiveAndOpensThePushScreen() throws Exception {
        SetLiveInfoActivity set = openCreate(A);
        String title = unique("城管执法现场");
        Intent push = create(set, title);
        assertEquals(LivePushActivity.class.getName(), push.getComponent().getClassName());
        // Both the push URL and the server's pull URL end in 1001, the anchor's user id; the pull
        // URL adds "_hd".
        assertEquals("rtmp://push.stream.example/live_app/1001", push.getStringExtra("url"));
        JsonsRootBean bean = (JsonsRootBean) push.getSerializableExtra("live_info");
        assertEquals(title, bean.getTitle());
        assertEquals("现场", bean.getTheme());
        assertEquals("liveCover3", bean.getPoster());
        assertEquals("rtmp://pull.stream.example/live_app/1001_hd", live(bean.getId()).getString("url"));
        // The server's audience list holds exactly viewer B's id.
        assertEquals(JSONArray.parseArray("[\"1002\"]"), live(bean.getId()).getJSONArray("allaudiidlist"));
        // The create screen finishes itself once the push screen is started.
        assertTrue(set.isFinishing());
    }

    @Test
    public void noTitleOrNoViewersIsRefused() throws Exception {
        SetLiveInfoActivity set = openCreate(A);
        FragLiveMain main = (FragLiveMain) set.currentFrag;
        // The title is prefilled from the anchor's name, so a fresh form fails on missing viewers
        // first.
        assertEquals("张伟发起的直播", text(main.getView(), R.id.et_live_title));
        click(main.getView().findViewById(R.id.next_btn));
        waitUntil("no viewers", () -> "请选择观看人员".equals(ShadowToast.getTextOfLatestToast()));
        click(main.getView().findViewById(R.id.ll_select_viewer));
        pickViewers(set, B_ID);
        // Clearing the title after viewers are picked reaches the second refusal.
        click(main.getView().findViewById(R.id.iv_live_title_clear));
        click(main.getView().findViewById(R.id.next_btn));
        waitUntil("no title", () -> "请将直播信息填写完整".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refused press started any activity.
        assertNull(shadowOf(set).peekNextStartedActivity());
    }

    @Test
    public void aUserWithoutTheRealNameCheckPassesItFirst() throws Exception {
        // This user has not passed the real-name check, so the create screen opens on FragAuthHome
        // instead of the live form.
        SetLiveInfoActivity set = openCreate("13800000003");
        assertTrue(set.currentFrag instanceof FragAuthHome);
        Thread.sleep(1100);
        ((EditText) set.currentFrag.getView().findViewById(R.id.id_code)).setText("420102198507073210");
        set.currentFrag.getView().findViewById(R.id.submit_btn).performClick();
        waitUntil("the live form", () -> set.currentFrag instanceof FragLiveMain && set.currentFrag.isVisible());
        // After submitting, "rnAuth" in the "user_manager" preferences is 1; the -1 default tells
        // a missing key apart.
        assertEquals(1, set.getSharedPreferences("user_manager", 0).getInt("rnAuth", -1));
    }
}
