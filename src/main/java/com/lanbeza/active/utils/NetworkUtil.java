package com.lanbeza.active.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lanbeza.active.api.ErrorUtils;

import java.io.IOException;

import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Response;

/**
 * Network state and reading of response bodies.
 */
public class NetworkUtil {

    /**
     * How one request ended, for the repositories' counters.
     */
    public enum ApiResultState {
        SUCCESS,
        FAILURE,
        TIMEOUT
    }

    public static boolean isNetworkConnect(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The body of a successful response as text ("" without one). The body stays readable.
     */
    public static String parseResponseBody(Response<ResponseBody> response) {
        if (response == null || response.body() == null) {
            return "";
        }
        return peek(response.body());
    }

    /**
     * The error body of a failed response as text, led by the HTTP code, e.g.
     * "404 {"status":"error","message":"..."}".
     */
    public static String parseResponseErrorBody(Response<ResponseBody> response) {
        if (response == null) {
            return "";
        }
        return response.code() + " " + ErrorUtils.readErrorBody(response);
    }

    private static String peek(ResponseBody body) {
        try {
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE);
            Buffer copy = source.buffer().clone();
            return copy.readUtf8();
        } catch (IOException | IllegalStateException e) {
            return "";
        }
    }
}
