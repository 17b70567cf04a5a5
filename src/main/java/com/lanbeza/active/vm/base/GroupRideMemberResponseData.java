package com.lanbeza.active.vm.base;

/**
 * One entry of a group's operation list: {"action": "join"|"leave", "payload": {id, icon,
 * nickname}}.
 */
public class GroupRideMemberResponseData {
    public String action;
    public Payload payload;

    public static class Payload {
        public String id;
        public String icon;
        public String nickname;
    }
}
