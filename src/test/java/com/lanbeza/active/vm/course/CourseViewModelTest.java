/*
 * Tests CourseViewModel's route import from a GPX file and from a share link, against the test
 * server. gpx builds a four-point track, with or without elevations. gpxContextParser turns GPX
 * text into a route JSON, getAbstract sums it up for upload, and saveAsFitFile plus uploadFitData
 * store it as the rider's route. routes reads the signed-in rider's route list through a new
 * PlanTripRepository.
 */
package com.lanbeza.active.vm.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.vm.base.Route;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The course hub's route import: a GPX file, and a route shared by link. */
@RunWith(RobolectricTestRunner.class)
public class CourseViewModelTest {

    private static String gpx(boolean withElevation) {
        StringBuilder s = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<gpx version=\"1.1\" creator=\"test\" xmlns=\"http://www.topografix.com/GPX/1/1\"><trk><name>Coast</name><trkseg>");
        // With these elevations the climbs are 5 (10 to 15) and 8 (12 to 20), a gain of 13, and
        // the one drop is 3 (15 to 12), the loss.
        int[] ele = {10, 15, 12, 20};
        for (int i = 0; i < ele.length; i++) {
            // Latitudes run 25.0, 25.001, 25.002, 25.003; the longitude is the same text for every
            // point.
            s.append("<trkpt lat=\"").append(25.0 + i * 0.001).append("\" lon=\"121.5\">");
            if (withElevation) {
                s.append("<ele>").append(ele[i]).append("</ele>");
            }
            s.append("</trkpt>");
        }
        return s.append("</trkseg></trk></gpx>").toString();
    }

    private static CourseViewModel viewModel() {
        CourseViewModel viewModel = new CourseViewModel();
        viewModel.planTripRepository = new PlanTripRepository();
        return viewModel;
    }

    private static List<Route> routes() {
        PlanTripRepository repository = new PlanTripRepository();
        repository.getPlanTripList();
        return NetTestSupport.await(repository.getRouteListResultLiveData());
    }

    @Test
    public void aGpxFileWithoutElevationAsksForTheElevationsOfItsPoints() throws Exception {
        JSONObject route = viewModel().gpxContextParser(gpx(false));

        // Without <ele> tags the parser flags the route and adds no gain key.
        assertTrue(route.getBoolean("pointsHasNoEle"));
        assertEquals(4, route.getJSONArray("pointsTotalArray").length());
        // Each point entry keeps its longitude as text at index 1.
        assertEquals("121.5", route.getJSONArray("pointsTotalArray").getJSONArray(3).getString(1));
        assertFalse(route.has("gain"));
    }

    @Test
    public void aGpxFileWithElevationGivesItsGainAndLoss() throws Exception {
        JSONObject route = viewModel().gpxContextParser(gpx(true));

        assertFalse(route.getBoolean("pointsHasNoEle"));
        assertEquals(13, route.getInt("gain"));
        assertEquals(3, route.getInt("loss"));
    }

    @Test
    public void textThatIsNoGpxGivesNoRoute() {
        CourseViewModel viewModel = viewModel();
        JSONObject route = viewModel.gpxContextParser("this is not a route");

        // Text that is not GPX gives an empty JSON object, not an exception, and getAbstract
        // returns null for it.
        assertEquals(0, route.length());
        assertNull(viewModel.getAbstract(route));
    }

    @Test
    public void aSharedRouteLinkAddsTheRouteToTheRidersRoutes() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        CourseViewModel sharer = viewModel();
        JSONObject route = sharer.gpxContextParser(gpx(true));
        sharer.saveAsFitFile("Ridge.fit", route);
        sharer.uploadFitData("Ridge", sharer.getAbstract(route));
        assertTrue(NetTestSupport.await(sharer.getIsPlanTripUploadLiveData()));
        // The share link is the url of the sharer's newest route.
        String link = routes().get(0).url;

        // A second sign-in; the list checked below holds only the imported route, whose provider
        // is "share", not the sharer's upload.
        NetTestSupport.signedInRider();
        CourseViewModel viewModel = viewModel();
        viewModel.getPlanTripFileFromShare(link, "Ridge");
        JSONObject result = NetTestSupport.await(viewModel.getGetShareRouteFileLiveData());

        assertEquals(200, result.getInt("code"));
        List<Route> routes = routes();
        assertEquals(1, routes.size());
        assertEquals("Ridge", routes.get(0).name);
        assertEquals("share", routes.get(0).provider);
        // The imported route's altitude is the gain of 13 from gpx(true).
        assertEquals(13f, routes.get(0).altitude, 1e-3);
    }

    @Test
    public void aSharedRouteLinkThatIsGoneGivesTheServersError() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        CourseViewModel viewModel = viewModel();

        // The server has no file at this link.
        viewModel.getPlanTripFileFromShare("https://files.example/files/userFiles/gone/original/gone.fit", "Gone");
        JSONObject result = NetTestSupport.await(viewModel.getGetShareRouteFileLiveData());

        assertEquals(404, result.getInt("code"));
        // The error result carries the HTTP status and funType "download".
        assertEquals("download", result.getString("funType"));
    }
}
