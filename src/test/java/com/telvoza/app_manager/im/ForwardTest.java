/*
 * Tests, signed in as IM user 1001, that forward a sent text and then a file through the contacts
 * picker, and that send a business card from the chat's "+" row. forwardLast long-presses the
 * newest message and returns the intent that opens ContactsActivity. pick builds that activity,
 * taps the named friend and confirms with "发送". The contacts intent's type extra is 6 when
 * forwarding and 4 when choosing a card. Each forwarded message is checked by waiting for it to
 * become the last self message in the target chat.
 */
package com.telvoza.app_manager.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.contacts.ContactsActivity;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfoCopy;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/** Forward a message through the contacts, and send a business card. */
@RunWith(RobolectricTestRunner.class)
public class ForwardTest extends ImBase {

    /** The contacts screen the intent opens, with its friends loaded; clicks the row of name and confirms. */
    private static ContactsActivity pick(Intent intent, String name) throws Exception {
        // The activity is built straight from the intent, so its started activities and result are
        // read from contacts' own shadow. After more than one row has loaded, only the first row
        // whose name view matches is clicked. Rows with no name view are skipped. If nothing
        // matches, no row is clicked and the dialog click still runs.
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, intent).setup().get();
        final ListView list = contacts.currentFrag.getView().findViewById(R.id.contact_list);
        waitUntil("friends", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView n = row.findViewById(R.id.contact_item_name_tv);
            if (n != null && name.equals(n.getText().toString())) {
                list.performItemClick(row, i, i);
                break;
            }
        }
        // Idles so the dialog raised by the row click exists before its "发送" button is clicked.
        idle();
        clickInDialog("发送");
        return contacts;
    }

    /** Long-presses the last message and picks "转发"; returns the contacts intent it opens. */
    private static Intent forwardLast(ChatActivity chat) {
        // Takes the last ListView child of the panel as the message list. If there is none, list
        // stays null and the next step throws.
        ListView list = null;
        for (int i = 0; i < panel(chat).getChildCount(); i++) {
            if (panel(chat).getChildAt(i) instanceof ListView) {
                list = (ListView) panel(chat).getChildAt(i);
            }
        }
        // a row: the time, then the line of avatar and body; the body's last view is the content
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ViewGroup line = (ViewGroup) row.getChildAt(1);
        // The body's index inside the line depends on the sender: 0 for self messages and 1 for
        // received ones. The long-press goes to the body's last view.
        ViewGroup body = (ViewGroup) line.getChildAt(last(panel(chat)).isSelf() ? 0 : 1);
        body.getChildAt(body.getChildCount() - 1).performLongClick();
        idle();
        // Item 0 of the long-press menu is used as "转发".
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        idle();
        return shadowOf(chat).getNextStartedActivity();
    }

    @Test
    public void forwardsATextAndAFileToAnotherFriend() throws Exception {
        loginWithIm("13800000001", "1001");
        ChatActivity chat = chatWith("1002", false);
        final String text = "请转给王强 " + System.nanoTime();
        send(panel(chat), text);
        waitUntil("sent", () -> lastIs(panel(chat), text));

        Intent toContacts = forwardLast(chat);
        assertEquals(ContactsActivity.class.getName(), toContacts.getComponent().getClassName());
        // Type 6 marks forwarding, and the MessageInfoCopy serialised under data must carry the
        // same text.
        assertEquals(6, toContacts.getIntExtra("type", 0));
        assertEquals(text, ((MessageInfoCopy) toContacts.getSerializableExtra("data")).getMessContent());

        ContactsActivity contacts = pick(toContacts, "王强");
        Intent toChat = shadowOf(contacts).getNextStartedActivity();
        assertEquals("1003", toChat.getStringExtra("INTENT_DATA"));
        // The intent that opens the target chat holds the peer id 1003 and type as the string "2".
        // Once the forward is confirmed, the source chat must be finishing.
        assertEquals("2", toChat.getStringExtra("type"));
        assertTrue(chat.isFinishing());
        final ChatActivity forwarded = chat(toChat);
        waitUntil("the forwarded text in the chat with 王强", () -> lastIs(panel(forwarded), text) && last(panel(forwarded)).isSelf());

        // A small UTF-8 text file is written to the cache dir. It is sent by calling
        // handleActivityResult with REQUEST_FILE, the path a file picker's result takes.
        File file = new File(app().getCacheDir(), "report.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("季度报告".getBytes("UTF-8"));
        }
        panel(forwarded).handleActivityResult(ChatPanel.REQUEST_FILE, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(file)));
        waitUntil("the file in the chat", () -> last(panel(forwarded)).getMsgType() == MessageInfo.MSG_TYPE_FILE);
        Intent again = forwardLast(forwarded);
        MessageInfoCopy copy = (MessageInfoCopy) again.getSerializableExtra("data");
        assertEquals(MessageInfo.MSG_TYPE_FILE, copy.getMsgType());
        ContactsActivity contacts2 = pick(again, "李娜");
        final ChatActivity toLina = chat(shadowOf(contacts2).getNextStartedActivity());
        // endsWith passes when the received file name is "report.txt" or any ending of it.
        waitUntil("the forwarded file at 李娜's chat", () -> last(panel(toLina)) != null
                && last(panel(toLina)).getMsgType() == MessageInfo.MSG_TYPE_FILE && "report.txt".endsWith(last(panel(toLina)).getFileName()));
    }

    @Test
    public void sendsABusinessCard() throws Exception {
        loginWithIm("13800000001", "1001");
        ChatActivity chat = chatWith("1002", false);
        openCardPicker(chat);
        Intent toContacts = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(4, toContacts.getIntExtra("type", 0));
        ContactsActivity contacts = pick(toContacts, "王强");
        // After the confirm, contacts holds result code 1013 and a result intent. Both are
        // replayed into the chat, which must then show a custom message whose extra contains the
        // picked name.
        assertEquals(1013, shadowOf(contacts).getResultCode());
        shadowOf(chat).receiveResult(toContacts, 1013, shadowOf(contacts).getResultIntent());
        waitUntil("the card in the chat", () -> last(panel(chat)) != null && last(panel(chat)).getMsgType() == MessageInfo.MSG_TYPE_CUSTOM
                && last(panel(chat)).getExtra().contains("王强"));
    }

    /** Opens the "+" row and taps "名片". */
    private static void openCardPicker(ChatActivity chat) {
        // Both buttons are found by their visible text.
        find(panel(chat), "+").performClick();
        find(panel(chat), "名片").performClick();
        idle();
    }
}
