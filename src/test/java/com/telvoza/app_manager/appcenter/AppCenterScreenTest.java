/*
 * Drives the app centre screen against the test backend. After login it waits for the featured
 * page's two recommendation groups and the banner. It checks that tapping the first banner page
 * starts the detail screen for app 1, and that the show-all button leads to a list of two
 * categories. It then switches to the category tab, waits for the categories and the first
 * category's apps, and runs a search through the editor's search action, expecting exactly one
 * result. Each check that follows a request polls with waitUntil, since replies arrive on
 * background threads.
 */
package com.telvoza.app_manager.appcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.app_center.OpenUpActivity;
import com.telvoza.app_manager.feature.app_center.ShowAllActivity;
import com.telvoza.app_manager.feature.app_center.main.AppCenterActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app centre screen started from an intent: featured page (banner, recommendations, all apps), categories, search. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterScreenTest extends AppCenterBase {

    @Test
    public void featuredCategoriesAndSearch() throws Exception {
        login("13700001202");
        AppCenterActivity screen = start(AppCenterActivity.class, intent(AppCenterActivity.class));
        View root = root(screen);
        RecyclerView recoms = root.findViewById(R.id.sift_recycle_view);
        // The adapter can exist before data arrives, so the count of 2 shows the reply was
        // applied. Row text is checked separately because items bind later.
        waitUntil("the recommendations", () -> recoms.getAdapter() != null && recoms.getAdapter().getItemCount() == 2);
        waitUntil("the recommendation rows", () -> text(recoms, "办公必备") != null);
        Banner banner = root.findViewById(R.id.sift_banner);
        // The banner's first child is its ViewPager; waiting for its adapter makes sure a page
        // exists before the first one is clicked.
        waitUntil("the banner", () -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent ad = shadowOf(screen).getNextStartedActivity();
        assertEquals(OpenUpActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(1, ad.getIntExtra("appId", 0));
        click(root.findViewById(R.id.display_btn));
        // Robolectric only records started activities, so the recorded intent is passed to start
        // by hand to open the show-all screen.
        ListView all = start(ShowAllActivity.class, shadowOf(screen).getNextStartedActivity()).findViewById(R.id.show_all_list);
        waitUntil("every category with all its apps", () -> all.getAdapter() != null && all.getAdapter().getCount() == 2 && text(all, "通知公告") != null);

        click(text(root, "行业分类"));
        ListView categories = root.findViewById(R.id.business_category);
        waitUntil("the categories", () -> text(categories, "便民服务") != null);
        ListView apps = root.findViewById(R.id.business_content);
        waitUntil("the first category's apps", () -> text(apps, "公文流转") != null);

        EditText search = root.findViewById(R.id.search_bar);
        focus(screen, search);
        idle();
        search.setText("公积");
        // onEditorAction fires the field's action listener as the keyboard's search key would.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = root.findViewById(R.id.search_result_list);
        waitUntil("the search result", () -> text(found, "公积金查询") != null);
        assertEquals(1, found.getAdapter().getCount());
    }
}
