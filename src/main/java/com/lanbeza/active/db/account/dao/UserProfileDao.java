/*
 * Stores each profile as a single JSON column keyed by userId. The public methods convert between
 * AccountUserProfile and UserProfileEntity with Gson, and the package-private row methods are the
 * Room queries under them. Because the whole object is JSON, a new field on AccountUserProfile
 * needs no schema change.
 */
package com.lanbeza.active.db.account.dao;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.google.gson.Gson;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.db.account.entity.UserProfileEntity;
import com.lanbeza.active.utils.ProfileUtil;

/**
 * The rider's profile, one row per userId. A profile without a userId is stored for the current
 * userId.
 */
@Dao
public abstract class UserProfileDao {
    /**
     * Gson holds no per-call state, so one instance serves every conversion.
     */
    private static final Gson GSON = new Gson();

    public AccountUserProfile loadAccountUserProfileByUserId(String userId) {
        return toProfile(loadRow(userId));
    }

    public LiveData<AccountUserProfile> loadAccountUserProfileByUserIdLive(String userId) {
        // The mapping runs on each emission of the row query, so observers get null while no row
        // exists for the userId and get a fresh object after each change.
        return Transformations.map(loadRowLive(userId), UserProfileDao::toProfile);
    }

    /** Stores the profile, replacing the row of the same userId. */
    public void insert(AccountUserProfile accountUserProfile) {
        insertRow(toRow(accountUserProfile));
    }

    /** Changes the stored row of the profile's userId; nothing when there is none. */
    public void update(AccountUserProfile accountUserProfile) {
        updateRow(toRow(accountUserProfile));
    }

    @Query("DELETE FROM account_user_profile")
    public abstract void deleteAll();

    @Query("SELECT * FROM account_user_profile WHERE userId = :userId")
    abstract UserProfileEntity loadRow(String userId);

    @Query("SELECT * FROM account_user_profile WHERE userId = :userId")
    abstract LiveData<UserProfileEntity> loadRowLive(String userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertRow(UserProfileEntity entity);

    @Update
    abstract void updateRow(UserProfileEntity entity);

    private static UserProfileEntity toRow(AccountUserProfile profile) {
        String userId = profile.getUserId();
        if (userId == null || userId.isEmpty()) {
            // The profile passed in is changed as well, so that the stored JSON carries the same
            // userId as the primary key.
            userId = (String) ProfileUtil.getInstance().get("userId");
            profile.setUserId(userId);
        }
        return new UserProfileEntity(userId, GSON.toJson(profile));
    }

    private static AccountUserProfile toProfile(UserProfileEntity row) {
        // A missing row gives null. A present row is parsed again on every read, and JSON fields
        // that AccountUserProfile lacks are ignored.
        return row == null ? null : GSON.fromJson(row.getJson(), AccountUserProfile.class);
    }
}
