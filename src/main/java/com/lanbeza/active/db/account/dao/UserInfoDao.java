package com.lanbeza.active.db.account.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.utils.ProfileUtil;

/**
 * The signed-in account's user info, one row per userId. A copy from the server that carries no
 * userId is stored for the current userId.
 */
@Dao
public abstract class UserInfoDao {

    @Query("SELECT * FROM account_user_info WHERE userId = :userId")
    public abstract AccountUserInfo loadAccountUserInfoByUserId(String userId);

    @Query("SELECT * FROM account_user_info WHERE userId = :userId")
    public abstract LiveData<AccountUserInfo> loadAccountUserInfoByUserIdLive(String userId);

    /** Stores the info, replacing the row of the same userId. */
    public void insert(AccountUserInfo accountUserInfo) {
        insertRow(withUserId(accountUserInfo));
    }

    public void update(AccountUserInfo accountUserInfo) {
        updateRow(withUserId(accountUserInfo));
    }

    @Query("DELETE FROM account_user_info")
    public abstract void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insertRow(AccountUserInfo accountUserInfo);

    @Update
    abstract void updateRow(AccountUserInfo accountUserInfo);

    private static AccountUserInfo withUserId(AccountUserInfo accountUserInfo) {
        if (accountUserInfo.getUserId() == null || accountUserInfo.getUserId().isEmpty()) {
            accountUserInfo.setUserId((String) ProfileUtil.getInstance().get("userId"));
        }
        return accountUserInfo;
    }
}
