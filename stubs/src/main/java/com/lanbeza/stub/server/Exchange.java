// Stand-in for the app's cloud backend (account, rides, routes, group rides, downloads), which
// cannot be had: one request as the stand-in server's handlers see it, and the answer they give.
package com.lanbeza.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A request with its decoded path, query, form and multipart parts, and the methods that answer
 * it. Path and query come from MockWebServer's request URL.
 */
final class Exchange {
    final String method;
    final String path;
    private final HttpUrl url;
    final byte[] body;
    private final Headers headers;
    private Map<String, String> form;
    private List<Multipart.Part> parts;
    String[] groups = new String[0];
    MockResponse response;

    Exchange(RecordedRequest request) {
        this.method = request.getMethod().toUpperCase();
        this.url = request.getRequestUrl();
        this.path = "/" + String.join("/", url.pathSegments());
        this.headers = request.getHeaders();
        this.body = request.getBody().readByteArray();
    }

    String header(String name) {
        return headers.get(name);
    }

    String group(int i) {
        return groups[i - 1];
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /**
     * The body as a JSON object, or null when it is not one.
     */
    JsonObject json() {
        try {
            JsonElement element = JsonParser.parseString(bodyText());
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * A parameter from the query string or an url-encoded form body.
     */
    String param(String name) {
        if (url.queryParameterNames().contains(name)) {
            return url.queryParameter(name);
        }
        if (form == null) {
            String type = String.valueOf(header("Content-Type"));
            form = type.startsWith("application/x-www-form-urlencoded")
                    ? parseForm(bodyText()) : Collections.emptyMap();
        }
        return form.get(name);
    }

    Integer intParam(String name) {
        String value = param(name);
        if (value == null || value.isEmpty()) {
            return null;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    List<Multipart.Part> parts() {
        if (parts == null) {
            parts = Multipart.parse(header("Content-Type"), body);
        }
        return parts;
    }

    Multipart.Part part(String name) {
        for (Multipart.Part part : parts()) {
            if (name.equals(part.name)) {
                return part;
            }
        }
        return null;
    }

    String partText(String name) {
        Multipart.Part part = part(name);
        return part == null ? null : part.text();
    }

    /**
     * The first part that carries a file name, or null.
     */
    Multipart.Part filePart() {
        for (Multipart.Part part : parts()) {
            if (part.fileName != null) {
                return part;
            }
        }
        return null;
    }

    /**
     * Answers the request.
     */
    void send(int code, String contentType, byte[] data) {
        response = new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", contentType)
                .setBody(new Buffer().write(method.equals("HEAD") ? new byte[0] : data));
    }

    void json(int code, JsonElement value) {
        send(code, "application/json; charset=utf-8", value.toString().getBytes(StandardCharsets.UTF_8));
    }

    void json(JsonElement value) {
        json(200, value);
    }

    /**
     * {"status": "error", "message": message} with the given code.
     */
    void error(int code, String message) {
        JsonObject obj = new JsonObject();
        obj.addProperty("status", "error");
        obj.addProperty("message", message);
        json(code, obj);
    }

    static JsonObject success() {
        JsonObject obj = new JsonObject();
        obj.addProperty("status", "success");
        return obj;
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
