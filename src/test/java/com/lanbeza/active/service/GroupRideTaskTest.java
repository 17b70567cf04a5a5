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
import com.lanbeza.active.vm.base.GroupRideMemberResponseData;
import com.lanbeza.active.vm.base.GroupTrackMemberInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupRideTaskTest {
    private final List<String> actions = new ArrayList<>();
    private Context app;

    @Before
    public void setUp() {
        NetTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        BleService.cleanData();
        BleService.cleanGroupRideStorageData();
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

    @Test
    public void aJoinedGroupRideLoadsWithItsCreatorFirstThenTheRiders() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        String code = GroupTestSupport.createGroup(ann, "Sunday loop", 10, 4, null);
        GroupTestSupport.Rider bo = GroupTestSupport.newRider("Bo");
        GroupTestSupport.join(bo, code);

        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        NetTestSupport.until(() -> actions.contains(GroupRideTask.GROUP_RIDE_DOWNLOAD_INFO_SUCCESS));

        assertEquals(code, BleService.moGroupRideInfoResponseData.getInfo().groupid);
        assertEquals("Sunday loop", BleService.moGroupRideInfoResponseData.getInfo().groupName);
        GroupTrackMemberInfo creator = BleService.aryGroupTrackMember.get(ann.userId);
        GroupTrackMemberInfo rider = BleService.aryGroupTrackMember.get(bo.userId);
        assertEquals(0, creator.id);
        assertEquals(1, rider.id);
        assertEquals(1, rider.colorid);
        assertTrue(rider.join);
        assertEquals(2, BleService.moGroupRideInfoResponseData.getInfo().moaryGroupTrackMember.size());
    }

    @Test
    public void aGroupRideThatIsOverEndsInsteadOfLoading() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        String code = GroupTestSupport.createGroup(ann, "Yesterday", 180, 2, null);
        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        NetTestSupport.until(() -> actions.contains(GroupRideTask.GROUP_RIDE_IS_END));
        assertFalse(actions.contains(GroupRideTask.GROUP_RIDE_DOWNLOAD_INFO_SUCCESS));
    }

    @Test
    public void theDevicesGroupRidePositionIsReportedToTheGroup() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        String code = GroupTestSupport.createGroup(ann, "Sunday loop", 10, 4, null);
        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        NetTestSupport.until(() -> actions.contains(GroupRideTask.GROUP_RIDE_DOWNLOAD_INFO_SUCCESS));

        // what bleplugin makes of the device's cmd 75
        JSONObject fromDevice = new JSONObject().put("cmd", 75).put("lat", 25.03).put("lon", 121.56)
                .put("dist", 1500.0).put("spd", 21.5).put("state", 1);
        assertTrue(GroupRideTask.onSettingReturn(app, fromDevice));

        NetTestSupport.until(() -> GroupTestSupport.current(ann, code).has(ann.userId));
        JSONObject mine = GroupTestSupport.current(ann, code).getJSONObject(ann.userId);
        assertEquals(25.03, mine.getJSONObject("location").getDouble("lat"), 1e-6);
        assertEquals(21.5, mine.getDouble("speed"), 1e-6);
        // the members were read again after the report
        NetTestSupport.until(() -> actions.contains(GroupRideTask.GROUP_RIDE_DOWNLOAD_LOCATION_SUCCESS));
        assertEquals(25.03, BleService.aryGroupTrackMember.get(ann.userId).lat, 1e-6);
    }

    @Test
    public void aRiderWhoLeftAndCameBackKeepsNumberAndColour() {
        java.util.Map<String, GroupTrackMemberInfo> members = new java.util.LinkedHashMap<>();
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

    private static GroupRideMemberResponseData op(String action, String id) {
        GroupRideMemberResponseData op = new GroupRideMemberResponseData();
        op.action = action;
        op.payload = new GroupRideMemberResponseData.Payload();
        op.payload.id = id;
        op.payload.nickname = id.toUpperCase();
        return op;
    }
}
