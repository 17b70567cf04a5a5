package com.lanbeza.active.vm.base;

import android.util.ArrayMap;

/**
 * A group ride as the server describes it ("info": id and icon of the organiser, nickname,
 * groupName, startTime in ms as text, duration, note, routeName, url of the route file, totalEle
 * and dist as text), plus what the app keeps with it: the route, the end time (ms as text), the
 * group's route file, the members by userid, and whether the device link dropped.
 */
public class GroupTrack {
    public String id = "";
    public String icon = "";
    public String groupid = "";
    public String groupName = "";
    public String nickname = "";
    public String startTime = "";
    public int duration;
    public String msEndTime = "";
    public String note = "";
    public String routeName = "";
    public String url = "";
    public String dist = "";
    public String totalEle = "";
    public String fit = "";
    public Route route;
    public transient ArrayMap<String, GroupTrackMemberInfo> moaryGroupTrackMember = new ArrayMap<>();
    public transient boolean mbBTDisconnected;
}
