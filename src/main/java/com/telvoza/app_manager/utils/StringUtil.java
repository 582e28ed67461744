package com.telvoza.app_manager.utils;

import android.content.Context;

import com.telvoza.app_manager.App;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

    private static final String APPLY_PATTERN = "yyyy/MM/dd HH:mm";

    /**
     * False while an apply for appId was sent less than 24 hours ago. ApplyOpenAppFrag stores the send
     * time under type + userId + appId, type 0 or 1.
     */
    public static boolean getIsSendApply(int appId, int type) {
        String sent = App.getInstance().getSharedPreferences(ShareUtils.SP_NAME, Context.MODE_PRIVATE)
                .getString(type + App.getInstance().getUserId_2() + appId, null);
        if (sent == null) {
            return true;
        }
        try {
            Date sentDate = new SimpleDateFormat(APPLY_PATTERN, Locale.getDefault()).parse(sent);
            return System.currentTimeMillis() - sentDate.getTime() >= 24 * 60 * 60 * 1000L;
        } catch (ParseException e) {
            return true;
        }
    }

    /** Formats a millisecond time given as text; a null pattern means "yyyy-MM-dd HH:mm". */
    public static String timeStamp2Date1(String millis, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(millis)));
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm" time, 0 if it can't be read. */
    public static long getTimeStamp(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int dip2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** "13812345678" becomes "138****5678". */
    public static String getHidePhoneCenter(String phone) {
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
