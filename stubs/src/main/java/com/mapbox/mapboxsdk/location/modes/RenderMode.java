// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// the render modes of the location component (the SDK's values).
package com.mapbox.mapboxsdk.location.modes;

public final class RenderMode {
    public static final int COMPASS = 4;
    public static final int GPS = 8;
    public static final int NORMAL = 18;

    private RenderMode() {
    }
}
