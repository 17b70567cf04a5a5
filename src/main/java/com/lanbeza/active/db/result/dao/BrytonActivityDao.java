package com.lanbeza.active.db.result.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanbeza.active.db.result.entity.ActivityEntity;

import java.util.List;

/**
 * The account's rides. Lists are newest first (by localStartTime).
 */
@Dao
public interface BrytonActivityDao {

    /** The newest rides, at most limit of them. */
    @Query("SELECT * FROM activity ORDER BY localStartTime DESC LIMIT :limit")
    LiveData<List<ActivityEntity>> loadActivityListByLocalStartTime(int limit);

    /** Rides that started between the two times (UTC seconds), both ends included. */
    @Query("SELECT * FROM activity WHERE startTime BETWEEN :startTime AND :endTime ORDER BY localStartTime DESC")
    LiveData<List<ActivityEntity>> loadActivityListBetweenStartAndEndTime(int startTime, int endTime);

    @Query("SELECT COUNT(*) FROM activity")
    int loadActivityListCount();

    @Query("SELECT * FROM activity WHERE _id = :id")
    ActivityEntity loadActivityById(String id);

    @Query("SELECT * FROM activity WHERE _id IN (:ids)")
    List<ActivityEntity> loadActivityByIdList(List<String> ids);

    /** Stores the ride, replacing the one with the same _id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ActivityEntity activity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertActivityList(List<ActivityEntity> activities);

    @Delete
    void delete(ActivityEntity activity);

    @Query("DELETE FROM activity")
    void deleteAll();
}
