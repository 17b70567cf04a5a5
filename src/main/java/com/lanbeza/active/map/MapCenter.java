package com.lanbeza.active.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mapbox.mapboxsdk.Mapbox;

import java.io.File;

/**
 * Keeps track of the offline map the app can route on. loadMap looks, off the main thread, for
 * offline map data under the app's files directory ({@link #OFFLINE_MAP_FOLDER}); when some is
 * there, offline routing is supported, so turn-by-turn data is made locally from a GPX instead of
 * by the server. It needs Mapbox.getInstance to have run first (App.onCreate does that), since the
 * files directory is taken from the Mapbox application context.
 */
public class MapCenter {
    private static final String TAG = "MapCenter";

    /** Folder, under the app's files directory, that holds the offline map data. */
    public static final String OFFLINE_MAP_FOLDER = "offline_map";

    private static volatile boolean supportOffline = false;
    private static volatile boolean loaded = false;

    /**
     * Looks for the offline map in the background, then calls back on the main thread. A missing
     * context or folder leaves offline support off.
     */
    public static void loadMap(final MapCallback callback) {
        final Context context = Mapbox.getApplicationContext();
        new Thread(() -> {
            boolean found = false;
            if (context != null) {
                File folder = new File(context.getFilesDir(), OFFLINE_MAP_FOLDER);
                String[] files = folder.isDirectory() ? folder.list() : null;
                found = files != null && files.length > 0;
            }
            supportOffline = found;
            loaded = true;
            Log.d(TAG, "loadMap: supportOffline = " + found);
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(callback::onReady);
            }
        }, "MapCenter-loadMap").start();
    }

    /** True once loadMap has found offline map data. */
    public static boolean isSupportOffline() {
        return supportOffline;
    }

    public static boolean isLoaded() {
        return loaded;
    }
}
