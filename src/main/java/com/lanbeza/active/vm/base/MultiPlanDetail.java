package com.lanbeza.active.vm.base;

import java.util.ArrayList;

/**
 * A repeat block of a stored workout: its steps, run repeat times.
 */
public class MultiPlanDetail {
    public int repeat = 1;
    public ArrayList<Object> planDetails = new ArrayList<>();
}
