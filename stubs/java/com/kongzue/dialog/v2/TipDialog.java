// Stand-in for kongzue DialogV2 (com.kongzue.dialog.v2): not served by any registry here. Built on
// android.app dialogs: each one really shows and calls back.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A short tip that closes itself; type 0 warning, 1 error, 2 finished. */
public class TipDialog {

    private static final int SHOW_TIME = 1500;
    private static final String[] MARKS = {"! ", "\u2715 ", "\u2713 "};

    public static void show(Context context, String tip) {
        showTip(context, tip);
    }

    public static void show(Context context, String tip, int type) {
        showTip(context, (type >= 0 && type < MARKS.length ? MARKS[type] : "") + tip);
    }

    private static void showTip(Context context, String text) {
        final AlertDialog dialog = new AlertDialog.Builder(context, DialogSettings.theme())
                .setMessage(text)
                .create();
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, SHOW_TIME);
    }
}
