package com.lanbeza.active.ui.result;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.fit.SampleRideFit;
import com.lanbeza.active.utils.ProfileUtil;

import org.json.JSONObject;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;
import okhttp3.ResponseBody;

/** Rides of made-up FIT files put on the stand-in server the way a sync does, and waiting for the screens. */
public final class ResultTestSupport {
    private ResultTestSupport() {
    }

    /**
     * FileProvider keeps the files folder of the first test that shared a file; each Robolectric
     * test has its own folder, so the cache is emptied before sharing.
     */
    static void clearFileProviderCache() throws Exception {
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    /** A signed-in rider (past the tutorial) whose rides this phone has not stored yet. */
    public static void signedInWithNoRidesStored() throws Exception {
        com.lanbeza.active.api.NetTestSupport.server();
        // a list load an earlier sync left on its way would store that rider's rides after the clearing below
        com.lanbeza.active.api.NetTestSupport.quiet();
        com.lanbeza.active.api.NetTestSupport.signedInRider();
        ProfileUtil.getInstance().set("app_first_in_need_show_tutorial", false);
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(
                new com.lanbeza.active.repo.result.ActivityRepository()::deleteActivityAllData).get();
    }

    /** Uploads a made-up ride; returns the server's activity id. */
    public static String uploadRide(long startSeconds, int durationSeconds, String name) throws Exception {
        return uploadRide(startSeconds, durationSeconds, name, 25.03);
    }

    /** The same from latitude lat; NaN gives an indoor ride, without positions. */
    public static String uploadRide(long startSeconds, int durationSeconds, String name, double lat) throws Exception {
        byte[] fit = SampleRideFit.create(startSeconds, durationSeconds, lat, 121.56);
        MultipartBody.Part part = MultipartBody.Part.createFormData("fit", startSeconds + ".fit",
                RequestBody.create(MediaType.parse("application/octet-stream"), fit));
        Map<String, RequestBody> options = new HashMap<>();
        options.put("name", RequestBody.create(MediaType.parse("text/plain"), name));
        options.put("localStartTime", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(startSeconds)));
        Response<ResponseBody> response = ApiService.getInstance().getBrytonActivityApi().uploadActivity(
                ProfileUtil.getInstance().getPrefString("userId"),
                ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken"), part, options).execute();
        return new JSONObject(response.body().string()).getString("fileid");
    }

    /** The first view of a type (with the text, when given) under view. */
    static <T extends android.view.View> T find(android.view.View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || (view instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) view).getText().toString())))) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the text in the dialog shown last. */
    static void clickInLatestDialog(String text) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView view = find(dialog.getWindow().getDecorView(), android.widget.TextView.class, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in the dialog");
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the action bar icon at index (in the order the screen added them). */
    static void clickMenu(android.app.Activity activity, int index) {
        android.view.ViewGroup menu = activity.findViewById(com.lanbeza.active.R.id.menu_layout);
        menu.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its delayed messages) until the condition holds or 20 s pass. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 20000);
    }

    static boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
