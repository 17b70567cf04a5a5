package com.lanbeza.active.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** The device's sensors from the settings: listed, added by ID, renamed and removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingSensorTest {
    private DeviceLinkTestSupport link;
    private SimulatedBikeComputer bike;

    @Before
    public void setUp() {
        SettingTestSupport.resetConfirmDialog();
        link = new DeviceLinkTestSupport();
        bike = SimulatedRadio.bikeComputer();
        link.connectChosen(bike);
    }

    @After
    public void tearDown() {
        link.close();
    }

    private SettingSensorActivity sensors() {
        SettingSensorActivity activity = Robolectric.buildActivity(SettingSensorActivity.class).setup().get();
        RecyclerView list = activity.binding.sensorList;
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
        SettingTestSupport.tapText(list, "HRM");
        Intent edit = shadowOf(activity).getNextStartedActivity();
        SettingSensorEditActivity editor = Robolectric.buildActivity(SettingSensorEditActivity.class, edit).setup().get();

        editor.binding.nameItem.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        SettingTestSupport.findEdit(input.getWindow().getDecorView()).setText("Chest strap");
        SettingTestSupport.tapText(input.getWindow().getDecorView(), i18N.get("B_Confirm"));
        link.pumpUntil("renamed on the device", () -> {
            link.settle(5000);
            SettingTestSupport.layout(list);
            return SettingTestSupport.findText(list, "Chest strap") != null;
        });

        editor.binding.removeButton.performClick();
        SettingTestSupport.tapConfirm(SettingTestSupport.confirmDialog());
        link.pumpUntil("removed", () -> editor.isFinishing());
        link.pumpUntil("gone from the list", () -> {
            link.settle(5000);
            SettingTestSupport.layout(list);
            return SettingTestSupport.findText(list, "Chest strap") == null;
        });
    }

    @Test
    public void addASensorByItsId() {
        SettingSensorActivity activity = sensors();
        SettingSensorAddTypeActivity add = Robolectric.buildActivity(SettingSensorAddTypeActivity.class,
                SettingSensorAddTypeActivity.createIntent(activity, new com.lanbeza.active.vm.base.SensorType(0, "Speed"))).setup().get();
        RecyclerView list = add.binding.sensorList;
        SettingTestSupport.layout(list);
        SettingTestSupport.tapText(list, i18N.get("addAntId"));
        EditText id = SettingTestSupport.findEdit(list);
        id.setText("54321");
        id.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        link.pumpUntil("added", () -> add.isFinishing());
        link.pumpUntil("listed", () -> {
            link.settle(5000);
            SettingTestSupport.layout(activity.binding.sensorList);
            return SettingTestSupport.findText(activity.binding.sensorList, "ANT+ 54321") != null;
        });
    }
}
