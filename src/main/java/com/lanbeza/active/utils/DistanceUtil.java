package com.lanbeza.active.utils;

import android.widget.TextView;

import com.lanbeza.active.ui.course.view.ValueView;

import java.util.Locale;

/**
 * Distances between coordinates and their display in the app's unit.
 */
public class DistanceUtil {
    private static final double EARTH_RADIUS_M = 6371008.8;

    /**
     * Great-circle distance in meters (haversine).
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Distance in the unit asked: "K" kilometers, "N" nautical miles, anything else statute miles.
     */
    public static double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double meters = distance(lat1, lon1, lat2, lon2);
        if ("K".equals(unit)) {
            return meters / 1000.0;
        } else if ("N".equals(unit)) {
            return meters / 1852.0;
        }
        return meters / 1609.344;
    }

    public static double distanceMeteor2Km(double meters) {
        return meters / 1000.0;
    }

    public static float distanceMeteor2Km(float meters) {
        return meters / 1000f;
    }

    public static boolean isDistanceOver1000Meteor(double meters) {
        return meters >= 1000;
    }

    /** Two decimals, e.g. 12.345 gives "12.35". */
    public static String distanceDefaultFormat(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Shows a distance given in kilometers in the app's unit, with the unit after it when withUnit.
     */
    public static void setTextViewValue(TextView textView, double km, boolean withUnit) {
        String text = distanceDefaultFormat(Utils.convertKM(km));
        if (withUnit) {
            text += " " + Utils.getUnitByKM();
        }
        textView.setText(text);
    }

    /**
     * Shows a length given in meters: in km (mi) from 1000 m on, else in m (ft).
     */
    public static void valueViewSetValue(ValueView view, String title, double meters) {
        if (isDistanceOver1000Meteor(meters)) {
            view.setValue(title, distanceDefaultFormat(Utils.convertKM(distanceMeteor2Km(meters))), Utils.getUnitByKM());
        } else {
            view.setValue(title, String.format(Locale.US, "%.0f", Utils.convertM(meters)), Utils.getUnitByM());
        }
    }
}
