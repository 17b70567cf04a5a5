/*
 * Robolectric tests for pairing a simulated bike computer from the settings, with device ownership
 * checked against the account server that NetTestSupport starts. setUp clears the confirm dialog,
 * starts the device link and server, and empties the device table. Every screen opened through
 * open is recorded and destroyed in tearDown before the link closes. pairUntilDialog runs the
 * shared steps up to the owner check. Each test then confirms or cancels and inspects the stored
 * device with storedDevice and the server-side owner with ownerOnServer.
 */
package com.lanbeza.active.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.stub.server.StubServer;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

import static org.robolectric.Shadows.shadowOf;

/** Pairing the simulated bike computer from the settings, with the owner check on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingPairNewDeviceActivityTest {
    private DeviceLinkTestSupport link;
    private SimulatedBikeComputer bike;
    /** Screens a test opened: closed after it, so none of them hears the next test's device and server. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Clearing the dialog left by an earlier test keeps confirmDialog null until this test's
        // owner check answers.
        SettingTestSupport.resetConfirmDialog();
        link = new DeviceLinkTestSupport();
        bike = SimulatedRadio.bikeComputer();
        NetTestSupport.server();
        DeviceLinkTestSupport.offMainThread(() -> {
            // With an empty table, storedDevice returns null until pairing stores the device.
            DeviceRepository.getInstance().deleteAllData();
            return null;
        });
    }

    @After
    public void tearDown() {
        // Screens are destroyed before the link closes, so none of them reacts to the closing
        // link.
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        link.close();
    }

    private <T extends android.app.Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Scans, taps the device, waits for the owner check's dialog and returns it. */
    private ConfirmDialog pairUntilDialog(ActivityController<SettingPairNewDeviceActivity> controller) {
        SettingPairNewDeviceActivity activity = controller.get();
        RecyclerView list = activity.binding.deviceList;
        // The first listed device, row 0, is the one tapped.
        link.pumpUntil("device listed", () -> list.getAdapter().getItemCount() > 0);
        SettingTestSupport.tapRow(list, 0);
        link.pumpUntil("owner check answered", () -> SettingTestSupport.confirmDialog() != null);
        return SettingTestSupport.confirmDialog();
    }

    private DeviceManagerEntity storedDevice() {
        return DeviceLinkTestSupport.offMainThread(() -> DeviceRepository.getInstance().loadDeviceIsChoice());
    }

    /**
     * My Devices, Device Manager, add, scan, owner check OK: a model 2101 device is stored, both
     * screens close with RESULT_OK, and the link runs its connect steps once, while the pairing
     * screen still hears the device until it is destroyed.
     */
    @Test
    public void pairTheDeviceFromMyDevices() throws Exception {
        // The UUID starts with 2101, the model the test's description names.
        bike.setUuid("2101A0C4E5F60718");
        String rider = NetTestSupport.signedInRider();
        // getUserInfo stores the account asynchronously, so the next line polls the database until
        // it appears.
        LoginRepository.getInstance().getUserInfo();    // as signing in stores the account
        link.pumpUntil("account stored", () -> DeviceLinkTestSupport.offMainThread(() -> LoginRepository.getInstance().getUserInfoFromDb()) != null);
        // Fails the test from inside broadcast delivery once more than 40 setting command returns
        // have arrived. That catches a link that keeps repeating its connect steps instead of
        // letting it run until the pump times out.
        BroadcastReceiver loopGuard = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (link.settingReturns().size() > 40) {
                    throw new AssertionError("the link repeats its connect steps");
                }
            }
        };
        // Registered as not exported, so only the app's own broadcasts reach the guard.
        ContextCompat.registerReceiver(link.app, loopGuard, new IntentFilter(BleService.SERVICE_SETTING_COMMAND_RETURN), ContextCompat.RECEIVER_NOT_EXPORTED);
        ActivityController<SettingActivity> settings = open(SettingActivity.class, null);
        RecyclerView menu = settings.get().binding.settingList;
        link.pumpUntil("menu shown", () -> {
            SettingTestSupport.layout(menu);
            return SettingTestSupport.findText(menu, i18N.get("F_DeviceManager")) != null;
        });
        SettingTestSupport.tapText(menu, i18N.get("F_DeviceManager"));
        // Robolectric records started activities without launching them, so each next screen is
        // built from the captured intent.
        Intent manageIntent = shadowOf(settings.get()).getNextStartedActivity();
        ActivityController<SettingManageDeviceActivity> manage = open(SettingManageDeviceActivity.class, manageIntent);
        manage.get().binding.addLayout.performClick();
        Intent pairIntent = shadowOf(manage.get()).getNextStartedActivity();
        ActivityController<SettingPairNewDeviceActivity> controller = open(SettingPairNewDeviceActivity.class, pairIntent);
        try {
            SettingTestSupport.tapConfirm(pairUntilDialog(controller));
            link.pumpUntil("paired and stored", () -> controller.get().isFinishing() && storedDevice() != null);
            // Further link traffic gets time to run before the counts and results are read.
            link.settle(3000);
            assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
            // Robolectric does not deliver activity results by itself. Passing RESULT_OK by hand
            // is what makes the manage screen finish.
            shadowOf(manage.get()).receiveResult(pairIntent, Activity.RESULT_OK, null);
            assertTrue(manage.get().isFinishing());
        } finally {
            // Unregistering in finally keeps a failed assertion from leaving the guard registered
            // for later tests.
            link.app.unregisterReceiver(loopGuard);
        }

        DeviceManagerEntity device = storedDevice();
        assertEquals(bike.getAddress(), device.getMacAddress());
        assertEquals(bike.getUuid(), device.getDevUuid());
        assertEquals(bike.getFirmware(), device.getDevVersion());
        assertEquals(rider, ownerOnServer(bike.getUuid()));
        // Exactly two returns with cmd 71, so a repeated connect sequence would push the count
        // higher.
        assertEquals(2, link.settingReturns().stream().filter(r -> r.optInt("cmd") == 71).count());
    }

    @Test
    public void pairADeviceBoundToAnotherAccount() throws Exception {
        // The first rider binds the bike's UUID on the server with its own login token. Signing in
        // the second rider then replaces the stored profile, so the app pairs as the second rider.
        String first = NetTestSupport.signedInRider();
        ApiService.getInstance().getAccountApi().overwriteUuid(first,
                (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken"), bike.getUuid()).execute();
        String second = NetTestSupport.signedInRider();
        ActivityController<SettingPairNewDeviceActivity> controller = open(SettingPairNewDeviceActivity.class, null);

        ConfirmDialog dialog = pairUntilDialog(controller);
        // the device belongs to the first rider: the dialog offers to move it over
        assertEquals(i18N.get("B_Switch"), SettingTestSupport.confirmButtonText(dialog));
        SettingTestSupport.tapConfirm(dialog);
        // Confirming Switch moves ownership on the server and also stores the device locally
        // before the screen finishes.
        link.pumpUntil("moved and stored", () -> controller.get().isFinishing() && storedDevice() != null);

        assertEquals(second, ownerOnServer(bike.getUuid()));
    }

    @Test
    public void cancellingTheOwnerCheckKeepsTheDeviceOut() throws Exception {
        NetTestSupport.signedInRider();
        ActivityController<SettingPairNewDeviceActivity> controller = open(SettingPairNewDeviceActivity.class, null);

        SettingTestSupport.tapCancel(pairUntilDialog(controller));
        // Waiting two seconds after cancel shows that no late step finishes the screen or stores
        // the device.
        link.settle(2000);

        assertTrue(!controller.get().isFinishing());
        assertEquals(null, storedDevice());
    }

    /**
     * Uses whatever userId and token the profile holds now, so it asks the server as the rider
     * signed in last. optString returns an empty string when the reply has no owner.
     */
    private static String ownerOnServer(String uuid) throws Exception {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String token = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        String body = ApiService.getInstance().getAccountApi().checkUuid(userId, token, uuid).execute().body().string();
        return new org.json.JSONObject(body).optString("owner");
    }
}
