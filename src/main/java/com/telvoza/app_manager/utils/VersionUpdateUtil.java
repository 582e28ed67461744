/*
 * Reads the installed app's version name, and downloads an update APK through the system
 * DownloadManager into a fixed file in the app's external downloads folder. When the completion
 * broadcast for that exact download reports success, it opens the package installer on that file.
 * The download and the install step are joined by a one-shot receiver on the application context,
 * which captures the download id, the manager and the target file.
 */
package com.telvoza.app_manager.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

public class VersionUpdateUtil {

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /** Downloads the APK with the DownloadManager and opens the installer when it has succeeded. */
    public static void downloadAPK(Context context, String url) {
        // The application context is used so the receiver and the later startActivity do not
        // depend on the calling screen staying alive.
        final Context app = context.getApplicationContext();
        final File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk");
        // A leftover update.apk from an earlier run is removed before the new download is enqueued
        // to the same path.
        if (apk.exists()) {
            apk.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(apk));
        final DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        final long downloadId = manager.enqueue(request);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // The receiver hears every download-complete broadcast in the app, so it ignores
                // any whose id is not this one; a missing extra reads as -1.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                    return;
                }
                // The receiver unregisters itself once its own download has finished, whether it
                // succeeded or failed.
                app.unregisterReceiver(this);
                Cursor download = manager.query(new DownloadManager.Query().setFilterById(downloadId));
                // moveToFirst is false when the query finds no row, for example a removed
                // download, and that counts as failure.
                boolean succeeded = download.moveToFirst()
                        && download.getInt(download.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
                download.close();
                if (!succeeded) {
                    return;
                }
                Intent install = new Intent(Intent.ACTION_VIEW);
                // A content URI from FileProvider is needed because file URIs cannot be handed to
                // other apps on newer Android. The authority must be declared in the manifest, or
                // getUriForFile throws.
                install.setDataAndType(FileProvider.getUriForFile(app, app.getPackageName() + ".fileprovider", apk),
                        "application/vnd.android.package-archive");
                // NEW_TASK is required to start an activity from a non-activity context, and the
                // read grant lets the installer open the content URI.
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                app.startActivity(install);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
