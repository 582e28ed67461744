/*
 * Checks the leader board's tab switching, the page bridges that hide and restore the tab bar, and
 * which EventBus events may restyle the status bar. Tabs are judged by fragment visibility. Bridge
 * methods are called through page, which invokes the WebView's _dsbridge interface with a JSON
 * data argument the way the page script would.
 */
package com.telvoza.app_manager.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.data.model.bean.event.OperaEvent;
import com.telvoza.app_manager.feature.leader.LeaderNewsFragment;
import com.telvoza.app_manager.feature.leader.LeaderStatisticsFragment;
import com.telvoza.app_manager.feature.leader.LeaderTaskFragment;
import com.telvoza.app_manager.feature.leader.MainLeaderActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The board's three tabs, the pages' bridges, and the status bar events. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest extends LeaderBase {

    @Test
    public void tabsShowOneAtATimeAndPagesHideTheBar() throws Exception {
        login(LEADER);
        MainLeaderActivity board = board();
        LeaderNewsFragment news = shown(board, LeaderNewsFragment.class);
        // The news tab must load the web app URL prefix plus the leader/news path, read from the
        // WebView shadow.
        assertEquals(App.getInstance().getWebAppUrlSuffix() + "leader/news", shadowOf((WebView) news.getView()).getLastLoadedUrl());

        click(board.findViewById(R.id.staticsLayout));
        LeaderStatisticsFragment stats = shown(board, LeaderStatisticsFragment.class);
        assertFalse(news.isVisible());
        View bar = board.findViewById(R.id.tablayout_all_l);
        // Landscape full screen hides the tab bar and backToList restores it; the data is an empty
        // JSON object.
        page(stats.getView(), "fullScreenLandscape", "{}");
        assertEquals(View.GONE, bar.getVisibility());
        page(stats.getView(), "backToList", "{}");
        assertEquals(View.VISIBLE, bar.getVisibility());

        // taskTab clicks the task tab itself, so no separate switch is needed here.
        LeaderTaskFragment tasks = taskTab(board);
        assertFalse(stats.isVisible());
        click(board.findViewById(R.id.newsLayout));
        assertTrue(news.isVisible());
        assertFalse(tasks.isVisible());
        // Portrait full screen hides the bar as well.
        page(news.getView(), "fullScreenPortrait", "{}");
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** Only colour events restyle the bar; a failed request or the people picker's events leave it. */
    @Test
    public void otherEventsLeaveTheStatusBar() throws Exception {
        login(LEADER);
        MainLeaderActivity board = board();
        View decor = board.getWindow().getDecorView();
        // A white colour event sets the light status bar flag, which is checked again after the
        // other events.
        EventBus.getDefault().post(new OperaEvent("#ffffff", ""));
        idle();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        // Neither a failed request nor a picker event may clear the light flag or change the
        // colour; 0xFFFFFFFF is opaque white, the colour that was set first.
        EventBus.getDefault().post(new OperaEvent("requestFailed", ""));
        EventBus.getDefault().post(new OperaEvent("selectPeopleWidget", "selectSizeChange"));
        idle();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals(0xFFFFFFFF, board.getWindow().getStatusBarColor());
    }
}
