/*
 * Serves both as the decoded account answer and as a Room row. Room keeps userId as the key and
 * passes the other fields through Converters: the Date becomes epoch milliseconds, and the lists
 * and Services become Gson JSON text, read back the same way.
 */
package com.lanbeza.active.api.account.vo;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * The account as the server describes it: id, creation time, e-mail addresses (the first one is
 * the sign-in address), bound device uuids and linked services. Stored locally by userId; the
 * nested values are kept as JSON text.
 */
@Entity(tableName = "account_user_info")
@TypeConverters(AccountUserInfo.Converters.class)
public class AccountUserInfo {
    @PrimaryKey
    @NonNull
    private String userId = "";
    private Date createdAt;
    private List<Email> emails;
    private List<String> devices;
    private Services services;

    /**
     * Room builds rows with this empty constructor and then fills them through the setters.
     */
    public AccountUserInfo() {
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public void setUserId(@NonNull String userId) {
        this.userId = userId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public List<Email> getEmails() {
        return emails;
    }

    public void setEmails(List<Email> emails) {
        this.emails = emails;
    }

    public List<String> getDevices() {
        return devices;
    }

    public void setDevices(List<String> devices) {
        this.devices = devices;
    }

    public Services getServices() {
        return services;
    }

    public void setServices(Services services) {
        this.services = services;
    }

    /**
     * Room column conversions for the nested values.
     */
    public static class Converters {
        private static final Gson GSON = new Gson();
        /**
         * The TypeToken keeps the element type that a class literal loses; without it Gson would
         * read the list back with maps in place of Email objects.
         */
        private static final Type EMAIL_LIST = new TypeToken<List<Email>>() { }.getType();
        private static final Type STRING_LIST = new TypeToken<List<String>>() { }.getType();

        @TypeConverter
        public static Long fromDate(Date date) {
            // Stores milliseconds since the epoch, e.g. new Date(1000) is saved as 1000 and read
            // back by toDate as the same instant; null stays a null column in both directions.
            return date == null ? null : date.getTime();
        }

        @TypeConverter
        public static Date toDate(Long time) {
            return time == null ? null : new Date(time);
        }

        @TypeConverter
        public static String fromEmails(List<Email> emails) {
            // Each list converter maps null to null, so a missing list stays missing and does not
            // turn into an empty one.
            return emails == null ? null : GSON.toJson(emails, EMAIL_LIST);
        }

        @TypeConverter
        public static List<Email> toEmails(String json) {
            return json == null ? null : GSON.fromJson(json, EMAIL_LIST);
        }

        @TypeConverter
        public static String fromStrings(List<String> values) {
            return values == null ? null : GSON.toJson(values, STRING_LIST);
        }

        @TypeConverter
        public static List<String> toStrings(String json) {
            return json == null ? null : GSON.fromJson(json, STRING_LIST);
        }

        @TypeConverter
        public static String fromServices(Services services) {
            return services == null ? null : GSON.toJson(services);
        }

        @TypeConverter
        public static Services toServices(String json) {
            // Nested services are read back as the declared field classes Strava, Komoot,
            // Trainingpeaks and OAuthService.
            return json == null ? null : GSON.fromJson(json, Services.class);
        }
    }
}
