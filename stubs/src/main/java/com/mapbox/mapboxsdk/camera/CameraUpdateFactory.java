// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// camera changes to a position, a point, or the zoom that fits bounds into the map's size less
// the padding (Web Mercator, 512-px tiles as the SDK uses).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapboxMap;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition cameraPosition) {
        return map -> merge(map.getCameraPosition(), cameraPosition);
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).target(latLng).build();
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final double zoom) {
        return map -> new CameraPosition.Builder(map.getCameraPosition()).target(latLng).zoom(zoom).build();
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return newLatLngBounds(bounds, padding, padding, padding, padding);
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int paddingLeft, final int paddingTop,
                                               final int paddingRight, final int paddingBottom) {
        return map -> {
            double west = MapboxMap.mercatorX(bounds.getLonWest());
            double east = MapboxMap.mercatorX(bounds.getLonEast());
            double north = MapboxMap.mercatorY(bounds.getLatNorth());
            double south = MapboxMap.mercatorY(bounds.getLatSouth());
            double tile = MapboxMap.TILE_SIZE * map.getPixelRatio();
            double width = Math.max(1, map.getWidth() - paddingLeft - paddingRight);
            double height = Math.max(1, map.getHeight() - paddingTop - paddingBottom);
            double zx = east - west <= 0 ? map.getMaxZoomLevel() : log2(width / ((east - west) * tile));
            double zy = south - north <= 0 ? map.getMaxZoomLevel() : log2(height / ((south - north) * tile));
            double zoom = Math.max(map.getMinZoomLevel(), Math.min(map.getMaxZoomLevel(), Math.min(zx, zy)));
            // The padding moves the centre: the bounds' centre sits in the middle of the padded area.
            double scale = tile * Math.pow(2, zoom);
            double cx = (west + east) / 2 - (paddingRight - paddingLeft) / 2.0 / scale;
            double cy = (north + south) / 2 - (paddingBottom - paddingTop) / 2.0 / scale;
            LatLng center = new LatLng(MapboxMap.latitudeOf(cy), MapboxMap.longitudeOf(cx));
            return new CameraPosition.Builder(map.getCameraPosition()).target(center).zoom(zoom).build();
        };
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static CameraPosition merge(CameraPosition current, CameraPosition update) {
        CameraPosition.Builder b = new CameraPosition.Builder(current);
        if (update.target != null) b.target(update.target);
        if (update.zoom >= 0) b.zoom(update.zoom);
        if (update.tilt >= 0) b.tilt(update.tilt);
        if (update.bearing >= 0) b.bearing(update.bearing);
        return b.build();
    }
}
