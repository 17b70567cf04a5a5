package com.lanbeza.active.vm.base;

/**
 * One left/right power balance point: time (ms), distance and the two shares in percent.
 */
public class Balance {
    public long time;
    public float distance;
    public int left;
    public int right;

    public Balance(long time, float distance, int left, int right) {
        this.time = time;
        this.distance = distance;
        this.left = left;
        this.right = right;
    }
}
