// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import java.io.File;
import java.util.Locale;

public class CommonUtils {

    /** Opens a local file in an app that views its type (through the app's FileProvider). */
    public static void openFiles(Context context, String path, String type) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            UIUtils.toastLongMessage("没有可以打开该文件的应用");
        }
    }

    /** The MIME type of a file name, or all types. */
    public static String getFileType(String name) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(name));
        return type == null ? "*/*" : type;
    }

    /** A coloured file icon by kind: documents blue, sheets green, PDF red, images orange, others grey. */
    public static void setFileIcon(String name, ImageView iv) {
        String ext = extension(name);
        int color;
        if (ext.startsWith("doc") || ext.equals("txt")) {
            color = Color.parseColor("#3D7EF2");
        } else if (ext.startsWith("xls") || ext.equals("csv")) {
            color = Color.parseColor("#2FA84F");
        } else if (ext.equals("pdf")) {
            color = Color.parseColor("#E5483F");
        } else if (getFileType(name).startsWith("image/")) {
            color = Color.parseColor("#F29A3D");
        } else {
            color = Color.GRAY;
        }
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(8);
        d.setColor(color);
        d.setSize(96, 96);
        iv.setImageDrawable(d);
    }

    private static String extension(String name) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
    }
}
