package com.lanbeza.active.api.account.vo;

/**
 * Linked Komoot account: the Komoot user id and its tokens.
 */
public class Komoot extends OAuthService {
    private String id;

    public String getID() {
        return id;
    }

    public void setID(String id) {
        this.id = id;
    }
}
