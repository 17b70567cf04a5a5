/*
 * Tests NotificationRepository against its database. setUp clears every row on a worker thread,
 * and each test inserts through a repository method, then reads back with loadNotificationList or
 * the unread count LiveData. An announcement is keyed by the string given to insertAnnouncement. A
 * second insert with the same key is ignored, and an end time already in the past stores nothing.
 * New-app-version notices replace one another, leaving one row.
 */
package com.lanbeza.active.repo.notification;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.lanbeza.active.db.notification.entity.NotificationEntity;
import com.lanbeza.active.utils.NotificationConstantsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** Announcements are added once per key with their end time turned into a lifetime; unread rows are counted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationRepositoryTest {
    private NotificationRepository repository;

    /**
     * Each call blocks until it finishes on a new single-thread executor, keeping database work
     * off the main thread and in order.
     */
    private static <T> T onWorker(Callable<T> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** Room computes LiveData on its own thread and posts it to the main looper. */
    private static <T> T valueOf(LiveData<T> live) throws InterruptedException {
        // An observer activates the LiveData, then the loop idles the main looper for up to about
        // 3 seconds until a value is posted.
        live.observeForever(v -> { });
        for (int i = 0; i < 300 && live.getValue() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This can be null after the wait, and the tests' cast to int then throws.
        return live.getValue();
    }

    /**
     * Builds an announcement whose last argument is the end time, the same slot where the other
     * tests pass an expire constant.
     */
    private static NotificationEntity announcement(long pushDate, long endTime) {
        return new NotificationEntity(NotificationConstantsUtil.CATEGORY_ANNOUNCEMENT, "T", "{}", pushDate, endTime);
    }

    @Before
    public void setUp() throws Exception {
        repository = new NotificationRepository();
        onWorker(() -> { repository.deleteAllData(); return null; });
    }

    @Test
    public void announcementIsAddedOnceAndLivesUntilItsEndTime() throws Exception {
        long now = System.currentTimeMillis();
        // The push time is now and the end is 60 seconds later, so the stored expire is end minus
        // push, 60,000 ms.
        onWorker(() -> { repository.insertAnnouncement("20240101-a", announcement(now, now + 60_000L)); return null; });
        // A second insert with the same key and a 90-second end is ignored, so the expire stays
        // 60,000.
        onWorker(() -> { repository.insertAnnouncement("20240101-a", announcement(now, now + 90_000L)); return null; });
        // An end time of 0 is stored as expire -1.
        onWorker(() -> { repository.insertAnnouncement("20240102-b", announcement(now, 0)); return null; });

        List<NotificationEntity> list = onWorker(repository::loadNotificationList);
        assertEquals(2, list.size());
        for (NotificationEntity n : list) {
            // getMessageDate returns the key that insertAnnouncement was given.
            if (n.getMessageDate().equals("20240101-a")) {
                assertEquals(60_000L, n.getExpire());
            } else {
                assertEquals(-1L, n.getExpire());
            }
        }
    }

    @Test
    public void anAnnouncementThatHasEndedIsNotAdded() throws Exception {
        long now = System.currentTimeMillis();
        // The end time lies one second before now, so the announcement has already ended and is
        // not stored.
        onWorker(() -> { repository.insertAnnouncement("20200101-old", announcement(now - 100_000L, now - 1_000L)); return null; });
        assertEquals(0, onWorker(repository::loadNotificationList).size());
    }

    @Test
    public void unreadCountDropsWhenOneIsRead() throws Exception {
        long now = System.currentTimeMillis();
        // Two unread rows in different categories, with push times one millisecond apart.
        NotificationEntity first = new NotificationEntity(NotificationConstantsUtil.CATEGORY_UPLOAD_FIT_SUCCESS, "a", null, now, NotificationConstantsUtil.NOTIFICATION_EXPIRE_FIT);
        NotificationEntity second = new NotificationEntity(NotificationConstantsUtil.CATEGORY_FIRMWARE, "b", null, now + 1, NotificationConstantsUtil.NOTIFICATION_EXPIRE_FIRMWARE);
        onWorker(() -> { repository.insert(java.util.Arrays.asList(first, second)); return null; });
        assertEquals(2, (int) valueOf(repository.getUnReadCount()));

        // Either row may come first. Marking it read drops the unread count from 2 to 1 whichever
        // one it is.
        NotificationEntity stored = onWorker(repository::loadNotificationList).get(0);
        stored.setRead(true);
        onWorker(() -> { repository.update(stored); return null; });
        assertEquals(1, (int) valueOf(repository.getUnReadCount()));
    }

    @Test
    public void aNewAppVersionReplacesTheOlderNotice() throws Exception {
        String category = NotificationConstantsUtil.CATEGORY_NEW_APP_VERSION;
        // The first two notices carry the same content and the third carries newer content. Only
        // one row remains, holding the third notice's content.
        onWorker(() -> { repository.insertNewAppVersion(new NotificationEntity(category, "v", "1.0.405", 1L, -1)); return null; });
        onWorker(() -> { repository.insertNewAppVersion(new NotificationEntity(category, "v", "1.0.405", 2L, -1)); return null; });
        onWorker(() -> { repository.insertNewAppVersion(new NotificationEntity(category, "v", "1.0.406", 3L, -1)); return null; });
        List<NotificationEntity> list = onWorker(repository::loadNotificationList);
        assertEquals(1, list.size());
        assertEquals("1.0.406", list.get(0).getContent());
    }
}
