// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// a GeoJSON source that keeps the features it was last given (com.mapbox.geojson, the served package).
package com.mapbox.mapboxsdk.style.sources;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.Geometry;

import java.util.ArrayList;
import java.util.List;

public class GeoJsonSource extends Source {
    private FeatureCollection featureCollection = FeatureCollection.fromFeatures(new ArrayList<Feature>());
    private final List<Runnable> changeListeners = new ArrayList<>();

    public GeoJsonSource(String id) {
        super(id);
    }

    public GeoJsonSource(String id, Feature feature) {
        super(id);
        setGeoJson(feature);
    }

    public GeoJsonSource(String id, FeatureCollection features) {
        super(id);
        setGeoJson(features);
    }

    public GeoJsonSource(String id, Geometry geometry) {
        super(id);
        setGeoJson(geometry);
    }

    public GeoJsonSource(String id, String geoJson) {
        super(id);
        setGeoJson(geoJson);
    }

    public void setGeoJson(Feature feature) {
        set(feature == null ? null : FeatureCollection.fromFeature(feature));
    }

    public void setGeoJson(Geometry geometry) {
        set(geometry == null ? null : FeatureCollection.fromFeature(Feature.fromGeometry(geometry)));
    }

    /** A null collection (as FeatureCollection.fromJson("") gives) empties the source. */
    public void setGeoJson(FeatureCollection featureCollection) {
        set(featureCollection);
    }

    public void setGeoJson(String json) {
        set(json == null || json.trim().isEmpty() ? null : FeatureCollection.fromJson(json));
    }

    private synchronized void set(FeatureCollection collection) {
        featureCollection = collection != null ? collection : FeatureCollection.fromFeatures(new ArrayList<Feature>());
        for (Runnable r : new ArrayList<>(changeListeners)) r.run();
    }

    /** Stand-in accessor: the features the source holds now. */
    public synchronized FeatureCollection getFeatureCollection() {
        return featureCollection;
    }

    /** Stand-in hook: the map view redraws when the data changes. */
    public void addChangeListener(Runnable r) {
        changeListeners.add(r);
    }
}
