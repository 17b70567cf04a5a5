package com.lanbeza.active.utils;

/**
 * Outcomes of a group-ride member operation (join or leave) as GroupRideRepository reports them:
 * done, the group does not exist (a wrong or expired code), or any other failure.
 */
public class GroupRideUtil {
    public static final int SUCCESS = 0;
    public static final int NOT_EXIST = 1;
    public static final int FAIL = 2;
}
