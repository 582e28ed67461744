// Stand-in for apkfuns LogUtils (com.apkfuns.logutils:library): not served by any registry here.
// Writes each object to android.util.Log under the caller's class name.
package com.apkfuns.logutils;

import android.util.Log;

public class LogUtils {

    private static String tag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        String name = trace.length > 2 ? trace[2].getClassName() : "LogUtils";
        return name.substring(name.lastIndexOf('.') + 1);
    }

    private static String text(Object o) {
        if (o instanceof Throwable) {
            return Log.getStackTraceString((Throwable) o);
        }
        return String.valueOf(o);
    }

    public static void d(Object o) {
        Log.d(tag(), text(o));
    }

    public static void i(Object o) {
        Log.i(tag(), text(o));
    }

    public static void w(Object o) {
        Log.w(tag(), text(o));
    }

    public static void e(Object o) {
        Log.e(tag(), text(o));
    }

    public static void wtf(Object o) {
        Log.wtf(tag(), text(o));
    }
}
