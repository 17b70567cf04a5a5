package com.lanbeza.active.service;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.lanbeza.active.bleplugin.DeviceInfo;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepoImpl;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.BleUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/**
 * Runs BleService the way Android would for the tests: the intents BleRepoImpl starts it with are
 * handed to one service instance, the main looper runs, and the broadcasts the screens listen for
 * are recorded. The simulated bike computer (devicesim) is the device at the other end.
 */
public class DeviceLinkTestSupport {
    public final Application app = RuntimeEnvironment.getApplication();
    public final ServiceController<BleService> controller;
    public final BleService service;
    public final List<Intent> broadcasts = new ArrayList<>();
    private int startId = 0;

    private final BroadcastReceiver recorder = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };

    public DeviceLinkTestSupport() {
        if (Boolean.getBoolean("devicelink.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        SimulatedRadio.reset();
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{BleService.SERVICE_READ_DEVICE_INFO, BleService.SERVICE_SETTING_COMMAND_RETURN,
                BleService.SERVICE_FILE_LIST, BleService.SERVICE_ACTIVITY_UPLOAD_PROGRESS, BleService.SERVICE_UPLOAD_ACTIVITIES_ALL_SUCCESS,
                BleService.SERVICE_POST_DATA, BleService.SERVICE_DEVICE_CONNECT_OR_DISCONNECT, BleService.SERVICE_DEVICE_BATTERY}) {
            filter.addAction(action);
        }
        ContextCompat.registerReceiver(app, recorder, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        controller = Robolectric.buildService(BleService.class).create();
        service = controller.get();
    }

    public void close() {
        app.unregisterReceiver(recorder);
        controller.destroy();
        BleUtil.getInstance().resetBleUtil();
        BleService.mbDevExist = false;
        BleService.devStartGroupRide = false;
        DeviceInfo.setting = false;
        DeviceInfo.cap = false;
        DeviceInfo.ftp = false;
        DeviceInfo.cmd.clear();
        SimulatedRadio.reset();
    }

    /**
     * Runs started services, broadcasts and the device until done holds. The looper's clock moves
     * on as fast as real time does, so timeouts in the app fire as they would on a phone while
     * worker threads and the network do their part.
     */
    public void pumpUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        long lastAdvance = System.nanoTime();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            if (!step()) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                long now = System.nanoTime();
                long elapsed = Math.max(1, (now - lastAdvance) / 1_000_000);
                lastAdvance = now;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(elapsed, 100)));
            }
        }
    }

    /**
     * Makes bike the one device the app knows (chosen), connects to it and waits for its answer to
     * the first setting command.
     */
    public void connectChosen(SimulatedBikeComputer bike) {
        DeviceManagerEntity entity = new DeviceManagerEntity(bike.getAddress(), bike.getName(), bike.getUuid(), bike.getFirmware(),
                "", true, false, false, false);
        offMainThread(() -> {
            DeviceRepository.getInstance().deleteAllData();
            DeviceRepository.getInstance().insert(entity);
            return null;
        });
        new BleRepoImpl().checkHasDeviceConnect(entity, false);
        pumpUntil("connected", () -> BleService.mbDevExist && settingReturn(71, "ack") != null);
    }

    /** Lets everything pending run, including what is due within the given virtual time. */
    public void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            while (step()) {
                // drain
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        while (step()) {
            // drain
        }
    }

    private boolean step() {
        boolean did = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() != null && BleService.class.getName().equals(next.getComponent().getClassName())) {
                service.onStartCommand(next, 0, ++startId);
                did = true;
            }
        }
        if (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).idle();
            did = true;
        }
        return did;
    }

    /** Runs a database call on a worker thread, as the app does, and waits for it. */
    public static <T> T offMainThread(java.util.concurrent.Callable<T> call) {
        java.util.concurrent.ExecutorService executor = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        } finally {
            executor.shutdown();
        }
    }

    /** The setting answers relayed to the screens, as JSON. */
    public List<JSONObject> settingReturns() {
        List<JSONObject> list = new ArrayList<>();
        for (Intent intent : broadcasts) {
            if (BleService.SERVICE_SETTING_COMMAND_RETURN.equals(intent.getAction())) {
                try {
                    list.add(new JSONObject(intent.getStringExtra(BleService.SERVICE_STRING_EXTRA_DATA)));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return list;
    }

    public JSONObject settingReturn(int cmd, String key) {
        for (JSONObject obj : settingReturns()) {
            if (obj.optInt("cmd", -1) == cmd && (key == null || obj.has(key))) {
                return obj;
            }
        }
        return null;
    }

    public Intent last(String action) {
        for (int i = broadcasts.size() - 1; i >= 0; i--) {
            if (action.equals(broadcasts.get(i).getAction())) {
                return broadcasts.get(i);
            }
        }
        return null;
    }
}
