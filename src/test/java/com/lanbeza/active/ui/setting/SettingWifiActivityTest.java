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
import com.lanbeza.active.utils.i18N;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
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
        bike.setCapability(SimulatedBikeComputer.DEFAULT_CAPABILITY | 0x40);
        link.connectChosen(bike);
    }

    @After
    public void tearDown() {
        link.close();
    }

    /** Frames the device got for setting command 23 (Wi-Fi), as [cmd, kind, payload...]. */
    private List<byte[]> wifiFrames() {
        List<byte[]> frames = bike.getSettingFrames();
        frames.removeIf(f -> (f[0] & 0xFF) != 23);
        return frames;
    }

    /** The device's answer as the service relays it to the screens. */
    private void deviceAnswers(String json) {
        Intent answer = new Intent(BleService.SERVICE_SETTING_COMMAND_RETURN);
        answer.putExtra(BleService.SERVICE_STRING_EXTRA_DATA, json);
        answer.setPackage(link.app.getPackageName());
        link.app.sendBroadcast(answer);
        link.settle(200);
    }

    @Test
    public void addANetworkWithItsPassword() {
        SettingWifiActivity activity = Robolectric.buildActivity(SettingWifiActivity.class,
                SettingWifiActivity.createIntent(link.app, bike.getName())).setup().get();
        // the screen asks for the saved networks (sub-command 3) and the ones in range (4)
        link.pumpUntil("lists asked for", () -> wifiFrames().size() >= 1);

        deviceAnswers("{\"cmd\":23,\"item\":3,\"totalAp\":1,\"selectId\":1,\"list\":[{\"id\":1,\"secured\":1,\"rssi\":-50,\"ssid\":\"Home\"}]}");
        deviceAnswers("{\"cmd\":23,\"item\":4,\"totalAp\":2,\"list\":[{\"id\":1,\"secured\":1,\"rssi\":-50,\"ssid\":\"Home\"},"
                + "{\"id\":2,\"secured\":3,\"rssi\":-70,\"ssid\":\"Cafe\"}]}");
        RecyclerView list = activity.binding.wifiList;
        SettingTestSupport.layout(list);
        // "Home" is saved (listed once, under my networks); "Cafe" is only in range
        assertEquals(4, list.getAdapter().getItemCount());
        assertNotNull(SettingTestSupport.findText(list, i18N.get("T_OtherNetworks")));

        SettingTestSupport.tapText(list, "Cafe");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText input = SettingTestSupport.findEdit(dialog.getWindow().getDecorView());
        input.setText("secret-pw");
        SettingTestSupport.tapText(dialog.getWindow().getDecorView(), i18N.get("B_Confirm"));
        link.pumpUntil("network sent to the device", () -> {
            for (byte[] f : wifiFrames()) {
                String text = new String(f, StandardCharsets.ISO_8859_1);
                if (text.contains("Cafe") && text.contains("secret-pw")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aSavedNetworkIsConnectedWithoutAPassword() {
        SettingWifiActivity activity = Robolectric.buildActivity(SettingWifiActivity.class,
                SettingWifiActivity.createIntent(link.app, bike.getName())).setup().get();
        link.pumpUntil("lists asked for", () -> wifiFrames().size() >= 1);
        deviceAnswers("{\"cmd\":23,\"item\":3,\"totalAp\":2,\"selectId\":1,\"list\":[{\"id\":1,\"secured\":1,\"rssi\":-50,\"ssid\":\"Home\"},"
                + "{\"id\":5,\"secured\":0,\"rssi\":-60,\"ssid\":\"Club\"}]}");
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
            return false;
        });
    }
}
