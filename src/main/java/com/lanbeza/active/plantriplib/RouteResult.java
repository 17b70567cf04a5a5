package com.lanbeza.active.plantriplib;

/**
 * What the route calculation gives for a planned trip: the total climb (gain) in metres.
 */
public class RouteResult {
    public double gain;

    public RouteResult(double gain) {
        this.gain = gain;
    }
}
