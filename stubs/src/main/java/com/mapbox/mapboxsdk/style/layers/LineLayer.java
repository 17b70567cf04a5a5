// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// a layer drawing the lines of its source.
package com.mapbox.mapboxsdk.style.layers;

public class LineLayer extends Layer {
    public LineLayer(String layerId, String sourceId) {
        super(layerId, sourceId);
    }

    public LineLayer withProperties(PropertyValue<?>... properties) {
        setProperties(properties);
        return this;
    }

    public PropertyValue<String> getLineColor() {
        return getProperty("line-color");
    }

    public PropertyValue<Float> getLineWidth() {
        return getProperty("line-width");
    }
}
