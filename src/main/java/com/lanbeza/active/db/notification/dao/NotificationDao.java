/*
 * Reads and writes the notification table through Room. The inserts have no conflict strategy, and
 * a new entity's id of 0 lets autoGenerate assign a fresh id, so each insert adds a row. The count
 * queries return 0 when no row matches.
 */
package com.lanbeza.active.db.notification.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.lanbeza.active.db.notification.entity.NotificationEntity;

import java.util.List;

/**
 * The notification list, newest first.
 */
@Dao
public interface NotificationDao {

    /**
     * Notifications that share a pushDate come out with the later-inserted one first.
     */
    @Query("SELECT * FROM notification ORDER BY pushDate DESC, id DESC")
    LiveData<List<NotificationEntity>> loadNotificationListLive();

    @Query("SELECT * FROM notification ORDER BY pushDate DESC, id DESC")
    List<NotificationEntity> loadNotificationList();

    /**
     * The count is emitted again whenever the table changes, so a badge bound to it follows reads
     * and deletions.
     */
    @Query("SELECT COUNT(*) FROM notification WHERE `read` = 0")
    LiveData<Integer> loadUnReadCount();

    @Query("SELECT COUNT(*) FROM notification WHERE category = :category AND messageDate = :messageDate")
    int countByCategoryAndMessageDate(String category, String messageDate);

    @Query("SELECT COUNT(*) FROM notification WHERE category = :category AND content = :content")
    int countByCategoryAndContent(String category, String content);

    @Insert
    void insert(List<NotificationEntity> list);

    @Insert
    void insert(NotificationEntity entity);

    @Update
    void update(NotificationEntity entity);

    /**
     * Every row carrying this fileId changes. A fileId of 0 therefore matches all the
     * notifications that are not about a device file.
     */
    @Query("UPDATE notification SET category = :category, content = :content WHERE fileId = :fileId")
    void updateByFileId(int fileId, String category, String content);

    @Delete
    void delete(NotificationEntity entity);

    @Query("DELETE FROM notification WHERE category = :category")
    void deleteByCategory(String category);

    @Query("DELETE FROM notification")
    void deleteAll();
}
