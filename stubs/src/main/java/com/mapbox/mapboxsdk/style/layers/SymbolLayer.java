// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// a layer drawing an icon at each point of its source.
package com.mapbox.mapboxsdk.style.layers;

public class SymbolLayer extends Layer {
    public SymbolLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public SymbolLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public PropertyValue<String> getIconImage() {
        return getProperty("icon-image");
    }

    public PropertyValue<Float> getIconSize() {
        return getProperty("icon-size");
    }

    public PropertyValue<String> getIconAnchor() {
        return getProperty("icon-anchor");
    }
}
