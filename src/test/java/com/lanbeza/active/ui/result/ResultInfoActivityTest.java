/*
 * Opens ResultInfoActivity for rides uploaded to the local test server. The tests wait until the
 * FIT file is decoded, then compare the pager's pages with decodeActivityJsonObj. The page helper
 * builds pages through the PagerAdapter, with 0 summary, 1 detail, 2 laps and 3 analysis. The lap
 * page is the readiness signal, because it has items only after decoding. The other tests walk the
 * menu dialogs for rename, delete and export, reach the same screen from the calendar week, and
 * check the server list or the chooser intent afterwards.
 */
package com.lanbeza.active.ui.result;

import com.lanbeza.active.ui.ScreenTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.ParserUtil;
import com.lanbeza.active.db.result.entity.ActivityEntity;
import com.lanbeza.active.utils.i18N;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import androidx.viewpager.widget.PagerAdapter;

import com.lanbeza.active.R;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.ui.calendar.CalendarWeekActivity;
import com.lanbeza.active.ui.calendar.adapter.CalendarWeekAdapter;
import com.lanbeza.active.ui.result.adapter.AnalysisAdapter;
import com.lanbeza.active.ui.result.adapter.ResultAdapter;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.ui.result.adapter.item.ResultLapItem;
import com.lanbeza.active.ui.result.pager.AnalysisPager;
import com.lanbeza.active.ui.result.pager.LapPager;
import com.lanbeza.active.ui.result.pager.SummaryPager;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.views.view.CategoryTextView;
import com.lanbeza.active.vm.base.DayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** One ride opened from the list: its tabs show the numbers decoded from its FIT file. */
@RunWith(RobolectricTestRunner.class)
public class ResultInfoActivityTest {

    @org.junit.Before
    public void reportCrashes() {
        ScreenTestSupport.reportCrashes();
    }

    /**
     * The ride is uploaded as 2400 s long, and a DayActivity pointing at it by id is built. The
     * method returns only once the lap list has items, so callers can read decoded data straight
     * away.
     */
    static ResultInfoActivity openRide(long start, String name) throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        String id = ResultTestSupport.uploadRide(start, 2400, name);
        DayActivity ride = new DayActivity(id, start * 1000L, start, 0, DayActivity.TYPE_RIDE, name, 0, 0, 0, null);
        ResultInfoActivity activity = ScreenTestSupport.open(ResultInfoActivity.class, ResultInfoActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), ride));
        assertTrue(ResultTestSupport.waitFor(() -> ((LapPager) page(activity, 2)).getAdapter().getItemCount() > 0));
        return activity;
    }

    /**
     * instantiateItem builds the page at an index directly, so a page can be checked without
     * swiping to it. Pages are addressed by index.
     */
    static View page(ResultInfoActivity activity, int index) {
        PagerAdapter adapter = activity.binding.viewPager.getAdapter();
        return (View) adapter.instantiateItem(activity.binding.viewPager, index);
    }

    @Test
    public void theTabsShowTheNumbersOfTheRidesFile() throws Exception {
        long start = TimeUtilByLee.getCurrentUtcTime() - 86400;
        ResultInfoActivity activity = openRide(start, "Hill loop");
        JSONObject summary = activity.viewModel.decodeActivityJsonObj.getJSONArray("summaries").getJSONObject(0);

        SummaryPager summaryPager = (SummaryPager) page(activity, 0);
        // The expected text is meters divided by 1000, printed to two decimals with trailing zeros
        // and a dangling point removed. For example, 12340 m gives "12.34" and 12000 m gives
        // "12.00", which becomes "12".
        assertEquals(String.format(Locale.ENGLISH, "%.2f", summary.getDouble("total_distance") / 1000.0).replaceAll("\\.?0+$", ""),
                summaryPager.binding.distanceText.getText().toString());
        assertEquals(String.valueOf(summary.getInt("total_calories")), summaryPager.binding.caloriesText.getText().toString());
        assertEquals(TimeUtilByLee.secondsToTime(summary.getInt("total_timer_time")), summaryPager.binding.rideTimeText.getText().toString());

        View detailPager = page(activity, 1);
        CategoryTextView gain = detailPager.findViewById(R.id.elevation_gain_text);
        // Total ascent is cut to a whole number, not rounded, and shown with " m".
        assertEquals((int) summary.getDouble("total_ascent") + " m", gain.valueText.getText().toString());

        LapPager lapPager = (LapPager) page(activity, 2);
        int laps = activity.viewModel.decodeActivityJsonObj.getJSONArray("lap").length();
        assertEquals(laps, lapPager.getAdapter().getItemCount());
        JSONObject lap = activity.viewModel.decodeActivityJsonObj.getJSONArray("lap").getJSONObject(0);
        ResultLapItem lapItem = (ResultLapItem) lapPager.getAdapter().onCreateViewHolder(lapPager.binding.lapList, 0).itemView;
        // A lap row is created and filled with setView for lap 0, so its trip time can be read
        // without laying out the list.
        lapPager.getAdapter().setView(0, 0, lapItem);
        // The lap timer seconds are turned into h:m:s and then into the shorter minute form the
        // row uses.
        assertEquals(TimeUtils.hmsToMSTime(TimeUtilByLee.secondsToTime(lap.getInt("total_timer_time"))),
                lapItem.binding.tripTimeText.getText().toString());

        // The analysis page loads its charts once its tab is picked, so the tab is tapped before
        // waiting on isLoad.
        activity.binding.analysisTab.performClick();
        AnalysisPager analysisPager = (AnalysisPager) page(activity, 3);
        assertTrue(ResultTestSupport.waitFor(() -> analysisPager.isLoad() == 1));
        AnalysisAdapter analysis = analysisPager.getAdapter();
        // The adapter's types must equal getTypeList applied to the same analysis data. Speed and
        // altitude must be among them for this ride.
        assertEquals(AnalysisPager.getTypeList(activity.viewModel.getResultAnalysis()), analysis.getItems());
        assertTrue(analysis.getItems().contains(AnalysisAdapter.TYPE_SPEED));
        assertTrue(analysis.getItems().contains(AnalysisAdapter.TYPE_ALTITUDE));
        // Every analysis row type is created and bound once, so a crash in any chart binding fails
        // the test.
        for (int i = 0; i < analysis.getItemCount(); i++) {
            analysis.onBindViewHolder(analysis.onCreateViewHolder(analysisPager.binding.analysisList, analysis.getItemViewType(i)), i);
        }
        // The condition never holds, so the wait runs out its limit. This gives any work the
        // bindings posted time to run and report a crash.
        ResultTestSupport.waitFor(() -> false, 1500);
    }

    @Test
    public void theDetailPageShowsTheBalanceToATenthAndTheFiveSecondPeak() throws Exception {
        ResultInfoActivity activity = openRide(TimeUtilByLee.getCurrentUtcTime() - 7200, "Balanced");
        // A right share of 45.5 % as the session stores it: the 0x8000 flag plus 4550.
        ProfileUtil.getInstance().set("result_analysis_left_right_balance", 32768L + 4550);
        // The detail object gets the same raw value as a string, because setData formats from this
        // object.
        activity.viewModel.getResultDetail().powerBalance = String.valueOf(32768 + 4550);
        com.lanbeza.active.ui.result.pager.DetailPager detailPager = (com.lanbeza.active.ui.result.pager.DetailPager) page(activity, 1);
        detailPager.setData(activity.viewModel.getResultDetail());

        CategoryTextView balance = detailPager.findViewById(R.id.power_balance_text);
        // The left share is 100 − 45.5 = 54.5 and comes first, followed by the stored right share,
        // each to one decimal.
        assertEquals("54.5%, 45.5%", balance.valueText.getText().toString());
        CategoryTextView peak = detailPager.findViewById(R.id.peak_power_5_secs_text);
        assertEquals("Peak Power 5 sec", peak.categoryText.getText().toString());
    }

    @Test
    public void renameRefusesAnEmptyNameAndKeepsANewOne() throws Exception {
        ResultInfoActivity activity = openRide(TimeUtilByLee.getCurrentUtcTime() - 7200, "Old name");
        // Menu item 0 opens a list of ride actions. The rename entry in it opens a text dialog.
        ResultTestSupport.clickMenu(activity, 0);
        ResultTestSupport.clickInLatestDialog(App.get("Edit Activity Name"));
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        EditText edit = ResultTestSupport.find(input.getWindow().getDecorView(), EditText.class, null);

        // A name of only spaces counts as empty. It raises the toast and leaves the name
        // unchanged.
        edit.setText("   ");
        ResultTestSupport.clickInLatestDialog(i18N.get("B_Confirm"));
        assertEquals(i18N.get("NotbeEmpty"), ShadowToast.getTextOfLatestToast());
        assertEquals("Old name", activity.viewModel.dayActivity.name);

        edit.setText("Sunday climb");
        ResultTestSupport.clickInLatestDialog(i18N.get("B_Confirm"));
        // RESULT_OK is set after the rename succeeds, so waiting on it also waits for the server
        // call.
        assertTrue(ResultTestSupport.waitFor(() -> shadowOf(activity).getResultCode() == Activity.RESULT_OK));
        assertEquals("Sunday climb", activity.viewModel.dayActivity.name);
        List<ActivityEntity> list = ApiService.getInstance().getBrytonActivityApi().getActivityListFromServer(
                ProfileUtil.getInstance().getPrefString("userId"),
                ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken"), 0, 100).execute().body();
        // The test server holds only this ride, so the first entry is the renamed one.
        assertEquals("Sunday climb", list.get(0).getName());
    }

    @Test
    public void aRenameFromTheCalendarShowsOnTheWeekAndTheResultTab() throws Exception {
        // This test runs the rename path from the calendar week instead of from the list.
        ResultTestSupport.signedInWithNoRidesStored();
        ResultTestSupport.uploadRide(TimeUtilByLee.getFirstDayTimeStampByWeek(new java.util.Date()) + 60, 1800, "Evening Spin");
        ResultActivity home = ScreenTestSupport.open(ResultActivity.class, null);
        ResultAdapter rides = (ResultAdapter) home.binding.resultList.getAdapter();
        assertTrue(ResultTestSupport.waitFor(() -> rides.getItemCount() == 1));

        // Result tab -> the week -> the ride -> rename
        home.binding.resultGanttItem.binding.progressLayout.performClick();
        CalendarWeekActivity week = ScreenTestSupport.open(CalendarWeekActivity.class, shadowOf(home).getNextStartedActivity());
        CalendarWeekAdapter days = (CalendarWeekAdapter) week.binding.calenderList.getAdapter();
        // The week adapter holds two items. The ride is at position 1, so it is bound as a ride
        // row.
        assertTrue(ResultTestSupport.waitFor(() -> days.getItemCount() == 2));
        FreeRecyclerViewAdapter.ViewHolder row = days.onCreateViewHolder(week.binding.calenderList, CalendarWeekAdapter.TYPE_RIDE);
        days.onBindViewHolder(row, 1);
        row.itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(week).getNextStartedActivityForResult();
        // Android hands the screen a copy of the ride: the intent travels as a parcel
        android.os.Parcel parcel = android.os.Parcel.obtain();
        opened.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The info screen gets an unparcelled copy of the intent, so its ride is not the same
        // object the week holds. The rename has to reach the other screens through reloads.
        ResultInfoActivity info = ScreenTestSupport.open(ResultInfoActivity.class, Intent.CREATOR.createFromParcel(parcel));
        assertTrue(ResultTestSupport.waitFor(() -> ((LapPager) page(info, 2)).getAdapter().getItemCount() > 0));
        ResultTestSupport.clickMenu(info, 0);
        ResultTestSupport.clickInLatestDialog(App.get("Edit Activity Name"));
        ResultTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class, null).setText("Evening Spin 2");
        ResultTestSupport.clickInLatestDialog(i18N.get("B_Confirm"));
        assertTrue(ResultTestSupport.waitFor(() -> shadowOf(info).getResultCode() == Activity.RESULT_OK));
        // the app reads the server's list at most every 5 s; a rider takes longer than that
        assertTrue(ResultTestSupport.waitFor(() -> TimeUtilByLee.getCurrentUtcTime()
                - (int) ProfileUtil.getInstance().get("activityListTimestamp") > 5));

        // Passing RESULT_OK back to the week screen makes it reload. The new name must then show
        // there and on the home list.
        shadowOf(week).receiveResult(opened.intent, Activity.RESULT_OK, null);
        assertTrue(ResultTestSupport.waitFor(() -> days.getItemCount() == 2
                && "Evening Spin 2".equals(((DayActivity) days.getItem(1)).name)));
        assertTrue(ResultTestSupport.waitFor(() -> "Evening Spin 2".equals(((DayActivity) rides.getItem(0)).name)));
    }

    @Test
    public void deleteRemovesTheRideAndCloses() throws Exception {
        ResultInfoActivity activity = openRide(TimeUtilByLee.getCurrentUtcTime() - 7200, "To delete");
        // The delete entry asks for confirmation. The ride is removed and the screen closes only
        // after B_Confirm.
        ResultTestSupport.clickMenu(activity, 0);
        ResultTestSupport.clickInLatestDialog(App.get("Delete Activity"));
        ResultTestSupport.clickInLatestDialog(i18N.get("B_Confirm"));
        assertTrue(ResultTestSupport.waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<ActivityEntity> list = ApiService.getInstance().getBrytonActivityApi().getActivityListFromServer(
                ProfileUtil.getInstance().getPrefString("userId"),
                ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken"), 0, 100).execute().body();
        // A deleted ride stays in the server list, renamed "_deleted".
        assertEquals("_deleted", list.get(0).getName());
    }

    @Test
    public void exportSharesTheRidesFitFile() throws Exception {
        ResultInfoActivity activity = openRide(TimeUtilByLee.getCurrentUtcTime() - 7200, "Export me");
        ResultTestSupport.clearFileProviderCache();
        ResultTestSupport.clickMenu(activity, 0);
        ResultTestSupport.clickInLatestDialog(App.get("Export fit. File"));
        ResultTestSupport.clickInLatestDialog(i18N.get("B_OK"));
        // The chooser is started from the application, so it is read from the application's
        // shadow, not the activity's.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        android.net.Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared file is named from the ride's local start time, formatted by ParserUtil, plus
        // ".fit".
        assertTrue(uri.toString().endsWith(ParserUtil.fileIdToFormatString(activity.viewModel.dayActivity.localStartTime) + ".fit"));
    }
}
