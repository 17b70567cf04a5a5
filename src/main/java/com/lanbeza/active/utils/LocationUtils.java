package com.lanbeza.active.utils;

import android.os.Build;

public class LocationUtils {
    /**
     * Android 12 (S) and later ask for BLUETOOTH_SCAN/CONNECT instead of location for scanning.
     */
    public static boolean isSorAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
