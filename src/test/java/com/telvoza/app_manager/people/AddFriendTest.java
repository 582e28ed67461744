/*
 * Runs a friend request between two accounts from start to finish. sendRequest, run while logged
 * in as the sender, opens the contacts home and the add screen. There it checks that a number with
 * its first digit dropped is refused, finds the full number, and sends a request with a remark.
 * newFriends then logs in as the receiver, waits for the new-request badge to read 1, and opens
 * the request list, checking the sender's remark. Each test then agrees or refuses, and checks the
 * friend lists that follow.
 */
package com.telvoza.app_manager.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Add a friend by phone, and the other side agrees or rejects. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest extends PeopleBase {

    /** From the friends list: add, search the phone, send the request with a remark. */
    private static void sendRequest(String phone, String remark) throws Exception {
        // contacts(0) opens ContactsActivity, and its currentFrag at that point is the home
        // fragment kept for the final visibility check.
        ContactsActivity activity = contacts(0);
        Fragment home = activity.currentFrag;
        // Waits for the friends list to load before pressing the toolbar button.
        ContactsListTest.loadedList(activity);
        click(home, R.id.toolbar_right_tv);
        Fragment add = frag(activity, "fragmentAddFriend");
        // substring(1) drops the first digit; for example, "13800000002" becomes "3800000002",
        // which the screen refuses with a toast.
        search(add, R.id.search_edit, phone.substring(1));
        assertEquals("请输入正确的手机号码", toast());
        search(add, R.id.search_edit, phone);
        ListView found = view(add, R.id.search_list);
        // The full number must match exactly one search result.
        waitUntil("found " + phone, () -> found.getAdapter().getCount() == 1);
        row(found, 0).findViewById(R.id.add).performClick();
        Fragment verify = frag(activity, "fragmentVerify");
        type(verify, R.id.remark, remark);
        click(verify, R.id.toolbar_right_tv);
        waitUntil("request sent", () -> "好友申请发送成功".equals(toast()));
        // A sent request returns the activity to the home fragment.
        assertTrue(home.isVisible());
    }

    /** Logs in as phone and opens the new-friend list from the badge row; returns it loaded. */
    private static Fragment newFriends(String phone, Fragment[] homeOut) throws Exception {
        TestSupport.login(phone, "abc123");
        ContactsActivity activity = contacts(0);
        Fragment home = activity.currentFrag;
        homeOut[0] = home;
        TextView badge = view(home, R.id.new_count);
        waitUntil("badge", () -> badge.getVisibility() == View.VISIBLE);
        // The badge must read exactly "1", so the receiver must have a single pending request.
        assertEquals("1", badge.getText().toString());
        click(home, R.id.new_friend);
        Fragment requests = frag(activity, "fragmentNewFriend");
        ListView list = view(requests, R.id.new_friend_list);
        waitUntil("requests", () -> list.getAdapter().getCount() > 0);
        // The sender's row is found by name rather than by position, and its remark must match
        // what sendRequest sent.
        assertEquals("我是刘洋", ((TextView) row(list, indexOf(list, R.id.contact_item_name, "刘洋")).findViewById(R.id.contact_item_remark)).getText().toString());
        return requests;
    }

    @Test
    public void agreedRequestMakesBothSidesFriends() throws Exception {
        TestSupport.login("13700001202", "abc123");
        sendRequest("13800000002", "我是刘洋");

        Fragment[] home = {null};
        Fragment requests = newFriends("13800000002", home);
        ListView list = view(requests, R.id.new_friend_list);
        row(list, indexOf(list, R.id.contact_item_name, "刘洋")).findViewById(R.id.add).performClick();
        // The result text changes only after the server answers; contentEquals compares it with
        // the CharSequence returned by getText.
        waitUntil("agreed", () -> "已同意".contentEquals(((TextView) row(list, indexOf(list, R.id.contact_item_name, "刘洋")).findViewById(R.id.result)).getText()));
        // Going back shows the home fragment, whose friends list is then expected to include the
        // sender.
        click(requests, R.id.toolbar_left_btn);
        ListView friends = view(home[0], R.id.contact_list);
        waitUntil("刘洋 in 李娜's list", () -> texts(friends, R.id.contact_item_name_tv).contains("刘洋"));

        // Logs in again as the sender, to check that the friendship also shows from that side.
        TestSupport.login("13700001202", "abc123");
        ListView mine = ContactsListTest.loadedList(contacts(0));
        assertTrue(texts(mine, R.id.contact_item_name_tv).contains("李娜"));
    }

    @Test
    public void rejectedRequestMakesNoFriends() throws Exception {
        TestSupport.login("13700001202", "abc123");
        sendRequest("13800000003", "我是刘洋");

        Fragment[] home = {null};
        Fragment requests = newFriends("13800000003", home);
        ListView list = view(requests, R.id.new_friend_list);
        row(list, indexOf(list, R.id.contact_item_name, "刘洋")).findViewById(R.id.refuse).performClick();
        waitUntil("rejected", () -> "已拒绝".contentEquals(((TextView) row(list, indexOf(list, R.id.contact_item_name, "刘洋")).findViewById(R.id.result)).getText()));
        click(requests, R.id.toolbar_left_btn);
        ListView friends = view(home[0], R.id.contact_list);
        // The wait requires the home fragment to be visible and to hold more than one row, so the
        // list has loaded before the absence check runs.
        waitUntil("王强's list", () -> home[0].isVisible() && friends.getAdapter().getCount() > 1);
        assertFalse(texts(friends, R.id.contact_item_name_tv).contains("刘洋"));
    }
}
