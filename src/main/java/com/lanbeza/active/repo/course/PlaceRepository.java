/*
 * Talks to the map service for place search, route planning and GPX conversion, and also builds
 * turn-by-turn routes offline from GPX text. Requests are enqueued and their answers posted to the
 * instance's two LiveData, one for routes and one for search, so any thread may call them. The
 * offline path runs parseGpx, which picks track or route points out by regular expressions, then
 * turnByTurn, which sums great-circle distances and elevation changes and places a step wherever
 * the heading between consecutive segments changes by more than TURN_DEGREES. decodeJson2GpxStr
 * goes the other way, writing route points back out as GPX.
 */
package com.lanbeza.active.repo.course;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.ErrorUtils;
import com.lanbeza.active.api.course.PlaceApi;
import com.lanbeza.active.base.App;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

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
 * Place search and turn-by-turn routes from the map service.
 * Turn-by-turn results are {version, points [{position_lat, position_long, altitude}], steps
 * [[point index, maneuver, metres to the next step, 0, instruction]], distance, gain, loss}, or
 * {errorMsg, code} when no route was found. Search results are {data: [{name, vicinity, distance
 * (m), latlng {lat, lng}}]}, nearest first; without "data" when nothing was found.
 * Each ViewModel gets its own instance, so a screen observes the answers to its own requests only.
 */
public class PlaceRepository {
    static final String TAG = "PlaceRepository";
    public static final String TEXT_SEARCH_URL = ApiService.PLACE_BASE_URL + "place/textsearch/json";
    public static final String TURN_BY_TURN_URL = ApiService.PLACE_BASE_URL + "route/turnbyturn";
    public static final String GPX_TO_TURN_BY_TURN_URL = ApiService.PLACE_BASE_URL + "route/gpx2turnbyturn";
    /** Heading change (degrees) that makes a turn in the offline conversion. */
    static final double TURN_DEGREES = 45;
    /**
     * Code put into error objects when no HTTP response arrived at all, set apart from the
     * positive HTTP status codes used otherwise.
     */
    static final int ERROR_NO_RESPONSE = -1;

    private final PlaceApi placeApi;
    /**
     * Shared by getTurnByTurn, getTurnByTurnFromGpx and gpx2TurnByTurnJson, so an observer sees
     * whichever answer was posted last; null stands for a failed offline or GPX conversion.
     */
    private final MutableLiveData<JSONObject> turnByTurnResultLiveData = new MutableLiveData<>();
    private final MutableLiveData<JSONObject> searchPoiListLiveData = new MutableLiveData<>();

    @Inject
    public PlaceRepository() {
        placeApi = ApiService.getInstance().getPlaceApi();
    }

    public MutableLiveData<JSONObject> getTurnByTurnResultLiveData() {
        return turnByTurnResultLiveData;
    }

    public MutableLiveData<JSONObject> getSearchPoiListLiveData() {
        return searchPoiListLiveData;
    }

    /**
     * Form-encodes a query value in UTF-8, a space becoming "+", e.g. "city hall" becomes
     * "city+hall"; null becomes "". UTF-8 is always available in Java, so the fallback is not
     * reached in practice.
     */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Builds the same {errorMsg, code} shape the service uses for failures; with plain values put
     * cannot throw.
     */
    private static JSONObject error(int code, String message) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("errorMsg", message == null ? "" : message);
            obj.put("code", code);
        } catch (JSONException ignored) {
            // Plain values.
        }
        return obj;
    }

    /**
     * Plans a route from one position to another for the route mode (bike, MTB, ...). srvResult
     * picks the routing server (0 the default).
     */
    public void getTurnByTurn(int srvResult, double fromLat, double fromLng, double toLat, double toLng, String routeMode) {
        // Locale.US keeps "." as the decimal separator whatever the phone's language; %f writes
        // six decimals, so 25.033 becomes 25.033000.
        String url = String.format(Locale.US, "%s?from=%f,%f&to=%f,%f&mode=%s&srv=%d",
                TURN_BY_TURN_URL, fromLat, fromLng, toLat, toLng, enc(routeMode), srvResult);
        placeApi.getTurnByTurn(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A successful body is posted exactly as the service sent it.
                    if (response.isSuccessful() && response.body() != null) {
                        turnByTurnResultLiveData.postValue(new JSONObject(response.body().string()));
                        return;
                    }
                    // An error body that already carries errorMsg is passed on unchanged;
                    // otherwise its "message", or the HTTP reason phrase, is wrapped with the
                    // status code. An empty body becomes {} and takes the second path.
                    String text = ErrorUtils.readErrorBody(response);
                    JSONObject body = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                    if (body.has("errorMsg")) {
                        turnByTurnResultLiveData.postValue(body);
                    } else {
                        turnByTurnResultLiveData.postValue(error(response.code(), body.optString("message", response.message())));
                    }
                } catch (IOException | JSONException e) {
                    // Reached when the error body is not JSON, such as a plain text page; the
                    // status code is still kept.
                    turnByTurnResultLiveData.postValue(error(response.code(), e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                turnByTurnResultLiveData.postValue(error(ERROR_NO_RESPONSE, t.getLocalizedMessage()));
            }
        });
    }

    /**
     * The route's points ({"points": [{position_lat, position_long, altitude}]}) as a GPX track,
     * or "" when there are none.
     */
    public String decodeJson2GpxStr(JSONObject jsonObject) {
        // A null object, no "points" array or an empty one gives "".
        JSONArray points = jsonObject == null ? null : jsonObject.optJSONArray("points");
        if (points == null || points.length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<gpx version=\"1.1\" creator=\"active\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n")
                .append("<trk><trkseg>\n");
        for (int i = 0; i < points.length(); i++) {
            JSONObject p = points.optJSONObject(i);
            // Entries missing either coordinate are skipped, so the track may hold fewer points
            // than the array.
            if (p == null || !p.has("position_lat") || !p.has("position_long")) {
                continue;
            }
            double lat = p.optDouble("position_lat");
            double lng = p.optDouble("position_long");
            // Locale.US for "." as separator; seven decimals per coordinate.
            sb.append(String.format(Locale.US, "<trkpt lat=\"%.7f\" lon=\"%.7f\">", lat, lng));
            if (p.has("altitude")) {
                // Elevation is written only for points that have an altitude, with one decimal.
                sb.append(String.format(Locale.US, "<ele>%.1f</ele>", p.optDouble("altitude")));
            }
            sb.append("</trkpt>\n");
        }
        sb.append("</trkseg></trk>\n</gpx>\n");
        return sb.toString();
    }

    /**
     * Turn-by-turn from a GPX track on the phone (offline maps): the track's points, with a step
     * wherever the heading turns by more than 45 degrees.
     */
    public void getTurnByTurnFromGpx(String gpx) {
        List<double[]> points = parseGpx(gpx);
        // Fewer than two points give no segment to measure or turn on, so null is posted.
        if (points.size() < 2) {
            turnByTurnResultLiveData.postValue(null);
            return;
        }
        try {
            turnByTurnResultLiveData.postValue(turnByTurn(points));
        } catch (JSONException e) {
            // put rejects non-finite numbers, so a coordinate such as 1e999, which parses to
            // Infinity, ends here and posts null.
            turnByTurnResultLiveData.postValue(null);
        }
    }

    /**
     * Turn-by-turn from a GPX track by the map service. Null is posted when it fails.
     */
    public void gpx2TurnByTurnJson(String gpx) {
        String type = "application/gpx+xml";
        // A null track is sent as an empty body; the same media type also goes to the API call as
        // a separate argument.
        RequestBody body = RequestBody.create(MediaType.parse(type), gpx == null ? "" : gpx);
        placeApi.gpx2TurnByTurnJson(GPX_TO_TURN_BY_TURN_URL, type, body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Stays null for a failed status, a missing body or an unreadable answer.
                JSONObject result = null;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        result = new JSONObject(response.body().string());
                    } catch (IOException | JSONException e) {
                        Log.d(TAG, "gpx2TurnByTurnJson: " + e.getMessage());
                    }
                }
                turnByTurnResultLiveData.postValue(result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                turnByTurnResultLiveData.postValue(null);
            }
        });
    }

    /**
     * Searches places by name near a position. Words searched before give the result kept on App
     * (until the navigation or route planning screen closes) without asking the service.
     */
    public void checkTextSearchAlreadyIn(double lat, double lng, String poiName, String langCode) {
        // The cache is keyed by the query word alone, so the same word at another position or in
        // another language returns the cached answer.
        JSONObject cached = App.getPlaceSearchKeyWordResultObj(poiName);
        if (cached != null) {
            searchPoiListLiveData.postValue(cached);
            return;
        }
        String url = String.format(Locale.US, "%s?query=%s&location=%f,%f&language=%s",
                TEXT_SEARCH_URL, enc(poiName), lat, lng, enc(langCode));
        placeApi.searchPoiUseTextSearch(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // With a successful answer and no results this stays {}, which is posted without
                // "data" and not cached.
                JSONObject result = new JSONObject();
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        JSONArray data = new JSONArray();
                        JSONArray results = new JSONObject(response.body().string()).optJSONArray("results");
                        for (int i = 0; results != null && i < results.length(); i++) {
                            JSONObject r = results.getJSONObject(i);
                            // A result without geometry.location throws, and the catch below posts
                            // only the exception message; items read before it are dropped, since
                            // data joins result only after the loop.
                            JSONObject location = r.getJSONObject("geometry").getJSONObject("location");
                            double pLat = location.getDouble("lat");
                            double pLng = location.getDouble("lng");
                            JSONObject item = new JSONObject();
                            item.put("name", r.optString("name"));
                            // Falls back to formatted_address, then to "".
                            item.put("vicinity", r.optString("vicinity", r.optString("formatted_address")));
                            // Distance from the search position, rounded to whole metres.
                            item.put("distance", Math.round(distance(lat, lng, pLat, pLng)));
                            JSONObject latlng = new JSONObject();
                            latlng.put("lat", pLat);
                            latlng.put("lng", pLng);
                            item.put("latlng", latlng);
                            data.put(item);
                        }
                        if (data.length() > 0) {
                            // Only non-empty answers are sorted and cached.
                            result.put("data", sortByDistance(data));
                            App.setPlaceSearchKeyWordResultObj(poiName, result);
                        }
                    } else {
                        // Failed statuses are reported but never cached.
                        result.put("errorMsg", ErrorUtils.getErrorBodyMessage(response));
                        result.put("code", response.code());
                    }
                } catch (IOException | JSONException e) {
                    try {
                        result.put("errorMsg", e.getMessage());
                    } catch (JSONException ignored) {
                        // Plain values.
                    }
                }
                searchPoiListLiveData.postValue(result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                searchPoiListLiveData.postValue(error(ERROR_NO_RESPONSE, t.getLocalizedMessage()));
            }
        });
    }

    /**
     * List.sort is stable, so places at equal distance keep the service's order; a missing
     * distance reads as 0.
     */
    private static JSONArray sortByDistance(JSONArray data) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            items.add(data.getJSONObject(i));
        }
        items.sort((a, b) -> Long.compare(a.optLong("distance"), b.optLong("distance")));
        return new JSONArray(items);
    }

    /**
     * Matches a trkpt or rtept element either self-closed or with a body; group 1 holds the
     * attributes and group 3 the body, null when self-closed. DOTALL lets a body span lines, and
     * the lazy body stops at the first closing tag.
     */
    private static final Pattern TRKPT = Pattern.compile(
            "<(?:trkpt|rtept)\\b([^>]*?)(/>|>(.*?)</(?:trkpt|rtept)>)", Pattern.DOTALL);
    /**
     * Only double-quoted values match; a point whose lat or lon uses single quotes is skipped.
     */
    private static final Pattern LAT = Pattern.compile("lat\\s*=\\s*\"([-0-9.eE+]+)\"");
    private static final Pattern LON = Pattern.compile("lon\\s*=\\s*\"([-0-9.eE+]+)\"");
    /**
     * The first ele in the point's body is used.
     */
    private static final Pattern ELE = Pattern.compile("<ele>\\s*([-0-9.eE+]+)\\s*</ele>");

    /**
     * Returns [lat, lon, ele] per point in document order, with ele NaN when the point has none;
     * null input gives an empty list.
     */
    static List<double[]> parseGpx(String gpx) {
        List<double[]> points = new ArrayList<>();
        if (gpx == null) {
            return points;
        }
        Matcher m = TRKPT.matcher(gpx);
        while (m.find()) {
            Matcher lat = LAT.matcher(m.group(1));
            Matcher lon = LON.matcher(m.group(1));
            if (!lat.find() || !lon.find()) {
                continue;
            }
            double ele = Double.NaN;
            if (m.group(3) != null) {
                Matcher e = ELE.matcher(m.group(3));
                if (e.find()) {
                    ele = Double.parseDouble(e.group(1));
                }
            }
            points.add(new double[]{Double.parseDouble(lat.group(1)), Double.parseDouble(lon.group(1)), ele});
        }
        return points;
    }

    static JSONObject turnByTurn(List<double[]> points) throws JSONException {
        JSONArray pts = new JSONArray();
        // cumulative[i] is the distance in metres from the first point to point i; step lengths
        // are differences of it.
        double[] cumulative = new double[points.size()];
        double total = 0;
        double gain = 0;
        double loss = 0;
        for (int i = 0; i < points.size(); i++) {
            double[] p = points.get(i);
            if (i > 0) {
                double[] q = points.get(i - 1);
                total += distance(q[0], q[1], p[0], p[1]);
                // Elevation counts only between two points that both have one, so a point without
                // ele adds nothing to gain or loss on either side.
                if (!Double.isNaN(p[2]) && !Double.isNaN(q[2])) {
                    double d = p[2] - q[2];
                    if (d > 0) {
                        gain += d;
                    } else {
                        loss -= d;
                    }
                }
            }
            cumulative[i] = total;
            JSONObject o = new JSONObject();
            o.put("position_lat", p[0]);
            o.put("position_long", p[1]);
            if (!Double.isNaN(p[2])) {
                o.put("altitude", p[2]);
            }
            pts.put(o);
        }
        List<int[]> turns = new ArrayList<>();
        // The first step always starts at point 0 with maneuver 0, shown as "Continue".
        turns.add(new int[]{0, 0});
        for (int i = 1; i < points.size() - 1; i++) {
            // Turn angle between the incoming and outgoing heading, brought into the range from
            // -180 up to but not including 180, positive meaning clockwise. Example: incoming 350
            // and outgoing 10 give (10 - 350 + 540) % 360 - 180 = 20, a slight right. Adding 540
            // keeps the operand of % positive.
            double diff = ((heading(points.get(i), points.get(i + 1)) - heading(points.get(i - 1), points.get(i)) + 540) % 360) - 180;
            // Strictly more than 45 degrees; right turns get maneuver 2, left turns -2.
            if (Math.abs(diff) > TURN_DEGREES) {
                turns.add(new int[]{i, diff > 0 ? 2 : -2});
            }
        }
        JSONArray steps = new JSONArray();
        for (int k = 0; k < turns.size(); k++) {
            int idx = turns.get(k)[0];
            // A step runs to the next turn, or to the last point for the final step.
            int next = k + 1 < turns.size() ? turns.get(k + 1)[0] : points.size() - 1;
            int maneuver = turns.get(k)[1];
            JSONArray step = new JSONArray();
            step.put(idx);
            step.put(maneuver);
            // Rounded to 0.1 m: 123.456 m gives round(1234.56) = 1235, then 123.5.
            step.put(Math.round((cumulative[next] - cumulative[idx]) * 10) / 10.0);
            // The fourth field is always 0 here.
            step.put(0);
            step.put(maneuver == 0 ? "Continue" : maneuver > 0 ? "Turn right" : "Turn left");
            steps.put(step);
        }
        JSONObject version = new JSONObject();
        version.put("engine", "offline");
        version.put("ver", 1);
        JSONObject out = new JSONObject();
        out.put("version", version);
        out.put("points", pts);
        out.put("steps", steps);
        // Totals are rounded to one decimal like the step lengths.
        out.put("distance", Math.round(total * 10) / 10.0);
        out.put("gain", Math.round(gain * 10) / 10.0);
        out.put("loss", Math.round(loss * 10) / 10.0);
        return out;
    }

    /**
     * Initial bearing from a to b in degrees, 0 at north and increasing clockwise, within 0 to
     * 360; index 0 is latitude and 1 longitude.
     */
    private static double heading(double[] a, double[] b) {
        double y = Math.sin(Math.toRadians(b[1] - a[1])) * Math.cos(Math.toRadians(b[0]));
        double x = Math.cos(Math.toRadians(a[0])) * Math.sin(Math.toRadians(b[0]))
                - Math.sin(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.cos(Math.toRadians(b[1] - a[1]));
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    /**
     * Haversine great-circle distance in metres on a sphere of radius 6371000 m.
     */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
