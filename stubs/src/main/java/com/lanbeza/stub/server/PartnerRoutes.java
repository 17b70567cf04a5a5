// Stand-in for the third-party services the app links to (Strava, Komoot, TrainingPeaks, Relive,
// Today's Plan, Selfloops, Ride with GPS), which cannot be had here: plain OAuth sign-in with
// expiring tokens, FIT uploads kept per account, and the routes and workouts stored for an account.
package com.lanbeza.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/**
 * /oauth/{service}/authorize|token, /{service}/api/uploads|routes|workouts, /ridewithgps/... and
 * /admin/partner/{service}/routes|workouts (to give a stand-in account content).
 */
final class PartnerRoutes {
    static final List<String> SERVICES = Arrays.asList(
            "strava", "komoot", "trainingpeaks", "relive", "todaysplan", "selfloops", "ridewithgps");
    /** Partner access tokens live six hours, as Strava's do. */
    static final long ACCESS_LIFETIME_MS = 6L * 3600 * 1000;

    private final StubServer server;
    private final Store store;

    PartnerRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.route("GET", "/oauth/([a-z]+)/authorize", this::authorize);
        server.route("POST", "/oauth/([a-z]+)/token", this::token);
        server.route("POST", "/([a-z]+)/api/uploads", ex -> withToken(ex, acc -> {
            Multipart.Part file = ex.filePart();
            if (file == null || file.data.length == 0) {
                ex.error(400, "file missing");
                return;
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("id", store.newId(10));
            upload.addProperty("file_name", file.fileName);
            upload.addProperty("size", file.data.length);
            for (Multipart.Part p : ex.parts()) {
                if (p.fileName == null && p.name != null) {
                    upload.addProperty(p.name, p.text());
                }
            }
            // The upload is reported ready at once and has no activity id, whereas Strava
            // processes uploads asynchronously and answers with an upload status that the client
            // polls until an activity exists.
            upload.addProperty("status", "Your activity is ready.");
            acc.uploads.add(upload);
            ex.json(201, upload);
        }));
        server.route("GET", "/([a-z]+)/api/uploads", ex -> withToken(ex, acc -> ex.json(array(acc.uploads))));
        server.route("GET", "/([a-z]+)/api/routes", ex -> withToken(ex, acc -> {
            boolean onlyUnlocked = "true".equals(ex.param("only_unlocked"));
            JsonArray out = new JsonArray();
            for (JsonObject r : acc.routes) {
                if (!onlyUnlocked || !r.has("locked") || !r.get("locked").getAsBoolean()) {
                    out.add(r.deepCopy());
                }
            }
            ex.json(out);
        }));
        server.route("GET", "/([a-z]+)/api/routes/([^/]+)/export", ex -> withToken(ex, acc -> {
            byte[] data = acc.routeFiles.get(ex.group(2));
            if (data == null) {
                ex.error(404, "Record Not Found");
                return;
            }
            ex.send(200, FitFiles.looksLikeFit(data) ? "application/octet-stream" : "application/gpx+xml", data);
        }));
        server.route("GET", "/([a-z]+)/api/workouts", ex -> withToken(ex, acc -> {
            String start = ex.param("start");
            JsonArray out = new JsonArray();
            for (JsonObject w : acc.workouts) {
                if (start == null || !w.has("date") || w.get("date").getAsString().compareTo(start) >= 0) {
                    out.add(w.deepCopy());
                }
            }
            ex.json(out);
        }));
        server.route("GET", "/([a-z]+)/api/workouts/([^/]+)/(fit|zwo)", ex -> withToken(ex, acc -> {
            byte[] data = acc.workoutFiles.get(ex.group(2) + "." + ex.group(3));
            if (data == null) {
                ex.error(404, "Workout file not found");
                return;
            }
            ex.send(200, "application/octet-stream", data);
        }));
        server.route("GET", "/ridewithgps/users/current.json", this::rideWithGpsUser);
        server.route("GET", "/ridewithgps/users/([^/]+)/routes.json", ex -> {
            Store.PartnerAccount acc = store.partnerAccounts.get("ridewithgps:" + ex.group(1));
            if (acc == null) {
                ex.error(404, "user not found");
                return;
            }
            JsonObject out = new JsonObject();
            out.add("results", array(acc.routes));
            out.addProperty("results_count", acc.routes.size());
            ex.json(out);
        });
        server.route("GET", "/ridewithgps/routes/([^/.]+)\\.(gpx|fit)", ex -> {
            for (Store.PartnerAccount acc : store.partnerAccounts.values()) {
                if (acc.service.equals("ridewithgps") && acc.routeFiles.containsKey(ex.group(1))) {
                    ex.send(200, "application/octet-stream", acc.routeFiles.get(ex.group(1)));
                    return;
                }
            }
            ex.error(404, "route not found");
        });
        server.route("POST", "/admin/partner/([a-z]+)/routes", ex -> addContent(ex, true));
        server.route("POST", "/admin/partner/([a-z]+)/workouts", ex -> addContent(ex, false));
    }

    interface AccountHandler {
        void handle(Store.PartnerAccount account);
    }

    private Store.PartnerAccount account(String service, String login) {
        String key = service + ":" + login;
        Store.PartnerAccount acc = store.partnerAccounts.get(key);
        if (acc == null) {
            acc = new Store.PartnerAccount();
            acc.service = service;
            acc.login = login;
            acc.id = service.equals("strava") ? String.valueOf(10000000 + store.partnerAccounts.size() + 1)
                    : service.equals("ridewithgps") ? login : store.newId(10);
            store.partnerAccounts.put(key, acc);
        }
        return acc;
    }

    /**
     * The stand-in sign-in page: signs in "login" (default "rider") and sends the browser back
     * to redirect_uri with a one-time code.
     */
    private void authorize(Exchange ex) {
        String service = ex.group(1);
        String redirect = ex.param("redirect_uri");
        if (!SERVICES.contains(service) || redirect == null) {
            ex.error(400, "unknown service or redirect_uri missing");
            return;
        }
        // Any login is signed in here with no password, consent page or client_id check; Strava
        // and the other real services make the user sign in and approve the app, and they reject
        // an unknown client_id before they issue a code.
        String login = ex.param("login") == null ? "rider" : ex.param("login");
        Store.PartnerAccount acc = account(service, login);
        String code = store.newId(20);
        store.partnerCodes.put(code, service + ":" + acc.login);
        String state = ex.param("state");
        String target = redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (state == null ? "" : "&state=" + URLEncoder.encode(state, StandardCharsets.UTF_8));
        ex.send(200, "text/html; charset=utf-8",
                ("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target + "\"></head>"
                        + "<body><a href=\"" + target + "\">Continue</a></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /**
     * grant_type authorization_code (code) or refresh_token (refresh_token); parameters in the
     * query or the form.
     */
    private void token(Exchange ex) {
        String service = ex.group(1);
        // Neither grant checks client_id or client_secret here, while Strava's token endpoint
        // requires both for the authorization_code and refresh_token grants.
        String grant = ex.param("grant_type");
        String accountKey;
        if ("refresh_token".equals(grant)) {
            Store.PartnerToken old = store.partnerTokens.get("r:" + ex.param("refresh_token"));
            if (old == null || !old.accountKey.startsWith(service + ":")) {
                ex.error(400, "invalid refresh_token");
                return;
            }
            store.partnerTokens.remove("a:" + old.accessToken);
            store.partnerTokens.remove("r:" + old.refreshToken);
            accountKey = old.accountKey;
        } else {
            accountKey = store.partnerCodes.remove(String.valueOf(ex.param("code")));
            if (accountKey == null || !accountKey.startsWith(service + ":")) {
                ex.error(400, "invalid code");
                return;
            }
        }
        Store.PartnerToken t = new Store.PartnerToken();
        t.accountKey = accountKey;
        t.accessToken = store.newToken();
        t.refreshToken = store.newToken();
        t.expiresAt = server.now() + ACCESS_LIFETIME_MS;
        store.partnerTokens.put("a:" + t.accessToken, t);
        store.partnerTokens.put("r:" + t.refreshToken, t);
        Store.PartnerAccount acc = store.partnerAccounts.get(accountKey);
        JsonObject out = new JsonObject();
        out.addProperty("token_type", "Bearer");
        out.addProperty("access_token", t.accessToken);
        out.addProperty("refresh_token", t.refreshToken);
        out.addProperty("expires_at", t.expiresAt / 1000);
        out.addProperty("expires_in", ACCESS_LIFETIME_MS / 1000);
        out.addProperty("username", acc.id);
        JsonObject athlete = new JsonObject();
        if (service.equals("strava")) {
            athlete.addProperty("id", Long.parseLong(acc.id));
        } else {
            athlete.addProperty("id", acc.id);
        }
        out.add("athlete", athlete);
        ex.json(out);
    }

    /**
     * Runs the handler for the partner account of the bearer token, or answers 401.
     */
    private void withToken(Exchange ex, AccountHandler handler) {
        String auth = ex.header("Authorization");
        String token = auth == null ? ex.param("access_token") : auth.replaceFirst("(?i)^bearer\\s+", "");
        Store.PartnerToken t = token == null ? null : store.partnerTokens.get("a:" + token);
        if (t == null || !t.accountKey.startsWith(ex.group(1) + ":")) {
            ex.error(401, "Authorization Error");
            return;
        }
        if (t.expiresAt <= server.now()) {
            ex.error(401, "access token expired");
            return;
        }
        handler.handle(store.partnerAccounts.get(t.accountKey));
    }

    /**
     * Stand-in Ride with GPS sign-in: a first sign-in creates the account with that password.
     */
    private void rideWithGpsUser(Exchange ex) {
        String email = ex.param("email");
        String password = ex.param("password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            ex.error(400, "email and password required");
            return;
        }
        Store.PartnerAccount acc = store.partnerAccounts.get("ridewithgps:" + email);
        // An unknown email is registered on the spot with whatever password comes first, and no
        // API key is checked; the real Ride with GPS refuses to sign in an email that has no
        // account.
        if (acc == null) {
            acc = account("ridewithgps", email);
            acc.id = String.valueOf(500000 + store.partnerAccounts.size());
            store.partnerAccounts.put("ridewithgps:" + acc.id, acc);
            acc.password = password;
        } else if (!password.equals(acc.password)) {
            ex.error(401, "Invalid email or password");
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", Long.parseLong(acc.id));
        user.addProperty("email", email);
        JsonObject out = new JsonObject();
        out.add("user", user);
        ex.json(out);
    }

    /**
     * Gives a stand-in account a route or workout: multipart with text parts "login" (default
     * "rider"), "name", optional "date", and the file part(s) (for workouts "fit" and/or "zwo").
     */
    private void addContent(Exchange ex, boolean route) {
        String service = ex.group(1);
        if (!SERVICES.contains(service)) {
            ex.error(400, "unknown service");
            return;
        }
        String login = ex.partText("login") == null ? "rider" : ex.partText("login");
        Store.PartnerAccount acc = store.partnerAccounts.get(service + ":" + login);
        if (acc == null) {
            acc = account(service, login);
        }
        String id = String.valueOf(9000000 + (route ? acc.routes.size() : acc.workouts.size()) + store.partnerAccounts.size() * 1000);
        long nowSeconds = server.now() / 1000;
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("name", ex.partText("name") == null ? "Route " + id : ex.partText("name"));
        item.addProperty("created_at", java.time.Instant.ofEpochSecond(nowSeconds).toString());
        item.addProperty("updated_at", java.time.Instant.ofEpochSecond(nowSeconds).toString());
        item.addProperty("changed_at", java.time.Instant.ofEpochSecond(nowSeconds).toString());
        if (ex.partText("date") != null) {
            item.addProperty("date", ex.partText("date"));
        }
        for (Multipart.Part p : ex.parts()) {
            if (p.fileName == null) {
                continue;
            }
            if (route) {
                acc.routeFiles.put(id, p.data);
            } else {
                acc.workoutFiles.put(id + "." + ("zwo".equals(p.name) ? "zwo" : "fit"), p.data);
            }
        }
        if (!route) {
            item.addProperty("has_zwo", acc.workoutFiles.containsKey(id + ".zwo"));
        }
        if (ex.partText("locked") != null) {
            item.addProperty("locked", Boolean.parseBoolean(ex.partText("locked")));
        }
        (route ? acc.routes : acc.workouts).add(item);
        ex.json(item);
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(o.deepCopy());
        }
        return out;
    }
}
