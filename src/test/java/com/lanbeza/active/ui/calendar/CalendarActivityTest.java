/*
 * Uploads three generated rides to the test server as the signed-in rider, syncs them into the app
 * database, then opens the year, month and week calendars and compares their totals with sums
 * taken from the stored rows. The @Before step clears local activity data, uploads two rides
 * starting today and one 400 days back, resets the sync timestamp, pulls the list and waits until
 * the database holds three rows. Database work is run on a separate executor thread and awaited
 * with get(). The local waitFor advances the main looper clock each round and returns false on
 * timeout, so callers wrap it in assertTrue.
 */
package com.lanbeza.active.ui.calendar;

import com.lanbeza.active.ui.ScreenTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanbeza.active.R;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.db.AppDatabase;
import com.lanbeza.active.fit.SampleRideFit;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.ui.calendar.adapter.CalendarYearAdapter;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.vm.base.DayActivity;
import com.lanbeza.active.vm.calendar.CalendarYearViewModel;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The year, month and week calendars add up the synced rides of their period. */
@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {
    /**
     * Current time in seconds, as the multiplication by 1000 before setTimeInMillis shows.
     */
    private long now;
    /**
     * Expected totals for today in kilometres and seconds, summed from the stored rows in
     * syncRides.
     */
    private double todayKm;
    private int todaySeconds;

    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper clock forward 200 ms, running delayed posts; the sleep
            // gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    private static void upload(long start, int seconds) throws Exception {
        // The upload part is named "fit", the file is named after its start second, and the body
        // is a generated ride of the given length.
        MultipartBody.Part part = MultipartBody.Part.createFormData("fit", start + ".fit",
                RequestBody.create(MediaType.parse("application/octet-stream"), SampleRideFit.create(start, seconds, 25.03, 121.56)));
        Map<String, RequestBody> options = new HashMap<>();
        options.put("localStartTime", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(start)));
        // A synchronous call; its response is not checked.
        ApiService.getInstance().getBrytonActivityApi().uploadActivity(ProfileUtil.getInstance().getPrefString("userId"),
                ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken"), part, options).execute();
    }

    /** Two rides today and one more than a year ago, synced into the app's database. */
    @Before
    public void syncRides() throws Exception {
        ScreenTestSupport.reportCrashes();
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        ActivityRepository repository = new ActivityRepository();
        // get() waits for the deletion, so rows from earlier tests are gone before the uploads.
        Executors.newSingleThreadExecutor().submit(repository::deleteActivityAllData).get();
        now = TimeUtilByLee.getCurrentUtcTime();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        // Local midnight in seconds; the milliseconds left in the Calendar are dropped by the
        // division.
        long dayStart = midnight.getTimeInMillis() / 1000;
        upload(dayStart + 60, 1200);
        // The first ride runs from dayStart+60 to dayStart+1260, and the second starts at
        // dayStart+1320, so the two do not overlap.
        upload(dayStart + 120 + 1200, 2400);
        // 400 days back is more than a year, so this ride falls outside today's year view.
        upload(now - 400L * 86400, 1800);
        // A zero timestamp makes the next pull fetch the whole list.
        ProfileUtil.getInstance().set("activityListTimestamp", 0);
        repository.getActivityListFromServer();
        // Waits until all three uploads are stored locally.
        assertTrue(waitFor(() -> {
            try {
                return Executors.newSingleThreadExecutor().submit(() ->
                        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).brytonActivityDao().loadActivityListCount()).get() == 3;
            } catch (Exception e) {
                return false;
            }
        }));
        todayKm = 0;
        todaySeconds = 0;
        // The rows are looked up by the ids the server lists, and only rides starting at or after
        // dayStart count toward today.
        for (com.lanbeza.active.db.result.entity.ActivityEntity e : Executors.newSingleThreadExecutor().submit(() ->
                AppDatabase.getInstance(RuntimeEnvironment.getApplication()).brytonActivityDao().loadActivityByIdList(ids())).get()) {
            if (e.getLocalStartTime() >= dayStart) {
                // Distance is divided by 1000 to get kilometres; moving time is summed in seconds.
                todayKm += e.getSummary().getTotalDistance() / 1000.0;
                todaySeconds += e.getSummary().getTotalMovingTime().intValue();
            }
        }
        assertTrue(todayKm > 0);
    }

    private static List<String> ids() throws Exception {
        List<String> ids = new ArrayList<>();
        // Asks the server for up to 100 activities from offset 0 and keeps their ids.
        for (com.lanbeza.active.db.result.entity.ActivityEntity e : ApiService.getInstance().getBrytonActivityApi()
                .getActivityListFromServer(ProfileUtil.getInstance().getPrefString("userId"),
                        ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken"), 0, 100).execute().body()) {
            ids.add(e.get_id());
        }
        return ids;
    }

    @Test
    public void theYearMonthAndWeekAddUpTheirRides() throws Exception {
        Calendar today = Calendar.getInstance();
        CalendarYearActivity year = ScreenTestSupport.open(CalendarYearActivity.class, null);
        // Two is today's pair of rides; distances are compared to within 0.01 km.
        assertTrue(waitFor(() -> year.binding.calendarYearGanttItem.getCount() == 2));
        assertEquals(todayKm, year.binding.calendarYearGanttItem.getTotalDistance(), 0.01);
        assertEquals(todaySeconds, year.binding.calendarYearGanttItem.getTotalDuration());

        // Calendar months count from 0, so March is MONTH 2 and is passed as 3.
        CalendarMonthActivity month = ScreenTestSupport.open(CalendarMonthActivity.class, CalendarMonthActivity.createIntent(year, today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1));
        assertTrue(waitFor(() -> "2".equals(month.binding.activitiesText.getText().toString())));
        assertEquals(todayKm, Double.parseDouble(month.binding.distanceText.getText().toString()), 0.01);
        assertEquals(R.drawable.icon_calendaractivity_ride_02, month.binding.calendarView.getSticker(today.get(Calendar.DAY_OF_MONTH)));
        assertEquals(TimeUtilByLee.secondsToTime(todaySeconds), month.binding.timeText.getText().toString());

        // The week screen takes a time in milliseconds.
        CalendarWeekActivity week = ScreenTestSupport.open(CalendarWeekActivity.class, CalendarWeekActivity.createIntent(year, System.currentTimeMillis()));
        assertTrue(waitFor(() -> week.binding.calendarWeekGanttItem.getCount() == 2));
        assertEquals(todayKm, week.binding.calendarWeekGanttItem.getTotalDistance(), 0.01);
        // One heading for today, then its two rides.
        assertEquals(3, week.binding.calenderList.getAdapter().getItemCount());

        // The year of the ride 400 days ago lists its month with one ride.
        Calendar old = Calendar.getInstance();
        old.setTimeInMillis((now - 400L * 86400) * 1000);
        // Opens the year of the old ride; its month row should read "1 Activity · …".
        CalendarYearActivity before = ScreenTestSupport.open(CalendarYearActivity.class, CalendarYearActivity.createIntent(year, old.get(Calendar.YEAR)));
        CalendarYearAdapter months = (CalendarYearAdapter) before.binding.calenderList.getAdapter();
        assertTrue(waitFor(() -> months.getItems().stream().anyMatch(m -> CalendarYearAdapter.getContent(m).startsWith("1 Activity · "))));
    }
}
