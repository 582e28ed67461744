/*
 * Checks the search screen on the personal disk and on a department disk. The search helper types
 * a key, fires the IME search action on the focused field and returns the result list. On the
 * personal disk, a file result must open a preview carrying its name and id, and a delete from the
 * results must refresh them. A folder result must open in the container. A department search must
 * pass that department's id to the preview.
 */
package com.telvoza.app_manager.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.inner.net_disk.FragDept;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskContainer;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskHome;
import com.telvoza.app_manager.feature.inner.net_disk.FragmentNetDiskSearch;
import com.telvoza.app_manager.feature.inner.net_disk.NetDiskActivity;
import com.telvoza.app_manager.feature.inner.net_disk.PreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Search the personal or a department disk; a folder result opens it, a file previews. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends DiskBase {

    static ListView search(NetDiskActivity disk, String key) throws Exception {
        FragmentNetDiskSearch search = shown(disk, FragmentNetDiskSearch.class);
        EditText edit = view(search, R.id.search_edit);
        edit.setText(key);
        // The field gets focus both on the view and on the activity shadow, as it would from a
        // real keyboard, before the search action is sent.
        edit.requestFocus();
        shadowOf(disk).setCurrentFocus(edit);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return view(search, R.id.search_result);
    }

    @Test
    public void personalResultsOpenFoldersAndPreviewFiles() throws Exception {
        NetDiskActivity disk = openDisk();
        String key = unique("季度");
        // The matching folder sits two levels below the root, so finding it and its files shows
        // the search reaches nested content.
        String found = folder(folder("0", unique("年度"), null), key + "资料", null);
        put(found, key + "汇总.txt", "汇总".getBytes(StandardCharsets.UTF_8), null);
        put(found, key + "草稿.txt", "草稿".getBytes(StandardCharsets.UTF_8), null);

        click(shown(disk, FragmentNetDiskHome.class), R.id.search);
        ListView results = search(disk, key);
        tap(results, key + "汇总.txt");
        // getNextStartedActivity returns the intent the tap started; its class and its name and id
        // extras must match the backend row.
        Intent preview = shadowOf(disk).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(key + "汇总.txt", preview.getStringExtra("name"));
        // The id extra is read as an int with -1 as default, so a missing extra fails the
        // comparison.
        assertEquals(row(list(found), key + "汇总.txt").getIntValue("id"), preview.getIntExtra("id", -1));

        menu(results, key + "草稿.txt", "删除");
        clickInDialog("确定");
        // After the delete the results refresh: of the three matches (the folder and its two
        // files), two remain, without 草稿.
        waitUntil("the search again", () -> names(results).size() == 2 && !names(results).contains(key + "草稿.txt"));
        assertNull(row(list(found), key + "草稿.txt"));

        tap(results, key + "资料");
        FragmentNetDiskContainer folder = shown(disk, FragmentNetDiskContainer.class);
        assertEquals(key + "资料", text(folder, R.id.path_blue));
        ListView files = view(folder, R.id.file_list);
        waitRow(files, key + "汇总.txt");
        // Inside the folder only 汇总 is left, so the folder view agrees with the deleted search
        // result.
        assertEquals(Collections.singletonList(key + "汇总.txt"), names(files));
    }

    @Test
    public void aDepartmentSearchPreviewsFromThatDepartment() throws Exception {
        NetDiskActivity disk = openDisk();
        String key = unique("公文");
        // The file goes into the root of department disk "1", the disk opened below as 市政府.
        put("0", key + ".txt", "公文".getBytes(StandardCharsets.UTF_8), "1");

        click(shown(disk, FragmentNetDiskHome.class), R.id.dept_files);
        tap(view(shown(disk, FragDept.class), R.id.dept_list), "市政府");
        click(shown(disk, FragmentNetDiskContainer.class), R.id.search);
        tap(search(disk, key), key + ".txt");
        Intent preview = shadowOf(disk).getNextStartedActivity();
        // The department preview must carry deptId "1", not only the file name.
        assertEquals("1", preview.getStringExtra("deptId"));
        assertEquals(key + ".txt", preview.getStringExtra("name"));
    }
}
