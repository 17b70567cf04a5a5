package com.lanbeza.active.vm.base;

/**
 * A gear change of a ride: where it happened (time in ms, distance, index of the chart sample)
 * and the front and rear gear numbers after it.
 */
public class Gear {
    public long time;
    public float distance;
    public int sampleIndex;
    public int frontLevel;
    public int rearLevel;

    public Gear(long time, float distance, int sampleIndex, int frontLevel, int rearLevel) {
        this.time = time;
        this.distance = distance;
        this.sampleIndex = sampleIndex;
        this.frontLevel = frontLevel;
        this.rearLevel = rearLevel;
    }
}
