/*
 * Tests the route detail screen and the planning map that feeds it, against the stub server set up
 * by NetTestSupport. climbRoute builds a decoded route as JSON. PlanTripRepository encodes it to
 * FIT and uploads it, and the first listed route opens the detail screen. Some tests pair a device
 * in DeviceRepository, or connect one through WorkoutTestSupport, and then read the track bytes it
 * receives to check the slope stored per point. Planning tests tap points into
 * CoursePlanRouteActivity with onMapClick and poll until each leg comes back from the router.
 */
package com.lanbeza.active.ui.course;

import static com.lanbeza.active.ui.course.WorkoutTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.i18N;
import com.mapbox.mapboxsdk.geometry.LatLng;
import org.robolectric.shadows.ShadowDialog;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.ui.course.adapter.RouteClimbAdapter;
import com.lanbeza.active.ui.course.adapter.RouteTurnAdapter;
import com.lanbeza.active.vm.base.Route;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** A route's detail screen: its distance, its turns and its climbs; a route just planned opens in it. */
@RunWith(RobolectricTestRunner.class)
public class CourseRouteDetailActivityTest {

    /**
     * 41 points 50 m apart heading north: flat for 500 m, then 1000 m rising 80 m, then flat; a
     * right turn at the foot of the climb, a left one (code -2) at the top, and a peak at the top.
     */
    private static JSONObject climbRoute() throws Exception {
        // Altitude by point index: 100 m up to index 10, then 4 m more per point to 180 m at index
        // 30, then flat. For example, index 20 gives 100 + 10 × 4 = 140 m. A rise of 4 m over a 50
        // m step is an 8 % grade.
        JSONArray points = new JSONArray();
        for (int i = 0; i <= 40; i++) {
            double altitude = i <= 10 ? 100 : i <= 30 ? 100 + (i - 10) * 4 : 180;
            // Each latitude step of 0.00044966 degrees is the 50 m spacing, and the fixed
            // longitude keeps the heading north.
            points.put(new JSONObject().put("position_lat", 25.0 + i * 0.00044966).put("position_long", 121.5)
                    .put("altitude", altitude));
        }
        // Each step names a point index, a code, a distance and a text. The tests expect the
        // code-100 "Summit" step to become a route point rather than a turn, and its 1000.0
        // distance to show as 1 in the turn list.
        JSONArray steps = new JSONArray()
                .put(new JSONArray().put(10).put(2).put(1000.0).put(0).put("Turn right"))
                .put(new JSONArray().put(30).put(100).put(1500.0).put(0).put("Summit"))
                .put(new JSONArray().put(30).put(-2).put(500.0).put(0).put("Turn left"));
        // The totals match the points: 40 gaps of 50 m give 2000 m, and 180 − 100 gives the 80 m
        // gain, with no loss.
        return new JSONObject().put("version", new JSONObject().put("major", 0).put("minor", 1))
                .put("points", points).put("steps", steps).put("distance", 2000.0).put("gain", 80.0).put("loss", 0.0);
    }

    /**
     * Allows 1000 passes, about 10 s, since climb detection runs after the screen opens.
     */
    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void theDetailShowsTheRoutesDistanceTurnsPointsAndClimbs() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A paired bike computer that finds climbs (model 2103).
        Executors.newSingleThreadExecutor().submit(() -> DeviceRepository.getInstance().insert(new DeviceManagerEntity(
                "AA:BB:CC:DD:EE:01", "Rider 420", "2103000001", "1.0.0", "", true, false, false, false))).get();
        // The device is inserted on its own thread, and get() waits for the row, so the detail
        // screen sees a climb-finding model when it opens.
        PlanTripRepository repository = new PlanTripRepository();
        repository.encodePlanTripToFit(climbRoute(), "Climb.fit");
        repository.uploadToServer("Climb.fit", new JSONObject().put("ver", 1).put("updateAt", 1700000000000L)
                .put("distance", 2000.0).put("altGain", 80.0), "bryton");
        assertTrue(NetTestSupport.await(repository.getIsPlanTripUploadLiveData()));
        repository.getPlanTripList();
        // The route comes back from the server's list, the same way the routes screen would pass
        // it.
        Route route = NetTestSupport.await(repository.getRouteListResultLiveData()).get(0);

        Intent intent = CourseRouteDetailActivity.createIntent(app, route);
        CourseRouteDetailActivity activity = Robolectric.buildActivity(CourseRouteDetailActivity.class, intent).setup().get();
        // Climbs are filled in after the screen opens, so the test waits until the adapter holds
        // exactly one.
        pumpUntil(() -> activity.binding.climbsList.getAdapter() != null
                && ((RouteClimbAdapter) activity.binding.climbsList.getAdapter()).getAllRouteClimbs().size() == 1);

        // Here the detail's route distance is in metres, 2000 for this route.
        assertEquals(2000f, activity.viewModel.route.distance, 1f);
        RouteTurnAdapter turns = (RouteTurnAdapter) activity.binding.turnsList.getAdapter();
        // Three steps give two turns because the "Summit" step is not listed as a turn.
        assertEquals(2, turns.getItemCount());
        assertEquals("Turn right", turns.getItem(0).instruction);
        assertEquals(1f, turns.getItem(0).distance, 0.001f);
        assertEquals("Turn left", turns.getItem(1).instruction);
        // The left turn keeps its code -2 in the decoded steps at index 2, the order climbRoute
        // gave it.
        assertEquals(-2, activity.viewModel.decodeObj.getJSONArray("steps").getJSONArray(2).getInt(1));
        assertEquals(1, activity.viewModel.routePoints.size());
        assertEquals("Summit", activity.viewModel.routePoints.get(0).name);
        RouteClimbAdapter climbs = (RouteClimbAdapter) activity.binding.climbsList.getAdapter();
        // The found climb's altitude matches the 80 m the points rise, from 100 to 180 m.
        assertEquals(80f, climbs.getAltitude(), 0.5f);
        assertEquals(1.5f, climbs.getDistance(), 0.01f);
    }

    /** The route of climbRoute() with a 4 % grade at its 6th point, on the server; the detail opened on it. */
    private static CourseRouteDetailActivity openGradedRoute() throws Exception {
        JSONObject fit = climbRoute();
        // Point 5 lies on the flat first part, so a 4 % grade there can only come from this field
        // and not from the altitudes.
        fit.getJSONArray("points").getJSONObject(5).put("grade", 4.0);
        PlanTripRepository repository = new PlanTripRepository();
        repository.encodePlanTripToFit(fit, "Graded.fit");
        repository.uploadToServer("Graded.fit", new JSONObject().put("ver", 1).put("updateAt", 1700000000000L)
                .put("distance", 2000.0).put("altGain", 80.0), "bryton");
        assertTrue(NetTestSupport.await(repository.getIsPlanTripUploadLiveData()));
        repository.getPlanTripList();
        Route route = NetTestSupport.await(repository.getRouteListResultLiveData()).get(0);
        CourseRouteDetailActivity activity = WorkoutTestSupport.start(CourseRouteDetailActivity.class,
                CourseRouteDetailActivity.createIntent(RuntimeEnvironment.getApplication(), route)).get();
        // The test waits until the screen has decoded the route's points, since later steps read
        // decodeObj.
        WorkoutTestSupport.pumpUntil("decoded", () -> activity.viewModel.decodeObj.has("points"));
        return activity;
    }

    /** Send to Device from the menu; the device track the device then holds. */
    private static byte[] sendToDevice(CourseRouteDetailActivity activity) {
        // Remembers how many uploads were already recorded, so the one this send adds is at that
        // index.
        int sent = WorkoutTestSupport.deviceUploads(23).size();
        // The first menu item opens a dialog whose "Send to Device" entry starts the upload.
        CourseWorkoutActivityTest.menu(activity, 0).performClick();
        WorkoutTestSupport.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), App.get("Send to Device"));
        WorkoutTestSupport.pumpUntil("the device track", () -> WorkoutTestSupport.deviceUploads(23).size() > sent);
        return WorkoutTestSupport.deviceUploads(23).get(sent);
    }

    /** The slope of a point of a device track: after the header, the name, the bounds and the count. */
    private static int slope(byte[] track, int index) {
        // Little-endian offset: 10 header bytes, 6 for "Graded", 16 for bounds, 4 for the count,
        // then 16 bytes per point, with the slope at byte 12 of each point. For example, index 5
        // gives 36 + 80 + 12 = 128, and index 20 gives 36 + 320 + 12 = 368.
        return java.nio.ByteBuffer.wrap(track).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                .getInt(10 + "Graded".length() + 16 + 4 + index * 16 + 12);
    }

    @Test
    public void aRouteSentTwiceReachesTheDeviceAlike() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        WorkoutTestSupport.connectedDevice("2007A0017C3B5F1");
        // The device is closed in finally so a failed assertion does not leave it connected for
        // the next test.
        try {
            CourseRouteDetailActivity activity = openGradedRoute();
            byte[] first = sendToDevice(activity);
            // a model without climb pro: the route goes as decoded, with its grades
            assertEquals(4, slope(first, 5));
            // The second send must match the first byte for byte. Afterwards point 20 still reads
            // 25.0 + 20 × 0.00044966 = 25.0089932 degrees, so sending did not alter the decoded
            // route.
            org.junit.Assert.assertArrayEquals(first, sendToDevice(activity));
            // the route kept as decoded, in degrees
            assertEquals(25.0 + 20 * 0.00044966, activity.viewModel.decodeObj.getJSONArray("points")
                    .getJSONObject(20).getDouble("position_lat"), 1e-6);
        } finally {
            WorkoutTestSupport.closeDevice();
        }
    }

    @Test
    public void theClimbGradesOfARouteSentStayInPercent() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        WorkoutTestSupport.connectedDevice("2103A0017C3B5F1");
        try {
            CourseRouteDetailActivity activity = openGradedRoute();
            // 4 m in 50 m on the climb, sent and kept in percent
            assertEquals(8, slope(sendToDevice(activity), 20));
            // Point 20 sits mid-climb, 4 m above point 19 over 50 m, so 8 is both the slope sent
            // and the grade written back into the decoded route.
            assertEquals(8.0, activity.viewModel.decodeObj.getJSONArray("points").getJSONObject(20).getDouble("grade"), 0.01);
        } finally {
            WorkoutTestSupport.closeDevice();
        }
    }

    @Test
    public void aClimbAddedInsideAnotherLeavesTheLongerOne() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        // Pairs a climb-finding model before the screen opens, and get() waits until the row is
        // written.
        Executors.newSingleThreadExecutor().submit(() -> DeviceRepository.getInstance().insert(new DeviceManagerEntity(
                "AA:BB:CC:DD:EE:01", "Rider 420", "2103000001", "1.0.0", "", true, false, false, false))).get();
        CourseRouteDetailActivity activity = openGradedRoute();
        pumpUntil(() -> activity.binding.climbsList.getAdapter() != null
                && ((RouteClimbAdapter) activity.binding.climbsList.getAdapter()).getAllRouteClimbs().size() == 1);
        RouteClimbAdapter climbs = (RouteClimbAdapter) activity.binding.climbsList.getAdapter();
        // The distance of the climb that was found, compared after the add below.
        float distance = climbs.getDistance();

        // Add, and the climb offered (the middle third of the route) taken
        WorkoutTestSupport.layout(activity.binding.climbsList);
        ((View) find(activity.binding.climbsList, TextView.class, i18N.get("B_Add")).getParent()).performClick();
        // Runs the click's posted work so the add dialog is showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WorkoutTestSupport.clickText(WorkoutTestSupport.shownDialog(com.lanbeza.active.ui.course.dialog.AddRouteClimbDialog.class)
                .getWindow().getDecorView(), i18N.get("B_Add"));
        // The offered climb lies inside the one already found, so the list still holds one climb
        // with the same distance.
        assertEquals(1, climbs.getAllRouteClimbs().size());
        assertEquals(distance, climbs.getDistance(), 0.001f);
    }

    /**
     * Grants location and idles once after creation, so the map is ready for onMapClick.
     */
    private static CoursePlanRouteActivity planningMap() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CoursePlanRouteActivity plan = Robolectric.buildActivity(CoursePlanRouteActivity.class,
                CoursePlanRouteActivity.createIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return plan;
    }

    @Test
    public void anotherRouteTypeRoutesTheLegAgain() throws Exception {
        // Two taps make one leg, first routed in "road" mode.
        CoursePlanRouteActivity plan = planningMap();
        plan.onMapClick(new LatLng(25.0, 121.5));
        plan.onMapClick(new LatLng(25.01, 121.5));
        pumpUntil(() -> plan.viewModel.turnByTurnList.size() == 1);
        assertEquals("road", plan.viewModel.turnByTurnList.get(0).getJSONObject("version").getString("mode"));

        // Car picked from the route types: the leg is routed again for a car, in its place.
        plan.binding.typeIcon.performClick();
        // Picks the localized "Driving" entry from the route-type dialog.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, i18N.get("Driving")).performClick();
        // The list staying at one leg while its mode turns to "car" shows the leg was replaced in
        // place rather than added.
        pumpUntil(() -> plan.viewModel.turnByTurnList.size() == 1
                && "car".equals(plan.viewModel.turnByTurnList.get(0).optJSONObject("version").optString("mode")));
        // 0.01 degrees of latitude is about 1112 m (at about 111.2 km per degree), hence the
        // expected length with 5 m of slack.
        assertEquals(2, plan.viewModel.markerPointList.size());
        assertEquals(1112, plan.viewModel.totalDistance, 5);
        plan.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPointNoWayLeadsToLeavesTheMapTappable() throws Exception {
        CoursePlanRouteActivity plan = planningMap();
        plan.onMapClick(new LatLng(25.0, 121.5));
        // A point over 500 km away: the router finds no way there, and says so.
        plan.onMapClick(new LatLng(35.0, 121.5));
        // 10 degrees north is about 1112 km, so the router returns no way and a dialog is shown.
        // The test waits until that dialog is showing.
        pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // The next tap is taken, and routed from the first point.
        assertTrue(plan.onMapClick(new LatLng(25.01, 121.5)));
        // The tap after the failed one is accepted and routed from the first point. The two
        // markers show the unreachable point was not kept.
        pumpUntil(() -> plan.viewModel.turnByTurnList.size() == 1);
        assertEquals(2, plan.viewModel.markerPointList.size());
        assertEquals(1112, plan.viewModel.totalDistance, 5);
        plan.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRoutePlannedOnTheMapOpensInItsDetail() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        // Three taps on the planning map give two legs; the route is saved under a name.
        CoursePlanRouteActivity plan = Robolectric.buildActivity(CoursePlanRouteActivity.class,
                CoursePlanRouteActivity.createIntent(app)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        plan.onMapClick(new LatLng(25.0, 121.5));
        plan.onMapClick(new LatLng(25.01, 121.5));
        // Each leg is waited for before the next tap, so the second leg starts from the second
        // point.
        pumpUntil(() -> plan.viewModel.turnByTurnList.size() == 1);
        plan.onMapClick(new LatLng(25.01, 121.51));
        pumpUntil(() -> plan.viewModel.turnByTurnList.size() == 2);
        ((LinearLayout) plan.findViewById(R.id.menu_layout)).getChildAt(0).performClick();
        // The first menu item opens the name dialog, and confirming it uploads the route.
        Dialog input = ShadowDialog.getLatestDialog();
        find(input.getWindow().getDecorView(), EditText.class, null).setText("Loop");
        find(input.getWindow().getDecorView(), TextView.class, i18N.get("B_Confirm")).performClick();
        // Waits until the upload LiveData reports true before reading the list from the server.
        pumpUntil(() -> Boolean.TRUE.equals(plan.viewModel.getIsPlanTripUploadLiveData().getValue()));
        PlanTripRepository repository = new PlanTripRepository();
        repository.getPlanTripList();
        Route route = NetTestSupport.await(repository.getRouteListResultLiveData()).get(0);
        // both legs' length (1112 m north, 1008 m east) shown and saved, from the first tap
        assertEquals(2120, plan.viewModel.totalDistance, 5);
        // 1112 m north plus about 1008 m east (0.01 degrees of longitude × cos 25°) gives 2120 m.
        // The saved distance matches, and the start is the first tap's 25.0N.
        assertEquals(2120, route.distanceUnitM, 5);
        assertEquals(25.0, route.startLat, 1e-4);
        plan.finish();
        shadowOf(Looper.getMainLooper()).idle();

        // The detail shows the route saved, not the planning screen's last leg.
        CourseRouteDetailActivity detail = Robolectric.buildActivity(CourseRouteDetailActivity.class,
                CourseRouteDetailActivity.createIntent(app, route)).setup().get();
        // The detail is opened from the saved route and waits until its points are decoded.
        pumpUntil(() -> detail.viewModel.decodeObj.has("points"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Loop", route.name);
        // The listed route's distance is in kilometres and the detail's in metres, so 2.12 becomes
        // 2120.
        assertEquals(route.distance * 1000, detail.viewModel.route.distance, 5f);
        // More than two points shows the whole saved route was decoded.
        assertTrue(detail.viewModel.decodeObj.getJSONArray("points").length() > 2);
        detail.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
