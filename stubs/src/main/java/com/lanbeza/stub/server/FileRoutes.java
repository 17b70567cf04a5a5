// Stand-in for the app's cloud backend, which cannot be had: the rider's route ("plannedTrip")
// and workout files: upload, update, list, delete and download.
package com.lanbeza.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


/**
 * /route/upload, /workout/upload, /api/files, /device/dlist|wlist and the file downloads
 * (files/userFiles/{id}/original/{id}.fit, as the list's "url" gives them).
 */
final class FileRoutes {
    static final String ROUTE = "plannedTrip";
    static final String WORKOUT = "workout";

    private final StubServer server;
    private final Store store;
    private final AccountRoutes auth;

    FileRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
        this.auth = new AccountRoutes(server);
    }

    void register() {
        server.route("POST", "/route/upload/([^/]+)", ex -> upload(ex, ROUTE));
        server.route("PUT", "/route/upload/([^/]+)", ex -> update(ex, ROUTE));
        server.route("POST", "/workout/upload/([^/]+)", ex -> upload(ex, WORKOUT));
        server.route("PUT", "/workout/upload/([^/]+)", ex -> update(ex, WORKOUT));
        server.route("GET", "/api/files", ex -> auth.withUser(ex, a -> ex.json(list(a.id, null))));
        server.route("DELETE", "/api/files", ex -> auth.withUser(ex, a -> {
            Store.UserFile f = store.files.get(ex.param("id"));
            if (f == null || !f.userId.equals(a.id)) {
                ex.error(404, "File not found");
                return;
            }
            store.files.remove(f.id);
            ex.json(Exchange.success());
        }));
        server.route("GET", "/device/dlist/([^/]+)", ex -> byDevice(ex, ROUTE));
        server.route("GET", "/device/wlist/([^/]+)", ex -> byDevice(ex, WORKOUT));
        server.route("GET", "/files/userFiles/([^/]+)/original/([^/]+)", ex -> {
            Store.UserFile f = store.files.get(ex.group(1));
            if (f == null || f.data == null) {
                ex.error(404, "File not found");
                return;
            }
            ex.send(200, "application/octet-stream", f.data);
        });
    }

    static String url(Store.UserFile f) {
        return "https://files.example/files/userFiles/" + f.id + "/original/" + f.id + ".fit";
    }

    JsonObject list(String userId, String onlyKind) {
        JsonObject out = new JsonObject();
        JsonArray routes = new JsonArray();
        JsonArray workouts = new JsonArray();
        for (Store.UserFile f : store.files.values()) {
            if (!f.userId.equals(userId)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", f.id);
            item.addProperty("url", url(f));
            item.addProperty("provider", f.provider == null ? "" : f.provider);
            item.addProperty("name", f.name == null ? "" : f.name);
            item.addProperty("orgid", f.orgid == null ? "" : f.orgid);
            item.addProperty("info", f.info == null ? "{}" : f.info);
            item.addProperty("createdAt", f.createdAt);
            item.addProperty("updatedAt", f.updatedAt);
            (f.kind.equals(ROUTE) ? routes : workouts).add(item);
        }
        if (onlyKind == null || onlyKind.equals(ROUTE)) {
            out.add(ROUTE, routes);
        }
        if (onlyKind == null || onlyKind.equals(WORKOUT)) {
            out.add(WORKOUT, workouts);
        }
        return out;
    }

    /**
     * Files of the account the device is bound to.
     */
    private void byDevice(Exchange ex, String kind) {
        String owner = store.deviceOwners.get(ex.group(1));
        if (owner == null) {
            ex.error(404, "Device not bound to an account");
            return;
        }
        ex.json(list(owner, kind));
    }

    /**
     * New file for the user in the path: the file part ("track"), with text parts name, provider,
     * orgid (or "route") and info. Without a name, the file part's name without ".fit" is used.
     */
    private void upload(Exchange ex, String kind) {
        String userId = ex.group(1);
        if (!store.accounts.containsKey(userId)) {
            ex.error(404, "User not found");
            return;
        }
        Multipart.Part file = ex.part("track");
        if (file == null) {
            file = ex.filePart();
        }
        if (file == null || file.data.length == 0) {
            ex.error(400, "No file in part track");
            return;
        }
        Store.UserFile f = new Store.UserFile();
        f.id = store.newId(17);
        f.userId = userId;
        f.kind = kind;
        f.createdAt = server.now() / 1000;
        f.updatedAt = f.createdAt;
        f.data = file.data;
        f.name = ex.partText("name");
        if (f.name == null || f.name.isEmpty()) {
            String fileName = file.fileName == null ? "" : file.fileName;
            f.name = fileName.endsWith(".fit") ? fileName.substring(0, fileName.length() - 4) : fileName;
        }
        f.provider = ex.partText("provider");
        f.orgid = ex.partText("orgid");
        if (f.orgid == null) {
            f.orgid = ex.partText("route");
        }
        f.info = ex.partText("info");
        store.files.put(f.id, f);
        JsonObject ok = new JsonObject();
        ok.addProperty("fileid", f.id);
        ok.addProperty("url", url(f));
        ex.json(ok);
    }

    /**
     * Replaces the file with the id in the path and any text parts sent; parts not sent stay.
     */
    private void update(Exchange ex, String kind) {
        Store.UserFile f = store.files.get(ex.group(1));
        if (f == null || !f.kind.equals(kind)) {
            ex.error(404, "File not found");
            return;
        }
        Multipart.Part file = ex.part("track");
        if (file == null) {
            file = ex.filePart();
        }
        if (file != null && file.data.length > 0) {
            f.data = file.data;
        }
        String name = ex.partText("name");
        if (name != null && !name.isEmpty()) {
            f.name = name;
        }
        String provider = ex.partText("provider");
        if (provider != null && !provider.isEmpty()) {
            f.provider = provider;
        }
        String orgid = ex.partText("orgid");
        if (orgid != null && !orgid.isEmpty()) {
            f.orgid = orgid;
        }
        String info = ex.partText("info");
        if (info != null && !info.isEmpty()) {
            f.info = info;
        }
        f.updatedAt = server.now() / 1000;
        JsonObject ok = new JsonObject();
        ok.addProperty("fileid", f.id);
        ok.addProperty("url", url(f));
        ex.json(ok);
    }
}
