package com.lanbeza.active;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.ui.result.ResultTestSupport;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.stub.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): Robolectric creates App from the manifest and launches the manifest's launcher
 * activity, with the stand-in server running, then follows the screens the app itself starts. Each screen is
 * written to target/screens as a PNG plus its visible texts. Screens named in -Dscreens (class names, comma
 * separated, e.g. ui.result.ResultActivity) are opened afterwards the same way. With -Drides the rider is
 * signed in first and the account on the stand-in server holds two rides, an indoor ride and a route. Not part of the test
 * suite: run it with mvn test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    private final File out = new File(System.getProperty("screens.dir", "target/screens"));
    private int shot;

    @Test
    public void start() throws Exception {
        // Android creates the manifest's providers at process start; Robolectric does not, and this one tells the app
        // when it is in the foreground (App.isAppActive).
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.lanbeza.active.lifecycle-process");
        StubServer server = StubServer.start();
        System.out.println("stand-in server: " + server.url());
        out.mkdirs();
        if (Boolean.getBoolean("rides")) {
            riderWithRides();
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(launch);
        for (int i = 0; i < 5 && activity != null; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            activity = open(next);
        }
        for (String name : System.getProperty("screens", "").split(",")) {
            if (name.isBlank()) continue;
            String cls = name.startsWith("com.") ? name : "com.lanbeza.active." + name;
            open(new Intent().setClassName(RuntimeEnvironment.getApplication(), cls));
        }
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        capture(activity);
        return activity;
    }

    /**
     * Runs the main looper until the app's network calls have been quiet for some seconds (at most 60 s), so a
     * screen shows what it loads and the screen it starts is known.
     */
    private static void settle() throws InterruptedException {
        okhttp3.Dispatcher calls = ApiService.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 60000;
        int quiet = 0;
        while (quiet < 30 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A rider who signed in on an earlier start of the app (so the first-start wipe is past), with two rides, an indoor one and
     * a route on the stand-in server, put there the way the app does.
     */
    private static void riderWithRides() throws Exception {
        NetTestSupport.signedInRider();
        ProfileUtil.getInstance().set("userAccountVerified", true);
        ProfileUtil.getInstance().set("Native App", "true");
        long day = 86400;
        long start = System.currentTimeMillis() / 1000 / day * day - day + 8 * 3600;
        ResultTestSupport.uploadRide(start - day, 3600, "Morning ride");
        ResultTestSupport.uploadRide(start, 5400, "Hill ride");
        ResultTestSupport.uploadRide(start + 4 * 3600, 2700, "Trainer ride", Double.NaN);
        JSONArray points = new JSONArray();
        for (int i = 0; i <= 40; i++) {
            points.put(new JSONObject().put("position_lat", 25.03 + i * 0.0009).put("position_long", 121.56 + i * i * 0.00003)
                    .put("altitude", 20 + i));
        }
        JSONObject route = new JSONObject().put("version", new JSONObject().put("major", 0).put("minor", 1))
                .put("points", points).put("steps", new JSONArray()).put("distance", 4200.0).put("gain", 40.0).put("loss", 0.0);
        PlanTripRepository routes = new PlanTripRepository();
        routes.encodePlanTripToFit(route, "Riverside.fit");
        routes.uploadToServer("Riverside.fit", new JSONObject().put("ver", 1).put("updateAt", System.currentTimeMillis())
                .put("distance", 4200.0).put("altGain", 40.0), PlanTripUtil.PROVIDER_NEW_BRYTON_PLAN_TRIP);
        NetTestSupport.await(routes.getIsPlanTripUploadLiveData());
    }

    private void capture(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        String name = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        try (PrintWriter txt = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            texts.forEach(txt::println);
        }
        System.out.println("screen " + name + ": " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
