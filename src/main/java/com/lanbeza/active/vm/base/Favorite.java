package com.lanbeza.active.vm.base;

/**
 * A favourite place kept on the device: name, address, distance from the rider as shown
 * ("12.3 km"), and position.
 */
public class Favorite {
    public String name = "";
    public String address = "";
    public String distance = "";
    public double lat;
    public double lon;
}
