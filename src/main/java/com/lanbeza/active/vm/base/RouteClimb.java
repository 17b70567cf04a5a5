package com.lanbeza.active.vm.base;

import com.github.mikephil.charting.data.Entry;

/**
 * A climb of a route: where it starts, its length and its gain, each with the unit shown, and its
 * start and top points on the altitude chart.
 */
public class RouteClimb {
    public float start;
    public String startUnit;
    public float distance;
    public String distanceUnit;
    public float altitude;
    public String altitudeUnit;
    public Entry startEntry;
    public Entry endEntry;

    public RouteClimb(float start, String startUnit, float distance, String distanceUnit,
                      float altitude, String altitudeUnit, Entry startEntry, Entry endEntry) {
        this.start = start;
        this.startUnit = startUnit;
        this.distance = distance;
        this.distanceUnit = distanceUnit;
        this.altitude = altitude;
        this.altitudeUnit = altitudeUnit;
        this.startEntry = startEntry;
        this.endEntry = endEntry;
    }
}
