package com.lanbeza.active.vm.base;

/**
 * One chat message of a group ride as the server sends it.
 */
public class MessageResponseData {
    public String userid = "";
    public String message = "";
    public long timestamp;
}
