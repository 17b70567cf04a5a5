/*
 * Getters only; fields come from decoding the sign-in answer and stay null when absent.
 */
package com.lanbeza.active.api.account.vo;

/**
 * Answer to sign-in: {"status": "success", "data": {"userId": ..., "authToken": ...}}.
 */
public class AccountUserIdResponse {
    private String status;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * userId and authToken are the pair later sent as X-User-Id and X-Auth-Token on signed-in
         * calls.
         */
        private String userId;
        private String authToken;

        public String getUserId() {
            return userId;
        }

        public String getAuthToken() {
            return authToken;
        }
    }
}
