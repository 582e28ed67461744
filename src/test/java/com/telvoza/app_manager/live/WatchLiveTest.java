/*
 * Follows viewer B from the live list into AliyunPlayerActivity for a live that A created through
 * the backend. The test checks the theme, the anchor's name, the "1/1" online count and the
 * player's pull URL and playing flag, read by reflection. The anchor card dialog opens a chat with
 * the anchor's id and a call to the anchor's phone. The back key finishes the activity, empties
 * the server's online list and destroys the player.
 */
package com.telvoza.app_manager.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.feature.live.player.ActivityPlayerList;
import com.telvoza.app_manager.feature.live.player.AliyunPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Watching a live: its detail, the player on the pull URL, the anchor card, the viewers; leaving reports the exit. */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveTest extends LiveBase {

    @Test
    public void playsThePullUrlShowsTheAnchorAndLeaves() throws Exception {
        TestSupport.login(A, "abc123");
        String title = unique("防汛现场");
        String id = createLive(title, "突发", B_ID);

        ActivityPlayerList list = openList(B);
        tapRow(list.findViewById(R.id.task_list), title);
        waitUntil("the player", () -> shadowOf(list).peekNextStartedActivity() != null);
        AliyunPlayerActivity watch = startNext(list, AliyunPlayerActivity.class);
        // The surface callbacks are fired by hand, and the wait below needs the live's theme to be
        // shown.
        surfaceCreated(watch.findViewById(R.id.preview_view));
        waitUntil("the live", () -> "#突发#".equals(text(watch, R.id.tv_theme_capture)));
        Object player = ReflectionHelpers.getField(watch, "mPlayer");
        // The player was set up with the anchor's pull URL, ending in 1001 with "_hd".
        assertEquals("rtmp://pull.stream.example/live_app/1001_hd", ReflectionHelpers.getField(player, "url"));
        assertTrue(ReflectionHelpers.<Boolean>getField(player, "playing"));
        assertEquals("张伟", text(watch, R.id.tv_live_startname));
        // B joined by tapping the row, so one of the one invited viewers is online.
        assertEquals("1/1在线", text(watch, R.id.num_capture_tv));
        assertEquals(View.VISIBLE, watch.findViewById(R.id.iv_viewer1).getVisibility());

        watch.findViewById(R.id.live_header_iv).performClick();
        View card = latestDialog();
        assertEquals("市政府", text(card, R.id.tv_live_dialog_organize));
        card.findViewById(R.id.tv_dialog_send).performClick();
        Intent chat = shadowOf(watch).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with the anchor's user id in INTENT_DATA.
        assertEquals("1001", chat.getStringExtra("INTENT_DATA"));
        // The permission is granted before the call button is tapped; the test then expects
        // ACTION_CALL to A's number.
        shadowOf(watch.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        card.findViewById(R.id.tv_dialog_call).performClick();
        Intent call = shadowOf(watch).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        // Back is sent through onKeyDown directly, which is where the activity handles leaving.
        watch.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitUntil("left", watch::isFinishing);
        // Leaving is reported to the server, so the online list is empty.
        assertEquals(0, live(id).getJSONArray("onlineaudilist").size());
        assertTrue(ReflectionHelpers.<Boolean>getField(player, "destroyed"));
    }
}
