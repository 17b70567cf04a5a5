package com.lanbeza.active.api.account.vo;

/**
 * One e-mail address of the account and whether it has been confirmed.
 */
public class Email {
    private String address;
    private boolean verified;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean getVerified() {
        return verified;
    }
}
