/*
 * Carries one image fetch outcome as an immutable pair: the constructor fixes the route id and the
 * success flag once, and both getters only read them back.
 */
package com.lanbeza.active.vm.base;

/**
 * Whether a route's map image was fetched.
 */
public class RouteGetImage {
    private final String routeId;
    private final boolean getImageSuccess;

    public RouteGetImage(String routeId, boolean getImageSuccess) {
        this.routeId = routeId;
        this.getImageSuccess = getImageSuccess;
    }

    public String getRouteId() {
        return routeId;
    }

    public boolean getGetImageSuccess() {
        return getImageSuccess;
    }
}
