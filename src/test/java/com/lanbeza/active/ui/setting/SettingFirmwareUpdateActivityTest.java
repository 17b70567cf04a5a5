package com.lanbeza.active.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.SampleGattAttributes;
import com.lanbeza.active.fwupdate.FirmwareUtil;
import com.lanbeza.active.fwupdate.UpdateFW;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.Device;
import com.lanbeza.stub.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** Firmware from the stand-in server, sent to the simulated device over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingFirmwareUpdateActivityTest {
    private DeviceLinkTestSupport link;
    private SimulatedBikeComputer bike;
    private final byte[] image = new byte[2500];
    private final byte[] lang = new byte[700];

    @Before
    public void setUp() throws Exception {
        link = new DeviceLinkTestSupport();
        bike = SimulatedRadio.bikeComputer();
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 31);
        }
        for (int i = 0; i < lang.length; i++) {
            lang[i] = (byte) (i * 7 + 3);
        }
        StubServer server = NetTestSupport.server();
        String model = bike.getName().toLowerCase();
        server.putFile("firmware/" + model + "/9.9.9/os.img", image, "application/octet-stream");
        server.putFile("firmware/" + model + "/9.9.9/lang.bin", lang, "application/octet-stream");
        NetTestSupport.signedInRider();
        link.connectChosen(bike);
    }

    @After
    public void tearDown() {
        link.close();
    }

    /** The package is fetched the way the app checks for new firmware (UpdateFW). */
    private void downloadPackage(String model) {
        List<UpdateFW.UPDATEFW> states = new ArrayList<>();
        UpdateFW updateFW = new UpdateFW(new UpdateFW.OnUpdateStateListener() {
            @Override
            public void fwUpdateState(UpdateFW.UPDATEFW s) {
                states.add(s);
            }

            @Override
            public void latestVersion(String v) {
                App.serverLatestVersion = v;
            }
        });
        updateFW.dirPath = FirmwareUtil.CreateFirmwareFolder(link.app);
        updateFW.setDeviceInfoString("UD" + bike.getUuid() + ".IV" + bike.getFirmware() + ".MN" + model + ".CP8FF.");
        link.pumpUntil("package downloaded", () -> !states.isEmpty());
        assertEquals(UpdateFW.UPDATEFW.Download_Files_Finished, states.get(0));
    }

    private SettingFirmwareUpdateActivity open() {
        Device device = new Device();
        device.macAddress = bike.getAddress();
        device.deviceName = bike.getName();
        device.uuid = bike.getUuid();
        device.firmware = bike.getFirmware();
        device.isConnected = true;
        return Robolectric.buildActivity(SettingFirmwareUpdateActivity.class,
                SettingFirmwareUpdateActivity.createIntent(link.app, device, 0, true)).setup().get();
    }

    @Test
    public void updateTheFirmwareOverBluetooth() {
        downloadPackage(bike.getName());
        SettingFirmwareUpdateActivity activity = open();
        assertEquals("9.9.9", activity.binding.versionText.getText().toString());

        activity.binding.bluetoothButton.performClick();
        link.pumpUntil("device told to update", () -> bike.getSetting(36) != null);

        assertArrayEquals(image, bike.getUploads(SampleGattAttributes.SEND_FILE_TYPE_FW_OS).get(0));
        assertArrayEquals(lang, bike.getUploads(SampleGattAttributes.SEND_FILE_TYPE_FW_DEVICE_LANG).get(0));
        // the package announced: two parts, "A" (the image) and "D" (the language) with their sizes
        byte[] info = bike.getSetting(0x35);
        assertNotNull(info);
        String announced = new String(info, java.nio.charset.StandardCharsets.ISO_8859_1);
        assertTrue(announced, announced.contains("A") && announced.contains("D"));
        assertEquals(View.VISIBLE, activity.binding.updateProgressLayout.getVisibility());
        assertEquals(i18N.get("DownloadCompelete"), activity.binding.progressTitle.getText().toString());
        assertEquals(100, activity.binding.progressView.getOuterProgress());
    }

    @Test
    public void nothingDownloadedSendsNothing() {
        SettingFirmwareUpdateActivity activity = open();
        activity.binding.bluetoothButton.performClick();
        link.settle(2000);
        assertTrue(bike.getUploads(SampleGattAttributes.SEND_FILE_TYPE_FW_OS).isEmpty());
        assertEquals(null, bike.getSetting(36));
    }
}
