package com.telvoza.app_manager.utils;

import android.os.Build;

/**
 * Which way this system can darken the status bar icons.
 */
public class RomUtils {

    public static final int AVAILABLE_ROM_TYPE_ANDROID_M = 3;
    public static final int AVAILABLE_ROM_TYPE_NONE = 4;

    public static int getLightStatausBarAvailableRomType() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? AVAILABLE_ROM_TYPE_ANDROID_M : AVAILABLE_ROM_TYPE_NONE;
    }
}
