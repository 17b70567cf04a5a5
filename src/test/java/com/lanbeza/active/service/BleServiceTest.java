/*
 * Drives the app's device-link jobs end to end. BleRepoImpl calls start BleService, and
 * DeviceLinkTestSupport hands those intents to one service instance and pumps the main looper. The
 * simulated bike computer answers on the other side. Each test gets a new link, a simulated device
 * and a signed-in rider on the test server. tearDown closes the link, which resets the static link
 * flags for the next test. Results are read from what the device received, from recorded
 * broadcasts and from stored state.
 */
package com.lanbeza.active.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.DeviceInfo;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepoImpl;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.ProfileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** The device link's jobs, each through BleRepoImpl, BleService and BleUtil to the simulated bike computer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BleServiceTest {
    /**
     * Owns the service instance, the broadcast recorder and the looper pumping; it must be closed
     * after each test.
     */
    private DeviceLinkTestSupport link;
    private BleRepoImpl repo;
    private SimulatedBikeComputer bike;
    /**
     * The signed-in rider's id, used to check that no sync state mentioning this rider was saved.
     */
    private String rider;

    @Before
    public void setUp() throws Exception {
        link = new DeviceLinkTestSupport();
        repo = new BleRepoImpl();
        bike = SimulatedRadio.bikeComputer();
        NetTestSupport.server();
        rider = NetTestSupport.signedInRider();
    }

    @After
    public void tearDown() {
        link.close();
    }

    /**
     * Asks the repository to connect to the simulated device by address and name, passing pairing
     * through unchanged.
     */
    private void connect(boolean pairing) {
        repo.checkHasDeviceConnect(new DeviceManagerEntity(bike.getAddress(), bike.getName()), pairing);
        // Waiting for the ack to setting command 71 as well as mbDevExist means later jobs start
        // only after the link's setup exchange has been answered.
        link.pumpUntil("device link set up", () -> BleService.mbDevExist && link.settingReturn(71, "ack") != null);
    }

    @Test
    public void postConnectTasksSetTheDevice() {
        // Unit 1 is the value later expected in the first byte of the device's setting 29.
        ProfileUtil.getInstance().set("app_unit_id", 1);
        // the paired device, chosen, as the pairing screen stores it
        DeviceRepository.getInstance().insert(new DeviceManagerEntity(bike.getAddress(), bike.getName(), bike.getUuid(),
                bike.getFirmware(), Integer.toHexString(bike.getCapability()), true, false, true, true));
        // a device an earlier test chose may still be stored: wait until this one is the chosen one
        link.pumpUntil("device stored", () -> {
            // The repository reads on the calling thread, so the check runs on a worker thread and
            // is polled until this device is the chosen one.
            DeviceManagerEntity chosen = DeviceLinkTestSupport.offMainThread(() -> DeviceRepository.getInstance().loadDeviceIsChoice());
            return chosen != null && bike.getAddress().equals(chosen.getMacAddress());
        });

        // The pump below waits until setting 29 has reached the device and a cmd 41 answer with an
        // hours key has been relayed.
        repo.runConnectTask();
        link.pumpUntil("unit set and log state read", () -> bike.getSetting(29) != null && link.settingReturn(41, "hours") != null);
        // the app's features (cmd 71, little-endian bit mask) and the unit reached the device
        assertEquals(1, bike.getSetting(29)[0]);
        assertTrue((bike.getSetting(71)[0] & 0x01) != 0);
        // The connected flag may be stored after those answers, so it is polled rather than
        // asserted once.
        link.pumpUntil("connected flag stored", () -> DeviceLinkTestSupport.offMainThread(() -> DeviceRepository.getInstance().isDeviceAlreadyConnectedSync()));
    }

    // ----- rules and error paths -----

    @Test
    public void deviceWithNoRidesEndsTheSyncAtOnce() {
        // With no files on the device, the sync must end without uploading any ride.
        bike.clearFiles();
        connect(true);
        repo.getFileList();
        link.pumpUntil("file list", () -> link.last(BleService.SERVICE_FILE_LIST) != null);
        // settle also runs work due within 200 ms of virtual time, so a late sync step would still
        // show up before the checks.
        link.settle(200);
        // No value in the ble_service preferences may contain the rider's id.
        assertFalse(link.app.getSharedPreferences("ble_service", 0).getAll().toString().contains(rider));
        // The last upload-progress broadcast must carry the complete flag, and App's syncing flag
        // must be cleared.
        assertTrue(link.last(BleService.SERVICE_ACTIVITY_UPLOAD_PROGRESS).getBooleanExtra(BleService.SERVICE_ACTIVITY_UPLOAD_COMPLETE, false));
        assertFalse(App.getInstance().nowSyncingFitUploadState);
    }

    @Test
    public void deviceGoingAwayClearsTheLink() {
        connect(true);
        // Dropping the link from the device side must clear mbDevExist and DeviceInfo.setting. The
        // connect-or-disconnect broadcast must then report 0; -1 is only the default for a missing
        // extra.
        bike.disconnectFromDevice();
        link.pumpUntil("disconnect", () -> !BleService.mbDevExist);
        assertFalse(DeviceInfo.setting);
        assertEquals(0, link.last(BleService.SERVICE_DEVICE_CONNECT_OR_DISCONNECT).getIntExtra(BleService.SERVICE_INT_EXTRA_DATA, -1));
    }

    @Test
    public void deviceAnswersStayInTheApp() {
        connect(true);
        // Every broadcast recorded while connecting must be addressed to the app's own package;
        // the action serves as the failure message.
        for (Intent sent : link.broadcasts) {
            assertEquals(sent.getAction(), link.app.getPackageName(), sent.getPackage());
        }
    }

    @Test
    public void notificationsReachTheDevice() {
        connect(true);
        // The caller's name and number are checked as two separate notification entries on the
        // device.
        repo.notifyIncomingCall("Alice", "0912345678");
        link.pumpUntil("caller on the device", () -> bike.getNotifications().contains("3:0:Alice")
                && bike.getNotifications().contains("3:1:0912345678"));
    }
}
