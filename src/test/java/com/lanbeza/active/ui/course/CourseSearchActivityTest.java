/*
 * Robolectric tests drive the place search screen against a stub server. addPlaces seeds places
 * through the server's admin path, here plants a last-known GPS fix, and search types words and
 * fires the keyboard search action. Results, history and dialogs arrive asynchronously, so each
 * check after an action goes through pumpUntil, which drains the main looper until a condition
 * holds. The first test starts from cleared search history and a favourite written to the device
 * file. The second chains the general settings, map, search and mark screens by handing each
 * recorded intent and result on by hand, then reads the frame the simulated device received.
 */
package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.db.course.entity.CourseSearchHistoryEntity;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.ui.course.adapter.SearchResultAdapter;
import com.lanbeza.active.ui.setting.SettingGeneralSettingActivity;
import com.lanbeza.active.ui.setting.SettingMarkNavigationActivity;
import com.lanbeza.active.ui.setting.SettingMarkPositionActivity;
import com.lanbeza.active.utils.MyFavIniFileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.stub.server.StubServer;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The place search screen: it opens on the device's favourites, a search with no match says so,
 * a named search lists the places found and keeps them listed once it is remembered; from the
 * auto-lap setting the place chosen reaches the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CourseSearchActivityTest {

    @After
    public void tearDown() {
        // The keyword result is held on App rather than on the activity, so it is cleared after
        // each test instead of being left for the next one to find.
        App.clearPlaceSearchKeyWordResultObj();
    }

    /**
     * Posts a JSON array of places to the server's admin/places path. Any answer other than 200
     * fails the test here, before a search can run against a server that was never seeded.
     */
    private static void addPlaces(StubServer server, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "admin/places").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // try-with-resources closes the body stream before getResponseCode, which completes the
        // request and waits for the reply.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    /**
     * Sets the GPS last-known location to 25.0, 121.5, stamped with the current time, so the
     * screen has a position to measure distances from.
     */
    private static void here(Application app) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0);
        here.setLongitude(121.5);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * Makes up to 500 passes, each idling the main looper and then sleeping 10 ms, which gives
     * background work about five seconds. Work finished on other threads is posted to the main
     * looper and runs only when the test idles it. The final assert reports "timed out" if the
     * condition is still false.
     */
    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * setText alone does not search. onEditorAction with IME_ACTION_SEARCH runs the screen's
     * editor-action handling, as the keyboard's search key would.
     */
    private static void search(CourseSearchActivity activity, String words) {
        activity.binding.searchEdit.setText(words);
        activity.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Reads the row texts from the adapter rather than from laid-out views, so rows count even if
     * the list was never measured. A heading row such as Relevants appears as an entry too.
     */
    private static List<String> listed(CourseSearchActivity activity) {
        SearchResultAdapter adapter = (SearchResultAdapter) activity.binding.searchList.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            texts.add(adapter.getItem(i).text);
        }
        return texts;
    }

    /** The remembered searches, as a screen opened now reads them (after the screen's own writes). */
    private static List<String> history(CourseSearchActivity activity) throws Exception {
        // The view model returns a new LiveData whose value stays null until the query delivers,
        // hence the wait that follows.
        androidx.lifecycle.LiveData<List<CourseSearchHistoryEntity>> live = activity.viewModel.loadSearchHistoryListLive();
        pumpUntil(() -> live.getValue() != null);
        List<String> names = new ArrayList<>();
        for (CourseSearchHistoryEntity e : live.getValue()) {
            names.add(e.getContent());
        }
        return names;
    }

    /**
     * Depth-first walk of the view tree. It matches only a TextView whose whole text equals text,
     * so partial matches do not count.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aSearchWithNoMatchSaysSoAndPlacesFoundStayListed() throws Exception {
        StubServer server = NetTestSupport.server();
        addPlaces(server, "[{\"name\":\"Lighthouse Cafe\",\"vicinity\":\"Cape Road 1\",\"lat\":25.02,\"lng\":121.5}]");
        Application app = RuntimeEnvironment.getApplication();
        // The favourite is saved to the device file before the screen opens, so the first list the
        // screen shows is built from it.
        MyFavIniFileUtil favorites = MyFavIniFileUtil.createDeviceMyFavIni(app);
        favorites.addLocation("Harbour|Pier 9", "25010000", "121500000", "Harbour", "1700000000");
        favorites.saveToDeviceIniFile(app);
        here(app);

        // get() blocks until the history has been deleted, so the history assertion below sees
        // only this test's two searches.
        Executors.newSingleThreadExecutor().submit(() -> new SearchHistoryRepository().deleteAllData()).get();
        CourseSearchActivity activity = Robolectric.buildActivity(CourseSearchActivity.class,
                CourseSearchActivity.createIntent(app, 25.0, 121.5)).setup().get();
        SearchResultAdapter adapter = (SearchResultAdapter) activity.binding.searchList.getAdapter();
        // Two rows: the favourite sits at index 1, behind one row ahead of it.
        assertEquals(2, adapter.getItemCount());
        assertEquals("Harbour", adapter.getItem(1).text);
        assertEquals("1.11 km", adapter.getItem(1).distance);

        // Words that match no place: the no-result dialog.
        search(activity, "volcano");
        // The no-result dialog appears only after the server has answered, so the test waits until
        // it is both created and showing.
        pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog noResult = ShadowDialog.getLatestDialog();
        assertTrue(showsText(noResult.getWindow().getDecorView(), i18N.get("M_NoResult")));
        noResult.dismiss();

        // A place found stays listed once the search is remembered.
        search(activity, "lighthouse");
        pumpUntil(() -> listed(activity).contains("Lighthouse Cafe"));
        // History lists the newest search first: lighthouse, then volcano.
        assertEquals("[lighthouse, volcano]", history(activity).toString());
        // One more idle lets any refresh set off by remembering the search run, so the list is
        // checked after it rather than before.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[" + App.get("Relevants") + ", Lighthouse Cafe]", listed(activity).toString());
        // The address shown is the vicinity field of the seeded place.
        assertEquals("Cape Road 1", ((SearchResultAdapter) activity.binding.searchList.getAdapter()).getItem(1).address);

        // Clearing the text goes back to the favourites.
        activity.binding.clearImage.performClick();
        // The clear icon hides itself once the text is empty.
        assertEquals(View.GONE, activity.binding.clearImage.getVisibility());
        assertTrue(listed(activity).contains("Harbour"));
        activity.finish();
        // Idling after finish runs the pending lifecycle callbacks before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPlaceFoundForAutoLapReachesTheDevice() throws Exception {
        // The link is closed in finally, so a failed assertion still releases the simulated
        // device.
        DeviceLinkTestSupport link = new DeviceLinkTestSupport();
        try {
            StubServer server = NetTestSupport.server();
            addPlaces(server, "[{\"name\":\"Old Mill\",\"vicinity\":\"River Road 2\",\"lat\":25.03,\"lng\":121.56},"
                    + "{\"name\":\"Mill Bridge\",\"lat\":25.05,\"lng\":121.52}]");
            shadowOf(link.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            here(link.app);
            // A device with two bikes keeps auto lap among its general settings.
            SimulatedBikeComputer sim = SimulatedRadio.bikeComputer();
            // Clears one bit from the simulator's default capability mask. Everything below
            // depends on the general settings screen then showing the auto-lap item.
            sim.setCapability(SimulatedBikeComputer.DEFAULT_CAPABILITY & ~0x200);
            link.connectChosen(sim);
            // The connection check is wrapped in offMainThread, so the repository call runs off
            // the main thread.
            link.pumpUntil("connected", () -> DeviceLinkTestSupport.offMainThread(() -> DeviceRepository.getInstance().loadDeviceIsChoice().isConnected()));

            // Settings -> General -> Autolap on, lap by Location: the map, then the search.
            SettingGeneralSettingActivity general = Robolectric.buildActivity(SettingGeneralSettingActivity.class).setup().get();
            link.pumpUntil("auto lap shown", () -> general.binding.autoLapItem.getVisibility() == View.VISIBLE);
            // The screen reads the device's settings one by one behind its progress dialog, and a
            // setting changed meanwhile waits behind the last read. This device is never asked its
            // auto lap (it takes no capability queries), so the dialog goes when the reads time out.
            link.pumpUntil("settings read", () -> link.settingReturn(45, null) != null
                    && !Boolean.TRUE.equals(general.viewModel.mIsLoading.getValue()));
            // The toggle is clicked only when it is off, since a click on an already-checked
            // toggle would turn auto lap off.
            if (!general.binding.autoLapItem.toggleButton.isChecked()) {
                general.binding.autoLapItem.toggleButton.performClick();
            }
            // The lap-by value is set directly on its text view, not picked from a list.
            general.binding.lapByItem.valueText.setText(i18N.get("Location"));
            general.binding.lapByInfoItem.performClick();
            // Robolectric only records started activities. Each recorded intent is used to build
            // the next screen, and its result is later fed back with receiveResult.
            Intent mapIntent = shadowOf(general).getNextStartedActivity();
            SettingMarkNavigationActivity map = Robolectric.buildActivity(SettingMarkNavigationActivity.class, mapIntent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            map.binding.searchEdit.performClick();
            Intent searchIntent = shadowOf(map).getNextStartedActivity();
            assertNotNull(searchIntent);
            CourseSearchActivity search = Robolectric.buildActivity(CourseSearchActivity.class, searchIntent).setup().get();
            search(search, "mill");
            link.pumpUntil("places listed", () -> listed(search).contains("Old Mill"));
            // settle waits a further 500 ms, so late list updates land before the exact
            // comparison.
            link.settle(500);
            assertEquals("[" + App.get("Relevants") + ", Mill Bridge, Old Mill]", listed(search).toString());

            // The place chosen, marked, and sent as the auto-lap position.
            search.binding.searchList.measure(0, 0);
            search.binding.searchList.layout(0, 0, 1080, 4000);
            search.binding.searchList.findViewHolderForAdapterPosition(2).itemView.performClick();
            shadowOf(map).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
            Intent markIntent = shadowOf(map).getNextStartedActivity();
            SettingMarkPositionActivity mark = Robolectric.buildActivity(SettingMarkPositionActivity.class, markIntent).setup().get();
            assertEquals("Old Mill", mark.binding.nameText.getText().toString());
            mark.binding.markButton.performClick();
            shadowOf(map).receiveResult(markIntent, shadowOf(mark).getResultCode(), shadowOf(mark).getResultIntent());
            shadowOf(general).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
            // The test waits until the simulator has stored this setting, which happens only after
            // the results have travelled back through mark, map and general settings.
            link.pumpUntil("auto-lap position sent", () -> sim.getSetting(28) != null);
            // [type, distances (2 x 4), lat, lng]
            ByteBuffer frame = ByteBuffer.wrap(sim.getSetting(28)).order(ByteOrder.LITTLE_ENDIAN);
            assertEquals(25.03f, frame.getFloat(9), 1e-4f);
            assertEquals(121.56f, frame.getFloat(13), 1e-4f);
            general.finish();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            link.close();
        }
    }
}
