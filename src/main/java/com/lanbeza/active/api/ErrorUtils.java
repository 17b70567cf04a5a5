package com.lanbeza.active.api;

import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Reads the error body of a failed response. The body is read without consuming it, so several
 * helpers (and the caller) can each look at it.
 */
public class ErrorUtils {

    /**
     * The error body as text, or "" when there is none. Leaves the body readable.
     */
    public static String readErrorBody(Response<?> response) {
        ResponseBody errorBody = response == null ? null : response.errorBody();
        return peek(errorBody);
    }

    static String peek(ResponseBody body) {
        if (body == null) {
            return "";
        }
        try {
            BufferedSource source = body.source();
            source.request(Long.MAX_VALUE);
            Buffer copy = source.buffer().clone();
            return copy.readUtf8();
        } catch (IOException | IllegalStateException e) {
            return "";
        }
    }

    /**
     * Status and message of the error body, read with org.json. Fields missing from the body, or a
     * body that is not JSON, leave them null.
     */
    public static APIError parseError(Response<?> response) {
        String text = readErrorBody(response);
        try {
            JSONObject obj = new JSONObject(text);
            return new APIError(obj.has("status") ? obj.getString("status") : null,
                    obj.has("message") ? obj.getString("message") : null);
        } catch (JSONException e) {
            return new APIError();
        }
    }

    /**
     * Same as parseError, read with Gson.
     */
    public static APIError parseErrorByGson(Response<?> response) {
        String text = readErrorBody(response);
        try {
            APIError error = new Gson().fromJson(text, APIError.class);
            return error != null ? error : new APIError();
        } catch (RuntimeException e) {
            return new APIError();
        }
    }

    /**
     * The "message" of the error body, or "" when it has none.
     */
    public static String getErrorBodyMessage(Response<?> response) {
        String text = readErrorBody(response);
        try {
            JsonObject obj = JsonParser.parseString(text).getAsJsonObject();
            return obj.has("message") && !obj.get("message").isJsonNull() ? obj.get("message").getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * The HTTP code with the body's message, for the screens' error observers.
     */
    public static AccountErrorVo getErrorVo(Response<?> response) {
        APIError error = parseError(response);
        return new AccountErrorVo(response.code(), error.message());
    }
}
