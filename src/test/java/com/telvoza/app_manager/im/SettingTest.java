/*
 * Walks one chat's settings flow against the IM backend. Two texts are sent, and the settings
 * fragment opened from the title bar shows the peer's name and phone. The local search fragment
 * finds one highlighted hit for a word that is in the history, and hides its list for a word that
 * is not. Clearing the history empties the chat, shows a toast, and removes the peer's session
 * from the message tab of a new MainActivity. Fragments are found by tag, so the steps depend on
 * this order.
 */
package com.telvoza.app_manager.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.tencent.qcloud.uikit.business.chat.group.model.TIMTextElemCopy;
import com.tencent.qcloud.uikit.business.session.model.SessionInfo;
import com.tencent.qcloud.uikit.business.session.view.SessionPanel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The chat settings show the peer, search the history by a word, and clear it. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends ImBase {

    @Test
    public void showsThePeerFindsAWordAndClearsTheHistory() throws Exception {
        loginWithIm("13800000001", "1001");
        final ChatActivity chat = chatWith("1002", false);
        send(panel(chat), "明天上午开会");
        send(panel(chat), "带上季度报表");
        // Waiting until the second text is the last message means the history that settings reads
        // holds both messages.
        waitUntil("two texts", () -> lastIs(panel(chat), "带上季度报表"));

        ((View) panel(chat).getTitleBar().getRightIcon().getParent()).performClick();
        idle();
        final Fragment setting = chat.getSupportFragmentManager().findFragmentByTag("fragIMSetting");
        // The name is filled in asynchronously, so the test waits for it; the phone is read only
        // after that, once the profile has loaded.
        waitUntil("the peer's name", () -> "李娜".equals(((TextView) setting.getView().findViewById(R.id.name)).getText().toString()));
        assertEquals("13800000002", ((TextView) setting.getView().findViewById(R.id.phone)).getText().toString());

        setting.getView().findViewById(R.id.search).performClick();
        idle();
        Fragment search = chat.getSupportFragmentManager().findFragmentByTag("fragSearchLocalMesg");
        EditText edit = search.getView().findViewById(R.id.search_edit);
        edit.requestFocus();
        // Setting the shadow's current focus keeps the activity's getCurrentFocus() in step with
        // the view that requested focus.
        shadowOf(chat).setCurrentFocus(edit);
        edit.setText("季度");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        ListView result = search.getView().findViewById(R.id.search_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(1, result.getAdapter().getCount());
        // The hit carries markup around the matched word, so the check looks for the closing font
        // tag right before the rest of the text.
        assertTrue(((TIMTextElemCopy) result.getAdapter().getItem(0)).getText().contains("季度</font>报表"));
        edit.setText("周末");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        // A word with no match hides the result list instead of showing an empty one.
        assertEquals(View.GONE, result.getVisibility());

        // Back leaves the search fragment and returns to the settings view, whose clear row is
        // clicked next.
        chat.onBackPressed();
        idle();
        setting.getView().findViewById(R.id.clear_history_layout).performClick();
        waitUntil("history cleared", () -> panel(chat).getMessages().isEmpty());
        assertEquals("已清空聊天记录", ShadowToast.getTextOfLatestToast());

        // A new MainActivity reloads the sessions, and the loop fails if any session still has
        // peer 1002 after the clear.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        find(main.findViewById(R.id.main_tab_bar), "消息").performClick();
        idle();
        SessionPanel sessions = main.findViewById(R.id.session_panel);
        for (SessionInfo s : sessions.getSessions()) {
            assertFalse("1002".equals(s.getPeer()));
        }
    }
}
