package com.lanbeza.active.vm.base;

/**
 * One cadence point of a ride: time (ms), distance and revolutions per minute.
 */
public class Cadence {
    public long time;
    public float distance;
    public float rpm;

    public Cadence(long time, float distance, float rpm) {
        this.time = time;
        this.distance = distance;
        this.rpm = rpm;
    }
}
