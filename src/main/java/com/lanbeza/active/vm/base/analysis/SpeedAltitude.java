package com.lanbeza.active.vm.base.analysis;

/**
 * A speed point joined with the altitude at the same place.
 */
public class SpeedAltitude {
    public long time;
    public float distance;
    public float meter;
    public float kmh;

    public SpeedAltitude(long time, float distance, float meter, float kmh) {
        this.time = time;
        this.distance = distance;
        this.meter = meter;
        this.kmh = kmh;
    }
}
