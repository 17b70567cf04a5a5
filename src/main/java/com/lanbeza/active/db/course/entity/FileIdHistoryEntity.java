package com.lanbeza.active.db.course.entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * A third-party route the rider deleted: its type (FileIdHistoryUtil.TYPE_*), the service's id
 * of the route, and when it was recorded (ms).
 */
@Entity(tableName = "file_id_history", primaryKeys = {"type", "fileId"})
public class FileIdHistoryEntity {
    private int type;
    @NonNull
    private String fileId;
    private long time;

    public FileIdHistoryEntity(int type, @NonNull String fileId, long time) {
        this.type = type;
        this.fileId = fileId;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    @NonNull
    public String getFileId() {
        return fileId;
    }

    public long getTime() {
        return time;
    }
}
