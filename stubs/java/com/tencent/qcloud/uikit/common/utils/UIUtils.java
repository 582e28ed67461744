// Stand-in for the Tencent IM UI kit (TUIKit, com.tencent.qcloud.uikit): the kit is built on the Tencent IM SDK,
// whose native library and cloud do not exist here; it works on top of the in-process IM SDK stand-in.
package com.tencent.qcloud.uikit.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.uikit.TUIKit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UIUtils {

    private static final String HIGHLIGHT_START = "<font color='#1E90FF'>";
    private static final String HIGHLIGHT_END = "</font>";

    public static void toastLongMessage(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    public static void toastShortMessage(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    private static void toast(final String message, final int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TUIKit.getAppContext(), message, duration).show();
            }
        });
    }

    /** Wraps every occurrence of key in text in a highlight tag (HTML). */
    public static String matcherSearchTitle(String text, String key) {
        Matcher m = Pattern.compile(Pattern.quote(key)).matcher(text);
        return m.replaceAll(Matcher.quoteReplacement(HIGHLIGHT_START + key + HIGHLIGHT_END));
    }

    /** Removes the highlight tags that matcherSearchTitle put in. */
    public static String cancelKey(String text) {
        return text.replace(HIGHLIGHT_START, "").replace(HIGHLIGHT_END, "");
    }
}
