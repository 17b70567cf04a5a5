package com.lanbeza.active.vm.base.analysis;

/**
 * One altitude point of a chart: time (ms), distance along the ride or route, and altitude (m).
 */
public class Altitude {
    public long time;
    public float distance;
    public float meter;

    public Altitude(float meter) {
        this.meter = meter;
    }

    public Altitude(float meter, float distance) {
        this.meter = meter;
        this.distance = distance;
    }

    public Altitude(long time, float distance, float meter) {
        this.time = time;
        this.distance = distance;
        this.meter = meter;
    }
}
