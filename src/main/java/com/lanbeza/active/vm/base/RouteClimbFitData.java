package com.lanbeza.active.vm.base;

/**
 * A climb as stored in a route file: the indices of its first and last track points.
 */
public class RouteClimbFitData {
    public int startIndex;
    public int endIndex;
}
