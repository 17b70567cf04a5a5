package com.lanbeza.active.repo.course;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.db.AppDatabase;
import com.lanbeza.active.db.course.dao.CourseSearchHistoryDao;
import com.lanbeza.active.db.course.entity.CourseSearchHistoryEntity;
import com.lanbeza.active.utils.AppContextUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The recent place searches of the course search, newest first, at most MAX_COUNT.
 */
@Singleton
public class SearchHistoryRepository {
    static final int MAX_COUNT = 10;

    private final CourseSearchHistoryDao courseSearchHistoryDao;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Inject
    public SearchHistoryRepository() {
        courseSearchHistoryDao = AppDatabase.getInstance(AppContextUtil.get()).courseSearchHistoryDao();
    }

    /**
     * The history as it is now, read once off the main thread. Saving a search later does not
     * post it again, so a screen's list of places found stays in place.
     */
    public LiveData<List<CourseSearchHistoryEntity>> loadSearchHistoryListLive() {
        MutableLiveData<List<CourseSearchHistoryEntity>> history = new MutableLiveData<>();
        executor.execute(() -> history.postValue(courseSearchHistoryDao.loadSearchHistoryList()));
        return history;
    }

    /**
     * Puts the name at the top of the history; a name searched before moves up instead of being
     * listed twice, and the oldest beyond MAX_COUNT are dropped. Runs off the main thread.
     */
    public void addNewSearchHistory(String poiName) {
        CourseSearchHistoryEntity entity = new CourseSearchHistoryEntity(poiName, System.currentTimeMillis());
        Runnable runnable = () -> courseSearchHistoryDao.insertAndTrim(entity, MAX_COUNT);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /** Clears the history (sign-out), on the calling thread. */
    public void deleteAllData() {
        courseSearchHistoryDao.deleteAll();
    }
}
