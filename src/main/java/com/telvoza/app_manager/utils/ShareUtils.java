/*
 * Reads and writes values in one private SharedPreferences file, fetched from the App instance on
 * every call. Writes use apply, so they reach disk in the background while later reads in the same
 * process see them at once.
 */
package com.telvoza.app_manager.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvoza.app_manager.App;

/**
 * Small flags kept in the "share_data" preferences of the application.
 */
public class ShareUtils {

    /**
     * StringUtil reads the same file through this name, so both sides must keep using it.
     */
    public static final String SP_NAME = "share_data";

    private static SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }
}
