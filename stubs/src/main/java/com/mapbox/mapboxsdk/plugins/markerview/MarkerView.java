// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// the markerview plugin's marker: a view pinned at a coordinate.
package com.mapbox.mapboxsdk.plugins.markerview;

import android.view.View;

import com.mapbox.mapboxsdk.geometry.LatLng;

public class MarkerView {
    private final View view;
    private LatLng latLng;
    private MarkerViewManager manager;

    public MarkerView(LatLng latLng, View view) {
        this.latLng = latLng;
        this.view = view;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public View getView() {
        return view;
    }

    void setManager(MarkerViewManager manager) {
        this.manager = manager;
    }
}
