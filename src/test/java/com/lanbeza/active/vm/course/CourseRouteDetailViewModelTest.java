/*
 * Tests sending a stored route from CourseRouteDetailViewModel to a simulated bike computer.
 * climbRoute builds a route as JSON with points, turn steps and totals. uploadedRoute encodes it
 * as a FIT file, uploads it to the test server as the signed-in rider's route and reads it back as
 * the route list shows it. detail wraps that Route in a view model with its own
 * PlanTripRepository. The test then has the view model fetch and decode the route's FIT file, send
 * it over the device link, and compares the bytes the device got with the file kept in the app's
 * files directory.
 */
package com.lanbeza.active.vm.course;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepoImpl;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.utils.AppContextUtil;
import com.lanbeza.active.vm.base.Route;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** A route's detail: its distance, climbs and turns, and sending it to the device. */
@RunWith(RobolectricTestRunner.class)
public class CourseRouteDetailViewModelTest {

    /**
     * 41 points 50 m apart heading north: flat for 500 m, then 1000 m rising 80 m, then flat;
     * a right turn at the foot of the climb and a left one at the top. The climb finder counts
     * the flat top to the end into the climb (it ends at its last highest point).
     */
    private static JSONObject climbRoute() throws Exception {
        JSONArray points = new JSONArray();
        for (int i = 0; i <= 40; i++) {
            // Altitude is 100 up to point 10, then climbs 4 m per point, e.g. point 20 gives 100 +
            // 10 × 4 = 140, reaching 180 at point 30 and staying there.
            double altitude = i <= 10 ? 100 : i <= 30 ? 100 + (i - 10) * 4 : 180;
            // Each point moves only in latitude, by the same step, at a fixed longitude of 121.5.
            points.put(new JSONObject().put("position_lat", 25.0 + i * 0.00044966).put("position_long", 121.5)
                    .put("altitude", altitude));
        }
        // The first value of each step is a point index, 10 and 30, where the altitude formula
        // above starts and stops rising.
        JSONArray steps = new JSONArray()
                .put(new JSONArray().put(10).put(2).put(1000.0).put(0).put("Turn right"))
                .put(new JSONArray().put(30).put(-2).put(500.0).put(0).put("Turn left"));
        // The totals match the points: 40 gaps of 50 m give 2000 m, and 20 rises of 4 m give 80 m
        // of gain.
        return new JSONObject().put("version", new JSONObject().put("major", 0).put("minor", 1))
                .put("points", points).put("steps", steps).put("distance", 2000.0).put("gain", 80.0).put("loss", 0.0);
    }

    /** Uploads the route as the rider's and gives it as the routes list shows it. */
    private static Route uploadedRoute() throws Exception {
        PlanTripRepository repository = new PlanTripRepository();
        repository.encodePlanTripToFit(climbRoute(), "Climb.fit");
        // The upload's metadata repeats the route's distance and gain, with a fixed time in
        // milliseconds.
        JSONObject info = new JSONObject().put("ver", 1).put("updateAt", 1700000000000L).put("distance", 2000.0).put("altGain", 80.0);
        repository.uploadToServer("Climb.fit", info, "bryton");
        // The list is read only after the upload reports true, so the new route is in it as entry
        // 0.
        assertTrue(NetTestSupport.await(repository.getIsPlanTripUploadLiveData()));
        repository.getPlanTripList();
        return NetTestSupport.await(repository.getRouteListResultLiveData()).get(0);
    }

    private static CourseRouteDetailViewModel detail(Route route) {
        // setRoute returns the view model itself, which lets this line chain the call.
        CourseRouteDetailViewModel viewModel = new CourseRouteDetailViewModel().setRoute(route);
        viewModel.planTripRepository = new PlanTripRepository();
        return viewModel;
    }

    @Test
    public void aRouteIsSentToTheDevice() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        Route route = uploadedRoute();
        DeviceLinkTestSupport link = new DeviceLinkTestSupport();
        try {
            SimulatedBikeComputer bike = SimulatedRadio.bikeComputer();
            BleRepoImpl device = new BleRepoImpl();
            device.checkHasDeviceConnect(new DeviceManagerEntity(bike.getAddress(), bike.getName()), true);
            link.pumpUntil("device link set up", () -> BleService.mbDevExist && link.settingReturn(71, "ack") != null);
            CourseRouteDetailViewModel viewModel = detail(route);
            viewModel.bleRepository = device;
            // The first decode call leads to a download reported on
            // getPlanTripFitDownloadLiveData; once that is awaited, the same call runs again with
            // the file in place.
            viewModel.decodePlanTripFitForDetail(route);
            NetTestSupport.await(viewModel.getPlanTripFitDownloadLiveData());
            viewModel.decodePlanTripFitForDetail(route);

            viewModel.sendPlanTripToDevice(0);

            // The route reaches the device on upload channel 11.
            link.pumpUntil("route on the device", () -> !bike.getUploads(11).isEmpty());
            // The app keeps the route as <route id>.fit in its files directory, and the device
            // must get those exact bytes.
            byte[] file = Files.readAllBytes(new File(AppContextUtil.get().getFilesDir(), route.id + ".fit").toPath());
            assertArrayEquals(file, bike.getUploads(11).get(0));
            // Bytes 8 to 11 of a FIT file header hold the ASCII signature ".FIT".
            assertEquals(".FIT", new String(file, 8, 4, "US-ASCII"));
        } finally {
            // The link is closed even when an assertion fails.
            link.close();
        }
    }
}
