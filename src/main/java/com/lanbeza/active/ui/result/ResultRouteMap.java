/*
 * Turns a ride's stored track into map points and draws them once the map and its style have
 * loaded. toPoints drops the points that have no fix, and show passes the rest on only when some
 * remain, so draw can rely on at least one point. The first draw on a style adds the line, the two
 * marker images, their sources and their layers. Later draws on the same style find the route
 * source and only swap the line. In both cases the camera is moved to the track afterwards.
 */
package com.lanbeza.active.ui.result;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.lanbeza.active.R;
import com.lanbeza.active.vm.result.ResultInfoViewModel;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.LineLayer;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;
import com.mapbox.mapboxsdk.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a ride's track on a map: the line, start and end markers, and the camera fitted to the
 * track. The summary tab and the full-screen map share it.
 */
public final class ResultRouteMap {
    public static final String ROUTE_SOURCE_ID = "result-route-source";
    public static final String ROUTE_LAYER_ID = "result-route-layer";
    public static final String START_SOURCE_ID = "result-start-source";
    public static final String END_SOURCE_ID = "result-end-source";

    private ResultRouteMap() {
    }

    /** The track's points, skipping the -1/-1 points a FIT file writes without a fix. */
    public static List<Point> toPoints(ResultInfoViewModel.ResultMapPointsObj obj) {
        List<Point> points = new ArrayList<>();
        if (obj == null || obj.mapPointList == null) {
            return points;
        }
        for (ResultInfoViewModel.ResultMapPoint p : obj.mapPointList) {
            // Both values must be exactly -1 to be skipped: a point at lat -1, lng 30 is kept.
            if (p.lat == -1.0 && p.lng == -1.0) {
                continue;
            }
            // GeoJSON points take longitude first, the reverse of the stored pair.
            points.add(Point.fromLngLat(p.lng, p.lat));
        }
        return points;
    }

    /**
     * Loads the map style and draws the track once it is ready. Does nothing for a track without
     * points.
     */
    public static void show(MapView mapView, ResultInfoViewModel.ResultMapPointsObj obj) {
        List<Point> points = toPoints(obj);
        // With no usable point nothing is loaded at all, so draw never sees an empty list.
        if (points.isEmpty()) {
            return;
        }
        // Both callbacks run later, once the map and then the streets style are ready; the
        // filtered list is captured for that moment.
        mapView.getMapAsync(mapboxMap -> mapboxMap.setStyle(Style.MAPBOX_STREETS,
                style -> draw(mapView.getContext(), mapboxMap, style, points)));
    }

    /**
     * Expects a non-empty list, since it reads the first and last point. show makes sure of that
     * before calling it.
     */
    static void draw(Context context, MapboxMap mapboxMap, Style style, List<Point> points) {
        Feature line = Feature.fromGeometry(LineString.fromLngLats(points));
        // The route source tells whether this style was already drawn on. The other sources and
        // layers are added only together with it, so their ids are never added twice.
        GeoJsonSource source = style.getSourceAs(ROUTE_SOURCE_ID);
        if (source == null) {
            style.addSource(new GeoJsonSource(ROUTE_SOURCE_ID, line));
            style.addLayer(new LineLayer(ROUTE_LAYER_ID, ROUTE_SOURCE_ID).withProperties(
                    PropertyFactory.lineJoin("round"),
                    PropertyFactory.lineWidth(4f),
                    PropertyFactory.lineColor(ContextCompat.getColor(context, R.color.route_blue))));

            style.addImage("icon-start-point", BitmapUtils.getBitmapFromDrawable(
                    ContextCompat.getDrawable(context, R.drawable.icon_on_map_start_point)));
            style.addImage("icon-end-point", BitmapUtils.getBitmapFromDrawable(
                    ContextCompat.getDrawable(context, R.drawable.icon_on_map_end_point)));
            // A one-point track gets both markers on that same point.
            Point start = points.get(0);
            Point end = points.get(points.size() - 1);
            style.addSource(new GeoJsonSource(START_SOURCE_ID, FeatureCollection.fromFeatures(
                    new Feature[]{Feature.fromGeometry(start)})));
            style.addSource(new GeoJsonSource(END_SOURCE_ID, FeatureCollection.fromFeatures(
                    new Feature[]{Feature.fromGeometry(end)})));
            style.addLayer(new SymbolLayer("result-start-layer", START_SOURCE_ID).withProperties(
                    PropertyFactory.iconImage("icon-start-point"),
                    PropertyFactory.iconSize(0.3f),
                    PropertyFactory.iconAnchor("bottom")));
            style.addLayer(new SymbolLayer("result-end-layer", END_SOURCE_ID).withProperties(
                    PropertyFactory.iconImage("icon-end-point"),
                    PropertyFactory.iconSize(0.3f),
                    PropertyFactory.iconAnchor("bottom")));
        } else {
            // Only the line's geometry is replaced here; the layers and marker sources stay as
            // they were first added.
            source.setGeoJson(line);
        }

        // A bounds box needs two points. With three points the camera fits all of them with 50 px
        // padding, while a single point is centred at zoom 14.
        if (points.size() >= 2) {
            List<LatLng> latLngs = new ArrayList<>();
            for (Point p : points) {
                latLngs.add(new LatLng(p.latitude(), p.longitude()));
            }
            LatLngBounds bounds = new LatLngBounds.Builder().includes(latLngs).build();
            mapboxMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        } else {
            mapboxMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(points.get(0).latitude(), points.get(0).longitude()), 14));
        }
    }
}
