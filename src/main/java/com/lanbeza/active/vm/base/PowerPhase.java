package com.lanbeza.active.vm.base;

/**
 * Power phase angles (degrees) of both pedals at one point of a ride: where the power phase and
 * its peak start and end.
 */
public class PowerPhase {
    public long time;
    public float distance;
    public int startLeft;
    public int startLeftPeek;
    public int endLeft;
    public int endLeftPeek;
    public int startRight;
    public int startRightPeek;
    public int endRight;
    public int endRightPeek;

    public PowerPhase(long time, float distance,
                      int startLeft, int startLeftPeek, int endLeft, int endLeftPeek,
                      int startRight, int startRightPeek, int endRight, int endRightPeek) {
        this.time = time;
        this.distance = distance;
        this.startLeft = startLeft;
        this.startLeftPeek = startLeftPeek;
        this.endLeft = endLeft;
        this.endLeftPeek = endLeftPeek;
        this.startRight = startRight;
        this.startRightPeek = startRightPeek;
        this.endRight = endRight;
        this.endRightPeek = endRightPeek;
    }
}
