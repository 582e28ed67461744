// Stand-in for kongzue DialogV2 (com.kongzue.dialog.v2): not served by any registry here. Built on
// android.app dialogs: each one really shows and calls back.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A confirm dialog with an OK and a cancel button. */
public class SelectDialog {

    public static void show(Context context, String title, String msg, DialogInterface.OnClickListener onOkButtonClickListener) {
        show(context, title, msg, "确定", onOkButtonClickListener, "取消", null);
    }

    public static void show(Context context, String title, String msg, String okButtonCaption,
                            DialogInterface.OnClickListener onOkButtonClickListener) {
        show(context, title, msg, okButtonCaption, onOkButtonClickListener, "取消", null);
    }

    public static void show(Context context, String title, String msg, String okButtonCaption,
                            DialogInterface.OnClickListener onOkButtonClickListener, String cancelButtonCaption,
                            DialogInterface.OnClickListener onCancelButtonClickListener) {
        new AlertDialog.Builder(context, DialogSettings.theme())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(okButtonCaption, onOkButtonClickListener)
                .setNegativeButton(cancelButtonCaption, onCancelButtonClickListener)
                .show();
    }
}
