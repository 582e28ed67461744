/*
 * Robolectric tests of the secretary tab's task feature: creating through the form and people
 * picker, marking done, commenting, transferring, deleting, filtering, unfollowing and editing.
 * Most tests create a task through the backend with newTask, switch account with login, find the
 * task's row with openFromList and wait with loaded until the detail shows it. Backend state is
 * read back from the task detail through info and lastFlow, which checks what the screen actions
 * changed. The user ids 1002 and 1003 are used for the executor and the copied user in both the
 * API and the picker answers.
 */
package com.telvoza.app_manager.secretary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.custom_view.floatingeditor.FloatEditorActivity;
import com.telvoza.app_manager.feature.inner.task.ActivityTaskDetailComments;
import com.telvoza.app_manager.feature.inner.task.FragmentNewTask;
import com.telvoza.app_manager.feature.inner.task.FragmentTaskDetail;
import com.telvoza.app_manager.feature.inner.task.FragmentTaskDetailCopys;
import com.telvoza.app_manager.feature.inner.task.FragmentTaskHome;
import com.telvoza.app_manager.feature.inner.task.TaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest extends SecretaryBase {

    /** A task from A to B (1002), copied to 1003, made through the backend; returns its id. */
    private static String newTask(String content) throws Exception {
        // The call runs as A, who becomes the creator, and A stays logged in afterwards;
        // editingKeepsTheExecutor relies on this because it logs in no one else.
        login(A);
        // The end time is 86400000 ms, or 24 hours, after the start, and both are formatted to the
        // minute; the id comes back as the API result turned into a String.
        return String.valueOf(api("POST", "/scapapi/task/create", "{\"content\":\"" + content + "\",\"executor\":\"1002\",\"startTime\":\""
                + minute(System.currentTimeMillis()) + "\",\"endTime\":\"" + minute(System.currentTimeMillis() + 86400000L)
                + "\",\"remind\":\"60\",\"copy\":\"1003\",\"remark\":\"备注\"}"));
    }

    private static JSONObject info(String id) throws Exception {
        // getDetail returns an object holding taskInfo and flows; this returns only taskInfo.
        return ((JSONObject) api("GET", "/scapapi/task/getDetail/" + id, null)).getJSONObject("taskInfo");
    }

    /** Opens the task from the Tasks page's list (filter 0, open tasks). */
    private TaskActivity openFromList(String content) throws Exception {
        // secretary() sets main, which startNext below uses to catch the TaskActivity that the row
        // click starts.
        FragmentTaskHome home = page(secretary(), "任务", FragmentTaskHome.class);
        final ListView list = view(home, R.id.task_list);
        // The list loads asynchronously; rows without the content view give null, so indexOf below
        // points at the task's row.
        waitUntil("the task in the list", () -> texts(list, R.id.content).contains(content));
        clickRow(list, texts(list, R.id.content).indexOf(content));
        return startNext(main, TaskActivity.class);
    }

    private static FragmentTaskDetail loaded(TaskActivity screen, String content) throws Exception {
        final FragmentTaskDetail detail = shown(screen);
        // The title equal to the content shows the detail has loaded this task.
        waitUntil("the task detail", () -> content.equals(text(detail, R.id.title)));
        return detail;
    }

    @Test
    public void createdTaskReachesItsExecutor() throws Exception {
        login(A);
        click(page(secretary(), "任务", FragmentTaskHome.class), R.id.toolbar_right_tv);
        TaskActivity screen = startNext(main, TaskActivity.class);
        FragmentNewTask form = shown(screen);
        String content = unique("写周报");
        type(form, R.id.content, content);
        pickTime(form, R.id.start_layout, inMinutes(1));
        pickTime(form, R.id.end_layout, inMinutes(120));
        // The executor row starts the people picker, which pickPeople answers with user 1002.
        click(form, R.id.executor_layout);
        pickPeople(screen, "1002");
        click(form, R.id.end_option_layout);
        // The reminder row opens a dialog whose option label then appears on the detail.
        clickInDialog("截止前1小时");
        click(form, R.id.copy_layout);
        pickPeople(screen, "1003");
        click(form, R.id.toolbar_right_tv);
        waitUntil("the form to close", screen::isFinishing);

        // The task is opened from B's list, which shows it reached its executor.
        login(B);
        screen = openFromList(content);
        FragmentTaskDetail detail = loaded(screen, content);
        assertEquals("张伟", text(detail, R.id.creator));
        assertEquals("李娜", text(detail, R.id.executor));
        assertEquals("截止前1小时", text(detail, R.id.remind_option));
        assertEquals("（1人）", text(detail, R.id.copys_count));
        assertTrue(text(detail, R.id.process_content).endsWith("张伟 创建了任务，指定 李娜 执行"));
        click(detail, R.id.copy_layout);
        // Tapping the copy row shows the copies fragment, which lists the one copied user.
        ListView copys = view(shown(screen, FragmentTaskDetailCopys.class), R.id.copys_list);
        assertEquals("[王强]", texts(copys, R.id.contact_item_name_tv).toString());
    }

    @Test
    public void taskWithoutExecutorIsRefused() throws Exception {
        login(A);
        click(page(secretary(), "任务", FragmentTaskHome.class), R.id.toolbar_right_tv);
        TaskActivity screen = startNext(main, TaskActivity.class);
        FragmentNewTask form = shown(screen);
        type(form, R.id.content, unique("无人执行"));
        pickTime(form, R.id.start_layout, inMinutes(1));
        pickTime(form, R.id.end_layout, inMinutes(60));
        click(form, R.id.toolbar_right_tv);
        // Saving with no executor picked is refused with a message, and the activity stays open.
        assertEquals("! 请确认正确信息", dialogMessage());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void executorMarksDoneAndComments() throws Exception {
        String content = unique("整理档案");
        String id = newTask(content);
        login(B);
        TaskActivity screen = openFromList(content);
        final FragmentTaskDetail detail = loaded(screen, content);
        // mark_layout toggles completion; the backend status goes to 1 when marked done and back
        // to 0 when marked undone.
        click(detail, R.id.mark_layout);
        waitUntil("done", () -> ((CheckBox) view(detail, R.id.checkbox)).isChecked() && dialogMessage().contains("标记为已完成"));
        assertEquals(1, info(id).getIntValue("status"));
        // Waits for the process list to reach three children before the second tap, so the reload
        // from the first mark is finished.
        waitUntil("the detail reloaded", () -> ((ViewGroup) view(detail, R.id.process_parent)).getChildCount() == 3);
        click(detail, R.id.mark_layout);
        waitUntil("undone", () -> !((CheckBox) view(detail, R.id.checkbox)).isChecked() && dialogMessage().contains("标记为未完成"));
        assertEquals(0, info(id).getIntValue("status"));

        click(detail, R.id.comment_layout);
        ActivityTaskDetailComments comments = startNext(screen, ActivityTaskDetailComments.class);
        comments.findViewById(R.id.comment_tv).performClick();
        // The comments screen starts a separate editor activity; sending from it adds the comment
        // to the comments list.
        FloatEditorActivity editor = startNext(comments, FloatEditorActivity.class);
        ((EditText) editor.findViewById(R.id.et_write)).setText("已归档");
        editor.findViewById(R.id.tv_send).performClick();
        final ListView list = comments.findViewById(R.id.commentLists);
        waitUntil("the comment listed", () -> texts(list, R.id.comment_content).contains("已归档"));
        row(list, 0).findViewById(R.id.delete).performClick();
        // Deleting the only comment empties the adapter.
        waitUntil("the comment gone", () -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void executorTransfersAndCreatorDeletes() throws Exception {
        String content = unique("采购");
        String id = newTask(content);
        login(B);
        TaskActivity screen = openFromList(content);
        // As executor, B transfers the task to user 1003 from the action dialog; the screen closes
        // once the transfer is done.
        click(loaded(screen, content), R.id.toolbar_right_btn);
        clickInDialog("转发任务");
        pickPeople(screen, "1003");
        waitUntil("the transfer", screen::isFinishing);
        // Back as A, the backend shows the new executor and a transferFrom value.
        login(A);
        assertEquals("1003", info(id).getJSONObject("executor").getString("id"));
        assertEquals("李娜", info(id).getString("transferFrom"));

        screen = openFromList(content);
        click(loaded(screen, content), R.id.toolbar_right_btn);
        // As creator, A deletes the task and confirms, and it leaves A's type=2 list.
        clickInDialog("删除任务");
        confirmDialog();
        waitUntil("the delete", screen::isFinishing);
        assertFalse(api("GET", "/scapapi/task/getAll?type=2&pageIndex=1&pageSize=100", null).toString().contains(content));
    }

    @Test
    public void filterShowsDoneTasks() throws Exception {
        String content = unique("盘点");
        String id = newTask(content);
        login(B);
        // B marks the task done through the backend, so only the filter decides whether it is
        // listed.
        api("POST", "/scapapi/task/updateStatus", "{\"id\":\"" + id + "\",\"status\":\"1\"}");
        FragmentTaskHome home = page(secretary(), "任务", FragmentTaskHome.class);
        final ListView list = view(home, R.id.task_list);
        // Gives the page's first load time before the filter is changed.
        settle(300);
        choose(view(home, R.id.spinner), "已完成的");
        waitUntil("the done task listed", () -> texts(list, R.id.content).contains(content));
        choose(view(home, R.id.spinner), "未完成的");
        waitUntil("the done task gone", () -> !texts(list, R.id.content).contains(content));
    }

    @Test
    public void copiedUserStopsFollowing() throws Exception {
        String content = unique("督办");
        newTask(content);
        // Logs in the third account, the copied user.
        login("13800000003");
        TaskActivity screen = openFromList(content);
        click(loaded(screen, content), R.id.toolbar_right_btn);
        clickInDialog("删除任务");
        // For a copied user, delete only stops following: the task leaves this user's type=4 list
        // but stays in the creator's type=2 list.
        assertTrue(dialogMessage().contains("无法收到此任务的更新动态"));
        confirmDialog();
        waitUntil("the screen closed", screen::isFinishing);
        assertFalse(api("GET", "/scapapi/task/getAll?type=4&pageIndex=1&pageSize=100", null).toString().contains(content));
        login(A);
        assertTrue(api("GET", "/scapapi/task/getAll?type=2&pageIndex=1&pageSize=100", null).toString().contains(content));
    }

    @Test
    public void editingKeepsTheExecutor() throws Exception {
        String content = unique("巡查");
        String id = newTask(content);
        TaskActivity screen = openFromList(content);
        final FragmentTaskDetail detail = loaded(screen, content);
        click(detail, R.id.toolbar_right_btn);
        clickInDialog("编辑任务");
        final FragmentNewTask form = shown(screen);
        // The form counts as filled in once it shows the existing executor, which the save must
        // keep.
        waitUntil("the form filled in", () -> "李娜".equals(text(form, R.id.executor)));
        type(form, R.id.content, content + "改");
        click(form, R.id.toolbar_right_tv);
        waitUntil("the detail reloaded", () -> (content + "改").equals(text(detail, R.id.title)));
        // The executor id is still 1002 after the edit.
        assertEquals("1002", info(id).getJSONObject("executor").getString("id"));
        assertEquals("张伟 更新了任务", lastFlow(id));
    }

    private static String lastFlow(String id) throws Exception {
        com.alibaba.fastjson.JSONArray flows = ((JSONObject) api("GET", "/scapapi/task/getDetail/" + id, null)).getJSONArray("flows");
        // Reads the last entry of flows.
        JSONObject f = flows.getJSONObject(flows.size() - 1);
        // Only a flow of type 4 adds the update text; any other type gives the bare from value, so
        // the assertion fails.
        return f.getString("from") + (f.getIntValue("type") == 4 ? " 更新了任务" : "");
    }
}
