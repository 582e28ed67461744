// Stand-in for kongzue DialogV2 (com.kongzue.dialog.v2): not served by any registry here. Built on
// android.app dialogs: each one really shows and calls back.
package com.kongzue.dialog.v2;

public class DialogSettings {

    /** Dialog style: 0 material, 1 kongzue, 2 iOS; the stand-in maps 2 to the light device-default theme. */
    public static int type = 0;

    /** Blurred background; android.app dialogs have no blur, so it is only kept. */
    public static boolean use_blur = true;

    static int theme() {
        return type == 2 ? android.R.style.Theme_DeviceDefault_Light_Dialog_Alert : 0;
    }
}
