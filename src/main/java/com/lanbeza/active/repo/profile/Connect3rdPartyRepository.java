/*
 * Connects the account to outside fitness and route services through one base address (BASE): it
 * uploads ride FIT files, trades sign-in codes and refresh tokens for new tokens and writes them
 * to the account, lists and fetches routes, reads and downloads planned workouts, and asks a
 * service to find climbs in a height profile. Each network request is enqueued with a Retrofit
 * callback. Most answers are posted to a MutableLiveData field of the instance, which a screen
 * reads through its getter; workout downloads report to a handler instead, and climbApi returns a
 * new LiveData per call. Fetching a route reads the routeNames map, which list calls and the
 * Komoot and Strava route getters fill, so listing routes first gives a fetched route its name.
 * Fetched GPX is turned into route JSON by gpxToRoute, which sums distance and height gain and
 * loss from point to point.
 */
package com.lanbeza.active.repo.profile;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.ErrorUtils;
import com.lanbeza.active.api.account.AccountApi;
import com.lanbeza.active.api.profile.RideWithGpsApi;
import com.lanbeza.active.api.profile.StravaApi;
import com.lanbeza.active.api.profile.ThirdPartyApi;
import com.lanbeza.active.fit.BrytonWorkout;
import com.lanbeza.active.utils.ActivityFileUtil;
import com.lanbeza.active.utils.AppContextUtil;
import com.lanbeza.active.utils.ClimbProLocation;
import com.lanbeza.active.utils.ClimbResponseData;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.TrainingPlan;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The third-party services linked to the account: activity uploads, token refreshes (written
 * back to the account's services on our server), routes from Strava, Komoot and Ride with GPS,
 * TrainingPeaks workouts, and the climb finder.
 *
 * Lists are posted as {"data": [{id, name, provider, updated_at/changed_at/created_at}]}, or the
 * text "401" when the service refused the token. Routes are posted as the route JSON (version,
 * points, distance, gain, loss) with tmp_orgid, tmp_r_name and tmp_r_provider. Uploads post "200"
 * on success, "401" when the token was refused, else the service's message. Each ViewModel gets
 * its own instance, so a screen observes the answers to its own requests only.
 */
public class Connect3rdPartyRepository {
    static final String TAG = "Connect3rdPartyRepo";
    /**
     * Every service address in this class starts here; an upload to "komoot", for example, goes to
     * BASE + "komoot/api/uploads".
     */
    static final String BASE = ApiService.THIRD_PARTY_BASE_URL;
    public static final String CLIMB_URL = ApiService.PLACE_BASE_URL + "climb";
    public static final String RIDE_WITH_GPS_API_KEY = "active-app";
    public static final String RIDE_WITH_GPS_API_VERSION = "2";
    /**
     * Observers compare upload results to these strings. The route-list callbacks also post "401",
     * so an observer of a list tells a refused token apart from list JSON by this value.
     */
    public static final String RESULT_OK = "200";
    public static final String RESULT_TOKEN_REFUSED = "401";

    /**
     * Outcome of writing a service's new tokens back to our server: whether it worked, and the
     * service ("strava", "komoot", ...).
     */
    public static final class Token2ServerResult {
        private final boolean result;
        private final String name;

        public Token2ServerResult(boolean result, String name) {
            this.result = result;
            this.name = name;
        }

        /**
         * True only when the tokens were written to the account; any earlier failure (HTTP error,
         * missing token field, no answer) gives false.
         */
        public boolean result() {
            return result;
        }

        public String name() {
            return name;
        }
    }

    private final ThirdPartyApi thirdPartyApi;
    private final StravaApi stravaApi;
    private final RideWithGpsApi rideWithGpsApi;
    private final AccountApi accountApi;
    /**
     * Route id to route name, filled by toList and by getKomootPlanTrip and getStravaPlanTrip, and
     * read by routeCallback. It is keyed by id alone, so routes of different services share it.
     */
    private final Map<String, String> routeNames = new HashMap<>();

    /**
     * One field per kind of answer, posted with postValue from the callbacks. LiveData hands a new
     * observer its last value, so a screen that starts observing after an answer arrived still
     * gets that answer, including one from an earlier request.
     */
    private final MutableLiveData<String> upload2StravaLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> upload2TrainingPeaksLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> upload2ReliveLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> upload2TodaysplanLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> upload2SelfloopsLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> upload2KomootLiveData = new MutableLiveData<>();
    private final MutableLiveData<Token2ServerResult> token2ServerLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> isGetRideWithGpsUserIdLiveData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<TrainingPlan>> trainingPeaksLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> trainingPeaksNeedRefreshToken = new MutableLiveData<>();
    private final MutableLiveData<String> rideWithGpsPlanTripListLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> komootPlanTripListLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> komootPlanTripOnlyUnlockListLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> stravaPlanTripListLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> rideWithGpsRouteLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> komootRouteLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> stravaRouteLiveData = new MutableLiveData<>();

    @Inject
    public Connect3rdPartyRepository() {
        // The API interfaces come from the shared ApiService instance and are kept for the life of
        // this repository.
        ApiService service = ApiService.getInstance();
        thirdPartyApi = service.getThirdPartyApi();
        stravaApi = service.getStravaApi();
        rideWithGpsApi = service.getRideWithGpsApi();
        accountApi = service.getAccountApi();
    }

    public MutableLiveData<String> getUpload2StravaLiveData() {
        return upload2StravaLiveData;
    }

    public MutableLiveData<String> getUpload2TrainingPeaksLiveData() {
        return upload2TrainingPeaksLiveData;
    }

    public MutableLiveData<String> getUpload2ReliveLiveData() {
        return upload2ReliveLiveData;
    }

    public MutableLiveData<String> getUpload2TodaysplanLiveData() {
        return upload2TodaysplanLiveData;
    }

    public MutableLiveData<String> getUpload2SelfloopsLiveData() {
        return upload2SelfloopsLiveData;
    }

    public MutableLiveData<String> getUpload2KomootLiveData() {
        return upload2KomootLiveData;
    }

    public MutableLiveData<Token2ServerResult> getToken2ServerLiveData() {
        return token2ServerLiveData;
    }

    public MutableLiveData<Boolean> getIsGetRideWithGpsUserIdLiveData() {
        return isGetRideWithGpsUserIdLiveData;
    }

    public MutableLiveData<ArrayList<TrainingPlan>> getTrainingPeaksLiveData() {
        return trainingPeaksLiveData;
    }

    public MutableLiveData<Boolean> getTrainingPeaksNeedRefreshToken() {
        return trainingPeaksNeedRefreshToken;
    }

    public MutableLiveData<String> getRideWithGpsPlanTripListLiveData() {
        return rideWithGpsPlanTripListLiveData;
    }

    public MutableLiveData<String> getKomootPlanTripListLiveData() {
        return komootPlanTripListLiveData;
    }

    public MutableLiveData<String> getKomootPlanTripOnlyUnlockListLiveData() {
        return komootPlanTripOnlyUnlockListLiveData;
    }

    public MutableLiveData<String> getStravaPlanTripListLiveData() {
        return stravaPlanTripListLiveData;
    }

    public MutableLiveData<String> getRideWithGpsRouteLiveData() {
        return rideWithGpsRouteLiveData;
    }

    public MutableLiveData<String> getKomootRouteLiveData() {
        return komootRouteLiveData;
    }

    public MutableLiveData<String> getStravaRouteLiveData() {
        return stravaRouteLiveData;
    }

    /**
     * For the token "abc" the header value is "Bearer abc".
     */
    private static String bearer(String accessToken) {
        return "Bearer " + accessToken;
    }

    /**
     * Encodes for a URL query; null is encoded as "", and "" is also returned if the encoding
     * fails.
     */
    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Read from preferences on each call, so requests use the user signed in at that moment.
     */
    private static String userId() {
        return ProfileUtil.getInstance().getPrefString("userId");
    }

    private static String loginToken() {
        return ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");
    }

    /**
     * Returns "" when there is no body or reading it fails; the JSON parsers that take this text
     * then throw JSONException, which the callers treat as a failed request.
     */
    private static String text(Response<ResponseBody> response) {
        if (response.body() == null) {
            return "";
        }
        try {
            return response.body().string();
        } catch (IOException e) {
            return "";
        }
    }

    // ===== activity uploads

    public void uploadActivity2Strava(String accessToken, String fileId, String displayName) {
        uploadActivity("strava", accessToken, fileId, displayName, upload2StravaLiveData);
    }

    public void uploadActivity2TrainingPeaks(String accessToken, String fileId, String displayName) {
        uploadActivity("trainingpeaks", accessToken, fileId, displayName, upload2TrainingPeaksLiveData);
    }

    public void uploadActivity2Relive(String accessToken, String fileId, String displayName) {
        uploadActivity("relive", accessToken, fileId, displayName, upload2ReliveLiveData);
    }

    public void uploadActivity2Todaysplan(String accessToken, String fileId, String displayName) {
        uploadActivity("todaysplan", accessToken, fileId, displayName, upload2TodaysplanLiveData);
    }

    /**
     * No display name is passed, so uploadActivity names the upload by fileId.
     */
    public void uploadActivity2Selfloops(String accessToken, String fileId) {
        uploadActivity("selfloops", accessToken, fileId, null, upload2SelfloopsLiveData);
    }

    public void uploadActivity2Komoot(String accessToken, String fileId, String displayName) {
        uploadActivity("komoot", accessToken, fileId, displayName, upload2KomootLiveData);
    }

    /**
     * Sends the ride's FIT file (files/userId/fit/fileId.fit) to the service.
     */
    private void uploadActivity(String service, String accessToken, String fileId, String displayName,
                                MutableLiveData<String> result) {
        // For userId "u1" and fileId "123" this is files/u1/fit/123.fit under the app's private
        // files directory.
        File file = new File(AppContextUtil.get().getFilesDir(), userId() + File.separator + "fit" + File.separator + fileId + ".fit");
        // Without a file no request is made; the text posted is neither "200" nor "401", so
        // observers treat it as an error message.
        if (!file.exists()) {
            result.postValue("FIT file not found: " + file.getName());
            return;
        }
        // The file goes as the multipart part "file", with the data type "fit" and a name as
        // plain-text parts.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        RequestBody dataType = RequestBody.create(MediaType.parse("text/plain"), "fit");
        // A null or empty displayName falls back to fileId, so the service always gets a name.
        String name = displayName == null || displayName.isEmpty() ? fileId : displayName;
        RequestBody nameBody = RequestBody.create(MediaType.parse("text/plain"), name);
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any 2xx posts "200", a 401 posts "401", and other codes post the error body's
                // message, or the code as text (such as "500") when that message is empty.
                if (response.isSuccessful()) {
                    result.postValue(RESULT_OK);
                } else if (response.code() == 401) {
                    result.postValue(RESULT_TOKEN_REFUSED);
                } else {
                    String message = ErrorUtils.getErrorBodyMessage(response);
                    result.postValue(message.isEmpty() ? String.valueOf(response.code()) : message);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // String.valueOf turns a throwable without a message into the text "null" rather
                // than posting null.
                result.postValue(String.valueOf(t.getLocalizedMessage()));
            }
        };
        String url = BASE + service + "/api/uploads";
        // The Strava API takes data type and name as separate parameters; the other services take
        // them as a field map keyed "data_type" and "name".
        if (service.equals("strava")) {
            stravaApi.uploadActivity(url, bearer(accessToken), part, dataType, nameBody).enqueue(callback);
        } else {
            Map<String, RequestBody> fields = new HashMap<>();
            fields.put("data_type", dataType);
            fields.put("name", nameBody);
            thirdPartyApi.upload(url, bearer(accessToken), part, fields).enqueue(callback);
        }
    }

    // ===== tokens

    public void refreshStravaToken(String refreshToken) {
        // Strava gets its grant in the query string, encoded with enc; the other services get the
        // same fields as a form post in refreshToken.
        String url = BASE + "oauth/strava/token?grant_type=refresh_token&refresh_token=" + enc(refreshToken);
        stravaApi.refreshToken(url).enqueue(tokenCallback("strava"));
    }

    public void refreshTrainingPeaksToken(String refreshToken) {
        refreshToken("trainingpeaks", refreshToken);
    }

    public void refreshReliveToken(String refreshToken) {
        refreshToken("relive", refreshToken);
    }

    public void refreshSelfloopsToken(String refreshToken) {
        refreshToken("selfloops", refreshToken);
    }

    public void refreshKomootToken(String refreshToken) {
        refreshToken("komoot", refreshToken);
    }

    private void refreshToken(String service, String refreshToken) {
        Map<String, String> fields = new HashMap<>();
        fields.put("grant_type", "refresh_token");
        // A null refresh token is sent as an empty value; the service's refusal then comes back
        // through tokenCallback as a false result.
        fields.put("refresh_token", refreshToken == null ? "" : refreshToken);
        thirdPartyApi.postForm(BASE + "oauth/" + service + "/token", fields).enqueue(tokenCallback(service));
    }

    /**
     * Trades the code of a service's sign-in page for its tokens and keeps them on the account.
     */
    public void getTokenByCode(String service, String code) {
        // Same split as the refresh: query string for Strava, form fields for the others, with the
        // same callback.
        if (service.equals("strava")) {
            stravaApi.getToken(BASE + "oauth/strava/token?grant_type=authorization_code&code=" + enc(code))
                    .enqueue(tokenCallback(service));
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("grant_type", "authorization_code");
        fields.put("code", code == null ? "" : code);
        thirdPartyApi.postForm(BASE + "oauth/" + service + "/token", fields).enqueue(tokenCallback(service));
    }

    /**
     * The address of a service's sign-in page; it sends the browser to redirectUrl with "code".
     */
    public static String getAuthorizeUrl(String service, String redirectUrl) {
        return BASE + "oauth/" + service + "/authorize?response_type=code&redirect_uri=" + enc(redirectUrl);
    }

    private Callback<ResponseBody> tokenCallback(String service) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every path through this callback posts one Token2ServerResult, directly on
                // failure or through saveTokensToServer on success, so a screen waiting for the
                // result always gets one.
                if (!response.isSuccessful()) {
                    Log.d(TAG, service + " token: HTTP " + response.code());
                    token2ServerLiveData.postValue(new Token2ServerResult(false, service));
                    return;
                }
                try {
                    // access_token and refresh_token are required (getString throws without them,
                    // and the catch posts false); expires_at is optional and optLong stores 0 when
                    // it is absent.
                    JSONObject tokens = new JSONObject(text(response));
                    JSONObject stored = new JSONObject();
                    stored.put("accessToken", tokens.getString("access_token"));
                    stored.put("refreshToken", tokens.getString("refresh_token"));
                    stored.put("expiresAt", tokens.optLong("expires_at"));
                    JSONObject athlete = tokens.optJSONObject("athlete");
                    // Only Strava (the athlete's numeric id) and Komoot (the username) store an
                    // account id; the other services store tokens and expiry only.
                    if (service.equals("strava") && athlete != null) {
                        stored.put("id", athlete.getLong("id"));
                    } else if (service.equals("komoot") && tokens.has("username")) {
                        stored.put("id", tokens.getString("username"));
                    }
                    saveTokensToServer(service, stored);
                } catch (JSONException e) {
                    token2ServerLiveData.postValue(new Token2ServerResult(false, service));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                token2ServerLiveData.postValue(new Token2ServerResult(false, service));
            }
        };
    }

    private void saveTokensToServer(String service, JSONObject stored) {
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), stored.toString());
        // The tokens are written as the JSON value of the user's "services.<service>" field, for
        // example "services.komoot", using the saved user id and login token.
        accountApi.setUserInfo(userId(), loginToken(), body, "services." + service).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The result reports the account write, not the token exchange, which had already
                // succeeded to get here.
                token2ServerLiveData.postValue(new Token2ServerResult(response.isSuccessful(), service));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                token2ServerLiveData.postValue(new Token2ServerResult(false, service));
            }
        });
    }

    // ===== Ride with GPS

    /**
     * Signs in to Ride with GPS and keeps its user id in the preference "rideWithGpsUserId".
     */
    public void getRideWithGpsUserId(String email, String password) {
        // The email and password go to the proxy together with the app's key and API version.
        rideWithGpsApi.getUserId(BASE + "ridewithgps/users/current.json", email, password,
                RIDE_WITH_GPS_API_KEY, RIDE_WITH_GPS_API_VERSION).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        // The id is read from {"user": {"id": ...}} and stored as text; a missing
                        // user or id throws and ends in the false result below.
                        String id = String.valueOf(new JSONObject(text(response)).getJSONObject("user").getLong("id"));
                        ProfileUtil.getInstance().set("rideWithGpsUserId", id);
                        isGetRideWithGpsUserIdLiveData.postValue(true);
                        return;
                    } catch (JSONException e) {
                        Log.d(TAG, "getRideWithGpsUserId: " + e.getMessage());
                    }
                }
                // Reached on an HTTP error and on a body without the id, so every answer posts
                // exactly one value.
                isGetRideWithGpsUserIdLiveData.postValue(false);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                isGetRideWithGpsUserIdLiveData.postValue(false);
            }
        });
    }

    public void getRideWithGpsPlanTripList() {
        String id = ProfileUtil.getInstance().getPrefString("rideWithGpsUserId");
        // Without a saved user id no request is made and an empty list {"data": []} is posted, so
        // the screen shows no routes instead of an error.
        if (id == null || id.isEmpty()) {
            rideWithGpsPlanTripListLiveData.postValue(listJson(new JSONArray()));
            return;
        }
        rideWithGpsApi.getPlanTripList(BASE + "ridewithgps/users/" + id + "/routes.json").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    // A refused token posts "401"; any other error posts null.
                    rideWithGpsPlanTripListLiveData.postValue(response.code() == 401 ? RESULT_TOKEN_REFUSED : null);
                    return;
                }
                try {
                    // This service wraps its routes in "results", unlike the bare arrays that
                    // listCallback reads for Komoot and Strava.
                    JSONArray results = new JSONObject(text(response)).getJSONArray("results");
                    rideWithGpsPlanTripListLiveData.postValue(listJson(toList(results, PlanTripUtil.rideWithGps)));
                } catch (JSONException e) {
                    rideWithGpsPlanTripListLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                rideWithGpsPlanTripListLiveData.postValue(null);
            }
        });
    }

    public void getRideWithGpsPlanTrip(String routeId, Object createdAt) {
        // Unlike the Komoot and Strava getters, no name is recorded here, so the route is named
        // from an earlier list call or, failing that, by its id.
        rideWithGpsApi.getPlanTrip(BASE + "ridewithgps/routes/" + routeId + ".gpx").enqueue(
                routeCallback(routeId, PlanTripUtil.rideWithGps, "created_at", createdAt, rideWithGpsRouteLiveData));
    }

    // ===== Komoot

    public void getKomootPlanTripList(String accessToken, String komootId, boolean onlyUnlocked) {
        // Each list kind has its own LiveData, so a full list and an unlocked-only list requested
        // together do not overwrite each other.
        MutableLiveData<String> target = onlyUnlocked ? komootPlanTripOnlyUnlockListLiveData : komootPlanTripListLiveData;
        String url = BASE + "komoot/api/routes?user=" + enc(komootId) + (onlyUnlocked ? "&only_unlocked=true" : "");
        thirdPartyApi.get(url, bearer(accessToken)).enqueue(listCallback(PlanTripUtil.komoot, target));
    }

    public void getKomootPlanTrip(String accessToken, String routeId, String routeName, Object changedAt) {
        // Recorded before the request so routeCallback can name the route even when it was never
        // listed.
        routeNames.put(routeId, routeName);
        thirdPartyApi.get(BASE + "komoot/api/routes/" + routeId + "/export", bearer(accessToken)).enqueue(
                routeCallback(routeId, PlanTripUtil.komoot, "changed_at", changedAt, komootRouteLiveData));
    }

    // ===== Strava

    public void getStravaPlanTripList(String accessToken, String athleteId) {
        // The answer is a bare JSON array, converted by listCallback and toList.
        stravaApi.getPlanTripList(BASE + "strava/api/routes?athlete_id=" + enc(athleteId), bearer(accessToken))
                .enqueue(listCallback(PlanTripUtil.strava, stravaPlanTripListLiveData));
    }

    public void getStravaPlanTrip(String accessToken, String routeId, String routeName, Object changedAt) {
        routeNames.put(routeId, routeName);
        stravaApi.getPlanTrip(BASE + "strava/api/routes/" + routeId + "/export", bearer(accessToken)).enqueue(
                routeCallback(routeId, PlanTripUtil.strava, "updated_at", changedAt, stravaRouteLiveData));
    }

    /**
     * For an array [a, b] this returns {"data":[a,b]}, the shape screens read for every route
     * list.
     */
    private static String listJson(JSONArray data) {
        JSONObject out = new JSONObject();
        try {
            out.put("data", data);
        } catch (JSONException ignored) {
            // An array value.
        }
        return out.toString();
    }

    /**
     * The service's routes with our provider name added, remembering their names.
     */
    private JSONArray toList(JSONArray routes, String provider) throws JSONException {
        // The service's route objects are changed in place and added to the output array.
        JSONArray out = new JSONArray();
        for (int i = 0; i < routes.length(); i++) {
            JSONObject route = routes.getJSONObject(i);
            // Ids are turned into text (42 becomes "42") so they match the routeId strings the
            // route getters use as map keys.
            route.put("id", String.valueOf(route.get("id")));
            route.put("provider", provider);
            // A route without a name is stored as "", which routeCallback later replaces with the
            // route's id.
            routeNames.put(route.getString("id"), route.optString("name"));
            out.put(route);
        }
        return out;
    }

    private Callback<ResponseBody> listCallback(String provider, MutableLiveData<String> target) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Tested before isSuccessful because a 401 is not successful and would otherwise
                // be posted as null, and the screen could not tell that the token needs
                // refreshing.
                if (response.code() == 401) {
                    target.postValue(RESULT_TOKEN_REFUSED);
                    return;
                }
                if (!response.isSuccessful()) {
                    target.postValue(null);
                    return;
                }
                try {
                    target.postValue(listJson(toList(new JSONArray(text(response)), provider)));
                } catch (JSONException e) {
                    target.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                target.postValue(null);
            }
        };
    }

    private Callback<ResponseBody> routeCallback(String routeId, String provider, String timeKey, Object time,
                                                 MutableLiveData<String> target) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    target.postValue(null);
                    return;
                }
                try {
                    // The export is read as GPX; an export without any usable point gives null,
                    // which is posted as a failure.
                    JSONObject route = gpxToRoute(text(response));
                    if (route == null) {
                        target.postValue(null);
                        return;
                    }
                    // The tmp_ fields carry the service's route id, a display name and our
                    // provider name along with the route JSON.
                    route.put("tmp_orgid", routeId);
                    String name = routeNames.get(routeId);
                    // The name comes from routeNames and falls back to routeId when it is missing
                    // or empty.
                    route.put("tmp_r_name", name == null || name.isEmpty() ? routeId : name);
                    route.put("tmp_r_provider", provider);
                    // The time goes under the key each service uses (created_at, changed_at or
                    // updated_at) and is left out when null.
                    if (time != null) {
                        route.put(timeKey, time);
                    }
                    target.postValue(route.toString());
                } catch (JSONException e) {
                    target.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                target.postValue(null);
            }
        };
    }

    /**
     * Matches track points and route points, either self-closing (group 3 is null) or with an
     * inner body in group 3; group 1 holds the attributes, and DOTALL lets a body span lines.
     */
    private static final Pattern TRKPT = Pattern.compile(
            "<(?:trkpt|rtept)\\b([^>]*?)(/>|>(.*?)</(?:trkpt|rtept)>)", Pattern.DOTALL);
    /**
     * Reads only a quoted decimal value, with sign and exponent allowed; LON does the same for
     * lon.
     */
    private static final Pattern LAT = Pattern.compile("lat\\s*=\\s*\"([-0-9.eE+]+)\"");
    private static final Pattern LON = Pattern.compile("lon\\s*=\\s*\"([-0-9.eE+]+)\"");
    /**
     * Elevation is read from the point's body, so self-closing points carry no altitude.
     */
    private static final Pattern ELE = Pattern.compile("<ele>\\s*([-0-9.eE+]+)\\s*</ele>");

    /**
     * A GPX route as route JSON ({version, points, distance, gain, loss}), or null without points.
     */
    static JSONObject gpxToRoute(String gpx) throws JSONException {
        JSONArray points = new JSONArray();
        Matcher m = TRKPT.matcher(gpx == null ? "" : gpx);
        double distance = 0;
        double gain = 0;
        double loss = 0;
        // NaN marks "no previous point" and "no previous elevation" without a separate flag.
        double prevLat = Double.NaN;
        double prevLng = Double.NaN;
        double prevEle = Double.NaN;
        while (m.find()) {
            Matcher lat = LAT.matcher(m.group(1));
            Matcher lon = LON.matcher(m.group(1));
            // A point missing lat or lon is skipped entirely, adding neither a point nor distance.
            if (!lat.find() || !lon.find()) {
                continue;
            }
            double la = Double.parseDouble(lat.group(1));
            double lo = Double.parseDouble(lon.group(1));
            JSONObject p = new JSONObject();
            p.put("position_lat", la);
            p.put("position_long", lo);
            double ele = Double.NaN;
            if (m.group(3) != null) {
                Matcher e = ELE.matcher(m.group(3));
                if (e.find()) {
                    ele = Double.parseDouble(e.group(1));
                    p.put("altitude", ele);
                }
            }
            // Distance and height are summed between neighbouring kept points only, so the first
            // point adds nothing.
            if (!Double.isNaN(prevLat)) {
                distance += distance(prevLat, prevLng, la, lo);
                // Height counts only when both points have an elevation; from 100 to 105 to 103 m,
                // gain is 5 and loss is 2. A point without elevation sets prevEle to NaN, so the
                // step after it also adds no height.
                if (!Double.isNaN(ele) && !Double.isNaN(prevEle)) {
                    if (ele > prevEle) {
                        gain += ele - prevEle;
                    } else {
                        loss += prevEle - ele;
                    }
                }
            }
            prevLat = la;
            prevLng = lo;
            prevEle = ele;
            points.put(p);
        }
        // A GPX without any usable point gives null instead of an empty route.
        if (points.length() == 0) {
            return null;
        }
        // The route JSON is tagged with version 0.1.
        JSONObject version = new JSONObject();
        version.put("major", 0);
        version.put("minor", 1);
        JSONObject route = new JSONObject();
        route.put("version", version);
        route.put("points", points);
        route.put("distance", distance);
        route.put("gain", gain);
        route.put("loss", loss);
        return route;
    }

    /**
     * Great-circle (haversine) distance in metres on a sphere of radius 6371 km; from (0, 0) to
     * (0, 0.001) it gives about 111.2 m.
     */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ===== TrainingPeaks

    /**
     * The TrainingPeaks workouts planned from currentTime (yyyy-MM-dd) on. A refused token sets
     * getTrainingPeaksNeedRefreshToken instead.
     */
    public void getTrainingPeaksWorkoutList(String accessToken, String currentTime) {
        thirdPartyApi.get(BASE + "trainingpeaks/api/workouts?start=" + enc(currentTime), bearer(accessToken))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A refused token only sets the refresh flag; trainingPeaksLiveData is not
                        // posted, so screens wait for a retry with a new token.
                        if (response.code() == 401) {
                            trainingPeaksNeedRefreshToken.postValue(true);
                            return;
                        }
                        // Every other answer posts a list, empty on an HTTP error or a failed
                        // request, so a screen always leaves its waiting state.
                        ArrayList<TrainingPlan> plans = new ArrayList<>();
                        if (response.isSuccessful()) {
                            try {
                                JSONArray workouts = new JSONArray(text(response));
                                for (int i = 0; i < workouts.length(); i++) {
                                    plans.add(toTrainingPlan(workouts.getJSONObject(i)));
                                }
                            } catch (JSONException e) {
                                Log.d(TAG, "getTrainingPeaksWorkoutList: " + e.getMessage());
                            }
                        }
                        trainingPeaksLiveData.postValue(plans);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        trainingPeaksLiveData.postValue(new ArrayList<>());
                    }
                });
    }

    /**
     * The id is required (get throws without it, ending the list as above); name and description
     * default to "", and has_zwo to false.
     */
    private static TrainingPlan toTrainingPlan(JSONObject workout) throws JSONException {
        TrainingPlan plan = new TrainingPlan();
        plan.source = TrainingPlan.SOURCE_TP;
        plan.provider = TrainingPlan.PROVIDER_TP;
        plan.orgId = String.valueOf(workout.get("id"));
        plan.name = workout.optString("name");
        plan.description = workout.optString("description", "");
        plan.hasZwo = workout.optBoolean("has_zwo", false);
        if (workout.has("date")) {
            try {
                // The date is parsed as yyyy-MM-dd with a fixed locale and added to the plan's
                // dates; a date that does not parse is logged and the workout stays without a
                // date.
                plan.plans.add(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(workout.getString("date")));
            } catch (ParseException e) {
                Log.d(TAG, "bad workout date " + workout.getString("date"));
            }
        }
        return plan;
    }

    /**
     * Downloads the workout's FIT file to files/userId/workout_tp/orgId.fit and decodes it into
     * files/workoutjson/orgId.json, where TrainingPlan.loadWorkoutJSON reads it.
     */
    public void getTrainingPeaksWorkoutFit(String accessToken, String orgId, Connect3rdPartyRepositoryHandler handler) {
        // Relative to the app's files directory, for example u1/workout_tp with user id "u1".
        String dir = userId() + File.separator + "workout_tp";
        thirdPartyApi.get(BASE + "trainingpeaks/api/workouts/" + orgId + "/fit", bearer(accessToken)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The steps run in order and stop at the first failure: no file is written for an
                // HTTP error, and no decoding is tried when the write failed; any failure calls
                // onFail.
                if (response.isSuccessful()
                        && ActivityFileUtil.writeResponseBodyToDisk(AppContextUtil.get(), response.body(), dir, orgId + ".fit")
                        && BrytonWorkout.decodeFitToJson(dir, orgId) != null) {
                    handler.onComplete();
                } else {
                    handler.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFail();
            }
        });
    }

    /**
     * Downloads the workout's ZWO file to files/userId/workout_tp/orgId.zwo.
     */
    public void getTrainingPeaksWorkoutZwo(String accessToken, String orgId, Connect3rdPartyRepositoryHandler handler) {
        String dir = userId() + File.separator + "workout_tp";
        thirdPartyApi.get(BASE + "trainingpeaks/api/workouts/" + orgId + "/zwo", bearer(accessToken)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Same as the FIT download but without decoding; success means the file was
                // written.
                if (response.isSuccessful()
                        && ActivityFileUtil.writeResponseBodyToDisk(AppContextUtil.get(), response.body(), dir, orgId + ".zwo")) {
                    handler.onComplete();
                } else {
                    handler.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                handler.onFail();
            }
        });
    }

    // ===== climbs

    /**
     * Finds the climbs of a height profile (each location carries the distance from the start in
     * metres as lat and the height as lon, as ClimbProUtil.pointsToClimbIndex builds them). The
     * LiveData gets the climbs' start and end indexes and the indexes between which grades are
     * counted, or null when the service fails.
     */
    public LiveData<ClimbResponseData> climbApi(ArrayList<ClimbProLocation> locations) {
        // A new LiveData per call, unlike the shared fields, so each profile gets its own answer.
        MutableLiveData<ClimbResponseData> result = new MutableLiveData<>();
        JSONArray points = new JSONArray();
        JSONObject body = new JSONObject();
        try {
            for (ClimbProLocation location : locations) {
                JSONObject p = new JSONObject();
                // Location lat and lon carry distance and height, as the method comment says; a
                // NaN or infinite value makes JSONObject.put throw, and then null is posted
                // without a request.
                p.put("distance", (double) location.lat);
                p.put("altitude", (double) location.lon);
                points.put(p);
            }
            body.put("points", points);
        } catch (JSONException e) {
            result.postValue(null);
            return result;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        // Posted as {"points": [{"distance", "altitude"}, ...]} to CLIMB_URL, with no token.
        thirdPartyApi.postJson(CLIMB_URL, requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    result.postValue(null);
                    return;
                }
                try {
                    // Gson's runtime exceptions on malformed JSON are caught and posted as null;
                    // an empty body also ends as null.
                    result.postValue(new Gson().fromJson(text(response), ClimbResponseData.class));
                } catch (RuntimeException e) {
                    result.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                result.postValue(null);
            }
        });
        // Returned at once; the value arrives later from the callback.
        return result;
    }
}
