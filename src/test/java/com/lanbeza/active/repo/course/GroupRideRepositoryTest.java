package com.lanbeza.active.repo.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.utils.GroupRideUtil;
import com.lanbeza.active.vm.base.GroupRideMemberResponseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A group ride created by one rider and joined by another with its code. */
@RunWith(RobolectricTestRunner.class)
public class GroupRideRepositoryTest {

    private static String createGroup(String userId) {
        String info = "{\"cred\":\"****\",\"expiration\":7200,\"info\":{\"id\":\"" + userId + "\",\"nickname\":\"Lead\","
                + "\"groupName\":\"Sunday ride\",\"startTime\":\"1700000000\",\"duration\":2,\"routeName\":\"Loop\","
                + "\"url\":\"\",\"totalEle\":\"100\",\"dist\":\"20000\",\"note\":\"\",\"icon\":\"\"}}";
        return NetTestSupport.await(GroupRideRepository.getInstance().putCreateGroupTrack(info));
    }

    @Test
    public void aSecondRiderJoinsByTheCode() throws Exception {
        NetTestSupport.server();
        String leader = NetTestSupport.signedInRider();
        String groupId = createGroup(leader);
        assertNotNull(groupId);

        String rider = NetTestSupport.signedInRider();
        String join = "{\"action\":\"join\",\"payload\":{\"id\":\"" + rider + "\",\"icon\":\"\",\"nickname\":\"Second\"}}";
        assertEquals(GroupRideUtil.SUCCESS, (int) NetTestSupport.await(
                GroupRideRepository.getInstance().putGroupTrackMemberToJoin(groupId, join)));

        ArrayList<GroupRideMemberResponseData> members = NetTestSupport.await(
                GroupRideRepository.getInstance().getGroupTrackMember(groupId, 0, 1000));
        assertEquals(1, members.size());
    }

    @Test
    public void aWrongCodeIsAGroupThatDoesNotExist() throws Exception {
        NetTestSupport.server();
        String rider = NetTestSupport.signedInRider();
        String join = "{\"action\":\"join\",\"payload\":{\"id\":\"" + rider + "\",\"icon\":\"\",\"nickname\":\"R\"}}";

        assertEquals(GroupRideUtil.NOT_EXIST, (int) NetTestSupport.await(
                GroupRideRepository.getInstance().putGroupTrackMemberToJoin("000000", join)));
    }
}
