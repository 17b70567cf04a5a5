package com.lanbeza.active.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.DeviceInfo;
import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepoImpl;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.ui.DeviceVo;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.Device;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** The device link's jobs, each through BleRepoImpl, BleService and BleUtil to the simulated bike computer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BleServiceTest {
    private DeviceLinkTestSupport link;
    private BleRepoImpl repo;
    private SimulatedBikeComputer bike;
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

    private void connect(boolean pairing) {
        repo.checkHasDeviceConnect(new DeviceManagerEntity(bike.getAddress(), bike.getName()), pairing);
        link.pumpUntil("device link set up", () -> BleService.mbDevExist && link.settingReturn(71, "ack") != null);
    }

    @Test
    public void scanAndPair() throws Exception {
        repo.registerScanReceiver();
        repo.startScan();
        link.pumpUntil("scan result", () -> repo.getPeripheralsMapLiveData().getValue() != null);
        Map<String, DeviceVo> found = repo.getPeripheralsMapLiveData().getValue();
        assertEquals(SimulatedBikeComputer.DEFAULT_NAME, found.get(bike.getAddress()).getName());
        repo.stopScan();

        connect(true);
        Device info = (Device) link.last(BleService.SERVICE_READ_DEVICE_INFO).getSerializableExtra(BleService.SERVICE_READ_DEVICE_INFO_EXTRA_DATA);
        assertEquals(bike.getUuid(), info.uuid);
        assertEquals(bike.getFirmware(), info.firmware);
        assertEquals(bike.getAddress(), info.macAddress);
        assertTrue(DeviceInfo.setting && DeviceInfo.ftp);
        // the pairing screen goes on with the uuid check after these two answers
        assertTrue(link.settingReturn(47, "ack").getBoolean("devSptFeature"));
        assertEquals(10, link.settingReturn(71, "ack").getInt("ack"));
        assertTrue(DeviceSupportFeature.GROUP_RIDE);
        repo.unregisterScanReceiver();
    }

    @Test
    public void postConnectTasksSetTheDevice() {
        ProfileUtil.getInstance().set("app_unit_id", 1);
        // the paired device, chosen, as the pairing screen stores it
        DeviceRepository.getInstance().insert(new DeviceManagerEntity(bike.getAddress(), bike.getName(), bike.getUuid(),
                bike.getFirmware(), Integer.toHexString(bike.getCapability()), true, false, true, true));
        // a device an earlier test chose may still be stored: wait until this one is the chosen one
        link.pumpUntil("device stored", () -> {
            DeviceManagerEntity chosen = DeviceLinkTestSupport.offMainThread(() -> DeviceRepository.getInstance().loadDeviceIsChoice());
            return chosen != null && bike.getAddress().equals(chosen.getMacAddress());
        });

        repo.runConnectTask();
        link.pumpUntil("unit set and log state read", () -> bike.getSetting(29) != null && link.settingReturn(41, "hours") != null);
        // the app's features (cmd 71, little-endian bit mask) and the unit reached the device
        assertEquals(1, bike.getSetting(29)[0]);
        assertTrue((bike.getSetting(71)[0] & 0x01) != 0);
        link.pumpUntil("connected flag stored", () -> DeviceLinkTestSupport.offMainThread(() -> DeviceRepository.getInstance().isDeviceAlreadyConnectedSync()));
    }

    @Test
    public void readAndChangeASetting() throws Exception {
        connect(true);
        repo.passSettingCommand(new JSONArray().put("set.keytone").put(1));
        link.pumpUntil("keytone ack", () -> link.settingReturn(25, "ack") != null);
        assertEquals(1, bike.getSetting(25)[0]);

        repo.passSettingCommand(new JSONArray().put("get.keytone"));
        link.pumpUntil("keytone value", () -> link.settingReturn(25, "value") != null);
        assertEquals(1, link.settingReturn(25, "value").getInt("value"));
    }

    @Test
    public void pollSensorStatus() throws Exception {
        connect(true);
        repo.passSettingCommand(new JSONArray().put("get.sensor.status").put(255).put(6));
        link.pumpUntil("sensor list", () -> link.settingReturn(44, "list") != null);
        JSONArray sensors = link.settingReturn(44, "list").getJSONArray("list");
        assertEquals(2, sensors.length());
        assertEquals("HRM", sensors.getJSONObject(0).getString("name"));
        assertEquals(1, sensors.getJSONObject(0).getInt("connectStatus"));
        assertEquals("52117", sensors.getJSONObject(1).getString("btAddr"));
    }

    // ----- rules and error paths -----

    @Test
    public void ridesAlreadyTakenAreNotSyncedAgain() {
        connect(true);
        repo.getFileList();
        link.pumpUntil("first sync", () -> link.last(BleService.SERVICE_UPLOAD_ACTIVITIES_ALL_SUCCESS) != null);
        link.broadcasts.clear();
        repo.getFileList();
        link.pumpUntil("second list", () -> link.last(BleService.SERVICE_FILE_LIST) != null);
        link.settle(500);
        assertEquals("{\"result\":[]}", link.last(BleService.SERVICE_FILE_LIST).getStringExtra(BleService.SERVICE_STRING_EXTRA_DATA));
        assertNull(link.last(BleService.SERVICE_UPLOAD_ACTIVITIES_ALL_SUCCESS));
    }

    @Test
    public void deviceWithNoRidesEndsTheSyncAtOnce() {
        bike.clearFiles();
        connect(true);
        repo.getFileList();
        link.pumpUntil("file list", () -> link.last(BleService.SERVICE_FILE_LIST) != null);
        link.settle(200);
        assertFalse(link.app.getSharedPreferences("ble_service", 0).getAll().toString().contains(rider));
        assertTrue(link.last(BleService.SERVICE_ACTIVITY_UPLOAD_PROGRESS).getBooleanExtra(BleService.SERVICE_ACTIVITY_UPLOAD_COMPLETE, false));
        assertFalse(App.getInstance().nowSyncingFitUploadState);
    }

    @Test
    public void deviceGoingAwayClearsTheLink() {
        connect(true);
        bike.disconnectFromDevice();
        link.pumpUntil("disconnect", () -> !BleService.mbDevExist);
        assertFalse(DeviceInfo.setting);
        assertEquals(0, link.last(BleService.SERVICE_DEVICE_CONNECT_OR_DISCONNECT).getIntExtra(BleService.SERVICE_INT_EXTRA_DATA, -1));
    }

    @Test
    public void notificationsReachTheDevice() {
        connect(true);
        repo.notifyIncomingCall("Alice", "0912345678");
        link.settle(200);
        assertTrue(bike.getNotifications().contains("3:0:Alice"));
        assertTrue(bike.getNotifications().contains("3:1:0912345678"));
    }
}
