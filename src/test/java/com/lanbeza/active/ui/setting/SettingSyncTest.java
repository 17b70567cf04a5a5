/*
 * Robolectric tests of syncing the device's rides through the settings screens, with a rider
 * signed in on the test server and the bike connected in setUp. openSettings waits until the
 * header row shows the bike's firmware, the sign that the device is shown connected. Tapping the
 * header's device layout then opens SettingUploadActivity, whose progress title and ring the tests
 * poll. syncTheRidesWithProgress opens the Result tab before syncing through openResultTab, finds
 * each synced ride with position, and compares one ride's list row with its own screen.
 */
package com.lanbeza.active.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanbeza.active.R;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ItemResultBinding;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.ui.ScreenTestSupport;
import com.lanbeza.active.ui.result.ResultActivity;
import com.lanbeza.active.ui.result.ResultInfoActivity;
import com.lanbeza.active.ui.result.adapter.ResultAdapter;
import com.lanbeza.active.ui.result.pager.LapPager;
import com.lanbeza.active.ui.result.pager.SummaryPager;
import com.lanbeza.active.ui.setting.adapter.item.SettingHeaderItem;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.view.CategoryTextView;
import com.lanbeza.active.vm.base.DayActivity;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import devicesim.RideFitFactory;
import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** Syncing the device's rides from the settings screen, with the progress shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingSyncTest {
    private DeviceLinkTestSupport link;
    private SimulatedBikeComputer bike;
    private String rider;

    @Before
    public void setUp() throws Exception {
        link = new DeviceLinkTestSupport();
        bike = SimulatedRadio.bikeComputer();
        NetTestSupport.server();
        // The rider's id is part of the path where synced FIT files are stored.
        rider = NetTestSupport.signedInRider();
        link.connectChosen(bike);
    }

    @After
    public void tearDown() {
        link.close();
    }

    private SettingActivity openSettings() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView list = settings.binding.settingList;
        link.pumpUntil("device shown connected", () -> {
            SettingTestSupport.layout(list);
            // Adapter position 0 holds the header item, and its firmware text matches the bike's
            // only once the device info has loaded.
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(0);
            return h != null && bike.getFirmware().equals(((SettingHeaderItem) h.itemView).binding.firmwareText.getText().toString());
        });
        return settings;
    }

    /**
     * The Result tab stays open while the device's rides are synced from Settings: the rides then
     * are in the server's list, so the tab shows them, and each opens on its own screen.
     */
    @Test
    public void syncTheRidesWithProgress() throws Exception {
        // the device recorded its rides in a zone 2 h ahead of UTC (FIT local_timestamp - timestamp = 7200)
        bike.getFiles().replaceAll(f -> new SimulatedBikeComputer.StoredFile(f.fileId, f.fileType, RideFitFactory.ride(f.fileId, 7200, 900, 48.2082, 16.3738, 1)));
        // The Result tab is opened before the sync, so it has to pick up the new rides itself
        // rather than load them on opening.
        ResultActivity result = openResultTab(link);
        SettingActivity settings = openSettings();
        SettingHeaderItem header = (SettingHeaderItem) settings.binding.settingList.findViewHolderForAdapterPosition(0).itemView;

        header.binding.deviceLayout.performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingUploadActivity.class.getName(), started.getComponent().getClassName());
        // The started intent is checked first, then the upload screen is built from it.
        SettingUploadActivity upload = Robolectric.buildActivity(SettingUploadActivity.class, started).setup().get();

        // every title the screen shows on the way
        Set<String> titles = new LinkedHashSet<>();
        // Every title the screen shows is collected, including ones that would change faster than
        // the poll below could see.
        upload.binding.progressTitle.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                titles.add(s.toString());
            }
        });
        link.pumpUntil("sync done", () -> i18N.get("M_TripUpload").equals(upload.binding.progressTitle.getText().toString()));
        // "(2/2)" is the title while the second of the bike's two files uploads.
        assertTrue(titles.toString(), titles.contains(i18N.get("ActivitiesUploading") + " (2/2)"));
        assertEquals(100, upload.binding.progressView.getOuterProgress());
        for (SimulatedBikeComputer.StoredFile ride : bike.getFiles()) {
            // Each ride is expected under the files directory as rider/fit/<fileId>.fit.
            assertTrue(new File(upload.getFilesDir(), rider + "/fit/" + ride.fileId + ".fit").isFile());
        }

        // the list is shared with the rides earlier tests left
        ResultAdapter rides = (ResultAdapter) result.binding.resultList.getAdapter();
        // Each ride is looked up at its fileId minus the 7200 s offset given to RideFitFactory.
        // For a fileId of 10000, a row whose localStartTime is 2800 must exist.
        link.pumpUntil("rides on the Result tab at their start", () -> bike.getFiles().stream().allMatch(f -> position(rides, f.fileId - 7200) >= 0));
        RecyclerView list = result.binding.resultList;
        int first = position(rides, bike.getFiles().get(0).fileId - 7200);
        // Scrolling and then laying out makes the row's view holder exist before it is read.
        list.scrollToPosition(first);
        SettingTestSupport.layout(list);
        String listed = ItemResultBinding.bind(list.findViewHolderForAdapterPosition(first).itemView).resultDateText.getText().toString();
        list.findViewHolderForAdapterPosition(first).itemView.performClick();
        ResultInfoActivity ride = ScreenTestSupport.open(ResultInfoActivity.class, shadowOf(result).getNextStartedActivity());
        PagerAdapter pages = ride.binding.viewPager.getAdapter();
        // Rows on the lap page mean the ride's data has been decoded, so the summary and detail
        // pages hold their values.
        link.pumpUntil("ride shown", () -> ((LapPager) pages.instantiateItem(ride.binding.viewPager, 2)).getAdapter().getItemCount() > 0);
        // the ride starts at the same time on the list and on its own screen
        String shown = ((SummaryPager) pages.instantiateItem(ride.binding.viewPager, 0)).binding.dateText.getText().toString();
        // Only the last five characters of each date text are compared.
        assertEquals(shown.substring(shown.length() - 5), listed.substring(listed.length() - 5));
        // The detail page's ride time must equal the decoded summary's total_moving_time,
        // formatted through secondsToTime and then hmsToHMSTime.
        JSONObject summary = ride.viewModel.decodeActivityJsonObj.getJSONArray("summaries").getJSONObject(0);
        View detail = (View) pages.instantiateItem(ride.binding.viewPager, 1);
        assertEquals(TimeUtils.hmsToHMSTime(TimeUtilByLee.secondsToTime(summary.getInt("total_moving_time"))),
                ((CategoryTextView) detail.findViewById(R.id.ride_time_text)).valueText.getText().toString());
    }

    /** The Result tab, once its first load is done and the next reload is due (it loads the list at most every 5 s). */
    static ResultActivity openResultTab(DeviceLinkTestSupport link) {
        // Turning the tutorial off lets the tab go straight to its list.
        ProfileUtil.getInstance().set("app_first_in_need_show_tutorial", false);
        // Zeroing the timestamp means a nonzero value later shows that the first load has run. The
        // poll then also waits until more than 5 s have passed, for example until 1006 for a load
        // stamped 1000.
        ProfileUtil.getInstance().set("activityListTimestamp", 0);
        ResultActivity result = ScreenTestSupport.open(ResultActivity.class, null);
        link.pumpUntil("a reload of the list due", () -> (int) ProfileUtil.getInstance().get("activityListTimestamp") != 0
                && TimeUtilByLee.getCurrentUtcTime() - (int) ProfileUtil.getInstance().get("activityListTimestamp") > 5);
        return result;
    }

    /** The list row of the ride that starts at start (UTC, seconds), or -1. */
    static int position(ResultAdapter rides, long start) {
        // Only DayActivity items are compared. Any other item type in the adapter is skipped.
        for (int i = 0; i < rides.getItemCount(); i++) {
            if (rides.getItem(i) instanceof DayActivity && ((DayActivity) rides.getItem(i)).localStartTime == start) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void nothingNewToSync() {
        SettingActivity settings = openSettings();
        SettingHeaderItem header = (SettingHeaderItem) settings.binding.settingList.findViewHolderForAdapterPosition(0).itemView;
        header.binding.deviceLayout.performClick();
        // The first sync uploads the device's files, so the second one has nothing new to find.
        SettingUploadActivity first = Robolectric.buildActivity(SettingUploadActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        link.pumpUntil("first sync done", () -> i18N.get("M_TripUpload").equals(first.binding.progressTitle.getText().toString()));

        header.binding.deviceLayout.performClick();
        SettingUploadActivity second = Robolectric.buildActivity(SettingUploadActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // When nothing is new, the title turns to NoFileToSync and the action button reads Done.
        link.pumpUntil("second sync done", () -> i18N.get("NoFileToSync").equals(second.binding.progressTitle.getText().toString()));
        assertEquals(i18N.get("B_Done"), second.binding.actionButton.getText().toString());
    }

    @Test
    public void autoSyncSwitchStartsASyncAndTheHeaderSpins() {
        SettingActivity settings = openSettings();
        RecyclerView list = settings.binding.settingList;
        link.pumpUntil("auto sync row", () -> {
            SettingTestSupport.layout(list);
            return SettingTestSupport.findText(list, i18N.get("AutoSyncTrack")) != null;
        });
        com.lanbeza.active.ui.setting.adapter.item.SettingMenuItem row = null;
        // Scans the attached rows for the auto sync label. If several matched, the last one would
        // be kept.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (SettingTestSupport.findText(list.getChildAt(i), i18N.get("AutoSyncTrack")) != null) {
                row = (com.lanbeza.active.ui.setting.adapter.item.SettingMenuItem) list.getChildAt(i);
            }
        }
        assertNotNull(row);
        // Turning the switch on writes the preference at once and starts a sync without the upload
        // screen.
        row.binding.toggleButton.setChecked(true);
        assertEquals(Boolean.TRUE, ProfileUtil.getInstance().get("setting_auto_sync_activity"));
        // The all-success broadcast from BleService marks the end of the sync.
        link.pumpUntil("sync done", () -> link.last(BleService.SERVICE_UPLOAD_ACTIVITIES_ALL_SUCCESS) != null);
        // the screen followed the progress: both rides counted, the last one read
        assertEquals(2, settings.viewModel.uploadCount);
        assertEquals(2, settings.viewModel.uploadIndex);
        assertEquals(100, settings.viewModel.progress);
        // The header's loading image must hide once the sync ends.
        link.pumpUntil("spinner off", () -> {
            SettingTestSupport.layout(list);
            return ((SettingHeaderItem) list.findViewHolderForAdapterPosition(0).itemView).binding.loadingImage.getVisibility() != android.view.View.VISIBLE;
        });
    }
}
