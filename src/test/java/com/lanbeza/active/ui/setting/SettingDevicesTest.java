/*
 * Tests the settings screens that pick which paired device the app uses and that remove paired
 * devices, run under Robolectric against a simulated radio and server with a signed-in rider.
 * Before each test the repository is emptied and given exactly two records: the simulated bike
 * computer and a second device at OTHER_MAC, stored with different flag values. Tests tap rows by
 * their visible text, then poll through link.pumpUntil until the stored records or the adapter
 * counts match. Repository reads go through stored(), which runs them off the main thread.
 */
package com.lanbeza.active.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.ui.setting.adapter.item.SettingHeaderItem;
import com.lanbeza.active.utils.ProfileUtil;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** Choosing the device to use from the settings menu, and deleting a paired device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingDevicesTest {
    /**
     * Address of the second paired record; chooseTheDeviceToUse also gives this address to a
     * simulated device so that record has something in range to connect to.
     */
    private static final String OTHER_MAC = "C4:A5:3D:00:00:01";
    private DeviceLinkTestSupport link;
    private SimulatedBikeComputer bike;

    @Before
    public void setUp() throws Exception {
        // Clears the confirm-dialog state SettingTestSupport keeps, so each test starts without a
        // dialog left by an earlier one.
        SettingTestSupport.resetConfirmDialog();
        link = new DeviceLinkTestSupport();
        bike = SimulatedRadio.bikeComputer();
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        // deleteAllData runs before the inserts so the delete tests can rely on exactly two rows,
        // which then become one.
        DeviceLinkTestSupport.offMainThread(() -> {
            DeviceRepository repo = DeviceRepository.getInstance();
            repo.deleteAllData();
            // The bike's record takes its address, name, uuid and firmware from the simulated
            // device, so the header checks later compare against the same values.
            repo.insert(new DeviceManagerEntity(bike.getAddress(), bike.getName(), bike.getUuid(), bike.getFirmware(),
                    "", false, false, false, false));
            repo.insert(new DeviceManagerEntity(OTHER_MAC, "Rider 15", "1234ABCD", "1.0.0", "", true, false, false, false));
            return null;
        });
    }

    @After
    public void tearDown() {
        link.close();
    }

    /**
     * Returns whatever offMainThread hands back from the repository query.
     */
    private static List<DeviceManagerEntity> stored() {
        return DeviceLinkTestSupport.offMainThread(() -> DeviceRepository.getInstance().loadDeviceManagerList());
    }

    /**
     * Linear search by MAC that returns null when no record matches; deleteAPairedDevice polls for
     * that null, while in chooseTheDeviceToUse a null would throw at e.isChoices().
     */
    private static DeviceManagerEntity stored(String mac) {
        for (DeviceManagerEntity e : stored()) {
            if (e.getMacAddress().equals(mac)) {
                return e;
            }
        }
        return null;
    }

    /** Both paired devices in range: each switch leaves the header showing the chosen one connected. */
    @Test
    public void chooseTheDeviceToUse() {
        // Its name and firmware match the stored OTHER_MAC record, "Rider 15" and "1.0.0", so the
        // header check for it expects "1.0.0".
        SimulatedBikeComputer other = new SimulatedBikeComputer(OTHER_MAC, "Rider 15");
        other.setFirmware("1.0.0");
        SimulatedRadio.add(other);
        // the old device's disconnect looks at the screen on top (SyncBLEViewModel)
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(link.app, SettingActivity.class);
        // Makes SettingActivity the only running task's top activity before the activity is built.
        shadowOf((ActivityManager) link.app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        RecyclerView list = controller.get().binding.settingList;
        // The order bike, other, bike switches in both directions and back; because it ends on
        // bike, OTHER_MAC must end unchosen, which the last assert checks.
        for (SimulatedBikeComputer chosen : new SimulatedBikeComputer[]{bike, other, bike}) {
            link.pumpUntil("devices listed", () -> {
                // Lays out the list on every poll so rows bound since the last pass can be found
                // by text.
                SettingTestSupport.layout(list);
                return SettingTestSupport.findText(list, chosen.getName()) != null;
            });
            SettingTestSupport.tapText(list, chosen.getName());
            link.pumpUntil("chosen and connected", () -> {
                DeviceManagerEntity e = stored(chosen.getAddress());
                // A switch only counts once the stored record is both chosen and connected and
                // BleService.mbDevExist is set.
                return e.isChoices() && e.isConnected() && BleService.mbDevExist;
            });
            // Gives the header time to refresh after the connection before it is read.
            link.settle(1000);
            SettingTestSupport.layout(list);
            // Adapter position 0 is the header; its firmware text must equal the chosen device's
            // firmware on every pass.
            SettingHeaderItem header = (SettingHeaderItem) list.findViewHolderForAdapterPosition(0).itemView;
            assertEquals(chosen.getFirmware(), header.binding.firmwareText.getText().toString());
        }
        assertFalse(stored(OTHER_MAC).isChoices());
    }

    @Test
    public void deleteAPairedDevice() throws Exception {
        // signedInRider in setUp supplies these values.
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String token = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        // Calls the account API for the uuid of the Rider 15 record, 1234ABCD, before the delete;
        // the test ends by reading the owner of that same uuid.
        ApiService.getInstance().getAccountApi().overwriteUuid(userId, token, "1234ABCD").execute();
        ActivityController<SettingManageDeviceActivity> controller = Robolectric.buildActivity(SettingManageDeviceActivity.class).setup();
        SettingManageDeviceActivity activity = controller.get();
        RecyclerView list = activity.binding.deviceList;
        link.pumpUntil("devices listed", () -> list.getAdapter().getItemCount() == 2);
        // The delete icon is fetched by reflection from the private field menuDeleteIcon.
        ImageView delete = (ImageView) SettingTestSupport.privateField(activity, "menuDeleteIcon");

        delete.performClick();              // edit mode
        SettingTestSupport.layout(list);
        // In edit mode, tapping the row selects Rider 15 for removal.
        SettingTestSupport.tapText(list, "Rider 15");
        delete.performClick();              // asks first
        SettingTestSupport.tapConfirm(SettingTestSupport.confirmDialog());
        // Waits until the record has left both the repository and the adapter.
        link.pumpUntil("deleted", () -> stored(OTHER_MAC) == null && list.getAdapter().getItemCount() == 1);
        // the local record goes at once; the server's unbinding answers on its own time
        NetTestSupport.quiet();

        // Only the bike's record is left.
        assertEquals(1, stored().size());
        String body = ApiService.getInstance().getAccountApi().checkUuid(userId, token, "1234ABCD").execute().body().string();
        // optString gives "" both for an empty owner and for a missing key, so either passes.
        assertEquals("", new JSONObject(body).optString("owner"));
    }

    @Test
    public void deleteAsksBeforeItDeletes() {
        ActivityController<SettingManageDeviceActivity> controller = Robolectric.buildActivity(SettingManageDeviceActivity.class).setup();
        SettingManageDeviceActivity activity = controller.get();
        RecyclerView list = activity.binding.deviceList;
        link.pumpUntil("devices listed", () -> list.getAdapter().getItemCount() == 2);
        ImageView delete = (ImageView) SettingTestSupport.privateField(activity, "menuDeleteIcon");
        delete.performClick();
        SettingTestSupport.layout(list);
        SettingTestSupport.tapText(list, "Rider 15");
        delete.performClick();
        // Cancelling the same dialog that deleteAPairedDevice confirms.
        SettingTestSupport.tapCancel(SettingTestSupport.confirmDialog());
        link.settle(1000);

        // Both records stay after the cancel.
        assertEquals(2, stored().size());
        // back leaves edit mode first, then the screen
        activity.finish();
        assertFalse(activity.isFinishing());
    }
}
