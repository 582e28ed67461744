/*
 * Opens a leader's own new task from the board's urgent list and checks every detail field, the
 * timeline, the leader's actions and the image viewer. The task is assigned through the backend
 * with one picture, so both the image grid and the photo pager hold exactly one item. The code
 * field is built from the id that assign returns, which ties what is displayed to what the backend
 * created.
 */
package com.telvoza.app_manager.leader;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.leader.LeaderTaskFragment;
import com.telvoza.app_manager.feature.leader.photo.PhotoViewActivity;
import com.telvoza.app_manager.feature.leader.task.LeaderTaskDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A task's detail, its images and timeline, and the actions the leader may take. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest extends LeaderBase {

    @Test
    public void detailShowsFieldsImagesTimelineAndLeaderActions() throws Exception {
        login(LEADER);
        String title = "河道清障" + System.nanoTime() % 100000;
        // The attached picture is what gives the image grid and the photo pager their single item.
        int id = assign(title, 1, "1002", picture("scene.png"));
        LeaderTaskFragment tab = taskTab(board());
        ListView urgent = tab.getView().findViewById(R.id.rapid_task_list);
        waitUntil("task on the board", () -> indexOf(urgent, R.id.title, title) >= 0);
        clickRow(urgent, indexOf(urgent, R.id.title, title));
        LeaderTaskDetailActivity detail = startNext(tab.getActivity(), LeaderTaskDetailActivity.class);
        View v = detail.getWindow().getDecorView();
        ListView timeline = v.findViewById(R.id.leader_task_list);
        // Both the name and the timeline adapter load asynchronously, so the test waits for both.
        waitUntil("detail", () -> title.equals(text(v, R.id.tv_task_name)) && timeline.getAdapter() != null);

        assertEquals("紧急任务", text(v, R.id.tv_task_type));
        // The code is RW followed by the backend's id, so an id of 57 shows as RW57.
        assertEquals("RW" + id, text(v, R.id.tv_task_code));
        assertEquals("张伟  市政府", text(v, R.id.tv_task_leaderdept));
        assertEquals("李娜  办公室", text(v, R.id.tv_task_exeturedept));
        // No supervisor was given, so the center field shows its placeholder.
        assertEquals("未设置", text(v, R.id.tv_task_centerdept));
        assertEquals("任务推进中", text(v, R.id.tv_task_status));
        // As leader, the end action offers to stop the task; the toolbar action and the type
        // change row are shown, and the review section stays hidden while the task is in progress.
        assertEquals("中止任务", text(v, R.id.tv_endtask));
        assertEquals(View.VISIBLE, v.findViewById(R.id.toolbar_right_tv).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.layout_update_type).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.layout_eval).getVisibility());
        assertEquals(1, timeline.getAdapter().getCount());
        // The three fields of the creation record are joined with single spaces and compared at
        // once.
        assertEquals("张伟 市政府 创建紧急任务", text(row(timeline, 0), R.id.tv_name) + " " + text(row(timeline, 0), R.id.tv_dept)
                + " " + text(row(timeline, 0), R.id.tv_status));

        AdapterView<?> images = v.findViewById(R.id.gv_task_imgs);
        assertEquals(1, images.getAdapter().getCount());
        clickRow(images, 0);
        PhotoViewActivity photos = startNext(detail, PhotoViewActivity.class);
        // The pager is taken as the first child of the activity's content view.
        ViewPager pager = (ViewPager) ((ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getAdapter().getCount());
    }
}
