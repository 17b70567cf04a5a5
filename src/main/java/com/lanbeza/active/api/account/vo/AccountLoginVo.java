package com.lanbeza.active.api.account.vo;

/**
 * Body of sign-in and sign-up: {"email": ..., "password": ...}.
 */
public class AccountLoginVo {
    private String email;
    private String password;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
