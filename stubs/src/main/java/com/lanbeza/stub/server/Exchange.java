// Stand-in for the app's cloud backend (account, rides, routes, group rides, downloads), which
// cannot be had: one request as the stand-in server's handlers see it, and the answer they give.
package com.lanbeza.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedInputStream;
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
import java.util.TreeMap;

/**
 * A request with its parsed query, form and multipart parts, and the methods that answer it. The
 * request line is taken as clients send it: the query may hold characters such as "|" raw, or
 * percent-encoded; both decode the standard way.
 */
final class Exchange {
    final String method;
    final String path;
    final String host;
    final Map<String, String> query;
    final byte[] body;
    private final Map<String, String> headers;
    private final OutputStream out;
    private Map<String, String> form;
    private List<Multipart.Part> parts;
    String[] groups = new String[0];
    int status;

    private Exchange(String method, String target, Map<String, String> headers, byte[] body, OutputStream out) {
        this.method = method.toUpperCase();
        int q = target.indexOf('?');
        String rawPath = q < 0 ? target : target.substring(0, q);
        this.path = URLDecoder.decode(rawPath.replace("+", "%2B"), StandardCharsets.UTF_8);
        this.query = parseForm(q < 0 ? null : target.substring(q + 1));
        this.headers = headers;
        String forwarded = headers.get("X-Forwarded-Host");
        this.host = forwarded != null ? forwarded : String.valueOf(headers.get("Host"));
        this.body = body;
        this.out = out;
    }

    /**
     * Reads one HTTP/1.1 request (a body by Content-Length or chunked); null when the client sent
     * nothing.
     */
    static Exchange read(InputStream raw, OutputStream out) throws IOException {
        InputStream in = new BufferedInputStream(raw);
        String requestLine = line(in);
        if (requestLine == null || requestLine.isEmpty()) {
            return null;
        }
        String[] parts = requestLine.split(" ");
        if (parts.length != 3) {
            throw new IOException("bad request line: " + requestLine);
        }
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
            int colon = h.indexOf(':');
            if (colon > 0) {
                headers.putIfAbsent(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
            }
        }
        byte[] body;
        if ("chunked".equalsIgnoreCase(headers.get("Transfer-Encoding"))) {
            ByteArrayOutputStream chunks = new ByteArrayOutputStream();
            for (int size = chunkSize(line(in)); size > 0; size = chunkSize(line(in))) {
                chunks.write(in.readNBytes(size));
                line(in);
            }
            while (!String.valueOf(line(in)).isEmpty()) {
                // Trailers: none are read.
            }
            body = chunks.toByteArray();
        } else {
            String length = headers.get("Content-Length");
            body = length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length));
        }
        return new Exchange(parts[0], parts[1], headers, body, out);
    }

    private static int chunkSize(String line) throws IOException {
        if (line == null) {
            throw new IOException("chunked body ends early");
        }
        int ext = line.indexOf(';');
        return Integer.parseInt((ext < 0 ? line : line.substring(0, ext)).trim(), 16);
    }

    /** A line without its CRLF, or null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0 && b != '\n') {
            if (b != '\r') {
                bytes.write(b);
            }
        }
        return b < 0 && bytes.size() == 0 ? null : bytes.toString(StandardCharsets.ISO_8859_1);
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

    /**
     * Answers the request; the connection closes after it.
     */
    void send(int code, String contentType, byte[] data) throws IOException {
        status = code;
        String head = "HTTP/1.1 " + code + " " + reason(code) + "\r\n"
                + "Content-Type: " + contentType + "\r\n"
                + "Content-Length: " + data.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!method.equals("HEAD")) {
            out.write(data);
        }
        out.flush();
    }

    private static String reason(int code) {
        switch (code) {
            case 200: return "OK";
            case 201: return "Created";
            case 400: return "Bad Request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 405: return "Method Not Allowed";
            case 500: return "Internal Server Error";
            default: return "Status " + code;
        }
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
