/*
 * Has getters only, so its fields are filled when the sign-out answer is decoded; any missing from
 * the JSON stay null.
 */
package com.lanbeza.active.api.account.vo;

/**
 * Answer to sign-out: {"status": "success", "data": {"message": ...}}.
 */
public class AccountLogoutResponse {
    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
