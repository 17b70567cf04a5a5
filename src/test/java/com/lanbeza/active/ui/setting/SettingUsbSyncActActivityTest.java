package com.lanbeza.active.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.github.mjdev.libaums.fs.UsbFile;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.ui.result.ResultActivity;
import com.lanbeza.active.ui.result.adapter.ResultAdapter;
import com.lanbeza.active.utils.ActivityFileUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.base.Device;
import com.lanbeza.active.vm.setting.SettingUsbSyncActViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import devicesim.RideFitFactory;

/**
 * Ride sync over a USB cable. No USB device exists on this machine: the screen is followed to the
 * point where it looks for the device (none attached, or a device that is not the bike computer)
 * and shows why it stops; the copy itself needs a real mass-storage device (libaums). What the
 * screen does with a copied ride is followed from the copied file on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingUsbSyncActActivityTest {

    private SettingUsbSyncActActivity open() {
        SettingTestSupport.resetConfirmDialog();
        Device device = new Device();
        device.deviceName = "Rider 750";
        device.uuid = "2205ABCD";
        return Robolectric.buildActivity(SettingUsbSyncActActivity.class,
                SettingUsbSyncActActivity.createIntent(RuntimeEnvironment.getApplication(), device, 1)).setup().get();
    }

    private static String shownMessage() {
        ConfirmDialog dialog = SettingTestSupport.confirmDialog();
        assertNotNull(dialog);
        android.view.View text = SettingTestSupport.findText(dialog.getWindow().getDecorView(), i18N.get("UsbUpdateError_7"));
        return text != null ? i18N.get("UsbUpdateError_7")
                : SettingTestSupport.findText(dialog.getWindow().getDecorView(), i18N.get("UsbUpdateError_10")) != null ? i18N.get("UsbUpdateError_10") : "";
    }

    @Test
    public void withoutACableTheSyncSaysSo() {
        SettingUsbSyncActActivity activity = open();
        activity.binding.cableConnectionButton.performClick();
        assertEquals(i18N.get("UsbUpdateError_7"), shownMessage());
    }

    @Test
    public void aUsbDeviceThatIsNotTheBikeComputerIsRefused() {
        UsbDevice stick = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(stick, "mName", "/dev/bus/usb/001/002");
        ReflectionHelpers.setField(stick, "mVendorId", 0x0781);
        ReflectionHelpers.setField(stick, "mProductId", 0x5567);
        ReflectionHelpers.setField(stick, "mInterfaces", new UsbInterface[0]);
        UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(usb).addOrUpdateUsbDevice(stick, true);

        SettingUsbSyncActActivity activity = open();
        activity.binding.cableConnectionButton.performClick();
        assertEquals(i18N.get("UsbUpdateError_10"), shownMessage());
    }

    /** A ride the screen copied from the device goes on to the account as a synced ride does, and shows on the Result tab. */
    @Test
    public void aRideCopiedOverUsbReachesTheResultTab() throws Exception {
        DeviceLinkTestSupport link = new DeviceLinkTestSupport();
        try {
            NetTestSupport.server();
            String rider = NetTestSupport.signedInRider();
            ResultActivity result = SettingSyncTest.openResultTab(link);
            SettingUsbSyncActActivity activity = open();
            // what the screen does with each ride it copies from the device
            long start = 1711000000L;
            File copied = new File(ActivityFileUtil.getUsbSyncSaveFolder(activity, rider), start + ".fit");
            copied.getParentFile().mkdirs();
            Files.write(copied.toPath(), RideFitFactory.ride(start, 3600, 600, 48.2, 16.37, 3));
            activity.viewModel.addFileIdToDb(start + ".FIT");
            ResultAdapter rides = (ResultAdapter) result.binding.resultList.getAdapter();
            link.pumpUntil("ride on the Result tab", () -> SettingSyncTest.position(rides, start - 3600) >= 0);
        } finally {
            link.close();
        }
    }

    private static UsbFile file(String name) {
        return (UsbFile) Proxy.newProxyInstance(UsbFile.class.getClassLoader(), new Class[]{UsbFile.class},
                (proxy, method, args) -> "getName".equals(method.getName()) ? name : null);
    }

    @Test
    public void ridesCopiedBeforeAreNotCopiedAgain() {
        ProfileUtil.getInstance().set("userId", "rider7");
        SettingUsbSyncActViewModel vm = new SettingUsbSyncActViewModel();
        List<UsbFile> onDevice = Arrays.asList(file("2301.FIT"), file("2302.fit"), file("2303.fit"));
        vm.addFileIdToDb("2302.fit");
        List<UsbFile> left = vm.filterAlreadyReceiveFit(onDevice);
        assertEquals(2, left.size());
        assertEquals("2301.FIT", left.get(0).getName());
        // another rider has copied nothing yet
        ProfileUtil.getInstance().set("userId", "rider8");
        assertEquals(3, vm.filterAlreadyReceiveFit(onDevice).size());
    }
}
