package com.lanbeza.active.utils;

import com.lanbeza.active.db.result.entity.ActivityEntity;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

/**
 * Metric values converted to the app's unit (AppUnitUtil), and the unit names to show with them.
 * In the metric setting the value is returned unchanged.
 */
public class Utils {
    private static final double MILE_PER_KM = 0.621371192;
    private static final double FEET_PER_M = 3.280839895;
    private static final double INCH_PER_CM = 1 / 2.54;
    private static final double LB_PER_KG = 2.20462262;

    private static boolean metric() {
        return AppUnitUtil.isAppUnitMetric();
    }

    // ---- distance (km -> mi) ----
    public static double convertKM(double km) {
        return metric() ? km : km * MILE_PER_KM;
    }

    public static float convertKM(float km) {
        return (float) convertKM((double) km);
    }

    /** Two decimals in the app's unit, e.g. "12.35". */
    public static String convertKMStr(float km) {
        return String.format(Locale.US, "%.2f", convertKM((double) km));
    }

    // ---- speed (km/h -> mph) ----
    public static double convertKmH(double kmh) {
        return metric() ? kmh : kmh * MILE_PER_KM;
    }

    public static float convertKmH(float kmh) {
        return (float) convertKmH((double) kmh);
    }

    // ---- altitude (m -> ft) ----
    public static double convertM(double m) {
        return metric() ? m : m * FEET_PER_M;
    }

    public static float convertM(float m) {
        return (float) convertM((double) m);
    }

    /** Whole meters (feet), e.g. "1234". */
    public static String convertMStr(float m) {
        return String.format(Locale.US, "%.0f", convertM((double) m));
    }

    // ---- temperature (°C -> °F) ----
    public static double convertTemperatureC(double c) {
        return metric() ? c : c * 9.0 / 5.0 + 32.0;
    }

    public static float convertTemperatureC(float c) {
        return (float) convertTemperatureC((double) c);
    }

    // ---- body (cm -> in, kg -> lb) ----
    public static float convertCM(float cm) {
        return metric() ? cm : (float) (cm * INCH_PER_CM);
    }

    public static float convertKG(float kg) {
        return metric() ? kg : (float) (kg * LB_PER_KG);
    }

    // ---- unit names ----
    public static String getUnitByKM() {
        return metric() ? "km" : "mi";
    }

    public static String getUnitByKmH() {
        return metric() ? "km/h" : "mph";
    }

    public static String getUnitByM() {
        return metric() ? "m" : "ft";
    }

    public static String getUnitByTemperatureC() {
        return metric() ? "°C" : "°F";
    }

    public static String getUnitByCM() {
        return metric() ? "cm" : "in";
    }

    public static String getUnitByKG() {
        return metric() ? "kg" : "lb";
    }

    public static String getUnitByBpm() {
        return "bpm";
    }

    public static String getUnitByRpm() {
        return "rpm";
    }

    public static String getUnitByPower() {
        return "W";
    }

    public static String getUnitByKcal() {
        return "kcal";
    }

    /**
     * The start the lists show, in seconds since 1970 (UTC), to be shown in the phone's time zone as
     * the ride screen shows it: the UTC start time, or the local start time when the server sent no
     * UTC one, or 0. (The local start time is the device's wall clock counted as UTC.)
     */
    public static Long getDisplayLocalStartTime(ActivityEntity activity) {
        if (activity.getStartTime() != null && activity.getStartTime() > 0) {
            return activity.getStartTime();
        }
        if (activity.getLocalStartTime() != null) {
            return activity.getLocalStartTime();
        }
        return 0L;
    }

    /**
     * A number written in the locale's format without grouping ("1,5" in German), or in the plain
     * format ("1.5"); 0 when it is neither.
     */
    public static double parseDouble(String value, Locale locale) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        ParsePosition position = new ParsePosition(0);
        NumberFormat format = NumberFormat.getInstance(locale);
        format.setGroupingUsed(false);
        Number number = format.parse(text, position);
        if (number != null && position.getIndex() == text.length()) {
            return number.doubleValue();
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
