package com.telvoza.app_manager.secretary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.custom_view.material_spinner.MaterialSpinner;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean;
import com.telvoza.app_manager.feature.main_layout.MainActivity;
import com.telvoza.app_manager.feature.main_layout.SecretaryFragment;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** Steps of the secretary tests: the Secretary tab and its pages, picking times and people. */
abstract class SecretaryBase extends TestSupport {
    static final String A = "13800000001";
    static final String B = "13800000002";
    static final String TAB = "小秘书";
    MainActivity main;

    static String minute(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    /** MainActivity with the Secretary tab shown. */
    SecretaryFragment secretary() {
        SecretaryFragment secretary = mainTab(TAB, SecretaryFragment.class);
        main = (MainActivity) secretary.getActivity();
        return secretary;
    }

    /** Taps the Secretary tab's page title (待办, 日程, 任务, 会议) and returns that page. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T page(SecretaryFragment secretary, String title, Class<T> type) {
        click(find(secretary.getView().findViewById(R.id.tablayout), title));
        for (Fragment f : secretary.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no page " + title);
    }

    /** Measures and lays the view out on a phone-sized screen (a frame the test drives itself). */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
        idle();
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

    /** Opens the spinner's drop-down and taps item, as the user does. */
    static void choose(MaterialSpinner spinner, String item) {
        click(spinner);
        clickItem((ListView) shadowOf(app()).getLatestPopupWindow().getContentView(), item);
    }
}
