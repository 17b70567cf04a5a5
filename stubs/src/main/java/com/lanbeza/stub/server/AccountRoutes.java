// Stand-in for the app's cloud backend, which cannot be had: accounts with e-mail confirmation,
// sign-in tokens that expire and can be refreshed, profiles and device uuid bindings.
package com.lanbeza.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * /api/v1 account endpoints. Signed-in requests carry X-User-Id and X-Auth-Token.
 */
final class AccountRoutes {
    static final String NOT_LOGGED_IN = "You must be logged in to do this.";
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private final StubServer server;
    private final Store store;

    AccountRoutes(StubServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.route("POST", "/api/v1/login", this::login);
        server.route("POST", "/api/v1/users", this::signUp);
        server.route("GET", "/api/v1/verify", this::verify);
        server.route("GET", "/api/v1/me", ex -> withUser(ex, a -> ex.json(store.userInfoJson(a))));
        server.route("DELETE", "/api/v1/me", ex -> withUser(ex, a -> {
            store.deleteAccount(a);
            JsonObject ok = Exchange.success();
            ok.addProperty("code", 200);
            ok.addProperty("message", "Account deleted");
            ex.json(ok);
        }));
        server.route("PUT", "/api/v1/me/email", this::updateEmail);
        server.route("PUT", "/api/v1/me/password", this::changePassword);
        server.route("DELETE", "/api/v1/me/services/([^/]+)", ex -> withUser(ex, a -> {
            if (!a.services.has(ex.group(1))) {
                ex.error(404, "Service not linked");
                return;
            }
            a.services.remove(ex.group(1));
            ex.json(Exchange.success());
        }));
        server.route("PUT", "/api/v1/me/([^/]+)", this::setUserInfo);
        server.route("POST", "/api/v1/password/forgot", this::forgotPassword);
        server.route("POST", "/api/v1/password/reset", this::resetPassword);
        server.route("GET", "/api/v1/profile", ex -> withUser(ex, a -> {
            JsonObject profile = store.profiles.get(a.id);
            if (profile == null) {
                ex.error(404, "no such key");
                return;
            }
            ex.json(profile);
        }));
        server.route("PUT", "/api/v1/profile", this::setProfile);
        server.route("POST", "/api/v1/logout", ex -> withUser(ex, a -> {
            store.tokens.remove(ex.header("X-Auth-Token"));
            JsonObject ok = Exchange.success();
            JsonObject data = new JsonObject();
            data.addProperty("message", "You've been logged out!");
            ok.add("data", data);
            ex.json(ok);
        }));
        server.route("POST", "/api/v1/token/refresh", ex -> withUser(ex, a -> {
            Store.Token t = store.tokens.get(ex.header("X-Auth-Token"));
            t.expiresAt = server.now() + store.tokenLifetimeMs;
            JsonObject ok = Exchange.success();
            JsonObject data = new JsonObject();
            data.addProperty("authToken", t.token);
            data.addProperty("expiresAt", t.expiresAt);
            ok.add("data", data);
            ex.json(ok);
        }));
        server.route("GET", "/api/v1/devices/([^/]+)", ex -> withUser(ex, a -> {
            JsonObject obj = new JsonObject();
            obj.addProperty("uuid", ex.group(1));
            String owner = store.deviceOwners.get(ex.group(1));
            if (owner != null) {
                obj.addProperty("owner", owner);
            }
            ex.json(obj);
        }));
        server.route("PUT", "/api/v1/devices/([^/]+)", ex -> withUser(ex, a -> {
            String uuid = ex.group(1);
            String previous = store.deviceOwners.put(uuid, a.id);
            if (previous != null && store.accounts.containsKey(previous)) {
                store.accounts.get(previous).devices.remove(uuid);
            }
            if (!a.devices.contains(uuid)) {
                a.devices.add(uuid);
            }
            JsonObject ok = Exchange.success();
            ok.addProperty("uuid", uuid);
            ok.addProperty("owner", a.id);
            ex.json(ok);
        }));
        server.route("DELETE", "/api/v1/devices/([^/]+)", ex -> withUser(ex, a -> {
            String uuid = ex.group(1);
            if (!a.id.equals(store.deviceOwners.get(uuid))) {
                ex.error(404, "Device not bound to this account");
                return;
            }
            store.deviceOwners.remove(uuid);
            a.devices.remove(uuid);
            ex.json(Exchange.success());
        }));
    }

    interface UserHandler {
        void handle(Store.Account account);
    }

    /**
     * Runs the handler for the signed-in account, or answers 401 with the message the app
     * recognises as an expired sign-in.
     */
    void withUser(Exchange ex, UserHandler handler) {
        Store.Account a = store.authenticate(ex.header("X-User-Id"), ex.header("X-Auth-Token"), server.now());
        if (a == null) {
            ex.error(401, NOT_LOGGED_IN);
            return;
        }
        handler.handle(a);
    }

    private void login(Exchange ex) {
        JsonObject body = ex.json();
        String email = body == null ? null : str(body, "email");
        String password = body == null ? null : str(body, "password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            ex.error(400, "Match failed");
            return;
        }
        Store.Account a = store.findByEmail(email);
        if (a == null) {
            ex.error(404, "User not found");
            return;
        }
        if (!password.equals(a.password)) {
            ex.error(401, "Incorrect password");
            return;
        }
        Store.Token t = store.issueToken(a.id, server.now());
        JsonObject ok = Exchange.success();
        JsonObject data = new JsonObject();
        data.addProperty("userId", a.id);
        data.addProperty("authToken", t.token);
        ok.add("data", data);
        ex.json(ok);
    }

    private void signUp(Exchange ex) {
        JsonObject body = ex.json();
        String email = body == null ? null : str(body, "email");
        String password = body == null ? null : str(body, "password");
        if (email == null || !EMAIL.matcher(email.trim()).matches()) {
            ex.error(400, "Invalid email");
            return;
        }
        if (password == null || password.isEmpty()) {
            ex.error(400, "Password may not be empty");
            return;
        }
        if (store.findByEmail(email) != null) {
            ex.error(403, "Email already exists.");
            return;
        }
        Store.Account a = new Store.Account();
        a.id = store.newId(17);
        a.email = email.trim();
        a.password = password;
        a.createdAt = server.now();
        store.accounts.put(a.id, a);
        sendVerifyMail(a);
        JsonObject ok = Exchange.success();
        JsonObject data = new JsonObject();
        data.addProperty("userId", a.id);
        ok.add("data", data);
        ex.json(ok);
    }

    private void sendVerifyMail(Store.Account a) {
        String token = store.newToken();
        String link = server.url() + "api/v1/verify?token=" + token;
        // In this stub the confirmation mail is only recorded in the store's outbox and its link
        // printed to standard output, so nothing reaches the address; a real e-mail confirmation
        // sends the link to the user, and verify later finds the token by scanning this same
        // outbox.
        store.mail(a.email, "verify", "Confirm your e-mail address", token, link, server.now());
        System.out.println("[stand-in server] confirmation link for " + a.email + ": " + link);
    }

    private void verify(Exchange ex) {
        String token = ex.param("token");
        for (Store.Mail m : store.outbox) {
            if (m.kind.equals("verify") && m.token.equals(token)) {
                Store.Account a = store.findByEmail(m.to);
                if (a == null) {
                    break;
                }
                a.verified = true;
                ex.send(200, "text/plain; charset=utf-8", ("E-mail address " + a.email + " confirmed.").getBytes());
                return;
            }
        }
        ex.error(403, "Verify email link expired");
    }

    private void updateEmail(Exchange ex) {
        withUser(ex, a -> {
            String email = ex.param("email");
            if (email == null || !EMAIL.matcher(email.trim()).matches()) {
                ex.error(400, "Invalid email");
                return;
            }
            Store.Account other = store.findByEmail(email);
            if (other != null && other != a) {
                ex.error(403, "Email already exists.");
                return;
            }
            if (!a.email.equalsIgnoreCase(email.trim())) {
                a.email = email.trim();
                a.verified = false;
            }
            sendVerifyMail(a);
            ex.json(Exchange.success());
        });
    }

    private void changePassword(Exchange ex) {
        withUser(ex, a -> {
            String oldPassword = ex.param("oldPassword");
            String newPassword = ex.param("newPassword");
            if (oldPassword == null || !oldPassword.equals(a.password)) {
                ex.error(403, "Incorrect password");
                return;
            }
            if (newPassword == null || newPassword.isEmpty()) {
                ex.error(400, "Password may not be empty");
                return;
            }
            a.password = newPassword;
            ex.json(Exchange.success());
        });
    }

    private void forgotPassword(Exchange ex) {
        String email = ex.param("email");
        Store.Account a = store.findByEmail(email);
        if (a == null) {
            ex.error(403, "User not found");
            return;
        }
        String token = store.newToken();
        String link = server.url() + "api/v1/password/reset?token=" + token;
        // As with confirmation, the reset mail here is only kept in the outbox and printed, not
        // delivered to the user's inbox; resetPassword looks the token up in that same outbox.
        store.mail(a.email, "reset", "Reset your password", token, link, server.now());
        System.out.println("[stand-in server] password reset link for " + a.email + ": " + link);
        ex.json(Exchange.success());
    }

    /**
     * Sets a new password (parameter "password") for the account a reset mail was sent to.
     */
    private void resetPassword(Exchange ex) {
        String token = ex.param("token");
        String password = ex.param("password");
        for (Store.Mail m : store.outbox) {
            if (m.kind.equals("reset") && m.token.equals(token)) {
                Store.Account a = store.findByEmail(m.to);
                if (a == null || password == null || password.isEmpty()) {
                    break;
                }
                a.password = password;
                store.tokens.values().removeIf(t -> t.userId.equals(a.id));
                ex.json(Exchange.success());
                return;
            }
        }
        ex.error(403, "Token expired");
    }

    private void setUserInfo(Exchange ex) {
        withUser(ex, a -> {
            JsonElement value;
            try {
                value = JsonParser.parseString(ex.bodyText());
            } catch (RuntimeException e) {
                ex.error(400, "Body is not JSON");
                return;
            }
            String[] keys = ex.group(1).split("\\.");
            if (keys[0].equals("services")) {
                if (keys.length == 1) {
                    if (!value.isJsonObject()) {
                        ex.error(400, "services must be an object");
                        return;
                    }
                    a.services = value.getAsJsonObject();
                } else {
                    put(a.services, keys, 1, value);
                }
            } else if (keys[0].equals("userId") || keys[0].equals("emails") || keys[0].equals("createdAt")
                    || keys[0].equals("devices")) {
                ex.error(403, "Key " + keys[0] + " cannot be set");
                return;
            } else {
                put(a.extra, keys, 0, value);
            }
            ex.json(Exchange.success());
        });
    }

    private static void put(JsonObject root, String[] keys, int from, JsonElement value) {
        JsonObject node = root;
        for (int i = from; i < keys.length - 1; i++) {
            JsonElement child = node.get(keys[i]);
            if (child == null || !child.isJsonObject()) {
                child = new JsonObject();
                node.add(keys[i], child);
            }
            node = child.getAsJsonObject();
        }
        node.add(keys[keys.length - 1], value);
    }

    private void setProfile(Exchange ex) {
        withUser(ex, a -> {
            JsonObject body = ex.json();
            if (body == null || !body.has("data") || !body.get("data").isJsonObject()) {
                ex.error(400, "Body must be {\"data\": {...}}");
                return;
            }
            JsonObject profile = store.profiles.get(a.id);
            if (profile == null) {
                profile = new JsonObject();
                store.profiles.put(a.id, profile);
            }
            for (Map.Entry<String, JsonElement> e : body.getAsJsonObject("data").entrySet()) {
                profile.add(e.getKey(), e.getValue().deepCopy());
            }
            profile.addProperty("userId", a.id);
            if (!profile.has("timestamp")) {
                profile.addProperty("timestamp", server.now() / 1000);
            }
            ex.json(Exchange.success());
        });
    }

    static String str(JsonObject obj, String key) {
        JsonElement e = obj.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
