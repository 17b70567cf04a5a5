package com.lanbeza.active.vm.base;

/**
 * One power point of a ride: time (ms), distance and watts.
 */
public class Power {
    public long time;
    public float distance;
    public float watt;

    public Power(long time, float distance, float watt) {
        this.time = time;
        this.distance = distance;
        this.watt = watt;
    }
}
