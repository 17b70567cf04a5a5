package com.lanbeza.active.vm.base.analysis;

/**
 * One temperature point: time (ms), distance, and degrees Celsius.
 */
public class Temperature {
    public long time;
    public float distance;
    public float degree;

    public Temperature(long time, float distance, float degree) {
        this.time = time;
        this.distance = distance;
        this.degree = degree;
    }
}
