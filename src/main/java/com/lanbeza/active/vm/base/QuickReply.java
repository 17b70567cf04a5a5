package com.lanbeza.active.vm.base;

/**
 * A canned chat reply of a group ride.
 */
public class QuickReply {
    public String message;

    public QuickReply(String message) {
        this.message = message;
    }
}
