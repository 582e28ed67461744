// Stand-in for kongzue DialogV2 (com.kongzue.dialog.v2): not served by any registry here. Built on
// android.app dialogs: each one really shows and calls back.
package com.kongzue.dialog.listener;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
