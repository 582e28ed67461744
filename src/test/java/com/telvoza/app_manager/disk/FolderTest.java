/*
 * Exercises folder management through the disk screens and confirms each result on the backend.
 * The new-folder form must reject an empty name and one with a slash before creating 资料. A file's
 * rename form shows its name without the extension and keeps .txt on save. The file is then moved
 * into a subfolder, and that subfolder is deleted. After each UI step the test waits for the list
 * to change, then queries list() for the folder to confirm the server state.
 */
package com.telvoza.app_manager.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.ListView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskContainer;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskNewFolder;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskRemove;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskRename;
import com.telvoza.app_manager.feature.inner.net_disk.NetDiskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** New folder (its name checked), rename keeping the extension, move, delete. */
@RunWith(RobolectricTestRunner.class)
public class FolderTest extends DiskBase {

    @Test
    public void newFolderChecksItsName() throws Exception {
        NetDiskActivity disk = openDisk();
        String base = unique("新建");
        String baseId = folder("0", base, null);
        FragmentNetDiskContainer here = openFolder(disk, base);

        click(here, R.id.new_folder);
        FragmentNetDiskNewFolder neu = shown(disk, FragmentNetDiskNewFolder.class);
        // Saving with the field still empty must give the empty-name message and create nothing.
        click(neu, R.id.toolbar_right_tv);
        assertEquals("! 文件夹名不能为空", dialogMessage());
        ((EditText) view(neu, R.id.remark)).setText("a/b");
        // a/b contains a slash, which the form treats as a special character.
        click(neu, R.id.toolbar_right_tv);
        assertEquals("! 文件夹名不能包含特殊字符", dialogMessage());
        ((EditText) view(neu, R.id.remark)).setText("资料");
        click(neu, R.id.toolbar_right_tv);

        waitRow(view(shown(disk, FragmentNetDiskContainer.class), R.id.file_list), "资料");
        // The backend row's type field tells a folder from a file, so this confirms 资料 was created
        // as a folder in base.
        assertEquals("folder", row(list(baseId), "资料").getString("type"));
    }

    @Test
    public void renameKeepsTheExtensionThenMoveAndDelete() throws Exception {
        NetDiskActivity disk = openDisk();
        String base = unique("整理");
        String baseId = folder("0", base, null);
        String archiveId = folder(baseId, "归档", null);
        put(baseId, "报告.txt", "正文".getBytes(StandardCharsets.UTF_8), null);
        FragmentNetDiskContainer here = openFolder(disk, base);
        ListView files = view(here, R.id.file_list);

        menu(files, "报告.txt", "重命名");
        FragmentNetDiskRename rename = shown(disk, FragmentNetDiskRename.class);
        // The field shows only 报告; saving 总结 yields the row 总结.txt, so the extension is
        // reattached.
        assertEquals("报告", ((EditText) view(rename, R.id.remark)).getText().toString());
        ((EditText) view(rename, R.id.remark)).setText("总结");
        click(rename, R.id.toolbar_right_tv);
        waitRow(files, "总结.txt");

        menu(files, "总结.txt", "移动");
        FragmentNetDiskRemove move = shown(disk, FragmentNetDiskRemove.class);
        // The move picker is walked from the level that lists base, into base and then into 归档. 归档
        // holds no folders, so its empty list confirms it is open.
        tap(view(move, R.id.folder_list), base);
        tap(view(move, R.id.folder_list), "归档");
        waitUntil("归档 opened", () -> names(view(move, R.id.folder_list)).isEmpty());
        click(move, R.id.remove_this_folder);
        // here.isVisible() confirms the picker closed and the folder view is back before the row's
        // absence is checked.
        waitUntil("moved", () -> here.isVisible() && !names(files).contains("总结.txt"));
        assertNotNull(row(list(archiveId), "总结.txt"));

        // Deletes 归档 while it still holds the moved 总结.txt; after confirming, the backend must no
        // longer list it in base.
        menu(files, "归档", "删除");
        clickInDialog("确定");
        waitUntil("deleted", () -> !names(files).contains("归档"));
        assertNull(row(list(baseId), "归档"));
    }
}
