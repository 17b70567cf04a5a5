// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// the markerview plugin's manager: it adds each marker's view to the map view and keeps it over
// its coordinate (bottom centre on the point) as the camera moves.
package com.mapbox.mapboxsdk.plugins.markerview;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.ArrayList;
import java.util.List;

public class MarkerViewManager {
    private final MapView mapView;
    private final MapboxMap mapboxMap;
    private final List<MarkerView> markers = new ArrayList<>();
    private boolean listening;
    private final MapboxMap.OnCameraMoveListener moveListener = this::update;

    public MarkerViewManager(MapView mapView, MapboxMap mapboxMap) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
    }

    public void addMarker(MarkerView markerView) {
        if (markers.contains(markerView)) return;
        if (!listening) {
            mapboxMap.addOnCameraMoveListener(moveListener);
            listening = true;
        }
        View view = markerView.getView();
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        mapView.addView(view);
        markers.add(markerView);
        markerView.setManager(this);
        view.post(this::update);
        update();
    }

    public void removeMarker(MarkerView markerView) {
        if (!markers.remove(markerView)) return;
        mapView.removeView(markerView.getView());
        markerView.setManager(null);
    }

    public void onDestroy() {
        for (MarkerView m : new ArrayList<>(markers)) removeMarker(m);
        mapboxMap.removeOnCameraMoveListener(moveListener);
        listening = false;
    }

    void update() {
        for (MarkerView m : markers) {
            View view = m.getView();
            PointF p = mapboxMap.getProjection().toScreenLocation(m.getLatLng());
            view.setX(p.x - view.getMeasuredWidth() / 2f);
            view.setY(p.y - view.getMeasuredHeight());
        }
    }
}
