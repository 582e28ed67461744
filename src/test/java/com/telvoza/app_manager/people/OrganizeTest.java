/*
 * Drives the contacts screen through the organisation tree in Robolectric after logging in,
 * reading list rows and following fragments by their tags. One test walks down two levels, checks
 * the breadcrumb and the department-scoped search, and climbs back up through the breadcrumb. The
 * other two open the contacts screen in a picking mode and check what it hands back: a result
 * intent for a business card, or a newly started chat for a forwarded message. cityHall is shared
 * by the tree test and the card test as the common way into the first department level.
 */
package com.telvoza.app_manager.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoCopy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5 and 6: the organisation tree with its breadcrumb and search; picking a business card or a forward target. */
@RunWith(RobolectricTestRunner.class)
public class OrganizeTest extends PeopleBase {

    /** Opens the organisation entry of the contacts home and the top department. */
    private static Fragment cityHall(ContactsActivity activity) throws Exception {
        click(activity.currentFrag, R.id.organize_contacts);
        ListView top = view(frag(activity, "fragOrganizeHome"), R.id.list);
        // The department rows load after the click, so the expected count is awaited before any
        // row is clicked; clicking earlier would hit an empty adapter.
        waitUntil("top departments", () -> top.getAdapter().getCount() == 1);
        clickRow(top, 0);
        // Each tree level is its own fragment, tagged fragOrganize_ followed by the department
        // name, which is how frag finds it.
        Fragment level = frag(activity, "fragOrganize_市政府");
        ListView depts = view(level, R.id.dept_list);
        waitUntil("市政府", () -> depts.getAdapter().getCount() == 2);
        return level;
    }

    @Test
    public void browsesTheTreeAndSearchesADepartment() throws Exception {
        TestSupport.login("13800000001", "abc123");
        ContactsActivity activity = contacts(0);
        Fragment level = cityHall(activity);
        ListView members = view(level, R.id.member_list);
        assertEquals("[张伟]", texts(members, R.id.name).toString());
        // At this level the single direct member's row shows its description line.
        assertEquals(View.VISIBLE, row(members, 0).findViewById(R.id.desc).getVisibility());

        ListView depts = view(level, R.id.dept_list);
        // Department titles carry a member count in full-width brackets, so the row is located by
        // its whole text and not by the bare name.
        clickRow(depts, indexOf(depts, R.id.title, "信息中心（2）"));
        Fragment info = frag(activity, "fragOrganize_信息中心");
        ListView infoMembers = view(info, R.id.member_list);
        waitUntil("信息中心", () -> infoMembers.getAdapter().getCount() == 1);
        assertEquals("[王强]", texts(infoMembers, R.id.name).toString());
        RecyclerView path = view(info, R.id.path);
        // The breadcrumb holds one entry per level opened: the top department plus this one,
        // giving two.
        assertEquals(2, path.getAdapter().getItemCount());

        click(info, R.id.search);
        Fragment search = frag(activity, "fraggmentOrganizeSearch");
        ListView found = view(search, R.id.search_result);
        // The search is scoped to the department it was opened from, so a name that exists only
        // elsewhere in the tree yields an empty list.
        search(search, R.id.search_edit, "刘");
        waitUntil("search 刘", () -> found.getAdapter().getCount() == 1);
        assertEquals("[刘洋]", texts(found, R.id.name).toString());
        search(search, R.id.search_edit, "李");
        waitUntil("no 李 in 信息中心", () -> found.getAdapter().getCount() == 0);
        search(search, R.id.search_edit, "王");
        waitUntil("search 王", () -> found.getAdapter().getCount() == 1);
        clickRow(found, 0);
        Fragment detail = frag(activity, "fragmentFriendDetail");
        waitUntil("detail of 王强", () -> "13800000003".contentEquals(((TextView) view(detail, R.id.tel)).getText()));
        // The first back press leaves the member detail and the second leaves the search, which
        // returns the department level to the screen.
        activity.onBackPressed();
        activity.onBackPressed();
        idle();
        assertTrue(info.isVisible());

        RecyclerView.Adapter crumbs = path.getAdapter();
        // The first breadcrumb holder is created and bound by hand instead of being read from the
        // list, giving a view whose text and click can be checked directly.
        RecyclerView.ViewHolder first = crumbs.createViewHolder(path, 0);
        crumbs.bindViewHolder(first, 0);
        assertEquals("市政府>", ((TextView) first.itemView).getText().toString());
        // Clicking a breadcrumb entry jumps back to that level's fragment, here the top
        // department.
        first.itemView.performClick();
        idle();
        assertTrue(level.isVisible());
    }

    @Test
    public void picksABusinessCardFromFriendsOrTheTree() throws Exception {
        TestSupport.login("13800000001", "abc123");
        ContactsActivity activity = contacts(4);
        // In this mode the new-friend entry is hidden.
        assertEquals(View.GONE, view(activity.currentFrag, R.id.new_friend).getVisibility());
        ListView list = ContactsListTest.loadedList(activity);
        clickRow(list, indexOf(list, R.id.contact_item_name_tv, "李娜"));
        // Confirming the send dialog sets result code 1013 with the contact's name, phone and
        // customMsgType 1 in the result intent, then finishes the screen.
        clickInDialog("发送");
        assertEquals(1013, shadowOf(activity).getResultCode());
        assertEquals("李娜", shadowOf(activity).getResultIntent().getStringExtra("realName"));
        assertEquals("13800000002", shadowOf(activity).getResultIntent().getStringExtra("phone"));
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("customMsgType", 0));
        assertTrue(activity.isFinishing());

        // A second screen in the same mode shows that a member picked from the tree returns the
        // same kind of result.
        ContactsActivity again = contacts(4);
        ListView members = view(cityHall(again), R.id.member_list);
        clickRow(members, 0);
        clickInDialog("发送");
        assertEquals(1013, shadowOf(again).getResultCode());
        assertEquals("张伟", shadowOf(again).getResultIntent().getStringExtra("realName"));
    }

    @Test
    public void forwardsAMessageToAFriend() throws Exception {
        TestSupport.login("13800000001", "abc123");
        // The chat is started first so the test can later check that forwarding finishes it.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(app(), ChatActivity.class)
                .putExtra("IS_GROUP", false).putExtra("INTENT_DATA", "1002")).setup().get();
        MessageInfoCopy copy = new MessageInfoCopy();
        copy.setMessContent("下午三点开会");
        // Type 6 with a MessageInfoCopy in data makes the contacts screen pick a forward target.
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class, new Intent(app(), ContactsActivity.class)
                .putExtra("type", 6).putExtra("data", copy)).setup().get();
        assertEquals(View.GONE, view(activity.currentFrag, R.id.new_friend).getVisibility());
        ListView list = ContactsListTest.loadedList(activity);
        clickRow(list, indexOf(list, R.id.contact_item_name_tv, "王强"));
        clickInDialog("发送");
        // Forwarding starts a new ChatActivity for the picked friend, with type "2" and the copied
        // message passed on as data.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("INTENT_DATA"));
        assertEquals("2", next.getStringExtra("type"));
        assertEquals("下午三点开会", ((MessageInfoCopy) next.getSerializableExtra("data")).getMessContent());
        assertTrue(chat.isFinishing());
    }
}
