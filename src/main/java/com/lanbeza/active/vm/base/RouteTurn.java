package com.lanbeza.active.vm.base;

/**
 * A turn of a route: the maneuver icon (direction, -1 for a maneuver without an icon), the
 * instruction, and the distance with its unit.
 */
public class RouteTurn {
    public int direction;
    public String instruction;
    public float distance;
    public String unit;

    public RouteTurn(int direction, String instruction, float distance, String unit) {
        this.direction = direction;
        this.instruction = instruction;
        this.distance = distance;
        this.unit = unit;
    }
}
