/*
 * Checks the disk home screen against the backend. The size label must read
 * usedSizeStr/totalSizeStr exactly as getStatus returns them, and the department entry must be
 * visible. my_files must open a container titled 云盘 at the 我的文件 breadcrumb.
 */
package com.telvoza.app_manager.disk;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskContainer;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskHome;
import com.telvoza.app_manager.feature.inner.net_disk.NetDiskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The disk's home shows my files with used/total and the department entry. */
@RunWith(RobolectricTestRunner.class)
public class DiskHomeTest extends DiskBase {

    @Test
    public void statusShowsTheEntriesAndUsedOfTotal() throws Exception {
        TestSupport.login(A, "abc123");
        // The 3000-byte upload happens before openDisk, so the status the home screen loads
        // already counts it.
        put("0", unique("占用") + ".bin", new byte[3000], null);
        NetDiskActivity disk = openDisk();
        FragmentNetDiskHome home = shown(disk, FragmentNetDiskHome.class);
        // The expected text is built from the same status call rather than fixed numbers, so the
        // check holds however much A already stores.
        JSONObject status = (JSONObject) api("POST", "/clouddisk/diskmanage/getStatus", "{}");
        assertEquals(status.getString("usedSizeStr") + "/" + status.getString("totalSizeStr"), text(home, R.id.size));
        assertEquals(View.VISIBLE, view(home, R.id.dept_files).getVisibility());

        click(home, R.id.my_files);
        FragmentNetDiskContainer mine = shown(disk, FragmentNetDiskContainer.class);
        assertEquals("云盘", text(mine, R.id.toolbar_title_tv));
        assertEquals("我的文件", text(mine, R.id.path_blue));
    }
}
