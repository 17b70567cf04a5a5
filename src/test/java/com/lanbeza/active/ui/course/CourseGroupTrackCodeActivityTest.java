/*
 * Opens the group-ride code screen, types a code and taps join, then checks what the server
 * recorded and what BleService's static group-ride fields hold. setUp starts the test server and
 * clears BleService's group data, and open empties the stored groupRideId, so each test starts
 * outside any group. join advances the main looper 1.1 s so the delayed request is sent, and
 * NetTestSupport.until then waits for the reply to take effect. Each test destroys its screen at
 * the end.
 */
package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.GroupTestSupport;
import com.lanbeza.active.utils.ProfileUtil;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CourseGroupTrackCodeActivityTest {
    @Before
    public void setUp() {
        NetTestSupport.server();
        BleService.cleanData();
        BleService.cleanGroupRideStorageData();
    }

    private ActivityController<CourseGroupTrackCodeActivity> open() {
        ProfileUtil.getInstance().putPrefString("groupRideId", "");
        return Robolectric.buildActivity(CourseGroupTrackCodeActivity.class).setup();
    }

    private static void join(CourseGroupTrackCodeActivity activity, String code) {
        activity.binding.codeEdit.setText(code);
        activity.binding.joinButton.performClick();
        // the join goes out a second later
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void aRiderJoinsAGroupRideByItsCode() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        String code = GroupTestSupport.createGroup(ann, "Sunday loop", 5, 3, null);
        // Bo is created last, and the payload check below expects the join to be sent as Bo.
        GroupTestSupport.Rider bo = GroupTestSupport.newRider("Bo");

        ActivityController<CourseGroupTrackCodeActivity> screen = open();
        join(screen.get(), code);
        NetTestSupport.until(() -> BleService.moGroupRideInfoResponseData != null);

        // The group's operations are read back as its creator; the first entry must be Bo's join.
        JSONArray ops = GroupTestSupport.operations(ann, code);
        assertEquals("join", ops.getJSONObject(0).getString("action"));
        assertEquals(bo.userId, ops.getJSONObject(0).getJSONObject("payload").getString("id"));
        assertEquals("Bo", ops.getJSONObject(0).getJSONObject("payload").getString("nickname"));
        assertEquals(code, ProfileUtil.getInstance().getPrefString("groupRideId"));
        assertEquals(code, BleService.moGroupRideInfoResponseData.getInfo().groupid);
        // Bo's own member entry must be marked as joined.
        assertTrue(BleService.aryGroupTrackMember.get(bo.userId).join);
        screen.pause().stop().destroy();
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        GroupTestSupport.newRider("Bo");
        ActivityController<CourseGroupTrackCodeActivity> screen = open();
        join(screen.get(), "NOSUCHGROUP");
        NetTestSupport.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal toast ends with the server's code in parentheses; the stored groupRideId
        // stays empty and no group info is kept.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("(60006)"));
        assertEquals("", ProfileUtil.getInstance().getPrefString("groupRideId"));
        assertNull(BleService.moGroupRideInfoResponseData);
        screen.pause().stop().destroy();
    }
}
