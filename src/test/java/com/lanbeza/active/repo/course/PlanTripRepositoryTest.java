package com.lanbeza.active.repo.course;

import static org.junit.Assert.assertEquals;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.vm.base.Route;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** A route uploaded to the rider's files, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PlanTripRepositoryTest {

    @Test
    public void deletingARouteThatIsGoneFails() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        Route gone = new Route();
        gone.id = "NoSuchRoute000000";
        gone.provider = "bryton";
        PlanTripRepository repository = new PlanTripRepository();

        repository.deletePlanTrip(gone);
        assertEquals(false, NetTestSupport.await(repository.getPlanTripDeleteResultLive()));
    }
}
