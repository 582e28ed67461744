/*
 * Checks the Me tab's update flow against the server's newest-version query. With the installed
 * version older, the update bubble appears and the dialog offers V1.0.1. Confirming queues one
 * DownloadManager request, whose URL serves a zip-format file. A failed completion broadcast opens
 * nothing, while a second, successful download starts an installer intent. In the other test,
 * versionName is forced to V1.0.1 and a request-queue listener signals the query reply; after it,
 * no bubble is shown and the dialog reports the latest version.
 */
package com.telvoza.app_manager.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvoza.app_manager.App;
import com.telvoza.app_manager.R;
import com.telvoza.app_manager.feature.main_layout.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** The Me tab asks for the newest version; a newer one is offered and downloaded, the same one is "latest". */
@RunWith(RobolectricTestRunner.class)
public class VersionTest extends MeBase {

    @Test
    public void offersAndDownloadsNewerVersion() throws Exception {
        MeFragment me = meTab(null);
        // The bubble only appears once the version reply arrives, so the test polls for it.
        waitUntil("bubble", () -> me.getView().findViewById(R.id.update_bubble).getVisibility() == View.VISIBLE);
        click(me, R.id.update);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("发现新版本V1.0.1"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowDownloadManager dm = shadowOf((DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, dm.getRequestCount());
        // The shadow's request ids are not known in advance, so the loop scans upward from 0 to
        // the first id that holds a request; with one request queued, that is the one.
        long id = 0;
        while (dm.getRequest(id) == null) {
            id++;
        }
        String url = shadowOf(dm.getRequest(id)).getUri().toString();
        assertTrue(url.endsWith("/scapapi/appversion/download/2"));
        // Fetches the file at that URL; 'P' and 'K' are the first two bytes of a zip archive,
        // which is the format of an APK.
        byte[] apk = get(url);
        assertTrue(apk.length > 4 && apk[0] == 'P' && apk[1] == 'K');
        // A failed download opens no installer, and the user asks again.
        shadowOf(dm.getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        // The broadcast carries the request id, so the receiver can read the status that was set
        // on that request just above.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        // next() returning null means no activity was started after the failed download.
        assertEquals(null, next());
        click(me, R.id.update);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // A count of 2 shows that asking again queued a new request rather than reusing the failed
        // one.
        assertEquals(2, dm.getRequestCount());
        // The search starts past the failed request's id, so it finds the new request.
        long again = id + 1;
        while (dm.getRequest(again) == null) {
            again++;
        }
        shadowOf(dm.getRequest(again)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, again));
        idle();
        // A successful download starts an intent typed with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", next().getType());
    }

    @Test
    public void sameVersionIsLatest() throws Exception {
        // Changes the installed package info so the local version equals the server's newest.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionName = "V1.0.1";
        boolean[] answered = {false};
        // The queue's sequence number is read before the tab opens, so the listener counts only a
        // queryNew request created after this point; the |= keeps the flag true once it is set.
        int before = App.getInstance().getRequestQueue().getSequenceNumber();
        App.getInstance().getRequestQueue().addRequestFinishedListener(r -> answered[0] |= r.getUrl().contains("/appversion/queryNew") && r.getSequence() > before);
        MeFragment me = meTab(null);
        waitUntil("version reply", () -> answered[0]);
        click(me, R.id.update);
        // When the versions match, the bubble is never shown.
        assertEquals(View.GONE, me.getView().findViewById(R.id.update_bubble).getVisibility());
        assertEquals("当前版本已是最新版本，版本号V1.0.1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
