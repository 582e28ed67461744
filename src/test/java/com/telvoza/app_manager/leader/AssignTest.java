/*
 * Drives the leader's task form end to end, then checks what the handler sees. The leader fills in
 * the title and content, sets a deadline through the date and time dialogs, and picks the urgent
 * type and the leading department. A send without an executor is refused; the test then picks the
 * handler through pickLina and publishes. Logged in as the handler, it finds the task on the
 * urgent list with the leader's name and department. It also finds the message that announces the
 * task, and clicking that message must start an activity with type 2.
 */
package com.telvoza.app_manager.leader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.feature.leader.LeaderTaskFragment;
import com.telvoza.app_manager.feature.leader.task.SubTaskInfoActivity;
import com.telvoza.app_manager.feature.message.MsgNotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** A leader assigns a task; the handler then sees it as executor. */
@RunWith(RobolectricTestRunner.class)
public class AssignTest extends LeaderBase {

    /** Picks 李娜 of 办公室 in the people picker, as SelectPeopleTest does. */
    private ActivitySelectPeopleWidget pickLina(Activity from) throws Exception {
        // The picker was launched by the click on the executor row, so it is taken from the next
        // started intent.
        ActivitySelectPeopleWidget picker = startNext(from, ActivitySelectPeopleWidget.class);
        click(frag(picker, "fragSelectPersonHome").getView().findViewById(R.id.organize));
        ListView depts = frag(picker, "FragSelectOrganize").getView().findViewById(R.id.list);
        // There is a single top-level department, and its row opens a container fragment tagged
        // with its name.
        waitUntil("top departments", () -> depts.getAdapter().getCount() == 1);
        clickRow(depts, 0);
        ListView sub = frag(picker, "fragSelectOrganizeContainer_市政府").getView().findViewById(R.id.dept_list);
        waitUntil("level 市政府", () -> sub.getAdapter().getCount() == 2);
        // The row is found by its title, which includes the member count, and its down_layout
        // descends into that department.
        click(row(sub, indexOf(sub, R.id.title, "办公室（2）")).findViewById(R.id.down_layout));
        View office = frag(picker, "fragSelectOrganizeContainer_办公室").getView();
        ListView members = office.findViewById(R.id.member_list);
        waitUntil("office members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        // After the member is selected, confirm closes the department and the home toolbar action
        // returns the pick as the activity result.
        click(row(members, indexOf(members, R.id.name, "李娜")).findViewById(R.id.mem_layout));
        click(office.findViewById(R.id.confirm));
        click(frag(picker, "fragSelectPersonHome").getView().findViewById(R.id.toolbar_right_tv));
        return picker;
    }

    @Test
    public void leaderAssignsAndHandlerSeesIt() throws Exception {
        login(LEADER);
        LeaderTaskFragment tab = taskTab(board());
        click(tab.getView().findViewById(R.id.toolbar_right_btn));
        SubTaskInfoActivity sub = startNext(tab.getActivity(), SubTaskInfoActivity.class);
        View v = sub.getWindow().getDecorView();
        String title = "安全生产检查" + System.nanoTime() % 100000;
        type(v, R.id.tv_task_title, title);
        type(v, R.id.tv_content, "检查辖区企业安全生产情况");
        click(v.findViewById(R.id.layout_overtime));
        // Next year keeps the deadline in the future whenever the test runs; month 0 is January,
        // which gives the -01-15 checked below.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, 0, 15);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        // Confirming the date opens the time dialog, and the field joins both values as year-MM-dd
        // HH:mm, here ending in 01-15 09:30.
        assertEquals(year + "-01-15 09:30", text(v, R.id.tv_endtime));
        click(v.findViewById(R.id.layout_tasktype));
        clickInDialog("紧急任务");
        // The department list comes from the backend, so the click is repeated inside the wait
        // until the shown dialog is the action sheet.
        waitUntil("departments", () -> {
            click(v.findViewById(R.id.layout_leaderdept));
            return ShadowDialog.getLatestDialog() instanceof ActionSheetDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        clickInDialog("市政府");
        assertEquals("市政府", text(v, R.id.tv_leaderdept));

        // Publishing before an executor is chosen must be refused with the toast below.
        click(v.findViewById(R.id.toolbar_right_tv));
        assertEquals("请选择承办方", ShadowToast.getTextOfLatestToast());

        click(v.findViewById(R.id.layout_executeor));
        // peek leaves the intent queued so pickLina's startNext can still take it, and the same
        // intent is needed later to deliver the result.
        Intent pick = shadowOf(sub).peekNextStartedActivity();
        ActivitySelectPeopleWidget picker = pickLina(sub);
        shadowOf(sub).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("李娜", text(v, R.id.tv_executeor));
        click(v.findViewById(R.id.toolbar_right_tv));
        waitUntil("published", sub::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        login(LINA);
        View mine = taskTab(board()).getView();
        ListView urgent = mine.findViewById(R.id.rapid_task_list);
        waitUntil("the handler's new task", () -> indexOf(urgent, R.id.title, title) >= 0);
        // Name and department are separated by two spaces in this field.
        assertEquals("张伟  市政府", text(row(urgent, indexOf(urgent, R.id.title, title)), R.id.tv_leader));
        String shown = "张伟交办给你任务 " + title;
        // The message list is opened directly with msgType "msg", not through the app's menus.
        MsgNotifyActivity msgs = start(new Intent(app(), MsgNotifyActivity.class).putExtra("msgType", "msg"), MsgNotifyActivity.class);
        waitUntil("leader-board message", () -> find(msgs.getWindow().getDecorView(), shown) != null);
        click((View) find(msgs.getWindow().getDecorView(), shown).getParent());
        // The message click must start an activity whose type extra is 2; the default -1 shows
        // when the extra is missing.
        assertEquals(2, next().getIntExtra("type", -1));
    }
}
