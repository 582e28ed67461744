/*
 * Robolectric tests of one-to-one IM chat, signed in as user 1001. They check sending texts, the
 * order and last message of the sessions in the messages tab, and the unread count seen from the
 * receiver's side. Each text that must be told apart from older traffic gets a System.nanoTime
 * suffix. This keeps messages left on the same accounts by earlier runs from satisfying a wait.
 * Sessions are expected newest first.
 */
package com.telvoza.app_manager.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.feature.im.FragIMHome;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 1 and 2: one-to-one chat, and the session list of the messages tab. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ImBase {

    /**
     * Checks that whitespace-only input is not sent and that a sent text clears the input. After
     * chatting with 1002 and then 1003, the session list must show 1003 above 1002, each with its
     * last text. Tapping 1002's row must open a one-to-one ChatActivity for 1002.
     */
    @Test
    public void sendsATextThatShowsInTheChatAndTheSessionList() throws Exception {
        loginWithIm("13800000001", "1001");
        ChatActivity chat = chatWith("1002", false);
        final ChatPanel panel = panel(chat);
        waitUntil("the peer's name as title", () -> "李娜".equals(panel.getTitleBar().getMiddleTitle().getText().toString()));

        int before = panel.getMessages().size();
        // A whitespace-only send must leave the message count unchanged; before is kept so the
        // next wait can expect exactly one more message.
        send(panel, "   ");
        assertEquals(before, panel.getMessages().size());
        send(panel, "你好，李娜 " + System.nanoTime());
        // The new message must be the last one and be marked as sent by self, which tells it apart
        // from any incoming message.
        waitUntil("the sent text in the chat", () -> panel.getMessages().size() == before + 1 && last(panel).isSelf());
        String sent = last(panel).getExtra();
        assertTrue(sent.startsWith("你好，李娜"));
        assertEquals("", panel.getInput().getText().toString());
        send(panel, "second");
        waitUntil("second text", () -> lastIs(panel, "second"));
        chat.finish();

        ChatActivity other = chatWith("1003", false);
        send(panel(other), "给王强");
        waitUntil("text to 1003", () -> lastIs(panel(other), "给王强"));
        other.finish();

        // A fresh MainActivity is built after both chats have finished, so its messages tab loads
        // both conversations.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout bar = main.findViewById(R.id.main_tab_bar);
        find(bar, "消息").performClick();
        idle();
        Fragment im = null;
        // Keeps the last FragIMHome found among the support fragments. If there is none, im stays
        // null and the getView call below throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragIMHome) {
                im = f;
            }
        }
        final SessionPanel sessions = im.getView().findViewById(R.id.session_panel);
        List<SessionInfo> list = sessions.getSessions();
        assertEquals("1003", list.get(0).getPeer());
        assertEquals("给王强", list.get(0).getLastMessage());
        assertEquals("1002", list.get(1).getPeer());
        assertEquals("second", list.get(1).getLastMessage());

        // The session ListView is taken as the panel's child at index 1. Row 1 is 1002's session,
        // which matches the order asserted above.
        ListView rows = (ListView) sessions.getChildAt(1);
        final View row = rows.getAdapter().getView(1, null, rows);
        waitUntil("the peer's name in the row", () -> find(row, "李娜") != null);
        // Calls the list's item-click path directly with position 1 and id 1, using the row view
        // built above.
        rows.performItemClick(row, 1, 1);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1002", open.getStringExtra("INTENT_DATA"));
        assertEquals(false, open.getBooleanExtra("IS_GROUP", true));
    }

    /**
     * 1001 sends a unique text. The test then logs in as 1201, whose newest session must be
     * 1001's, with that text and one unread message. After opening the chat and refreshing the
     * session panel, the unread count must be 0.
     */
    @Test
    public void theReceiverSeesTheMessageUnreadThenRead() throws Exception {
        loginWithIm("13800000001", "1001");
        ChatActivity chat = chatWith("1201", false);
        final String text = "陈静你好 " + System.nanoTime();
        send(panel(chat), text);
        waitUntil("sent", () -> lastIs(panel(chat), text));
        chat.finish();

        loginWithIm("13700001201", "1201");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        find(main.findViewById(R.id.main_tab_bar), "消息").performClick();
        idle();
        // Here the session panel is taken straight from main's view tree, not through the
        // FragIMHome fragment.
        SessionPanel sessions = main.findViewById(R.id.session_panel);
        SessionInfo first = sessions.getSessions().get(0);
        assertEquals("1001", first.getPeer());
        assertEquals(text, first.getLastMessage());
        assertEquals(1, first.getUnRead());

        ChatActivity reply = chatWith("1001", false);
        // The received copy must not be marked self, so it cannot be confused with the sender's
        // own copy.
        waitUntil("the message at the receiver", () -> lastIs(panel(reply), text) && !last(panel(reply)).isSelf());
        sessions.refresh();
        assertEquals(0, sessions.getSessions().get(0).getUnRead());
    }
}
