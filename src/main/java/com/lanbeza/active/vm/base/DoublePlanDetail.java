package com.lanbeza.active.vm.base;

/**
 * A repeat block of the workout editor: one or two steps (planDetail2 may be a filler) run
 * repeat times.
 */
public class DoublePlanDetail {
    public PlanDetail planDetail1;
    public PlanDetail planDetail2;
    public int repeat = 1;
}
