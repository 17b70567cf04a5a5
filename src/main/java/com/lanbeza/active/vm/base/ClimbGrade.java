package com.lanbeza.active.vm.base;

/**
 * A point of a route profile (its index in the track, position and altitude) and the grade of
 * the slope it lies on, in percent; null until worked out.
 */
public class ClimbGrade {
    public int trackIndex;
    public double lng;
    public double lat;
    public double alt;
    public Double grade;

    public ClimbGrade(int trackIndex, double lng, double lat, double alt) {
        this.trackIndex = trackIndex;
        this.lng = lng;
        this.lat = lat;
        this.alt = alt;
    }
}
