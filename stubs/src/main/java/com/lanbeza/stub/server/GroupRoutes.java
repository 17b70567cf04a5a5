// Stand-in for the app's cloud backend, which cannot be had: group rides and live tracking
// (create, join and leave, member list, location and message reports, current positions,
// message history, delete).
package com.lanbeza.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * /api/v2/groups and /api/v2/report endpoints. A group that does not exist (or has expired)
 * answers 200 with {"error": "group not exist"}, as the app expects.
 */
final class GroupRoutes {
    static final String NOT_EXIST = "group not exist";

    private final StubServer server;
    private final Store store;
    private final AccountRoutes auth;

    GroupRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
        this.auth = new AccountRoutes(server);
    }

    void register() {
        server.route("POST", "/api/v2/groups", ex -> auth.withUser(ex, a -> create(ex, a)));
        server.route("GET", "/api/v2/groups/([^/]+)", ex -> auth.withUser(ex, a -> {
            Store.Group g = live(ex.group(1));
            if (g == null) {
                notExist(ex);
                return;
            }
            JsonObject out = new JsonObject();
            out.add("info", g.info.deepCopy());
            out.addProperty("expiresAt", g.expiresAt / 1000);
            ex.json(out);
        }));
        server.route("DELETE", "/api/v2/groups/([^/]+)", ex -> auth.withUser(ex, a -> {
            Store.Group g = live(ex.group(1));
            if (g == null) {
                notExist(ex);
                return;
            }
            String cred = ex.param("cred");
            if (!a.id.equals(g.creator) && (cred == null || !cred.equals(g.cred))) {
                JsonObject err = new JsonObject();
                err.addProperty("error", "not the creator");
                ex.json(403, err);
                return;
            }
            store.groups.remove(g.id);
            result(ex, true);
        }));
        server.route("PUT", "/api/v2/groups/([^/]+)/operation", ex -> auth.withUser(ex, a -> operation(ex, a)));
        server.route("GET", "/api/v2/groups/([^/]+)/operation", ex -> auth.withUser(ex, a -> {
            Store.Group g = live(ex.group(1));
            if (g == null) {
                notExist(ex);
                return;
            }
            ex.json(page(g.operations, ex.intParam("skip"), ex.intParam("limit")));
        }));
        server.route("POST", "/api/v2/groups/([^/]+)/mail", ex -> auth.withUser(ex, a -> mail(ex, a)));
        server.route("PUT", "/api/v2/report/([^/]+)", ex -> auth.withUser(ex, a -> report(ex, a)));
        server.route("GET", "/api/v2/report/([^/]+)/current", ex -> auth.withUser(ex, a -> {
            Store.Group g = live(ex.group(1));
            if (g == null) {
                notExist(ex);
                return;
            }
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonObject> e : g.current.entrySet()) {
                out.add(e.getKey(), e.getValue().deepCopy());
            }
            ex.json(out);
        }));
        server.route("GET", "/api/v2/report/([^/]+)/history", ex -> auth.withUser(ex, a -> {
            Store.Group g = live(ex.group(1));
            if (g == null) {
                notExist(ex);
                return;
            }
            JsonObject data = new JsonObject();
            data.add("data", page(g.reports, ex.intParam("skip"), ex.intParam("limit")).get("result"));
            data.addProperty("total", g.reports.size());
            JsonObject out = new JsonObject();
            out.add("result", data);
            ex.json(out);
        }));
    }

    private Store.Group live(String id) {
        Store.Group g = store.groups.get(id);
        if (g != null && g.expiresAt <= server.now()) {
            store.groups.remove(id);
            return null;
        }
        return g;
    }

    private static void notExist(Exchange ex) {
        JsonObject err = new JsonObject();
        err.addProperty("error", NOT_EXIST);
        ex.json(err);
    }

    private static void result(Exchange ex, boolean value) {
        JsonObject out = new JsonObject();
        out.addProperty("result", value);
        ex.json(out);
    }

    private static JsonObject page(java.util.List<JsonObject> items, Integer skip, Integer limit) {
        int from = skip == null ? 0 : Math.max(0, skip);
        int to = limit == null ? items.size() : Math.min(items.size(), from + Math.max(0, limit));
        JsonArray array = new JsonArray();
        for (int i = from; i < to; i++) {
            array.add(items.get(i).deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("result", array);
        return out;
    }

    /**
     * Body {"cred": ..., "expiration": seconds from now, "info": {...}}; answers {"result": code}.
     */
    private void create(Exchange ex, Store.Account a) {
        JsonObject body = ex.json();
        if (body == null || !body.has("info") || !body.get("info").isJsonObject()) {
            JsonObject err = new JsonObject();
            err.addProperty("error", "info missing");
            ex.json(400, err);
            return;
        }
        long expiration;
        try {
            expiration = body.has("expiration") ? body.get("expiration").getAsLong() : 24 * 3600;
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("error", "bad expiration");
            ex.json(400, err);
            return;
        }
        Store.Group g = new Store.Group();
        g.id = store.newGroupCode();
        g.creator = a.id;
        g.cred = body.has("cred") && !body.get("cred").isJsonNull() ? body.get("cred").getAsString() : "";
        g.createdAt = server.now();
        g.expiresAt = g.createdAt + expiration * 1000;
        g.info = body.getAsJsonObject("info").deepCopy();
        store.groups.put(g.id, g);
        JsonObject out = new JsonObject();
        out.addProperty("result", g.id);
        ex.json(out);
    }

    /**
     * {"action": "join"|"leave", "payload": {"id", "icon", "nickname"}}; answers
     * {"result": members joined now}.
     */
    private void operation(Exchange ex, Store.Account a) {
        Store.Group g = live(ex.group(1));
        if (g == null) {
            notExist(ex);
            return;
        }
        JsonObject body = ex.json();
        String action = body == null ? null : AccountRoutes.str(body, "action");
        if (action == null || !(action.equals("join") || action.equals("leave"))) {
            JsonObject err = new JsonObject();
            err.addProperty("error", "unknown action");
            ex.json(err);
            return;
        }
        JsonObject payload = body.has("payload") && body.get("payload").isJsonObject()
                ? body.getAsJsonObject("payload").deepCopy() : new JsonObject();
        if (!payload.has("id")) {
            payload.addProperty("id", a.id);
        }
        JsonObject op = new JsonObject();
        op.addProperty("action", action);
        op.add("payload", payload);
        op.addProperty("timestamp", server.now() / 1000);
        g.operations.add(op);
        if (action.equals("leave")) {
            g.current.remove(payload.get("id").getAsString());
        }
        JsonObject out = new JsonObject();
        out.addProperty("result", members(g).size());
        ex.json(out);
    }

    /**
     * Members joined and not left since, by id.
     */
    static Map<String, JsonObject> members(Store.Group g) {
        Map<String, JsonObject> members = new LinkedHashMap<>();
        for (JsonObject op : g.operations) {
            JsonObject payload = op.getAsJsonObject("payload");
            String id = payload.get("id").getAsString();
            if (op.get("action").getAsString().equals("join")) {
                members.put(id, payload);
            } else {
                members.remove(id);
            }
        }
        return members;
    }

    /**
     * A member's report: position and state ("timestamp", "location" {"lat","lng"}, "speed",
     * "distance", "devGroupRideState") become its current entry; a non-empty "message" array is
     * kept in the history, each message stamped with the sender ("userid") and time when missing.
     */
    private void report(Exchange ex, Store.Account a) {
        Store.Group g = live(ex.group(1));
        if (g == null) {
            notExist(ex);
            return;
        }
        JsonObject body = ex.json();
        if (body == null) {
            JsonObject err = new JsonObject();
            err.addProperty("error", "body must be a JSON object");
            ex.json(400, err);
            return;
        }
        long nowSeconds = server.now() / 1000;
        if (body.has("location")) {
            JsonObject current = new JsonObject();
            current.addProperty("timestamp", body.has("timestamp") ? body.get("timestamp").getAsLong() : nowSeconds);
            current.add("location", body.get("location").deepCopy());
            current.addProperty("speed", number(body, "speed"));
            current.addProperty("distance", number(body, "distance"));
            current.addProperty("devGroupRideState", body.has("devGroupRideState") ? body.get("devGroupRideState").getAsInt() : 0);
            g.current.put(a.id, current);
        }
        JsonElement messages = body.get("message");
        if (messages != null && messages.isJsonArray() && messages.getAsJsonArray().size() > 0) {
            JsonArray stamped = new JsonArray();
            for (JsonElement m : messages.getAsJsonArray()) {
                JsonObject msg = m.isJsonObject() ? m.getAsJsonObject().deepCopy() : new JsonObject();
                if (!m.isJsonObject()) {
                    msg.addProperty("message", m.getAsString());
                }
                if (!msg.has("userid")) {
                    msg.addProperty("userid", a.id);
                }
                if (!msg.has("timestamp")) {
                    msg.addProperty("timestamp", nowSeconds);
                }
                stamped.add(msg);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("userid", a.id);
            entry.addProperty("timestamp", nowSeconds);
            entry.add("message", stamped);
            g.reports.add(entry);
        }
        result(ex, true);
    }

    /**
     * Body {"to": [addresses], "link": ...}: mails the group's link to each address (kept in the
     * outbox, kind "live_track"); answers {"result": count}.
     */
    private void mail(Exchange ex, Store.Account a) {
        Store.Group g = live(ex.group(1));
        if (g == null) {
            notExist(ex);
            return;
        }
        JsonObject body = ex.json();
        if (body == null || !body.has("to") || !body.get("to").isJsonArray()) {
            JsonObject err = new JsonObject();
            err.addProperty("error", "to must be a list of addresses");
            ex.json(400, err);
            return;
        }
        String link = body.has("link") ? body.get("link").getAsString() : "";
        int count = 0;
        for (JsonElement to : body.getAsJsonArray("to")) {
            String address = to.getAsString().trim();
            if (address.contains("@")) {
                store.mail(address, "live_track", a.email + " shares a live track", g.id, link, server.now());
                count++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("result", count);
        ex.json(out);
    }

    private static double number(JsonObject obj, String key) {
        try {
            return obj.has(key) ? obj.get(key).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
