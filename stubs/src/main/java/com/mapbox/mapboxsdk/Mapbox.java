// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// the SDK entry point that keeps the application context and the access token.
package com.mapbox.mapboxsdk;

import android.content.Context;

public final class Mapbox {
    private static Mapbox INSTANCE;
    private Context context;
    private String accessToken;

    private Mapbox(Context context, String accessToken) {
        this.context = context;
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (INSTANCE == null) {
            INSTANCE = new Mapbox(appContext, accessToken);
        } else {
            // One application per process on a device; a new one (as in each Robolectric test)
            // replaces the old.
            INSTANCE.context = appContext;
            INSTANCE.accessToken = accessToken;
        }
        return INSTANCE;
    }

    public static synchronized Context getApplicationContext() {
        return INSTANCE == null ? null : INSTANCE.context;
    }

    public static synchronized String getAccessToken() {
        return INSTANCE == null ? null : INSTANCE.accessToken;
    }
}
