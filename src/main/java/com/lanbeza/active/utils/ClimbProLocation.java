package com.lanbeza.active.utils;

/**
 * One point of a track for the climb finder. A map point keeps its position in lat and lon; a
 * profile point (ClimbProUtil.pointsToClimbIndex) keeps its distance from the start (m) in lat and
 * its altitude (m) in lon, the two values the climb finder reads.
 */
public class ClimbProLocation {
    public float lat;
    public float lon;

    public ClimbProLocation() {
    }

    public ClimbProLocation(float distance, float meter) {
        this.lat = distance;
        this.lon = meter;
    }
}
