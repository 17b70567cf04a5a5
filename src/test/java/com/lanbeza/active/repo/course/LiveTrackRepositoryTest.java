/*
 * Creates a live track group for a signed-in rider and checks that its id is saved under
 * live_track_group_id. It then opens ResultActivity twice. Before the server clock moves, the
 * saved id survives. After the clock jumps 25 hours, the screen clears the id.
 */
package com.lanbeza.active.repo.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.ui.ScreenTestSupport;
import com.lanbeza.active.ui.result.ResultActivity;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A live track is a one-rider group that lasts 24 hours: the Result tab forgets one that has ended. */
@RunWith(RobolectricTestRunner.class)
public class LiveTrackRepositoryTest {

    @Test
    public void aLiveTrackEndsAfter24Hours() throws Exception {
        ScreenTestSupport.reportCrashes();
        StubServer server = NetTestSupport.server();
        NetTestSupport.signedInRider();
        // The tutorial flag is turned off before ResultActivity is opened.
        ProfileUtil.getInstance().set("app_first_in_need_show_tutorial", false);
        assertTrue(NetTestSupport.await(new LiveTrackRepository().createGroup("Rider")));
        String id = ProfileUtil.getInstance().getPrefString("live_track_group_id");
        assertFalse(id.isEmpty());

        ScreenTestSupport.open(ResultActivity.class, null);
        NetTestSupport.quiet();
        // A group younger than 24 hours keeps its id after the Result screen has loaded.
        assertEquals(id, ProfileUtil.getInstance().getPrefString("live_track_group_id"));

        // 25 hours is 90,000,000 ms, one hour past the 24-hour life of the group.
        server.advanceClock(25L * 3600 * 1000);
        ScreenTestSupport.open(ResultActivity.class, null);
        // The id is cleared asynchronously after the screen opens, so this polls until the
        // preference is empty.
        NetTestSupport.until(() -> ProfileUtil.getInstance().getPrefString("live_track_group_id").isEmpty());
    }
}
