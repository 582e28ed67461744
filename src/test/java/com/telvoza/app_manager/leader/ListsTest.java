/*
 * Checks the full task list with its type filter and paging, and the review list reached from the
 * dashboard banner. The first test assigns eleven normal tasks and one urgent task, then counts
 * rows by title prefix. The list starts with urgent tasks only; after the filter it must show ten
 * normal tasks, and loading more must bring the eleventh. The second test reports a task with
 * operation 7, follows the review banner to the review list, and checks the intent that opens the
 * task.
 */
package com.telvoza.app_manager.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.leader.LeaderTaskFragment;
import com.telvoza.app_manager.feature.leader.task.LeaderEvalListActivity;
import com.telvoza.app_manager.feature.leader.task.LeaderTaskAllListActivity;
import com.telvoza.app_manager.feature.leader.task.LeaderTaskDetailActivity;
import com.telvoza.app_manager.feature.leader.task.SelectTaskTypeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The full task list with its filter and pages, and the review list. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends LeaderBase {

    /**
     * Counts rows whose title starts with prefix; a null adapter counts as zero, and the loop
     * checks it on every step.
     */
    private static int count(ListView list, String prefix) {
        int n = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            n += text(row(list, i), R.id.title).startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void fullListFiltersAndPages() throws Exception {
        login(LEADER);
        // Eleven tasks is one more than the first page holds, as the counts of 10 and then 11
        // below show.
        for (int i = 0; i < 11; i++) {
            assign("例行任务" + i, 2, "1304", null);
        }
        assign("紧急排查", 1, "1304", null);
        login("13700001304");
        LeaderTaskFragment tab = taskTab(board());
        click(tab.getView().findViewById(R.id.layout_task_more));
        LeaderTaskAllListActivity all = startNext(tab.getActivity(), LeaderTaskAllListActivity.class);
        ListView list = all.findViewById(R.id.task_list);
        SmartRefreshLayout refresh = all.findViewById(R.id.refreshLayout);
        // Waiting until the refresh state is None avoids reading a list that is still loading.
        waitUntil("urgent tasks", () -> count(list, "紧急排查") == 1 && refresh.getState() == RefreshState.None);
        assertEquals(0, count(list, "例行任务"));

        click(all.findViewById(R.id.toolbar_right_btn));
        Intent filterIntent = shadowOf(all).getNextStartedActivity();
        SelectTaskTypeActivity filter = start(filterIntent, SelectTaskTypeActivity.class);
        // Row 2 of the type grid selects normal tasks, as the counts after the result show.
        clickRow((AdapterView<?>) filter.findViewById(R.id.gv_select_type), 2);
        click(filter.findViewById(R.id.result_btn));
        assertTrue(filter.isFinishing());
        // The filter result is delivered by hand with the intent that started the filter.
        shadowOf(all).receiveResult(filterIntent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitUntil("first page of normal tasks", () -> count(list, "例行任务") == 10 && count(list, "紧急排查") == 0
                && refresh.getState() == RefreshState.None);
        // Loading more must append the eleventh normal task.
        refresh.autoLoadMore();
        waitUntil("second page", () -> count(list, "例行任务") == 11);
    }

    @Test
    public void reviewListFromTheBanner() throws Exception {
        login(LEADER);
        String title = "材料报送" + System.nanoTime() % 100000;
        int id = assign(title, 2, "1002", null);
        login(LINA);
        act(id, 7, "材料已报送");
        login(LEADER);
        View v = taskTab(board()).getView();
        waitUntil("review banner", () -> v.findViewById(R.id.layout_news).getVisibility() == View.VISIBLE);
        click(v.findViewById(R.id.tv_to_newtask_list));
        // board(v) is the activity that hosts the dashboard view, and it is the one that started
        // the review list.
        LeaderEvalListActivity eval = startNext(board(v), LeaderEvalListActivity.class);
        assertEquals("评价列表", text(eval.getWindow().getDecorView(), R.id.toolbar_title_tv));
        ListView list = eval.findViewById(R.id.task_list);
        waitUntil("task to review", () -> indexOf(list, R.id.title, title) >= 0);
        clickRow(list, indexOf(list, R.id.title, title));
        Intent detail = shadowOf(eval).getNextStartedActivity();
        assertEquals(LeaderTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail must receive this task's id and type 1; the default of 0 would show that an
        // extra is missing.
        assertEquals(id, detail.getIntExtra("taskId", 0));
        assertEquals(1, detail.getIntExtra("type", 0));
    }

    /**
     * The cast relies on the view's context being the hosting activity.
     */
    private static android.app.Activity board(View v) {
        return (android.app.Activity) v.getContext();
    }
}
