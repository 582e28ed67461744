/*
 * Drives the news page's "downloadFile" call and checks that it starts OpenFileActivity with the
 * URL and a file name ending in ".png", although the JSON name has no extension. It then checks
 * that the activity shows the image preview and saves the file under the external cache at
 * preview/<url.hashCode()>/<name>. Because the folder comes from the URL's hash, two attachments
 * with the same name from different URLs get separate cache files. The second test destroys the
 * activity right after create and expects the download to finish anyway.
 */
package com.telvoza.app_manager.leader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The news page's downloadFile opens the file, downloaded into the preview cache. */
@RunWith(RobolectricTestRunner.class)
public class OpenFileTest extends LeaderBase {

    @Test
    public void newsPageOpensAnAttachedImage() throws Exception {
        login(LEADER);
        MainLeaderActivity board = board();
        LeaderNewsFragment news = shown(board, LeaderNewsFragment.class);
        String url = App.getInstance().getIP() + "/appcenter/appicon/agenda.png";
        // The JSON fileName has no extension, yet the started intent carries "会议议程.png", the name
        // with the URL's ".png" added.
        page(news.getView(), "downloadFile", "{\"fileName\":\"会议议程\",\"downloadUrl\":\"" + url + "\"}");
        // getNextStartedActivity removes the intent from the shadow's queue, so it is read only
        // once here.
        Intent open = shadowOf(board).getNextStartedActivity();
        assertEquals(url, open.getStringExtra("fileUrl"));
        assertEquals("会议议程.png", open.getStringExtra("fileName"));

        OpenFileActivity file = start(open, OpenFileActivity.class);
        View image = file.findViewById(R.id.img_preview);
        waitUntil("image shown", () -> image.getVisibility() == View.VISIBLE);
        // For an image, img_preview becomes visible while the generic preview view stays GONE.
        assertEquals(View.GONE, file.findViewById(R.id.preview).getVisibility());
        File cached = cached(url, "会议议程.png");
        assertTrue(cached.length() > 0);

        // Another attachment of the same name is downloaded, not shown from the first one's cache.
        String minutes = App.getInstance().getIP() + "/appcenter/appicon/minutes.png";
        // A copy of the first intent with only fileUrl replaced, so both downloads share the same
        // fileName.
        start(new Intent(open).putExtra("fileUrl", minutes), OpenFileActivity.class);
        waitUntil("the other file", () -> cached(minutes, "会议议程.png").isFile());
        // Different bytes show the second file was fetched from its own URL and did not reuse the
        // first file's cache.
        assertFalse(Arrays.equals(Files.readAllBytes(cached.toPath()), Files.readAllBytes(cached(minutes, "会议议程.png").toPath())));
    }

    @Test
    public void leavingBeforeTheDownloadEndsKeepsTheFile() throws Exception {
        login(LEADER);
        String url = App.getInstance().getIP() + "/appcenter/appicon/report.png";
        Intent open = new Intent(app(), OpenFileActivity.class).putExtra("fileUrl", url).putExtra("fileName", "报告.png");
        // The activity is created and destroyed at once, before it is ever resumed.
        Robolectric.buildActivity(OpenFileActivity.class, open).create().destroy();
        waitUntil("the file kept", () -> cached(url, "报告.png").isFile());
    }

    private static File cached(String url, String name) {
        // String.hashCode() can be negative, and its sign is kept in the folder name, so the path
        // may read "preview/-…/name".
        return new File(app().getExternalCacheDir(), "preview/" + url.hashCode() + "/" + name);
    }
}
