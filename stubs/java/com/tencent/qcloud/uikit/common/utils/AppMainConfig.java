// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qcloud.uikit.TUIKit;

public class AppMainConfig {

    /** The app's preferences file of that name. */
    public static SharedPreferences getShareContent(String name) {
        return TUIKit.getAppContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
