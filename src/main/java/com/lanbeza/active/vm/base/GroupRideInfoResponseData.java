package com.lanbeza.active.vm.base;

/**
 * The server's answer for one group: {"info": {...}} or {"error": "..."}.
 */
public class GroupRideInfoResponseData {
    public String error;
    public GroupTrack info;

    public GroupTrack getInfo() {
        return info;
    }
}
