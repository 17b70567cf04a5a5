package com.lanbeza.active.utils;

import com.lanbeza.active.api.ErrorUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Turns a failed request into the JSON the screens' observers read: "code" (HTTP status) with
 * the error body's "status" and "message" for an error answer, only "message" when no answer came.
 */
public class RetrofitUtil {

    public static JSONObject processErrorBody(Response<?> response) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", response.code());
            String text = ErrorUtils.readErrorBody(response);
            String status = "";
            String message = response.message() == null ? "" : response.message();
            try {
                JSONObject body = new JSONObject(text);
                if (body.has("status")) {
                    status = body.getString("status");
                }
                if (body.has("message")) {
                    message = body.getString("message");
                }
            } catch (JSONException notJson) {
                // Keeps the status line as the message.
            }
            result.put("status", status);
            result.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject onFailure(Call<?> call, Throwable t) {
        JSONObject result = new JSONObject();
        try {
            String message = t == null ? null : t.getLocalizedMessage();
            result.put("message", message == null ? String.valueOf(t) : message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
