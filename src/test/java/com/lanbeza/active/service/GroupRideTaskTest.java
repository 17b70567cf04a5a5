/*
 * Tests GroupRideTask's group-ride loading, ending, device reporting and quick-reply paths against
 * the test server, plus its local member bookkeeping. setUp resets BleService's static group-ride
 * state, the repository's data and GroupRideTask's report fields. It then records the actions of
 * the group-ride broadcasts so tests can wait on them. Riders and groups are made through
 * GroupTestSupport. The device tests also connect a simulated bike computer through
 * DeviceLinkTestSupport, which tearDown closes. Results are read from BleService's static fields,
 * from the server and from what the simulated device received.
 */
package com.lanbeza.active.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.RuntimeEnvironment;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.SampleGattAttributes;
import com.lanbeza.active.repo.course.GroupRideRepository;
import com.lanbeza.active.vm.course.CourseGroupTrackDetailViewModel;
import com.lanbeza.active.vm.base.GroupRideMemberResponseData;
import com.lanbeza.active.vm.base.GroupTrackMemberInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

@RunWith(RobolectricTestRunner.class)
public class GroupRideTaskTest {
    /**
     * Actions of recorded group-ride broadcasts in arrival order; only the action is kept, never
     * the extras.
     */
    private final List<String> actions = new ArrayList<>();
    private Context app;
    /**
     * Set only by the device tests, so tearDown closes it only when present.
     */
    private DeviceLinkTestSupport link;
    private SimulatedBikeComputer sim;

    @Before
    public void setUp() {
        NetTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Group-ride state lives in static fields, so without these resets, members, an info
        // response or a report flag from an earlier test would carry into this one.
        BleService.cleanData();
        BleService.cleanGroupRideStorageData();
        GroupRideRepository.getInstance().reSetData();
        BleService.devStartGroupRide = false;
        BleService.mbDevExist = false;
        GroupRideTask.devReport = null;
        GroupRideTask.foregroundReporting = false;
        IntentFilter filter = new IntentFilter();
        for (String a : new String[]{GroupRideTask.GROUP_RIDE_DOWNLOAD_INFO_SUCCESS, GroupRideTask.GROUP_RIDE_DOWNLOAD_INFO_ERROR,
                GroupRideTask.GROUP_RIDE_IS_END, GroupRideTask.GROUP_RIDE_DOWNLOAD_LOCATION_SUCCESS, GroupRideTask.GROUP_RIDE_DOWNLOAD_HISTORY_RESULT}) {
            filter.addAction(a);
        }
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, filter);
    }

    @After
    public void tearDown() {
        if (link != null) {
            link.close();
        }
        // quickReplies is static on App and set by one test, so it is cleared after each test.
        App.quickReplies = null;
    }

    @Test
    public void aJoinedGroupRideLoadsWithItsCreatorFirstThenTheRiders() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        // The group started 10 minutes ago and lasts 4 hours, so it is still running when loaded.
        String code = GroupTestSupport.createGroup(ann, "Sunday loop", 10, 4, null);
        GroupTestSupport.Rider bo = GroupTestSupport.newRider("Bo");
        GroupTestSupport.join(bo, code);

        // getGroupRideInfo answers by broadcast, so the test polls for the success action before
        // reading BleService's fields.
        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        NetTestSupport.until(() -> actions.contains(GroupRideTask.GROUP_RIDE_DOWNLOAD_INFO_SUCCESS));

        assertEquals(code, BleService.moGroupRideInfoResponseData.getInfo().groupid);
        assertEquals("Sunday loop", BleService.moGroupRideInfoResponseData.getInfo().groupName);
        // Members are keyed by user id: the creator gets number 0, and the rider who joined gets
        // number 1 and colour 1.
        GroupTrackMemberInfo creator = BleService.aryGroupTrackMember.get(ann.userId);
        GroupTrackMemberInfo rider = BleService.aryGroupTrackMember.get(bo.userId);
        assertEquals(0, creator.id);
        assertEquals(1, rider.id);
        assertEquals(1, rider.colorid);
        assertTrue(rider.join);
        // Exactly two members are expected: the creator and the one who joined.
        assertEquals(2, BleService.moGroupRideInfoResponseData.getInfo().moaryGroupTrackMember.size());
    }

    @Test
    public void aGroupRideThatIsOverEndsInsteadOfLoading() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        // The group started 180 minutes ago with a duration of 2 hours (120 minutes), so it ended
        // an hour ago and loading must broadcast GROUP_RIDE_IS_END.
        String code = GroupTestSupport.createGroup(ann, "Yesterday", 180, 2, null);
        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        NetTestSupport.until(() -> actions.contains(GroupRideTask.GROUP_RIDE_IS_END));
        // The info success action must not also have been broadcast.
        assertFalse(actions.contains(GroupRideTask.GROUP_RIDE_DOWNLOAD_INFO_SUCCESS));
    }

    /** Connects the simulated device and loads a group ride made by ann. */
    private String rideWithDevice(GroupTestSupport.Rider ann) throws Exception {
        String code = GroupTestSupport.createGroup(ann, "Sunday loop", 10, 4, null);
        // The link is kept in the field so tearDown can close it.
        link = new DeviceLinkTestSupport();
        sim = SimulatedRadio.bikeComputer();
        // connectChosen stores the simulated device as the only chosen one and waits for the link
        // before the group is loaded.
        link.connectChosen(sim);
        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        link.pumpUntil("group ride loaded", () -> actions.contains(GroupRideTask.GROUP_RIDE_DOWNLOAD_INFO_SUCCESS));
        return code;
    }

    @Test
    public void theDevicesGroupRidePositionIsReportedToTheGroup() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        String code = rideWithDevice(ann);

        // The first, third and fourth values sent by the device are later expected on the server
        // as latitude 25.03, distance 1500 and speed 21.5.
        sim.sendGroupRideInfo(25.03f, 121.56f, 1500f, 21.5f, 1);
        // Earlier actions are dropped so the wait below can only be satisfied by a history result
        // that comes after this report.
        actions.clear();

        // the report goes out, then the members' positions and the chat are read again
        link.pumpUntil("reported and read back", () -> actions.contains(GroupRideTask.GROUP_RIDE_DOWNLOAD_HISTORY_RESULT)
                && Math.abs(BleService.aryGroupTrackMember.get(ann.userId).lat - 25.03) < 1e-5);
        // The server's current positions are keyed by user id; this rider's entry must hold the
        // values the device sent.
        JSONObject mine = GroupTestSupport.current(ann, code).getJSONObject(ann.userId);
        assertEquals(25.03, mine.getJSONObject("location").getDouble("lat"), 1e-5);
        assertEquals(1500, mine.getDouble("distance"), 1e-6);
        assertEquals(21.5, mine.getDouble("speed"), 1e-6);
    }

    @Test
    public void aQuickReplyPickedOnTheDeviceGoesToTheGroup() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        String code = rideWithDevice(ann);
        // The quick replies are put on App before the group-ride command is sent.
        App.quickReplies = CourseGroupTrackDetailViewModel.loadQuickReplies();
        // the device starts the group ride and gets the quick replies it offers
        BleService.sendGroupRideCmd(app);
        link.pumpUntil("quick replies on the device",
                () -> !sim.getUploads(SampleGattAttributes.SEND_FILE_TYPE_GROUP_RIDE_ACTIVE_MESSAGE_CAN).isEmpty());

        // The device picks reply 1, the same index read from App.quickReplies below.
        sim.sendGroupRideMessageId(1);

        String reply = App.quickReplies.get(1).message;
        // holds wraps the server query so pumpUntil keeps the link running while it waits for
        // exactly one message.
        link.pumpUntil("message sent", GroupTestSupport.holds(() -> GroupTestSupport.messages(ann, code).length() == 1));
        assertEquals(reply, GroupTestSupport.messages(ann, code).getJSONObject(0).getString("message"));
        // the chat read again goes to the device
        link.pumpUntil("chat on the device", () -> sim.getUploads(SampleGattAttributes.SEND_FILE_TYPE_GROUP_RIDE_ACTIVE_MESSAGE_DATA).stream()
                .anyMatch(b -> new String(b, java.nio.charset.StandardCharsets.UTF_8).contains(reply)));
    }

    @Test
    public void aRiderWhoLeftAndCameBackKeepsNumberAndColour() {
        java.util.Map<String, GroupTrackMemberInfo> members = new java.util.LinkedHashMap<>();
        // Operations in order: a joins, b joins, b leaves, c joins, b joins again. The map still
        // has three entries, b keeps number 1 from its first join, and c takes 2.
        GroupRideTask.applyOperations(members, Arrays.asList(op("join", "a"), op("join", "b"), op("leave", "b"), op("join", "c"), op("join", "b")));
        assertEquals(3, members.size());
        assertTrue(members.get("b").join);
        assertEquals(1, members.get("b").id);
        assertEquals(2, members.get("c").id);
        // the first gets colour 0, the others cycle from 1
        assertEquals(0, members.get("a").colorid);
        assertEquals(1, members.get("b").colorid);
        assertEquals(2, members.get("c").colorid);
    }

    /**
     * Builds one member operation whose nickname is the id in upper case, so b gives B.
     */
    private static GroupRideMemberResponseData op(String action, String id) {
        GroupRideMemberResponseData op = new GroupRideMemberResponseData();
        op.action = action;
        op.payload = new GroupRideMemberResponseData.Payload();
        op.payload.id = id;
        op.payload.nickname = id.toUpperCase();
        return op;
    }
}
