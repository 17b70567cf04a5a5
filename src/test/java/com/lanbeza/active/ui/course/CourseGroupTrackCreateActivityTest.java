package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.lanbeza.active.api.NetTestSupport;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CourseGroupTrackCreateActivityTest {
    @Before
    public void setUp() {
        NetTestSupport.server();
    }

    @Test
    public void aGroupRideIsCreatedWithItsRouteAndItsCodeKept() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        CourseGroupTrackCreateActivity activity = Robolectric.buildActivity(CourseGroupTrackCreateActivity.class).setup().get();
        activity.binding.groupNameEdit.setText("Morning ride");
        Route route = new Route();
        route.name = "Harbour loop";
        route.url = "https://files.example/files/userFiles/r1/original/loop.fit";
        route.altitude = 120;
        route.distanceUnitM = 25000;
        activity.viewModel.groupTrack.route = route;
        activity.binding.routeText.setText(route.name);

        activity.binding.createButton.performClick();
        NetTestSupport.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog created = ShadowAlertDialog.getLatestAlertDialog();
        created.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        String code = ProfileUtil.getInstance().getPrefString("groupRideId");
        assertTrue(!code.isEmpty());
        assertTrue(activity.isFinishing());
        JSONObject info = GroupTestSupport.info(ann, code).getJSONObject("info");
        assertEquals("Morning ride", info.getString("groupName"));
        assertEquals("Harbour loop", info.getString("routeName"));
        assertEquals("files/userFiles/r1/original/loop.fit", info.getString("url"));
        assertEquals(12, info.getInt("duration"));
        assertEquals(ann.userId, info.getString("id"));
    }
}
