package com.telvoza.app_manager.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.im.ChatActivity;
import com.telvoza.app_manager.utils.AppManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.uikit.business.chat.model.MessageInfo;
import com.tencent.qcloud.uikit.business.chat.view.ChatPanel;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Shared steps of the IM tests: log in (app and IM), open a chat, send, find texts. */
abstract class ImBase {

    @Before
    public void startBackend() {
        TestSupport.startServer();
    }

    @After
    public void closeScreens() {
        while (AppManager.getInstance().getTopActivity() != null) {
            AppManager.getInstance().finishTopActivity();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        assertTrue("timed out waiting for " + what, TestSupport.waitFor(done, 10000));
    }

    /** Logs the user in through the app, which logs into IM too (after leaving any earlier IM login). */
    static void login(String phone, final String userId) throws Exception {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        idle();
        TestSupport.login(phone, "abc123");
        waitUntil("IM login of " + userId, () -> userId.equals(TIMManager.getInstance().getLoginUser()));
    }

    static ChatActivity chat(Intent intent) {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static ChatActivity chatWith(String peer, boolean group) {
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
        return panel.getMessages().isEmpty() ? null : panel.getMessages().get(panel.getMessages().size() - 1);
    }

    static boolean lastIs(ChatPanel panel, String extra) {
        MessageInfo m = last(panel);
        return m != null && extra.equals(m.getExtra());
    }

    /** The first view showing text under root, or null. */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static void clickInDialog(String text) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), text);
        assertTrue("no '" + text + "' in dialog", found != null);
        found.performClick();
        idle();
    }
}
