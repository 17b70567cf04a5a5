package com.lanbeza.active.ui;

import java.io.Serializable;

/**
 * One device seen while scanning: its address and advertised name (BleUtil broadcasts it with
 * ACTION_SCAN_RECORD, BleRepoImpl collects them for the pairing screen).
 */
public class DeviceVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String address;
    private String name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
