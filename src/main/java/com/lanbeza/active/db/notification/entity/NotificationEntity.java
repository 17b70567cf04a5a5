package com.lanbeza.active.db.notification.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * One notification of the notification list. category is one of
 * NotificationConstantsUtil.CATEGORY_*. pushDate is when it was posted (ms); expire is how long it
 * lasts after that (ms), -1 for never. fileId is the device file a ride notification is about
 * (0 for none), messageDate the announcement key it came from ("" for none).
 */
@Entity(tableName = "notification")
public class NotificationEntity {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String category;
    private String title;
    private String content;
    private long pushDate;
    private long expire;
    private boolean read;
    private int fileId;
    private String messageDate = "";

    public NotificationEntity() {
    }

    @Ignore
    public NotificationEntity(String category, String title, String content, long pushDate, long expire) {
        this.category = category;
        this.title = title;
        this.content = content;
        this.pushDate = pushDate;
        this.expire = expire;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPushDate() {
        return pushDate;
    }

    public void setPushDate(long pushDate) {
        this.pushDate = pushDate;
    }

    public long getExpire() {
        return expire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(String messageDate) {
        this.messageDate = messageDate;
    }
}
