/*
 * Stand-in for com.garmin.fit.EventType as the FIT SDK fork used by the app has it. The served
 * com.garmin:fit 21.141.0 has the same enum; this copy keeps every constant and value of the served
 * one and adds TRANSITION_TO_SEATED and STANDING (fork-only; values 100 and 101 were chosen here). It
 * shadows the served class: stubs compile into target/classes, which come before the jars on every
 * class path, so the served classes (EventType.getByValue in the messages) resolve to this enum.
 */
package com.garmin.fit;

import java.util.HashMap;
import java.util.Map;

public enum EventType {
    START((short) 0),
    STOP((short) 1),
    CONSECUTIVE_DEPRECIATED((short) 2),
    MARKER((short) 3),
    STOP_ALL((short) 4),
    BEGIN_DEPRECIATED((short) 5),
    END_DEPRECIATED((short) 6),
    END_ALL_DEPRECIATED((short) 7),
    STOP_DISABLE((short) 8),
    STOP_DISABLE_ALL((short) 9),
    TRANSITION_TO_SEATED((short) 100),
    STANDING((short) 101),
    INVALID((short) 255);

    private static final Map<Short, EventType> BY_VALUE = new HashMap<>();

    static {
        for (EventType type : values()) {
            BY_VALUE.put(type.value, type);
        }
    }

    protected short value;

    EventType(short value) {
        this.value = value;
    }

    public static EventType getByValue(final Short value) {
        EventType type = value == null ? null : BY_VALUE.get(value);
        return type == null ? INVALID : type;
    }

    /**
     * The constant's name, as the served SDK gives it (for example "TIMER").
     */
    public static String getStringFromValue(EventType value) {
        return value == null ? "" : value.name();
    }

    public short getValue() {
        return value;
    }
}
