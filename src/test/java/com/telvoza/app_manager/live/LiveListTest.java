/*
 * Checks the live list as viewer B sees a live that anchor A created through the backend. A row
 * shows the topic in #…#, the anchor's name and an "online/invited" count. Its avatar opens the
 * anchor's contact card, and tapping the row starts AliyunPlayerActivity and marks B online on the
 * server. A second test makes eleven lives to check that the list loads ten at a time. It then
 * ends one live as A and switches back to B before pulling down, so the refreshed list drops that
 * live.
 */
package com.telvoza.app_manager.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;
import com.telvoza.app_manager.feature.live.player.ActivityPlayerList;
import com.telvoza.app_manager.feature.live.player.AliyunPlayerActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live list with anchor and viewer counts, paging and refresh; a tap joins the live. */
@RunWith(RobolectricTestRunner.class)
public class LiveListTest extends LiveBase {

    @Test
    public void showsMyInvitationsAndATapJoins() throws Exception {
        // Lives are created as the logged-in user, so A logs in first to be the anchor.
        TestSupport.login(A, "abc123");
        String title = unique("区政府新闻发布");
        String id = createLive(title, "发布会", B_ID);

        ActivityPlayerList list = openList(B);
        ListView rows = list.findViewById(R.id.task_list);
        View row = rows.getAdapter().getView(waitRow(rows, title), null, rows);
        assertEquals("#发布会#", text(row, R.id.player_list_topic_tv));
        assertEquals("张伟", text(row, R.id.player_list_startname_tv));
        // "0/1" means nobody is online yet out of one invited viewer.
        assertEquals("0/1在线", text(row, R.id.player_list_num_tv));

        // The avatar opens a contact card carrying the anchor's id and organization.
        row.findViewById(R.id.player_list_header_iv).performClick();
        Intent card = shadowOf(list).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("1001", card.getStringExtra("userId"));
        assertEquals("市政府", card.getStringExtra("organizeName"));

        tapRow(rows, title);
        waitUntil("the player", () -> shadowOf(list).peekNextStartedActivity() != null);
        Intent player = shadowOf(list).getNextStartedActivity();
        assertEquals(AliyunPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(id, player.getStringExtra("playerId"));
        // Joining by tap is reported to the server, where B's id is first in the online list.
        assertEquals(B_ID, live(id).getJSONArray("onlineaudilist").getJSONObject(0).getString("id"));
    }

    @Test
    public void pagesByTenAndRefreshDropsAnEndedLive() throws Exception {
        TestSupport.login(A, "abc123");
        String first = unique("早间巡查");
        String firstId = createLive(first, "现场", B_ID);
        // With the first live, B is invited to eleven in total, one more than a page holds.
        for (int i = 0; i < 10; i++) createLive(unique("巡查" + i), "现场", B_ID);

        ActivityPlayerList list = openList(B);
        ListView rows = list.findViewById(R.id.task_list);
        waitUntil("first page", () -> rows.getAdapter().getCount() == 10);
        // The earliest-created live is not on the first page of ten, so it only appears after
        // loading more.
        assertEquals(-1, rowOf(rows, first));
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // autoLoadMore returns whether the layout accepted the request, so the wait retries until
        // it does.
        waitUntil("pull up", refresh::autoLoadMore);
        waitRow(rows, first);
        assertTrue(rows.getAdapter().getCount() > 10);

        TestSupport.login(A, "abc123");
        // Deleting needs the anchor's login; B logs back in before the refresh.
        api("POST", "/appcenter/live/delete?userId=1001&liveId=" + firstId, null);
        TestSupport.login(B, "abc123");
        waitUntil("pull down", refresh::autoRefresh);
        // After the refresh the ended live is gone and the count is back to exactly ten.
        waitUntil("the ended live gone", () -> rowOf(rows, first) == -1 && rows.getAdapter().getCount() == 10);
    }
}
