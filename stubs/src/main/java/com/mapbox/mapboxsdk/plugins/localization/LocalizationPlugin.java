// Stand-in for the Mapbox Maps SDK for Android (com.mapbox.mapboxsdk, a native renderer that cannot run on the JVM):
// the localization plugin: it accepts a locale whose language the Mapbox Streets labels have,
// and throws when there is none, as the plugin does.
package com.mapbox.mapboxsdk.plugins.localization;

import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Style;

import java.util.Locale;

public final class LocalizationPlugin {
    private static final String[] LANGUAGES = {"en", "fr", "ar", "es", "de", "pt", "ru", "zh", "ja", "ko", "vi", "it"};

    private final MapView mapView;
    private final MapboxMap mapboxMap;
    private final Style style;

    public LocalizationPlugin(MapView mapView, MapboxMap mapboxMap, Style style) {
        this.mapView = mapView;
        this.mapboxMap = mapboxMap;
        this.style = style;
    }

    public void matchMapLanguageWithDeviceDefault() {
        setMapLanguage(Locale.getDefault());
    }

    public void setMapLanguage(Locale locale) {
        String lang = locale.getLanguage();
        for (String l : LANGUAGES) {
            if (l.equals(lang)) return;
        }
        throw new NullPointerException("Locale " + locale.toString() + " has no matching MapLocale object. You need to create an instance of MapLocale and add it to the MapLocale Cache using the addMapLocale method.");
    }
}
