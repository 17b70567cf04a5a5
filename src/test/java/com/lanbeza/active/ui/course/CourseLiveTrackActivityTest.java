/*
 * Runs live tracking against a simulated bike computer linked through DeviceLinkTestSupport, and
 * against the test server. setUp clears any saved live-track group and connects a device that is
 * already recording. The test then starts tracking and checks that the device switch and the
 * server group agree. It also checks that the link is mailed and shared, then stops tracking
 * again. Setting 0x48 on the device and the live_track_group_id preference are read at each step
 * to follow progress, and tearDown turns auto-send off and closes the link.
 */
package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.service.GroupTestSupport;
import com.lanbeza.active.utils.LiveTrackUtil;
import com.lanbeza.active.utils.LogStateUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

@RunWith(RobolectricTestRunner.class)
public class CourseLiveTrackActivityTest {
    private DeviceLinkTestSupport link;
    private SimulatedBikeComputer bike;

    @Before
    public void setUp() {
        NetTestSupport.server();
        ProfileUtil.getInstance().set("live_track_battery_suggestion", true);
        // An empty group id and credential mean no live track is running when the test starts.
        ProfileUtil.getInstance().set("live_track_group_id", "");
        ProfileUtil.getInstance().set("live_track_group_cred", "");
        link = new DeviceLinkTestSupport();
        bike = SimulatedRadio.bikeComputer();
        // the rider has started a ride on the device; the app reads that at connect (cmd 41)
        bike.setLogState(LogStateUtil.STATE_RECORDING);
        link.connectChosen(bike);
        // Waits until the app has read the recording state from the device, so the screen opens on
        // a ride in progress.
        link.pumpUntil("the device's log state read", () -> App.nowDevLogState == LogStateUtil.STATE_RECORDING);
    }

    @After
    public void tearDown() {
        ProfileUtil.getInstance().set(LiveTrackUtil.PREF_AUTO_SEND, false);
        link.close();
    }

    /** The live-tracking switch (set.liveTracking.switch, cmd 0x48) as the device holds it. */
    private int deviceSwitch() {
        // Returns -1 when the device holds no value for the setting; otherwise returns its first
        // byte.
        byte[] value = bike.getSetting(0x48);
        return value == null ? -1 : value[0];
    }

    @Test
    public void liveTrackingStartsItsLinkIsSharedAndItStops() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        String friend = NetTestSupport.newEmail();
        // Auto-send is on, with one address stored as a JSON array string.
        ProfileUtil.getInstance().set(LiveTrackUtil.PREF_AUTO_SEND, true);
        ProfileUtil.getInstance().set(LiveTrackUtil.PREF_AUTO_SEND_EMAILS, new JSONArray().put(friend).toString());
        CourseLiveTrackActivity activity = Robolectric.buildActivity(CourseLiveTrackActivity.class).setup().get();

        // start
        activity.binding.startLiveTrackButton.performClick();
        // Starting is done once a group id is saved locally and the device reports the switch as
        // 1.
        link.pumpUntil("live tracking started", () -> !ProfileUtil.getInstance().getPrefString("live_track_group_id").isEmpty() && deviceSwitch() == 1);
        String groupId = ProfileUtil.getInstance().getPrefString("live_track_group_id");
        // The group that live tracking made is owned by Ann.
        assertEquals(ann.userId, GroupTestSupport.info(ann, groupId).getJSONObject("info").getString("id"));
        assertEquals(View.VISIBLE, activity.binding.shareIcon.getVisibility());
        // the link is mailed to the share list, and the live track is kept on the rider's profile
        link.pumpUntil("link mailed and kept", GroupTestSupport.holds(() -> NetTestSupport.server().lastMailLink(friend, "live_track") != null
                && groupId.equals(GroupTestSupport.liveTrackIdOnServer(ann))));
        assertTrue(NetTestSupport.server().lastMailLink(friend, "live_track").endsWith(LiveTrackUtil.getShareLink(groupId)));

        // share
        activity.binding.shareIcon.performClick();
        // Sharing starts a chooser, and the send intent it wraps carries the share link at the end
        // of its text.
        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(LiveTrackUtil.getShareLink(groupId)));

        // stop: the ride ends on the device; confirm; the app asks the device's log state (cmd 41)
        bike.setLogState(LogStateUtil.STATE_STOP);
        activity.binding.endLiveTrackTitle.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(GroupTestSupport.clickText(confirm, i18N.get("B_Confirm")));

        // Tracking counts as stopped once the server answers the group read with an error and the
        // device switch is back to 0. Checked exceptions become AssertionError because the lambda
        // cannot throw them.
        link.pumpUntil("live tracking stopped", () -> {
            try {
                return GroupTestSupport.info(ann, groupId).has("error") && deviceSwitch() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Locally, the group id is cleared, the start button is back and the share icon is not
        // shown.
        assertEquals("", ProfileUtil.getInstance().getPrefString("live_track_group_id"));
        assertEquals(View.VISIBLE, activity.binding.startLiveTrackButton.getVisibility());
        assertFalse(activity.binding.shareIcon.getVisibility() == View.VISIBLE);
        // The live track id kept on Ann's server profile reads empty once the server side has been
        // cleared.
        link.pumpUntil("profile cleared", () -> {
            try {
                return "".equals(GroupTestSupport.liveTrackIdOnServer(ann));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
