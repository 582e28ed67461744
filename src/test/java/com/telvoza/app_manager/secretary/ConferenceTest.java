/*
 * Runs the conference feature end to end against the backend, switching users between A, who
 * creates conferences, and B (1002), who answers them. Conferences are made either through the UI
 * form or directly by newConference, then reached from the meeting list, its filter spinner,
 * pull-to-refresh or the search page. Each flow opens SessionActivity and waits for
 * FragmentSessionDetail to show the expected title before acting on accept, decline, sign-in,
 * edit, add-participant, cancel or delete. detail reads the backend record so a test can check
 * stored fields beyond what the screen shows.
 */
package com.telvoza.app_manager.secretary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;
import com.telvoza.app_manager.feature.inner.session.FragSessionInput;
import com.telvoza.app_manager.feature.inner.session.FraggmentSessionSearch;
import com.telvoza.app_manager.feature.inner.session.FragmentSessionDetail;
import com.telvoza.app_manager.feature.inner.session.FragmentSessionHome;
import com.telvoza.app_manager.feature.inner.session.FragmentSessionSignDetail;
import com.telvoza.app_manager.feature.inner.session.SessionActivity;
import com.telvoza.app_manager.feature.inner.task.FragmentSessionNew;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConferenceTest extends SecretaryBase {

    /** A conference of A with B (1002) starting in minutes, made through the backend; returns its id. */
    private static String newConference(String theme, int minutes) throws Exception {
        // Creating always happens as A, so a test that doesn't log in again afterwards stays
        // logged in as A.
        login(A);
        long start = System.currentTimeMillis() + minutes * 60000L;
        return String.valueOf(api("POST", "/scapapi/conference/create", "{\"theme\":\"" + theme + "\",\"content\":\"议程\",\"place\":\"301室\",\"startTime\":\""
                + minute(start) + "\",\"endTime\":\"" + minute(start + 3600000L) + "\",\"remind\":\"30\",\"smsEnable\":\"1\",\"participants\":[{\"participantId\":\"1002\"}]}"));
    }

    /**
     * The detail endpoint's response is a JSON object, read here for stored fields such as
     * attendStatus and remind.
     */
    private static JSONObject detail(String id) throws Exception {
        return (JSONObject) api("GET", "/scapapi/conference/detail/" + id, null);
    }

    /**
     * The theme is awaited before its index is taken, because the list fills after the page opens.
     */
    private SessionActivity openFromList(String theme) throws Exception {
        FragmentSessionHome home = page(secretary(), "会议", FragmentSessionHome.class);
        final ListView list = view(home, R.id.task_list);
        waitUntil("the conference in the list", () -> texts(list, R.id.title).contains(theme));
        clickRow(list, texts(list, R.id.title).indexOf(theme));
        return startNext(main, SessionActivity.class);
    }

    /**
     * shown gives the fragment on screen, and the title check ensures the detail has loaded that
     * conference and not a blank or earlier one.
     */
    private static FragmentSessionDetail loaded(SessionActivity screen, String theme) throws Exception {
        final FragmentSessionDetail detail = shown(screen);
        waitUntil("the conference detail", () -> theme.equals(text(detail, R.id.title)));
        return detail;
    }

    @Test
    public void createdConferenceIsAcceptedByTheParticipant() throws Exception {
        login(A);
        click(page(secretary(), "会议", FragmentSessionHome.class), R.id.toolbar_right_tv);
        SessionActivity screen = startNext(main, SessionActivity.class);
        FragmentSessionNew form = shown(screen);
        String theme = unique("预算会");
        type(form, R.id.theme, theme);
        type(form, R.id.content, "审议预算");
        type(form, R.id.locate, "302室");
        // The conference is set one day ahead and lasts one hour, 24 × 60 and 25 × 60 minutes from
        // now.
        pickTime(form, R.id.start_layout, inMinutes(24 * 60));
        pickTime(form, R.id.end_layout, inMinutes(25 * 60));
        click(form, R.id.take_in_layout);
        // The participant row opens the picker on the same screen, where 1002 is chosen.
        pickPeople(screen, "1002");
        TestSupport.waitFor(() -> false, 500);
        click(form, R.id.end_option_layout);
        // Choosing a reminder of 30 minutes before is later shown to B on the detail.
        clickInDialog("提前30分钟");
        click(form, R.id.toolbar_right_tv);
        // The form's screen finishing marks a successful save.
        waitUntil("the form to close", screen::isFinishing);

        login(B);
        final FragmentSessionDetail detail = loaded(openFromList(theme), theme);
        assertEquals("302室", text(detail, R.id.locate));
        assertEquals("提前30分钟", text(detail, R.id.remind_option));
        assertEquals(View.VISIBLE, view(detail, R.id.bottom_button).getVisibility());
        click(detail, R.id.right_btn);
        // After B accepts, the confirmation count reads one of one.
        waitUntil("the answer", () -> text(detail, R.id.copys_count).equals("（1/1）确认"));
    }

    @Test
    public void pullingTheListShowsANewConference() throws Exception {
        String first = unique("例会");
        newConference(first, 24 * 60);
        FragmentSessionHome home = page(secretary(), "会议", FragmentSessionHome.class);
        final ListView list = view(home, R.id.task_list);
        waitUntil("the list", () -> texts(list, R.id.title).contains(first));
        // settle lets the first load finish so the later item can only come from a refresh.
        settle(300);
        String later = unique("加开会");
        newConference(later, 24 * 60);
        // The second conference exists on the backend but is not listed until the list reloads.
        assertFalse(texts(list, R.id.title).contains(later));
        assertTrue(((SmartRefreshLayout) view(home, R.id.refreshLayout)).autoRefresh());
        // Running the main looper for two seconds lets the refresh animation and its reload run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("the new conference", () -> texts(list, R.id.title).contains(later));
    }

    @Test
    public void filterShowsDeclinedConferences() throws Exception {
        String theme = unique("座谈会");
        String id = newConference(theme, 24 * 60);
        login(B);
        // B declines through the API with isAttend 1 and a reason, so the list filters can be
        // checked without the UI.
        api("POST", "/scapapi/conference/confirm", "{\"conferenceId\":\"" + id + "\",\"participantId\":\"1002\",\"isAttend\":\"1\",\"message\":\"出差\"}");
        FragmentSessionHome home = page(secretary(), "会议", FragmentSessionHome.class);
        final ListView list = view(home, R.id.task_list);
        settle(300);
        // The declined conference appears under the cancelled, ended or not-attending filter.
        choose(view(home, R.id.spinner), "已取消/已结束/不参与");
        waitUntil("the declined one listed", () -> texts(list, R.id.title).contains(theme));
        // It drops out again under the not-yet-ended filter.
        choose(view(home, R.id.spinner), "未结束的");
        waitUntil("the declined one gone", () -> !texts(list, R.id.title).contains(theme));
    }

    @Test
    public void declineNeedsAReason() throws Exception {
        String theme = unique("务虚会");
        String id = newConference(theme, 24 * 60);
        login(B);
        SessionActivity screen = openFromList(theme);
        final FragmentSessionDetail detail = loaded(screen, theme);
        click(detail, R.id.left_btn);
        FragSessionInput input = shown(screen);
        click(input, R.id.toolbar_right_tv);
        // Submitting an empty reason shows a must-not-be-empty message and stays on the input
        // page.
        assertEquals("! 内容不能为空", dialogMessage());
        type(input, R.id.input, "出差");
        click(input, R.id.toolbar_right_tv);
        waitUntil("back on the detail with the answer", () -> "不参与".equals(text(detail, R.id.status)));
        // The backend then records attendStatus 1, the same value the API decline above sends as
        // isAttend.
        assertEquals(1, detail(id).getIntValue("attendStatus"));
    }

    @Test
    public void participantSignsInOnceItStarts() throws Exception {
        String theme = unique("晨会");
        // A start one minute in the past puts the conference already under way, so sign-in is
        // offered.
        String id = newConference(theme, -1);
        login(B);
        // B first confirms attendance through the API with isAttend 2.
        api("POST", "/scapapi/conference/confirm", "{\"conferenceId\":\"" + id + "\",\"participantId\":\"1002\",\"isAttend\":\"2\"}");
        SessionActivity screen = openFromList(theme);
        final FragmentSessionDetail detail = loaded(screen, theme);
        assertEquals(View.VISIBLE, view(detail, R.id.sign).getVisibility());
        click(detail, R.id.sign);
        // After signing in, the sign-in count reads one of one.
        waitUntil("signed in", () -> text(detail, R.id.sign_in_desc).equals("（1/1）签到"));

        click(detail, R.id.sign_in_layout);
        FragmentSessionSignDetail lists = shown(screen);
        layout(lists.getView());
        ListView people = null;
        // Each child fragment holds one list; the one containing the signed-in person is kept, and
        // every other list must be empty.
        for (android.support.v4.app.Fragment f : lists.getChildFragmentManager().getFragments()) {
            ListView l = view(f, R.id.content_list);
            if (texts(l, R.id.name).contains("李娜")) people = l;
            else assertEquals(0, l.getAdapter().getCount());
        }
        clickRow(people, 0);
        // Tapping the person opens ContactsActivity for user 1002.
        Intent contact = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), contact.getComponent().getClassName());
        assertEquals("1002", contact.getStringExtra("userId"));
    }

    @Test
    public void creatorFindsEditsAddsCancelsAndDeletes() throws Exception {
        String theme = unique("招商会");
        String id = newConference(theme, 24 * 60);
        click(page(secretary(), "会议", FragmentSessionHome.class), R.id.search);
        SessionActivity screen = startNext(main, SessionActivity.class);
        FraggmentSessionSearch search = shown(screen);
        // These steps match PeopleBase.search, but focus is set on SessionActivity, which owns
        // this search page.
        EditText box = view(search, R.id.search_edit);
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box);
        box.setText(theme);
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        final ListView found = view(search, R.id.search_result);
        waitUntil("the search result", () -> found.getAdapter().getCount() == 1);
        clickRow(found, 0);
        final FragmentSessionDetail detail = loaded(screen, theme);

        click(detail, R.id.toolbar_right_btn);
        clickInDialog("修改会议");
        final FragmentSessionNew form = shown(screen);
        // The edit form fills in after it opens, so the old theme is awaited before it is
        // overwritten.
        waitUntil("the form filled in", () -> theme.equals(((EditText) view(form, R.id.theme)).getText().toString()));
        type(form, R.id.theme, theme + "改");
        click(form, R.id.toolbar_right_tv);
        waitUntil("the detail reloaded", () -> (theme + "改").equals(text(detail, R.id.title)));
        // Saving a changed theme keeps the 30-minute reminder newConference set.
        assertEquals(30, detail(id).getIntValue("remind"));

        click(detail, R.id.toolbar_right_btn);
        clickInDialog("添加参会人员");
        pickPeople(screen, "1003");
        // Adding 1003 raises the total to two, and neither has confirmed, giving zero of two.
        waitUntil("the new participant", () -> text(detail, R.id.copys_count).equals("（0/2）确认"));

        click(detail, R.id.toolbar_right_btn);
        clickInDialog("取消会议");
        FragSessionInput reason = shown(screen);
        type(reason, R.id.input, "改期");
        click(reason, R.id.toolbar_right_tv);
        // Cancelling needs a reason and shows the cancelled status on the same detail.
        waitUntil("cancelled", () -> "已取消".equals(text(detail, R.id.status)));
        click(detail, R.id.toolbar_right_btn);
        clickInDialog("删除");
        confirmDialog();
        // Deleting after the confirmation returns to the search page, whose result list empties.
        waitUntil("back on the search", () -> shown(screen) instanceof FraggmentSessionSearch);
        waitUntil("the deleted one gone from the result", () -> found.getAdapter().getCount() == 0);
        // The backend list for type 2, up to 100 items, no longer contains the theme.
        assertFalse(api("GET", "/scapapi/conference/list?type=2&pageIndex=1&pageSize=100", null).toString().contains(theme));
    }
}
