package com.lanbeza.active.utils;

/**
 * The recording state the device reports (App.nowDevLogState).
 */
public class LogStateUtil {
    public static final int STATE_STOP = 0;
    public static final int STATE_RECORDING = 1;
    public static final int STATE_PAUSE = 2;
}
