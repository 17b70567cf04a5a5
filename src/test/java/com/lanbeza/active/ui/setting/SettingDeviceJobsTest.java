/*
 * Each test connects a DeviceLinkTestSupport link to a fresh simulated bike computer, drives one
 * settings screen through its bindings, and checks what the device now holds or what a newly built
 * screen reads back. Many tests first rewrite the first four characters of the device's UUID to
 * pick a model, then call connect before building any screen. Screens that open other screens are
 * built from the intent the previous one started, and results are handed back with receiveResult.
 * Waiting uses link.pumpUntil with a named condition, or idle, which settles the link with a 3000
 * limit; the link is closed after every test.
 */
package com.lanbeza.active.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.lanbeza.active.base.App;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.ui.result.ResultActivity;
import com.lanbeza.active.ui.setting.adapter.item.SettingBikeOldSettingItem;
import com.lanbeza.active.ui.setting.adapter.item.SettingBikeSettingItem;
import com.lanbeza.active.utils.IniFileUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.view.TitleTextView;
import com.lanbeza.active.views.view.ToggleButton;
import com.lanbeza.active.vm.base.BikeSetting;
import com.lanbeza.active.vm.base.SettingIniGridData;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/**
 * The device settings jobs (a sensor switched on for a bike, data page fields, units and time format, app language,
 * altitude calibration, auto-lap by position), each through its screen against the simulated device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingDeviceJobsTest {
    /**
     * Created per test in setUp and closed in tearDown, so no connection outlives its test.
     */
    private DeviceLinkTestSupport link;
    /**
     * The device the link talks to; tests change its UUID, sensors or capability version before
     * connect and read its stored state afterwards.
     */
    private SimulatedBikeComputer sim;

    @Before
    public void setUp() {
        link = new DeviceLinkTestSupport();
        // A new simulated device each test, so pages, names or settings written by one test never
        // reach the next.
        sim = SimulatedRadio.bikeComputer();
    }

    @After
    public void tearDown() {
        link.close();
    }

    /** Connects the simulated device as the chosen one, as pairing leaves it. */
    private void connect() {
        // connectChosen attaches the device as the chosen one, then the repository's chosen device
        // is polled off the main thread until it reports connected.
        link.connectChosen(sim);
        link.pumpUntil("connected", () -> DeviceLinkTestSupport.offMainThread(() -> DeviceRepository.getInstance().loadDeviceIsChoice().isConnected()));
    }

    private void idle() {
        // Used after taps whose effect no condition waits on, to let link traffic and queued work
        // run with 3000 as the limit.
        link.settle(3000);
    }

    /**
     * Depth-first search returning the first view of the type whose text matches exactly when text
     * is given, or null; when text is given, a view that is not a TextView never matches.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || (view instanceof TextView && text.equals(((TextView) view).getText().toString())))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void pickInLatestPopup(String item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If the item is missing, find returns null and the click throws, failing the test at this
        // point.
        find(dialog.getWindow().getDecorView(), TextView.class, item).performClick();
        idle();
    }

    @Test
    public void aSensorIsTurnedOnForABike() {
        // a two-bike model keeps the sensors per bike, answering their capability query; its heart rate sensor is off
        sim.setUuid("2001" + sim.getUuid().substring(4));
        sim.getSensors().get(0).enabled = false;
        connect();
        // Bike, then the first bike's Sensors, then Bike SHR
        SettingBikeSettingActivity bikes = Robolectric.buildActivity(SettingBikeSettingActivity.class).setup().get();
        // Two children in the old-style bike view means both bikes of this model have been read
        // from the device.
        link.pumpUntil("bikes shown", () -> bikes.binding.bikeSettingOldAddView.getChildCount() == 2);
        ((SettingBikeOldSettingItem) bikes.binding.bikeSettingOldAddView.getChildAt(0)).binding.peripheralsItem.performClick();
        // The peripherals screen is built from the intent the row tap started, so the bike chosen
        // travels as the app would pass it.
        SettingBikePeripheralsActivity peripherals = Robolectric.buildActivity(SettingBikePeripheralsActivity.class,
                shadowOf(bikes).getNextStartedActivity()).setup().get();
        idle();
        peripherals.binding.heartRateItem.performClick();
        Intent edit = shadowOf(peripherals).getNextStartedActivity();
        // A null here would mean the heart rate row started no screen.
        assertNotNull(edit);
        SettingSensorEditActivity editor = Robolectric.buildActivity(SettingSensorEditActivity.class, edit).setup().get();
        // the screen reads the device's features on a worker thread before it shows the sensor's state
        link.pumpUntil("sensor state shown", () -> editor.binding.statusItem.valueText.getVisibility() == View.VISIBLE);
        assertEquals(i18N.get("B_Off"), editor.binding.statusItem.valueText.getText().toString());
        // The ID row shows the sensor's ANT id as plain decimal text.
        assertEquals(String.valueOf(sim.getSensors().get(0).antId), editor.binding.idItem.valueText.getText().toString());
        editor.binding.statusItem.toggleButton.setChecked(true);
        // the switch frame [serial, sensor type, 9 (switch), hw, id (6), value 1] turns the sensor on on the device
        link.pumpUntil("sensor switched on", () -> sim.getSensors().get(0).enabled);
    }

    @Test
    public void aDataPageFieldIsChangedAndTheFileSent() throws Exception {
        sim.setUuid("2101" + sim.getUuid().substring(4));
        connect();
        SettingDataPageActivity page = Robolectric.buildActivity(SettingDataPageActivity.class,
                SettingDataPageActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), new SettingIniGridData())).setup().get();
        idle();
        link.pumpUntil("page shown", () -> page.binding.gridScreenLayout.getChildCount() > 0);
        // The first cell's field id before editing, compared with the one after the picker closes.
        Integer before = page.viewModel.getGridItemFieldId(0);
        // first cell: choose the second group's first field
        page.binding.gridScreenLayout.getChildAt(0).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker in the dialog chooses the group; setValue(1) selects the second
        // group, and OK takes its first field.
        NumberPicker groups = find(picker.getWindow().getDecorView(), NumberPicker.class, null);
        groups.setValue(1);
        find(picker.getWindow().getDecorView(), TextView.class, i18N.get("B_OK")).performClick();
        // Sending is started through the view model directly, not by a screen control.
        page.viewModel.syncDataToDevice();
        idle();
        // The last entry in the device's uploads at index 0 is the file this sync sent.
        byte[] sent = sim.getUploads(0).get(sim.getUploads(0).size() - 1);
        Integer after = page.viewModel.getGridItemFieldId(0);
        org.junit.Assert.assertNotEquals(before, after);
        // The INI's Page1 section, key Grid1, must hold the new field id as decimal text.
        assertEquals(String.valueOf(after), IniFileUtil.parse(sent).get("Page1", "Grid1"));
    }

    /** Settings, then Data Page Settings: the device's page list and, from it, its second page. */
    private SettingDataPageActivity secondDataPage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        link.pumpUntil("data pages in the settings", () -> {
            // RecyclerView rows exist only after a layout pass, so the list is laid out before
            // every search.
            SettingTestSupport.layout(settings.binding.settingList);
            return SettingTestSupport.findText(settings.binding.settingList, i18N.get("F_GridSetting")) != null;
        });
        SettingTestSupport.tapText(settings.binding.settingList, i18N.get("F_GridSetting"));
        Intent list = shadowOf(settings).getNextStartedActivity();
        // The entry must open the page list screen, not a page editor.
        assertEquals(SettingBikeDataPageActivity.class.getName(), list.getComponent().getClassName());
        SettingBikeDataPageActivity pages = Robolectric.buildActivity(SettingBikeDataPageActivity.class, list).setup().get();
        // The list is complete once its row count equals the number of pages bike 0 has on the
        // device.
        link.pumpUntil("pages listed", () -> pages.binding.dataPageSettingList.getAdapter().getItemCount() == sim.getDataPages(0).size());
        // Row 1 is the second page; its tap starts the editor whose intent builds the returned
        // screen.
        SettingTestSupport.tapRow(pages.binding.dataPageSettingList, 1);
        return Robolectric.buildActivity(SettingDataPageActivity.class, shadowOf(pages).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aDataPageFromTheDevicesListIsEditedAndReadBack() {
        // a model that lists its data pages (grid mode 2)
        sim.setUuid("2001" + sim.getUuid().substring(4));
        connect();
        // the device lists its pages (get.grid.page), each opens on its fields (get.grid.setting)
        SettingDataPageActivity page = secondDataPage();
        // Waits for both drawn cells and exactly two grid entries in the view model before
        // editing.
        link.pumpUntil("page shown", () -> page.binding.gridScreenLayout.getChildCount() > 0 && page.viewModel.getGridList().size() == 2);
        int before = page.viewModel.getGridItemFieldId(0);
        page.binding.gridScreenLayout.getChildAt(0).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        find(picker.getWindow().getDecorView(), NumberPicker.class, null).setValue(1);
        find(picker.getWindow().getDecorView(), TextView.class, i18N.get("B_OK")).performClick();
        int chosen = page.viewModel.getGridItemFieldId(0);
        org.junit.Assert.assertNotEquals(before, chosen);
        // the device keeps the field (set.grid.setting), and the page read again shows it
        link.pumpUntil("kept on the device", () -> sim.getDataPages(0).get(1).fields.get(0) == chosen);
        // The whole path is walked again, so the new screen reads the page from the device instead
        // of reusing this screen's state.
        SettingDataPageActivity again = secondDataPage();
        link.pumpUntil("read back", () -> again.viewModel.getGridList().size() == 2 && again.viewModel.getGridItemFieldId(0) == chosen);
    }

    @Test
    public void aBikesDataPageIsSwitchedOffAndOnAgain() {
        // set.grid.one.page at version 1 names the bike: the second bike's page, the first bike's unchanged
        switchSecondPageOffAndOn(1, 0);
    }

    @Test
    public void aDataPageIsSwitchedOffAndOnOnADeviceAtVersionZero() {
        // at version 0 the frame names no bike: the first bike's page, the second bike's unchanged
        sim.setCapabilityVersion(38, 0);
        switchSecondPageOffAndOn(0, 1);
    }

    private void switchSecondPageOffAndOn(int bike, int other) {
        // the bike's ride configuration, then Data Page: that bike's pages (grid mode 3)
        connect();
        // The bike index is BikeSetting's fourth argument, the same index used to read that bike's
        // pages from the device.
        Intent intent = SettingBikeRideConfigurationActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), new BikeSetting(0, "", "Road", bike));
        SettingBikeRideConfigurationActivity configuration = Robolectric.buildActivity(SettingBikeRideConfigurationActivity.class, intent).setup().get();
        configuration.binding.dataPageItem.performClick();
        SettingBikeDataPageActivity pages = Robolectric.buildActivity(SettingBikeDataPageActivity.class,
                shadowOf(configuration).getNextStartedActivity()).setup().get();
        link.pumpUntil("pages listed", () -> pages.binding.dataPageSettingList.getAdapter().getItemCount() == sim.getDataPages(bike).size());
        // Laying out gives position 1 a view holder; without it findViewHolderForAdapterPosition
        // returns null.
        SettingTestSupport.layout(pages.binding.dataPageSettingList);
        ToggleButton second = ((TitleTextView) pages.binding.dataPageSettingList.findViewHolderForAdapterPosition(1).itemView).toggleButton;
        // The page starts on, so switching it off is a real change for the device.
        assertTrue(second.isChecked());
        // set.grid.one.page turns the second page of that bike off, and on again
        second.setChecked(false);
        link.pumpUntil("page off on the device", () -> sim.getDataPages(bike).get(1).value == 0);
        // Checked once the off has landed: the other bike's second page must still read 1.
        assertEquals(1, sim.getDataPages(other).get(1).value);
        second.setChecked(true);
        link.pumpUntil("page on again", () -> sim.getDataPages(bike).get(1).value == 1);
    }

    @Test
    public void aClosedRideConfigurationNoLongerReactsToADisconnect() {
        // a bike's ride configuration (Rider 460's and the other models'), opened and closed before the device disconnects
        Intent intent = SettingBikeRideConfiguration460Activity.createIntent(link.app, new BikeSetting(0, "", "Road", 0));
        Robolectric.buildActivity(SettingBikeRideConfiguration460Activity.class, intent).setup().pause().stop().destroy();
        intent = SettingBikeRideConfigurationActivity.createIntent(link.app, new BikeSetting(0, "", "Road", 0));
        Robolectric.buildActivity(SettingBikeRideConfigurationActivity.class, intent).setup().pause().stop().destroy();
        link.app.sendBroadcast(new Intent("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL"));
        // Idling the main looper delivers the broadcast before the check; no screen may be started
        // in answer to it.
        shadowOf(Looper.getMainLooper()).idle();
        org.junit.Assert.assertNull(shadowOf(link.app).getNextStartedActivity());
    }

    @Test
    public void unitsAndTimeFormatAreChanged() {
        connect();
        SettingTimeUnitActivity screen = Robolectric.buildActivity(SettingTimeUnitActivity.class).setup().get();
        screen.binding.unitItem.performClick();
        // The label of unit id 1 is picked, so the stored app_unit_id must then read 1.
        pickInLatestPopup(com.lanbeza.active.utils.AppUnitUtil.getUnitStringById(1));
        screen.binding.timeFormatItem.performClick();
        // The 12-hour option is found by its exact text: "12 " followed by the translated Hours.
        pickInLatestPopup("12 " + i18N.get("Hours"));
        assertEquals(1, ProfileUtil.getInstance().get("app_unit_id"));
        assertEquals("12", ProfileUtil.getInstance().getPrefString("setting_time_format"));
        assertNotNull(sim.getSetting(29));
        // The device's stored frame for setting 29 must exist and end with the byte 1 after both
        // changes.
        assertEquals(1, sim.getSetting(29)[sim.getSetting(29).length - 1]);
    }

    @Test
    public void appLanguageIsChanged() throws Exception {
        // A running server and a signed-in rider are set up before the settings menu is built.
        com.lanbeza.active.api.NetTestSupport.server();
        com.lanbeza.active.api.NetTestSupport.signedInRider();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        link.pumpUntil("menu shown", () -> {
            SettingTestSupport.layout(settings.binding.settingList);
            return SettingTestSupport.findText(settings.binding.settingList, "Language") != null;
        });
        SettingTestSupport.tapText(settings.binding.settingList, "Language");
        Intent languages = shadowOf(settings).getNextStartedActivity();
        SettingLanguageActivity app = Robolectric.buildActivity(SettingLanguageActivity.class, languages).setup().get();
        SettingTestSupport.layout(app.binding.languageList);
        // English and the languages whose texts ship
        assertEquals(2, app.binding.languageList.getAdapter().getItemCount());
        // Tapping sets the language screen's result; since the two screens were built separately,
        // the test hands that result to SettingActivity with receiveResult.
        SettingTestSupport.tapText(app.binding.languageList, "Deutsch");
        try {
            shadowOf(settings).receiveResult(languages, shadowOf(app).getResultCode(), shadowOf(app).getResultIntent());
            // the app opens again on the Result tab, in German
            Intent next = shadowOf(settings).getNextStartedActivity();
            assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
            Activity result = com.lanbeza.active.ui.ScreenTestSupport.open(ResultActivity.class, next);
            // The German Result title in capitals must show on the reopened screen, proving the
            // new language took effect.
            assertNotNull(SettingTestSupport.findText(result.getWindow().getDecorView(), "ERGEBNIS"));
        } finally {
            // Restored in finally, so a failed assertion still leaves the app language as it was
            // for later tests.
            ProfileUtil.getInstance().set("setting_app_lang", "");
            i18N.setLanguage(i18N.getCurrentLanguage());
        }
    }

    @Test
    public void altitudeIsCalibrated() {
        connect();
        SettingAltitudeCalibrationActivity screen = Robolectric.buildActivity(SettingAltitudeCalibrationActivity.class).setup().get();
        // The calibration value 123 is sent through the view model directly.
        screen.viewModel.sendAltitudeToDevice(123);
        idle();
        byte[] sent = sim.getUploads(1).get(sim.getUploads(1).size() - 1);
        // ByteBuffer reads big-endian by default, so the upload's first four bytes must be 00 00
        // 00 7B, which is 123.
        assertEquals(123, java.nio.ByteBuffer.wrap(sent).getInt());
    }

    @Test
    public void autoLapByPositionFromTheMap() throws Exception {
        connect();
        SettingBikeAutoFeatureActivity auto = Robolectric.buildActivity(SettingBikeAutoFeatureActivity.class,
                SettingBikeAutoFeatureActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), new BikeSetting(0, "", "Road", 0))).setup().get();
        idle();
        // Waits until the link holds a reply for setting 28, meaning the screen's read of the
        // auto-lap value has been answered.
        link.pumpUntil("auto-lap read", () -> link.settingReturn(28, null) != null);
        // The lap-by text is set to the translated Location directly; with that text the info row
        // opens the map screen.
        auto.binding.lapByItem.valueText.setText(i18N.get("Location"));
        auto.binding.lapByInfoItem.performClick();
        Intent map = shadowOf(auto).getNextStartedActivity();
        assertEquals(SettingMarkNavigationActivity.class.getName(), map.getComponent().getClassName());
        // The map screen's result is a JSON array [lat, lng] stored as a string under the data
        // extra.
        Intent result = new Intent().putExtra("data", new JSONArray().put(25.0339).put(121.5645).toString());
        shadowOf(auto).receiveResult(map, Activity.RESULT_OK, result);
        idle();
        // The view model's auto-lap text must start with the latitude returned by the map.
        assertTrue(auto.viewModel.mAutoLapValue.getValue().startsWith("25.0339"));
        link.pumpUntil("position on the device", () -> sim.getSetting(28) != null);
        // [type, distances (2 x 4), lat, lng]: the frame keeps a checksum slot, so the longitude arrives whole
        assertEquals(121.5645f, java.nio.ByteBuffer.wrap(sim.getSetting(28), 13, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getFloat(), 1e-4f);
    }

    private void typeInLatestInput(String text) {
        Dialog input = ShadowDialog.getLatestDialog();
        // The first EditText in the latest dialog gets the text, then the confirm button is
        // tapped.
        find(input.getWindow().getDecorView(), EditText.class, null).setText(text);
        SettingTestSupport.tapText(input.getWindow().getDecorView(), i18N.get("B_Confirm"));
    }

    @Test
    public void aBikeIsRenamedAndTheNameReadBack() {
        // a three-bike device: a bike's name is edited on its profile screen
        connect();
        SettingBikeSettingActivity bikes = Robolectric.buildActivity(SettingBikeSettingActivity.class).setup().get();
        // The adapter is set once the bikes are read; idle then lets the rows fill in.
        link.pumpUntil("bikes listed", () -> bikes.binding.bikeSettingList.getAdapter() != null);
        idle();
        SettingTestSupport.layout(bikes.binding.bikeSettingList);
        ((SettingBikeSettingItem) bikes.binding.bikeSettingList.findViewHolderForAdapterPosition(1).itemView).binding.baseLayout.performClick();
        // Row 1 is the second bike; its profile screen is built from the intent the row tap
        // started.
        SettingBikeProfileActivity profile = Robolectric.buildActivity(SettingBikeProfileActivity.class,
                shadowOf(bikes).getNextStartedActivity()).setup().get();
        idle();
        profile.binding.nameItem.performClick();
        typeInLatestInput("Gravel bike for Sundays");
        // Device bike index 1 is the second bike.
        link.pumpUntil("named on the device", () -> "Gravel bike for Sundays".equals(sim.getBikeName(1)));
        // read back from the device, not from the names the phone keeps
        for (int i = 1; i <= 3; i++) ProfileUtil.getInstance().set("setting_bike_name_" + i, "");
        SettingBikeSettingActivity again = Robolectric.buildActivity(SettingBikeSettingActivity.class).setup().get();
        // Device index 1 is stored under setting_bike_name_2, since the preference keys count from
        // 1.
        link.pumpUntil("name read back", () -> "Gravel bike for Sundays".equals(ProfileUtil.getInstance().getPrefString("setting_bike_name_2")));
        SettingTestSupport.layout(again.binding.bikeSettingList);
        assertNotNull(SettingTestSupport.findText(again.binding.bikeSettingList, "Gravel bike for Sundays"));
    }

    @Test
    public void aBikesWheelSizeIsChangedAndReadBack() {
        // a two-bike Rider 420, whose bike commands carry no sequence byte
        sim.setUuid("2001" + sim.getUuid().substring(4));
        connect();
        SettingBikeSettingActivity bikes = Robolectric.buildActivity(SettingBikeSettingActivity.class).setup().get();
        link.pumpUntil("two bikes shown", () -> bikes.binding.bikeSettingOldAddView.getChildCount() == 2);
        idle();
        ((SettingBikeOldSettingItem) bikes.binding.bikeSettingOldAddView.getChildAt(0)).binding.wheelDiameterItem.performClick();
        // 2110 is typed into the wheel size dialog and confirmed.
        typeInLatestInput("2110");
        idle();
        SettingBikeSettingActivity again = Robolectric.buildActivity(SettingBikeSettingActivity.class).setup().get();
        // Each poll settles the link first, since the new screen's read answers arrive through it.
        link.pumpUntil("wheel read back", () -> {
            idle();
            View bike = again.binding.bikeSettingOldAddView.getChildAt(0);
            // The row shows the size followed by a space and a unit, so only the "2110 " prefix is
            // checked.
            return bike != null && ((SettingBikeOldSettingItem) bike).binding.wheelDiameterItem.valueText.getText().toString().startsWith("2110 ");
        });
    }

    @Test
    public void aTwoBikeSpeedPriorityIsShownOnceChosen() {
        // a two-bike Rider 420: the order chosen shows on the bike's row once the priority screen closes
        sim.setUuid("2001" + sim.getUuid().substring(4));
        connect();
        SettingBikeSettingActivity bikes = Robolectric.buildActivity(SettingBikeSettingActivity.class).setup().get();
        link.pumpUntil("two bikes shown", () -> bikes.binding.bikeSettingOldAddView.getChildCount() == 2);
        idle();
        ((SettingBikeOldSettingItem) bikes.binding.bikeSettingOldAddView.getChildAt(0)).binding.speedPriorityItem.performClick();
        // The priority screen is built from the intent the row started, so its result can be
        // routed back to the bikes screen.
        Intent speed = shadowOf(bikes).getNextStartedActivity();
        SettingBikeSpeedPriorityActivity priority = Robolectric.buildActivity(SettingBikeSpeedPriorityActivity.class, speed).setup().get();
        idle();
        priority.binding.priority1Item.performClick();
        // BikeSpeedCAD is chosen for the first priority.
        pickInLatestPopup(i18N.get("BikeSpeedCAD"));
        // Pressing back sets the screen's result, which is then delivered to the bikes screen by
        // hand.
        priority.onBackPressed();
        shadowOf(bikes).receiveResult(speed, shadowOf(priority).getResultCode(), shadowOf(priority).getResultIntent());
        SettingBikeOldSettingItem bike = (SettingBikeOldSettingItem) bikes.binding.bikeSettingOldAddView.getChildAt(0);
        // The row must show exactly the view model's speedPriority string.
        assertEquals(priority.viewModel.bikeSetting.speedPriority, bike.binding.speedPriorityItem.valueText.getText().toString());
    }

    @Test
    public void deviceLanguageIsChangedAndReadBack() {
        sim.setUuid("2001" + sim.getUuid().substring(4));
        connect();
        SettingGeneralSettingActivity general = Robolectric.buildActivity(SettingGeneralSettingActivity.class).setup().get();
        idle();
        general.binding.deviceLanguageItem.performClick();
        SettingLanguageActivity languages = Robolectric.buildActivity(SettingLanguageActivity.class,
                shadowOf(general).getNextStartedActivity()).setup().get();
        link.pumpUntil("languages listed", () -> {
            SettingTestSupport.layout(languages.binding.languageList);
            return SettingTestSupport.findText(languages.binding.languageList, "Français") != null;
        });
        // The language is picked by its exact text in the laid-out list.
        SettingTestSupport.tapText(languages.binding.languageList, "Français");
        idle();
        // A new general settings screen passes only if it reads Français back from the device.
        SettingGeneralSettingActivity again = Robolectric.buildActivity(SettingGeneralSettingActivity.class).setup().get();
        link.pumpUntil("language read back", () -> {
            idle();
            return "Français".equals(again.binding.deviceLanguageItem.valueText.getText().toString());
        });
    }

    /** Set frames of the ODO command (45) the device got. */
    private long odoSetFrames() {
        // The command byte is read unsigned with & 0xFF, so codes above 127 compare correctly; the
        // second byte must be 1.
        return sim.getSettingFrames().stream().filter(f -> (f[0] & 0xFF) == 45 && f[1] == 1).count();
    }

    private static EditText shownEdit(View root) {
        // Lays out the list, then returns its first visible EditText; hidden edits are skipped.
        SettingTestSupport.layout(root);
        return (EditText) SettingTestSupport.find(root, v -> v instanceof EditText && v.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theOdoConfirmedAgainUnchangedIsNotSentAgain() {
        // a Rider 460, whose general settings come from its configured menu
        sim.setUuid("2205" + sim.getUuid().substring(4));
        connect();
        SettingGeneralSetting460Activity general = Robolectric.buildActivity(SettingGeneralSetting460Activity.class).setup().get();
        // hasRunningReqs false means every read the screen started has been answered.
        link.pumpUntil("settings read", () -> !general.viewModel.hasRunningReqs());
        shownEdit(general.binding.settingList).setText("1200");
        // Done on the edit sends the value; exactly one set frame must then reach the device.
        shownEdit(general.binding.settingList).onEditorAction(EditorInfo.IME_ACTION_DONE);
        link.pumpUntil("ODO on the device", () -> odoSetFrames() == 1);
        idle();
        // A second Done with the text still 1200 must send nothing, so the count stays at 1.
        shownEdit(general.binding.settingList).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals(1, odoSetFrames());
    }

    @Test
    public void aBikesAltitudeGainIsChangedAndReadBackOnTheOverview() {
        connect();
        // Bike 1's overview screen, with 1 also passed as createIntent's last argument.
        Intent intent = SettingBikeOverviewActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), new BikeSetting(0, "", "Road", 1), 1);
        SettingBikeOverviewActivity overview = Robolectric.buildActivity(SettingBikeOverviewActivity.class, intent).setup().get();
        link.pumpUntil("totals read", () -> !overview.viewModel.hasRunningReqs());
        // No Done action follows; the text change alone is expected to send the gain.
        overview.binding.altGainItem.editText.setText("250");
        link.pumpUntil("gain on the device", () -> sim.getSetting(48, 1) != null);
        // A second screen built from the same intent must show 250 as read back from the device.
        SettingBikeOverviewActivity again = Robolectric.buildActivity(SettingBikeOverviewActivity.class, intent).setup().get();
        link.pumpUntil("gain read back", () -> "250".equals(again.binding.altGainItem.editText.getText().toString()));
    }

    @Test
    public void aBikesSecondTripIsChangedWithADecimalCommaFirstTrip() {
        Locale locale = Locale.getDefault();
        // Under the German default locale the screen formats decimals with a comma; the old
        // default is restored in finally even if the test fails.
        Locale.setDefault(Locale.GERMANY);
        try {
            connect();
            Intent intent = SettingBikeOverviewActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), new BikeSetting(0, "", "Road", 1), 1);
            SettingBikeOverviewActivity overview = Robolectric.buildActivity(SettingBikeOverviewActivity.class, intent).setup().get();
            link.pumpUntil("totals read", () -> !overview.viewModel.hasRunningReqs());
            // 12,5 is typed the way a German user would write twelve and a half.
            overview.binding.trip1Item.editText.setText("12,5");
            // Waiting for the screen's requests as well keeps trip 2's edit from starting while
            // trip 1's send is still running.
            link.pumpUntil("trip 1 on the device", () -> tripSets() == 1 && !overview.viewModel.hasRunningReqs());
            // trip 2's send also carries trip 1 as the screen shows it, with the decimal comma
            overview.binding.trip2Item.editText.setText("30");
            // A count of 2 means the trip 2 edit sent its own set frame.
            link.pumpUntil("trip 2 on the device", () -> tripSets() == 2);
            SettingBikeOverviewActivity again = Robolectric.buildActivity(SettingBikeOverviewActivity.class, intent).setup().get();
            // Both trips must come back: 12,5 in the German format and 30.
            link.pumpUntil("trips read back", () -> "12,5".equals(again.binding.trip1Item.editText.getText().toString())
                    && "30".equals(again.binding.trip2Item.editText.getText().toString()));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aBikesTripIsChangedWithADecimalPointUnderAGermanLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            connect();
            Intent intent = SettingBikeOverviewActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication(), new BikeSetting(0, "", "Road", 1), 1);
            SettingBikeOverviewActivity overview = Robolectric.buildActivity(SettingBikeOverviewActivity.class, intent).setup().get();
            link.pumpUntil("totals read", () -> !overview.viewModel.hasRunningReqs());
            // A decimal point typed under the German locale is also accepted; the value is read
            // back as 12,5, that is 12.5.
            overview.binding.trip1Item.editText.setText("12.5");
            link.pumpUntil("trip 1 on the device", () -> tripSets() == 1);
            SettingBikeOverviewActivity again = Robolectric.buildActivity(SettingBikeOverviewActivity.class, intent).setup().get();
            link.pumpUntil("trip read back", () -> "12,5".equals(again.binding.trip1Item.editText.getText().toString()));
        } finally {
            Locale.setDefault(locale);
        }
    }

    private long tripSets() {
        // Counts set frames (second byte 1) whose unsigned command byte is 42.
        return sim.getSettingFrames().stream().filter(frame -> (frame[0] & 0xFF) == 42 && frame[1] == 1).count();
    }
}
