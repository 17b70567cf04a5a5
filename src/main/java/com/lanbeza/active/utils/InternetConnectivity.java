package com.lanbeza.active.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the phone is on, as the analytics events report it.
 */
public class InternetConnectivity {

    /**
     * "WIFI", "MOBILE", another connected type's name, or "" when there is no connection.
     */
    public static String getNetworkConnectionType(Context context) {
        if (context == null) {
            return "";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        String name = info.getTypeName();
        return name == null ? "" : name.toUpperCase();
    }
}
