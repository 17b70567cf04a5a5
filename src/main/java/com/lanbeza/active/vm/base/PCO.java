package com.lanbeza.active.vm.base;

/**
 * One platform-centre-offset point: time (ms), distance and the left and right offsets (mm).
 */
public class PCO {
    public long time;
    public float distance;
    public float left;
    public float right;

    public PCO(long time, float distance, float left, float right) {
        this.time = time;
        this.distance = distance;
        this.left = left;
        this.right = right;
    }
}
