/*
 * Static steps shared by the IM tests. loginWithIm logs in through the app and waits until the IM
 * SDK reports the expected user. Other helpers build a ChatActivity from an intent, find its
 * ChatPanel, type and send text, and read the newest message.
 */
package com.telvoza.app_manager.im;

import android.content.Intent;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;

import org.robolectric.Robolectric;

/** Steps of the IM tests: log in (app and IM), open a chat, send. */
abstract class ImBase extends TestSupport {

    /** Logs the seed user in through the app, which logs into IM too (after leaving any earlier IM login). */
    static void loginWithIm(String phone, final String userId) throws Exception {
        // Logs out of any earlier IM session with empty callbacks, so an error such as having no
        // one logged in is ignored. The idle lets the logout run before the app login starts.
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        idle();
        login(phone);
        // Waits until TIMManager's login user equals userId, so callers can rely on IM being
        // signed in as that id.
        waitUntil("IM login of " + userId, () -> userId.equals(TIMManager.getInstance().getLoginUser()));
    }

    static ChatActivity chat(Intent intent) {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static ChatActivity chatWith(String peer, boolean group) {
        // INTENT_DATA holds the peer or group id, and IS_GROUP selects a group chat over a
        // one-to-one chat.
        return chat(new Intent(app(), ChatActivity.class).putExtra("IS_GROUP", group).putExtra("INTENT_DATA", peer));
    }

    static ChatPanel panel(ChatActivity activity) {
        return activity.findViewById(R.id.chat_panel);
    }

    /** Types text and taps send. */
    static void send(ChatPanel panel, String text) {
        panel.getInput().setText(text);
        panel.getSendButton().performClick();
        idle();
    }

    static MessageInfo last(ChatPanel panel) {
        // Returns null when the chat has no messages, so callers that wait on it check for null
        // first.
        return panel.getMessages().isEmpty() ? null : panel.getMessages().get(panel.getMessages().size() - 1);
    }

    static boolean lastIs(ChatPanel panel, String extra) {
        MessageInfo m = last(panel);
        // The match is made on getExtra, which the tests compare against the text they sent.
        return m != null && extra.equals(m.getExtra());
    }
}
