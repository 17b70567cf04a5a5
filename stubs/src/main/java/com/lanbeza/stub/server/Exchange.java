// Stand-in for the app's cloud backend (account, rides, routes, group rides, downloads), which
// cannot be had: one request as the stand-in server's handlers see it, and the answer they give.
package com.lanbeza.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request with its parsed query, form and multipart parts, and the methods that answer it.
 */
final class Exchange {
    final String method;
    final String path;
    final String host;
    final Map<String, String> query;
    final byte[] body;
    private final HttpExchange http;
    private Map<String, String> form;
    private List<Multipart.Part> parts;
    String[] groups = new String[0];
    int status;

    Exchange(HttpExchange http) throws IOException {
        this.http = http;
        this.method = http.getRequestMethod().toUpperCase();
        String rawPath = http.getRequestURI().getRawPath();
        this.path = URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8);
        String forwarded = http.getRequestHeaders().getFirst("X-Forwarded-Host");
        this.host = forwarded != null ? forwarded : String.valueOf(http.getRequestHeaders().getFirst("Host"));
        this.query = parseForm(http.getRequestURI().getRawQuery());
        this.body = readAll(http.getRequestBody());
    }

    String header(String name) {
        return http.getRequestHeaders().getFirst(name);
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
        if (query.containsKey(name)) {
            return query.get(name);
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

    void send(int code, String contentType, byte[] data) throws IOException {
        status = code;
        http.getResponseHeaders().set("Content-Type", contentType);
        if (method.equals("HEAD")) {
            http.sendResponseHeaders(code, -1);
        } else {
            http.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
            if (data.length > 0) {
                try (OutputStream out = http.getResponseBody()) {
                    out.write(data);
                }
            }
        }
        http.close();
    }

    void json(int code, JsonElement value) throws IOException {
        send(code, "application/json; charset=utf-8", value.toString().getBytes(StandardCharsets.UTF_8));
    }

    void json(JsonElement value) throws IOException {
        json(200, value);
    }

    /**
     * {"status": "error", "message": message} with the given code.
     */
    void error(int code, String message) throws IOException {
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

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static List<String> split(String path) {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }
}
