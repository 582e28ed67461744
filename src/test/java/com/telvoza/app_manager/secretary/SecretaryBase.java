package com.telvoza.app_manager.secretary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.feature.main_layout.SecretaryFragment;
import com.telvoza.app_manager.utils.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Shared steps of the secretary tests: log in, open the Secretary tab and its pages, pick times and people. */
abstract class SecretaryBase {
    static final String A = "13800000001";
    static final String B = "13800000002";
    static final String TAB = "小秘书";
    ActivityController<MainActivity> main;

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

    static void login(String phone) throws Exception {
        TestSupport.login(phone, "abc123");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(String what, Callable<Boolean> done) throws Exception {
        assertTrue("timed out waiting for " + what, TestSupport.waitFor(done, 10000));
    }

    static String unique(String word) {
        return word + System.nanoTime() % 100000;
    }

    static String minute(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** Calls the backend stand-in as the logged-in user (for setting up data and checking it); returns data. */
    static Object api(String method, String path, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(App.getInstance().getIP() + path)
                .header("Authorization", App.getInstance().getAuthorization());
        b.method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        String body = new OkHttpClient().newCall(b.build()).execute().body().string();
        JSONObject env = JSON.parseObject(body);
        assertEquals(body, 200, env.getIntValue("code"));
        return env.get("data");
    }

    /** MainActivity with the Secretary tab shown. */
    SecretaryFragment secretary() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        View tab = find(main.get().getWindow().getDecorView(), TAB);
        assertNotNull("no Secretary tab in the bottom bar", tab);
        tab.performClick();
        idle();
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof SecretaryFragment) return (SecretaryFragment) f;
        }
        throw new AssertionError("Secretary tab not shown");
    }

    /** Taps the Secretary tab's page title (待办, 日程, 任务, 会议) and returns that page. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(SecretaryFragment secretary, String title, Class<T> type) {
        find(secretary.getView().findViewById(R.id.tablayout), title).performClick();
        idle();
        for (Fragment f : secretary.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no page " + title);
    }

    /** The user comes back to MainActivity from a screen it opened. */
    void backToMain() {
        main.pause().resume();
        idle();
    }

    static Activity next(Activity from) {
        Activity a = TestSupport.startNext(from);
        idle();
        return a;
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(FragmentActivity activity) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return (T) f;
        }
        throw new AssertionError("no fragment shown");
    }

    /** Measures and lays the view out on a phone-sized screen (a frame the test drives itself). */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        idle();
    }

    static <T extends View> T view(Fragment fragment, int id) {
        return fragment.getView().findViewById(id);
    }

    static String text(Fragment fragment, int id) {
        return ((TextView) view(fragment, id)).getText().toString();
    }

    static void click(Fragment fragment, int id) {
        view(fragment, id).performClick();
        idle();
    }

    static void type(Fragment fragment, int id, String text) {
        ((EditText) view(fragment, id)).setText(text);
    }

    /** Opens the time picker with a click on row and sets it to when (a wheel turned by the user), then confirms. */
    static void pickTime(Fragment fragment, int row, Calendar when) throws Exception {
        click(fragment, row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        int[] values = {when.get(Calendar.YEAR), when.get(Calendar.MONTH) + 1, when.get(Calendar.DAY_OF_MONTH),
                when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE)};
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        for (int i = 0; i < wheels.size() && i < values.length; i++) {
            NumberPicker wheel = wheels.get(i);
            int old = wheel.getValue();
            wheel.setValue(values[i]);
            ((NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, old, values[i]);
        }
        clickInDialog("确定");
    }

    static Calendar inMinutes(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return c;
    }

    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Answers the people picker the screen opened, as if the user chose these users. */
    static void pickPeople(Activity host, String... userIds) {
        Intent asked = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySelectPeopleWidget.class.getName(), asked.getComponent().getClassName());
        ArrayList<SelectPersonContainerBean.UserListBean> chosen = new ArrayList<>();
        for (String id : userIds) {
            SelectPersonContainerBean.UserListBean u = new SelectPersonContainerBean.UserListBean();
            u.setId(id);
            u.setRealName("用户" + id);
            chosen.add(u);
        }
        shadowOf(host).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("ids", chosen));
        idle();
    }

    /** Clicks item of the latest list dialog (menu, action sheet) or the latest dialog's view with that text. */
    static void clickInDialog(String text) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getListView() != null) {
            ListView list = ((AlertDialog) dialog).getListView();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    shadowOf((AlertDialog) dialog).clickOnItem(i);
                    idle();
                    return;
                }
            }
        }
        ListView list = findList(dialog.getWindow().getDecorView());
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        View found = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", found);
        found.performClick();
        idle();
    }

    static void confirmDialog() {
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The message of the latest plain dialog (tips, confirmations). */
    static String dialogMessage() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog ? String.valueOf(shadowOf((AlertDialog) dialog).getMessage()) : "";
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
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

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView f = findList(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A fresh row view of the list's adapter, with its listeners. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of the TextView with id in every row of the list. */
    static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    static void clickRow(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
        idle();
    }

    /** The texts of the TextView with id in the rows the recycler view shows (rows without it give null). */
    static List<String> texts(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(id);
            out.add(t == null || !t.isShown() ? null : t.getText().toString());
        }
        return out;
    }
}
