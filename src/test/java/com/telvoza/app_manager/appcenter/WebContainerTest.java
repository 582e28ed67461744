/*
 * Tests the web container's JavaScript bridge without running JavaScript. open() starts
 * AppContainerActivity with a page URL and name. call() invokes the "_dsbridge" interface's call
 * method by reflection, passing JSON that holds the data and a unique callback name. answer()
 * polls the last evaluated script until it names that callback, then parses the reply. Only the
 * last evaluated script is read, so each answer must be collected before another call answers.
 * Tests cover host, token, storage, URL, code, date, title and close calls; token calls while
 * logged out; and the people picker, fingerprint and camera calls, fed back as activity results or
 * shadow events.
 */
package com.telvoza.app_manager.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicInteger;

import wendu.dsbridge.DWebView;

/**
 * The web container. The page's JavaScript can't run under Robolectric, so each bridge method is
 * called through the "_dsbridge" interface the page's dsbridge.js calls, and its answer is read from the
 * callback script the container evaluates.
 */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest extends AppCenterBase {

    /**
     * Static, so callback names stay unique across every test in the run and one call's answer
     * can't be taken for another's.
     */
    private static final AtomicInteger CALLS = new AtomicInteger();
    /**
     * Set by open(); tests read the activity's views and shadow through it.
     */
    private AppContainerActivity web;

    private DWebView open() {
        web = start(AppContainerActivity.class, intent(AppContainerActivity.class)
                .putExtra("appUrl", "https://apps.example.com/docflow/").putExtra("appName", "公文流转"));
        return (DWebView) web.findViewById(R.id.app_container_web);
    }

    /** Calls method as the page does and returns the callback name its answer goes to. */
    private static String call(DWebView view, String method, Object arg) throws Exception {
        // The shadow returns the object registered on the WebView under this interface name.
        Object bridge = shadowOf(view).getJavascriptInterface("_dsbridge");
        Method m = bridge.getClass().getMethod("call", String.class, String.class);
        // setAccessible lets the reflective call go through even when the interface's class is not
        // public.
        m.setAccessible(true);
        // Example: the third call in a run answers to cb3.
        String callback = "cb" + CALLS.incrementAndGet();
        // A null arg is sent as JSON null. _dscbstub names the callback, so the answer arrives
        // later as a script invoking it.
        JSONObject args = new JSONObject().put("data", arg == null ? JSONObject.NULL : arg).put("_dscbstub", callback);
        m.invoke(bridge, method, args.toString());
        return callback;
    }

    /** Waits for the answer to callback and returns it parsed ({result, message, data}). */
    private static JSONObject answer(DWebView view, String callback) throws Exception {
        waitUntil("the answer to " + callback, () -> {
            String js = shadowOf(view).getLastEvaluatedJavascript();
            // Matching the name with its opening parenthesis keeps cb1 from matching a script
            // meant for cb12.
            return js != null && js.contains(callback + "(");
        });
        String js = shadowOf(view).getLastEvaluatedJavascript();
        // The payload runs from just after the callback's opening parenthesis up to the last
        // ".data);". Its data field is itself a JSON string, hence the second parse.
        String payload = js.substring(js.indexOf(callback + "(") + callback.length() + 1, js.lastIndexOf(".data);"));
        return new JSONObject(new JSONObject(payload).getString("data"));
    }

    @Test
    public void pageLoadsAndAppCallsAnswer() throws Exception {
        login("13700001202");
        DWebView view = open();
        assertEquals("公文流转", ((TextView) web.findViewById(R.id.toolbar_title_tv)).getText().toString());
        assertEquals("https://apps.example.com/docflow/", shadowOf(view).getLastLoadedUrl());

        assertEquals(com.telvoza.app_manager.BuildConfig.IP.replaceFirst("^https?://", ""), answer(view, call(view, "getHost", null)).getString("data"));
        // The token's user id comes from the account logged in above.
        assertEquals("1202", answer(view, call(view, "getAccessToken", null)).getJSONObject("data").getString("userId"));

        JSONObject save = new JSONObject().put("appName", "docflow").put("arg", new JSONObject().put("key", "draft").put("value", "42"));
        // save and read with the same app name and key must round-trip the value; reading a key
        // never saved answers failed.
        assertEquals("success", answer(view, call(view, "save", save)).getString("result"));
        JSONObject read = new JSONObject().put("appName", "docflow").put("arg", new JSONObject().put("key", "draft"));
        assertEquals("42", answer(view, call(view, "read", read)).getJSONObject("message").getString("draft"));
        JSONObject missing = new JSONObject().put("appName", "docflow").put("arg", new JSONObject().put("key", "none"));
        assertEquals("failed", answer(view, call(view, "read", missing)).getString("result"));
        JSONObject repoint = new JSONObject().put("appName", "docflow").put("arg", new JSONObject().put("url", "https://apps.example.com/start/"));
        // initUrl refuses a URL outside the configured server and accepts one under it.
        assertEquals("failed", answer(view, call(view, "initUrl", repoint)).getString("result"));
        repoint.getJSONObject("arg").put("url", com.telvoza.app_manager.BuildConfig.IP + "/h5/start/");
        assertEquals("success", answer(view, call(view, "initUrl", repoint)).getString("result"));

        String code = call(view, "getCode", "https://apps.example.com/docflow/?docflow-key");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // getCode waits for the user's consent in a dialog; pressing its positive button lets the
        // code be answered.
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        // Only the code's length is checked: 32 characters.
        assertEquals(32, answer(view, code).getString("data").length());

        String date = call(view, "selectDate", null);
        DatePickerDialog day = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months are zero-based, so 4 is May; the expected time below is built the same
        // way.
        day.updateDate(2024, 4, 20);
        click(day.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        Calendar expected = Calendar.getInstance();
        expected.set(2024, 4, 20, 9, 30);
        long millis = Long.parseLong(answer(view, date).getString("data"));
        // Comparing whole minutes ignores the seconds and milliseconds that Calendar.getInstance
        // carries and set() leaves untouched.
        assertEquals(expected.getTimeInMillis() / 60000, millis / 60000);

        call(view, "setNaviBarTitle", "公文详情");
        waitUntil("the page's title", () -> "公文详情".contentEquals(((TextView) web.findViewById(R.id.toolbar_title_tv)).getText()));
        // closeCurPage is not awaited; the activity is already finishing when the call returns.
        call(view, "closeCurPage", null);
        assertTrue(web.isFinishing());
    }

    @Test
    public void tokenCallsAnswerWhileLoggedOut() throws Exception {
        DWebView view = open();
        // Logged out, both token calls still answer, with a failed result.
        assertEquals("failed", answer(view, call(view, "getAccessToken", null)).getString("result"));
        assertEquals("failed", answer(view, call(view, "getInfoToken", null)).getString("result"));
    }

    @Test
    public void peopleFingerprintAndPhoto() throws Exception {
        login("13700001202");
        DWebView view = open();

        String people = call(view, "showApprovalContacts", null);
        // The picker is started for a result; the chosen people go back in a list extra named ids.
        Intent picker = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySelectPeopleWidget.class.getName(), picker.getComponent().getClassName());
        SelectPersonContainerBean.UserListBean zhang = new SelectPersonContainerBean.UserListBean();
        zhang.setId("1001");
        zhang.setRealName("张伟");
        ArrayList<SelectPersonContainerBean.UserListBean> chosen = new ArrayList<>();
        chosen.add(zhang);
        shadowOf(web).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("ids", chosen));
        JSONArray picked = answer(view, people).getJSONArray("data");
        assertEquals("张伟", picked.getJSONObject(0).getString("realName"));

        // The fingerprint shadow reports hardware and one enrolled fingerprint before the call,
        // then succeeds the authentication the call starts.
        ShadowFingerprintManager reader = Shadow.extract(app().getSystemService(FingerprintManager.class));
        reader.setIsHardwareDetected(true);
        reader.setDefaultFingerprints(1);
        String finger = call(view, "hardware.fingerAuth", null);
        reader.authenticationSucceeds();
        // 500 ms of looper time lets the success callback run and post the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("success", answer(view, finger).getString("result"));

        String photo = call(view, "hardware.takePhoto", null);
        Intent camera = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 40 by 30 bitmap is returned in the result's data extra.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(web).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
        JSONObject uploaded = answer(view, photo);
        // The answer is the upload's reply: code 200 and a server path under the upload folder.
        assertEquals(200, uploaded.getInt("code"));
        assertNotNull(uploaded.getString("data"));
        assertTrue(uploaded.getString("data").startsWith("/appcenter/upload/"));
    }
}
