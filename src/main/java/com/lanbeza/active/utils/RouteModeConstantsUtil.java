package com.lanbeza.active.utils;

/**
 * The route modes a route can be planned for. Each is the key of its routing profile in
 * res/raw/valhalla.json (road bike, mountain bike, motorbike or scooter, car), and is sent as the
 * "mode" of a turn-by-turn request.
 */
public class RouteModeConstantsUtil {
    public static final String ROUTE_MODE_RACING_BIKE = "road";
    public static final String ROUTE_MODE_MTB = "mtb";
    public static final String ROUTE_MODE_SCOOTER = "moto";
    public static final String ROUTE_MODE_CAR = "car";
}
