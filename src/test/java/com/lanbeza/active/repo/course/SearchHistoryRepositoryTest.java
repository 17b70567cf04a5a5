/*
 * Checks how SearchHistoryRepository orders and caps its entries. setUp clears the table, search
 * adds one entry at a time on a worker thread, and history reads the LiveData list and maps it to
 * the content strings. A repeated search is not stored twice but moves to the front. After
 * MAX_COUNT + 2 searches, only the newest MAX_COUNT remain.
 */
package com.lanbeza.active.repo.course;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.lanbeza.active.db.course.entity.CourseSearchHistoryEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Searches are listed newest first, a repeated one moves up, and only the newest ten are kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryRepositoryTest {
    private SearchHistoryRepository repository;

    /**
     * Each call gets a new single-thread executor. get blocks until the call returns, so
     * successive searches are stored strictly in order.
     */
    private static <T> T onWorker(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** The repository reads the history on its worker thread and posts it to the main looper. */
    private List<String> history() throws InterruptedException {
        LiveData<List<CourseSearchHistoryEntity>> live = repository.loadSearchHistoryListLive();
        // An observer is attached because a LiveData delivers values only while it has an active
        // observer.
        live.observeForever(v -> { });
        // Waits at most 300 × 10 ms, about 3 seconds, idling the main looper so the posted value
        // is set.
        for (int i = 0; i < 300 && live.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> names = new ArrayList<>();
        // If no value arrived within the wait, getValue is still null here and the loop throws
        // NullPointerException, which fails the test.
        for (CourseSearchHistoryEntity e : live.getValue()) {
            names.add(e.getContent());
        }
        return names;
    }

    private void search(String name) throws Exception {
        onWorker(() -> { repository.addNewSearchHistory(name); return null; });
    }

    @Before
    public void setUp() throws Exception {
        repository = new SearchHistoryRepository();
        onWorker(() -> { repository.deleteAllData(); return null; });
    }

    @Test
    public void newestFirstAndARepeatMovesUp() throws Exception {
        search("Cafe");
        search("Summit");
        // Searching Cafe again leaves two rows, with Cafe moved ahead of Summit.
        search("Cafe");
        List<String> names = history();
        assertEquals(2, names.size());
        assertEquals("Cafe", names.get(0));
        assertEquals("Summit", names.get(1));
    }

    @Test
    public void onlyTheNewestTenAreKept() throws Exception {
        // With MAX_COUNT at ten, twelve searches drop Place 1 and Place 2. Place 12 comes first
        // and Place 3 last.
        for (int i = 1; i <= SearchHistoryRepository.MAX_COUNT + 2; i++) {
            search("Place " + i);
        }
        List<String> names = history();
        assertEquals(SearchHistoryRepository.MAX_COUNT, names.size());
        assertEquals("Place 12", names.get(0));
        assertEquals("Place 3", names.get(names.size() - 1));
    }
}
