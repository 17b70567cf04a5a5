package com.lanbeza.active.repo.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A live track is a one-rider group that lasts 24 hours. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveTrackRepositoryTest {

    @Test
    public void aLiveTrackEndsAfter24Hours() throws Exception {
        StubServer server = NetTestSupport.server();
        NetTestSupport.signedInRider();
        LiveTrackRepository repository = new LiveTrackRepository();

        assertTrue(NetTestSupport.await(repository.createGroup("Rider")));
        assertFalse(ProfileUtil.getInstance().getPrefString("live_track_group_id").isEmpty());

        repository.getCurrentForCheckOver24Hour();
        assertFalse(NetTestSupport.await(repository.getOver24HourLiveData()));

        server.advanceClock(25L * 3600 * 1000);
        repository = new LiveTrackRepository();
        repository.getCurrentForCheckOver24Hour();
        assertTrue(NetTestSupport.await(repository.getOver24HourLiveData()));
        assertEquals("", ProfileUtil.getInstance().getPrefString("live_track_group_id"));
    }
}
