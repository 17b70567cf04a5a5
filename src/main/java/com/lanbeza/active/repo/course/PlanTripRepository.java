/*
 * Manages the signed-in user's planned routes. It lists them from the server, downloads their FIT
 * files into app storage, decodes them, requests a static-map thumbnail, and uploads, updates and
 * deletes them; it also imports routes shared by URL. Every network call is enqueued with Retrofit
 * and reports back only by posting to one of the MutableLiveData fields, so callers observe the
 * matching getter before starting the call. The download path runs getPlanTripFile,
 * decodeActivityFit, fitDecodeOk, shrinkSameple and getStaticMap, and ends in
 * getRouteImageSaveLiveData. Deletes share counters kept by synchronized methods, and share
 * imports chain download, decode, getAbstract and uploadToServerForShare, all reported through
 * getShareRouteFileLiveData.
 */
package com.lanbeza.active.repo.course;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.ErrorUtils;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.course.PlanTripWorkoutApi;
import com.lanbeza.active.base.App;
import com.lanbeza.active.db.AppDatabase;
import com.lanbeza.active.db.course.dao.FileIdHistoryDao;
import com.lanbeza.active.db.course.entity.FileIdHistoryEntity;
import com.lanbeza.active.fit.BrytonPlanTrip;
import com.lanbeza.active.utils.ActivityFileUtil;
import com.lanbeza.active.utils.BrytonErrorCodeUtil;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.FileIdHistoryUtil;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.Route;
import com.lanbeza.active.vm.base.RouteDecodeState;
import com.lanbeza.active.vm.base.RouteGetImage;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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

public class PlanTripRepository {

    static final String TAG = "PlanTripRepository";
    /**
     * Format string with a single %s that getStaticMap fills with the pipe-separated point list.
     * The template already ends with a pipe before the placeholder, so the first point follows it
     * directly. The image size and stroke are fixed in the template and are not changed per
     * request.
     */
    String staticMapBaseUrl = "http://tiles.maps.example/styles/terrain/static/auto/100x100.png?stroke=blue&width=3&path=|%s";

    /**
     * Result channels. Each network or decode method writes to them only through postValue, so
     * values can be set from Retrofit or worker threads and reach observers on the main thread.
     * LiveData keeps its last value, so an observer attached later still receives the result of an
     * earlier call.
     */
    private final MutableLiveData<List<Route>> routeListResultLiveData = new MutableLiveData<>();
    /**
     * Fed only by getPlanTripListDebugMode; getPlanTripList posts to routeListResultLiveData even
     * when the build flag selects the test endpoint.
     */
    private final MutableLiveData<List<Route>> debugRouteListResultLiveData = new MutableLiveData<>();
    /**
     * Carries the thumbnail's file name and whether its PNG was saved; one value per getStaticMap
     * request, success or not.
     */
    private final MutableLiveData<RouteGetImage> getRouteImageSaveLiveData = new MutableLiveData<>();
    /**
     * Set by the three uploadToServer overloads; the share upload reports through
     * getShareRouteFileLiveData instead.
     */
    private final MutableLiveData<Boolean> isPlanTripUploadLiveData = new MutableLiveData<>();
    /**
     * Set by updatePlanTripToServer, including the background info fills that
     * planTripListToDisplayModel starts while parsing the route list, so observers may see values
     * they did not request directly.
     */
    private final MutableLiveData<Boolean> isPlanTripUpdateLiveData = new MutableLiveData<>();
    /**
     * Posted by countDeletePlanTrip once a single delete finishes or a whole batch has been
     * counted.
     */
    private MutableLiveData<Boolean> planTripDeleteResultLive = new MutableLiveData<Boolean>();
    /**
     * Posted only with a false state, when decodeActivityFit cannot decode a file or throws; a
     * successful decode posts nothing here.
     */
    private final MutableLiveData<RouteDecodeState> routeDecodeStateLiveData = new MutableLiveData<>();
    /**
     * True only after the FIT file was written and decodeActivityFit has run; false on write
     * failure, HTTP error or transport failure.
     */
    private MutableLiveData<Boolean> planTripFitDownloadLiveData = new MutableLiveData<>();
    private MutableLiveData<Boolean> planTripDeleteFor3rdPartySyncLive = new MutableLiveData<Boolean>();
    /**
     * Filled from non-successful list responses with the HTTP code and the parsed error message.
     */
    private final MutableLiveData<AccountErrorVo> liveAccountErrorResponse = new MutableLiveData<>();
    private final PlanTripWorkoutApi planTripWorkoutApi;
    private final FileIdHistoryDao fileIdHistoryDao;
    /**
     * Delete counters shared by all delete paths: reset before each batch, bumped by
     * countDeletePlanTrip, and compared with deletePlanTripTotalNum to decide when to post a
     * result.
     */
    private int deletePlanTripOkCount = 0;
    private int deletePlanTripErrorCount = 0;
    private int deletePlanTripTimeoutCount = 0;
    private int deletePlanTripTotalNum = 0;
    /**
     * Single channel for the share import flow. Every value is a JSON object with a "code",
     * usually a "funType" of "download" or "upload", and either a "message" or the server's upload
     * reply.
     */
    private final MutableLiveData<JSONObject> getShareRouteFileLiveData = new MutableLiveData<>();

    @Inject
    public PlanTripRepository() {
        // Takes the API and DAO from app-wide singletons, so every instance of this repository
        // shares the same Retrofit service and database; the injected constructor needs no
        // parameters.
        planTripWorkoutApi = ApiService.getInstance().getPlanTripWorkoutApi();
        fileIdHistoryDao = AppDatabase.getInstance(App.getInstance().getApplicationContext())
                .fileIdHistoryDao();
    }

    public MutableLiveData<List<Route>> getRouteListResultLiveData() {
        return routeListResultLiveData;
    }
    public MutableLiveData<List<Route>> getDebugRouteListResultLiveData() {
        return debugRouteListResultLiveData;
    }

    public MutableLiveData<RouteGetImage> getGetRouteImageSaveLiveData() {
        return getRouteImageSaveLiveData;
    }

    public MutableLiveData<Boolean> getIsPlanTripUploadLiveData() {
        return isPlanTripUploadLiveData;
    }

    public MutableLiveData<Boolean> getIsPlanTripUpdateLiveData() {
        return isPlanTripUpdateLiveData;
    }

    public MutableLiveData<Boolean> getPlanTripDeleteResultLive() {
        return planTripDeleteResultLive;
    }

    public MutableLiveData<RouteDecodeState> getRouteDecodeStateLiveData() {
        return routeDecodeStateLiveData;
    }

    public MutableLiveData<Boolean> getPlanTripFitDownloadLiveData() {
        return planTripFitDownloadLiveData;
    }

    public MutableLiveData<Boolean> getPlanTripDeleteFor3rdPartySyncLive() {
        return planTripDeleteFor3rdPartySyncLive;
    }

    public MutableLiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return liveAccountErrorResponse;
    }

    /**
     * Sends the same list request as the non-test branch of getPlanTripList, with the user's
     * credentials, but the parsed routes go to debugRouteListResultLiveData. A transport failure
     * only logs, so neither list live data nor the error live data changes in that case.
     */
    public void getPlanTripListDebugMode() {

        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");

        planTripWorkoutApi.getPlanTripWorkoutList(userId, loginToken)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Only a 2xx response is parsed; if reading the body fails the callback
                        // returns with nothing posted.
                        if (response.isSuccessful()) {
                            ResponseBody body = response.body();
                            String responeText = null;
                            try {
                                responeText = body.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                return;
                            }
                            try {
                                JSONObject responseObj = new JSONObject(responeText);

                                // Passing true routes the result to the debug live data instead of
                                // the normal list.
                                planTripListToDisplayModel(responseObj, true);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Non-2xx responses are turned into an AccountErrorVo with the HTTP
                            // code and server message, so the list screen can react to the error;
                            // no list value is posted in this case.
                            String errMessage = ErrorUtils.getErrorBodyMessage(response);
                            Log.d(TAG, "getPlanTripList error code: " + response.code());
                            Log.d(TAG, "getPlanTripList error message: " + errMessage );
                            ErrorUtils.parseError(response);
                            AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), errMessage);
                            liveAccountErrorResponse.postValue(accountErrorVo);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures are only logged; observers of either list or error
                        // live data get no value for this request.
                        Log.d(TAG, "onFailure: " + t.getMessage());
                    }
                });
    }


    public void getPlanTripList() {

        // The build flag selects the endpoint. In test mode the list is fetched by the fixed test
        // UUID from PlanTripUtil and no login token is sent; otherwise the stored userId and login
        // token are used. Both branches post parsed routes to routeListResultLiveData.
        if (BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE) {
            planTripWorkoutApi.getPlanTripWorkoutListByUuid(PlanTripUtil.TEST_MODE_BRYTON_UUID)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                ResponseBody body = response.body();
                                String responeText = null;
                                try {
                                    responeText = body.string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                try {
                                    JSONObject responseObj = new JSONObject(responeText);

                                    planTripListToDisplayModel(responseObj);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {

                                // Test-mode errors are reported exactly like normal ones, through
                                // liveAccountErrorResponse, with only the log prefix differing.
                                String errMessage = ErrorUtils.getErrorBodyMessage(response);
                                Log.d(TAG, "[plantrip 測試模式] getPlanTripList error code: " + response.code());
                                Log.d(TAG, "[plantrip 測試模式] getPlanTripList error message: " + errMessage );
                                ErrorUtils.parseError(response);
                                AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), errMessage);
                                liveAccountErrorResponse.postValue(accountErrorVo);

                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.d(TAG, "[plantrip 測試模式] onFailure: " + t.getMessage());
                        }
                    });
        } else {

            // Credentials are read from ProfileUtil on every call rather than kept in fields.
            String userId = (String) ProfileUtil.getInstance().get("userId");
            String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");

            planTripWorkoutApi.getPlanTripWorkoutList(userId, loginToken)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                ResponseBody body = response.body();
                                String responeText = null;
                                try {
                                    responeText = body.string();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    return;
                                }
                                try {
                                    JSONObject responseObj = new JSONObject(responeText);

                                    planTripListToDisplayModel(responseObj);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                String errMessage = ErrorUtils.getErrorBodyMessage(response);
                                Log.d(TAG, "getPlanTripList error code: " + response.code());
                                Log.d(TAG, "getPlanTripList error message: " + errMessage );
                                ErrorUtils.parseError(response);
                                AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), errMessage);
                                liveAccountErrorResponse.postValue(accountErrorVo);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // As in the test branch, a transport failure is logged only and posts
                            // nothing.
                            Log.d(TAG, "onFailure: " + t.getMessage());
                        }
                    });
        }
    }

    /**
     * Convenience overload that posts to the normal list live data.
     */
    private void planTripListToDisplayModel(JSONObject responseObj) {
        planTripListToDisplayModel(responseObj, false);
    }

    /**
     * Turns the server's "plannedTrip" array into Route objects and posts the list to one of two
     * live data fields chosen by isTestPlantripMode. A reply without "plannedTrip" posts an empty
     * list, so observers still get an answer. A JSONException from the array, from an entry, or
     * from a non-string id, url, provider or name stops the whole conversion and nothing is
     * posted.
     */
    private void planTripListToDisplayModel(JSONObject responseObj, boolean isTestPlantripMode) {
        try {
            if (responseObj.has("plannedTrip")) {
                List<Route> routeList = new ArrayList<>();
                JSONArray planTripArray = responseObj.getJSONArray("plannedTrip");

                // Routes are added in server order; no sorting or de-duplication happens here.
                for (int x = 0; x < planTripArray.length(); x++) {
                    JSONObject oneRouteObj = planTripArray.getJSONObject(x);

                    Route route = new Route();

                    try {
                        // Absent keys become empty strings rather than null, so later code that
                        // reads the id, provider or org id does not meet null.
                        route.id = oneRouteObj.has("id") ? oneRouteObj.getString("id") : "";
                        route.url = oneRouteObj.has("url") ? oneRouteObj.getString("url") : "";
                        route.provider = oneRouteObj.has("provider") ? oneRouteObj.getString("provider") : "";

                        String name = oneRouteObj.has("name") ? oneRouteObj.getString("name") : "";

                        // The name is URL-decoded below, so it is first prepared for URLDecoder: a
                        // percent sign not followed by two hex digits becomes %25, and a literal
                        // plus becomes %2B, since URLDecoder reads plus as a space and rejects
                        // malformed escapes. Example: "50%+ hills" becomes "50%25%2B hills" and
                        // decodes back to "50%+ hills", while "A%20B" still decodes to "A B".
                        name = name.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
                        name = name.replaceAll("\\+", "%2B");
                        route.name = oneRouteObj.has("name") ? URLDecoder.decode(name,"UTF-8") : "";

                        // orgID is the identifier checkAndSaveDelete3rdPartyFileId later stores in
                        // the file-id history when the route is deleted.
                        route.orgID = oneRouteObj.has("orgid") ? oneRouteObj.getString("orgid") : "";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    // The info field is a JSON string nested inside the route object, so it is
                    // parsed a second time. Any failure inside is swallowed and the route keeps
                    // the fields set so far, with the rest at their defaults.
                    if (oneRouteObj.has("info")) {

                        try {
                            String infoString = oneRouteObj.getString("info");
                            JSONObject infoObj = new JSONObject(infoString);

                            // updateAt is read as a long timestamp; when absent the route time is
                            // 0.
                            route.time = infoObj.has("updateAt") ? infoObj.getLong("updateAt") : 0;

                            try {
                                // distance is kept twice: raw in meters as distanceUnitM and
                                // converted through DistanceUtil for distance. A non-numeric value
                                // resets both to zero instead of discarding the remaining info
                                // fields.
                                route.distanceUnitM = infoObj.has("distance") ? (float) infoObj.getDouble("distance") : 0.0f;
                                route.distance = infoObj.has("distance") ?
                                        (float) DistanceUtil.distanceMeteor2Km(infoObj.getDouble("distance"))
                                        : 0.0f;
                            } catch (JSONException e) {
                                route.distanceUnitM = 0.0f;
                                route.distance = 0.0f;
                            }


                            // altGain is read as a float; when absent the altitude is 0.
                            route.altitude = infoObj.has("altGain") ? (float) infoObj.getDouble("altGain") : 0.0f;

                            // startPoint is optional; without it startLat and startLng keep their
                            // Route defaults, and with it any missing lat or lng becomes 0.
                            JSONObject startPointObj = null;
                            if (infoObj.has("startPoint")) {
                                startPointObj = infoObj.getJSONObject("startPoint");
                            }
                            if (startPointObj != null) {

                                route.startLat = startPointObj.has("lat") ? (float) startPointObj.getDouble("lat") : 0.0f;
                                route.startLng = startPointObj.has("lng") ? (float) startPointObj.getDouble("lng") : 0.0f;
                            }
                        } catch (Exception e) {

                        }
                    } else {
                        // A route without info gets the current time locally, and an info object
                        // holding just that updateAt is sent back to the server for it. The update
                        // runs on its own thread and passes empty name, provider and orgId, which
                        // updatePlanTripToServer leaves out of the request.
                        route.time = new Date().getTime();
                        route.distance = 0;
                        route.altitude = 0;

                        // 補 info
                        JSONObject updateAtObj = new JSONObject();
                        // The JSONObject put can throw JSONException, which would reach the outer
                        // catch and drop the whole list.
                        updateAtObj.put("updateAt", route.time);
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                updatePlanTripToServer(route.id, "" , "" ,"", updateAtObj);
                            }
                        };
                        // A new thread is started per route lacking info, so a list with many such
                        // routes starts that many update requests, and each one posts to
                        // isPlanTripUpdateLiveData.
                        new Thread(r).start();
                    }

                    // Each entry is added even when parts of it failed to parse, so the list
                    // length matches the server array unless a JSONException aborts the loop.
                    routeList.add(route);
                }

                // Debug mode feeds a separate live data so the debug screen and the normal list do
                // not overwrite each other.
                if (isTestPlantripMode) {
                    // 測試用
                    debugRouteListResultLiveData.postValue(routeList);
                } else {
                    routeListResultLiveData.postValue(routeList);
                }
            } else {
                // An empty list is still posted so observers waiting for a result are released.
                if (isTestPlantripMode) {
                    // 測試用
                    debugRouteListResultLiveData.postValue(new ArrayList<>());
                } else {
                    routeListResultLiveData.postValue(new ArrayList<>());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads a route's FIT file from the given URL with the user's credentials and stores it as
     * userId/plantrip/<planTripId>.fit in app storage. On a successful write it decodes the file
     * at once, which also starts the thumbnail request, and only then posts true to
     * planTripFitDownloadLiveData; any failure posts false.
     */
    public void getPlanTripFile(final String planTripId, String url) {
        Log.d(TAG, "下載 getPlanTripFile -> planTripId: " + planTripId + ", url: " + url);

        String userId = ProfileUtil.getInstance().getPrefString("userId");
        String loginToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

        planTripWorkoutApi.downloadFitWithDynamicUrl(userId, loginToken, url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            // The folder and name given here must match what decodeActivityFit
                            // rebuilds under getFilesDir from userId and planTripId, or the
                            // decoder will not find the file.
                            boolean isWriteFile = ActivityFileUtil.writeResponseBodyToDisk(App.getInstance(),
                                    response.body(), userId + "/plantrip", planTripId + ".fit");
                            Log.d(TAG, planTripId + ".fit download was a success? " + isWriteFile);
                            if (isWriteFile) {
                                String path = userId + "/plantrip" + File.separator + planTripId + ".fit";

                                Log.d(TAG, "路徑" + path);

                                // The decode runs synchronously in this callback before success is
                                // posted, so by the time observers see true the turn flag has
                                // already been passed to PlanTripUtil. A failed decode still posts
                                // true here, because download success and decode failure go to
                                // separate live data.
                                decodeActivityFit(planTripId, userId + File.separator + "plantrip", planTripId);

                                planTripFitDownloadLiveData.postValue(true);

                            } else {
                                // A false write result from ActivityFileUtil is reported the same
                                // way as a server error.
                                planTripFitDownloadLiveData.postValue(false);
                            }
                        } else {
                            Log.d(TAG, "server contact failed");
                            planTripFitDownloadLiveData.postValue(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures post false as well, so an observer always gets one
                        // value per call.
                        Log.e(TAG, "error");
                        planTripFitDownloadLiveData.postValue(false);
                    }
                });

    }

    public void decodeActivityFit(String planTripId, String fitFilePath, String fileName) {
        decodeActivityFit(planTripId, fitFilePath, fileName, true);
    }

    /**
     * Decodes <filesDir>/<fitFilePath>/<fileName>.fit and records in preferences whether the route
     * carries turn instructions. With isNeedGetStaticMap it then hands the result to fitDecodeOk
     * to build a thumbnail. When decode returns false or throws, a false RouteDecodeState is
     * posted for planTripId; when decode returns false no turn flag is written.
     */
    public void decodeActivityFit(String planTripId, String fitFilePath, String fileName, boolean isNeedGetStaticMap) {
        File filesDir = App.getInstance().getFilesDir();
        String fitFile = filesDir + File.separator + fitFilePath + File.separator + fileName + ".fit";
        BrytonPlanTrip decoder = new BrytonPlanTrip();
        // The decoder is given the file path first; decode then reads that file and fills the
        // passed JSONObject.
        decoder.encodeFileSet(fitFile);

        JSONObject result = new JSONObject();

        try {
            if (decoder.decode(result)) {
                Log.d(TAG, fileName + " decode ok");

                // The flag is true only when "steps" is a non-empty array and
                // "stepHasTurnInfoManeuver" is true; every other successful decode writes false.
                // Example: three steps with the flag false gives false, and zero steps with the
                // flag true also gives false.
                if (result.has("steps")) {
                    JSONArray stepArray = result.getJSONArray("steps");
                    if (stepArray.length() > 0) {
                        boolean isHasTurnInfoManeuverDataInSteps = result.has("stepHasTurnInfoManeuver") ? result.getBoolean("stepHasTurnInfoManeuver") : false;
                        if (isHasTurnInfoManeuverDataInSteps) {
                            PlanTripUtil.writePlanTripTurn2Pref(planTripId, true);

                        } else {
                            PlanTripUtil.writePlanTripTurn2Pref(planTripId, false);
                        }
                    } else {
                        PlanTripUtil.writePlanTripTurn2Pref(planTripId, false);
                    }
                } else {
                    PlanTripUtil.writePlanTripTurn2Pref(planTripId, false);
                }

                // The three-argument overload always passes true; callers that only need the turn
                // flag can skip the image request.
                if (isNeedGetStaticMap) {
                    fitDecodeOk(planTripId, result, fileName);
                }

            } else {
                Log.d(TAG, fileName + " decode error");
                routeDecodeStateLiveData.postValue(new RouteDecodeState(planTripId, false));
            }
        } catch (Exception e) {
            Log.d(TAG, fileName + " decode Exception: " + e.getMessage());
            routeDecodeStateLiveData.postValue(new RouteDecodeState(planTripId, false));
        }
    }

    /**
     * Uses the same file layout and decoder as decodeActivityFit but returns the decoded object to
     * the caller and touches no preferences or live data. On failure the returned object holds
     * whatever the decoder put in before failing, possibly nothing, so callers check its keys
     * rather than expect null.
     */
    public JSONObject decodeActivityFitSync(String planTripId, String fitFilePath, String fileName) {
        File filesDir = App.getInstance().getFilesDir();
        String fitFile = filesDir + File.separator + fitFilePath + File.separator + fileName + ".fit";
        BrytonPlanTrip decoder = new BrytonPlanTrip();
        decoder.encodeFileSet(fitFile);

        JSONObject result = new JSONObject();

        try {
            if (decoder.decode(result)) {
                Log.d(TAG, fileName + " decode ok");
            } else {
                Log.d(TAG, fileName + " decode error");
            }
        } catch (Exception e) {
            Log.d(TAG, fileName + " decode Exception: " + e.getMessage());
        }

        return result;
    }

    /**
     * Prepares points for the thumbnail and requests it. Without a "points" key or with no usable
     * point, no image request is made and getRouteImageSaveLiveData gets no value for this file.
     */
    private void fitDecodeOk(String planTripId, JSONObject result, String fileName) {
        Log.d(TAG, fileName + " fitDecodeOk");
        if (result.has("points")) {
            try {
                JSONArray pointsArray = result.getJSONArray("points");
                // 過濾沒有經緯度的軌跡點

                JSONArray checkedValidPointsArray = new JSONArray();
                // A point is kept only when both coordinates are present and neither equals -1;
                // the filtered array keeps the original order.
                for (int i = 0; i < pointsArray.length(); i++) {
                    JSONObject pointObj = pointsArray.getJSONObject(i);
                    // 檢查經緯度
                    if (pointObj.has("position_lat")
                            && pointObj.has("position_long")
                            && pointObj.getDouble("position_lat") != -1
                            && pointObj.getDouble("position_long") != -1) {

                        checkedValidPointsArray.put(pointObj);

                    }
                }

                if (checkedValidPointsArray.length() <= 0) {
                    Log.d(TAG, fileName + " 沒點沒辦法畫");
                } else {

                    // 只有一個點時再加入同一點
                    if (checkedValidPointsArray.length() == 1) {
                        checkedValidPointsArray.put(checkedValidPointsArray.getJSONObject(0));
                    }

                    // The point list is reduced to roughly 50 before building the URL, keeping the
                    // request short for long routes.
                    JSONArray shrinkedArray = shrinkSameple(checkedValidPointsArray, 50, fileName);
                    getStaticMap(planTripId, shrinkedArray, fileName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Downsamples by taking every step-th point, where step is size divided by needSampleNum using
     * integer division. Arrays no longer than needSampleNum are returned unchanged, as the same
     * object.
     */
    private JSONArray shrinkSameple(JSONArray pointsArray, int needSampleNum, String fileName) {
        Log.d(TAG, fileName + " shrinkSameple size: " +
                pointsArray.length() + ", 要縮成幾筆: " + needSampleNum);
        int size = pointsArray.length();
        // step is computed before the size check but only used when size exceeds needSampleNum,
        // where it is at least 1 for a positive needSampleNum.
        int step = size / needSampleNum;
        if (size <= needSampleNum) {
            return pointsArray;
        }

        JSONArray samppleArray = new JSONArray();
        for (int i = 0; i < size; i++) {
            try {
                // Index 0 and every step-th index are kept, and the last point is added when it
                // would otherwise be skipped, so the route end is always present. Example: 120
                // points with needSampleNum 50 gives step 2 and keeps indexes 0, 2, ..., 118 plus
                // 119, 61 points. The result can exceed needSampleNum: 99 points gives step 1 and
                // keeps all 99.
                if (i % step == 0) {
                    samppleArray.put(pointsArray.getJSONObject(i));
                } else if (i == (size - 1)) {
                    samppleArray.put(pointsArray.getJSONObject(i));
                }

            } catch (JSONException e) {
                // A bad entry stops sampling, and the points collected so far are returned.
                e.printStackTrace();
                break;
            }
        }

        return samppleArray;
    }


    /**
     * Builds the static-map URL from the sampled points and downloads the image with the user's
     * credentials into userId/png/<fileName>.png. Every outcome posts one RouteGetImage keyed by
     * fileName, true only when the PNG was written.
     */
    private void getStaticMap(String planTripId, JSONArray pointsArray, final String fileName) {
        String userId = ProfileUtil.getInstance().getPrefString("userId");
        String loginToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

        String path = "";

        try {
            for (int i = 0; i < pointsArray.length(); i++) {
                JSONObject pointObj = pointsArray.getJSONObject(i);

                double lat = pointObj.getDouble("position_lat");
                double lng = pointObj.getDouble("position_long");

                // Each point is written longitude first, then latitude, with six decimals;
                // Locale.ENGLISH keeps a dot as the decimal separator on devices whose locale uses
                // a comma. Two points give "121.500000,25.000000|121.600000,25.100000|", trailing
                // pipe included.
                String latLng = String.format(Locale.ENGLISH, "%.6f,%.6f", lng, lat);
                path = path + latLng;

                // 每一個點後加入一個'|'分隔符號
                path = path + "|";
            }
        } catch (Exception e) {

        }
        // Any failure while building the path is swallowed, so the request goes out with the
        // points gathered before it, possibly none.
        String staticMapUrl = String.format(staticMapBaseUrl, path);
        // The image is fetched through the same dynamic-URL download call used for FIT files,
        // carrying the user's id and token.
        planTripWorkoutApi.downloadFitWithDynamicUrl(userId, loginToken, staticMapUrl)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (response.isSuccessful()) {
                            boolean isWriteFile = ActivityFileUtil.writeResponseBodyToDisk(App.getInstance(),
                                    response.body(), userId + "/png", fileName + ".png");
                            Log.d(TAG, fileName + ".png download was a success? " + isWriteFile);
                            if (isWriteFile) {
                                String path = userId + "/png" + File.separator + fileName + ".png";
                                Log.d(TAG, "onResponse: 縮圖路徑 -> " + fileName + ", path: " + path);
                                // The result carries fileName, which in the getPlanTripFile flow
                                // is the route id, letting observers match each image to its
                                // route.
                                getRouteImageSaveLiveData.postValue(new RouteGetImage(fileName, true));
                            } else {
                                getRouteImageSaveLiveData.postValue(new RouteGetImage(fileName, false));
                            }
                        } else {
                            Log.d(TAG, "server contact failed");
                            // Non-2xx replies and write failures post the same false result; only
                            // the log line tells them apart.
                            getRouteImageSaveLiveData.postValue(new RouteGetImage(fileName, false));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(TAG, "error");
                        getRouteImageSaveLiveData.postValue(new RouteGetImage(fileName, false));
                    }
                });
    }



    /**
     * Builds the absolute FIT path, placing the file directly under getFilesDir when fitFilePath
     * is null or empty. Example: path "u1/plantrip" and name "42" give
     * <filesDir>/u1/plantrip/42.fit, while an empty path gives <filesDir>/42.fit.
     */
    public String getPlanTripFitFilepath(String planTripId, String fitFilePath, String fileName){
        File filesDir = App.getInstance().getFilesDir();

        if (fitFilePath != null && !fitFilePath.isEmpty()) {
            return filesDir + File.separator + fitFilePath + File.separator + fileName + ".fit";
        } else {
            return filesDir + File.separator + fileName + ".fit";
        }
    }

    /**
     * Decodes for a detail view and returns the result synchronously. On success it also starts
     * the thumbnail request through fitDecodeOk, but unlike decodeActivityFit it writes no turn
     * flag and posts no decode state.
     */
    public JSONObject decodePlanTripFitForDetail(String planTripId, String fitFilePath, String fileName) {

        String fitFile = getPlanTripFitFilepath(planTripId, fitFilePath, fileName);
        BrytonPlanTrip decoder = new BrytonPlanTrip();
        decoder.encodeFileSet(fitFile);

        JSONObject result = new JSONObject();

        try {
            if (decoder.decode(result)) {
                Log.d(TAG, fileName + " decode ok");
                fitDecodeOk(planTripId, result, fileName);
            } else {
                // On a false decode the returned object may be empty or partly filled; no live
                // data reports the failure.
                Log.d(TAG, fileName + " decode error");
            }
        } catch (Exception e) {
            Log.d(TAG, fileName + " decode Exception: " + e.getMessage());
        }

        return result;
    }

    /**
     * fileName is used as given, extension included, directly under getFilesDir; the encoder
     * writes planTripJson to that path and no folder is created first.
     */
    public void encodePlanTripToFit(JSONObject planTripJson, String fileName) {
        File filesDir = App.getInstance().getFilesDir();
        String fitFile = filesDir + File.separator + fileName;
        BrytonPlanTrip encoder = new BrytonPlanTrip();
        encoder.encodeFileSet(fitFile);
        encoder.encode(planTripJson);
    }

    /**
     * Creates the folder and an empty target file before encoding, so nested paths work; a failed
     * createNewFile is only logged and encoding is still attempted.
     */
    public void encodePlanTripToFitWithPath(JSONObject planTripJson, String fileName, String path) {
        File filesDir = App.getInstance().getFilesDir();
        String filesDirPath = filesDir + File.separator + path;
        File filesDirFile = new File(filesDirPath);
        if (!filesDirFile.exists()) {
            filesDirFile.mkdirs();
        }

        // The file name is joined as given, so callers include the extension themselves.
        String fitFilePath = filesDir + File.separator + path + File.separator + fileName;
        File fitFileFile = new File(fitFilePath);
        if (!fitFileFile.exists()) {
            try {
                fitFileFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        BrytonPlanTrip encoder = new BrytonPlanTrip();
        encoder.encodeFileSet(fitFilePath);
        encoder.encode(planTripJson);

    }

    /**
     * Reads <filesDir>/<fileName>.fit into a byte array sized from the file length. A missing file
     * gives length 0 and a FileNotFoundException that is caught, so the caller gets an empty array
     * rather than an error.
     */
    public byte[] loadPlanTripFit2ByteArray(String fileName) {

        File filesDir = App.getInstance().getFilesDir();
        String fitFile = filesDir + File.separator + fileName + ".fit";
        File file = new File(fitFile);
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            bis.read(bytes, 0, size);

            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * Overload without an org id; the org id then falls back to the file name stem.
     */
    public void uploadToServer(String fileName, JSONObject infoJsonObj, String provider) {
        uploadToServer(fileName, infoJsonObj, provider, null);
    }

    /**
     * Uploads <filesDir>/<fileName>, where fileName already includes its extension. When orgId is
     * null or empty it falls back to fileName without ".fit", and that value is both the multipart
     * file name of the "track" part and the org id part. Example: "ride1.fit" with no orgId sends
     * org id "ride1". Provider and info always go as plain text parts.
     */
    public void uploadToServer(String fileName, JSONObject infoJsonObj, String provider, String orgId) {

        String userId = ProfileUtil.getInstance().getPrefString("userId");

        String path = App.getInstance().getFilesDir() + File.separator + fileName;
        File file = new File(path);
        // create requestbody from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        String name = fileName.replace(".fit", "");

        if (orgId == null || orgId.isEmpty()) {
            orgId = name;
        }

        // create multipart using requestbody
        MultipartBody.Part body = MultipartBody.Part.createFormData("track", orgId, requestFile);

        RequestBody orgIdBody = RequestBody.create(MediaType.parse("text/plain"), orgId);
        RequestBody providerBody = RequestBody.create(MediaType.parse("text/plain"), provider);
        RequestBody infoBody = RequestBody.create(MediaType.parse("text/plain"), infoJsonObj.toString());

        // Results go to isPlanTripUploadLiveData; the share flow has its own upload method and
        // live data.
        planTripWorkoutApi.uploadPlanTripFitToServer(userId,body, orgIdBody, providerBody, infoBody)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (response.isSuccessful()) {

                            String result = NetworkUtil.parseResponseBody(response);
                            // True is posted only when the body parses as JSON containing
                            // "fileid"; a success reply without that key raises JSONException and
                            // nothing is posted.
                            if (response.body() != null) {
                                try {
                                    JSONObject resultObj = new JSONObject(result);
                                    String shareId = resultObj.getString("fileid");

                                    if(!shareId.isEmpty()) {
                                        // 上傳成功回傳 shareId

                                    }
                                    isPlanTripUploadLiveData.postValue(true);
                                    Log.d(TAG, "uploadToServer onResponse: resultObj -> " + resultObj.toString());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // HTTP errors post false; the error body text is only logged.
                            String resultErrResponse = NetworkUtil.parseResponseErrorBody(response);
                            String msg = "uploadToServer ->upload " + fileName + " to server error: " + resultErrResponse;
                            isPlanTripUploadLiveData.postValue(false);
                            Log.d(TAG, msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        String msg = "uploadToServer -> " + fileName + " onFailure : " + t.getMessage();
                        Log.d(TAG, msg);
                        isPlanTripUploadLiveData.postValue(false);
                    }
                });
    }


       /**
        * Variant that appends ".fit" to fileName and sends optional fields through a map, adding
        * "name", "provider", "orgid" and "info" only when present, with empty strings counted as
        * absent. The "track" part uses the file's own name, unlike the overload above, which uses
        * the org id. Results go to the same isPlanTripUploadLiveData.
        */
       public void uploadToServer(String fileName, String provider, String orgId, JSONObject infoJsonObj) {

        String userId = ProfileUtil.getInstance().getPrefString("userId");

        String path = App.getInstance().getFilesDir() + File.separator + fileName + ".fit";
        File file = new File(path);
        // create requestbody from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        // create multipart using requestbody
        MultipartBody.Part body = MultipartBody.Part.createFormData("track", file.getName(), requestFile);

        // create a map of data to pass along
        Map<String, RequestBody> paramsMap = new HashMap<>();

        // The name field gets fileName without the ".fit" suffix that was added only to locate the
        // file.
        if (fileName != null && !fileName.isEmpty()) {
            RequestBody nameBody = RequestBody.create(MediaType.parse("text/plain"), fileName);
            paramsMap.put("name", nameBody);
        }
        if (provider != null && !provider.isEmpty()) {
           RequestBody providerBody = RequestBody.create(MediaType.parse("text/plain"), provider);
            paramsMap.put("provider", providerBody);
        }
        if (orgId != null && !orgId.isEmpty()) {
        RequestBody orgIdBody = RequestBody.create(MediaType.parse("text/plain"), orgId);
            paramsMap.put("orgid", orgIdBody);
        }

        if (infoJsonObj != null) {
            RequestBody infoBody = RequestBody.create(MediaType.parse("text/plain"), infoJsonObj.toString());

            paramsMap.put("info", infoBody);
        }

        // Same success and failure reporting as the other overload: true only after a JSON reply
        // with "fileid", false on HTTP or transport errors.
        planTripWorkoutApi.uploadPlanTripFitToServer(userId, body, paramsMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (response.isSuccessful()) {

                            String result = NetworkUtil.parseResponseBody(response);
                            if (response.body() != null) {
                                try {
                                    JSONObject resultObj = new JSONObject(result);
                                    String shareId = resultObj.getString("fileid");

                                    if(!shareId.isEmpty()) {
                                        // 上傳成功回傳 shareId

                                    }
                                    isPlanTripUploadLiveData.postValue(true);
                                    Log.d(TAG, "uploadToServer onResponse: resultObj -> " + resultObj.toString());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            String resultErrResponse = NetworkUtil.parseResponseErrorBody(response);
                            String msg = "uploadToServer ->upload " + fileName + " to server error: " + resultErrResponse;
                            isPlanTripUploadLiveData.postValue(false);
                            Log.d(TAG, msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        String msg = "uploadToServer -> " + fileName + " onFailure : " + t.getMessage();
                        Log.d(TAG, msg);
                        isPlanTripUploadLiveData.postValue(false);
                    }
                });
    }

    /**
     * The file sent is <userId>/plantrip/<id>.fit, left out while it is not downloaded. fileName
     * only fills the "name" field.
     * Empty fields are omitted, so callers can send just one of them, such as info alone.
     */
    public void updatePlanTripToServer(String id, String fileName, String provider, String orgId, JSONObject infoJsonObj) {

        String userId = ProfileUtil.getInstance().getPrefString("userId");

        // Matches the location getPlanTripFile writes to, so a route downloaded earlier has its
        // track re-sent with every update, even an info-only one.
        String path = App.getInstance().getFilesDir() + File.separator + userId + File.separator + "plantrip" + File.separator + id + ".fit";
        File file = new File(path);
        // create requestbody from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        // create multipart using requestbody
        MultipartBody.Part body = file.exists() ? MultipartBody.Part.createFormData("track", file.getName(), requestFile) : null;

        // create a map of data to pass along
        Map<String, RequestBody> paramsMap = new HashMap<>();

        if (fileName != null && !fileName.isEmpty()) {
            RequestBody nameBody = RequestBody.create(MediaType.parse("text/plain"), fileName);
            paramsMap.put("name", nameBody);
        }
        if (provider != null && !provider.isEmpty()) {
            RequestBody providerBody = RequestBody.create(MediaType.parse("text/plain"), provider);
            paramsMap.put("provider", providerBody);
        }
        if (orgId != null && !orgId.isEmpty()) {
            RequestBody orgIdBody = RequestBody.create(MediaType.parse("text/plain"), orgId);
            paramsMap.put("orgid", orgIdBody);
        }
        if (infoJsonObj != null) {
            RequestBody infoBody = RequestBody.create(MediaType.parse("text/plain"), infoJsonObj.toString());
            paramsMap.put("info", infoBody);
        }


        // The update is addressed by route id in the call itself; no user id or login token is
        // passed here.
        planTripWorkoutApi.updatePlanTripToServer(id, body, paramsMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (response.isSuccessful()) {

                            String result = NetworkUtil.parseResponseBody(response);
                            if (response.body() != null) {
                                // Success needs only a non-null body; the reply text is logged,
                                // not parsed.
                                isPlanTripUpdateLiveData.postValue(true);

                                Log.d(TAG, "updatePlanTripToServer onResponse: resultObj -> " + result);
                            }
                        } else {
                            String resultErrResponse = NetworkUtil.parseResponseErrorBody(response);
                            String msg = "updatePlanTripToServer ->upload " + id + " to server error: " + resultErrResponse;
                            // HTTP errors and transport failures both post false, so every call
                            // yields one value on isPlanTripUpdateLiveData.
                            isPlanTripUpdateLiveData.postValue(false);
                            Log.d(TAG, msg);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        String msg = "updatePlanTripToServer -> " + id + " onFailure : " + t.getMessage();
                        Log.d(TAG, msg);
                        isPlanTripUpdateLiveData.postValue(false);
                    }
                });
    }


    /**
     * Single delete: the total is set to 1 before the counters reset, so countDeletePlanTrip posts
     * as soon as this one result arrives.
     */
    public void deletePlanTrip(Route route) {
        deletePlanTripTotalNum = 1;
        resetDeletePlanTripCount();
        deletePlanTripByRoute(route);

    }

    /**
     * Deletes several routes and posts one overall result once every route has been counted.
     * Routes flagged as locked third-party routes are not sent to the server: their org id goes
     * straight into the file-id history and they count as successes at once. An empty list sets
     * the total to 0, nothing is counted, and nothing is posted.
     */
    public void deletePlanTripList(List<Route> deleteRouteList) {

        deletePlanTripTotalNum = deleteRouteList.size();
        // Counters are reset before the loop because locked routes are counted synchronously
        // inside it; resetting later would drop their counts.
        resetDeletePlanTripCount();

        for (Route route : deleteRouteList) {
            if (route.isKomootLockRoute) {
                // 3dp 上鎖的路徑
                // 直接更新 history
                checkAndSaveDelete3rdPartyFileId(route);
                countDeletePlanTrip(NetworkUtil.ApiResultState.SUCCESS);

            } else {
                deletePlanTripByRoute(route);
            }
        }

    }

    // 每次刪除前重新計數
    private synchronized void resetDeletePlanTripCount() {
        // Synchronized with countDeletePlanTrip so a reset cannot interleave with a counter update
        // from a callback thread; callers set the total outside the lock.
        deletePlanTripOkCount = 0;
        deletePlanTripErrorCount = 0;
        deletePlanTripTimeoutCount = 0;
    }

    /**
     * Sends one delete request and reports into the shared counters: success records the
     * third-party file id and counts SUCCESS, an HTTP error counts FAILURE, and a transport
     * failure counts TIMEOUT. Called directly rather than through deletePlanTrip or
     * deletePlanTripList, it adds to whatever counts and total the last batch left.
     */
    public void deletePlanTripByRoute(Route route) {
        final String finalId = route.id;
        final String userId = ProfileUtil.getInstance().getPrefString("userId") ;
        final String loginToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

        planTripWorkoutApi.deletePlanTrip(userId, loginToken, finalId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    String resultStr = NetworkUtil.parseResponseBody(response);
                    Log.d(TAG, "delete " + finalId + " success: " + resultStr);

                    // The history entry is queued before counting, so it is written even if the
                    // batch as a whole ends up posting false.
                    checkAndSaveDelete3rdPartyFileId(route);

                    countDeletePlanTrip(NetworkUtil.ApiResultState.SUCCESS);

                } else {
                    String resultErrResponse = NetworkUtil.parseResponseErrorBody(response);
                    String msg = "deletePlanTrip -> " + finalId + " error: " + resultErrResponse;
                    Log.d(TAG, msg);
                    countDeletePlanTrip(NetworkUtil.ApiResultState.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String msg = "deletePlanTrip -> " + finalId + " onFailure : " + t.getMessage();
                Log.d(TAG, msg);
                countDeletePlanTrip(NetworkUtil.ApiResultState.TIMEOUT);

            }
        });

    }

    /**
     * Counts one delete outcome and decides whether to post. With a total of 1 it posts on every
     * call, true only if that call succeeded. With any other total it posts only when the ok,
     * error and timeout counts add up to the total, true only when all succeeded. Example: total 3
     * with SUCCESS, FAILURE, SUCCESS posts once, after the third result, with false.
     */
    private synchronized void countDeletePlanTrip(NetworkUtil.ApiResultState apiResultState) {
        switch (apiResultState) {
            case SUCCESS:
                deletePlanTripOkCount++;
                break;

            case FAILURE:
                deletePlanTripErrorCount++;
                break;

            case TIMEOUT:
                deletePlanTripTimeoutCount++;
                break;
        }

        String msg = String.format("countDeletePlanTrip: 刪除成功 %d筆，失敗 %d筆，Timeout %d筆", deletePlanTripOkCount, deletePlanTripErrorCount, deletePlanTripTimeoutCount);
        Log.d(TAG, msg);
        Log.d(TAG, msg + "，需要刪除的總筆數" + deletePlanTripTotalNum + "筆");

        // A one-route list from deletePlanTripList also takes this branch, which behaves the same
        // as the sum check for a single result.
        if (deletePlanTripTotalNum == 1) {
            if (deletePlanTripOkCount == deletePlanTripTotalNum) {
                planTripDeleteResultLive.postValue(true);
            } else {
                planTripDeleteResultLive.postValue(false);
            }
        } else {
            // Until every route is counted nothing is posted, so observers see exactly one value
            // per batch.
            if ((deletePlanTripOkCount + deletePlanTripErrorCount + deletePlanTripTimeoutCount) == deletePlanTripTotalNum) {
                if (deletePlanTripOkCount == deletePlanTripTotalNum) {
                    planTripDeleteResultLive.postValue(true);
                } else {
                    planTripDeleteResultLive.postValue(false);
                }
            }
        }
    }

    /**
     * Providers that FileIdHistoryUtil maps to TYPE_NONE are skipped; otherwise the route's orgID,
     * not its server id, is stored under that type.
     */
    private void checkAndSaveDelete3rdPartyFileId(Route route) {
        int type = FileIdHistoryUtil.getTypeBy3rdPartyProvider(route.provider);
        if (type != FileIdHistoryUtil.TYPE_NONE) {
            addNewFileIdHistory(type, route.orgID);
        }
    }

    /**
     * Inserts a history row stamped with the current time in milliseconds on a new thread, keeping
     * the database write off the caller's thread; the method returns before the insert completes.
     */
    public void addNewFileIdHistory(int type, String fileId) {
        Runnable r = () -> fileIdHistoryDao.insert(new FileIdHistoryEntity(type,fileId, new Date().getTime()));
        new Thread(r).start();
    }


    /**
     * Uses the same server delete as deletePlanTripByRoute but stays outside the batch counters
     * and writes no history entry; each call posts its own result to
     * planTripDeleteFor3rdPartySyncLive.
     */
    public void deletePlanTripFor3rdPartySync(Route route) {
        final String finalId = route.id;
        final String userId = ProfileUtil.getInstance().getPrefString("userId") ;
        final String loginToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

        planTripWorkoutApi.deletePlanTrip(userId, loginToken, finalId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    String resultStr = NetworkUtil.parseResponseBody(response);
                    Log.d(TAG, "deletePlanTripFor3rdPartySync " + finalId + " success: " + resultStr);
                    planTripDeleteFor3rdPartySyncLive.postValue(true);

                } else {
                    String resultErrResponse = NetworkUtil.parseResponseErrorBody(response);
                    String msg = "deletePlanTripFor3rdPartySync -> " + finalId + " error: " + resultErrResponse;
                    Log.d(TAG, msg);
                    planTripDeleteFor3rdPartySyncLive.postValue(false);

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                String msg = "deletePlanTripFor3rdPartySync -> " + finalId + " onFailure : " + t.getMessage();
                Log.d(TAG, msg);
                planTripDeleteFor3rdPartySyncLive.postValue(false);

            }
        });

    }

    public MutableLiveData<JSONObject> getGetShareRouteFileLiveData() {
        return getShareRouteFileLiveData;
    }

    /**
     * Imports a route from a share URL. It downloads the file without credentials into
     * userId/shareplantrip, decodes it, builds an info summary with getAbstract and uploads it as
     * the user's own route. Every stage reports to getShareRouteFileLiveData with a "code"; a
     * successful import ends with the upload reply.
     */
    public void getPlanTripFileFromShare(String url, String fileName) {

        final String userId = ProfileUtil.getInstance().getPrefString("userId");
        String finalPath = userId + File.separator + "shareplantrip";

        // 處理 URL Encode 的檔名
        try {
            // URLEncoder already escapes literal '%' and '+', so afterwards every '%' starts a hex
            // pair and the first replaceAll matches nothing; the second turns the encoder's '+'
            // for spaces into "%2B". Example: "Hill Loop" becomes "Hill+Loop" and then
            // "Hill%2BLoop", which is used as the file name stem and upload name.
            fileName = URLEncoder.encode(fileName, "UTF-8");
            Log.d(TAG, "路線55 名稱 encode: " + fileName);
            fileName = fileName.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            Log.d(TAG, "路線55 名稱 %25: " + fileName);
            fileName = fileName.replaceAll("\\+", "%2B");
            Log.d(TAG, "路線55 名稱 %2B: " + fileName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Captured as final for the callbacks; it is both the stored file name stem and, through
        // uploadToServerForShare, the "name" field.
        final String finalName = fileName;

        // This overload of the download call takes only the URL, so no user id or token is sent
        // with the share request.
        planTripWorkoutApi.downloadFitWithDynamicUrl( url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (response.isSuccessful()) {
                            boolean isWriteFile = ActivityFileUtil.writeResponseBodyToDisk(App.getInstance(),
                                    response.body(), finalPath, finalName + ".fit");
                            if (isWriteFile) {

                                // decodePlantripFitForShare decodes synchronously and posts its
                                // result to a fresh LiveData. observeForever attaches without a
                                // lifecycle owner, and the posted value is delivered on the main
                                // thread.
                                decodePlantripFitForShare(finalPath, finalName)
                                        .observeForever(new Observer<JSONObject>() {
                                            @Override
                                            public void onChanged(JSONObject jsonObject) {

                                                if (jsonObject != null) {

                                                    // A "data" key marks a decode success and a
                                                    // "message" key alone marks failure; any other shape
                                                    // posts nothing.
                                                    if (jsonObject.has("data")) {
                                                        try {
                                                            JSONObject totalObj = jsonObject.getJSONObject("data");

                                                            // 上傳到平台
                                                            boolean isHasTurnInfo = totalObj.has("stepHasTurnInfoManeuver") ? totalObj.getBoolean("stepHasTurnInfoManeuver") : false;
                                                            String provider = PlanTripUtil.PROVIDER_SHARE;
                                                            if(isHasTurnInfo) {
                                                                provider = PlanTripUtil.PROVIDER_SHARE_WITH_TURN;
                                                            }
                                                            // getAbstract returns null when the decode has no
                                                            // "points", and the upload then leaves out the info
                                                            // field.
                                                            JSONObject infoObj = getAbstract(totalObj);

                                                            uploadToServerForShare(finalPath, finalName, provider, null, infoObj);

                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            JSONObject resultObj = new JSONObject();
                                                            try {
                                                                String errMsg = e.getMessage();

                                                                // A parse failure of the decoded data is reported
                                                                // with JSON_PARSE_ERROR and the exception message,
                                                                // without a funType.
                                                                resultObj.put("code", BrytonErrorCodeUtil.JSON_PARSE_ERROR);
                                                                resultObj.put("message", errMsg);

                                                                getShareRouteFileLiveData.postValue(resultObj);

                                                            } catch (JSONException ex) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    } else if(jsonObject.has("message")) {
                                                        // 解碼失敗
                                                        try {
                                                            // The decoder's message object is reused and only
                                                            // gains a code; no funType is added on this path.
                                                            jsonObject.put("code", BrytonErrorCodeUtil.PLANTRIP_DECODE_FAILED);
                                                            getShareRouteFileLiveData.postValue(jsonObject);

                                                        } catch (JSONException ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                            } else {
                                try {
                                    JSONObject resultObj = new JSONObject();
                                    // A failed write to app storage is reported with its own code
                                    // and funType "download", and no decode is attempted.
                                    resultObj.put("code", BrytonErrorCodeUtil.PLANTRIP_SAVE_FILE_FAILED);
                                    resultObj.put("funType", "download");
                                    resultObj.put("message", "write fit to app storage failed");
                                    getShareRouteFileLiveData.postValue(resultObj);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {

                            // HTTP errors forward a JSON error body with code and funType added;
                            // error text that is not JSON is wrapped as the "message" instead.
                            ResponseBody responseBody = response.errorBody();
                            String errorMessage = "";
                            try {
                                errorMessage = responseBody.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject resultObj = new JSONObject(errorMessage);
                                resultObj.put("code", response.code());
                                resultObj.put("funType", "download");

                                getShareRouteFileLiveData.postValue(resultObj);


                            } catch (JSONException e) {
                                e.printStackTrace();
                                try {
                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("code", response.code());
                                    resultObj.put("funType", "download");
                                    resultObj.put("message", errorMessage);

                                    getShareRouteFileLiveData.postValue(resultObj);
                                } catch (JSONException jsonException) {

                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        JSONObject resultObj = new JSONObject();

                        try {
                            // Transport failures use API_TIMEOUT as the code whatever the cause,
                            // with the exception's localized message.
                            resultObj.put("code", BrytonErrorCodeUtil.API_TIMEOUT);
                            resultObj.put("funType", "download");
                            resultObj.put("message", t.getLocalizedMessage());

                            getShareRouteFileLiveData.postValue(resultObj);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Decodes on the calling thread and returns a new LiveData whose value is posted before the
     * method returns: {"data": decoded} on success, or an object with just "message" on failure or
     * exception. A null path means the file sits directly in getFilesDir.
     */
    public MutableLiveData<JSONObject> decodePlantripFitForShare(String path, String fileName) {
        MutableLiveData<JSONObject> resultLive = new MutableLiveData<>();
        File filesDir = App.getInstance().getFilesDir();


        String pathTmp = path == null
                ? filesDir + File.separator + fileName + ".fit"
                : filesDir + File.separator + path + File.separator + fileName + ".fit";
        BrytonPlanTrip decoder = new BrytonPlanTrip();
        decoder.encodeFileSet(pathTmp);

        JSONObject decode = new JSONObject();

        try {
            if (decoder.decode(decode)) {

                JSONObject result  = new JSONObject();
                result.put("data", decode);
                resultLive.postValue(result);

            } else {
                JSONObject decodeErr = new JSONObject();
                decodeErr.put("message", "decode share route " + fileName + " error");
                resultLive.postValue(decodeErr);
            }
        } catch (Exception e) {
            JSONObject decodeErr = new JSONObject();
            try {
                decodeErr.put("message", e.getMessage());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            resultLive.postValue(decodeErr);
        }

        return resultLive;
    }

    /**
     * Uploads <filesDir>/<path>/<fileName>.fit for the share flow, adding the optional fields only
     * when present, like the map-based uploadToServer. Unlike those, the result goes to
     * getShareRouteFileLiveData as the server's JSON plus "code" and "funType" "upload".
     */
    public void uploadToServerForShare(String path, String fileName, String provider, String orgId, JSONObject infoJsonObj) {

        String userId = ProfileUtil.getInstance().getPrefString("userId");

        String finalPath = App.getInstance().getFilesDir() + File.separator + path + File.separator + fileName + ".fit";
        File file = new File(finalPath);
        // create requestbody from file
        RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
        // create multipart using requestbody
        MultipartBody.Part body = MultipartBody.Part.createFormData("track", file.getName(), requestFile);

        // create a map of data to pass along
        Map<String, RequestBody> paramsMap = new HashMap<>();

        if (fileName != null && !fileName.isEmpty()) {
            RequestBody nameBody = RequestBody.create(MediaType.parse("text/plain"), fileName);
            paramsMap.put("name", nameBody);
        }
        if (provider != null && !provider.isEmpty()) {
            RequestBody providerBody = RequestBody.create(MediaType.parse("text/plain"), provider);
            paramsMap.put("provider", providerBody);
        }
        if (orgId != null && !orgId.isEmpty()) {
            RequestBody orgIdBody = RequestBody.create(MediaType.parse("text/plain"), orgId);
            paramsMap.put("orgid", orgIdBody);
        }

        if (infoJsonObj != null) {
            RequestBody infoBody = RequestBody.create(MediaType.parse("text/plain"), infoJsonObj.toString());

            paramsMap.put("info", infoBody);
        }

        planTripWorkoutApi.uploadPlanTripFitToServer(userId, body, paramsMap)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        if (response.isSuccessful()) {

                            String result = NetworkUtil.parseResponseBody(response);
                            Log.d(TAG, "分享路線 上傳 onResponse: " + result);
                            // An empty body, a non-JSON body or one without "fileid" posts
                            // nothing, so in those cases the share flow ends without a final
                            // value.
                            if (!result.isEmpty()) {
                                try {
                                    JSONObject resultObj = new JSONObject(result);
                                    String shareId = resultObj.getString("fileid");

                                    if(!shareId.isEmpty()) {
                                        // 上傳成功回傳 shareId

                                    }

                                    try {
                                        // The HTTP code is added to the server's reply so
                                        // observers can read success and error results the same
                                        // way.
                                        resultObj.put("code", response.code());
                                        resultObj.put("funType", "upload");

                                        getShareRouteFileLiveData.postValue(resultObj);
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }


                        } else {
                            // Upload errors follow the same rule as download errors: a JSON body
                            // is forwarded with code and funType, plain text becomes the message.
                            ResponseBody resultErrResponse = response.errorBody();
                            String errorMessage = "";
                            try {
                                errorMessage = resultErrResponse.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject resultObj = new JSONObject(errorMessage);
                                resultObj.put("code", response.code());
                                resultObj.put("funType", "upload");
                                getShareRouteFileLiveData.postValue(resultObj);


                            } catch (JSONException e) {
                                e.printStackTrace();
                                try {
                                    JSONObject resultObj = new JSONObject();
                                    resultObj.put("code", response.code());
                                    resultObj.put("funType", "upload");
                                    resultObj.put("message", errorMessage);

                                    getShareRouteFileLiveData.postValue(resultObj);
                                } catch (JSONException jsonException) {
                                    jsonException.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                        JSONObject resultObj = new JSONObject();

                        try {
                            // As in the download step, any transport failure is reported as
                            // API_TIMEOUT.
                            resultObj.put("code", BrytonErrorCodeUtil.API_TIMEOUT);
                            resultObj.put("funType", "upload");
                            resultObj.put("message", t.getLocalizedMessage());

                            getShareRouteFileLiveData.postValue(resultObj);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the info summary attached to a shared upload, in the shape planTripListToDisplayModel
     * reads back: "ver" 1, "updateAt" as the current milliseconds, "altGain", "distance" and
     * "startPoint". Missing gain or distance become 0. Without a "points" array the JSONException
     * leads to a null return.
     */
    public JSONObject getAbstract(JSONObject totalObj) {
        try {
            JSONObject absObj = new JSONObject();
            absObj.put("ver", 1);
            absObj.put("updateAt", new Date().getTime());
            if (totalObj.has("gain")) {
                double gain = totalObj.getDouble("gain");
                // A gain of -1 is stored as 0 and any other value is copied; example: gain -1
                // gives altGain 0, gain 350.5 stays 350.5.
                absObj.put("altGain", gain == -1 ? 0 : gain);
            } else {
                absObj.put("altGain", 0);
            }
            if(totalObj.has("distance")) {
                absObj.put("distance", totalObj.getDouble("distance"));
            } else {
                absObj.put("distance", 0);
            }
            JSONObject startPointObj = new JSONObject();
            JSONArray posArray = totalObj.getJSONArray("points");
            // startPoint takes the first point that has both coordinates; unlike fitDecodeOk it
            // does not skip -1 values. With no such point startPoint is an empty object, which the
            // list parser turns into 0 for both coordinates.
            for (int i = 0; i < posArray.length(); i++) {
                if (posArray.getJSONObject(i).has("position_lat") && posArray.getJSONObject(i).has("position_long")) {
                    startPointObj.put("lat", posArray.getJSONObject(i).getDouble("position_lat"));
                    startPointObj.put("lng", posArray.getJSONObject(i).getDouble("position_long"));
                    break;
                }
            }
            absObj.put("startPoint", startPointObj);

            return absObj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronous counterpart of decodePlantripFitForShare: same path rule and result shape,
     * returned directly instead of through LiveData.
     */
    public JSONObject decodePlantripFitForGr(String path, String fileName) {

        File filesDir = App.getInstance().getFilesDir();
        String pathTmp = path == null
                ? filesDir + File.separator + fileName + ".fit"
                : filesDir + File.separator + path + File.separator + fileName + ".fit";
        BrytonPlanTrip decoder = new BrytonPlanTrip();
        decoder.encodeFileSet(pathTmp);

        JSONObject decode = new JSONObject();

        try {
            if (decoder.decode(decode)) {

                JSONObject result  = new JSONObject();
                result.put("data", decode);
                return result;

            } else {
                JSONObject decodeErr = new JSONObject();
                decodeErr.put("message", "decode GR route " + fileName + " error");
                return decodeErr;
            }
        } catch (Exception e) {
            JSONObject decodeErr = new JSONObject();
            try {
                decodeErr.put("message", e.getMessage());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            return decodeErr;
        }

    }

    /**
     * Same path rule and decoder as the sibling methods, but on success it returns the decoded
     * object itself rather than the {"data": ...} wrapper; failures still return an object holding
     * only "message".
     */
    public JSONObject decodePlantripFitForJunction(String path, String fileName) {

        File filesDir = App.getInstance().getFilesDir();
        String pathTmp = path == null
                ? filesDir + File.separator + fileName + ".fit"
                : filesDir + File.separator + path + File.separator + fileName + ".fit";
        BrytonPlanTrip decoder = new BrytonPlanTrip();

        decoder.encodeFileSet(pathTmp);

        JSONObject decode = new JSONObject();

        try {
            if (decoder.decode(decode)) {

                JSONObject result  = new JSONObject();
                result.put("data", decode);

                return decode;

            } else {
                JSONObject decodeErr = new JSONObject();
                decodeErr.put("message", "decode GR route " + fileName + " error");
                return decodeErr;
            }
        } catch (Exception e) {
            JSONObject decodeErr = new JSONObject();
            try {
                decodeErr.put("message", e.getMessage());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            return decodeErr;
        }

    }

}
