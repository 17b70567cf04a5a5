package com.lanbeza.active.vm.base;

/**
 * One heart-rate point of a ride: time (ms), distance and beats per minute.
 */
public class HeartRate {
    public long time;
    public float distance;
    public float bpm;

    public HeartRate(long time, float distance, float bpm) {
        this.time = time;
        this.distance = distance;
        this.bpm = bpm;
    }
}
