package com.lanbeza.active.utils;

import java.util.Locale;

/**
 * The app's unit setting ("app_unit_id": 0 metric, 1 imperial) and the conversions between the
 * metric and imperial body sizes.
 */
public class AppUnitUtil {
    public static final int UNIT_METRIC = 0;
    public static final int UNIT_IMPERIAL = 1;

    private static final float CM_PER_INCH = 2.54f;
    private static final float LB_PER_KG = 2.2046226f;
    private static final float METER_PER_FOOT = 0.3048f;

    public static boolean isAppUnitMetric() {
        Object id = ProfileUtil.getInstance().get("app_unit_id");
        return !(id instanceof Integer) || (Integer) id != UNIT_IMPERIAL;
    }

    /** The unit name as shown in the unit picker (i18N "Metric" or "Imperial"). */
    public static String getUnitStringById(int id) {
        return id == UNIT_IMPERIAL ? i18N.get("Imperial") : i18N.get("Metric");
    }

    /** The id of a unit name from getUnitStringById; anything but the imperial name is metric. */
    public static int getIdByUnitString(String unit) {
        return i18N.get("Imperial").equals(unit) ? UNIT_IMPERIAL : UNIT_METRIC;
    }

    public static float centimeterToInch(float cm) {
        return cm / CM_PER_INCH;
    }

    public static float inchToCentimeter(float inch) {
        return inch * CM_PER_INCH;
    }

    public static float feetAndInchToInch(int feet, int inch) {
        return feet * 12 + inch;
    }

    /** 70 inches gives 5'10", rounded to the nearest inch. */
    public static String inchToFeetAndInch(float inches) {
        int total = Math.round(inches);
        return String.format(Locale.US, "%d'%d\"", total / 12, total % 12);
    }

    public static float feetToMeter(float feet) {
        return feet * METER_PER_FOOT;
    }

    public static float kilogramToLb(float kg) {
        return kg * LB_PER_KG;
    }

    public static float lbToKilogram(float lb) {
        return lb / LB_PER_KG;
    }
}
