package com.lanbeza.active.vm.base;

/**
 * A rider position change: time (ms), distance, and position (0 seated, 1 standing).
 */
public class Position {
    public long time;
    public float distance;
    public int position;

    public Position(long time, int position) {
        this.time = time;
        this.position = position;
    }

    public Position(long time, float distance, int position) {
        this.time = time;
        this.distance = distance;
        this.position = position;
    }
}
