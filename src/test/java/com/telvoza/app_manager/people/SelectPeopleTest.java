/*
 * Exercises the people-picker activity, which collects users into a selected list on its home
 * fragment and hands them back as a serializable list of beans under the ids extra. Users are
 * added either by ticking departments or members while walking the organisation tree, or by
 * picking friends from the contacts list. Each child page's confirm returns to the home fragment,
 * and the home toolbar button ends the activity with RESULT_OK. The intent extras selects,
 * isSingleMode and isChoosableSelf preload choices, restrict the pick to one person, and show or
 * hide the choose-yourself row.
 */
package com.telvoza.app_manager.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.custom_view.select_people_widget.ActivitySelectPeopleWidget;
import com.telvoza.app_manager.custom_view.select_people_widget.SelectPersonContainerBean.UserListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The people picker, from the organisation tree and from the friends list. */
@RunWith(RobolectricTestRunner.class)
public class SelectPeopleTest extends PeopleBase {

    /**
     * Only the target class is set on the caller's intent, so any extras placed on it before the
     * call still reach the activity.
     */
    private ActivitySelectPeopleWidget picker(Intent intent) {
        ActivitySelectPeopleWidget activity = Robolectric.buildActivity(ActivitySelectPeopleWidget.class,
                intent.setClass(app(), ActivitySelectPeopleWidget.class)).setup().get();
        idle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static List<String> returnedNames(Activity activity) {
        // A result is read only after the code is checked as RESULT_OK, so a picker that closed
        // without confirming fails here rather than on a missing extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<String> names = new ArrayList<>();
        // The ids extra holds a list of UserListBean; only the real names are kept, which makes
        // the assertions independent of list order and ids.
        for (UserListBean u : (List<UserListBean>) shadowOf(activity).getResultIntent().getSerializableExtra("ids")) {
            names.add(u.getRealName());
        }
        return names;
    }

    @Test
    public void ticksDepartmentAndMemberFromTheTree() throws Exception {
        TestSupport.login("13800000001", "abc123");
        ActivitySelectPeopleWidget activity = picker(new Intent());
        Fragment home = frag(activity, "fragSelectPersonHome");
        // Confirming with nothing selected shows a prompt and keeps the picker open.
        click(home, R.id.toolbar_right_tv);
        assertTrue(dialogMessage().contains("请选择人员"));
        assertFalse(activity.isFinishing());

        click(home, R.id.organize);
        Fragment top = frag(activity, "FragSelectOrganize");
        ListView depts = view(top, R.id.list);
        waitUntil("top departments", () -> depts.getAdapter().getCount() == 1);
        clickRow(depts, 0);
        Fragment level = frag(activity, "fragSelectOrganizeContainer_市政府");
        ListView sub = view(level, R.id.dept_list);
        ListView members = view(level, R.id.member_list);
        // Both lists are awaited together because ticking needs the department rows and the member
        // row alike.
        waitUntil("level 市政府", () -> sub.getAdapter().getCount() == 2 && members.getAdapter().getCount() == 1);
        ((CheckBox) row(sub, indexOf(sub, R.id.title, "信息中心（2）")).findViewById(R.id.dept_checkbox)).setChecked(true);
        // Ticking a department adds all of its people to the activity's selection, in this case
        // two, before anything else is ticked.
        waitUntil("department's people", () -> activity.getHasSelecteds().size() == 2);
        ((CheckBox) row(members, 0).findViewById(R.id.mem_checkbox)).setChecked(true);
        // The member checkbox stays ticked after the change has been processed, and the hint adds
        // it to the department's two, giving 3.
        idle();
        assertTrue(((CheckBox) row(members, 0).findViewById(R.id.mem_checkbox)).isChecked());
        assertEquals("已选择：3人", ((TextView) view(level, R.id.hint)).getText().toString());

        // The level's confirm returns to the home fragment, where the three picks are listed.
        click(level, R.id.confirm);
        assertTrue(home.isVisible());
        assertEquals(3, ((ListView) view(home, R.id.selected_list)).getAdapter().getCount());
        // A second press of the home toolbar button, now with a selection, finishes the activity
        // with the result.
        click(home, R.id.toolbar_right_tv);
        assertTrue(activity.isFinishing());
        List<String> names = returnedNames(activity);
        assertEquals(3, names.size());
        assertTrue(names.contains("张伟") && names.contains("王强") && names.contains("刘洋"));
    }

    @Test
    public void picksFriendsOnTopOfThoseAlreadyChosen() throws Exception {
        TestSupport.login("13800000001", "abc123");
        // One user marked as checked is passed in through selects, so the home list starts with
        // one entry before anything is picked.
        ArrayList<UserListBean> selects = new ArrayList<>();
        UserListBean chosen = new UserListBean();
        chosen.setId("1003");
        chosen.setRealName("王强");
        chosen.setChecked(true);
        selects.add(chosen);
        // The preset list travels as a serializable extra on the intent the picker is built from.
        ActivitySelectPeopleWidget activity = picker(new Intent().putExtra("selects", selects));
        Fragment home = frag(activity, "fragSelectPersonHome");
        assertEquals(1, ((ListView) view(home, R.id.selected_list)).getAdapter().getCount());

        click(home, R.id.contact);
        Fragment friends = frag(activity, "fragSelectContacts");
        ListView list = view(friends, R.id.contact_list);
        waitUntil("friends", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 2);
        // The friends page demands a new pick even though one user is already selected on the home
        // page.
        click(friends, R.id.toolbar_right_tv);
        assertTrue(dialogMessage().contains("请选择"));
        View lina = row(list, indexOf(list, R.id.contact_item_name_tv, "李娜"));
        // The click goes to the row's inner contact layout, which toggles the friend; the toolbar
        // confirm then merges it with the preset user, giving two.
        lina.findViewById(R.id.contact_layout).performClick();
        click(friends, R.id.toolbar_right_tv);

        assertTrue(home.isVisible());
        assertEquals(2, ((ListView) view(home, R.id.selected_list)).getAdapter().getCount());
        click(home, R.id.toolbar_right_tv);
        List<String> names = returnedNames(activity);
        assertEquals(2, names.size());
        assertTrue(names.contains("王强") && names.contains("李娜"));
    }

    @Test
    public void singleModeMayChooseOneself() throws Exception {
        TestSupport.login("13800000001", "abc123");
        // Single mode with choosing oneself allowed shows the self row on the home page.
        ActivitySelectPeopleWidget activity = picker(new Intent().putExtra("isSingleMode", true).putExtra("isChoosableSelf", true));
        Fragment home = frag(activity, "fragSelectPersonHome");
        assertEquals(View.VISIBLE, view(home, R.id.self_layout).getVisibility());
        // Tapping the self row confirms at once: the result carries one name and a curDeptId extra
        // with no further button press.
        click(home, R.id.self_layout);
        List<String> names = returnedNames(activity);
        assertEquals(1, names.size());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("curDeptId"));
    }

    @Test
    public void singleModePicksOneMemberAndItsDepartment() throws Exception {
        TestSupport.login("13800000001", "abc123");
        // With choosing oneself not allowed, the self row is gone.
        ActivitySelectPeopleWidget activity = picker(new Intent().putExtra("isSingleMode", true).putExtra("isChoosableSelf", false));
        Fragment home = frag(activity, "fragSelectPersonHome");
        assertEquals(View.GONE, view(home, R.id.self_layout).getVisibility());
        click(home, R.id.organize);
        ListView depts = view(frag(activity, "FragSelectOrganize"), R.id.list);
        waitUntil("top departments", () -> depts.getAdapter().getCount() == 1);
        clickRow(depts, 0);
        Fragment level = frag(activity, "fragSelectOrganizeContainer_市政府");
        ListView sub = view(level, R.id.dept_list);
        waitUntil("level 市政府", () -> sub.getAdapter().getCount() == 2);
        // The down layout opens the sub-department instead of ticking it, moving to its own
        // fragment tag.
        row(sub, indexOf(sub, R.id.title, "办公室（2）")).findViewById(R.id.down_layout).performClick();
        Fragment office = frag(activity, "fragSelectOrganizeContainer_办公室");
        ListView members = view(office, R.id.member_list);
        waitUntil("office members", () -> members.getAdapter() != null && members.getAdapter().getCount() == 2);
        // In single mode, tapping the member's row layout picks that member.
        row(members, indexOf(members, R.id.name, "李娜")).findViewById(R.id.mem_layout).performClick();
        click(office, R.id.confirm);
        click(frag(activity, "fragSelectPersonHome"), R.id.toolbar_right_tv);
        assertEquals("[李娜]", returnedNames(activity).toString());
        // Beyond the single name, the result names the department the pick came from in curDeptId,
        // here "2".
        assertEquals("2", shadowOf(activity).getResultIntent().getStringExtra("curDeptId"));
    }
}
