package com.lanbeza.active.bleplugin;

/**
 * Features the connected device says it supports (the "set.new.app" capability bit mask, read
 * through NewSettingUtil.getNewAppSupportForService). BleService fills these after connecting and
 * clears them on disconnect.
 */
public class DeviceSupportFeature {
    public static boolean GET_PROFILE_TIME = false;
    public static boolean LOG_COMPRESS = false;
    public static boolean PLANTRIP_JUNCTION = false;
    public static boolean LIVE_TRACKING = false;
    public static boolean HW_LAP_BUTTON = false;
    public static boolean GROUP_RIDE = false;
    public static boolean SURPRISE_ME = false;
    public static boolean ANDROID_NOTIFICATION = false;
}
