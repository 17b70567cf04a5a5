package com.lanbeza.active.utils;

import java.util.ArrayList;

/**
 * The climb service's answer for a route profile: climbs as [start index, end index] pairs of
 * the profile points, and the indices where the slope changes.
 */
public class ClimbResponseData {
    public ArrayList<ArrayList<Double>> climb_indexes = new ArrayList<>();
    public int[] slope_indexes;
}
