/*
 * Runs PlanTripRepository against the stub server for a signed-in rider. One test deletes a route
 * id the server never had and expects false. The other writes a small .fit file into the app's
 * files directory, uploads it, takes the first route from the list, and updates that route's info,
 * expecting true.
 */
package com.lanbeza.active.repo.course;

import static org.junit.Assert.assertEquals;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.vm.base.Route;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** A route uploaded to the rider's files, listed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PlanTripRepositoryTest {

    @Test
    public void deletingARouteThatIsGoneFails() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        Route gone = new Route();
        // No route with this id was ever uploaded, so the server has nothing to delete.
        gone.id = "NoSuchRoute000000";
        gone.provider = "bryton";
        PlanTripRepository repository = new PlanTripRepository();

        repository.deletePlanTrip(gone);
        assertEquals(false, NetTestSupport.await(repository.getPlanTripDeleteResultLive()));
    }

    @Test
    public void aListedRoutesInfoIsStoredWhileItsFileIsNotDownloaded() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        PlanTripRepository repository = new PlanTripRepository();
        // The file must sit in getFilesDir under the same name later passed to uploadToServer. Its
        // three bytes are arbitrary.
        Files.write(new File(App.getInstance().getFilesDir(), "Bare.fit").toPath(), new byte[]{1, 2, 3});
        repository.uploadToServer("Bare.fit", new JSONObject(), "bryton");
        assertEquals(true, NetTestSupport.await(repository.getIsPlanTripUploadLiveData()));
        repository.getPlanTripList();
        // Only one route was uploaded, so the first entry in the list is that route.
        Route route = NetTestSupport.await(repository.getRouteListResultLiveData()).get(0);

        // The route's file was never downloaded to the device, yet updating its info with empty
        // strings and an extra JSON field still succeeds.
        repository.updatePlanTripToServer(route.id, "", "", "", new JSONObject().put("updateAt", 1700000000000L));
        assertEquals(true, NetTestSupport.await(repository.getIsPlanTripUpdateLiveData()));
    }
}
