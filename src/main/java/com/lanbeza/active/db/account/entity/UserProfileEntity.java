/*
 * Holds one profile as JSON under its userId, which is the primary key. With no setters, Room
 * reads rows back through the constructor, whose parameter names match the columns.
 */
package com.lanbeza.active.db.account.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stored AccountUserProfile: the profile as JSON, keyed by its userId.
 */
@Entity(tableName = "account_user_profile")
public class UserProfileEntity {
    @PrimaryKey
    @NonNull
    private String userId;
    private String json;

    public UserProfileEntity(@NonNull String userId, String json) {
        this.userId = userId;
        this.json = json;
    }

    @NonNull
    public String getUserId() {
        return userId;
    }

    public String getJson() {
        return json;
    }
}
