/*
 * Holds an error status and message, set by the two-argument constructor or left null by the empty
 * one, with read-only accessors.
 */
package com.lanbeza.active.api;

/**
 * The server's error body, {"status": "error", "message": "..."}.
 */
public class APIError {
    private String status;
    private String message;

    public APIError() {
    }

    public APIError(String status, String message) {
        this.status = status;
        this.message = message;
    }

    public String status() {
        return status;
    }

    public String message() {
        return message;
    }
}
