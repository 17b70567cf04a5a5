package com.lanbeza.active.vm.base.analysis;

/**
 * One speed point: time (ms), distance, and the speed as recorded (kmh).
 */
public class Speed {
    public long time;
    public float distance;
    public float kmh;

    public Speed(long time, float distance, float kmh) {
        this.time = time;
        this.distance = distance;
        this.kmh = kmh;
    }
}
