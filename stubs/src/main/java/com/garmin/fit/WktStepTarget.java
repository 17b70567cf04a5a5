/*
 * Stand-in for com.garmin.fit.WktStepTarget as the FIT SDK fork used by the app has it. The served
 * com.garmin:fit 21.141.0 has the same enum; this copy keeps every constant and value of the served
 * one and names SPEED, CADENCE and POWER as Speed, Cadence and Power, as the fork does (same values),
 * and adds FTP, MHR and LTHR (fork-only targets; values 100, 101 and 102 were chosen here). It shadows
 * the served class: stubs compile into target/classes, which come before the jars on every class path,
 * so the served classes (WktStepTarget.getByValue in the messages) resolve to this enum.
 */
package com.garmin.fit;

import java.util.HashMap;
import java.util.Map;

public enum WktStepTarget {
    Speed((short) 0),
    HEART_RATE((short) 1),
    OPEN((short) 2),
    Cadence((short) 3),
    Power((short) 4),
    GRADE((short) 5),
    RESISTANCE((short) 6),
    POWER_3S((short) 7),
    POWER_10S((short) 8),
    POWER_30S((short) 9),
    POWER_LAP((short) 10),
    SWIM_STROKE((short) 11),
    SPEED_LAP((short) 12),
    HEART_RATE_LAP((short) 13),
    FTP((short) 100),
    MHR((short) 101),
    LTHR((short) 102),
    INVALID((short) 255);

    private static final Map<Short, WktStepTarget> BY_VALUE = new HashMap<>();

    static {
        for (WktStepTarget type : values()) {
            BY_VALUE.put(type.value, type);
        }
    }

    protected short value;

    WktStepTarget(short value) {
        this.value = value;
    }

    public static WktStepTarget getByValue(final Short value) {
        WktStepTarget type = value == null ? null : BY_VALUE.get(value);
        return type == null ? INVALID : type;
    }

    /**
     * The constant's name, as the served SDK gives it (for example "TIMER").
     */
    public static String getStringFromValue(WktStepTarget value) {
        return value == null ? "" : value.name();
    }

    public short getValue() {
        return value;
    }
}
