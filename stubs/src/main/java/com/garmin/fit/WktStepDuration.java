/*
 * Stand-in for com.garmin.fit.WktStepDuration as the FIT SDK fork used by the app has it. The served
 * com.garmin:fit 21.141.0 has the same enum; this copy keeps every constant and value of the served
 * one and names TIME and DISTANCE as Time and Distance, as the fork does (same values 0 and 1). It
 * shadows the served class: stubs compile into target/classes, which come before the jars on every
 * class path, so the served classes (WktStepDuration.getByValue in the messages) resolve to this enum.
 */
package com.garmin.fit;

import java.util.HashMap;
import java.util.Map;

public enum WktStepDuration {
    Time((short) 0),
    Distance((short) 1),
    HR_LESS_THAN((short) 2),
    HR_GREATER_THAN((short) 3),
    CALORIES((short) 4),
    OPEN((short) 5),
    REPEAT_UNTIL_STEPS_CMPLT((short) 6),
    REPEAT_UNTIL_TIME((short) 7),
    REPEAT_UNTIL_DISTANCE((short) 8),
    REPEAT_UNTIL_CALORIES((short) 9),
    REPEAT_UNTIL_HR_LESS_THAN((short) 10),
    REPEAT_UNTIL_HR_GREATER_THAN((short) 11),
    REPEAT_UNTIL_POWER_LESS_THAN((short) 12),
    REPEAT_UNTIL_POWER_GREATER_THAN((short) 13),
    POWER_LESS_THAN((short) 14),
    POWER_GREATER_THAN((short) 15),
    TRAINING_PEAKS_TSS((short) 16),
    REPEAT_UNTIL_POWER_LAST_LAP_LESS_THAN((short) 17),
    REPEAT_UNTIL_MAX_POWER_LAST_LAP_LESS_THAN((short) 18),
    POWER_3S_LESS_THAN((short) 19),
    POWER_10S_LESS_THAN((short) 20),
    POWER_30S_LESS_THAN((short) 21),
    POWER_3S_GREATER_THAN((short) 22),
    POWER_10S_GREATER_THAN((short) 23),
    POWER_30S_GREATER_THAN((short) 24),
    POWER_LAP_LESS_THAN((short) 25),
    POWER_LAP_GREATER_THAN((short) 26),
    REPEAT_UNTIL_TRAINING_PEAKS_TSS((short) 27),
    REPETITION_TIME((short) 28),
    REPS((short) 29),
    TIME_ONLY((short) 31),
    INVALID((short) 255);

    private static final Map<Short, WktStepDuration> BY_VALUE = new HashMap<>();

    static {
        for (WktStepDuration type : values()) {
            BY_VALUE.put(type.value, type);
        }
    }

    protected short value;

    WktStepDuration(short value) {
        this.value = value;
    }

    public static WktStepDuration getByValue(final Short value) {
        WktStepDuration type = value == null ? null : BY_VALUE.get(value);
        return type == null ? INVALID : type;
    }

    /**
     * The constant's name, as the served SDK gives it (for example "TIMER").
     */
    public static String getStringFromValue(WktStepDuration value) {
        return value == null ? "" : value.name();
    }

    public short getValue() {
        return value;
    }
}
