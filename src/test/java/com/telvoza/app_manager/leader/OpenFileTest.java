package com.telvoza.app_manager.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.leader.LeaderNewsFragment;
import com.telvoza.app_manager.feature.leader.MainLeaderActivity;
import com.telvoza.app_manager.feature.leader.OpenFileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The news page's downloadFile opens the file, downloaded into the preview cache. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest extends LeaderBase {

    @Test
    public void newsPageOpensAnAttachedImage() throws Exception {
        login(LEADER);
        MainLeaderActivity board = board();
        LeaderNewsFragment news = shown(board, LeaderNewsFragment.class);
        String url = App.getInstance().getIP() + "/appcenter/appicon/agenda.png";
        page(news.getView(), "downloadFile", "{\"fileName\":\"会议议程\",\"downloadUrl\":\"" + url + "\"}");
        Intent open = shadowOf(board).getNextStartedActivity();
        assertEquals(url, open.getStringExtra("fileUrl"));
        assertEquals("会议议程.png", open.getStringExtra("fileName"));

        OpenFileActivity file = start(open, OpenFileActivity.class);
        View image = file.findViewById(R.id.img_preview);
        waitUntil("image shown", () -> image.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, file.findViewById(R.id.preview).getVisibility());
        File cached = new File(file.getExternalCacheDir(), "preview/会议议程.png");
        assertTrue(cached.length() > 0);
    }
}
