/*
 * Robolectric tests, run on a fixed 360x640dp xhdpi screen, for the home tab and the
 * public-service tab. Each test opens a tab through HomeBase.tab, which also sets the inherited
 * main field. It waits for the tab's lists and pager to fill, clicks a banner page, notice, news
 * row or app tile, and checks the class and extras of the next intent that is started. Tests that
 * need a logged-in user call login before opening the tab. The logged-out test instead feeds the
 * login screen's result back to main through its shadow, so the click that was waiting can go on.
 * Grid tiles are found by app name through position, not by a fixed index.
 */
package com.telvoza.app_manager.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.data.model.bean.AppBean;
import com.telvoza.app_manager.feature.app_center.OpenUpActivity;
import com.telvoza.app_manager.feature.app_center.PublicAppActivity;
import com.telvoza.app_manager.feature.app_container.AppContainerActivity;
import com.telvoza.app_manager.feature.inner.data_visual.DataVisualActivity;
import com.telvoza.app_manager.feature.main_layout.HomeFragment;
import com.telvoza.app_manager.feature.message.MsgDetailActivity;
import com.telvoza.app_manager.feature.public_service.PublicServiceMainFragment;
import com.telvoza.app_manager.feature.user_manager.UserManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home and public-service tabs open the app's parts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTabTest extends HomeBase {

    /**
     * Scans the adapter from index 0 and returns the first index whose AppBean name equals name.
     * The cast assumes every item in the grid is an AppBean. A missing name fails the test with
     * "no <name>" instead of returning -1, so the test never taps a wrong row.
     */
    private static int position(AdapterView<?> grid, String name) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((AppBean) grid.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** Banner, notice marquee and news each open their screen. */
    @Test
    public void bannerNoticesAndNewsOpenTheirScreens() throws Exception {
        View v = tab("首页", HomeFragment.class).getView();
        ViewPager pager = (ViewPager) ((ViewGroup) v.findViewById(R.id.home_banner)).getChildAt(0);
        ViewGroup marquee = v.findViewById(R.id.news);
        AdapterView<?> news = v.findViewById(R.id.mews_list);
        // The wait needs the exact counts of the seeded home data: 2 banner pages, 2 marquee
        // children and 3 news rows. If the seed changes, this wait fails before any click is made.
        waitUntil("home data", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2
                && marquee.getChildCount() == 2 && news.getAdapter() != null && news.getAdapter().getCount() == 3);

        // The first banner page opens a URL, so only its appUrl extra is checked. The second page
        // points to an app and must give an OpenUpActivity intent with appId 1.
        click(pager.getChildAt(0));
        assertEquals("https://apps.example.com/news/smart-city", next().getStringExtra("appUrl"));
        // Moves the pager to page 1 and idles before clicking that page's view.
        pager.setCurrentItem(1);
        idle();
        click(pager.getChildAt(1));
        Intent detail = next();
        assertEquals(OpenUpActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("appId", 0));

        click(marquee.getChildAt(0));
        // The notice intent is started as a real MsgDetailActivity, so the test can wait for the
        // notice title to be loaded into its msg_title view.
        MsgDetailActivity notice = start(next(), MsgDetailActivity.class);
        waitUntil("notice", () -> text(notice.getWindow().getDecorView(), R.id.msg_title).equals("系统将于周六凌晨维护"));

        clickRow(news, 0);
        Intent article = next();
        assertEquals(AppContainerActivity.class.getName(), article.getComponent().getClassName());
        // News row 0 opens the web container at the App instance's web-app URL suffix with the
        // relative path news/2 appended.
        assertEquals(App.getInstance().getWebAppUrlSuffix() + "news/2", article.getStringExtra("appUrl"));
    }

    /** A tile tapped while logged out asks for login first, then lands where it pointed. */
    @Test
    public void tileWhileLoggedOutAsksForLoginThenOpens() throws Exception {
        // While logged out, tile 0 first starts UserManagerActivity instead of its target. After
        // the login, feeding that screen's result back makes the tile go on to PublicAppActivity
        // with type 0.
        HomeFragment home = tab("首页", HomeFragment.class);
        AdapterView<?> tiles = home.getView().findViewById(R.id.public_gv);
        clickRow(tiles, 0);
        Intent ask = next();
        assertEquals(UserManagerActivity.class.getName(), ask.getComponent().getClassName());
        login("13800000001");
        // UserManagerActivity itself is never run. Its result (code 1, no data) is delivered
        // straight to main, and the idle that follows lets the waiting navigation start its next
        // activity.
        shadowOf(main).receiveResult(ask, 1, null);
        idle();
        Intent tasks = next();
        assertEquals(PublicAppActivity.class.getName(), tasks.getComponent().getClassName());
        assertEquals(0, tasks.getIntExtra("type", -1));

        // Writing -1 to login_state in the user_manager preferences and resuming main makes the
        // approval button ask for login again, as the UserManagerActivity intent shows. Writing 0
        // back before delivering the result lets it open the web container at the bare URL suffix.
        SharedPreferences user = main.getSharedPreferences("user_manager", Context.MODE_PRIVATE);
        user.edit().putInt("login_state", -1).commit();
        resume(main);
        click(home.getView().findViewById(R.id.shenpi));
        Intent askApproval = next();
        assertEquals(UserManagerActivity.class.getName(), askApproval.getComponent().getClassName());
        user.edit().putInt("login_state", 0).commit();
        shadowOf(main).receiveResult(askApproval, 1, null);
        idle();
        assertEquals(App.getInstance().getWebAppUrlSuffix(), next().getStringExtra("appUrl"));
    }

    /** My apps open in the web container, a partner app not installed opens its download page. */
    @Test
    public void commonAppsOpenWebAppsAndPartnerDownloads() throws Exception {
        login("13800000001");
        AdapterView<?> grid = tab("首页", HomeFragment.class).getView().findViewById(R.id.common_gv);
        // The test treats the grid as loaded only once it holds more than 14 entries.
        waitUntil("common apps", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 14);
        clickRow(grid, position(grid, "公文流转"));
        Intent web = next();
        assertEquals(AppContainerActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://apps.example.com/docflow/", web.getStringExtra("appUrl"));
        // This partner app is not installed in the test environment, so its tile gives an
        // ACTION_VIEW intent with a download page as its data, not a container intent.
        clickRow(grid, position(grid, "支付宝"));
        Intent download = next();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://mobile.alipay.com/index.htm", download.getDataString());
    }

    /** The public-service tab's banner, fixed entries and app grid. */
    @Test
    public void publicServiceTabEntriesAndGrid() throws Exception {
        login("13800000001");
        View v = tab("服务", PublicServiceMainFragment.class).getView();
        ViewPager pager = (ViewPager) ((ViewGroup) v.findViewById(R.id.home_banner)).getChildAt(0);
        AdapterView<?> grid = v.findViewById(R.id.convenience_gv);
        waitUntil("service data", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2
                && grid.getAdapter() != null && grid.getAdapter().getCount() > 14);
        // Row 1 of the fixed common-use entries opens PublicAppActivity with type 1, while home
        // tile 0 used type 0.
        clickRow((AdapterView<?>) v.findViewById(R.id.common_use_gv), 1);
        Intent meetings = next();
        assertEquals(PublicAppActivity.class.getName(), meetings.getComponent().getClassName());
        assertEquals(1, meetings.getIntExtra("type", -1));
        clickRow(grid, position(grid, "会议室预订"));
        assertEquals("https://apps.example.com/rooms/", next().getStringExtra("appUrl"));
    }

    /** The visualisation entry opens its page in the web container. */
    @Test
    public void dataVisualisationOpensItsPage() throws Exception {
        login("13800000001");
        AdapterView<?> grid = tab("首页", HomeFragment.class).getView().findViewById(R.id.common_gv);
        waitUntil("common apps", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 14);
        clickRow(grid, position(grid, "可视化"));
        // The intent is started as a real DataVisualActivity so that its WebView's shadow can
        // report the last loaded URL: the web-app suffix followed by dataVisual.
        DataVisualActivity visual = start(next(), DataVisualActivity.class);
        assertEquals(App.getInstance().getWebAppUrlSuffix() + "dataVisual",
                shadowOf((android.webkit.WebView) visual.findViewById(R.id.app_container_web)).getLastLoadedUrl());
    }
}
