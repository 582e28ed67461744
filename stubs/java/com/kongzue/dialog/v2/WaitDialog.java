// Stand-in for kongzue DialogV2 (com.kongzue.dialog.v2): not served by any registry here. Built on
// android.app dialogs: each one really shows and calls back.
package com.kongzue.dialog.v2;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A modal spinner with a message; dismiss() closes every one that is showing. */
public class WaitDialog {

    private static final List<WaitDialog> showing = new ArrayList<>();

    private final ProgressDialog dialog;

    private WaitDialog(Context context, String tip) {
        dialog = new ProgressDialog(context, DialogSettings.theme());
        dialog.setMessage(tip);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
    }

    public static WaitDialog show(Context context, String tip) {
        WaitDialog waitDialog = new WaitDialog(context, tip);
        waitDialog.dialog.show();
        showing.add(waitDialog);
        return waitDialog;
    }

    public WaitDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        return this;
    }

    public static void dismiss() {
        for (WaitDialog waitDialog : showing) {
            if (waitDialog.dialog.isShowing()) {
                waitDialog.dialog.dismiss();
            }
        }
        showing.clear();
    }
}
