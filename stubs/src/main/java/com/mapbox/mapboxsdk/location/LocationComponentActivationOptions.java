// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// what the location component is activated with: a context and the loaded style.
package com.mapbox.mapboxsdk.location;

import android.content.Context;

import com.mapbox.mapboxsdk.maps.Style;

public class LocationComponentActivationOptions {
    private final Context context;
    private final Style style;
    private final boolean useDefaultLocationEngine;

    private LocationComponentActivationOptions(Builder b) {
        this.context = b.context;
        this.style = b.style;
        this.useDefaultLocationEngine = b.useDefaultLocationEngine;
    }

    public static Builder builder(Context context, Style fullyLoadedMapStyle) {
        return new Builder(context, fullyLoadedMapStyle);
    }

    public Context context() {
        return context;
    }

    public Style style() {
        return style;
    }

    public boolean useDefaultLocationEngine() {
        return useDefaultLocationEngine;
    }

    public static class Builder {
        private final Context context;
        private final Style style;
        private boolean useDefaultLocationEngine = true;

        public Builder(Context context, Style style) {
            this.context = context;
            this.style = style;
        }

        /**
         * Stored, but this stub reads the LocationManager either way; in the SDK, false with no
         * engine given means no location updates.
         */
        public Builder useDefaultLocationEngine(boolean use) {
            this.useDefaultLocationEngine = use;
            return this;
        }

        public LocationComponentActivationOptions build() {
            if (style == null) throw new NullPointerException("Style in LocationComponentActivationOptions is null.");
            if (!style.isFullyLoaded()) throw new IllegalArgumentException("Style in LocationComponentActivationOptions isn't fully loaded.");
            return new LocationComponentActivationOptions(this);
        }
    }
}
