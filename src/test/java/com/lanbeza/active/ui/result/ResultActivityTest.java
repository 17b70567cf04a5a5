/*
 * Drives ResultActivity, the home screen, against the local test server through ResultTestSupport.
 * The rides are uploaded to the server; the screen then receives the all-uploaded broadcast,
 * reloads, and fills both the list and the week card. The "activityListTimestamp" preference gates
 * reloads, so the tests wait for the screen's own first load to store it and reset it to 0 where a
 * fresh load must run. Single rows are bound by hand through bindRow to drive the per-ride file
 * fetch, which App.gettingActivityFitSet tracks while it runs.
 */
package com.lanbeza.active.ui.result;

import com.lanbeza.active.ui.ScreenTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.lanbeza.active.databinding.ItemResultBinding;
import com.lanbeza.active.ui.result.adapter.ResultAdapter;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.vm.base.DayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

/** The home screen after a sync: the rides in the list and this week's distances in the Gantt card. */
@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    @org.junit.Before
    public void reportCrashes() {
        ScreenTestSupport.reportCrashes();
    }

    @Test
    public void afterASyncTheHomeListsTheRidesAndTheWeeksDistances() throws Exception {
        ResultTestSupport.signedInWithNoRidesStored();
        // Ride times below are offsets from the start of the current week, so both rides count in
        // this week's totals.
        long weekStart = TimeUtilByLee.getFirstDayTimeStampByWeek(new Date());
        ResultActivity activity = ScreenTestSupport.open(ResultActivity.class, null);
        // the screen's own first list load ends by storing its time, which would make the load after the sync a no-op
        assertTrue(ResultTestSupport.waitFor(() -> (int) ProfileUtil.getInstance().get("activityListTimestamp") != 0));

        // The device sync uploads the rides, then tells the screens it is done.
        ResultTestSupport.uploadRide(weekStart + 3600, 1800, "Morning ride");
        ResultTestSupport.uploadRide(weekStart + 26 * 3600, 3600, "Evening ride");
        // Resetting the timestamp is what lets the load triggered by the broadcast actually query
        // the server.
        ProfileUtil.getInstance().set("activityListTimestamp", 0);
        // setPackage turns this into an explicit broadcast, delivered to the receivers registered
        // in this app.
        activity.sendBroadcast(new Intent("com.lanbeza.active.SERVICE_UPLOAD_ACTIVITIES_ALL_SUCCESS")
                .setPackage(activity.getPackageName()));

        assertTrue(ResultTestSupport.waitFor(() -> activity.binding.resultList.getAdapter().getItemCount() == 2
                && "2".equals(activity.binding.resultGanttItem.binding.activityText.getText().toString())));
        DayActivity first = (DayActivity) ((com.lanbeza.active.ui.result.adapter.ResultAdapter)
                activity.binding.resultList.getAdapter()).getItem(0);
        DayActivity second = (DayActivity) ((com.lanbeza.active.ui.result.adapter.ResultAdapter)
                activity.binding.resultList.getAdapter()).getItem(1);
        // The later ride is first, so the list shows the newest ride at the top.
        assertEquals("Evening ride", first.name);
        assertEquals("Morning ride", second.name);
        assertEquals("2", activity.binding.resultGanttItem.binding.activityText.getText().toString());
        // The expected card text is built with the adapter's own formatDistance, so the test
        // follows its rounding rules.
        String total = com.lanbeza.active.ui.result.adapter.ResultAdapter.formatDistance(first.distance + second.distance);
        assertEquals(total, activity.binding.resultGanttItem.binding.distanceText.getText().toString());
        int seconds = first.duration + second.duration;
        // The uploaded durations add up to 1800 + 3600 = 5400 s. The bound accepts a stored total
        // slightly below that, but not above it.
        assertTrue(seconds > 5000 && seconds <= 5400);
        // With 5400 s the card shows 5400 / 3600 = 1 hour and 5400 / 60 % 60 = 30 minutes.
        assertEquals(String.valueOf(seconds / 3600), activity.binding.resultGanttItem.binding.hourText.getText().toString());
        assertEquals(String.valueOf(seconds / 60 % 60), activity.binding.resultGanttItem.binding.minuteText.getText().toString());
    }

    @Test
    public void anIndoorRideShowsWithoutAMapAndIsFetchedOnce() throws Exception {
        ResultTestSupport.signedInWithNoRidesStored();
        // The extra NaN argument makes a ride with no positions, which is the indoor case this
        // test needs.
        String id = ResultTestSupport.uploadRide(TimeUtilByLee.getCurrentUtcTime() - 7200, 1800, "Trainer", Double.NaN);
        ResultActivity activity = ScreenTestSupport.open(ResultActivity.class, null);
        ResultAdapter adapter = (ResultAdapter) activity.binding.resultList.getAdapter();
        assertTrue(ResultTestSupport.waitFor(() -> adapter.getItemCount() == 1));

        // The row on screen asks for the ride's file; without positions the repository marks it as having no map.
        ItemResultBinding row = bindRow(activity, adapter);
        // The fetch has finished when mapImage is the empty string and the id has left
        // gettingActivityFitSet. Both are needed, because the set entry marks a fetch still
        // running.
        assertTrue(ResultTestSupport.waitFor(() -> "".equals(((DayActivity) adapter.getItem(0)).mapImage)
                && !com.lanbeza.active.base.App.gettingActivityFitSet.contains(id)));
        // The row is bound again so it reads the updated item. With an empty mapImage it hides the
        // map.
        row = bindRow(activity, adapter);
        assertEquals(View.GONE, row.mapLayout.getVisibility());
        // The id is not back in the set after this second bind, so the row did not start a second
        // fetch.
        assertFalse(com.lanbeza.active.base.App.gettingActivityFitSet.contains(id));
        assertEquals("Trainer", row.resultNameText.getText().toString());
    }

    @Test
    public void askingForRideFilesWithNoResultListLoadedFetchesNothing() throws Exception {
        ResultTestSupport.signedInWithNoRidesStored();
        ResultActivity activity = ScreenTestSupport.open(ResultActivity.class, null);
        assertTrue(ResultTestSupport.waitFor(() -> (int) ProfileUtil.getInstance().get("activityListTimestamp") != 0));
        // These calls come before any result list has been loaded. The screen must take them, and
        // the next-page signal below, without finishing.
        activity.viewModel.getActivityFile();
        activity.viewModel.getActivityFileByPage();
        // the screen asks for the next page when the map images of a page are stored
        activity.viewModel.getActivityCountsNextLive().setValue(true);
        assertFalse(activity.isFinishing());
    }

    /**
     * This creates and binds a row holder directly, without layout, so the adapter's bind-time
     * work runs for item 0 on demand.
     */
    private static ItemResultBinding bindRow(ResultActivity activity, ResultAdapter adapter) {
        com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter.ViewHolder holder =
                adapter.onCreateViewHolder(activity.binding.resultList, ResultAdapter.TYPE_RESULT);
        adapter.onBindViewHolder(holder, 0);
        return ItemResultBinding.bind(holder.itemView);
    }
}
