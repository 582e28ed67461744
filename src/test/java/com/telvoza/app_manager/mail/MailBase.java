package com.telvoza.app_manager.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.inner.mail.FragMailHome;
import com.telvoza.app_manager.feature.inner.mail.MailActivity;
import com.telvoza.app_manager.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Shared steps of the mail tests: users A and B, opening MailActivity, finding rows, calling the backend. */
abstract class MailBase {
    static final String A = "13800000001";
    static final String A_MAIL = "zhangwei@example.com";
    static final String B = "13800000002";
    static final String B_MAIL = "lina@example.com";

    @Before
    public void startBackend() {
        TestSupport.startServer();
    }

    static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
        while (AppManager.getInstance().getTopActivity() != null) {
            AppManager.getInstance().finishTopActivity();
        }
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Runs the main looper with the clock moving (animations, delayed posts) until done holds, at most 10 s. */
    static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String unique(String word) {
        return word + System.nanoTime() % 1000000;
    }

    /** Logs the user in and opens mail as the home tiles do; waits for the account check. */
    static MailActivity openMail(String phone) throws Exception {
        TestSupport.login(phone, "abc123");
        final MailActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MailActivity.class));
        waitUntil("the mail account", () -> activity.getCountBean() != null);
        return activity;
    }

    /** The visible fragment of this type on the activity's screen stack, once it shows. */
    /** Starts MailActivity with this intent; it is destroyed after the test. */
    static MailActivity start(Intent intent) {
        ActivityController<MailActivity> c = Robolectric.buildActivity(MailActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(MailActivity activity, Class<T> type) throws Exception {
        Fragment[] found = new Fragment[1];
        waitUntil(type.getSimpleName() + " shown", () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.isVisible()) found[0] = f;
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** A tab page of FragMailHome: "fragMailInbox" or "fragMailMain". */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MailActivity activity, String tag) throws Exception {
        FragMailHome home = shown(activity, FragMailHome.class);
        if ("fragMailMain".equals(tag)) click(home, R.id.bottom_my_mail);
        waitUntil(tag, () -> home.getChildFragmentManager().findFragmentByTag(tag) != null);
        return (T) home.getChildFragmentManager().findFragmentByTag(tag);
    }

    static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    static void click(Fragment fragment, int id) {
        view(fragment, id).performClick();
        idle();
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    static void type(Fragment fragment, int id, String text) {
        ((EditText) view(fragment, id)).setText(text);
    }

    /** Types an address into a receiver field (EditTag) and presses the keyboard's done key. */
    static void typeTag(Fragment fragment, int id, String text) {
        ViewGroup tags = view(fragment, id);
        EditText input = (EditText) tags.getChildAt(tags.getChildCount() - 1);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
    }

    /** The tags shown in an EditTag. */
    static List<String> tags(Fragment fragment, int id) {
        ViewGroup tags = view(fragment, id);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount() - 1; i++) out.add(((TextView) tags.getChildAt(i)).getText().toString());
        return out;
    }

    /** A fresh row view of the list's adapter, with its listeners. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    static List<String> subjects(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(R.id.theme)).getText().toString());
        }
        return out;
    }

    /** Taps the mail row with this subject. */
    static View tapMail(ListView list, String subject) throws Exception {
        waitUntil("row " + subject, () -> subjects(list).contains(subject));
        View row = row(list, subjects(list).indexOf(subject));
        row.findViewById(R.id.layout).performClick();
        idle();
        return row;
    }

    static String dialogMessage() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return String.valueOf(shadowOf((android.app.AlertDialog) d).getMessage());
    }

    /** Clicks the button or menu item showing text in the latest dialog. */
    static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View found = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in dialog", found);
        if (found.getParent() instanceof ListView) {
            ListView menu = (ListView) found.getParent();
            int at = menu.indexOfChild(found);
            menu.performItemClick(found, at, at);
        } else {
            found.performClick();
        }
        idle();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Calls the backend stand-in as the logged-in user (to set up or check data); returns data. */
    static Object api(String method, String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(App.getInstance().getIP() + path)
                .header("Authorization", App.getInstance().getAuthorization());
        b.method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        return data(b.build());
    }

    static Object data(Request request) throws Exception {
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JSONObject env = JSON.parseObject(body);
        assertEquals(body, 200, env.getIntValue("code"));
        return env.get("data");
    }

    /** Uploads bytes as an attachment; returns its id. */
    static String upload(String name, byte[] bytes) throws Exception {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("upload", name, RequestBody.create(MediaType.parse("text/plain"), bytes)).build();
        JSONArray files = (JSONArray) data(new Request.Builder().url(App.getInstance().getIP() + "/mail/mailfile/upload").post(body).build());
        return files.getJSONObject(0).getString("id");
    }

    /** The logged-in user sends a mail to name <to> (with the upload, when given); returns the sent copy's id. */
    static String send(String name, String to, String subject, String uploadId) throws Exception {
        JSONObject mail = new JSONObject();
        mail.put("to", JSON.parseArray("[{\"personal\":\"" + name + "\",\"address\":\"" + to + "\"}]"));
        mail.put("subject", subject);
        mail.put("contextText", "正文 " + subject);
        mail.put("mailFiles", uploadId == null ? new JSONArray() : JSON.parseArray("[{\"id\":\"" + uploadId + "\"}]"));
        return String.valueOf(api("POST", "/mail/mail/send", mail.toJSONString()));
    }

    /** The rows of a folder (getinbox, getsend, getstar, getdraft, getdelete) of the logged-in user. */
    static JSONArray folder(String list) throws Exception {
        api("GET", "/mail/mail/receive", null);
        return ((JSONObject) api("GET", "/mail/mail/" + list + "?pageIndex=1&pageSize=100", null)).getJSONArray("rows");
    }

    static JSONObject row(JSONArray rows, String subject) {
        for (int i = 0; i < rows.size(); i++) {
            if (subject.equals(rows.getJSONObject(i).getString("subject"))) return rows.getJSONObject(i);
        }
        return null;
    }
}
