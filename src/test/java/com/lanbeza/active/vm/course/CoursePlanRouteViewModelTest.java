package com.lanbeza.active.vm.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.repo.course.PlaceRepository;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.utils.RouteModeConstantsUtil;
import com.lanbeza.active.vm.base.Route;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Planning a route between points on the map and saving it to the rider's routes. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlanRouteViewModelTest {

    private static CoursePlanRouteViewModel viewModel() {
        CoursePlanRouteViewModel viewModel = new CoursePlanRouteViewModel();
        viewModel.placeRepository = new PlaceRepository();
        viewModel.planTripRepository = new PlanTripRepository();
        return viewModel;
    }

    @Test
    public void aRouteFromTwoPointsIsPlannedAndSaved() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        CoursePlanRouteViewModel viewModel = viewModel();
        viewModel.routeMode = RouteModeConstantsUtil.ROUTE_MODE_MTB;

        viewModel.getTurnByTurn(25.0, 121.5, 25.01, 121.5);
        JSONObject leg = NetTestSupport.await(viewModel.getTurnByTurnResultLiveData());
        viewModel.turnByTurnList.add(leg);
        viewModel.concatDistance();
        viewModel.concatAltitude();
        assertEquals(1112, viewModel.totalDistance, 2);
        assertEquals(leg.getDouble("gain"), viewModel.totalGainBySelfCal, 0.2);
        assertEquals(leg.getJSONArray("points").length(), viewModel.altitudeList.size());

        viewModel.encodePlanTripToFit("Hill");
        assertTrue(NetTestSupport.await(viewModel.getIsPlanTripUploadLiveData()));

        PlanTripRepository repository = new PlanTripRepository();
        repository.getPlanTripList();
        List<Route> routes = NetTestSupport.await(repository.getRouteListResultLiveData());
        assertEquals(1, routes.size());
        assertEquals("Hill", routes.get(0).name);
        assertEquals("bryton", routes.get(0).provider);
        assertEquals(1112, routes.get(0).distanceUnitM, 2);
        assertEquals(viewModel.totalGainBySelfCal, routes.get(0).altitude, 0.01);
        assertEquals(25.0, routes.get(0).startLat, 1e-4);
    }
}
