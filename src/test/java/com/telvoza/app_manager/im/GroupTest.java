/*
 * Robolectric tests of IM groups, signed in as 1001. One test creates a group from the contacts
 * screen and browses its images, files and local text search. The other renames the group, invites
 * another user, and then checks the group from the invitee's side. createGroup uses tick to check
 * members and opens the new group's ChatActivity. menu opens the title bar's dialog and picks an
 * item by index: 0 for info, 2 for images, 3 for files, 4 for search. top then fetches the
 * fragment that item showed, by its tag. Each screen opened from the menu is closed with
 * onBackPressed before the next item is picked.
 */
package com.telvoza.app_manager.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.feature.im.GroupManagerActivity;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;
import com.tencent.qcloud.uikit.common.widget.photoview.PhotoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** IM groups: create, list, chat, images, files, search, info and notice, invite. */
@RunWith(RobolectricTestRunner.class)
public class GroupTest extends ImBase {

    /** Ticks the rows of the names in a people list (waiting for it to load). */
    private static void tick(final ListView list, String... names) throws Exception {
        // Waits for more than two rows. For each row it compares the row's name with every given
        // name and clicks the row's select CheckBox on a match. Rows with no name view are never
        // ticked. A name given twice toggles the box twice, leaving it unticked.
        waitUntil("people", () -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        Adapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            TextView n = row.findViewById(R.id.contact_item_name_tv);
            for (String name : names) {
                if (n != null && name.equals(n.getText().toString())) {
                    ((CheckBox) row.findViewById(R.id.select)).performClick();
                }
            }
        }
        idle();
    }

    /** Creates the group from the contacts (type 2) and opens its chat. */
    private static ChatActivity createGroup(String name) throws Exception {
        // Type 2 opens the contacts in group-creation mode.
        ContactsActivity add = Robolectric.buildActivity(ContactsActivity.class, new Intent(app(), ContactsActivity.class).putExtra("type", 2)).setup().get();
        View page = add.currentFrag.getView();
        tick((ListView) page.findViewById(R.id.contact_list), "李娜");
        ((EditText) page.findViewById(R.id.group_name)).setText(name);
        // Saving with only one other member ticked must start no activity. The group is created
        // only after a second member has been ticked.
        page.findViewById(R.id.save).performClick();
        idle();
        assertEquals(null, shadowOf(add).getNextStartedActivity());
        tick((ListView) page.findViewById(R.id.contact_list), "王强");
        page.findViewById(R.id.save).performClick();
        waitUntil("the group chat opens", () -> shadowOf(add).peekNextStartedActivity() != null);
        Intent open = shadowOf(add).getNextStartedActivity();
        assertTrue(open.getBooleanExtra("IS_GROUP", false));
        final ChatActivity chat = chat(open);
        // The title is the name followed by the member count in parentheses: the creator plus two
        // ticked members gives 3.
        waitUntil("the group's title", () -> (name + "(3)").equals(panel(chat).getTitleBar().getMiddleTitle().getText().toString()));
        return chat;
    }

    private static void menu(ChatActivity chat, int item) {
        ((View) panel(chat).getTitleBar().getRightIcon().getParent()).performClick();
        idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        idle();
    }

    /**
     * Idles first so the fragment shown by the menu click is added before the lookup. The result
     * is null if no fragment has the tag.
     */
    private static Fragment top(ChatActivity chat, String tag) {
        idle();
        return chat.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void createsAGroupAndBrowsesItsImagesFilesAndText() throws Exception {
        loginWithIm("13800000001", "1001");
        // nanoTime % 1000 appends 0 to 999 to the name, so repeated runs create groups with
        // different names.
        final ChatActivity chat = createGroup("项目组" + System.nanoTime() % 1000);
        final ChatPanel panel = panel(chat);
        send(panel, "周五前交周报");
        File png = new File(app().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // An 8x6 ARGB_8888 bitmap compressed to PNG gives a real image file to send through
            // REQUEST_IMAGE.
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        panel.handleActivityResult(ChatPanel.REQUEST_IMAGE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        File doc = new File(app().getCacheDir(), "plan.txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("计划".getBytes("UTF-8"));
        }
        panel.handleActivityResult(ChatPanel.REQUEST_FILE, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        waitUntil("text, image and file", () -> panel.getMessages().size() == 4);

        menu(chat, 2);
        AdapterView<?> images = top(chat, "fragAllImageGroup").getView().findViewById(R.id.search_result);
        waitUntil("one image", () -> images.getAdapter() != null && images.getAdapter().getCount() == 1);
        // The original image comes after its screen is closed: nothing is loaded into the closed screen.
        images.getAdapter().getView(0, null, images).findViewById(R.id.item_image_iv).performClick();
        Intent photo = shadowOf(app()).getNextStartedActivity();
        // image_data holds the path where the original is written. Deleting that file first means
        // the isFile wait proves a new download rather than a leftover.
        File original = new File(photo.getStringExtra("image_data"));
        original.delete();
        // The photo screen is created and destroyed at once, so the download finishes after it has
        // closed.
        Robolectric.buildActivity(PhotoViewActivity.class, photo).create().destroy();
        waitUntil("the original downloaded", original::isFile);
        settle(300);
        chat.onBackPressed();
        menu(chat, 3);
        ListView files = top(chat, "fragAllFileGroup").getView().findViewById(R.id.search_result);
        waitUntil("one file", () -> files.getAdapter() != null && files.getAdapter().getCount() == 1);
        assertEquals("plan.txt", ((TextView) files.getAdapter().getView(0, null, files).findViewById(R.id.item_filename_tv)).getText().toString());
        chat.onBackPressed();
        menu(chat, 4);
        Fragment search = top(chat, "fragSearchLocalMesgGroup");
        EditText edit = search.getView().findViewById(R.id.search_edit);
        edit.requestFocus();
        // The shadow's current focus is set to the search field, so code that reads the activity's
        // focused view sees the field.
        shadowOf(chat).setCurrentFocus(edit);
        edit.setText("周报");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        ListView found = search.getView().findViewById(R.id.search_result);
        // Only the first text contains the search term, so the search must give exactly one
        // result.
        assertEquals(1, found.getAdapter().getCount());
    }

    @Test
    public void renamesTheGroupInvitesAMemberWhoThenListsIt() throws Exception {
        loginWithIm("13800000001", "1001");
        ChatActivity chat = createGroup("筹备组");
        menu(chat, 0);
        // Menu item 0 starts the group info screen for a result. Its intent is used to build
        // GroupManagerActivity directly.
        Intent info = shadowOf(chat).getNextStartedActivityForResult().intent;
        final GroupManagerActivity manager = Robolectric.buildActivity(GroupManagerActivity.class, info).setup().get();
        final TextView name = manager.findViewById(R.id.group_info_name);
        waitUntil("the group's name", () -> "群名称：筹备组".equals(name.getText().toString()));
        // Clicks the name, clicks the reset button, fills the edit field, then clicks the same
        // button again to submit. The new label and the toast confirm the rename.
        name.performClick();
        View button = manager.findViewById(R.id.group_reset_notice_btn);
        button.performClick();
        ((EditText) manager.findViewById(R.id.groupinfo_update_notice_et)).setText("年会筹备组");
        button.performClick();
        waitUntil("renamed", () -> "群名称：年会筹备组".equals(name.getText().toString()));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        manager.findViewById(R.id.group_info_invite).performClick();
        Intent pick = shadowOf(manager).getNextStartedActivityForResult().intent;
        // The invite button opens the people picker with isImSelect set to true.
        assertTrue(pick.getBooleanExtra("isImSelect", false));
        final ActivitySelectPeopleWidget people = Robolectric.buildActivity(ActivitySelectPeopleWidget.class, pick).setup().get();
        idle();
        View select = people.getSupportFragmentManager().findFragmentByTag("fragSelectContacts").getView();
        tick((ListView) select.findViewById(R.id.contact_list), "陈静");
        select.findViewById(R.id.toolbar_right_tv).performClick();
        // The picker returns result code 100 with a code extra of "200". Replaying that result
        // into the manager must raise the member count from 3 to 4.
        waitUntil("the invitation's result", () -> shadowOf(people).getResultCode() == 100);
        assertEquals("200", shadowOf(people).getResultIntent().getStringExtra("code"));
        shadowOf(manager).receiveResult(pick, 100, shadowOf(people).getResultIntent());
        final TextView count = manager.findViewById(R.id.group_info_member_count);
        waitUntil("four members", () -> "群成员（4）".equals(count.getText().toString()));

        // Switches to the invited user. ContactsActivity is built with no extras, and the group
        // button shows the fragment tagged imfragmentContactGroup.
        loginWithIm("13700001201", "1201");
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        final ListView list = contacts.currentFrag.getView().findViewById(R.id.contact_list);
        waitUntil("contacts", () -> list.getAdapter() != null);
        contacts.currentFrag.getView().findViewById(R.id.group).performClick();
        idle();
        final ListView groups = contacts.getSupportFragmentManager().findFragmentByTag("imfragmentContactGroup").getView().findViewById(R.id.group_list);
        // The wait both finds and clicks: on the first row that contains the new name it calls
        // performItemClick with a null view and returns true, which ends the wait.
        waitUntil("the group in 陈静's list", () -> {
            for (int i = 0; groups.getAdapter() != null && i < groups.getAdapter().getCount(); i++) {
                if (find(groups.getAdapter().getView(i, null, groups), "年会筹备组") != null) {
                    groups.performItemClick(null, i, i);
                    return true;
                }
            }
            return false;
        });
        waitUntil("the group chat opens", () -> shadowOf(contacts).peekNextStartedActivity() != null);
        final ChatActivity joined = chat(shadowOf(contacts).getNextStartedActivity());
        // From the invitee's side, the title must show the new name with 4 members.
        waitUntil("the group's title", () -> "年会筹备组(4)".equals(panel(joined).getTitleBar().getMiddleTitle().getText().toString()));
    }
}
