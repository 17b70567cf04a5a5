/*
 * Drives the group-ride creation flow end to end in Robolectric. The code screen's create button
 * launches the create screen, where a name and a route are filled in before the group is posted to
 * the test server. The test then reads the stored group back as Ann and checks each field. Finally
 * the create screen's result goes to the code screen, which must join the rider to the new group.
 * Both screens use the BleService statics and the saved groupRideId preference, so setUp clears
 * them first.
 */
package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.GroupTestSupport;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.Route;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CourseGroupTrackCreateActivityTest {
    /**
     * Clears the statics and the saved groupRideId before each test, so a group left by an earlier
     * test cannot satisfy the waits or the id read below.
     */
    @Before
    public void setUp() throws Exception {
        NetTestSupport.server();
        NetTestSupport.quiet();
        BleService.cleanData();
        BleService.cleanGroupRideStorageData();
        ProfileUtil.getInstance().putPrefString("groupRideId", "");
    }

    @Test
    public void aNewRiderCreatesAGroupRideAndJoinsIt() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        ActivityController<CourseGroupTrackCodeActivity> codeScreen = Robolectric.buildActivity(CourseGroupTrackCodeActivity.class).setup();
        CourseGroupTrackCodeActivity code = codeScreen.get();
        code.binding.createButton.performClick();
        // The intent the code screen started for a result is reused to build the create screen. It
        // is later handed back with receiveResult, so the code screen can match the result to its
        // own request.
        Intent createIntent = Shadows.shadowOf(code).getNextStartedActivityForResult().intent;
        ActivityController<CourseGroupTrackCreateActivity> createScreen = Robolectric.buildActivity(CourseGroupTrackCreateActivity.class, createIntent).setup();
        CourseGroupTrackCreateActivity activity = createScreen.get();
        activity.binding.groupNameEdit.setText("Morning ride");
        Route route = new Route();
        route.name = "Harbour loop";
        route.url = "https://files.example/files/userFiles/r1/original/loop.fit";
        route.altitude = 120;
        route.distanceUnitM = 25000;
        // The route goes straight into the view model, skipping the route picker, and routeText is
        // set by hand to match it.
        activity.viewModel.groupTrack.route = route;
        activity.binding.routeText.setText(route.name);

        // Remembered so that the wait below ends only when a new dialog, raised by the create
        // request, has replaced it.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        activity.binding.createButton.performClick();
        NetTestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the button posted; after that the screen is
        // finishing with RESULT_OK.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        String groupId = ProfileUtil.getInstance().getPrefString("groupRideId");
        JSONObject info = GroupTestSupport.info(ann, groupId).getJSONObject("info");
        assertEquals("Morning ride", info.getString("groupName"));
        assertEquals("Harbour loop", info.getString("routeName"));
        // Only the path is stored: the scheme and host given in route.url are gone.
        assertEquals("files/userFiles/r1/original/loop.fit", info.getString("url"));
        assertEquals(12, info.getInt("duration"));
        assertEquals(ann.userId, info.getString("id"));
        assertEquals("Ann", info.getString("nickname"));

        // back on the code screen the creator joins the new group ride
        Shadows.shadowOf(code).receiveResult(createIntent, Activity.RESULT_OK, Shadows.shadowOf(activity).getResultIntent());
        // Joining runs asynchronously, so the test waits for the group info the join fetches
        // before it checks the member list.
        NetTestSupport.until(() -> BleService.moGroupRideInfoResponseData != null);
        assertEquals(groupId, BleService.moGroupRideInfoResponseData.getInfo().groupid);
        assertTrue(BleService.aryGroupTrackMember.get(ann.userId).join);
        createScreen.pause().stop().destroy();
        codeScreen.pause().stop().destroy();
    }
}
