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

    public GroupTrack() {
    }

    /**
     * A group joined by its code: the server's info fields as text, the code typed, the start (UTC seconds),
     * the duration in hours, the end time (ms as text) and the members by userid.
     */
    public GroupTrack(String id, String nickname, String groupName, String startTime, String durationText,
                      String note, String routeName, String url, String totalEle, String dist, String groupid,
                      int startTimeUTC, int duration, String msEndTime,
                      ArrayMap<String, GroupTrackMemberInfo> members) {
        this.id = id;
        this.nickname = nickname;
        this.groupName = groupName;
        this.startTime = startTime;
        this.note = note;
        this.routeName = routeName;
        this.url = url;
        this.totalEle = totalEle;
        this.dist = dist;
        this.groupid = groupid;
        this.duration = duration;
        this.msEndTime = msEndTime;
        if (members != null) {
            moaryGroupTrackMember = members;
        }
    }
}
