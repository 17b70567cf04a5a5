package com.lanbeza.active.vm.base;

/**
 * A chat message of a group ride as the chat shows it: sender, text, time, whether the rider sent
 * it, and the sender's name and member entry.
 */
public class Message {
    public String userid;
    public String message;
    public long timestamp;
    public boolean isSelf;
    public String name = "";
    public GroupTrackMemberInfo oGroupTrackMemberInfo;

    public Message(MessageResponseData data) {
        this.userid = data.userid == null ? "" : data.userid;
        this.message = data.message == null ? "" : data.message;
        this.timestamp = data.timestamp;
    }
}
