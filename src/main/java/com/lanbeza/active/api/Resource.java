/*
 * Holds one value handed out by NetworkBoundResource: the status, the data known at that moment,
 * and a message set only by error.
 */
package com.lanbeza.active.api;

/**
 * Data with the state of its loading, as NetworkBoundResource hands it out.
 */
public class Resource<T> {

    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    public final Status status;
    public final T data;
    public final String message;

    public Resource(Status status, T data, String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    /**
     * The message comes first, and data may hold the stored value, so a screen can show it beside
     * the error.
     */
    public static <T> Resource<T> error(String msg, T data) {
        return new Resource<>(Status.ERROR, data, msg);
    }

    public static <T> Resource<T> loading(T data) {
        return new Resource<>(Status.LOADING, data, null);
    }
}
