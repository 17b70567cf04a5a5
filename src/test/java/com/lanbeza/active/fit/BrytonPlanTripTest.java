/*
 * Checks that a route written by BrytonPlanTrip.encode from route JSON decodes back to its points,
 * turn steps, totals and bounding box. Each round trip writes with one instance and reads with
 * another that shares only the file path. A missing file or a file that is not FIT must make
 * decode return false.
 */
package com.lanbeza.active.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrytonPlanTripTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Both instances get the same path through encodeFileSet; decode fills the given object and
     * returns true on success, which is asserted here.
     */
    private JSONObject roundTrip(JSONObject route) throws Exception {
        String path = new File(folder.getRoot(), "route.fit").getPath();
        BrytonPlanTrip encoder = new BrytonPlanTrip();
        encoder.encodeFileSet(path);
        encoder.encode(route);

        BrytonPlanTrip decoder = new BrytonPlanTrip();
        decoder.encodeFileSet(path);
        JSONObject decoded = new JSONObject();
        assertTrue(decoder.decode(decoded));
        return decoded;
    }

    @Test
    public void encodedRouteDecodesToItsPointsStepsAndTotals() throws Exception {
        // The first point gives its coordinates as strings and the others give numbers; all of
        // them decode as numbers. Neighbouring points differ by 0.001 degree in both latitude and
        // longitude, and only the second point has a grade.
        JSONObject route = new JSONObject("{\"version\":{\"major\":0,\"minor\":1},\"distance\":300.1,\"gain\":30,\"loss\":12,"
                + "\"points\":[{\"position_lat\":\"25.033964\",\"position_long\":\"121.564468\",\"altitude\":12},"
                + "{\"position_lat\":25.034964,\"position_long\":121.565468,\"altitude\":15,\"grade\":3.5},"
                + "{\"position_lat\":25.035964,\"position_long\":121.566468,\"altitude\":14}],"
                + "\"steps\":[[1,6,120,0,\"Turn left\"],[2,105,0,7,\"Cafe\"]]}");

        JSONObject decoded = roundTrip(route);

        JSONArray points = decoded.getJSONArray("points");
        assertEquals(3, points.length());
        assertEquals(25.034964, points.getJSONObject(1).getDouble("position_lat"), 0);
        assertEquals(121.565468, points.getJSONObject(1).getDouble("position_long"), 0);
        assertEquals(15, points.getJSONObject(1).getInt("altitude"));
        assertEquals(3.5, points.getJSONObject(1).getDouble("grade"), 0.01);
        // Cumulative distance along the points, about 150 m per step here.
        assertEquals(300, points.getJSONObject(2).getDouble("distance"), 1);

        JSONArray steps = decoded.getJSONArray("steps");
        // Steps come back as the same five-element arrays, their text included.
        assertEquals("[1,6,120,0,\"Turn left\"]", steps.getJSONArray(0).toString());
        assertEquals("[2,105,0,7,\"Cafe\"]", steps.getJSONArray(1).toString());
        assertTrue(decoded.getBoolean("stepHasTurnInfoManeuver"));

        // The given distance 300.1 is kept, not replaced by the roughly 300 m measured along the
        // points.
        assertEquals(300.1, decoded.getDouble("distance"), 0.01);
        assertEquals(30, decoded.getInt("gain"));
        assertEquals(12, decoded.getInt("loss"));
        assertEquals(1, decoded.getJSONObject("version").getInt("minor"));
        JSONObject overview = decoded.getJSONObject("overview");
        // The bounds are the extremes of the points: the third point gives both maxima and the
        // first point both minima.
        assertEquals(25.035964, overview.getDouble("maxLat"), 0);
        assertEquals(25.033964, overview.getDouble("minLat"), 0);
        assertEquals(121.566468, overview.getDouble("maxLon"), 0);
        assertEquals(121.564468, overview.getDouble("minLon"), 0);
    }

    @Test
    public void unknownGainAndStepsWithoutTurnsStayThatWay() throws Exception {
        // Gain -1 must stay -1 after decoding; the middle point carries only an altitude, and the
        // only step text is a water stop.
        JSONObject route = new JSONObject("{\"gain\":-1,"
                + "\"points\":[{\"position_lat\":25.0,\"position_long\":121.0},{\"altitude\":3},{\"position_lat\":25.001,\"position_long\":121.0}],"
                + "\"steps\":[[0,190,0,0,\"\"],[2,191,0,0,\"\"],[2,120,0,0,\"Water\"]]}");

        JSONObject decoded = roundTrip(route);

        assertEquals(-1, decoded.getInt("gain"));
        // With these steps the flag must decode as false.
        assertFalse(decoded.getBoolean("stepHasTurnInfoManeuver"));
        // A point without a position is kept, without one.
        JSONObject middle = decoded.getJSONArray("points").getJSONObject(1);
        // The point keeps its altitude and gets no position key; the length asserted below, 111.2
        // m from the first point to the third, shows it adds nothing to the distance either.
        assertFalse(middle.has("position_lat"));
        assertEquals(3, middle.getInt("altitude"));
        // Without a given distance the route's own length is used: 0.001 degree of latitude.
        assertEquals(111.2, decoded.getDouble("distance"), 0.1);
    }

    @Test
    public void missingOrNonFitFilesDoNotDecode() throws Exception {
        // One decoder instance is pointed first at a missing file, then at a text file, and must
        // return false for both.
        BrytonPlanTrip decoder = new BrytonPlanTrip();
        decoder.encodeFileSet(new File(folder.getRoot(), "none.fit").getPath());
        assertFalse(decoder.decode(new JSONObject()));

        File text = folder.newFile("text.fit");
        Files.write(text.toPath(), "not a fit file at all".getBytes("UTF-8"));
        decoder.encodeFileSet(text.getPath());
        assertFalse(decoder.decode(new JSONObject()));
    }
}
