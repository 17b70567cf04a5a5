// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// the annotation plugin's symbol manager. Its symbols go into one GeoJSON source with one
// symbol layer per icon image in the style, so the map shows them.
package com.mapbox.mapboxsdk.plugins.annotation;

import androidx.collection.LongSparseArray;

import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.style.layers.PropertyFactory;
import com.mapbox.mapboxsdk.style.layers.SymbolLayer;
import com.mapbox.mapboxsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Turns symbols into GeoJSON sources and symbol layers in the style, one pair per distinct icon
 * image, rebuilt after each create or delete.
 */
public class SymbolManager {
    private static int managers = 0;

    private final MapView mapView;
    private final MapboxMap mapboxMap;
    private final Style style;
    private final String prefix;
    private final LongSparseArray<Symbol> annotations = new LongSparseArray<>();
    private long currentId = 0;
    private Boolean iconAllowOverlap;
    private final Set<String> layerIds = new LinkedHashSet<>();

    public SymbolManager(MapView mapView, MapboxMap mapboxMap, Style style) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
        this.style = style;
        synchronized (SymbolManager.class) {
            this.prefix = "mapbox-android-symbol-" + (managers++);
        }
    }

    public void setIconAllowOverlap(Boolean value) {
        iconAllowOverlap = value;
    }

    /**
     * Empty body, so the value is ignored, while the SDK sets text overlap on its layer.
     */
    public void setTextAllowOverlap(Boolean value) {
    }

    public Symbol create(SymbolOptions options) {
        Symbol symbol = new Symbol(currentId++, options);
        annotations.put(symbol.getId(), symbol);
        updateSource();
        return symbol;
    }

    public void delete(Symbol symbol) {
        annotations.remove(symbol.getId());
        updateSource();
    }

    public void deleteAll() {
        annotations.clear();
        updateSource();
    }

    public void onDestroy() {
        deleteAll();
    }

    private void updateSource() {
        List<String> images = new ArrayList<>();
        for (int i = 0; i < annotations.size(); i++) {
            String image = annotations.valueAt(i).getIconImage();
            if (!images.contains(image)) images.add(image);
        }
        for (int n = 0; n < images.size(); n++) {
            String image = images.get(n);
            List<Feature> features = new ArrayList<>();
            Float size = null;
            String anchor = null;
            for (int i = 0; i < annotations.size(); i++) {
                Symbol s = annotations.valueAt(i);
                if (image == null ? s.getIconImage() != null : !image.equals(s.getIconImage())) continue;
                features.add(Feature.fromGeometry(s.getGeometry()));
                // Size and anchor come from the last symbol with this image, so symbols that share
                // an image also share these values, while the SDK keeps each symbol's own size and
                // anchor.
                size = s.getIconSize();
                anchor = s.getIconAnchor();
            }
            String sourceId = prefix + "-source-" + n;
            String layerId = prefix + "-layer-" + n;
            GeoJsonSource source = style.getSourceAs(sourceId);
            if (source == null) {
                source = new GeoJsonSource(sourceId);
                style.addSource(source);
            }
            source.setGeoJson(FeatureCollection.fromFeatures(features));
            SymbolLayer layer = style.getLayerAs(layerId);
            if (layer == null) {
                layer = new SymbolLayer(layerId, sourceId);
                style.addLayer(layer);
                layerIds.add(layerId);
            }
            layer.setProperties(PropertyFactory.iconImage(image), PropertyFactory.iconSize(size == null ? 1f : size),
                    PropertyFactory.iconAnchor(anchor == null ? "center" : anchor),
                    PropertyFactory.iconAllowOverlap(iconAllowOverlap));
        }
        for (int n = images.size(); ; n++) {
            GeoJsonSource stale = style.getSourceAs(prefix + "-source-" + n);
            if (stale == null) break;
            stale.setGeoJson((FeatureCollection) null);
        }
    }
}
