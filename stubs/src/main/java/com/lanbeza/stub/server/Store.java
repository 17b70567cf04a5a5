// Stand-in for the app's cloud backend, which cannot be had: everything the stand-in server has
// been sent (accounts, tokens, profiles, device bindings, rides, route and workout files, group
// rides, downloads, third-party accounts), kept in memory.
package com.lanbeza.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data. Handlers lock the store while they read or change it.
 */
public final class Store {

    /** How long a sign-in token lives unless refreshed: 30 days. */
    public static final long DEFAULT_TOKEN_LIFETIME_MS = 30L * 24 * 3600 * 1000;

    private static final String ID_CHARS = "23456789ABCDEFGHJKLMNPQRSTWXYZabcdefghijkmnopqrstuvwxyz";
    private final SecureRandom random = new SecureRandom();

    long tokenLifetimeMs = DEFAULT_TOKEN_LIFETIME_MS;

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final List<Mail> outbox = new ArrayList<>();
    final Map<String, JsonObject> profiles = new HashMap<>();
    /** device uuid to the id of the account it is bound to */
    final Map<String, String> deviceOwners = new HashMap<>();
    final Map<String, Activity> activities = new LinkedHashMap<>();
    final List<JsonObject> activityLogs = new ArrayList<>();
    final Map<String, UserFile> files = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    /** stored downloads by path (announcements, default workouts, firmware, language packs) */
    final Map<String, Blob> blobs = new LinkedHashMap<>();
    final List<JsonObject> places = new ArrayList<>();
    /** third-party stand-in accounts: "service:login" to the account */
    final Map<String, PartnerAccount> partnerAccounts = new LinkedHashMap<>();
    /** third-party access and refresh tokens to the partner account key */
    final Map<String, PartnerToken> partnerTokens = new HashMap<>();
    /** one-time authorization codes of the third-party stand-ins */
    final Map<String, String> partnerCodes = new HashMap<>();

    static final class Account {
        String id;
        String email;
        String password;
        long createdAt;
        boolean verified;
        final List<String> devices = new ArrayList<>();
        JsonObject services = new JsonObject();
        JsonObject extra = new JsonObject();
    }

    static final class Token {
        String token;
        String userId;
        long expiresAt;
    }

    static final class Mail {
        String to;
        String subject;
        String link;
        String token;
        String kind;
        long sentAt;
    }

    static final class Activity {
        String id;
        String userId;
        String name;
        long localStartTime;
        long startTime;
        long uploadedAt;
        long updatedAt;
        boolean deleted;
        JsonObject summary = new JsonObject();
        byte[] fit;
    }

    static final class UserFile {
        String id;
        String userId;
        /** "plannedTrip" or "workout" */
        String kind;
        String name;
        String provider;
        String orgid;
        String info;
        byte[] data;
        long createdAt;
        long updatedAt;
    }

    static final class Group {
        String id;
        String creator;
        String cred;
        long createdAt;
        long expiresAt;
        JsonObject info;
        final List<JsonObject> operations = new ArrayList<>();
        final List<JsonObject> reports = new ArrayList<>();
        final Map<String, JsonObject> current = new LinkedHashMap<>();
    }

    static final class Blob {
        byte[] data;
        String contentType;
        long updatedAt;
    }

    static final class PartnerAccount {
        String service;
        String id;
        String login;
        String password;
        final List<JsonObject> routes = new ArrayList<>();
        final Map<String, byte[]> routeFiles = new HashMap<>();
        final List<JsonObject> workouts = new ArrayList<>();
        final Map<String, byte[]> workoutFiles = new HashMap<>();
        final List<JsonObject> uploads = new ArrayList<>();
    }

    static final class PartnerToken {
        String accountKey;
        String accessToken;
        String refreshToken;
        long expiresAt;
    }

    String newId(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }

    String newToken() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /**
     * A six-digit group code not in use.
     */
    String newGroupCode() {
        String code;
        do {
            code = String.valueOf(100000 + random.nextInt(900000));
        } while (groups.containsKey(code));
        return code;
    }

    Account findByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(email.trim())) {
                return a;
            }
        }
        return null;
    }

    Token issueToken(String userId, long now) {
        Token t = new Token();
        t.token = newToken();
        t.userId = userId;
        t.expiresAt = now + tokenLifetimeMs;
        tokens.put(t.token, t);
        return t;
    }

    /**
     * The account signed in by the headers, or null when the token is unknown, not this user's
     * or expired.
     */
    Account authenticate(String userId, String token, long now) {
        if (userId == null || token == null) {
            return null;
        }
        Token t = tokens.get(token);
        if (t == null || !t.userId.equals(userId) || t.expiresAt <= now) {
            return null;
        }
        return accounts.get(userId);
    }

    Mail mail(String to, String kind, String subject, String token, String link, long now) {
        Mail m = new Mail();
        m.to = to;
        m.kind = kind;
        m.subject = subject;
        m.token = token;
        m.link = link;
        m.sentAt = now;
        outbox.add(m);
        return m;
    }

    JsonObject userInfoJson(Account a) {
        JsonObject obj = new JsonObject();
        obj.addProperty("userId", a.id);
        obj.addProperty("createdAt", java.time.Instant.ofEpochMilli(a.createdAt).toString());
        JsonArray emails = new JsonArray();
        JsonObject email = new JsonObject();
        email.addProperty("address", a.email);
        email.addProperty("verified", a.verified);
        emails.add(email);
        obj.add("emails", emails);
        JsonArray devices = new JsonArray();
        for (String d : a.devices) {
            devices.add(d);
        }
        obj.add("devices", devices);
        obj.add("services", a.services.deepCopy());
        for (Map.Entry<String, com.google.gson.JsonElement> e : a.extra.entrySet()) {
            if (!obj.has(e.getKey())) {
                obj.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return obj;
    }

    void deleteAccount(Account a) {
        accounts.remove(a.id);
        tokens.values().removeIf(t -> t.userId.equals(a.id));
        profiles.remove(a.id);
        deviceOwners.values().removeIf(owner -> owner.equals(a.id));
        activities.values().removeIf(act -> act.userId.equals(a.id));
        files.values().removeIf(f -> f.userId.equals(a.id));
    }
}
