package com.lanbeza.active.repo.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.stub.server.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Place search and turn-by-turn through the map service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaceRepositoryTest {

    private static void addPlaces(StubServer server, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "admin/places").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void searchFindsThePlacesByNameNearestFirst() throws Exception {
        StubServer server = NetTestSupport.server();
        addPlaces(server, "[{\"name\":\"Harbour Cafe North\",\"vicinity\":\"Pier 1\",\"lat\":25.10,\"lng\":121.50},"
                + "{\"name\":\"Harbour Cafe South\",\"vicinity\":\"Pier 9\",\"lat\":25.001,\"lng\":121.501},"
                + "{\"name\":\"Bike Shop\",\"lat\":25.0,\"lng\":121.5}]");
        PlaceRepository repository = new PlaceRepository();

        repository.checkTextSearchAlreadyIn(25.0, 121.5, "harbour cafe", "en");
        JSONArray data = NetTestSupport.await(repository.getSearchPoiListLiveData()).getJSONArray("data");

        assertEquals(2, data.length());
        assertEquals("Harbour Cafe South", data.getJSONObject(0).getString("name"));
        assertTrue(data.getJSONObject(0).getLong("distance") < data.getJSONObject(1).getLong("distance"));
        assertEquals(25.10, data.getJSONObject(1).getJSONObject("latlng").getDouble("lat"), 1e-9);
    }

    @Test
    public void aRouteOfTwoPointsGetsPointsAndSteps() throws Exception {
        NetTestSupport.server();
        PlaceRepository repository = new PlaceRepository();

        repository.getTurnByTurn(0, 25.0, 121.5, 25.01, 121.5, "bike");
        JSONObject result = NetTestSupport.await(repository.getTurnByTurnResultLiveData());

        assertEquals(1112, result.getDouble("distance"), 2);
        assertTrue(result.getJSONArray("points").length() > 20);
        assertEquals(0, result.getJSONArray("steps").getJSONArray(0).getInt(0));
    }

    @Test
    public void aRouteTooLongForTheServiceGivesItsError() throws Exception {
        NetTestSupport.server();
        PlaceRepository repository = new PlaceRepository();

        repository.getTurnByTurn(0, 25.0, 121.5, 35.0, 121.5, "bike");
        JSONObject result = NetTestSupport.await(repository.getTurnByTurnResultLiveData());

        assertTrue(result.has("errorMsg"));
        assertEquals(5, result.getInt("code"));
    }

    @Test
    public void anOfflineGpxConversionTurnsWhereTheTrackTurns() throws Exception {
        PlaceRepository repository = new PlaceRepository();
        JSONObject route = new JSONObject("{\"points\":[{\"position_lat\":25.0,\"position_long\":121.5,\"altitude\":10},"
                + "{\"position_lat\":25.01,\"position_long\":121.5,\"altitude\":20},"
                + "{\"position_lat\":25.01,\"position_long\":121.51,\"altitude\":15}]}");

        repository.getTurnByTurnFromGpx(repository.decodeJson2GpxStr(route));
        JSONObject result = NetTestSupport.await(repository.getTurnByTurnResultLiveData());

        JSONArray steps = result.getJSONArray("steps");
        assertEquals(2, steps.length());
        assertEquals(1, steps.getJSONArray(1).getInt(0));
        assertEquals(2, steps.getJSONArray(1).getInt(1));
        assertEquals(10, result.getDouble("gain"), 1e-6);
        assertEquals(5, result.getDouble("loss"), 1e-6);
    }
}
