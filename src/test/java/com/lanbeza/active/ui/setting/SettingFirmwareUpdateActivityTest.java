/*
 * Tests the firmware update screen, which sends files from the server to the simulated bike
 * computer over Bluetooth. setUp fills two byte arrays with different fixed patterns so uploads
 * can be compared byte for byte, then starts the server with a signed-in rider. The first test
 * publishes files under firmware/<model>/<version>/, connects the bike, follows the Settings
 * firmware row into the update screen, and checks the uploads, the announced package, the progress
 * views and update.ini. The second opens the screen directly with nothing published and checks
 * that nothing is sent.
 */
package com.lanbeza.active.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.SampleGattAttributes;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.ui.ScreenTestSupport;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.Device;
import com.lanbeza.stub.server.StubServer;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** Firmware from the stand-in server, sent to the simulated device over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingFirmwareUpdateActivityTest {
    private DeviceLinkTestSupport link;
    private SimulatedBikeComputer bike;
    private StubServer server;
    /**
     * Different lengths and fill patterns for the two arrays make a swapped or truncated upload
     * fail assertArrayEquals.
     */
    private final byte[] image = new byte[2500];
    private final byte[] lang = new byte[700];

    @Before
    public void setUp() throws Exception {
        link = new DeviceLinkTestSupport();
        bike = SimulatedRadio.bikeComputer();
        for (int i = 0; i < image.length; i++) {
            // The cast keeps the low eight bits: i = 9 gives 279, stored as 23.
            image[i] = (byte) (i * 31);
        }
        for (int i = 0; i < lang.length; i++) {
            // Starts at 3 and wraps the same way: i = 37 gives 262, stored as 6.
            lang[i] = (byte) (i * 7 + 3);
        }
        // The server is kept so the test can publish files on it.
        server = NetTestSupport.server();
        NetTestSupport.signedInRider();
    }

    @After
    public void tearDown() {
        link.close();
    }

    /**
     * With newer firmware offered for the device (1.5.9 and 1.6.0 for 1.5.2), the app finds the
     * newest when the device connects: Settings shows the firmware row, which opens the update that
     * sends it; update.ini carries its version for the cable update.
     */
    @Test
    public void updateTheFirmwareOverBluetooth() throws Exception {
        // The lowercased device name is the model segment of each file path.
        String model = bike.getName().toLowerCase();
        // 1.5.9 carries only a 100-byte zero image; the upload asserts need the 1.6.0 image, so
        // choosing the older version would fail.
        server.putFile("firmware/" + model + "/1.5.9/os.img", new byte[100], "application/octet-stream");
        server.putFile("firmware/" + model + "/1.6.0/os.img", image, "application/octet-stream");
        server.putFile("firmware/" + model + "/1.6.0/lang.bin", lang, "application/octet-stream");
        // The device connects before Settings opens, since the newer firmware is looked up when it
        // connects.
        link.connectChosen(bike);
        SettingActivity settings = ScreenTestSupport.open(SettingActivity.class, null);
        RecyclerView list = settings.binding.settingList;
        link.pumpUntil("firmware row", () -> {
            SettingTestSupport.layout(list);
            return SettingTestSupport.findText(list, App.get("Firmware Update")) != null;
        });
        SettingTestSupport.tapText(list, App.get("Firmware Update"));
        // Opens the update screen from the intent that tapping the row started.
        SettingFirmwareUpdateActivity activity = ScreenTestSupport.open(SettingFirmwareUpdateActivity.class, shadowOf(settings).getNextStartedActivity());
        // Of the two offered versions, the newest is shown.
        assertEquals("1.6.0", activity.binding.versionText.getText().toString());

        activity.binding.bluetoothButton.performClick();
        // Polls until the device holds a value for setting 36, the signal this wait takes for the
        // update being told to the device.
        link.pumpUntil("device told to update", () -> bike.getSetting(36) != null);

        // The first upload of each file type must match the published bytes exactly.
        assertArrayEquals(image, bike.getUploads(SampleGattAttributes.SEND_FILE_TYPE_FW_OS).get(0));
        assertArrayEquals(lang, bike.getUploads(SampleGattAttributes.SEND_FILE_TYPE_FW_DEVICE_LANG).get(0));
        // the package announced: two parts, "A" (the image) and "D" (the language) with their sizes
        byte[] info = bike.getSetting(0x35);
        assertNotNull(info);
        // ISO_8859_1 maps every byte to one character, so the contains checks run on raw bytes
        // without decoding errors.
        String announced = new String(info, StandardCharsets.ISO_8859_1);
        assertTrue(announced, announced.contains("A") && announced.contains("D"));
        assertEquals(View.VISIBLE, activity.binding.updateProgressLayout.getVisibility());
        assertEquals(i18N.get("DownloadCompelete"), activity.binding.progressTitle.getText().toString());
        assertEquals(100, activity.binding.progressView.getOuterProgress());
        // update.ini is read from the app's files directory, and the version line must end in a
        // newline.
        String ini = new String(Files.readAllBytes(new File(activity.getFilesDir(), "Firmware/update.ini").toPath()), StandardCharsets.UTF_8);
        assertTrue(ini, ini.contains("Version=1.6.0\n"));
    }

    @Test
    public void nothingDownloadedSendsNothing() {
        link.connectChosen(bike);
        // The Device is built by hand from the simulated bike's values and marked connected.
        Device device = new Device();
        device.macAddress = bike.getAddress();
        device.deviceName = bike.getName();
        device.uuid = bike.getUuid();
        device.firmware = bike.getFirmware();
        device.isConnected = true;
        SettingFirmwareUpdateActivity activity = ScreenTestSupport.open(SettingFirmwareUpdateActivity.class,
                SettingFirmwareUpdateActivity.createIntent(link.app, device, 0, true));
        activity.binding.bluetoothButton.performClick();
        // A fixed wait stands in for pumpUntil because the expected result is that nothing
        // happens.
        link.settle(2000);
        assertTrue(bike.getUploads(SampleGattAttributes.SEND_FILE_TYPE_FW_OS).isEmpty());
        // No value for setting 36 may reach the device.
        assertEquals(null, bike.getSetting(36));
    }
}
