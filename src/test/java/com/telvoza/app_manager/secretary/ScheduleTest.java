/*
 * Robolectric tests of the schedule (calendar) page of the secretary tab. Each test logs in, opens
 * the calendar page, starts ScheduleActivity from the main activity, and drives the new-schedule
 * form, its reminder and repeat subpages or the detail screen. Results are checked twice: on
 * screen, and through the backend with dayContents. Asynchronous loads are awaited with waitUntil,
 * and unique() keeps each run's content apart from earlier runs.
 */
package com.telvoza.app_manager.secretary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.inner.schedule.FragmentNewSchedule;
import com.telvoza.app_manager.feature.inner.schedule.FragmentSchedule;
import com.telvoza.app_manager.feature.inner.schedule.FragmentScheduleDetail;
import com.telvoza.app_manager.feature.inner.schedule.FragmentSelectAgain;
import com.telvoza.app_manager.feature.inner.schedule.FragmentSelectRemind;
import com.telvoza.app_manager.feature.inner.schedule.ScheduleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends SecretaryBase {

    /**
     * Formats the date in the default time zone; the same string is used both in API queries and
     * in the create body's start and end.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String tomorrow() {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls over month and year ends, so the last day of a month gives the first
        // of the next.
        c.add(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** The contents the backend lists for the user on day (yyyy-MM-dd). */
    private static String dayContents(String day) throws Exception {
        // The response is a JSONArray of day entries, so the loop looks for the entry of the
        // requested day rather than taking the first one.
        for (Object d : (JSONArray) api("GET", "/scapapi/schedule/getdata?date=" + day, null)) {
            // An entry matches only if its "date" equals the millisecond value of that day's local
            // midnight, as parsed from day in the default zone.
            if (((com.alibaba.fastjson.JSONObject) d).getLongValue("date") == new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime()) {
                // scheduleList comes back as raw JSON text, so callers test it with substring
                // contains.
                return ((com.alibaba.fastjson.JSONObject) d).getString("scheduleList");
            }
        }
        // With no matching entry the empty string is returned, so assertTrue checks fail and
        // assertFalse checks pass.
        return "";
    }

    @Test
    public void createdScheduleShowsOnTheCalendarDay() throws Exception {
        login(A);
        // page() taps the tab's page title and returns the matching child fragment; secretary()
        // also sets main, which startNext needs.
        final FragmentSchedule calendar = page(secretary(), "日程", FragmentSchedule.class);
        click(calendar, R.id.toolbar_right_tv);
        ScheduleActivity screen = startNext(main, ScheduleActivity.class);
        FragmentNewSchedule form = shown(screen);
        String content = unique("周例会");
        type(form, R.id.content, content);
        // The start is one minute from now and the end 31 minutes from now, giving a 30-minute
        // schedule.
        pickTime(form, R.id.start_layout, inMinutes(1));
        pickTime(form, R.id.end_layout, inMinutes(31));
        // This row opens the reminder chooser, not the end-time picker; the next line takes it as
        // FragmentSelectRemind.
        click(form, R.id.end_option_layout);
        FragmentSelectRemind remind = shown(screen);
        click(remind, R.id.remind_15);
        // The left toolbar button returns to the form, whose label must then show the chosen
        // reminder.
        click(remind, R.id.toolbar_left_btn);
        assertEquals("提前15分钟", text(form, R.id.remind_option));
        click(form, R.id.again_layout);
        FragmentSelectAgain again = shown(screen);
        click(again, R.id.again_week);
        click(again, R.id.toolbar_left_btn);
        assertEquals("每周", text(form, R.id.again_option));
        click(form, R.id.toolbar_right_tv);
        // The activity finishes only after the form's save is accepted.
        waitUntil("the form to close", screen::isFinishing);

        // Resuming the main activity brings the calendar page back so its list can show the new
        // schedule.
        resume(main);
        final RecyclerView list = view(calendar, R.id.recyclerView);
        waitUntil("the day's list", () -> texts(list, R.id.content).contains(content));
        assertTrue(dayContents(today()).contains(content));
    }

    @Test
    public void scheduleOpensEditsAndDeletesOneRepeat() throws Exception {
        login(A);
        String content = unique("晨读");
        // The schedule is made through the backend with a remind value of 60 and a repeat value of
        // 1; the detail later shows these as one hour early and daily.
        api("POST", "/scapapi/schedule/create", "{\"content\":\"" + content + "\",\"start\":\"" + today() + " 07:00\",\"end\":\""
                + today() + " 07:30\",\"remind\":\"60\",\"repeat\":\"1\",\"description\":\"读书\"}");
        final FragmentSchedule calendar = page(secretary(), "日程", FragmentSchedule.class);
        final RecyclerView list = view(calendar, R.id.recyclerView);
        waitUntil("the day's list", () -> texts(list, R.id.content).contains(content));
        // Rows without the content view give null in texts, so indexOf finds the position of the
        // row that was created.
        list.getChildAt(texts(list, R.id.content).indexOf(content)).performClick();
        ScheduleActivity screen = startNext(main, ScheduleActivity.class);
        final FragmentScheduleDetail detail = shown(screen);
        waitUntil("the detail", () -> content.equals(text(detail, R.id.content)));
        assertEquals("提前1小时", text(detail, R.id.remind));
        assertEquals("每天", text(detail, R.id.again));

        // The right toolbar button opens an action dialog; edit and delete are picked from it by
        // their labels.
        click(detail, R.id.toolbar_right_btn);
        clickInDialog("编辑日程");
        final FragmentNewSchedule form = shown(screen);
        waitUntil("the form filled in", () -> content.equals(text(form, R.id.content)));
        type(form, R.id.content, content + "改");
        click(form, R.id.toolbar_right_tv);
        // Saving the edit returns to the same detail fragment, which reloads with the new content.
        waitUntil("the detail reloaded", () -> (content + "改").equals(text(detail, R.id.content)));

        click(detail, R.id.toolbar_right_btn);
        clickInDialog("删除日程");
        // Only the current occurrence is deleted, and then the confirmation is accepted.
        clickInDialog("删除当前日程");
        confirmDialog();
        waitUntil("the detail to close", screen::isFinishing);
        assertEquals("删除成功", toast());
        // Today's occurrence is gone while tomorrow's daily repeat remains with the edited text,
        // so the edit reached the series and the delete reached one occurrence only.
        assertFalse(dayContents(today()).contains(content));
        assertTrue(dayContents(tomorrow()).contains(content + "改"));
    }

    @Test
    public void endBeforeStartIsRefused() throws Exception {
        login(A);
        click(page(secretary(), "日程", FragmentSchedule.class), R.id.toolbar_right_tv);
        ScheduleActivity screen = startNext(main, ScheduleActivity.class);
        FragmentNewSchedule form = shown(screen);
        type(form, R.id.content, unique("错时"));
        pickTime(form, R.id.start_layout, inMinutes(60));
        // The end, 30 minutes from now, is picked after the start, 60 minutes from now; the form
        // reports the check right after the pick.
        pickTime(form, R.id.end_layout, inMinutes(30));
        assertEquals("✓ 结束时间在开始时间后", dialogMessage());
        click(form, R.id.toolbar_right_tv);
        assertEquals("! 请输入正确信息", dialogMessage());
        // The refused save leaves the activity open.
        assertFalse(screen.isFinishing());
    }
}
