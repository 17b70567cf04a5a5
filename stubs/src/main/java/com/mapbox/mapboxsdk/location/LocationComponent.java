// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// the user's location on the map. Once activated it reads the newest last-known fix from the
// platform LocationManager; a tracking camera mode moves the camera there.
// Before activation getLastKnownLocation() gives null.
package com.mapbox.mapboxsdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.modes.CameraMode;
import com.mapbox.mapboxsdk.location.modes.RenderMode;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class LocationComponent {
    private final MapboxMap mapboxMap;
    private LocationComponentActivationOptions options;
    private boolean enabled;
    private int cameraMode = CameraMode.NONE;
    private int renderMode = RenderMode.NORMAL;

    public LocationComponent(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
    }

    /**
     * Only keeps the options; unlike the SDK, no location engine is started.
     */
    public void activateLocationComponent(LocationComponentActivationOptions options) {
        this.options = options;
    }

    public void setLocationComponentEnabled(boolean isEnabled) {
        enabled = isEnabled;
        if (enabled) followLocation();
    }

    public boolean isLocationComponentActivated() {
        return options != null;
    }

    public boolean isLocationComponentEnabled() {
        return enabled;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
        followLocation();
    }

    /**
     * Stored only; MapView draws the same dot whatever the render mode, where the SDK changes the
     * puck.
     */
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public Location getLastKnownLocation() {
        if (options == null) return null;
        Location best = null;
        Context context = options.context();
        LocationManager lm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                try {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                } catch (SecurityException | IllegalArgumentException ignored) {
                }
            }
        }
        return best;
    }

    /**
     * Moves the camera once, on enabling or on setting the mode; the SDK in a tracking mode
     * follows every location update.
     */
    private void followLocation() {
        if (!enabled || options == null) return;
        if (cameraMode != CameraMode.TRACKING && cameraMode != CameraMode.TRACKING_COMPASS
                && cameraMode != CameraMode.TRACKING_GPS && cameraMode != CameraMode.TRACKING_GPS_NORTH) return;
        Location l = getLastKnownLocation();
        if (l == null) return;
        final LatLng target = new LatLng(l.getLatitude(), l.getLongitude());
        mapboxMap.moveCamera(map -> new CameraPosition.Builder(map.getCameraPosition()).target(target).build());
    }
}
