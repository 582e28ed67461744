/*
 * Drives NetDiskActivity under Robolectric to check browsing. Personal folders open one inside
 * another through the list, the breadcrumb (path_blue) follows each step, and Back returns one
 * level. A separate test opens the department list, whose entries open each department's disk.
 * Each test first builds its data on the backend through DiskBase's helpers and then opens the
 * screens. Every check waits for rows to appear rather than reading a list at once.
 */
package com.telvoza.app_manager.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.inner.net_disk.FragDept;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskContainer;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskHome;
import com.telvoza.app_manager.feature.inner.net_disk.NetDiskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Browse personal folders with the breadcrumb, and the department disks (FragDept). */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends DiskBase {

    @Test
    public void foldersOpenOneInsideAnotherAndBackReturns() throws Exception {
        NetDiskActivity disk = openDisk();
        String project = unique("项目");
        // The ids chain: project goes under the personal root "0", 子目录 under project's returned
        // id, so the file sits two levels below 我的文件.
        String inner = folder(folder("0", project, null), "子目录", null);
        put(inner, "计划.txt", "计划".getBytes(StandardCharsets.UTF_8), null);

        FragmentNetDiskContainer outer = openFolder(disk, project);
        tap(view(outer, R.id.file_list), "子目录");
        // The breadcrumb shows only the current folder's name, so its change to 子目录 marks the
        // inner level as open. The list is then taken from whichever container is shown now, not
        // from outer.
        waitUntil("子目录", () -> "子目录".equals(text(shown(disk, FragmentNetDiskContainer.class), R.id.path_blue)));
        ListView files = view(shown(disk, FragmentNetDiskContainer.class), R.id.file_list);
        waitRow(files, "计划.txt");
        assertEquals(Collections.singletonList("计划.txt"), names(files));

        // Back must pop exactly one level: the breadcrumb returns to the project name, not to
        // 我的文件.
        disk.onBackPressed();
        idle();
        assertEquals(project, text(shown(disk, FragmentNetDiskContainer.class), R.id.path_blue));
    }

    @Test
    public void departmentDisksOpenAndFollowWritable() throws Exception {
        NetDiskActivity disk = openDisk();
        String notice = unique("通知") + ".txt";
        // The notice goes into the root of department disk "1", which the test expects to find
        // once 市政府 is opened.
        put("0", notice, "会议通知".getBytes(StandardCharsets.UTF_8), "1");

        click(shown(disk, FragmentNetDiskHome.class), R.id.dept_files);
        FragDept depts = shown(disk, FragDept.class);
        ListView list = view(depts, R.id.dept_list);
        waitRow(list, "开发科");
        // containsAll only checks that these four names are among the rows, whatever else is
        // listed.
        assertTrue(names(list).containsAll(java.util.Arrays.asList("市政府", "办公室", "信息中心", "开发科")));

        tap(list, "市政府");
        FragmentNetDiskContainer city = shown(disk, FragmentNetDiskContainer.class);
        assertEquals("组织云盘", text(city, R.id.toolbar_title_tv));
        // The bottom bar is visible for 市政府, the department A belongs to, and gone for 办公室 further
        // down; the test name ties this to which disks are writable.
        assertEquals(View.VISIBLE, view(city, R.id.bottom).getVisibility());
        waitRow(view(city, R.id.file_list), notice);

        disk.onBackPressed();
        idle();
        tap(view(shown(disk, FragDept.class), R.id.dept_list), "办公室");
        FragmentNetDiskContainer office = shown(disk, FragmentNetDiskContainer.class);
        assertEquals("办公室", text(office, R.id.path_blue));
        assertEquals(View.GONE, view(office, R.id.bottom).getVisibility());
    }
}
