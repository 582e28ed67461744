/*
 * Exercises the app centre as a tab of the main screen. openTab starts MainActivity, taps the tab
 * and waits until two known categories are listed. Each test then finds rows by their visible text
 * and the item_contrl control in the same row, whose label shows the app's state for the current
 * account. The cases are: adding a free app and then seeing it marked added in the category's full
 * list; filtering by a recommendation from the spinner as a visitor; a paying admin getting a
 * dialog instead of a screen; and the add-app screen closing from its back button.
 */
package com.telvoza.app_manager.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.TestSupport;
import com.telvoza.app_manager.feature.app_center.HomeAddAppActivity;
import com.telvoza.app_manager.feature.app_center.ShowAllActivityCopy;
import com.telvoza.app_manager.feature.main_layout.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 1 and 8: the app centre tab (categories, a recommendation, "more", adding a free app) and home's "add app" screen. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterTabTest extends AppCenterBase {

    private View openTab() throws Exception {
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        click(appTab(main));
        View root = root(main);
        // Both category names must show, which needs the tab's list reply to have been bound.
        waitUntil("the categories", () -> text(root, "政务办公") != null && text(root, "便民服务") != null);
        return root;
    }

    @Test
    public void addsFreeAppAndOpensWholeCategory() throws Exception {
        login("13700001201");
        View root = openTab();
        // row() climbs from the app's name to its list row, so the control found belongs to that
        // app and not to another row.
        TextView add = row(text(root, "公文流转")).findViewById(R.id.item_contrl);
        assertEquals("添加", add.getText().toString());
        assertEquals("申请开通", ((TextView) row(text(root, "数据中台")).findViewById(R.id.item_contrl)).getText().toString());
        click(add);
        // The label changes only after the backend answers, so it is polled rather than asserted
        // right after the click.
        waitUntil("the app added", () -> "已添加".contentEquals(add.getText()));

        View more = row(text(root, "政务办公")).findViewById(R.id.tv_item_more);
        assertEquals(View.VISIBLE, more.getVisibility());
        click(more);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(ShowAllActivityCopy.class.getName(), next.getComponent().getClassName());
        // classifyId travels as a String extra; here it is category 1.
        assertEquals("1", next.getStringExtra("classifyId"));
        View all = root(start(ShowAllActivityCopy.class, next));
        waitUntil("the whole category", () -> text(all, "通知公告") != null);
        // The full-list screen loads its own copy of the data, so seeing the label here shows the
        // add earlier in this test was stored by the backend.
        assertEquals("已添加", ((TextView) row(text(all, "公文流转")).findViewById(R.id.item_contrl)).getText().toString());
    }

    @Test
    public void spinnerShowsOneRecommendation() throws Exception {
        // No login here, so the test runs as a visitor.
        View root = openTab();
        View spinner = root.findViewById(R.id.spinner);
        waitUntil("the recommendations", () -> "全部应用".contentEquals(((TextView) spinner).getText()));
        click(spinner);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ListView choices = (ListView) popup.getContentView();
        // The loop keeps the last matching index; at stays -1 if the choice is missing.
        int at = -1;
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if ("办公必备".equals(String.valueOf(choices.getAdapter().getItem(i)))) {
                at = i;
            }
        }
        choices.performItemClick(null, at, at);
        // Filtering shows the recommendation's apps and hides the category headings, so a
        // heading's absence proves the list was replaced rather than extended.
        waitUntil("the recommended apps", () -> text(root, "数据中台") != null && text(root, "政务办公") == null);
        assertTrue(text(root, "会议室预订") != null);
        assertEquals(View.GONE, root.findViewById(R.id.empty).getVisibility());
        // A visitor has no user info to apply with, so the apply button opens nothing.
        TextView apply = row(text(root, "数据中台")).findViewById(R.id.item_contrl);
        assertEquals("申请开通", apply.getText().toString());
        click(apply);
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void payAdminIsSentToPayOnPc() throws Exception {
        login("13800000001");
        View root = openTab();
        TextView pay = row(text(root, "违章查询")).findViewById(R.id.item_contrl);
        assertEquals("付费开通", pay.getText().toString());
        click(pay);
        // The pay control shows an alert whose message is read back here.
        assertTrue(dialogMessage().contains("请您前往PC端进行支付"));
    }

    @Test
    public void homeAddAppShowsBackAndCloses() throws Exception {
        HomeAddAppActivity screen = start(HomeAddAppActivity.class, intent(HomeAddAppActivity.class));
        View back = root(screen).findViewById(R.id.toolbar_left_btn);
        assertEquals(View.VISIBLE, back.getVisibility());
        waitUntil("the categories", () -> text(root(screen), "便民服务") != null);
        click(back);
        // isFinishing confirms the back button finished this screen.
        assertTrue(screen.isFinishing());
    }
}
