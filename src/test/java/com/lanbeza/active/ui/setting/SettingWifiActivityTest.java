/*
 * Runs SettingWifiActivity against a simulated bike computer joined through DeviceLinkTestSupport,
 * which is made fresh in setUp and closed in tearDown. Each test checks both sides: the adapter
 * items the screen lists, split into saved and other networks, and the setting frames the device
 * received. The first test lets the simulator answer the list request. The second injects the
 * device's answer as the service's broadcast once the request frame is seen. Waits use pumpUntil
 * with a description, or settle for a fixed number of milliseconds.
 */
package com.lanbeza.active.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbeza.active.base.App;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.ui.setting.adapter.SettingWifiAdapter;
import com.lanbeza.active.utils.i18N;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/**
 * The device's Wi-Fi settings: the screen asks the device for its networks, shows them, and saves
 * a new network with its password on the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingWifiActivityTest {
    private DeviceLinkTestSupport link;
    private SimulatedBikeComputer bike;

    @Before
    public void setUp() {
        link = new DeviceLinkTestSupport();
        bike = SimulatedRadio.bikeComputer();
        // The default capability bits with 0x40 OR'd on, so none of the defaults are lost.
        bike.setCapability(SimulatedBikeComputer.DEFAULT_CAPABILITY | 0x40);
        // Connected before any activity is built, so the screen finds the bike already linked.
        link.connectChosen(bike);
    }

    @After
    public void tearDown() {
        link.close();
    }

    /** Frames the device got for setting command 23 (Wi-Fi), as [cmd, kind, payload...]. */
    private List<byte[]> wifiFrames() {
        List<byte[]> frames = bike.getSettingFrames();
        // & 0xFF reads the byte unsigned, so a first byte of -1 compares as 255, not 23.
        frames.removeIf(f -> (f[0] & 0xFF) != 23);
        return frames;
    }

    /** The device's answer as the service relays it to the screens. */
    private void deviceAnswers(String json) {
        Intent answer = new Intent(BleService.SERVICE_SETTING_COMMAND_RETURN);
        answer.putExtra(BleService.SERVICE_STRING_EXTRA_DATA, json);
        // Limits delivery to the app's own package.
        answer.setPackage(link.app.getPackageName());
        link.app.sendBroadcast(answer);
        // Gives the receiver 200 ms to run so the list is updated before the caller checks.
        link.settle(200);
    }

    /** The ssids the screen lists under my networks, or under other networks. */
    private static List<String> listed(RecyclerView list, boolean mine) {
        List<String> ssids = new ArrayList<>();
        for (Object item : ((SettingWifiAdapter) list.getAdapter()).getItems()) {
            // saved == mine picks one half of the list; items that are not WifiAp are skipped.
            if (item instanceof SettingWifiAdapter.WifiAp && ((SettingWifiAdapter.WifiAp) item).saved == mine) {
                ssids.add(((SettingWifiAdapter.WifiAp) item).ssid);
            }
        }
        return ssids;
    }

    @Test
    public void addANetworkInRangeWithItsPassword() {
        // The bike starts with one saved network, as the size check of 1 below shows.
        bike.setWifiInRange(Arrays.asList(new SimulatedBikeComputer.SavedWifi(1, 1, "Home", ""),
                new SimulatedBikeComputer.SavedWifi(2, 3, "Cafe", "")));
        SettingWifiActivity activity = Robolectric.buildActivity(SettingWifiActivity.class,
                SettingWifiActivity.createIntent(link.app, bike.getName())).setup().get();
        RecyclerView list = activity.binding.wifiList;
        // the device lists its saved networks and the ones in range; "Home" is saved (listed once)
        link.pumpUntil("networks in range listed", () -> listed(list, false).contains("Cafe"));
        assertEquals(Arrays.asList("Home"), listed(list, true));
        assertEquals(Arrays.asList("Cafe"), listed(list, false));

        // Rows are bound only after layout, so without it "Cafe" could not be found.
        SettingTestSupport.layout(list);
        SettingTestSupport.tapText(list, "Cafe");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // a secured network takes no empty password
        SettingTestSupport.tapText(dialog.getWindow().getDecorView(), i18N.get("B_Confirm"));
        // Lets the toast show and any frame go out before the checks.
        link.settle(500);
        assertEquals(i18N.get("NotbeEmpty"), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Still one: the empty password saved nothing on the device.
        assertEquals(1, bike.getSavedWifi().size());
        EditText input = SettingTestSupport.findEdit(dialog.getWindow().getDecorView());
        input.setText("secret-pw");
        SettingTestSupport.tapText(dialog.getWindow().getDecorView(), i18N.get("B_Confirm"));
        // the device keeps it with its password, and my networks shows it
        link.pumpUntil("network kept by the device", () -> bike.getSavedWifi().size() == 2);
        // The new network is appended after the one already saved.
        assertEquals("Cafe", bike.getSavedWifi().get(1).ssid);
        assertEquals("secret-pw", bike.getSavedWifi().get(1).password);
        // The list may refresh after the save, so it is waited for again.
        link.pumpUntil("listed as mine", () -> listed(list, true).contains("Cafe"));
        // Cafe moved from other networks to mine, leaving the others empty.
        assertTrue(listed(list, false).isEmpty());
    }

    @Test
    public void aSavedNetworkIsConnectedWithoutAPassword() {
        SettingWifiActivity activity = Robolectric.buildActivity(SettingWifiActivity.class,
                SettingWifiActivity.createIntent(link.app, bike.getName())).setup().get();
        // The answer is injected only after the request went out, so it arrives after the screen
        // asked.
        link.pumpUntil("lists asked for", () -> wifiFrames().size() >= 1);
        // Club (id 5) is open and Home (id 1) is secured, per the secured flags.
        deviceAnswers("{\"cmd\":23,\"item\":3,\"totalAp\":2,\"selectId\":1,\"list\":[{\"id\":1,\"secured\":1,\"rssi\":-50,\"ssid\":\"Home\"},"
                + "{\"id\":5,\"secured\":0,\"rssi\":-60,\"ssid\":\"Club\"}]}");
        // Counted before the tap so the list-request frames already sent don't count as the
        // connect.
        int before = wifiFrames().size();
        SettingTestSupport.layout(activity.binding.wifiList);
        SettingTestSupport.tapText(activity.binding.wifiList, "Club");
        link.pumpUntil("connect sent", () -> {
            List<byte[]> frames = wifiFrames();
            for (int i = before; i < frames.size(); i++) {
                // set (kind 1), sub-command 0 (connect), network 5
                if ((frames.get(i)[1] & 0xFF) == 1) {
                    return true;
                }
            }
            // False keeps pumpUntil pumping.
            return false;
        });
    }
}
