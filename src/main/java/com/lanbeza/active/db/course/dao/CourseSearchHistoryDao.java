/*
 * Keeps the search history short by storing and trimming in one transaction. content is the
 * primary key, so REPLACE on text that is already stored deletes the old row and inserts a new one
 * with the new time.
 */
package com.lanbeza.active.db.course.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import com.lanbeza.active.db.course.entity.CourseSearchHistoryEntity;

import java.util.List;

/**
 * Recent place searches, newest first.
 */
@Dao
public abstract class CourseSearchHistoryDao {

    /**
     * rowid DESC puts the later-inserted row first when two searches share the same time.
     */
    @Query("SELECT * FROM course_search_history ORDER BY time DESC, rowid DESC")
    public abstract List<CourseSearchHistoryEntity> loadSearchHistoryList();

    /**
     * Records a search (a repeated one moves to the top) and keeps only the newest keep entries.
     */
    @Transaction
    public void insertAndTrim(CourseSearchHistoryEntity entity, int keep) {
        insert(entity);
        // The trim runs after the insert, so the new entry counts toward keep. For example, with
        // 10 stored and keep 10, a new search removes the oldest. keep 0 empties the table, and a
        // negative keep removes nothing because SQLite treats a negative LIMIT as no limit.
        trim(keep);
    }

    @Query("DELETE FROM course_search_history")
    public abstract void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract void insert(CourseSearchHistoryEntity entity);

    @Query("DELETE FROM course_search_history WHERE content NOT IN "
            + "(SELECT content FROM course_search_history ORDER BY time DESC, rowid DESC LIMIT :keep)")
    abstract void trim(int keep);
}
