package com.lanbeza.active.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.SampleGattAttributes;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepoImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** A firmware part sent to the device reports how much of it has gone out while it is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class FirmwareProgressTest {
    private DeviceLinkTestSupport link;
    private final List<Integer> progress = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progress.add(intent.getIntExtra(BleService.SERVICE_FIRMWARE_UPDATE_PROGRESS_VALUE, -1));
        }
    };

    @After
    public void tearDown() {
        link.app.unregisterReceiver(receiver);
        link.close();
        App.nowFwUpdateFile = null;
    }

    @Test
    public void progressRisesWhileAPartIsSent() throws Exception {
        link = new DeviceLinkTestSupport();
        ContextCompat.registerReceiver(link.app, receiver, new IntentFilter(BleService.SERVICE_FIRMWARE_UPDATE_PROGRESS),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        SimulatedBikeComputer bike = SimulatedRadio.bikeComputer();
        new BleRepoImpl().checkHasDeviceConnect(new DeviceManagerEntity(bike.getAddress(), bike.getName()), false);
        link.pumpUntil("connected", () -> BleService.mbDevExist && link.settingReturn(71, "ack") != null);

        byte[] image = new byte[30000];
        for (int i = 0; i < image.length; i++) {
            image[i] = (byte) (i * 13);
        }
        File part = new File(link.app.getFilesDir(), "os.img");
        Files.write(part.toPath(), image);
        App.nowFwUpdateFile = part;
        link.service.onStartCommand(new Intent(link.app, BleService.class).setAction(BleService.ACTION_POST_FW_UPDATE_DATA)
                .putExtra("com.lanbeza.active.POST_DATA_CONTENT_TYPE", SampleGattAttributes.SEND_FILE_TYPE_FW_OS), 0, 99);
        // each step on the link takes 5 ms, as Bluetooth writes take time on a phone
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (!progress.contains(100) && System.currentTimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(5));
            if (looper.getNextScheduledTaskTime().toMillis() > 0) {
                looper.runOneTask();
            } else {
                Thread.sleep(2);
            }
        }

        assertTrue("part sent: " + progress, progress.contains(100));
        assertArrayEquals(image, bike.getUploads(SampleGattAttributes.SEND_FILE_TYPE_FW_OS).get(0));
        assertEquals(0, (int) progress.get(0));
        assertTrue(progress.toString(), progress.stream().anyMatch(p -> p > 0 && p < 100));
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(progress.toString(), progress.get(i) >= progress.get(i - 1));
        }
    }
}
