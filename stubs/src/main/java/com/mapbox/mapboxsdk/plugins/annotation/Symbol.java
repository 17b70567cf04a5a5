// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// the annotation plugin's symbol: an icon at a point.
package com.mapbox.mapboxsdk.plugins.annotation;

import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.geometry.LatLng;

public class Symbol {
    private final long id;
    private final Point geometry;
    private final String iconImage;
    private final Float iconSize;
    private final String iconAnchor;

    Symbol(long id, SymbolOptions options) {
        this.id = id;
        this.geometry = options.getGeometry();
        this.iconImage = options.getIconImage();
        this.iconSize = options.getIconSize();
        this.iconAnchor = options.getIconAnchor();
    }

    public long getId() {
        return id;
    }

    public Point getGeometry() {
        return geometry;
    }

    public LatLng getLatLng() {
        return new LatLng(geometry.latitude(), geometry.longitude());
    }

    public String getIconImage() {
        return iconImage;
    }

    public Float getIconSize() {
        return iconSize;
    }

    public String getIconAnchor() {
        return iconAnchor;
    }
}
