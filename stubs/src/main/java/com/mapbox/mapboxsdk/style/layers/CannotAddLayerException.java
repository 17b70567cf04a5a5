// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// thrown when a layer id is added twice.
package com.mapbox.mapboxsdk.style.layers;

public class CannotAddLayerException extends RuntimeException {
    public CannotAddLayerException(String message) {
        super(message);
    }
}
