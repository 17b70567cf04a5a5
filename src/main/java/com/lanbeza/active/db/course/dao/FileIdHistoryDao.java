/*
 * Records deleted route ids per type. Rows are keyed by (type, fileId), so REPLACE on a pair that
 * is already stored only renews its time.
 */
package com.lanbeza.active.db.course.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.lanbeza.active.db.course.entity.FileIdHistoryEntity;

import java.util.List;

@Dao
public interface FileIdHistoryDao {

    /** Records the id; recording it again only renews its time. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FileIdHistoryEntity entity);

    /**
     * The observer gets the list again after each change to the table.
     */
    @Query("SELECT * FROM file_id_history WHERE type = :type ORDER BY time DESC")
    LiveData<List<FileIdHistoryEntity>> loadFileIdHistoryListByTypeLive(int type);

    @Query("DELETE FROM file_id_history")
    void deleteAll();
}
