/*
 * Checks the task tab's dashboard for both seed roles. The leader's counters are read, and then a
 * new urgent task is assigned and reported by the handler with operation 7. After the board event,
 * the total must rise by one, the task must head the urgent list, the in-progress count must stay
 * the same, and the review banner must appear. The handler sees no leader tab or create button,
 * and the task drops out of the list under the supervised filter.
 */
package com.telvoza.app_manager.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.leader.LeaderTaskFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The task dashboard's identities, counters, latest urgent tasks and review banner. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends LeaderBase {

    private static int number(View root, int id) {
        // A non-numeric counter fails the test with NumberFormatException.
        return Integer.parseInt(text(root, id));
    }

    @Test
    public void leaderSeesCountersLatestUrgentAndReviewBanner() throws Exception {
        login(LEADER);
        View v = taskTab(board()).getView();
        int all = number(v, R.id.tv_all_task_num);
        int going = number(v, R.id.tv_contiune_task_num);
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_laeder).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.toolbar_right_btn).getVisibility());

        String title = "防汛检查" + System.nanoTime() % 100000;
        int id = assign(title, 1, "1002", null);
        login(LINA);
        act(id, 7, "已完成");
        login(LEADER);
        // The wait below relies on this event to make the board reload its counters and lists.
        EventBus.getDefault().post(new OperaEvent("micapp_board", "新任务"));
        ListView urgent = v.findViewById(R.id.rapid_task_list);
        // For example, a total of 12 read earlier must become 13, and the new task must be row 0
        // of the urgent list.
        waitUntil("refreshed board", () -> number(v, R.id.tv_all_task_num) == all + 1
                && indexOf(urgent, R.id.title, title) == 0 && v.findViewById(R.id.layout_news).getVisibility() == View.VISIBLE);
        // The reported task does not count as in progress, so this count stays at its earlier
        // value.
        assertEquals(going, number(v, R.id.tv_contiune_task_num));
        assertTrue(text(v, R.id.tv_newtask_num).matches("新提交\\d+个任务，去查看"));

        click(v.findViewById(R.id.tv_common));
        // Switching to normal tasks drops the urgent ones, so the total falls below the refreshed
        // value.
        waitUntil("normal tasks only", () -> number(v, R.id.tv_all_task_num) < all + 1);
    }

    @Test
    public void handlerHasNoLeaderTab() throws Exception {
        login(LEADER);
        String title = "道路巡查" + System.nanoTime() % 100000;
        assign(title, 1, "1002", null);
        login(LINA);
        LeaderTaskFragment tab = taskTab(board());
        View v = tab.getView();
        assertEquals(View.GONE, v.findViewById(R.id.tv_laeder).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.toolbar_right_btn).getVisibility());
        ListView urgent = v.findViewById(R.id.rapid_task_list);
        waitUntil("handled task", () -> indexOf(urgent, R.id.title, title) >= 0);
        assertEquals("张伟  市政府", text(row(urgent, indexOf(urgent, R.id.title, title)), R.id.tv_leader));

        click(v.findViewById(R.id.tv_center));
        // The task was assigned with no supervisor, so the supervised filter removes it from the
        // list.
        waitUntil("supervised tasks", () -> indexOf(urgent, R.id.title, title) < 0);
    }
}
