package com.lanbeza.active.utils;

import com.lanbeza.active.base.App;
import com.lanbeza.active.service.BleService;

/**
 * What keeps the device busy now, so the screens can refuse a new transfer to it.
 */
public class DeviceBusyStatusUtil {

    public enum DeviceStatus {
        /** Nothing running. */
        Idle,
        /** The device is recording a ride. */
        Recording,
        /** Rides are being read from the device or uploaded. */
        SyncActivity,
        /** A group ride is running on the device. */
        RunningGroupRide,
        /** Server data is being sent to the device. */
        SendServerEeToDev
    }

    /**
     * The first that applies of: recording, syncing rides, a group ride, sending server data;
     * otherwise Idle.
     */
    public static DeviceStatus getNowDeviceStatus() {
        if (App.nowDevLogState == LogStateUtil.STATE_RECORDING) {
            return DeviceStatus.Recording;
        }
        App app = App.getInstance();
        if (App.isRunningAllSyncFlow || (app != null && app.nowSyncingFitUploadState)) {
            return DeviceStatus.SyncActivity;
        }
        if (BleService.devStartGroupRide) {
            return DeviceStatus.RunningGroupRide;
        }
        if (app != null && app.nowSendServerEeDataState) {
            return DeviceStatus.SendServerEeToDev;
        }
        return DeviceStatus.Idle;
    }
}
