/*
 * Checks BrytonActivityDao against a fresh in-memory Room database built for each test. It covers
 * newest-first loading with a limit, an inclusive start-time window, replacement on an existing
 * _id, lookups by id list, and deletion. Three rides are inserted before each test, and LiveData
 * queries are read by observing them and running the main looper.
 */
package com.lanbeza.active.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.room.Room;

import com.lanbeza.active.db.result.dao.BrytonActivityDao;
import com.lanbeza.active.db.result.entity.ActivityEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The ride queries: newest first with a limit, a time window with both ends, replace by _id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrytonActivityDaoTest {
    private AppDatabase db;
    private BrytonActivityDao dao;

    /**
     * Both start times get the same value; uploadedAt is what tells a replaced row from the
     * original.
     */
    private static ActivityEntity ride(String id, long localStartTime, long uploadedAt) {
        ActivityEntity e = new ActivityEntity();
        e.set_id(id);
        e.setName("ride " + id);
        e.setStartTime(localStartTime);
        e.setLocalStartTime(localStartTime);
        e.setUploadedAt(uploadedAt);
        return e;
    }

    /** Room posts LiveData values to the main looper. */
    private static <T> T valueOf(LiveData<T> live) {
        // A no-op forever observer makes the LiveData active so Room runs the query; without it
        // getValue stays null.
        live.observeForever(v -> { });
        shadowOf(Looper.getMainLooper()).idle();
        return live.getValue();
    }

    @Before
    public void setUp() {
        // allowMainThreadQueries lets the synchronous DAO calls run on the test thread, and the
        // inline executor runs LiveData queries on the calling thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class)
                .allowMainThreadQueries()
                .setQueryExecutor(Runnable::run)
                .build();
        dao = db.brytonActivityDao();
        // The rides go in out of time order (a=100, b=300, c=200) so the ordering checks cannot
        // pass by insertion order.
        dao.insertActivityList(Arrays.asList(ride("a", 100, 1), ride("b", 300, 1), ride("c", 200, 1)));
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void newestFirstWithALimitAndAnInclusiveWindow() {
        // Limit 2, newest first: b at 300, then c at 200.
        List<ActivityEntity> newest = valueOf(dao.loadActivityListByLocalStartTime(2));
        assertEquals(Arrays.asList("b", "c"), Arrays.asList(newest.get(0).get_id(), newest.get(1).get_id()));

        // Both ends count: a at 100 and c at 200 are included, and c comes first because the order
        // is newest first.
        List<ActivityEntity> window = valueOf(dao.loadActivityListBetweenStartAndEndTime(100, 200));
        assertEquals(2, window.size());
        assertEquals("c", window.get(0).get_id());
        // b at 300 lies just below 301, so this window is empty.
        assertEquals(0, valueOf(dao.loadActivityListBetweenStartAndEndTime(301, 400)).size());
    }

    @Test
    public void insertReplacesTheSameIdAndDeleteRemovesIt() {
        // Same _id "a" with uploadedAt 2 replaces the row, so the count stays 3.
        dao.insert(ride("a", 100, 2));
        assertEquals(3, dao.loadActivityListCount());
        assertEquals(2, dao.loadActivityById("a").getUploadedAt());
        // The unknown id "x" matches nothing, leaving a and b.
        assertEquals(2, dao.loadActivityByIdList(Arrays.asList("a", "b", "x")).size());

        dao.delete(dao.loadActivityById("a"));
        assertNull(dao.loadActivityById("a"));
        dao.deleteAll();
        assertEquals(0, dao.loadActivityListCount());
    }
}
