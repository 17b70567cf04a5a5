package com.lanbeza.active.repo.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.utils.AppContextUtil;
import com.lanbeza.active.vm.base.Route;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** A route uploaded to the rider's files, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PlanTripRepositoryTest {

    @Test
    public void aRouteIsUploadedListedAndDeleted() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        Files.write(new File(AppContextUtil.get().getFilesDir(), "Coast Loop.fit").toPath(), new byte[]{14, 16, 1, 2, 3});
        JSONObject info = new JSONObject("{\"ver\":1,\"updateAt\":1700000000000,\"distance\":42000,\"altGain\":350,"
                + "\"startPoint\":{\"lat\":25.1,\"lng\":121.4}}");
        PlanTripRepository repository = new PlanTripRepository();

        repository.uploadToServer("Coast Loop", "bryton", null, info);
        assertTrue(NetTestSupport.await(repository.getIsPlanTripUploadLiveData()));

        repository.getPlanTripList();
        List<Route> routes = NetTestSupport.await(repository.getRouteListResultLiveData());
        assertEquals(1, routes.size());
        assertEquals("Coast Loop", routes.get(0).name);
        assertEquals(350f, routes.get(0).altitude, 1e-3);

        repository.deletePlanTrip(routes.get(0));
        assertTrue(NetTestSupport.await(repository.getPlanTripDeleteResultLive()));
        repository = new PlanTripRepository();
        repository.getPlanTripList();
        assertEquals(0, NetTestSupport.await(repository.getRouteListResultLiveData()).size());
    }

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
