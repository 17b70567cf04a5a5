package com.lanbeza.active.utils;

import com.lanbeza.active.api.account.vo.Komoot;
import com.lanbeza.active.api.account.vo.Strava;
import com.lanbeza.active.api.account.vo.Trainingpeaks;
import com.lanbeza.active.plantriplib.RouteResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plan trip (route) names and helpers.
 *
 * A route's provider tells where it came from: a route planned in the app (bryton), a file the
 * rider imported, a shared link (with or without turn instructions), a ride turned into a route,
 * or a third-party service (strava, komoot, rwgps). A route sent through the turn-by-turn service
 * gets throughGH added to its provider; orgFile marks a third-party route kept as its original
 * file.
 *
 * Whether a route's file holds turn instructions is remembered per route id in the preferences.
 */
public class PlanTripUtil {
    public static final String bryton = "bryton";
    public static final String strava = "strava";
    public static final String komoot = "komoot";
    public static final String rideWithGps = "rwgps";
    public static final String importProvider = "import";
    public static final String throughGH = "throughGH";
    public static final String orgFile = "orgFile";

    public static final String PROVIDER_NEW_BRYTON_PLAN_TRIP = bryton;
    public static final String PROVIDER_IMPORT = importProvider;
    public static final String PROVIDER_SHARE = "share";
    public static final String PROVIDER_SHARE_WITH_TURN = "share_" + throughGH;
    public static final String PROVIDER_BRYTON_ACTIVITY_TO_PLAN_TRIP = "activity";

    /** Log sources of a route made from a ride, by the screen it was made on. */
    public static final String brytonActivityFromCourse = "activity-course";
    public static final String brytonActivityFromResult = "activity-result";

    /** The "ver" of a route's summary (info) sent with its file. */
    public static final int PLAN_TRIP_INFO_VERSION = 1;

    /** The device whose routes and workouts the test-mode builds list. */
    public static final String TEST_MODE_BRYTON_UUID = "00000000-0000-0000-0000-00000000b7a1";

    private static final String PREF_PLAN_TRIP_TURN = "planTripTurn_";
    private static final String PREF_TEST_MODE = "testMode_";

    /**
     * The total climb of the points of all the given routes ("points" [{altitude}], in order):
     * the sum of every rise from one point with an altitude to the next. Points without an
     * altitude are passed over. null when fewer than two points carry an altitude.
     */
    public static RouteResult calPlanTripRouteGain(List<JSONObject> routes) {
        if (routes == null) {
            return null;
        }
        double gain = 0;
        int count = 0;
        double previous = 0;
        for (JSONObject route : routes) {
            JSONArray points = route == null ? null : route.optJSONArray("points");
            if (points == null) {
                continue;
            }
            for (int i = 0; i < points.length(); i++) {
                JSONObject point = points.optJSONObject(i);
                if (point == null || !point.has("altitude")) {
                    continue;
                }
                double altitude = point.optDouble("altitude");
                if (Double.isNaN(altitude)) {
                    continue;
                }
                if (count > 0 && altitude > previous) {
                    gain += altitude - previous;
                }
                previous = altitude;
                count++;
            }
        }
        return count < 2 ? null : new RouteResult(gain);
    }

    public static void writePlanTripTurn2Pref(String planTripId, boolean hasTurn) {
        ProfileUtil.getInstance().set(PREF_PLAN_TRIP_TURN + planTripId, hasTurn);
    }

    /**
     * What writePlanTripTurn2Pref stored for the route, or null when nothing is stored.
     */
    public static Boolean readPlanTripTurnFromPref(String planTripId) {
        Object value = ProfileUtil.getInstance().get(PREF_PLAN_TRIP_TURN + planTripId);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    /**
     * The provider of a route made from this one through the turn-by-turn service.
     */
    public static String getTurnByTurnProvider(String provider) {
        if (provider == null || provider.isEmpty()) {
            return throughGH;
        }
        if (provider.contains(throughGH)) {
            return provider;
        }
        return provider + "_" + throughGH;
    }

    /**
     * The source logged for a route of this provider: the service it came from, or bryton.
     */
    public static String getProviderToLogSource(String provider) {
        if (provider == null) {
            return bryton;
        }
        if (provider.contains(strava)) {
            return strava;
        } else if (provider.contains(komoot)) {
            return komoot;
        } else if (provider.contains(rideWithGps)) {
            return rideWithGps;
        } else if (provider.startsWith(PROVIDER_SHARE)) {
            return PROVIDER_SHARE;
        } else if (provider.startsWith(importProvider)) {
            return importProvider;
        } else if (provider.startsWith(PROVIDER_BRYTON_ACTIVITY_TO_PLAN_TRIP)) {
            return PROVIDER_BRYTON_ACTIVITY_TO_PLAN_TRIP;
        }
        return bryton;
    }

    /**
     * The Strava account the test-mode builds sync with: the tokens stored under
     * "testMode_strava_accessToken" / "_refreshToken" / "_id", or null when none is stored.
     */
    public static Strava getTestModeStrava() {
        String accessToken = ProfileUtil.getInstance().getPrefString(PREF_TEST_MODE + strava + "_accessToken");
        if (accessToken.isEmpty()) {
            return null;
        }
        Strava account = new Strava();
        account.setAccessToken(accessToken);
        account.setRefreshToken(ProfileUtil.getInstance().getPrefString(PREF_TEST_MODE + strava + "_refreshToken"));
        try {
            account.setId(Long.parseLong(ProfileUtil.getInstance().getPrefString(PREF_TEST_MODE + strava + "_id")));
        } catch (NumberFormatException e) {
            account.setId(0L);
        }
        return account;
    }

    /** As getTestModeStrava, for Komoot ("testMode_komoot_..."). */
    public static Komoot getTestModeKomoot() {
        String accessToken = ProfileUtil.getInstance().getPrefString(PREF_TEST_MODE + komoot + "_accessToken");
        if (accessToken.isEmpty()) {
            return null;
        }
        Komoot account = new Komoot();
        account.setAccessToken(accessToken);
        account.setRefreshToken(ProfileUtil.getInstance().getPrefString(PREF_TEST_MODE + komoot + "_refreshToken"));
        account.setID(ProfileUtil.getInstance().getPrefString(PREF_TEST_MODE + komoot + "_id"));
        return account;
    }

    /** As getTestModeStrava, for TrainingPeaks ("testMode_trainingpeaks_..."). */
    public static Trainingpeaks getTestModeTrainingpeaks() {
        String accessToken = ProfileUtil.getInstance().getPrefString(PREF_TEST_MODE + "trainingpeaks_accessToken");
        if (accessToken.isEmpty()) {
            return null;
        }
        Trainingpeaks account = new Trainingpeaks();
        account.setAccessToken(accessToken);
        account.setRefreshToken(ProfileUtil.getInstance().getPrefString(PREF_TEST_MODE + "trainingpeaks_refreshToken"));
        return account;
    }
}
