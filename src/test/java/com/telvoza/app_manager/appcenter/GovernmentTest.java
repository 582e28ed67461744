/*
 * Covers the government services screens. The first test starts the public-app centre with type 6
 * and waits for the theme grid, then switches to departments and taps one. It checks that the
 * started intent carries theme D01 and type 3, and starts the matter list from that intent. There
 * the first matter opens an in-place detail with its time limit, and the materials tab lists one
 * row. The second test searches by keyword: an empty search is refused with a toast, a real one
 * lists matters, and backing out shows the search layout with the keyword in its numbered history.
 */
package com.telvoza.app_manager.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.app_center.PublicAppActivity;
import com.telvoza.app_manager.feature.app_center.government.GovernmentSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Government services: themes and departments, the matters of one, a matter's detail, keyword search with history. */
@RunWith(RobolectricTestRunner.class)
public class GovernmentTest extends AppCenterBase {

    @Test
    public void departmentMattersAndDetail() throws Exception {
        PublicAppActivity centre = start(PublicAppActivity.class, intent(PublicAppActivity.class).putExtra("type", 6));
        View root = root(centre);
        GridView themes = root.findViewById(R.id.government_list_all);
        waitUntil("the person themes", () -> text(themes, "户籍办理") != null);
        // Some lists load twice; settling lets the later theme reply land before the department
        // tab is opened.
        settle();
        click(root.findViewById(R.id.tv_government_dept));
        ListView depts = root.findViewById(R.id.government_list_dept);
        waitUntil("the departments", () -> text(depts, "公安局") != null);
        View police = row(text(depts, "公安局"));
        // The position passed is the row's child index, which equals its adapter position only
        // while the list is not scrolled.
        depts.performItemClick(police, depts.indexOfChild(police), 0);
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals("D01", next.getStringExtra("themeId"));
        assertEquals(3, next.getIntExtra("typeId", -1));

        GovernmentSearchActivity matters = start(GovernmentSearchActivity.class, next);
        View list = root(matters);
        waitUntil("the department's matters", () -> text(list, "户口迁入登记") != null);
        assertEquals("公安局", textOf(list, R.id.toolbar_title_tv));
        ListView rows = list.findViewById(R.id.list);
        View first = row(text(list, "户口迁入登记"));
        rows.performItemClick(first, rows.indexOfChild(first), 0);
        idle();
        waitUntil("the matter's detail", () -> text(list, "符合落户条件的人员") != null);
        assertEquals("20个工作日", textOf(list, R.id.tv_legaltime));
        click(list.findViewById(R.id.tv_apply_stuff));
        ListView materials = list.findViewById(R.id.apply_list);
        // Materials are counted as laid-out children, so exactly one child means one material row.
        waitUntil("the materials", () -> materials.getChildCount() == 1);
        assertTrue(textOf(materials.getChildAt(0), R.id.tv_materialname).startsWith("居民身份证"));
        assertEquals("复印件1份,原件1份", textOf(materials.getChildAt(0), R.id.tv_materialrequirement));
    }

    @Test
    public void keywordSearchKeepsHistory() throws Exception {
        GovernmentSearchActivity search = start(GovernmentSearchActivity.class, intent(GovernmentSearchActivity.class));
        View root = root(search);
        EditText key = root.findViewById(R.id.search_edit);
        focus(search, key);
        // The field is still empty here, so the search is refused with a toast.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals("请输入关键字", toast());
        key.setText("企业");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("the matters found", () -> text(root, "企业设立登记") != null);
        // The left toolbar button leaves the results and shows the search layout, where the
        // keyword now appears as a numbered history entry.
        click(root.findViewById(R.id.toolbar_left_btn));
        waitUntil("the history", () -> text(root, "1、企业") != null);
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_search).getVisibility());
    }
}
