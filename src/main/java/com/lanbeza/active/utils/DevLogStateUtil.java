package com.lanbeza.active.utils;

/**
 * The device's log (recording) state, same values as LogStateUtil.
 */
public class DevLogStateUtil {
    public static final int LOG_STATE_STOP = LogStateUtil.STATE_STOP;
}
