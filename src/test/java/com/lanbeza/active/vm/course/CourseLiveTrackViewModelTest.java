/*
 * Tests live tracking against the stub server. The first test mails the share link to saved
 * recipients only once auto-send is on. The second connects a simulated bike computer whose
 * live-tracking report creates the live track, reports the rider's position, and mails the link.
 */
package com.lanbeza.active.vm.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.service.GroupTestSupport;
import com.lanbeza.active.utils.LiveTrackUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.stub.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

@RunWith(RobolectricTestRunner.class)
public class CourseLiveTrackViewModelTest {
    private StubServer server;

    @Before
    public void setUp() {
        // Kept so the tests can read which link was last mailed to an address.
        server = NetTestSupport.server();
        // The stored live-track id and the auto-send settings are reset, so each test starts with
        // no track, no recipients and auto-send off.
        ProfileUtil.getInstance().set("live_track_group_id", "");
        ProfileUtil.getInstance().set(LiveTrackUtil.PREF_AUTO_SEND_EMAILS, "");
        ProfileUtil.getInstance().set(LiveTrackUtil.PREF_AUTO_SEND, false);
    }

    private static <T> T vm(Class<T> type) {
        return GroupTestSupport.viewModel(type);
    }

    @Test
    public void theLinkIsMailedToTheRecipientsOnlyWhenAutoSendIsOn() throws Exception {
        GroupTestSupport.newRider("Ann");
        CourseLiveTrackAutoSendViewModel autoSend = vm(CourseLiveTrackAutoSendViewModel.class);
        // Added addresses are stored and compared without regard to case, and text that is not an
        // address is refused.
        assertTrue(autoSend.addEmail("friend@example.com"));
        assertFalse(autoSend.addEmail("FRIEND@example.com"));
        assertFalse(autoSend.addEmail("not an address"));
        CourseLiveTrackViewModel liveTrack = vm(CourseLiveTrackViewModel.class);
        // Creating the group stores its id in `live_track_group_id`, which the next line reads.
        assertTrue(NetTestSupport.await(liveTrack.createGroup(null)));
        String link = LiveTrackUtil.getShareLink(ProfileUtil.getInstance().getPrefString("live_track_group_id"));

        liveTrack.checkAutoSendMail();
        // With auto-send off, nothing is mailed, even though a recipient is saved.
        assertNull(server.lastMailLink("friend@example.com", "live_track"));

        autoSend.setAutoSend(true);
        liveTrack.checkAutoSendMail();
        // Waits for the send to succeed before checking the server.
        assertTrue(NetTestSupport.await(liveTrack.getSendMailSuccessLiveData()));
        assertEquals(link, server.lastMailLink("friend@example.com", "live_track"));
    }

    @Test
    public void theDevicesLiveTrackingPositionReachesTheLiveTrack() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        ProfileUtil.getInstance().set("live_track_manual_start", true);
        String friend = NetTestSupport.newEmail();
        ProfileUtil.getInstance().set(LiveTrackUtil.PREF_AUTO_SEND, true);
        // Recipients are stored as JSON array text.
        ProfileUtil.getInstance().set(LiveTrackUtil.PREF_AUTO_SEND_EMAILS, new JSONArray().put(friend).toString());
        DeviceLinkTestSupport link = new DeviceLinkTestSupport();
        // The device link is closed in `finally`, so the simulated connection ends even when a
        // wait fails.
        try {
            SimulatedBikeComputer sim = SimulatedRadio.bikeComputer();
            link.connectChosen(sim);
            // no live track yet: the device's first report creates it
            sim.sendLiveTrackingInfo(24.99f, 121.3f, 18.0f, 5, 6, 4200, 1);
            // `pumpUntil` runs the link until the condition holds; the first text labels what was
            // awaited.
            link.pumpUntil("live track made", () -> !ProfileUtil.getInstance().getPrefString("live_track_group_id").isEmpty());
            String groupId = ProfileUtil.getInstance().getPrefString("live_track_group_id");
            // `holds` wraps a check that can throw so it can be polled.
            link.pumpUntil("position reported", GroupTestSupport.holds(() -> GroupTestSupport.current(ann, groupId).has(ann.userId)));
            JSONObject current = GroupTestSupport.current(ann, groupId).getJSONObject(ann.userId);
            assertEquals(24.99, current.getJSONObject("location").getDouble("lat"), 1e-5);
            assertEquals(18.0, current.getDouble("speed"), 1e-6);
            // 4200 is the distance sent in the device's report.
            assertEquals(4200, current.getDouble("distance"), 1e-6);
            // as a start from the screen: the link is mailed and the profile keeps the live track
            link.pumpUntil("link mailed and kept", GroupTestSupport.holds(() -> LiveTrackUtil.getShareLink(groupId)
                    .equals(server.lastMailLink(friend, "live_track")) && groupId.equals(GroupTestSupport.liveTrackIdOnServer(ann))));
        } finally {
            link.close();
        }
    }
}
