/*
 * Opens a friend's detail fragment from the list, using openFriend. One test checks the number and
 * the buttons shown, then tests several actions: copy through the dialog's first item, dialing
 * before and after CALL_PHONE is granted, and the chat and mail intents. The other test deletes a
 * friend through the menu and a confirm dialog, then waits for the home list to drop that name.
 */
package com.telvoza.app_manager.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.feature.inner.mail.MailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A friend's detail: copy or call a number, chat, mail, delete the friend. */
@RunWith(RobolectricTestRunner.class)
public class FriendDetailTest extends PeopleBase {

    /**
     * Clicks the row found by name, so the list's order does not matter, and waits until the
     * asynchronously loaded detail shows that name.
     */
    private static Fragment openFriend(ContactsActivity activity, String name) throws Exception {
        ListView list = ContactsListTest.loadedList(activity);
        clickRow(list, indexOf(list, R.id.contact_item_name_tv, name));
        Fragment detail = frag(activity, "fragmentFriendDetail");
        waitUntil("detail of " + name, () -> name.equals(((TextView) view(detail, R.id.name)).getText().toString()));
        return detail;
    }

    @Test
    public void copiesCallsChatsAndMails() throws Exception {
        TestSupport.login("13800000001", "abc123");
        ContactsActivity activity = contacts(0);
        Fragment detail = openFriend(activity, "李娜");
        assertEquals("13800000002", ((TextView) view(detail, R.id.tel)).getText().toString());
        assertEquals(View.VISIBLE, view(detail, R.id.deal_ll).getVisibility());
        // This friend has no second number; the friend used in the delete test does.
        assertEquals(View.GONE, view(detail, R.id.second_phone_layout).getVisibility());

        click(detail, R.id.tel);
        // The first item of the dialog copies the number to the clipboard.
        shadowOf(alert()).clickOnItem(0);
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("13800000002", clip.getText().toString());

        click(detail, R.id.dial);
        // Without the permission, dialing asks for it, so the next started intent is the
        // permission request action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        // After the permission is granted on the application shadow, a second click starts an
        // ACTION_CALL intent with a tel: URI.
        shadowOf((Application) app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.dial);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000002", call.getDataString());

        click(detail, R.id.sendMsg);
        // getNextStartedActivity consumes the intent it returns, so each check reads the intent
        // started by the click just before it.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the friend's id string under INTENT_DATA.
        assertEquals("1002", chat.getStringExtra("INTENT_DATA"));

        click(detail, R.id.sendMail);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MailActivity.class.getName(), mail.getComponent().getClassName());
        assertEquals("lina@example.com", mail.getStringExtra("email"));
    }

    @Test
    public void deletesAFriend() throws Exception {
        TestSupport.login("13800000001", "abc123");
        ContactsActivity activity = contacts(0);
        Fragment home = activity.currentFrag;
        Fragment detail = openFriend(activity, "陈静");
        assertEquals(View.VISIBLE, view(detail, R.id.second_phone_layout).getVisibility());
        click(detail, R.id.toolbar_right_btn);
        // The first menu item asks for deletion, and the dialog's positive button confirms it.
        shadowOf(alert()).clickOnItem(0);
        alert().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = view(home, R.id.contact_list);
        // The wait requires the home fragment to be visible with more than one row, so an empty
        // list before the reload cannot pass.
        waitUntil("list without 陈静", () -> home.isVisible() && list.getAdapter().getCount() > 1
                && !texts(list, R.id.contact_item_name_tv).contains("陈静"));
        // The other friends stay in the list.
        assertTrue(texts(list, R.id.contact_item_name_tv).contains("李娜"));
    }
}
