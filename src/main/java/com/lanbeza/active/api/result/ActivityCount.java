package com.lanbeza.active.api.result;

/**
 * An activity id with the path of its map image, queued for one database update.
 */
public class ActivityCount {
    private final String activityId;
    private final String filePath;

    public ActivityCount(String activityId, String filePath) {
        this.activityId = activityId;
        this.filePath = filePath;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getFilePath() {
        return filePath;
    }
}
