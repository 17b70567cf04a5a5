/*
 * Gives one row per distinct search text, with content as the primary key. Room builds rows
 * through the constructor because there are no setters.
 */
package com.lanbeza.active.db.course.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A searched place name and when it was last searched (ms).
 */
@Entity(tableName = "course_search_history")
public class CourseSearchHistoryEntity {
    @PrimaryKey
    @NonNull
    private String content;
    /**
     * The time of the last search, in ms. It orders the history and decides which rows a trim
     * keeps.
     */
    private long time;

    public CourseSearchHistoryEntity(@NonNull String content, long time) {
        this.content = content;
        this.time = time;
    }

    @NonNull
    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
