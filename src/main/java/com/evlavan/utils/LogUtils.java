package com.evlavan.utils;

import android.util.Log;

/**
 * Verbose log output that can be switched off in one place.
 */
public class LogUtils {

    private static boolean enable = true;

    public static void enableLog(boolean enable) {
        LogUtils.enable = enable;
    }

    public static void v(String tag, String msg) {
        if (enable) Log.v(tag, msg == null ? "null" : msg);
    }
}
