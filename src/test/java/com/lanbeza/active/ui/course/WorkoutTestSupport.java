package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.api.account.vo.AccountZoneVo;
import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.ProfileUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Shared steps of the workout screen tests: views, dialogs, waiting, and the rider's files on the server. */
final class WorkoutTestSupport {
    private WorkoutTestSupport() {
    }

    /** The profile CourseActivity loads for the workout screens (zones for the bar colours). */
    static void riderProfile() {
        AccountUserProfile profile = new AccountUserProfile();
        AccountZoneVo zones = new AccountZoneVo();
        zones.setFtp(new ArrayList<>(AccountUserProfile.DEFAULT_FTP_LIST));
        zones.setMhr(new ArrayList<>(AccountUserProfile.DEFAULT_MHR_LIST));
        zones.setLthr(new ArrayList<>(AccountUserProfile.DEFAULT_LTHR_LIST));
        profile.setZones(zones);
        App.accountUserProfile = profile;
    }

    /** The device link of the test, when it has a connected device. */
    static com.lanbeza.active.service.DeviceLinkTestSupport link;
    static devicesim.SimulatedBikeComputer bike;

    static void pumpUntil(String what, BooleanSupplier done) {
        if (link != null) {
            link.pumpUntil(what, done);
            return;
        }
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                break;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /** The first view of type (showing text, when given) in the tree under view. */
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || (view instanceof TextView && text.equals(((TextView) view).getText().toString())))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static <T extends View> List<T> findAll(View view, Class<T> type, List<T> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
        return out;
    }

    /** Lays a list out so all its rows are bound (tall enough for every row). */
    static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }

    /** The dialog of type shown last and still showing, or null. */
    static <T extends Dialog> T shownDialog(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        return null;
    }

    /** Clicks the last view showing text (a dialog's button rather than its title). */
    static void clickText(View root, String text) {
        TextView view = null;
        for (TextView t : findAll(root, TextView.class, new ArrayList<>())) {
            if (text.equals(t.getText().toString())) {
                view = t;
            }
        }
        assertTrue("no view showing " + text, view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the way Android would start the intent. */
    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // BaseActivity's crash handler ends the process; a test reports the crash instead
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.err.println("uncaught in " + thread.getName());
            e.printStackTrace();
        });
        return controller;
    }

    /**
     * The simulated bike computer, paired and connected through the app's device link (model
     * from uuid: 2101 takes workout JSON and plans).
     */
    static void connectedDevice(String uuid) {
        link = new com.lanbeza.active.service.DeviceLinkTestSupport();
        bike = devicesim.SimulatedRadio.bikeComputer();
        bike.setUuid(uuid);
        com.lanbeza.active.repo.BleRepoImpl repo = new com.lanbeza.active.repo.BleRepoImpl();
        com.lanbeza.active.repo.setting.DeviceRepository.getInstance().insert(new com.lanbeza.active.db.setting.entity.DeviceManagerEntity(
                bike.getAddress(), bike.getName(), bike.getUuid(), bike.getFirmware(), Integer.toHexString(bike.getCapability()), true, false, true, true));
        link.pumpUntil("device stored", () -> com.lanbeza.active.service.DeviceLinkTestSupport.offMainThread(
                () -> com.lanbeza.active.repo.setting.DeviceRepository.getInstance().loadDeviceIsChoice()) != null);
        repo.checkHasDeviceConnect(new com.lanbeza.active.db.setting.entity.DeviceManagerEntity(bike.getAddress(), bike.getName()), false);
        link.pumpUntil("device link set up", () -> com.lanbeza.active.service.BleService.mbDevExist && link.settingReturn(71, "ack") != null);
        repo.runConnectTask();
        link.pumpUntil("connected flag stored", () -> com.lanbeza.active.service.DeviceLinkTestSupport.offMainThread(
                () -> com.lanbeza.active.repo.setting.DeviceRepository.getInstance().isDeviceAlreadyConnectedSync()));
    }

    static void connectedDevice() {
        connectedDevice("2101A0017C3B5F1");
    }

    static void closeDevice() {
        if (link != null) {
            link.close();
            link = null;
        }
    }

    /** What the device received by upload content type (9 workout FIT, 15 workout JSON). */
    static List<byte[]> deviceUploads(int type) {
        return bike.getUploads(type);
    }

    /** The workout start/end notices (set.workout.send_end, command 70) the device received. */
    static List<byte[]> deviceSendEnds() {
        List<byte[]> out = new ArrayList<>();
        for (byte[] frame : bike.getSettingFrames()) {
            // command 70, kind 1 (a set): [70, 1, transferState, 0]
            if (frame.length > 2 && (frame[0] & 0xff) == 70 && frame[1] == 1) {
                out.add(frame);
            }
        }
        return out;
    }

    /** The rider's workouts as the server lists them. */
    static JSONArray serverWorkouts() throws Exception {
        String userId = ProfileUtil.getInstance().getPrefString("userId");
        String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");
        String body = ApiService.getInstance().getPlanTripWorkoutApi().getPlanTripWorkoutList(userId, token).execute().body().string();
        return new JSONObject(body).getJSONArray("workout");
    }
}
