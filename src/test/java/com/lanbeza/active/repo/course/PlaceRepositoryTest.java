package com.lanbeza.active.repo.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.stub.server.StubServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Place search through the map service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaceRepositoryTest {

    @After
    public void tearDown() {
        App.clearPlaceSearchKeyWordResultObj();
    }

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
}
