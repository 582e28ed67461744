// Stand-in for kongzue DialogV2 (com.kongzue.dialog.v2): not served by any registry here. Built on
// android.app dialogs: each one really shows and calls back.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import com.kongzue.dialog.listener.OnMenuItemClickListener;

import java.util.List;

/** A menu at the bottom of the screen; a tapped item is passed to the listener with its index. */
public class BottomMenu {

    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    public static BottomMenu show(AppCompatActivity activity, List<String> menuText, OnMenuItemClickListener listener) {
        return show(activity, menuText, listener, true);
    }

    public static BottomMenu show(AppCompatActivity activity, final List<String> menuText, final OnMenuItemClickListener listener,
                                  boolean isShowCancelButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, DialogSettings.theme())
                .setItems(menuText.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onClick(menuText.get(which), which);
                    }
                });
        if (isShowCancelButton) {
            builder.setNegativeButton("取消", null);
        }
        BottomMenu menu = new BottomMenu();
        menu.builder = builder;
        menu.open();
        return menu;
    }

    /** Shows the menu again with a title above the items. */
    public BottomMenu setTitle(String title) {
        dialog.dismiss();
        builder.setTitle(title);
        open();
        return this;
    }

    private void open() {
        dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }
}
