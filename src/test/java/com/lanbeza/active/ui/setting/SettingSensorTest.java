/*
 * Robolectric tests for the sensors of a connected device. setUp connects a simulated bike
 * computer with a 2101 UUID prefix, and sensors() walks from Settings to the sensor list, waiting
 * until its HRM row shows. Robolectric does not launch started activities, so each step reads the
 * started intent from the shadow and builds that screen by hand, and results go back through
 * receiveResult. The tests change sensors on the edit, add and scan screens, then poll the first
 * list, which updates only after the device answers.
 */
package com.lanbeza.active.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbeza.active.base.App;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.utils.i18N;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** The device's sensors from the settings: listed, added from a scan, renamed and removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingSensorTest {
    private DeviceLinkTestSupport link;
    private SimulatedBikeComputer bike;

    @Before
    public void setUp() {
        // Clears the previous test's dialog so confirmDialog reflects only this test.
        SettingTestSupport.resetConfirmDialog();
        link = new DeviceLinkTestSupport();
        bike = SimulatedRadio.bikeComputer();
        // a model whose settings menu has the sensors
        bike.setUuid("2101" + bike.getUuid().substring(4));
        // The device is connected before any screen opens, so the settings menu can list the
        // sensors row.
        link.connectChosen(bike);
    }

    @After
    public void tearDown() {
        link.close();
    }

    /** Settings, then Sensors: the paired sensors listed. */
    private SettingSensorActivity sensors() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The sensors row appears only after the device's model is known, so the menu is laid out
        // and searched again on every poll.
        link.pumpUntil("sensors in the settings", () -> {
            SettingTestSupport.layout(settings.binding.settingList);
            return SettingTestSupport.findText(settings.binding.settingList, i18N.get("F_sensors")) != null;
        });
        SettingTestSupport.tapText(settings.binding.settingList, i18N.get("F_sensors"));
        SettingSensorActivity activity = Robolectric.buildActivity(SettingSensorActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.binding.sensorList;
        // The HRM row appearing means the device has returned its paired sensors.
        link.pumpUntil("paired sensors listed", () -> {
            SettingTestSupport.layout(list);
            return SettingTestSupport.findText(list, "HRM") != null;
        });
        return activity;
    }

    @Test
    public void renameThenRemoveASensor() {
        SettingSensorActivity activity = sensors();
        RecyclerView list = activity.binding.sensorList;
        // the other paired sensor is listed with its id
        assertNotNull(SettingTestSupport.findText(list, "ANT+ 52117"));
        SettingTestSupport.tapText(list, "HRM");
        Intent edit = shadowOf(activity).getNextStartedActivity();
        SettingSensorEditActivity editor = Robolectric.buildActivity(SettingSensorEditActivity.class, edit).setup().get();

        editor.binding.nameItem.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // findEdit picks the text field from the dialog's view tree, and the new name is typed
        // there before confirming.
        SettingTestSupport.findEdit(input.getWindow().getDecorView()).setText("Chest strap");
        SettingTestSupport.tapText(input.getWindow().getDecorView(), i18N.get("B_Confirm"));
        // Each check settles the link for up to 5 s and then lays out the list, since the rename
        // reaches the list only after the device round trip.
        link.pumpUntil("renamed on the device", () -> {
            link.settle(5000);
            SettingTestSupport.layout(list);
            return SettingTestSupport.findText(list, "Chest strap") != null;
        });

        editor.binding.removeButton.performClick();
        SettingTestSupport.tapConfirm(SettingTestSupport.confirmDialog());
        // The editor finishes once the device has confirmed the removal.
        link.pumpUntil("removed", () -> editor.isFinishing());
        link.pumpUntil("gone from the list", () -> {
            link.settle(5000);
            SettingTestSupport.layout(list);
            return SettingTestSupport.findText(list, "Chest strap") == null;
        });
    }

    /** Opening a sensor that is on shows its switch on and sends no switch frame to the device. */
    @Test
    public void openingASensorThatIsOnSendsNoSwitch() {
        SettingSensorActivity activity = sensors();
        SettingTestSupport.tapText(activity.binding.sensorList, "HRM");
        SettingSensorEditActivity editor = Robolectric.buildActivity(SettingSensorEditActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // A visible, checked switch means the sensor's state has been read from the device, which
        // is the moment a spurious switch frame would be sent.
        link.pumpUntil("switch shown on", () -> editor.binding.statusItem.toggleButton.getVisibility() == View.VISIBLE
                && editor.binding.statusItem.toggleButton.isChecked());
        // Leaves time for any frame the editor might send after showing the state.
        link.settle(2000);
        for (byte[] frame : bike.getSettingFrames()) {
            // a sensor set frame [44, 1, serial, sensor type, operation, ...]; operation 9 switches it
            assertFalse((frame[0] & 0xFF) == 44 && frame[1] == 1 && frame.length > 4 && frame[4] == 9);
        }
    }

    @Test
    public void aSensorFoundByAScanIsAdded() {
        SettingSensorActivity activity = sensors();
        RecyclerView list = activity.binding.sensorList;
        SettingTestSupport.tapText(list, i18N.get("AddSensor"));
        // The types screen is started for a result, so its intent comes from the for-result list.
        ShadowActivity.IntentForResult toTypes = shadowOf(activity).getNextStartedActivityForResult();
        ActivityController<SettingSensorAddActivity> typesScreen = Robolectric.buildActivity(SettingSensorAddActivity.class, toTypes.intent).setup();
        SettingSensorAddActivity types = typesScreen.get();
        // the device names the sensor types it supports
        link.pumpUntil("types listed", () -> {
            SettingTestSupport.layout(types.binding.sensorTypeList);
            return SettingTestSupport.findText(types.binding.sensorTypeList, i18N.get("BikeSpeed")) != null;
        });
        SettingTestSupport.tapText(types.binding.sensorTypeList, i18N.get("BikeSpeed"));
        ShadowActivity.IntentForResult toScan = shadowOf(types).getNextStartedActivityForResult();
        ActivityController<SettingSensorAddTypeActivity> scanScreen = Robolectric.buildActivity(SettingSensorAddTypeActivity.class, toScan.intent).setup();
        SettingSensorAddTypeActivity scan = scanScreen.get();
        // the scan lists the speed sensor in range of the device
        link.pumpUntil("found by the scan", () -> {
            link.settle(2000);
            SettingTestSupport.layout(scan.binding.sensorList);
            return SettingTestSupport.findText(scan.binding.sensorList, "ANT+ 23456") != null;
        });
        SettingTestSupport.tapText(scan.binding.sensorList, "ANT+ 23456");
        SettingTestSupport.tapConfirm(SettingTestSupport.confirmDialog());
        link.pumpUntil("added", () -> scan.isFinishing());
        // The scan screen's result code and intent go back to the types screen, which is then
        // expected to finish as well.
        shadowOf(types).receiveResult(toScan.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertTrue(types.isFinishing());
        // Both screens are destroyed so they stop listening before the list is polled.
        scanScreen.pause().stop().destroy();
        typesScreen.pause().stop().destroy();
        // The sensor list already open updates itself with the added sensor once the device
        // reports it.
        link.pumpUntil("listed", () -> {
            link.settle(5000);
            SettingTestSupport.layout(list);
            return SettingTestSupport.findText(list, "ANT+ 23456") != null;
        });
    }
}
