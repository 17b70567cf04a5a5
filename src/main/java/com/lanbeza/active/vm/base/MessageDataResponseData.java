package com.lanbeza.active.vm.base;

import java.util.ArrayList;

/**
 * One entry of a group's report history: {"message": [...]}.
 */
public class MessageDataResponseData {
    public ArrayList<MessageResponseData> message = new ArrayList<>();

    public ArrayList<MessageResponseData> getMessage() {
        return message == null ? new ArrayList<>() : message;
    }
}
