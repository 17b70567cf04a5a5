package com.lanbeza.active.bleplugin;

import java.util.HashMap;
import java.util.Map;

/**
 * What the connected device reported about itself. The flags come from the "CP" entry of the
 * device information (BleRepoImpl.processDeviceInfo, BleService); cmd holds the version of each
 * setting capability the device answered (NewSettingUtil), keyed by capability name.
 */
public class DeviceInfo {
    public static boolean ftp = false;
    public static boolean workout = false;
    public static boolean plantrip = false;
    public static boolean setting = false;
    public static boolean fwUpt = false;
    public static boolean alt = false;
    public static boolean wifi = false;
    public static boolean fastBt = false;
    public static boolean grid = false;
    public static boolean cap = false;
    public static boolean chgRxTx = false;

    public static Map<String, Integer> cmd = new HashMap<>();
}
