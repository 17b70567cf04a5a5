package com.lanbeza.active.repo.course;

import androidx.lifecycle.LiveData;

import com.lanbeza.active.db.AppDatabase;
import com.lanbeza.active.db.course.dao.FileIdHistoryDao;
import com.lanbeza.active.db.course.entity.FileIdHistoryEntity;
import com.lanbeza.active.utils.AppContextUtil;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The ids of third-party routes the rider deleted, so a later sync does not bring them back.
 * PlanTripRepository records them.
 */
@Singleton
public class FileIdHistoryRepository {
    private final FileIdHistoryDao fileIdHistoryDao;

    @Inject
    public FileIdHistoryRepository() {
        fileIdHistoryDao = AppDatabase.getInstance(AppContextUtil.get()).fileIdHistoryDao();
    }

    /** The deleted routes of one service (FileIdHistoryUtil.TYPE_*), newest first. */
    public LiveData<List<FileIdHistoryEntity>> loadFileIdHistoryListByTypeLive(int type) {
        return fileIdHistoryDao.loadFileIdHistoryListByTypeLive(type);
    }

    /** Forgets them all (sign-out), on the calling thread. */
    public void deleteAllData() {
        fileIdHistoryDao.deleteAll();
    }
}
