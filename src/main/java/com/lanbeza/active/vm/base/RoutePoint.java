package com.lanbeza.active.vm.base;

/**
 * A point of interest or turn step of a route: its track point index, type (maneuver or POI
 * code), name, distance with its unit, altitude, and the step's third value (stepsValue3).
 */
public class RoutePoint {
    public int pointIndex;
    public int type;
    public String name;
    public float distance;
    public String unit;
    public float altitude;
    public int stepsValue3;

    public RoutePoint(int type, String name, float distance, String unit, float altitude) {
        this(0, type, name, distance, unit, altitude, 0);
    }

    public RoutePoint(int pointIndex, int type, String name, float distance, String unit, float altitude) {
        this(pointIndex, type, name, distance, unit, altitude, 0);
    }

    public RoutePoint(int pointIndex, int type, String name, float distance, String unit, float altitude, int stepsValue3) {
        this.pointIndex = pointIndex;
        this.type = type;
        this.name = name;
        this.distance = distance;
        this.unit = unit;
        this.altitude = altitude;
        this.stepsValue3 = stepsValue3;
    }
}
