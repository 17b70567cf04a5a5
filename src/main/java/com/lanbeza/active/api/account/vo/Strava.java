package com.lanbeza.active.api.account.vo;

/**
 * Linked Strava account: the athlete id (0 or null when not linked) and its tokens.
 */
public class Strava extends OAuthService {
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
