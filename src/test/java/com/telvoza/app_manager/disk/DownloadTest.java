/*
 * Checks a single-file download end to end. A random 200 KB file is uploaded to a fresh folder and
 * downloaded through the row menu once the storage permission is granted. The saved copy is
 * compared byte for byte and must then be the only entry in the transfer screen's downloaded list.
 * The names helper reads a RecyclerView without layout by binding each adapter position into a
 * freshly created holder.
 */
package com.telvoza.app_manager.disk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskContainer;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskTransfer;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskTransferDownloadedList;
import com.telvoza.app_manager.feature.inner.net_disk.NetDiskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** A download through OkDownload lands in the user's folder byte for byte and lists as downloaded. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends DiskBase {

    @Test
    public void aDownloadLandsInTheUsersFolderAndListsAsDownloaded() throws Exception {
        NetDiskActivity disk = openDisk();
        String base = unique("下载");
        byte[] bytes = new byte[200 * 1024];
        // Random content makes the byte comparison meaningful: any truncation or reordering of the
        // saved file would show.
        new Random().nextBytes(bytes);
        String name = unique("数据") + ".bin";
        put(folder("0", base, null), name, bytes, null);
        FragmentNetDiskContainer here = openFolder(disk, base);

        menu(view(here, R.id.file_list), name, "下载");
        // The menu's 下载 asks for WRITE_EXTERNAL_STORAGE. Robolectric shows no dialog, so the grant
        // is set on the application shadow and fed back to the activity by hand.
        ShadowActivity.PermissionsRequest asked = shadowOf(disk).getLastRequestedPermission();
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        disk.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The download is expected under the app's external files dir, in a subfolder named by A's
        // user id, e.g. <files>/1001/<name>.
        File saved = new File(disk.getExternalFilesDir(""), A_ID + "/" + name);
        // The wait ends only when no download is counted any more and the file holds all 204,800
        // bytes (200 × 1024).
        waitUntil("the download", () -> disk.getDownCounts() == 0 && saved.length() == bytes.length);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));

        click(here, R.id.toolbar_right_btn);
        FragmentNetDiskTransfer transfer = shown(disk, FragmentNetDiskTransfer.class);
        // With the download finished, the pending-download title counts 0.
        assertEquals("下载列表(0)", text(transfer, R.id.download_title));
        click(transfer, R.id.downloaded_title);
        RecyclerView done = null;
        // The downloaded list lives in a child fragment of the transfer screen, so it is found by
        // type among the child fragments; if none matches, done stays null.
        for (Fragment f : transfer.getChildFragmentManager().getFragments()) {
            if (f instanceof FragmentNetDiskTransferDownloadedList) done = f.getView().findViewById(R.id.transfer_list);
        }
        assertEquals("[" + name + "]", names(done).toString());
    }

    /**
     * Reads each item's name by creating and binding a holder per adapter position instead of
     * using laid-out children. Items are therefore counted even when nothing has been measured or
     * drawn.
     */
    @SuppressWarnings("unchecked")
    static List<String> names(RecyclerView list) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(((TextView) holder.itemView.findViewById(R.id.name)).getText().toString());
        }
        return out;
    }
}
