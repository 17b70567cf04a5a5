/*
 * Exercises the group-ride info screen against the test server: leaving a group, coming back after
 * the local group data is cleared, and drawing the group's route on the map. Each test has riders
 * create or join a group through GroupTestSupport. It then loads that group into BleService's
 * statics and waits for it, because the screen reads the group from there when it starts.
 */
package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.GroupRideTask;
import com.lanbeza.active.service.GroupTestSupport;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;

import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CourseGroupTrackInfoActivityTest {
    @Before
    public void setUp() {
        NetTestSupport.server();
        BleService.cleanData();
        BleService.cleanGroupRideStorageData();
        // Location is granted up front, so the map test finds it already allowed when the screen
        // opens.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    public void aRiderLeavesTheGroupRide() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        String code = GroupTestSupport.createGroup(ann, "Sunday loop", 5, 3, null);
        GroupTestSupport.Rider bo = GroupTestSupport.newRider("Bo");
        GroupTestSupport.join(bo, code);
        Context app = RuntimeEnvironment.getApplication();
        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        NetTestSupport.until(() -> BleService.moGroupRideInfoResponseData != null);

        CourseGroupTrackInfoActivity activity = Robolectric.buildActivity(CourseGroupTrackInfoActivity.class).setup().get();
        assertEquals(code, activity.binding.groupCodeText.getText().toString());
        // Ann and Bo make two members, shown after the localized title.
        assertEquals(i18N.get("member") + "(2)", activity.binding.memberTitle.getText().toString());

        // The menu icon is a private field, so the test reaches it by reflection and clicks it to
        // open its popup.
        Field menu = CourseGroupTrackInfoActivity.class.getDeclaredField("menuMoreIcon");
        menu.setAccessible(true);
        ((ImageView) menu.get(activity)).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // clickText returns whether it found and clicked an entry with that text, here the
        // localized leave label.
        assertTrue(GroupTestSupport.clickText(popup, i18N.get("B_Leave_gt")));

        // Leaving completes asynchronously, and the screen finishing marks the end.
        NetTestSupport.until(activity::isFinishing);
        // The server's operation log, read through Ann, must end with a leave whose payload names
        // Bo.
        JSONArray ops = GroupTestSupport.operations(ann, code);
        assertEquals("leave", ops.getJSONObject(ops.length() - 1).getString("action"));
        assertEquals(bo.userId, ops.getJSONObject(ops.length() - 1).getJSONObject("payload").getString("id"));
        // Locally, the saved group id is emptied and the member map is cleared.
        assertEquals("", ProfileUtil.getInstance().getPrefString("groupRideId"));
        assertTrue(BleService.aryGroupTrackMember.isEmpty());
    }

    @Test
    public void thePageComesBackAfterTheGroupRideIsForgotten() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        String code = GroupTestSupport.createGroup(ann, "Sunday loop", 5, 3, null);
        Context app = RuntimeEnvironment.getApplication();
        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        NetTestSupport.until(() -> BleService.moGroupRideInfoResponseData != null);
        ActivityController<CourseGroupTrackInfoActivity> page = Robolectric.buildActivity(CourseGroupTrackInfoActivity.class).setup();

        // The group ride is forgotten while the page is away (left from another page); it comes
        // back showing what it showed.
        page.pause().stop();
        BleService.cleanGroupRideStorageData();
        // cleanGroupRideStorageData ran while the screen was stopped, yet after restart and resume
        // the screen still shows the group code it had.
        page.restart().resume();
        assertEquals(code, page.get().binding.groupCodeText.getText().toString());
        page.get().finish();
    }

    @Test
    public void theGroupsRouteIsDrawnOnTheMap() throws Exception {
        // The group's route: three points going north, served as its FIT file.
        JSONArray points = new JSONArray();
        // Latitude rises by 0.005 degrees per point, so the first and last points lie 0.01 degrees
        // apart. At about 111.2 km per degree that is about 1112 m, the figure used both as the
        // total distance and as the single step's length.
        for (int i = 0; i < 3; i++) {
            points.put(new JSONObject().put("position_lat", 25.0 + i * 0.005).put("position_long", 121.5).put("altitude", 100));
        }
        JSONObject route = new JSONObject().put("version", new JSONObject().put("major", 0).put("minor", 1))
                .put("points", points).put("steps", new JSONArray().put(new JSONArray().put(0).put(0).put(1112.0).put(0).put("Continue")))
                .put("distance", 1112.0).put("gain", 0.0).put("loss", 0.0);
        Context app = RuntimeEnvironment.getApplication();
        // The route is written as a FIT file into the app's files directory. It is read back from
        // there and served at the path the group is then created with.
        new PlanTripRepository().encodePlanTripToFit(route, "Loop.fit");
        NetTestSupport.server().putFile("routes/Loop.fit", Files.readAllBytes(new File(app.getFilesDir(), "Loop.fit").toPath()), "application/octet-stream");
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        String code = GroupTestSupport.createGroup(ann, "Sunday loop", 5, 3, "routes/Loop.fit");
        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        NetTestSupport.until(() -> BleService.moGroupRideInfoResponseData != null);

        // Location allowed already: the page draws the route when it opens.
        CourseGroupTrackInfoActivity activity = Robolectric.buildActivity(CourseGroupTrackInfoActivity.class).setup().get();
        MapboxMap[] map = new MapboxMap[1];
        activity.binding.mapView.getMapAsync(m -> map[0] = m);
        // The route counts as drawn once the map's style holds a source named geojson-source. The
        // wait also covers the map and its style loading asynchronously.
        NetTestSupport.until(() -> map[0] != null && map[0].getStyle() != null && map[0].getStyle().getSource("geojson-source") != null);
        activity.finish();
    }
}
