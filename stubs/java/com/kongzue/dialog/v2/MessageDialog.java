// Stand-in for kongzue DialogV2 (com.kongzue.dialog.v2): not served by any registry here. Built on
// android.app dialogs: each one really shows and calls back.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A message with one button. */
public class MessageDialog {

    public static void show(Context context, String title, String msg) {
        show(context, title, msg, "确定", null);
    }

    public static void show(Context context, String title, String msg, String buttonCaption,
                            DialogInterface.OnClickListener onOkButtonClickListener) {
        new AlertDialog.Builder(context, DialogSettings.theme())
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(buttonCaption, onOkButtonClickListener)
                .show();
    }
}
