/*
 * Checks uploads started from the open folder through the 文件 option. The storage permission is
 * granted by hand, the file is picked in LFilePicker, and the upload runs through ServiceTransfer.
 * Watcher records the upload tab's count title and row names on each non-progress
 * transfer_list_upload event. This lets the test see the file listed while sending and the list
 * empty once done, and the uploaded bytes are then fetched from the backend and compared. A second
 * test makes a 101 MB file by length alone and expects a refusal toast, with nothing queued or
 * stored.
 */
package com.telvoza.app_manager.disk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskContainer;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskTransfer;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskTransferUpList;
import com.telvoza.app_manager.feature.inner.net_disk.NetDiskActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Files picked with LFilePicker upload through ServiceTransfer into the open folder and pass through the transfer list. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends DiskBase {

    /** What the upload tab showed when each transfer event came. */
    public static class Watcher {
        /**
         * One entry per event: the event name, the upload title and the row names, e.g.
         * "transfer_list_upload 上传列表(1) [name]".
         */
        final List<String> seen = new ArrayList<>();
        /**
         * Must be set before the watcher is registered, since on() reads this screen's views.
         */
        FragmentNetDiskTransfer transfer;

        /**
         * Events ending in progress are skipped, so a single upload yields just a start entry and
         * a done entry.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(OperaEvent e) {
            if (!e.getOpera().startsWith("transfer_list_upload") || e.getOpera().endsWith("progress")) return;
            ListView up = null;
            // The upload list is found by type among the transfer screen's child fragments; if
            // none matches, up stays null.
            for (Fragment f : transfer.getChildFragmentManager().getFragments()) {
                if (f instanceof FragmentNetDiskTransferUpList) up = f.getView().findViewById(R.id.transfer_list);
            }
            seen.add(e.getOpera() + " " + ((TextView) transfer.getView().findViewById(R.id.upload_title)).getText() + " " + names(up));
        }
    }

    /** Asks for the upload (menu item 文件) and grants the storage permission as the user would. */
    static void chooseFiles(NetDiskActivity disk, FragmentNetDiskContainer here) {
        click(here, R.id.upload_file);
        clickInDialog("文件");
        // The 文件 choice makes the permission request. Once the grant is returned, the activity
        // starts LFilePicker for a result, which pickFile later takes from the shadow.
        ShadowActivity.PermissionsRequest asked = shadowOf(disk).getLastRequestedPermission();
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        disk.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
    }

    @Test
    public void aPickedFileUploadsIntoTheOpenFolderThroughTheTransferList() throws Exception {
        NetDiskActivity disk = openDisk();
        String base = unique("上传");
        String baseId = folder("0", base, null);
        folder(baseId, "内层", null);
        FragmentNetDiskContainer here = openFolder(disk, base);
        // Entering 内层 and backing out before uploading checks that the upload targets base, the
        // folder shown again, and not the one last visited.
        tap(view(here, R.id.file_list), "内层");
        waitUntil("内层", () -> "内层".equals(text(shown(disk, FragmentNetDiskContainer.class), R.id.path_blue)));
        disk.onBackPressed();
        idle();
        byte[] bytes = ("季度计划 " + base).getBytes(StandardCharsets.UTF_8);
        File local = localFile(null, unique("plan") + ".txt", bytes);

        chooseFiles(disk, here);
        click(here, R.id.toolbar_right_btn);
        Watcher watcher = new Watcher();
        watcher.transfer = shown(disk, FragmentNetDiskTransfer.class);
        // Selects the upload tab, so its list fragment is the one the watcher reads when events
        // arrive.
        click(watcher.transfer, R.id.upload_title);
        // Registered only around the pick and removed in finally, so a timed-out wait does not
        // leave the watcher on the default bus for later tests.
        EventBus.getDefault().register(watcher);
        try {
            pickFile(disk, local);
            waitUntil("uploaded", () -> watcher.seen.size() == 2);
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
        assertEquals("transfer_list_upload 上传列表(1) [" + local.getName() + "]", watcher.seen.get(0));
        assertEquals("transfer_list_upload_done 上传列表(0) []", watcher.seen.get(1));

        disk.onBackPressed();
        idle();
        waitRow(view(here, R.id.file_list), local.getName());
        // The id comes from the backend listing of base, which shows the file landed in base
        // rather than 内层.
        String id = row(list(baseId), local.getName()).getString("id");
        Request get = new Request.Builder().url(App.getInstance().getIP() + "/clouddisk/disk/downloadSingleFile?id=" + id).build();
        // Fetches the stored file by id straight through OkHttp; it must equal the local bytes.
        assertArrayEquals(bytes, new OkHttpClient().newCall(get).execute().body().bytes());
    }

    @Test
    public void aFileLargerThanTheFreeSpaceIsRefusedBeforeSending() throws Exception {
        NetDiskActivity disk = openDisk();
        String base = unique("超限");
        String baseId = folder("0", base, null);
        FragmentNetDiskContainer here = openFolder(disk, base);
        File big = localFile(null, unique("big") + ".bin", new byte[0]);
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            // 101 × 1024 × 1024 = 105,906,176 bytes; only the length is set and no data is
            // written.
            f.setLength(101L * 1024 * 1024);
        }

        chooseFiles(disk, here);
        pickFile(disk, big);
        waitUntil("the refusal", () -> "文件超过剩余空间大小，无法上传".equals(ShadowToast.getTextOfLatestToast()));
        // Nothing reaches the upload list and the backend folder has no such row, so the refusal
        // comes before any transfer starts.
        assertEquals(0, disk.getUpFiles().size());
        assertNull(row(list(baseId), big.getName()));
        big.delete();
    }
}
