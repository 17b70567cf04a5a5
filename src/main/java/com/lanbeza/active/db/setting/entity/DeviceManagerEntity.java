package com.lanbeza.active.db.setting.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A paired device, by MAC address: its name, uuid (the model id is its first four characters),
 * firmware version and capability text, whether it is the chosen device and is connected now,
 * and whether it supports live tracking and group rides (read from the device when paired).
 */
@Entity(tableName = "device_manager")
public class DeviceManagerEntity {
    @PrimaryKey
    @NonNull
    private String macAddress;
    private String devName;
    private String devUuid;
    private String devVersion;
    private String capability;
    private boolean choices;
    private boolean connected;
    private boolean liveTracking;
    private boolean groupRide;

    /** A device that is only known by address and name (not stored). */
    @Ignore
    public DeviceManagerEntity(@NonNull String macAddress, String devName) {
        this.macAddress = macAddress;
        this.devName = devName;
    }

    public DeviceManagerEntity(@NonNull String macAddress, String devName, String devUuid, String devVersion,
                               String capability, boolean choices, boolean connected,
                               boolean liveTracking, boolean groupRide) {
        this.macAddress = macAddress;
        this.devName = devName;
        this.devUuid = devUuid;
        this.devVersion = devVersion;
        this.capability = capability;
        this.choices = choices;
        this.connected = connected;
        this.liveTracking = liveTracking;
        this.groupRide = groupRide;
    }

    @NonNull
    public String getMacAddress() {
        return macAddress;
    }

    public String getDevName() {
        return devName;
    }

    public String getDevUuid() {
        return devUuid;
    }

    public String getDevVersion() {
        return devVersion;
    }

    public String getCapability() {
        return capability;
    }

    public boolean isChoices() {
        return choices;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isLiveTracking() {
        return liveTracking;
    }

    public boolean isGroupRide() {
        return groupRide;
    }
}
