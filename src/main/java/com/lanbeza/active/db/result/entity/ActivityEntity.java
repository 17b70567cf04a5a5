package com.lanbeza.active.db.result.entity;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One ride of the account, as the server lists it (JSON with these field names) and as it is
 * stored locally. A name of "_deleted" in the server list marks a ride deleted on the server.
 * Times are Unix seconds: startTime the UTC start, localStartTime the start as the device
 * recorded it (also the ride's file id). uploadedAt changes when the server copy changes.
 * mapImage is the local path of the map thumbnail, set by the app.
 */
@Entity(tableName = "activity")
public class ActivityEntity {
    @PrimaryKey
    @NonNull
    private String _id = "";
    private String name;
    private Long startTime;
    private Long localStartTime;
    private long uploadedAt;
    private String mapImage;
    @Embedded(prefix = "summary_")
    private Summary summary;

    @NonNull
    public String get_id() {
        return _id;
    }

    public void set_id(@NonNull String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getLocalStartTime() {
        return localStartTime;
    }

    public void setLocalStartTime(Long localStartTime) {
        this.localStartTime = localStartTime;
    }

    public long getUploadedAt() {
        return uploadedAt;
    }

    public void setUploadedAt(long uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    public String getMapImage() {
        return mapImage;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    /**
     * The ride's totals: distance (m), moving time (s) and ascent (m).
     */
    public static class Summary {
        private Double totalDistance;
        private Double totalMovingTime;
        private Double totalAscent;

        public Double getTotalDistance() {
            return totalDistance;
        }

        public void setTotalDistance(Double totalDistance) {
            this.totalDistance = totalDistance;
        }

        public Double getTotalMovingTime() {
            return totalMovingTime;
        }

        public void setTotalMovingTime(Double totalMovingTime) {
            this.totalMovingTime = totalMovingTime;
        }

        public Double getTotalAscent() {
            return totalAscent;
        }

        public void setTotalAscent(Double totalAscent) {
            this.totalAscent = totalAscent;
        }
    }
}
