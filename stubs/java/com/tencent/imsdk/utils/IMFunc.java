// Stand-in for the Tencent IM SDK (com.tencent.imsdk): the served imsdk needs its Android native library and
// Tencent's cloud, neither of which exists here; state is kept in the app's process.
package com.tencent.imsdk.utils;

import android.os.Build;

import java.util.Locale;

public class IMFunc {

    public static boolean isBrandXiaoMi() {
        return "xiaomi".equals(Build.MANUFACTURER.toLowerCase(Locale.ENGLISH))
                || "xiaomi".equals(Build.BRAND.toLowerCase(Locale.ENGLISH));
    }

    public static boolean isBrandHuawei() {
        return "huawei".equals(Build.MANUFACTURER.toLowerCase(Locale.ENGLISH))
                || "huawei".equals(Build.BRAND.toLowerCase(Locale.ENGLISH));
    }
}
