// Stand-in for the app's cloud backend, which cannot be had: recorded rides with their FIT files
// (upload, list changed since a time, download, rename, delete) and reports of unreadable files.
package com.lanbeza.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * /api/v1/activities endpoints.
 */
final class ActivityRoutes {
    static final String DEFAULT_NAME = "new activity";
    static final String DELETED_NAME = "_deleted";

    private final StubServer server;
    private final Store store;
    private final AccountRoutes auth;

    ActivityRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
        this.auth = new AccountRoutes(server);
    }

    void register() {
        server.route("GET", "/api/v1/activities", ex -> auth.withUser(ex, a -> list(ex, a)));
        server.route("POST", "/api/v1/activities", ex -> auth.withUser(ex, a -> upload(ex, a)));
        server.route("POST", "/api/v1/activities/log/([^/]+)", this::uploadLog);
        server.route("GET", "/api/v1/activities/([^/]+)/fit", ex -> auth.withUser(ex, a -> {
            Store.Activity act = find(ex.group(1), a);
            if (act == null || act.fit == null) {
                ex.error(404, "Activity not found");
                return;
            }
            ex.send(200, "application/octet-stream", act.fit);
        }));
        server.route("PUT", "/api/v1/activities/([^/]+)/name", ex -> auth.withUser(ex, a -> {
            Store.Activity act = find(ex.group(1), a);
            String name = ex.param("name");
            if (act == null) {
                ex.error(404, "Activity not found");
                return;
            }
            if (name == null || name.trim().isEmpty() || name.equals(DELETED_NAME)) {
                ex.error(400, "Invalid name");
                return;
            }
            act.name = name;
            act.updatedAt = server.now() / 1000;
            act.uploadedAt = act.updatedAt;
            ex.json(json(act));
        }));
        server.route("DELETE", "/api/v1/activities/([^/]+)", ex -> auth.withUser(ex, a -> {
            Store.Activity act = find(ex.group(1), a);
            if (act == null) {
                ex.error(404, "Activity not found");
                return;
            }
            act.deleted = true;
            act.fit = null;
            act.updatedAt = server.now() / 1000;
            ex.json(Exchange.success());
        }));
    }

    private Store.Activity find(String id, Store.Account a) {
        Store.Activity act = store.activities.get(id);
        if (act == null || act.deleted || !act.userId.equals(a.id)) {
            return null;
        }
        return act;
    }

    /**
     * Activities changed at or after "since" (UTC seconds), oldest change first, at most "limit".
     * A deleted one is listed with the name "_deleted".
     */
    private void list(Exchange ex, Store.Account a) {
        Integer since = ex.intParam("since");
        Integer limit = ex.intParam("limit");
        List<Store.Activity> out = new ArrayList<>();
        for (Store.Activity act : store.activities.values()) {
            if (act.userId.equals(a.id) && act.updatedAt >= (since == null ? 0 : since)) {
                out.add(act);
            }
        }
        out.sort(Comparator.comparingLong((Store.Activity x) -> x.updatedAt).thenComparingLong(x -> x.localStartTime));
        JsonArray array = new JsonArray();
        for (Store.Activity act : out) {
            if (limit != null && array.size() >= limit) {
                break;
            }
            array.add(json(act));
        }
        ex.json(array);
    }

    static JsonObject json(Store.Activity act) {
        JsonObject obj = new JsonObject();
        obj.addProperty("_id", act.id);
        obj.addProperty("name", act.deleted ? DELETED_NAME : act.name);
        obj.addProperty("localStartTime", act.localStartTime);
        obj.addProperty("startTime", act.startTime);
        obj.addProperty("uploadedAt", act.uploadedAt);
        obj.addProperty("updatedAt", act.updatedAt);
        obj.add("summary", act.summary.deepCopy());
        return obj;
    }

    /**
     * A ride's FIT file in the part "fit" (or the first file part), with optional text parts
     * "name" and "localStartTime". The same ride (same local start) uploaded again is not stored
     * twice.
     */
    private void upload(Exchange ex, Store.Account a) {
        Multipart.Part file = ex.part("fit");
        if (file == null) {
            file = ex.filePart();
        }
        if (file == null || file.data.length == 0) {
            ex.error(400, "No FIT file");
            return;
        }
        FitFiles.Summary summary;
        try {
            summary = FitFiles.readSummary(file.data);
        } catch (RuntimeException e) {
            ex.error(400, "Not a readable FIT file: " + e.getMessage());
            return;
        }
        long localStart = summary.localStartTime;
        String given = ex.partText("localStartTime");
        if (given != null && !given.trim().isEmpty()) {
            try {
                localStart = Long.parseLong(given.trim());
            } catch (NumberFormatException e) {
                ex.error(400, "Bad localStartTime");
                return;
            }
        }
        if (localStart < 0) {
            ex.error(400, "The FIT file has no start time");
            return;
        }
        for (Store.Activity act : store.activities.values()) {
            if (!act.deleted && act.userId.equals(a.id) && act.localStartTime == localStart) {
                JsonObject dup = new JsonObject();
                dup.addProperty("fileid", act.id);
                dup.addProperty("duplicate", true);
                ex.json(dup);
                return;
            }
        }
        long now = server.now() / 1000;
        Store.Activity act = new Store.Activity();
        act.id = store.newId(17);
        act.userId = a.id;
        String name = ex.partText("name");
        act.name = name == null || name.trim().isEmpty() ? DEFAULT_NAME : name;
        act.localStartTime = localStart;
        act.startTime = summary.startTime >= 0 ? summary.startTime : localStart;
        act.uploadedAt = now;
        act.updatedAt = now;
        act.summary = summary.totals;
        if (!act.summary.has("totalAscent")) {
            act.summary.addProperty("totalAscent", 0.0);
        }
        act.fit = file.data;
        store.activities.put(act.id, act);
        forwardToLinkedServices(a, act, file.fileName);
        JsonObject ok = new JsonObject();
        ok.addProperty("fileid", act.id);
        ex.json(ok);
    }

    /**
     * Auto-sync: a new ride goes on to every third-party account linked under the account's
     * services, found by the tokens the link keeps.
     */
    private void forwardToLinkedServices(Store.Account a, Store.Activity act, String fileName) {
        for (String key : a.services.keySet()) {
            if (!a.services.get(key).isJsonObject()) {
                continue;
            }
            JsonObject link = a.services.getAsJsonObject(key);
            Store.PartnerToken t = null;
            if (link.has("accessToken") && !link.get("accessToken").isJsonNull()) {
                t = store.partnerTokens.get("a:" + link.get("accessToken").getAsString());
            }
            if (t == null && link.has("refreshToken") && !link.get("refreshToken").isJsonNull()) {
                t = store.partnerTokens.get("r:" + link.get("refreshToken").getAsString());
            }
            Store.PartnerAccount partner = t == null ? null : store.partnerAccounts.get(t.accountKey);
            if (partner == null) {
                continue;
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("id", store.newId(10));
            upload.addProperty("file_name", fileName == null ? act.id + ".fit" : fileName);
            upload.addProperty("size", act.fit.length);
            upload.addProperty("name", act.name);
            upload.addProperty("status", "Your activity is ready.");
            // Unlike a real sync to a third-party service, this stub sends nothing over the
            // network: the upload record, whose status always reads as ready, is only appended to
            // the partner account held in the same store.
            partner.uploads.add(upload);
        }
    }

    /**
     * A FIT file the app could not read, kept with its "name" and "info" for later study.
     */
    private void uploadLog(Exchange ex) {
        String userId = ex.group(1);
        if (!store.accounts.containsKey(userId)) {
            ex.error(404, "User not found");
            return;
        }
        Multipart.Part track = ex.part("track");
        if (track == null) {
            ex.error(400, "No file in part track");
            return;
        }
        JsonObject log = new JsonObject();
        String id = store.newId(17);
        log.addProperty("fileid", id);
        log.addProperty("userId", userId);
        log.addProperty("fileName", track.fileName);
        log.addProperty("size", track.data.length);
        log.addProperty("name", ex.partText("name"));
        log.addProperty("info", ex.partText("info"));
        log.addProperty("receivedAt", server.now() / 1000);
        store.activityLogs.add(log);
        JsonObject ok = new JsonObject();
        ok.addProperty("fileid", id);
        ex.json(ok);
    }
}
