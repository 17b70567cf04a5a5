package com.lanbeza.active.repo.course;

import android.util.Log;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.profile.ThirdPartyApi;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Route services of the cloud: the heights of positions, for imported tracks that lack them.
 */
@Singleton
public class BrytonRouteRepository {
    static final String TAG = "BrytonRouteRepository";

    /** The elevation service by URL. */
    public static final String ELEVATION_URL = ApiService.PLACE_BASE_URL + "elevation";
    /** Positions sent per request. */
    static final int CHUNK = 500;

    /** No answer from the service. */
    public static final int FAIL_NO_RESPONSE = 1;
    /** The service answered with an error status. */
    public static final int FAIL_SERVER = 2;
    /** No network (the callers report it themselves). */
    public static final int FAIL_NO_NETWORK = 3;
    /** The positions or the answer could not be read. */
    public static final int FAIL_BAD_DATA = 4;

    private final ThirdPartyApi api;

    @Inject
    public BrytonRouteRepository() {
        api = ApiService.getInstance().getThirdPartyApi();
    }

    /**
     * Looks up the height of every position in points ([lat, lon] pairs, as text or numbers, or
     * objects with position_lat/position_long) and writes it into totalObj: each entry of its
     * "points" array (when it has one per position) gets "altitude" in whole metres, "gain" and
     * "loss" are computed again, "pointsHasNoEle" becomes false and "elevations" holds the heights
     * in order. The handler then gets totalObj itself.
     */
    public void getElevations(JSONObject totalObj, JSONArray points, BrytonRouteRepositoryHandler handler) {
        final JSONArray locations = new JSONArray();
        try {
            for (int i = 0; i < points.length(); i++) {
                Object item = points.get(i);
                double lat;
                double lng;
                if (item instanceof JSONArray) {
                    lat = ((JSONArray) item).getDouble(0);
                    lng = ((JSONArray) item).getDouble(1);
                } else {
                    JSONObject obj = (JSONObject) item;
                    lat = obj.getDouble("position_lat");
                    lng = obj.getDouble("position_long");
                }
                JSONObject location = new JSONObject();
                location.put("lat", lat);
                location.put("lng", lng);
                locations.put(location);
            }
        } catch (JSONException | ClassCastException e) {
            Log.d(TAG, "getElevations: bad positions " + e.getMessage());
            handler.onFail(FAIL_BAD_DATA);
            return;
        }
        requestChunk(totalObj, locations, 0, new JSONArray(), handler);
    }

    private void requestChunk(JSONObject totalObj, JSONArray locations, int from, JSONArray heights,
                              BrytonRouteRepositoryHandler handler) {
        if (from >= locations.length()) {
            try {
                applyHeights(totalObj, heights);
            } catch (JSONException e) {
                handler.onFail(FAIL_BAD_DATA);
                return;
            }
            handler.onComplete(totalObj);
            return;
        }
        JSONArray chunk = new JSONArray();
        int to = Math.min(locations.length(), from + CHUNK);
        for (int i = from; i < to; i++) {
            chunk.put(locations.opt(i));
        }
        JSONObject body = new JSONObject();
        try {
            body.put("locations", chunk);
        } catch (JSONException e) {
            handler.onFail(FAIL_BAD_DATA);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        api.postJson(ELEVATION_URL, requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    Log.d(TAG, "getElevations: HTTP " + response.code());
                    handler.onFail(FAIL_SERVER);
                    return;
                }
                try {
                    JSONArray results = new JSONObject(response.body().string()).getJSONArray("results");
                    if (results.length() != chunk.length()) {
                        handler.onFail(FAIL_BAD_DATA);
                        return;
                    }
                    for (int i = 0; i < results.length(); i++) {
                        heights.put(results.getJSONObject(i).getDouble("elevation"));
                    }
                } catch (IOException | JSONException e) {
                    handler.onFail(FAIL_BAD_DATA);
                    return;
                }
                requestChunk(totalObj, locations, to, heights, handler);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "getElevations: " + t);
                handler.onFail(FAIL_NO_RESPONSE);
            }
        });
    }

    private static void applyHeights(JSONObject totalObj, JSONArray heights) throws JSONException {
        JSONArray routePoints = totalObj.optJSONArray("points");
        double gain = 0;
        double loss = 0;
        for (int i = 0; i < heights.length(); i++) {
            int altitude = (int) heights.getDouble(i);
            if (routePoints != null && routePoints.length() == heights.length()) {
                routePoints.getJSONObject(i).put("altitude", altitude);
            }
            if (i > 0) {
                int diff = altitude - (int) heights.getDouble(i - 1);
                if (diff > 0) {
                    gain += diff;
                } else {
                    loss -= diff;
                }
            }
        }
        totalObj.put("elevations", heights);
        totalObj.put("gain", gain);
        totalObj.put("loss", loss);
        totalObj.put("pointsHasNoEle", false);
    }
}
