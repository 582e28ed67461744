/*
 * Covers the handler's progress report and the leader's reading of it, plus a report whose
 * fragment is removed before the answer returns. Each test has the leader assign a new task to the
 * handler through the backend, then logs in as the handler and opens the task from the board's
 * urgent list. The first test goes through the empty-content alert and through picking and
 * deleting images in UpdateRateFragment. It then checks the handler's timeline, and as leader the
 * record pager in RateDetailFragment. The second test reads the console to check the addOperation
 * status.
 */
package com.telvoza.app_manager.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.dmcbig.mediapicker.PickerActivity;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.leader.LeaderTaskFragment;
import com.telvoza.app_manager.feature.leader.task.CheckIntentActivity;
import com.telvoza.app_manager.feature.leader.task.LeaderTaskDetailActivity;
import com.telvoza.app_manager.feature.leader.task.RateDetailFragment;
import com.telvoza.app_manager.feature.leader.task.UpdateRateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5 and 8: the handler reports a task done with a photo; the leader reads the record and the next one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActTest extends LeaderBase {

    /** Opens the task from the board's latest urgent tasks. */
    private LeaderTaskDetailActivity open(String title) throws Exception {
        LeaderTaskFragment tab = taskTab(board());
        ListView urgent = tab.getView().findViewById(R.id.rapid_task_list);
        // The list loads asynchronously, so the index is looked up again after the wait.
        waitUntil("task on the board", () -> indexOf(urgent, R.id.title, title) >= 0);
        clickRow(urgent, indexOf(urgent, R.id.title, title));
        // startNext takes the activity that the row click launched, so it must follow the click.
        LeaderTaskDetailActivity detail = startNext(tab.getActivity(), LeaderTaskDetailActivity.class);
        waitUntil("detail", () -> title.equals(text(detail.getWindow().getDecorView(), R.id.tv_task_name)));
        return detail;
    }

    /** A task the leader assigns to 李娜, opened by her. */
    private LeaderTaskDetailActivity assignedToLina(String title) throws Exception {
        login(LEADER);
        // Type 1 is the urgent type, as DetailTest's type field shows, so the task lands on the
        // urgent list that open reads.
        assign(title, 1, "1002", null);
        login(LINA);
        return open(title);
    }

    @Test
    public void handlerReportsDoneAndLeaderReadsTheRecords() throws Exception {
        // A nanoTime suffix, kept under 100000, makes titles distinct across runs against the same
        // backend, so the lookup by title finds only this task.
        String title = "路灯维修" + System.nanoTime() % 100000;
        LeaderTaskDetailActivity detail = assignedToLina(title);
        View v = detail.getWindow().getDecorView();
        assertEquals("更新进度", text(v, R.id.tv_endtask));
        // For the handler the toolbar action is hidden, while DetailTest shows it as visible for
        // the leader.
        assertEquals(View.GONE, v.findViewById(R.id.toolbar_right_tv).getVisibility());
        click(v.findViewById(R.id.tv_endtask));
        CheckIntentActivity check = startNext(detail, CheckIntentActivity.class);
        View f = shown(check, UpdateRateFragment.class).getView();

        click(f.findViewById(R.id.toolbar_right_tv));
        // Sending with empty content shows this alert and leaves the activity open.
        assertEquals("! 请输入内容", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse(check.isFinishing());

        type(f, R.id.inputText, "路灯已全部修复");
        // Both files go to the Pictures folder, where the media picker lists them by name.
        picture("fixed.png");
        picture("blurred.png");
        AdapterView<?> imgs = f.findViewById(R.id.gv_imgs);
        clickRow(imgs, 0);
        Intent pick = shadowOf(check).getNextStartedActivity();
        PickerActivity picker = start(pick, PickerActivity.class);
        ListView media = find(picker.getWindow().getDecorView(), ListView.class);
        clickItem(media, "fixed.png");
        clickItem(media, "blurred.png");
        click(find(picker.getWindow().getDecorView(), Button.class));
        // Robolectric does not deliver results on its own, so the picker's result is handed to the
        // activity with the original intent.
        shadowOf(check).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Three items: the two picked images plus the cell that opened the picker at row 0.
        assertEquals(3, imgs.getAdapter().getCount());
        click(row(imgs, 1).findViewById(R.id.iv_delete));
        clickInDialog("确定");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, imgs.getAdapter().getCount());
        // The mark-done box is ticked before sending; the later checks expect the task to await
        // review and the record to read as marked done.
        click(f.findViewById(R.id.iv_check_over));
        click(f.findViewById(R.id.toolbar_right_tv));
        waitUntil("sent", check::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Resuming makes the detail reload after its child activity has finished.
        resume(detail);
        ListView timeline = v.findViewById(R.id.leader_task_list);
        // Two timeline rows: the creation record and this report.
        waitUntil("record on the timeline", () -> timeline.getAdapter().getCount() == 2 && "待评价".equals(text(v, R.id.tv_task_status)));
        assertEquals("已标记完成", text(row(timeline, 1), R.id.tv_status));

        login(LEADER);
        LeaderTaskDetailActivity mine = open(title);
        View m = mine.getWindow().getDecorView();
        ListView records = m.findViewById(R.id.leader_task_list);
        // The adapter is null until the records arrive, hence the null check.
        waitUntil("records", () -> records.getAdapter() != null && records.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, m.findViewById(R.id.layout_eval).getVisibility());
        click(row(records, 0).findViewById(R.id.tv_detail));
        CheckIntentActivity record = startNext(mine, CheckIntentActivity.class);
        View r = shown(record, RateDetailFragment.class).getView();
        // The pager opens on the first record and previews the heading of the next one.
        waitUntil("first record", () -> text(r, R.id.tv_title).equals("张伟 市政府 创建紧急任务"));
        assertEquals("李娜 办公室 任务标记完成", text(r, R.id.tv_next_content));
        click(r.findViewById(R.id.tv_next));
        waitUntil("next record", () -> text(r, R.id.tv_title).equals("李娜 办公室 任务标记完成"));
        assertEquals("路灯已全部修复", text(r, R.id.tv_content));
        // One image is left, because of the two picked one was deleted before sending.
        assertEquals(1, ((AdapterView<?>) r.findViewById(R.id.gv_imgs)).getAdapter().getCount());
        // On the last record the next-record section is hidden.
        assertEquals(View.GONE, r.findViewById(R.id.layout_next).getVisibility());
    }

    @Test
    public void reportAnsweredAfterLeavingIsRecorded() throws Exception {
        LeaderTaskDetailActivity detail = assignedToLina("井盖更换" + System.nanoTime() % 100000);
        click(detail.findViewById(R.id.tv_endtask));
        CheckIntentActivity check = startNext(detail, CheckIntentActivity.class);
        UpdateRateFragment update = shown(check, UpdateRateFragment.class);
        type(update.getView(), R.id.inputText, "已更换");
        markConsole();
        update.getView().findViewById(R.id.toolbar_right_tv).performClick();
        // The fragment is removed right after the click and before any idle, so the request
        // answers with no fragment attached.
        check.getSupportFragmentManager().beginTransaction().remove(update).commitNow();
        // The captured group is the status printed on the last console line after markConsole that
        // matches the pattern; 200 means the backend accepted the operation.
        assertEquals("200", lastPrinted("addOperation\\S* -> (\\d+)"));
        // Lets pending work run, so any late callback on the removed fragment happens inside this
        // test.
        settle(300);
    }
}
