package com.lanbeza.active.utils;

import android.app.Activity;
import android.util.Log;

import com.mapbox.geojson.Point;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prepares a decoded route (BrytonPlanTrip.decode: points in degrees, optional grade in %,
 * overview bounds) for the route junction processing of the native library, step by step for one
 * route at a time:
 * <ol>
 * <li>preparePointsData: the route's points as the library reads them, {"points": [{position_lat,
 * position_long (microdegrees), altitude (m), slope (% rounded)}]};</li>
 * <li>prepareDownloadMapTiles: the map tiles the library asked for;</li>
 * <li>processOverviewLatLonData: the route's bounds in microdegrees;</li>
 * <li>processNavEndLatLonData: the whole trip for the device track, {"points", "overview"
 * {maxLat, minLat, maxLon, minLon}, "navEnd" {position_lat, position_long}}.</li>
 * </ol>
 */
public class PlanTripJunctionUtil {
    private static final String TAG = "PlanTripJunctionUtil";
    private static final double MICRO = 1_000_000.0;
    private static PlanTripJunctionUtil instance;

    private JSONObject decoded = new JSONObject();
    private JSONArray points = new JSONArray();
    private JSONObject overview = new JSONObject();

    public static synchronized PlanTripJunctionUtil getInstance() {
        if (instance == null) {
            instance = new PlanTripJunctionUtil();
        }
        return instance;
    }

    /**
     * Starts a new route from its decoded file and gives its points as the library reads them.
     * Points without a position are left out.
     */
    public synchronized JSONObject preparePointsData(JSONObject decodedPlanTrip) throws JSONException {
        decoded = decodedPlanTrip == null ? new JSONObject() : decodedPlanTrip;
        points = new JSONArray();
        overview = new JSONObject();
        JSONArray source = decoded.optJSONArray("points");
        if (source != null) {
            for (int i = 0; i < source.length(); i++) {
                JSONObject sourcePoint = source.optJSONObject(i);
                if (sourcePoint == null || !sourcePoint.has("position_lat") || !sourcePoint.has("position_long")) {
                    continue;
                }
                JSONObject point = new JSONObject();
                point.put("position_lat", (int) Math.round(sourcePoint.getDouble("position_lat") * MICRO));
                point.put("position_long", (int) Math.round(sourcePoint.getDouble("position_long") * MICRO));
                point.put("altitude", (int) Math.round(sourcePoint.optDouble("altitude", 0)));
                point.put("slope", sourcePoint.has("grade") ? Math.round(sourcePoint.getDouble("grade")) : 0);
                points.put(point);
            }
        }
        JSONObject result = new JSONObject();
        result.put("points", points);
        return result;
    }

    /**
     * Downloads the tiles ("z/x/y") not downloaded before, ten at a time, waiting at most one
     * minute.
     */
    public void prepareDownloadMapTiles(Activity activity, String[] tileIds) {
        if (tileIds == null) {
            return;
        }
        ExecutorService executor = Executors.newFixedThreadPool(10);
        for (String zxy : tileIds) {
            File tile = new File(String.format(PlantripJniUtil.baseFilePathWithName, activity.getFilesDir(), zxy.replaceAll("/", "-")));
            if (tile.exists()) {
                continue;
            }
            executor.execute(new MyRunnable(activity, zxy));
        }
        executor.shutdown();
        try {
            if (!executor.awaitTermination(1, TimeUnit.MINUTES)) {
                Log.d(TAG, "tile downloads still running after one minute");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The route's bounds in microdegrees: the decoded file's overview when it has one, else the
     * bounds of the points.
     */
    public synchronized void processOverviewLatLonData() throws JSONException {
        overview = new JSONObject();
        JSONObject source = decoded.optJSONObject("overview");
        if (source != null && source.has("maxLat") && source.has("minLat") && source.has("maxLon") && source.has("minLon")) {
            overview.put("maxLat", (int) Math.round(source.getDouble("maxLat") * MICRO));
            overview.put("minLat", (int) Math.round(source.getDouble("minLat") * MICRO));
            overview.put("maxLon", (int) Math.round(source.getDouble("maxLon") * MICRO));
            overview.put("minLon", (int) Math.round(source.getDouble("minLon") * MICRO));
            return;
        }
        if (points.length() == 0) {
            return;
        }
        int maxLat = Integer.MIN_VALUE;
        int minLat = Integer.MAX_VALUE;
        int maxLon = Integer.MIN_VALUE;
        int minLon = Integer.MAX_VALUE;
        for (int i = 0; i < points.length(); i++) {
            JSONObject point = points.getJSONObject(i);
            int lat = point.getInt("position_lat");
            int lon = point.getInt("position_long");
            maxLat = Math.max(maxLat, lat);
            minLat = Math.min(minLat, lat);
            maxLon = Math.max(maxLon, lon);
            minLon = Math.min(minLon, lon);
        }
        overview.put("maxLat", maxLat);
        overview.put("minLat", minLat);
        overview.put("maxLon", maxLon);
        overview.put("minLon", minLon);
    }

    /**
     * The whole trip for the device track, ending at navEnd (the navigation destination; left out
     * when null).
     */
    public synchronized JSONObject processNavEndLatLonData(Point navEnd) throws JSONException {
        JSONObject trip = new JSONObject();
        trip.put("points", points);
        trip.put("overview", overview);
        if (navEnd != null) {
            JSONObject end = new JSONObject();
            end.put("position_lat", (int) Math.round(navEnd.latitude() * MICRO));
            end.put("position_long", (int) Math.round(navEnd.longitude() * MICRO));
            trip.put("navEnd", end);
        }
        return trip;
    }
}
