/*
 * Stateless static helpers: date formatting, dp-to-pixel conversion, opening a local file through
 * a FileProvider URI, writing a bitmap as JPEG, and hex MD5.
 */
package com.telvoza.app_manager.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.telvoza.app_manager.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    /** Formats a time in milliseconds with the given pattern. */
    public static String timeStamp2Date(long time, String pattern) {
        // A fresh formatter per call means no SimpleDateFormat is shared between threads. It uses
        // the device's default locale and time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel. For 3dp at density 1.5 this gives 4.5 + 0.5 = 5,
        // where truncation alone would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Resources getResources() {
        return App.getInstance().getResources();
    }

    /** Opens a local file in a viewer chosen by its extension. */
    public static void openFiles(Context context, String path) {
        File file = new File(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString()).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // The manifest must declare a FileProvider with exactly this authority that covers the
        // path, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the viewer open the content URI, and NEW_TASK lets a non-activity
        // context start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, "没有可以打开该文件的应用");
        }
    }

    /** Writes the bitmap as JPEG to path. */
    public static void saveBitmapFile(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            // Quality 100 is the least compression. Write errors are only printed, so the caller
            // can't tell whether the file was written.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            // The digest is 16 bytes, giving 32 hex characters. Masking with 0xff and using %02x
            // keeps leading zeros, so byte 0x0A becomes "0a".
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
