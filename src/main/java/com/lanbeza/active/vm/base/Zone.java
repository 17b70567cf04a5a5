package com.lanbeza.active.vm.base;

/**
 * Time spent in one heart-rate or power zone of a ride: the zone's bounds (bpm or W), the time
 * in it (ms), its share of the time in all zones (0..1), and the rider's maximum (max heart rate,
 * or FTP for power; 0 when not known).
 */
public class Zone {
    /** A top bound at or above this means the zone has no top (the profile stores 65535). */
    private static final int NO_TOP = 65535;

    public long time;
    public int min;
    public int max;
    public float percentage;
    public int maxValue;

    public Zone(long time, int min, int max, float percentage, int maxValue) {
        this.time = time;
        this.min = min;
        this.max = max;
        this.percentage = percentage;
        this.maxValue = maxValue;
    }

    public long getTime() {
        return time;
    }

    public float getPercent() {
        return percentage;
    }

    /** "min - max", e.g. "120 - 140"; "> min" when the zone has no top. */
    public String getRangeString() {
        if (max >= NO_TOP || max < min) {
            return "> " + min;
        }
        return min + " - " + max;
    }

    /**
     * The last heart-rate zone (Z5c) ends at the maximum heart rate: "min - maxValue" when it is
     * known and above min, else "> min".
     */
    public String getRangeStringForZ5C() {
        if (maxValue > min) {
            return min + " - " + maxValue;
        }
        return "> " + min;
    }

    /** The last power zone (Z7) has no top: "> min". */
    public String getRangeStringForZ7() {
        return "> " + min;
    }
}
