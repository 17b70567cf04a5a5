// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// a style layer: its id, source id and the properties it was given (last value wins).
package com.mapbox.mapboxsdk.style.layers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Layer {
    private final String id;
    private final String sourceId;
    private final Map<String, PropertyValue<?>> properties = new LinkedHashMap<>();
    private float minZoom = 0f;
    private float maxZoom = 24f;

    protected Layer(String id, String sourceId) {
        this.id = id;
        this.sourceId = sourceId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setProperties(PropertyValue<?>... properties) {
        if (properties == null) return;
        for (PropertyValue<?> p : properties) {
            if (p != null) this.properties.put(p.name, p);
        }
    }

    /** The property of that name as last set, or a null value. */
    @SuppressWarnings("unchecked")
    public <T> PropertyValue<T> getProperty(String name) {
        PropertyValue<?> p = properties.get(name);
        return p != null ? (PropertyValue<T>) p : new PropertyValue<T>(name, null);
    }

    public Map<String, PropertyValue<?>> getProperties() {
        return Collections.unmodifiableMap(properties);
    }

    public PropertyValue<String> getVisibility() {
        PropertyValue<String> v = getProperty("visibility");
        return v.isValue() ? v : new PropertyValue<>("visibility", Property.VISIBLE);
    }
}
