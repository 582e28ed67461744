/*
 * Covers the secretary to-do page and the reminder popup against the backend, creating meetings,
 * tasks and schedules through api calls under different logins. The to-do test checks that items
 * created by others and by the current user all appear with their type label, and that each opens
 * its own detail activity with the matching id extra. It then switches pages and resumes the main
 * activity to show the list reloads. The popup tests build ActivityPop with a type and a numeric
 * id, wait for the fetched text, and follow its detail button to the item's screen.
 */
package com.telvoza.app_manager.secretary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.inner.ActivityPop;
import com.telvoza.app_manager.feature.inner.backlog.FragmentBacklog;
import com.telvoza.app_manager.feature.inner.schedule.FragmentSchedule;
import com.telvoza.app_manager.feature.inner.schedule.ScheduleActivity;
import com.telvoza.app_manager.feature.inner.session.SessionActivity;
import com.telvoza.app_manager.feature.inner.task.TaskActivity;
import com.telvoza.app_manager.feature.main_layout.SecretaryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BacklogTest extends SecretaryBase {

    /**
     * The API response is turned into a string, which callers use as the new item's id.
     */
    private static String create(String path, String json) throws Exception {
        return String.valueOf(api("POST", path, json));
    }

    private static String task(String content) throws Exception {
        long now = System.currentTimeMillis();
        // The task is assigned to user 1002 and runs from now to two hours later (7,200,000 ms),
        // with remind set to 60.
        return create("/scapapi/task/create", "{\"content\":\"" + content + "\",\"executor\":\"1002\",\"startTime\":\"" + minute(now)
                + "\",\"endTime\":\"" + minute(now + 7200000L) + "\",\"remind\":\"60\",\"copy\":\"\",\"remark\":\"\"}");
    }

    @Test
    public void todoListsMeetingsTasksAndSchedulesAndOpensThem() throws Exception {
        login(A);
        // Items start three hours ahead (3 × 3,600,000 ms), so they are still pending when the
        // list is read.
        long later = System.currentTimeMillis() + 3 * 3600000L;
        String meeting = unique("例会");
        // A creates a one-hour meeting with 1002 as its only participant; unique keeps the theme
        // distinct from earlier runs' rows.
        String meetingId = create("/scapapi/conference/create", "{\"theme\":\"" + meeting + "\",\"content\":\"c\",\"place\":\"201\",\"startTime\":\""
                + minute(later) + "\",\"endTime\":\"" + minute(later + 3600000L) + "\",\"remind\":\"-1\",\"smsEnable\":\"0\",\"participants\":[{\"participantId\":\"1002\"}]}");
        String job = unique("盘点");
        String taskId = task(job);
        // Logging in as B makes the meeting and task, both aimed at 1002, show on B's list next to
        // B's own schedule.
        login(B);
        String plan = unique("体检");
        String planId = create("/scapapi/schedule/create", "{\"content\":\"" + plan + "\",\"start\":\"" + minute(later) + "\",\"end\":\""
                + minute(later + 1800000L) + "\",\"remind\":\"-1\",\"repeat\":\"0\",\"description\":\"\"}");

        FragmentBacklog todo = page(secretary(), "待办", FragmentBacklog.class);
        final ListView list = view(todo, R.id.list);
        // The rows load in the background, so the test waits until all three themes are present
        // before taking indexes.
        waitUntil("the to-do rows", () -> texts(list, R.id.theme).containsAll(java.util.Arrays.asList(meeting, job, plan)));
        List<String> titles = texts(list, R.id.theme);
        // The meeting row is labelled with the meeting type title.
        assertEquals("会议", ((TextView) row(list, titles.indexOf(meeting)).findViewById(R.id.type_title)).getText().toString());

        // Each click is checked against the main activity's next started intent, which is consumed
        // on reading, so the three checks don't see each other's intents.
        clickRow(list, titles.indexOf(meeting));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Long.parseLong(meetingId), opened.getLongExtra("sessionId", -1));
        clickRow(list, titles.indexOf(job));
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Long.parseLong(taskId), opened.getLongExtra("taskId", -1));
        clickRow(list, titles.indexOf(plan));
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ScheduleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(planId, opened.getStringExtra("scheduleId"));
        // The schedule screen also gets a key of the first ten characters of the start time as
        // minute formats it.
        assertEquals(minute(later).substring(0, 10), opened.getStringExtra("key"));

        // Swiped away and back, then back from an item, the page loads again and lists what came meanwhile.
        SecretaryFragment secretary = (SecretaryFragment) todo.getParentFragment();
        // Switching to the schedule page and back stands in for swiping the to-do page away and
        // back.
        page(secretary, "日程", FragmentSchedule.class);
        markConsole();
        page(secretary, "待办", FragmentBacklog.class);
        // The pattern matches a console line for a backlog/get request that ends in a number,
        // printed after markConsole.
        lastPrinted("backlog/get\\S* -> (\\d+)");
        String next = unique("复查");
        create("/scapapi/schedule/create", "{\"content\":\"" + next + "\",\"start\":\"" + minute(later) + "\",\"end\":\""
                + minute(later + 1800000L) + "\",\"remind\":\"-1\",\"repeat\":\"0\",\"description\":\"\"}");
        // Resuming the main activity makes the page fetch again, which is what brings the schedule
        // created after the first load into the list.
        resume(main);
        waitUntil("the new row", () -> texts(list, R.id.theme).contains(next));
    }

    @Test
    public void reminderPopupShowsTheTaskAndOpensIt() throws Exception {
        login(A);
        String job = unique("报表");
        String id = task(job);
        login(B);
        // The id is passed as a long, as the popup reads it, with the type telling it which kind
        // of item to fetch.
        ActivityPop pop = Robolectric.buildActivity(ActivityPop.class,
                new Intent().putExtra("type", "task").putExtra("id", Long.parseLong(id))).setup().get();
        final TextView content = pop.findViewById(R.id.content);
        waitUntil("the task shown", () -> content.getText().toString().endsWith(job));
        // The text is a fixed task reminder line, a line break, then the task content.
        assertEquals("你发出的任务还有1小时截止\n" + job, content.getText().toString());
        pop.findViewById(R.id.detail).performClick();
        Intent opened = shadowOf(pop).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Long.parseLong(id), opened.getLongExtra("taskId", -1));
        // Opening the detail also finishes the popup.
        assertTrue(pop.isFinishing());
    }

    @Test
    public void reminderPopupShowsTheScheduleAndOpensIt() throws Exception {
        login(B);
        String plan = unique("复诊");
        // The schedule starts ten minutes ahead (600,000 ms) with remind 5, so the popup shows its
        // about-to-start line.
        long later = System.currentTimeMillis() + 600000L;
        String id = create("/scapapi/schedule/create", "{\"content\":\"" + plan + "\",\"start\":\"" + minute(later) + "\",\"end\":\""
                + minute(later + 1800000L) + "\",\"remind\":\"5\",\"repeat\":\"0\",\"description\":\"\"}");
        ActivityPop pop = Robolectric.buildActivity(ActivityPop.class,
                new Intent().putExtra("type", "schedule").putExtra("id", Long.parseLong(id))).setup().get();
        final TextView content = pop.findViewById(R.id.content);
        waitUntil("the schedule shown", () -> content.getText().toString().equals("你有一个日程即将开始\n" + plan));
        pop.findViewById(R.id.detail).performClick();
        ScheduleActivity detail = startNext(pop, ScheduleActivity.class);
        assertEquals(id, detail.getIntent().getStringExtra("scheduleId"));
    }
}
