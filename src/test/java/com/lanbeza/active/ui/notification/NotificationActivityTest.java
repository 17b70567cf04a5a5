/*
 * Each test seeds the notification store through NotificationRepository, opens
 * NotificationActivity under Robolectric, and checks both what the screen shows and what the store
 * holds afterwards. Storage work runs off the main thread, so results are checked by polling:
 * waitFor advances the main looper, and stored reads the rows on a worker thread. The first test
 * walks the full path from list to tap to info screen to version notice, in order, on one
 * activity. The second test calls the screen's announcement and version checks directly with
 * minimal JSON and counts the rows that get stored.
 */
package com.lanbeza.active.ui.notification;

import com.lanbeza.active.ui.ScreenTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lanbeza.active.databinding.ItemNotificationBinding;
import com.lanbeza.active.db.notification.entity.NotificationEntity;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.utils.NotificationConstantsUtil;
import com.lanbeza.active.utils.i18N;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** The notification list drops expired notifications, a tapped one opens and counts as read, and the new-version notice shows its text; an announcement or new version without a date is still stored. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @org.junit.Before
    public void reportCrashes() {
        ScreenTestSupport.reportCrashes();
    }

    /**
     * Returns true as soon as the condition holds, or false after 20 s. Each round idles the main
     * looper for 200 ms first, so posted LiveData updates and adapter changes land before the
     * check. Callers wrap the result in assertTrue, so a timeout fails the test instead of hanging
     * it.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * Runs loadNotificationList on a separate thread and blocks on get. A failure in the load is
     * rethrown as an exception, which the polling lambdas turn into false.
     */
    private static List<NotificationEntity> stored(NotificationRepository repository) throws Exception {
        return Executors.newSingleThreadExecutor().submit(repository::loadNotificationList).get();
    }

    @Test
    public void listsOpensAsReadAndDropsExpired() throws Exception {
        NotificationRepository repository = new NotificationRepository();
        // the database is shared by the tests of a run: notifications other screens stored are dropped
        Executors.newSingleThreadExecutor().submit(repository::deleteAllData).get();
        // Both timestamps are taken back from one clock reading, so the relative ages below hold
        // exactly.
        long now = System.currentTimeMillis();
        List<NotificationEntity> list = new ArrayList<>();
        list.add(new NotificationEntity(NotificationConstantsUtil.CATEGORY_ANNOUNCEMENT, "Important",
                "{\"title\":\"Important\",\"content\":{\"en\":\"Roads closed on Sunday\"},\"url\":\"https://example.com/a\"}", now - 60_000L, -1L));
        // This row is 7,200,000 ms (two hours) old against a last argument of 3,600,000 ms (one
        // hour), so it is the expired one. The announcement, with -1, is the row that must stay.
        list.add(new NotificationEntity(NotificationConstantsUtil.CATEGORY_FIRMWARE, "Old firmware", "1.0", now - 7_200_000L, 3_600_000L));
        repository.insert(list);
        // insert returns before the rows can be read, so the test waits for both rows to exist.
        // Otherwise the screen could load a half-filled table.
        assertTrue(waitFor(() -> {
            try {
                return stored(repository).size() == 2;
            } catch (Exception e) {
                return false;
            }
        }));

        NotificationActivity activity = ScreenTestSupport.open(NotificationActivity.class, null);
        // A count of 1 rather than 2 is the proof that the expired firmware row was dropped from
        // the list.
        assertTrue(waitFor(() -> activity.binding.notificationList.getAdapter().getItemCount() == 1));
        // A RecyclerView creates view holders only after measure and layout. Without these two
        // calls findViewHolderForAdapterPosition returns null.
        activity.binding.notificationList.measure(0, 0);
        activity.binding.notificationList.layout(0, 0, 1080, 1920);
        activity.binding.notificationList.findViewHolderForAdapterPosition(0).itemView.performClick();

        // The tap starts NotificationInfoActivity. The same intent is reused below to open that
        // screen, so it carries whatever the info screen needs.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(waitFor(() -> {
            try {
                List<NotificationEntity> rows = stored(repository);
                // One row left means the expired row is also gone from the store, not only hidden.
                // isRead shows that the tap marked the announcement.
                return rows.size() == 1 && rows.get(0).isRead();
            } catch (Exception e) {
                return false;
            }
        }));

        NotificationInfoActivity info = ScreenTestSupport.open(NotificationInfoActivity.class, opened);
        // The body is the "en" content, a blank line, then the url from the announcement JSON.
        assertEquals("Roads closed on Sunday\n\nhttps://example.com/a", info.binding.contentText.getText().toString());

        // a newer app version in the announcements: its notice shows its text
        activity.checkNewAppVersion("{\"AppVersion\":{\"Android\":{\"ver\":\"1.0.0.500\",\"date\":\"2026/12/01\"}}}");
        // The count goes from 1 to 2 because the version notice is added to the list next to the
        // announcement.
        assertTrue(waitFor(() -> activity.binding.notificationList.getAdapter().getItemCount() == 2));
        activity.binding.notificationList.measure(0, 0);
        activity.binding.notificationList.layout(0, 0, 1080, 1920);
        // Titles are gathered from both rows because the test does not fix where the version
        // notice is placed.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            View row = activity.binding.notificationList.findViewHolderForAdapterPosition(i).itemView;
            titles.add(ItemNotificationBinding.bind(row).titleText.getText().toString());
        }
        assertTrue(titles.toString(), titles.contains(i18N.get("M_AppVersionUpdate")));
    }

    @Test
    public void anAnnouncementAndANewVersionWithoutADateAreStored() throws Exception {
        NotificationRepository repository = new NotificationRepository();
        // The store is emptied first so that only the two rows written by this test are counted.
        Executors.newSingleThreadExecutor().submit(repository::deleteAllData).get();
        NotificationActivity activity = ScreenTestSupport.open(NotificationActivity.class, null);

        // a key with no yyyyMMdd- prefix and a version entry with no date
        activity.checkNewAnnouncement("{\"welcome\":{\"os\":[\"android\"],\"format\":[\"notification\"],\"title\":\"Welcome\"}}");
        activity.checkNewAppVersion("{\"AppVersion\":{\"Android\":{\"ver\":\"1.0.0.500\"}}}");
        // A count of 2 means the undated announcement key and the dateless version entry each
        // produced a row.
        assertTrue(waitFor(() -> {
            try {
                return stored(repository).size() == 2;
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
