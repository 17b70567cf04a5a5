package com.lanbeza.active.vm.base;

import android.graphics.Bitmap;

/**
 * A rider of a group ride: account id, avatar (data-URL text and its bitmap), nickname, whether
 * the rider has joined, the rider's number and colour in the group, and the last reported
 * position, speed, distance and device group-ride state.
 */
public class GroupTrackMemberInfo {
    public String userid = "";
    public String icon = "";
    public transient Bitmap bmp;
    public String nickname = "";
    public boolean join;
    public int id;
    public int colorid;
    public int devGroupRideState;
    public long timestamp;
    public double lat;
    public double lng;
    public double speed;
    public double distance;
}
