/*
 * Tests the routes screen against a stub server that NetTestSupport starts and signs a rider into.
 * Routes reach the server through PlanTripRepository or the stub's admin endpoint. The screen is
 * then built with Robolectric, and pumpUntil runs the main looper until its MyRouteAdapter
 * reflects the server. findText and tapInDialog drive the sort and remove dialogs by their visible
 * text. The Strava test links the account through the stub's authorize page and token exchange
 * before it opens the screen twice.
 */
package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.ui.course.adapter.MyRouteAdapter;
import com.lanbeza.active.utils.AppContextUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.Route;

import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.stub.server.StubServer;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The routes screen lists the rider's routes, sorts them and deletes the ones picked; a linked
 * Strava account's routes join them, and the screen opens again after that sync.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseMyRoutesActivityTest {

    /**
     * Writes a four-byte .fit file named after the route into the app's files directory, then
     * uploads it with metadata. updateAt decides the default list order and distance decides the
     * distance sort.
     */
    private static void upload(String name, double distance, long updateAt) throws Exception {
        Files.write(new File(AppContextUtil.get().getFilesDir(), name + ".fit").toPath(), new byte[]{14, 16, 1, 2});
        JSONObject info = new JSONObject().put("ver", 1).put("updateAt", updateAt).put("distance", distance).put("altGain", 10);
        PlanTripRepository repository = new PlanTripRepository();
        repository.uploadToServer(name, "bryton", null, info);
        // Blocks until the upload LiveData emits, and fails the test unless it reports true.
        assertTrue(NetTestSupport.await(repository.getIsPlanTripUploadLiveData()));
    }

    /**
     * Polls up to 500 times. Each pass runs pending main-looper work, then sleeps 10 ms so
     * background network threads can post results, which gives about 5 s before the test fails.
     * The condition is checked once more after the loop, so a condition met on the last pass still
     * passes.
     */
    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given string
     * exactly, or null when none in the tree matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the entry or button with this text in the dialog on top. */
    private static void tapInDialog(String text) {
        // Uses the most recently created dialog, so the tap that opens it must come just before
        // this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
        // Runs the click's posted work on the main looper so the adapter is updated before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(MyRouteAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Route route : adapter.getItems()) {
            names.add(route.name);
        }
        return names;
    }

    @Test
    public void routesAreListedSortedAndDeleted() throws Exception {
        // The uploads use updateAt 300, 100 and 200 (in the last digits), so the default
        // newest-first order expected below is Coast, Park, Alps.
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        upload("Coast", 42000, 1700000300000L);
        upload("Alps", 88000, 1700000100000L);
        upload("Park", 9000, 1700000200000L);

        CourseMyRoutesActivity activity = Robolectric.buildActivity(CourseMyRoutesActivity.class).setup().get();
        MyRouteAdapter adapter = (MyRouteAdapter) activity.binding.routeList.getAdapter();
        pumpUntil(() -> adapter.getItemCount() == 3);
        assertEquals("[Coast, Park, Alps]", names(adapter).toString());

        LinearLayout menu = activity.findViewById(R.id.menu_layout);
        // The first menu item opens the sort dialog. By distance, Park (9000) comes before Coast
        // (42000), which comes before Alps (88000).
        menu.getChildAt(0).performClick();
        tapInDialog(i18N.get("Distance"));
        assertEquals("[Park, Coast, Alps]", names(adapter).toString());

        // Delete: edit mode, pick Park and Alps, confirm.
        menu.getChildAt(2).performClick();
        assertTrue(adapter.isEdit());
        // Without a measure and layout pass, findViewHolderForAdapterPosition has no holders.
        // After the distance sort, position 0 is Park and position 2 is Alps.
        activity.binding.routeList.measure(0, 0);
        activity.binding.routeList.layout(0, 0, 1080, 4000);
        activity.binding.routeList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.base_layout).performClick();
        activity.binding.routeList.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.base_layout).performClick();
        assertEquals(2, adapter.getSelectedRoutes().size());
        // The same menu item that entered edit mode, tapped again with routes selected, opens the
        // remove confirmation.
        menu.getChildAt(2).performClick();
        tapInDialog(i18N.get("B_remove"));
        // The deletion goes through the server, so the test waits for edit mode to end rather than
        // asserting at once.
        pumpUntil(() -> !adapter.isEdit());
        assertEquals("[Coast]", names(adapter).toString());

        // A fresh repository reads the list from the server, proving the deletion reached it and
        // not only the adapter.
        PlanTripRepository repository = new PlanTripRepository();
        repository.getPlanTripList();
        List<Route> left = NetTestSupport.await(repository.getRouteListResultLiveData());
        assertEquals(1, left.size());
        assertEquals("Coast", left.get(0).name);
    }

    @Test
    public void stravaRoutesJoinTheListAndTheScreenOpensAgain() throws Exception {
        StubServer server = NetTestSupport.server();
        NetTestSupport.signedInRider();
        // The rider's Strava account has a route, and the rider links Strava.
        String gpx = "<gpx><trk><trkseg><trkpt lat=\"25.0\" lon=\"121.5\"><ele>10</ele></trkpt>"
                + "<trkpt lat=\"25.01\" lon=\"121.5\"><ele>30</ele></trkpt></trkseg></trk></gpx>";
        OkHttpClient http = new OkHttpClient();
        // Seeds the stub's Strava account with a two-point GPX route named Riverside through a
        // multipart form post.
        http.newCall(new Request.Builder().url(server.url() + "admin/partner/strava/routes").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("name", "Riverside")
                .addFormDataPart("file", "r.gpx", RequestBody.create(MediaType.parse("application/gpx+xml"), gpx)).build()).build()).execute().close();
        // The authorize URL's path and query are replayed against the stub server. The leading
        // slash is cut because server.url() is joined directly with the path. The returned page
        // carries the authorization code.
        HttpUrl authorize = HttpUrl.get(Connect3rdPartyRepository.getAuthorizeUrl("strava", "lanbeza://oauth"));
        String page = http.newCall(new Request.Builder()
                .url(server.url() + authorize.encodedPath().substring(1) + "?" + authorize.encodedQuery()).build()).execute().body().string();
        // Captures the code value up to the next ampersand or double quote.
        Matcher code = Pattern.compile("code=([^&\"]+)").matcher(page);
        assertTrue(code.find());
        Connect3rdPartyRepository partners = new Connect3rdPartyRepository();
        partners.getTokenByCode("strava", code.group(1));
        // The token exchange must report success before the user info is refreshed.
        assertTrue(NetTestSupport.await(partners.getToken2ServerLiveData()).result());
        LoginRepository login = new LoginRepository();
        // User info is reloaded after linking, and the test waits for it to succeed before any
        // routes screen is opened.
        login.getUserInfo();
        assertTrue(NetTestSupport.await(login.isUserInfoSuccessLiveData()));

        ActivityController<CourseMyRoutesActivity> first = Robolectric.buildActivity(CourseMyRoutesActivity.class).setup();
        MyRouteAdapter adapter = (MyRouteAdapter) first.get().binding.routeList.getAdapter();
        pumpUntil(() -> names(adapter).contains("Riverside"));
        // The first screen is fully destroyed, so the second one below starts from a new activity
        // instance.
        first.pause().stop().destroy();

        ActivityController<CourseMyRoutesActivity> again = Robolectric.buildActivity(CourseMyRoutesActivity.class).setup();
        MyRouteAdapter listed = (MyRouteAdapter) again.get().binding.routeList.getAdapter();
        pumpUntil(() -> names(listed).contains("Riverside"));
        // An extra idle lets any late list updates land. The exact list [Riverside] then fails if
        // the route appears twice or if other routes were added.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Riverside]", names(listed).toString());
        again.pause().stop().destroy();
    }
}
