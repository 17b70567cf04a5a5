// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// the map controller: it keeps the style, camera, click and camera listeners and the location
// component. Camera moves apply at once (no animation). Pixels follow Web Mercator with the
// SDK's 512-dp tiles, so the camera for bounds depends on the map view's size.
package com.mapbox.mapboxsdk.maps;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.location.LocationComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Map controller keeping the style, camera and listeners, with flat Web Mercator math between view
 * pixels and coordinates.
 */
public final class MapboxMap {
    public static final double TILE_SIZE = 512;

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Style style;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();
    private final List<OnCameraMoveListener> moveListeners = new ArrayList<>();
    private final LocationComponent locationComponent;
    private final Projection projection;
    private double minZoom = 0;
    private double maxZoom = 25.5;

    MapboxMap(MapView mapView) {
        this.mapView = mapView;
        this.locationComponent = new LocationComponent(this);
        this.projection = new Projection(this);
    }

    public void setStyle(String uri) {
        setStyle(uri, null);
    }

    /** The style loads asynchronously, as in the SDK: the callback runs from the main looper. */
    public void setStyle(String uri, final Style.OnStyleLoaded callback) {
        if (style != null) style.clear();
        final Style newStyle = new Style(uri);
        newStyle.setOnChange(mapView::invalidate);
        style = newStyle;
        handler.post(() -> {
            if (style != newStyle || mapView.isDestroyed()) return;
            mapView.invalidate();
            if (callback != null) callback.onStyleLoaded(newStyle);
        });
    }

    public Style getStyle() {
        return style != null && style.isFullyLoaded() ? style : null;
    }

    /**
     * When no style is loaded the callback is dropped, while the SDK keeps it and calls it once
     * the style loads.
     */
    public void getStyle(Style.OnStyleLoaded onStyleLoaded) {
        if (style != null && style.isFullyLoaded()) onStyleLoaded.onStyleLoaded(style);
    }

    public void addOnMapClickListener(OnMapClickListener listener) {
        clickListeners.add(listener);
    }

    public void addOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListeners.add(listener);
    }

    public void removeOnCameraMoveListener(OnCameraMoveListener listener) {
        moveListeners.remove(listener);
    }

    /** A tap at a view pixel: the click listeners hear of it until one consumes it. */
    boolean onTap(float x, float y) {
        LatLng point = fromScreen(x, y);
        for (OnMapClickListener l : new ArrayList<>(clickListeners)) {
            if (l.onMapClick(point)) return true;
        }
        return false;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        moveCamera(update, null);
    }

    public void moveCamera(CameraUpdate update, CancelableCallback callback) {
        CameraPosition p = update.getCameraPosition(this);
        if (p != null) {
            CameraPosition.Builder b = new CameraPosition.Builder(cameraPosition);
            if (p.target != null) b.target(p.target);
            if (p.zoom >= 0) b.zoom(Math.max(minZoom, Math.min(maxZoom, p.zoom)));
            if (p.tilt >= 0) b.tilt(p.tilt);
            if (p.bearing >= 0) b.bearing(p.bearing);
            cameraPosition = b.build();
        }
        for (OnCameraMoveListener l : new ArrayList<>(moveListeners)) l.onCameraMove();
        mapView.invalidate();
        if (callback != null) callback.onFinish();
    }

    /**
     * Each ease and animate overload below applies the update at once through moveCamera and
     * ignores durationMs, while the SDK moves the camera gradually over that time.
     */
    public void easeCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void easeCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    public void easeCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update, callback);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        moveCamera(update, callback);
    }

    public double getMinZoomLevel() {
        return minZoom;
    }

    public double getMaxZoomLevel() {
        return maxZoom;
    }

    public LocationComponent getLocationComponent() {
        return locationComponent;
    }

    public Projection getProjection() {
        return projection;
    }

    public float getWidth() {
        return mapView.getWidth();
    }

    public float getHeight() {
        return mapView.getHeight();
    }

    public float getPixelRatio() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    // ---- Web Mercator helpers (world coordinates 0..1) ----

    public static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    public static double mercatorY(double latitude) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    public static double longitudeOf(double x) {
        return x * 360.0 - 180.0;
    }

    public static double latitudeOf(double y) {
        double n = Math.PI - 2.0 * Math.PI * y;
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    private double scale() {
        return TILE_SIZE * getPixelRatio() * Math.pow(2, Math.max(0, cameraPosition.zoom));
    }

    /**
     * Bearing and tilt are ignored here, so with either one set these pixels differ from the SDK's
     * projection.
     */
    PointF toScreen(double latitude, double longitude) {
        LatLng c = cameraPosition.target != null ? cameraPosition.target : new LatLng(0, 0);
        double s = scale();
        float x = (float) ((mercatorX(longitude) - mercatorX(c.getLongitude())) * s + getWidth() / 2.0);
        float y = (float) ((mercatorY(latitude) - mercatorY(c.getLatitude())) * s + getHeight() / 2.0);
        return new PointF(x, y);
    }

    LatLng fromScreen(float x, float y) {
        LatLng c = cameraPosition.target != null ? cameraPosition.target : new LatLng(0, 0);
        double s = scale();
        double mx = mercatorX(c.getLongitude()) + (x - getWidth() / 2.0) / s;
        double my = mercatorY(c.getLatitude()) + (y - getHeight() / 2.0) / s;
        return new LatLng(latitudeOf(my), longitudeOf(mx));
    }

    /** Moves the camera by a drag of (dx, dy) pixels. */
    void panBy(float dx, float dy) {
        PointF center = new PointF(getWidth() / 2f - dx, getHeight() / 2f - dy);
        LatLng target = fromScreen(center.x, center.y);
        moveCamera(map -> new CameraPosition.Builder(cameraPosition).target(target).build());
    }
}
