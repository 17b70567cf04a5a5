package com.lanbeza.active.api.account.vo;

/**
 * Tokens of a linked third-party service as the server keeps them under the account's services.
 */
public class OAuthService {
    private String accessToken;
    private String refreshToken;
    private Long expiresAt;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
