/*
 * Keeps one Room database over seven entity tables: the account's user info and profile, rides,
 * paired devices, notifications, deleted route ids and course searches. getInstance() builds it
 * once per process with double-checked locking. Room generates the subclass and each DAO getter.
 * With version 1 and no migrations, fallbackToDestructiveMigration makes any schema version change
 * drop and recreate every table, so stored rows are lost instead of the open failing.
 */
package com.lanbeza.active.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.db.account.dao.UserInfoDao;
import com.lanbeza.active.db.account.dao.UserProfileDao;
import com.lanbeza.active.db.account.entity.UserProfileEntity;
import com.lanbeza.active.db.course.dao.CourseSearchHistoryDao;
import com.lanbeza.active.db.course.dao.FileIdHistoryDao;
import com.lanbeza.active.db.course.entity.CourseSearchHistoryEntity;
import com.lanbeza.active.db.course.entity.FileIdHistoryEntity;
import com.lanbeza.active.db.notification.dao.NotificationDao;
import com.lanbeza.active.db.notification.entity.NotificationEntity;
import com.lanbeza.active.db.result.dao.BrytonActivityDao;
import com.lanbeza.active.db.result.entity.ActivityEntity;
import com.lanbeza.active.db.setting.dao.DeviceManagerDao;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;

/**
 * The app's local database: the account, rides, paired devices, notifications and course
 * history. One instance per process.
 */
@Database(entities = {
        AccountUserInfo.class,
        UserProfileEntity.class,
        ActivityEntity.class,
        DeviceManagerEntity.class,
        NotificationEntity.class,
        FileIdHistoryEntity.class,
        CourseSearchHistoryEntity.class
}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static final String DB_NAME = "lanbeza_active.db";
    // volatile makes a thread that reads a non-null instance outside the lock see it fully built.
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // Checked again inside the lock because two threads can both pass the first check,
                // and only the first one through may build the database.
                if (instance == null) {
                    // The application context is used so that holding the instance for the whole
                    // process does not keep an Activity or Service alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract UserInfoDao userInfoDao();

    public abstract UserProfileDao userProfileDao();

    public abstract BrytonActivityDao brytonActivityDao();

    public abstract DeviceManagerDao deviceManagerDao();

    public abstract NotificationDao notificationDao();

    public abstract FileIdHistoryDao fileIdHistoryDao();

    public abstract CourseSearchHistoryDao courseSearchHistoryDao();
}
