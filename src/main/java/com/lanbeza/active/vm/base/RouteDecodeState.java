/*
 * Carries one decode outcome as an immutable pair: the constructor sets the route id and the
 * result once, and the getters only read them.
 */
package com.lanbeza.active.vm.base;

/**
 * Whether a route's file decoded.
 */
public class RouteDecodeState {
    private final String routeId;
    private final boolean decodeOk;

    public RouteDecodeState(String routeId, boolean decodeOk) {
        this.routeId = routeId;
        this.decodeOk = decodeOk;
    }

    public String getRouteId() {
        return routeId;
    }

    public boolean getDecodeOk() {
        return decodeOk;
    }
}
