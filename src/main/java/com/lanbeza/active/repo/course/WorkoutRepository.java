/*
 * Keeps a user's structured workouts in step between files under the app's files directory and a
 * remote workout service, reporting results through MutableLiveData fields and
 * WorkoutRepositoryHandler callbacks. Every network call is a Retrofit enqueue, so results arrive
 * later in callbacks, and LiveData is set with postValue so it can be updated from any thread.
 * Downloaded FIT files land in <userId>/workout and are decoded by the workout codec into JSON,
 * while files to upload are encoded into workout_encode/<name>.fit and sent as multipart requests.
 * The list call turns the server JSON into TrainingPlan objects with expanded interval details.
 * Default workouts are fetched one at a time by a recursive walk that skips entries flagged as
 * deleted in a preference, and the delete methods share counters that their entry points reset
 * before each batch.
 */
package com.lanbeza.active.repo.course;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.api.APIError;
import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.ErrorUtils;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.course.PlanTripWorkoutApi;
import com.lanbeza.active.base.App;
import com.lanbeza.active.fit.BrytonWorkout;
import com.lanbeza.active.utils.ActivityFileUtil;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.PlanDetail;
import com.lanbeza.active.vm.base.TrainingPlan;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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

/**
 * Holds no per-call state apart from the delete counters, so one instance can serve many requests,
 * but overlapping delete batches share those counters.
 */
public class WorkoutRepository {

    static final String TAG = "WorkoutRepository";

    /**
     * Receives the parsed workout list from workoutListToDisplayModel, unless the build's test
     * flag is on and the caller asked for test mode.
     */
    private final MutableLiveData<List<TrainingPlan>> trainingPlanListResultLiveData = new MutableLiveData<>();
    /**
     * Posted once, with every default workout collected, when the recursive walk in
     * getDefaultWorkout runs past the last flag.
     */
    private final MutableLiveData<ArrayList<TrainingPlan>> defaultWorkoutLiveData = new MutableLiveData<>();
    /**
     * Posted after each decodeWorkoutFit call: true when the codec returned a workout object,
     * false when it returned null.
     */
    private final MutableLiveData<Boolean> getWorkoutDecodeJsonSaveLiveData = new MutableLiveData<>();
    /**
     * Set only by decodeTrainingPeaksWorkoutFit: true after the JSON file is written, false on a
     * decode failure or any exception.
     */
    private final MutableLiveData<Boolean> getTpWorkoutDecodeJsonSaveLiveData = new MutableLiveData<>();
    /**
     * Set by countDeleteWorkout: true once successes equal the batch total, false on each failure
     * or timeout, so one batch can post false more than once.
     */
    private MutableLiveData<Boolean> workoutDeleteResultLive = new MutableLiveData<>();
    private final PlanTripWorkoutApi planTripWorkoutApi;
    /**
     * Receives the error object built from a failed list response, before the handler's onFail
     * runs.
     */
    private final MutableLiveData<AccountErrorVo> liveAccountErrorResponse = new MutableLiveData<>();
    /**
     * Gets the list only when the build's test flag is on and the list call was made with
     * isTestWorkoutMode true.
     */
    private final MutableLiveData<List<TrainingPlan>> debugTrainingPlanListResultLiveData = new MutableLiveData<>();


    /**
     * Batch counters, read and changed only in countDeleteWorkout. deleteSingleWorkout and
     * deleteWorkoutList reset them before they send any request.
     */
    private int deleteWorkoutOkCount = 0;
    private int deleteWorkoutErrorCount = 0;
    private int deleteWorkoutTimeoutCount = 0;
    /**
     * Target that deleteWorkoutOkCount must reach before a batch reports success.
     */
    private int deleteWorkoutTotalNum = 0;

    /**
     * No-argument injectable constructor; takes the workout API client from the ApiService
     * singleton.
     */
    @Inject
    public WorkoutRepository() {
        planTripWorkoutApi = ApiService.getInstance().getPlanTripWorkoutApi();
    }
    public MutableLiveData<List<TrainingPlan>> getTrainingPlanListResultLiveData() {
        return trainingPlanListResultLiveData;
    }
    public MutableLiveData<ArrayList<TrainingPlan>> getDefaultWorkoutLiveData() {
        return defaultWorkoutLiveData;
    }
    public MutableLiveData<Boolean> getGetWorkoutDecodeJsonSaveLiveData() {
        return getWorkoutDecodeJsonSaveLiveData;
    }
    public MutableLiveData<Boolean> getGetTpWorkoutDecodeJsonSaveLiveData() {
        return getTpWorkoutDecodeJsonSaveLiveData;
    }
    public MutableLiveData<Boolean> getWorkoutDeleteResultLive() {
        return workoutDeleteResultLive;
    }
    public MutableLiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return liveAccountErrorResponse;
    }
    public MutableLiveData<List<TrainingPlan>> getDebugTrainingPlanListResultLiveData() {
        return debugTrainingPlanListResultLiveData;
    }

    /**
     * Builds workout_encode/<plan name>.fit from the plan model and uploads it with the plan's
     * name, provider, orgId and info JSON. An old file at that path is deleted first. A FIT kept
     * for this plan id in <userId>/workout_tp is moved to that path, and the encoder then writes
     * to the same path.
     */
    public void createWorkout(TrainingPlan trainingPlan, WorkoutRepositoryHandler handler) {
        String userId = ProfileUtil.getInstance().getPrefString("userId");
        String workoutName = trainingPlan.name;
        String path = String.format(workoutEncode2FitPath, workoutName);
        File fitFile = new File(path);
        // When the target file already exists, its folder exists too, so the folder only has to be
        // created in the other branch.
        if(fitFile.exists()) {
            fitFile.delete();
        }
        else {
            // ensure the folder exists
            File folder = new File(workoutEncodePath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
        //原本已經有 train peak 來源的 fit 檔
        String path2 = App.getInstance().getFilesDir() + File.separator + userId + "/workout_tp" + File.separator + trainingPlan.id + ".fit";
        File fitSrcFile = new File(path2);
        if(fitSrcFile.exists()){
            fitSrcFile.renameTo(fitFile);
        }

        //create a file to upload, resulting file should be in <app path>/workout_encode/<workout name>.fit
        // take workout json, use fit encode to create fit file and save it to the workout_encode folder.
        encodeWorkoutToFit(new BrytonWorkout(trainingPlan), workoutName);

        JSONObject infoObj = trainingPlan.createInfoJson();

        // The name is passed twice: the first copy locates workout_encode/<name>.fit, the second
        // becomes the "name" form field.
        uploadWorkoutToServer(workoutName, trainingPlan.name, trainingPlan.provider, trainingPlan.orgId, infoObj, handler);
    }

    /**
     * Instance fields set when the object is built, before the constructor body runs, so every
     * method sees them. In the template, %s is replaced by the workout name: "Sprint" gives
     * <filesDir>/workout_encode/Sprint.fit.
     */
    String workoutEncodePath = App.getInstance().getFilesDir() + File.separator + "workout_encode";
    String workoutEncode2FitPath = workoutEncodePath + File.separator + "%s.fit";
    /**
     * Same kind of template for the workout folder; the %s is replaced by String.format before
     * use.
     */
    String workoutSavedPath = App.getInstance().getFilesDir() + File.separator + "workout" + File.separator + "%s.fit";

    /**
     * Walks the three default slots one at a time, adding each plan to result and calling itself
     * with position + 1. Downloads finish inside the callback, so the slots stay in order.
     * Example: with flags ["0","1","0"], default_0.json on disk and default_2.json missing, slot 0
     * loads from disk, slot 1 is skipped, slot 2 is downloaded and decoded, and at position 3 a
     * list of two plans is posted.
     */
    private void getDefaultWorkout(Integer position, String[] arrayDefaultWWorkouts_deleted, ArrayList<TrainingPlan> result){
        // http get default workouts, save as fit files and decode to json.
        // save in folder workoutjson, filename default_#.json (0 interval, 1 easy tempo, 2 endurance)
        if(position >= arrayDefaultWWorkouts_deleted.length){
            // The only place the default list is posted. If the walk ends early, observers receive
            // nothing.
            defaultWorkoutLiveData.postValue(result);
            return;
        }
        // A "1" flag means the user deleted this default (see deleteWorkoutList), so the slot is
        // skipped and left out of the list.
        if(arrayDefaultWWorkouts_deleted[position].equals("1")){
            getDefaultWorkout(position+1, arrayDefaultWWorkouts_deleted, result);
            return;
        }
        // Used as both id and orgId. deleteWorkoutList relies on the "default_" prefix and the
        // numeric suffix to find the slot.
        final String fileName = "default_" + position;
        String src = "workoutjson" + File.separator + fileName + ".json";

        //開始抓取，並儲存
        File fileTemp = new File(App.getInstance().getFilesDir() + File.separator + src);
        // A JSON file from an earlier run is reused, so the network is used only for slots with no
        // JSON yet.
        if(fileTemp.exists()){ //檔案存在，直接呼叫結果
            //json 存在, convert and add to result list, call next
            TrainingPlan trainingPlan = new TrainingPlan();
            trainingPlan.id = fileName;
            trainingPlan.orgId = fileName;
            trainingPlan.loadWorkoutJSON();
            result.add(trainingPlan);
            getDefaultWorkout(position+1, arrayDefaultWWorkouts_deleted, result);
        }
        else {//檔案不存在，下載，儲存，呼叫結果
            String url = "";
            // Only positions 0 to 2 have a download source. Any other position returns here
            // without posting a list.
            switch (position){
                case 0:
                    url = "https://files.example/device/IntervalWorkout.fit";
                    break;
                case 1:
                    url = "https://files.example/device/EasyTempo.fit";
                    break;
                case 2:
                    url = "https://files.example/device/EnduranceTraining.fit";
                    break;
                default:
                    return;
            }
            Log.d(TAG, "[workout debug] getDefaultWorkout: 下載第" + position + "筆預設workout");
            planTripWorkoutApi.downloadFit(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // Writes the body to default_workout/default_<position>.fit under the
                        // app's storage.
                        boolean success = ActivityFileUtil.writeResponseBodyToDisk(App.getInstance(), response.body(), "/default_workout", fileName + ".fit");
                        Log.d(TAG, "[workout debug] getDefaultWorkout: 下載第" + position + "筆預設workout 完成");
                        if(success) {
                            // Decodes the saved FIT, which also posts to
                            // getWorkoutDecodeJsonSaveLiveData, and then loads the plan from JSON.
                            decodeWorkoutFit("/default_workout", fileName);
                            TrainingPlan trainingPlan = new TrainingPlan();
                            trainingPlan.id = fileName;
                            trainingPlan.orgId = fileName;
                            trainingPlan.loadWorkoutJSON();
                            result.add(trainingPlan);
                            getDefaultWorkout(position+1, arrayDefaultWWorkouts_deleted, result);
                        }
                    }
                    else {
                        Log.d(TAG, "server contact failed");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "error");
                }
            });
        }
    }

    /**
     * Reads the comma-separated deleted flags and starts the walk at slot 0. Example: an unset
     * preference gives "", and split(",") of "" returns one empty element. That length is below 3,
     * so the flags become all "0".
     */
    public void getDefaultWorkouts() {
        // http get default workouts, save as fit files and decode to json.
        // save in folder workoutjson, filename default_#.json (0 interval, 1 easy tempo, 2 endurance)
        String[] arrayDefaultWWorkouts_deleted = ProfileUtil.getInstance().getPrefString("defaultWorkouts_deleted").split(","); //已刪除的預設workout
        if (arrayDefaultWWorkouts_deleted.length < 3) {
            arrayDefaultWWorkouts_deleted = new String[]{"0", "0", "0"};
        }

        Log.d(TAG, "[workout 同步] 呼叫取得acme default workout -> getDefaultWorkouts: ");
        getDefaultWorkout(0, arrayDefaultWWorkouts_deleted, new ArrayList<>());
    }
    /**
     * Same as the two-argument form with test mode off.
     */
    public void getWorkoutList(WorkoutRepositoryHandler handler) {

        getWorkoutList(handler, false);

    }

    /**
     * Fetches the user's workout list with the stored user id and login token. The body is parsed
     * by workoutListToDisplayModel, which also posts the list to LiveData. The handler's
     * onCompleteTp then gets the returned list.
     */
    public void getWorkoutList(WorkoutRepositoryHandler handler, boolean isTestWorkoutMode) {

        Log.d(TAG, "[workout 同步] 呼叫取得acme workout -> getWorkoutList: isTestWorkoutMode[" + isTestWorkoutMode + "]");

        String userId = (String) ProfileUtil.getInstance().get("userId");
        String token = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        planTripWorkoutApi.getPlanTripWorkoutList(userId, token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody resObj = response.body();
                    String bodyString = null;
                    try {
                        // Reading the body string consumes the stream, so the body is read once
                        // here and reused below.
                        bodyString = resObj.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Starts empty, so a parse failure below still hands the handler an empty list
                    // instead of null.
                    List<TrainingPlan> trainingPlansResult = new ArrayList<>();

                    // Used only for the counts in the log lines; the list itself comes from
                    // workoutListToDisplayModel.
                    JSONArray workouts = new JSONArray();
                    try {
                        JSONObject jsonBody = new JSONObject(bodyString);
                        trainingPlansResult = workoutListToDisplayModel(jsonBody, isTestWorkoutMode);
                        workouts = jsonBody.getJSONArray("workout");

                        Log.d(TAG, "[TP同步]: " + resObj.toString() + ", 結果有幾筆: " + workouts.length());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The handler is optional; without one, callers get the result only through
                    // the LiveData fields.
                    if(handler != null) {
                        Log.d(TAG, "[TP同步]: " + "先取得acme workout list 目前有: " + workouts.length() + ",  " + "currentThread id: " + Thread.currentThread().getId());
                        handler.onCompleteTp(trainingPlansResult);
                    } else {
                        Log.d(TAG, "[TP同步]: 取得acme workout list (無 handler, 非比較TP )" + "目前有: " + workouts.length() + ",  " + "currentThread id: " + Thread.currentThread().getId());
                    }
                } else {
                    // Error path: builds error objects, logs the error body's status and message,
                    // posts the ErrorUtils object to liveAccountErrorResponse, and then reports
                    // onFail.
                    APIError apiError = ErrorUtils.parseError(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), apiError.message());
                    AccountErrorVo errorVo = ErrorUtils.getErrorVo(response);

                    ResponseBody responseBody = response.errorBody();
                    String strErrorBody = "";
                    if (responseBody == null) {
                        Log.d(TAG, "getWorkoutList errorBody == null");
                    }else {

                        try {
                            strErrorBody = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "getWorkoutList errorBody: " + strErrorBody);
                    }

                    // Parsed only for logging. An empty or non-JSON error body throws
                    // JSONException, which is caught so the error still gets posted.
                    JSONObject errorJsonResult = new JSONObject();
                    try {
                        errorJsonResult = new JSONObject(strErrorBody);
                        if (errorJsonResult.has("status")) {
                            String status = errorJsonResult.getString("status");
                            Log.d(TAG, "getWorkoutList status: " + status);
                        }
                        if (errorJsonResult.has("message")) {
                            String message = errorJsonResult.getString("message");
                            Log.d(TAG, "getWorkoutList errorBody message: " + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    liveAccountErrorResponse.postValue(errorVo);
                    if(handler != null) {
                        handler.onFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                if(handler != null) {
                    handler.onFail();
                }
            }
        });
    }

    /**
     * Finishes at once when the plan has no url or id, or when workoutjson/<id>.json already
     * exists. Otherwise it hands off to getWorkoutFile. The handler is called directly on the
     * early paths, so it must not be null here.
     */
    public void downloadWorkoutFile(TrainingPlan trainingPlan, WorkoutRepositoryHandler handler) {
        Log.d(TAG, "downloadWorkoutFile plan.url: " + trainingPlan.url);
        if (trainingPlan.url.isEmpty() || trainingPlan.id.isEmpty()) {
            handler.onComplete();
            return;
        }
        String imagePath = "workoutjson" + File.separator + trainingPlan.id+ ".json";

        File file = new File(App.getInstance().getFilesDir() + File.separator  + imagePath);
        Log.d(TAG, "downloadWorkoutFile imagePath: " + imagePath + ", file.exists(): " + file.exists());

        if (file.exists()) {
            handler.onComplete();
            return;
        } else {
            //json 不存在，下載 fit
            getWorkoutFile(trainingPlan.id, trainingPlan.url, handler);
            return;
        }
    }

    /**
     * Downloads a workout FIT from a per-workout URL into <userId>/workout/<workoutId>.fit,
     * decodes it into JSON, and calls onComplete. Any failure calls onFail, and the handler may be
     * null.
     */
    public void getWorkoutFile(String workoutId, String workoutUrl, WorkoutRepositoryHandler handler) {

        Log.d(TAG, "getWorkoutFile -> workoutId: " + workoutId + ", workoutUrl: " + workoutUrl);

        String userId = ProfileUtil.getInstance().getPrefString("userId");
        String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

        planTripWorkoutApi.downloadFitWithDynamicUrl(userId, token, workoutUrl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    boolean success = ActivityFileUtil.writeResponseBodyToDisk(App.getInstance(), response.body(), userId + "/workout", workoutId + ".fit");
                    Log.d(TAG, workoutId + ".fit download was a success? " + success);
                    if(success) {
                        // Built only for the log line below; the decode call builds its folder
                        // argument itself.
                        String fileName = userId + "/workout" + File.separator  + workoutId + ".fit";
                        Log.d(TAG, "路徑" + fileName);
                        // Gives the codec the folder relative to the files directory and the base
                        // name without ".fit".
                        decodeWorkoutFit(userId + File.separator + "workout", workoutId);
                        if(handler != null) {
                            handler.onComplete();
                        }
                    }
                    else if(handler != null) {
                        handler.onFail();
                    }
                }
                else {
                    Log.d(TAG, "server contact failed");
                    if(handler != null) {
                        handler.onFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "error");
                if(handler != null) {
                    handler.onFail();
                }
            }
        });
    }

    // takes a given fit file, decode to json and save file in preset folder
    private void decodeWorkoutFit(String fitFilePath, String fileName) {
        // Posting true or false lets observers follow each decode, because the codec signals
        // failure by returning null.
        BrytonWorkout brytonWorkout = BrytonWorkout.decodeFitToJson(fitFilePath, fileName);
        getWorkoutDecodeJsonSaveLiveData.postValue(brytonWorkout != null);
    }

    /**
     * Decodes like decodeWorkoutFit but posts nothing, so the plan-update path does not fire the
     * decode-result observers.
     */
    private void decodeWorkoutFitForPlanPage(String fitFilePath, String fileName) {
        BrytonWorkout.decodeFitToJson(fitFilePath, fileName);
    }

    /**
     * Reads <filesDir>/<fitFilePath>/<fileName>.fit and writes the decoded JSON to
     * workoutjson_tp/<workoutId>.json. The input file is found by fileName but the output is named
     * by workoutId, so the two may differ.
     */
    public void decodeTrainingPeaksWorkoutFit(String workoutId, String fitFilePath, String fileName) {
        // takes a given fit file, decode to json
        String fileFullPath = App.getInstance().getFilesDir() + File.separator  + fitFilePath + File.separator + fileName + ".fit";
        BrytonWorkout brytonWorkout = new BrytonWorkout();
        // Gives the codec the full path of the file to read; decode then fills jsonObject in
        // place.
        brytonWorkout.encodeFileSet(fileFullPath);
        JSONObject jsonObject = new JSONObject();
        try {
            if (brytonWorkout.decode(jsonObject)) {
                Log.d(TAG, fileName + " decode ok");
                // takes the json and write to a file named by the workout id (with json extension)
                ActivityFileUtil.writeJsonFile(App.getInstance(), File.separator + "workoutjson_tp", jsonObject, workoutId + ".json");
                getTpWorkoutDecodeJsonSaveLiveData.postValue(true);
            } else {
                Log.d(TAG, fileName + " decode error");
                getTpWorkoutDecodeJsonSaveLiveData.postValue(false);
            }
        } catch (Exception e) {
            Log.d(TAG, fileName + " decode Exception: " + e.getMessage());
            getTpWorkoutDecodeJsonSaveLiveData.postValue(false);
        }
    }

    /**
     * Test-mode-off overload whose returned list is discarded; getTestWorkoutListByUuid uses it,
     * so its results always go to trainingPlanListResultLiveData.
     */
    private void workoutListToDisplayModel(JSONObject jsonObject) {
        workoutListToDisplayModel(jsonObject, false);
    }

    /**
     * Turns the "workout" array into TrainingPlans. Missing fields become "" or 0. Each item's
     * "info" JSON string gives the create time, description, version, plan dates and interval
     * details. The list is posted to one of the two list LiveData fields. It is returned only when
     * the build's test flag is off; otherwise an empty list is returned.
     */
    private List<TrainingPlan> workoutListToDisplayModel(JSONObject jsonObject, boolean isTestWorkoutMode) {
        // turn json into a list of 0 or more TrainingPlans
        try {
            if( jsonObject.has("workout")) {
                List<TrainingPlan> trainingPlanList = new ArrayList<>();
                JSONArray workouts = jsonObject.getJSONArray("workout");
                for (int i = 0; i < workouts.length(); i++) {
                    JSONObject oneJsonObject = workouts.getJSONObject(i);
                    // provide the default values if fields are missing
                    TrainingPlan trainingPlan = new TrainingPlan();
                    // Only encoding and date errors are caught per item, and the plan is still
                    // added with the fields filled so far. A JSONException leaves the whole loop
                    // and ends in the outer catch.
                    try {
                        trainingPlan.id = oneJsonObject.has("id") ? oneJsonObject.getString("id") : "";
                        trainingPlan.url = oneJsonObject.has("url") ? oneJsonObject.getString("url") : "";
                        trainingPlan.provider = oneJsonObject.has("provider") ? oneJsonObject.getString("provider") : "";
                        // A provider equal to the literal checked here gives source 1; any other
                        // provider, including "", gives 0.
                        trainingPlan.source = trainingPlan.provider.equals("trainingpeaks") ? 1 : 0;
                        // getString runs before the has("name") check, so each item needs a name
                        // or the whole parse ends. A lone "%" without two hex digits becomes "%25"
                        // and "+" becomes "%2B", so URLDecoder keeps both: "50%+ Effort" becomes
                        // "50%25%2B Effort", which decodes back to "50%+ Effort", while
                        // "Tempo%20Ride" decodes to "Tempo Ride".
                        String name = oneJsonObject.getString("name")
                                .replaceAll("%(?![0-9a-fA-F]{2})", "%25")  //排除已經是百分比的情況
                                .replaceAll("\\+", "%2B");
                        trainingPlan.name = oneJsonObject.has("name") ? URLDecoder.decode(name, "UTF-8") : "";
                        trainingPlan.tssValue = "";
                        trainingPlan.orgId = oneJsonObject.has("orgid") ? oneJsonObject.getString("orgid") : "";

                        if( oneJsonObject.has("info")) {
                            // "info" is itself a JSON string inside the item, so it is parsed as a
                            // separate object.
                            String infoObjStr = oneJsonObject.getString("info");
                            JSONObject infoObj = new JSONObject(infoObjStr);
                            trainingPlan.time = infoObj.has("create_time") ? infoObj.getLong("create_time") : 0L;
                            trainingPlan.description = infoObj.has("description") ? infoObj.getString("description") : "";
                            trainingPlan.ver = infoObj.has("ver") ? infoObj.getInt("ver") : 0;

                            //plan 的資料格式，array，放 yyyy-MM-dd (2023-01-18) 格式的日期
                            JSONArray plans = infoObj.has("plan") ? infoObj.getJSONArray("plan") : new JSONArray();
                            for (int j = 0; j < plans.length(); j++) {
                                String onePlan = plans.get(j).toString();
                                // A date not in yyyy-MM-dd form throws ParseException. The plan
                                // keeps the dates parsed before it but gets no interval details,
                                // because the interval block comes later.
                                Date date = new SimpleDateFormat("yyyy-MM-dd").parse(onePlan);
                                trainingPlan.plans.add(date);
                            }

                            if(infoObj.has("interval")) { //有 interval 的資料，取得要 interval 的資料結構
                                JSONArray intervalArray = infoObj.getJSONArray("interval");
                                if (intervalArray.length() > 0) {
                                    // mapping is kept so that index k holds the detail made for
                                    // interval k. Null padding fills slots for null entries and
                                    // for repeat entries that add nothing, so later repeats can
                                    // look details up by interval index.
                                    ArrayList<PlanDetail> mapping = new ArrayList<>();
                                    for (int j = 0; j < intervalArray.length(); j++) {
                                        while (mapping.size() < j) mapping.add(null);
                                        if (intervalArray.isNull(j)) {
                                            continue;
                                        }
                                        JSONObject singleInterval = intervalArray.getJSONObject(j);
                                        if (singleInterval.has("target_type")) {

                                            // A normal step gets a detail whose second constructor
                                            // argument is 0, with a cadence range set only for
                                            // cadence targets; any other target type keeps the
                                            // default.
                                            PlanDetail planDetail = new PlanDetail(-1, 0);

                                            if (singleInterval.getString("target_type").equals( "cadence")) {
                                                if(singleInterval.has("target_value")) {
                                                    String cadence = singleInterval.getString("target_value");
                                                    planDetail.cadenceRange = cadence + "-" + cadence; //up and down the same
                                                } else if(singleInterval.has("target_high")) {
                                                    // With target_high present, target_low must also be
                                                    // present, or getInt throws and the whole parse
                                                    // ends.
                                                    Integer low = singleInterval.getInt("target_low");
                                                    Integer high = singleInterval.getInt("target_high");
                                                    planDetail.cadenceRange = low + "-" + high;
                                                }
                                            }

                                            mapping.add(planDetail);
                                            trainingPlan.details.add(planDetail);
                                        } else if (singleInterval.has("repeat_steps")) { //若有出現 repeat_steps 就進入 repeat 的邏輯

                                            // A repeat entry replays steps from duration_step up
                                            // to, but not including, this entry, so that the
                                            // replayed run appears repeat_steps times in total.
                                            Integer repeatTimes = singleInterval.getInt("repeat_steps");//重複幾次
                                            Integer repeatFormIndex = singleInterval.getInt("duration_step"); //從哪開始重複

                                            //有 repeat 的項目，若為要開始重複的第一筆，就新增一個結束的項目
                                            if(j == repeatFormIndex + 1) {
                                                PlanDetail planDetail = new PlanDetail(-1, 1);
                                                mapping.add(planDetail);
                                                trainingPlan.details.add(planDetail);
                                            }

                                            if (repeatTimes > 1) {
                                                // 要重複的倍數，如果不是第一次，把要重複的項目，複製、append 到 trainPlan
                                                for(int time = 1; time < repeatTimes; time ++) {
                                                    // Also bounded by mapping.size() so the lookup stays
                                                    // in range; each replayed interval must have a
                                                    // target_type, or getString throws.
                                                    for(int repeatFromIndex = repeatFormIndex; repeatFromIndex < j && repeatFromIndex < mapping.size(); repeatFromIndex++) {
                                                        if(intervalArray.isNull(repeatFromIndex)) {
                                                            continue;
                                                        }
                                                        JSONObject singleRepitInterval = intervalArray.getJSONObject(repeatFromIndex);
                                                        PlanDetail planDetailtmp = mapping.get(repeatFromIndex);
                                                        // Recomputes the cadence range from the same JSON,
                                                        // so the shared object ends up with the value it
                                                        // already had.
                                                        if (singleRepitInterval.getString("target_type").equals( "cadence")) {
                                                            if(singleRepitInterval.has("target_value")) {
                                                                String cadence = singleRepitInterval.getString("target_value");
                                                                planDetailtmp.cadenceRange = cadence + "-" + cadence; //up and down the same
                                                            } else if(singleRepitInterval.has("target_high")) {
                                                                Integer low = singleRepitInterval.getInt("target_low");
                                                                Integer high = singleRepitInterval.getInt("target_high");
                                                                planDetailtmp.cadenceRange = low + "-" + high;
                                                            }
                                                        }
                                                        trainingPlan.details.add(planDetailtmp);
                                                    }

                                                    //結束項目
                                                    if(j == repeatFormIndex + 1 && j < mapping.size()) {
                                                        PlanDetail planDetailtmp = mapping.get(j);
                                                        trainingPlan.details.add(planDetailtmp);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    trainingPlanList.add(trainingPlan);
                }
                Log.d(TAG, "[TP同步] workoutListToDisplayModel trainingPlanList.size: " + trainingPlanList.size());

                // With the build's test flag off, the list always goes to the main LiveData and is
                // returned. With it on, isTestWorkoutMode picks the LiveData and execution falls
                // through to the empty return at the end.
                if(!BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE) {
                    trainingPlanListResultLiveData.postValue(trainingPlanList);
                    return trainingPlanList;
                }else {
                    if(isTestWorkoutMode) {
                        debugTrainingPlanListResultLiveData.postValue(trainingPlanList);
                    } else {
                        trainingPlanListResultLiveData.postValue(trainingPlanList);
                    }
                }

            } else {
                Log.d(TAG, "[TP同步] workoutListToDisplayModel trainingPlanList.size: " + 0);

                if(!BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE) {
                    trainingPlanListResultLiveData.postValue(new ArrayList<TrainingPlan>());
                    return new ArrayList<TrainingPlan>(); //回空值
                }else {
                    if(isTestWorkoutMode) {
                        debugTrainingPlanListResultLiveData.postValue(new ArrayList<TrainingPlan>());
                    } else {
                        trainingPlanListResultLiveData.postValue(new ArrayList<TrainingPlan>());
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(TAG, "[TP同步] workoutListToDisplayModel 沒有返回 trainingPlanList.size: " + 0 + " -> " + e.getMessage());
        }

        return new ArrayList<TrainingPlan>();
    }

    /**
     * Starts a batch of one, so a single success posts true through countDeleteWorkout.
     */
    public void deleteSingleWorkout(String workoutName){
        deleteWorkoutOkCount = 0;
        deleteWorkoutErrorCount = 0;
        deleteWorkoutTimeoutCount = 0;
        deleteWorkoutTotalNum = 1;
        deleteWorkout(workoutName);
    }

    /**
     * Removes plans in one batch. Defaults are never sent to the server; they are flagged "1" in
     * the deleted preference so getDefaultWorkout skips them. If every item is a default, no
     * request is made and workoutDeleteResultLive is not posted.
     */
    public void deleteWorkoutList(List<TrainingPlan> needDeleteList) {

        deleteWorkoutTotalNum = 0;
        deleteWorkoutOkCount = 0;
        deleteWorkoutErrorCount = 0;
        deleteWorkoutTimeoutCount = 0;

        for (TrainingPlan trainingPlan : needDeleteList) {
            // The id field carries the name that the server delete call expects.
            String workoutName = trainingPlan.id; //使用 id 欄位帶名字
            if (workoutName.startsWith("default_")) {
                // Takes the slot from the suffix: "default_1" gives 1. With the preference unset
                // it becomes "0,0,0", then ["0","1","0"], and is stored as "0,1,0".
                Integer position = Integer.valueOf(workoutName.split("_")[1]);
                String arrayDeletePrpInfo = ProfileUtil.getInstance().getPrefString("defaultWorkouts_deleted");
                if(arrayDeletePrpInfo.length() == 0) arrayDeletePrpInfo = "0,0,0";
                String[] tmpArray = arrayDeletePrpInfo.split(",");
                tmpArray[position] = "1"; //標記為已刪除
                String content = TextUtils.join(",", tmpArray);
                ProfileUtil.getInstance().set("defaultWorkouts_deleted", content);
            } else {
                // The total is raised before each request is sent, so the target covers every
                // server item in the list.
                deleteWorkoutTotalNum ++;
                deleteWorkout(workoutName);
            }
        }
    }

    /**
     * Sends one delete request and reports its result to the shared counters. Calling it directly,
     * without deleteSingleWorkout or deleteWorkoutList, leaves the counters from the previous
     * batch in place.
     */
    public void deleteWorkout(String workoutName) {
        String finalName = workoutName;

        String userId = ProfileUtil.getInstance().getPrefString("userId");
        String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

        //app delete workout calling plan trip with authorization and finalName
        planTripWorkoutApi.deletePlanTrip(userId, token, finalName).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                //checking if request is successful
                if (response.isSuccessful()) {
                    // handle success response
                    NetworkUtil.parseResponseBody(response);
                    Log.d(TAG, "delete " + finalName + " success");
                    countDeleteWorkout(NetworkUtil.ApiResultState.SUCCESS);
                } else {
                    // handle error response
                    String strErrorBody = NetworkUtil.parseResponseErrorBody(response);
                    Log.d(TAG, "deleteWorkout -> " + finalName + " error: " + strErrorBody);
                    countDeleteWorkout(NetworkUtil.ApiResultState.FAILURE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "deleteWorkout -> " + finalName + " onFailure : " + t.getMessage());
                countDeleteWorkout(NetworkUtil.ApiResultState.TIMEOUT);
            }
        });
    }

    /**
     * Synchronized so that callbacks can update the shared counters one at a time. Example: with a
     * total of 3 and results success, failure, success, false is posted once and the success count
     * stops at 2, so true is never posted.
     */
    private synchronized void countDeleteWorkout(NetworkUtil.ApiResultState apiResultState) {
        switch (apiResultState) {
            case SUCCESS:
                deleteWorkoutOkCount ++;
                // Success is posted only on the exact match. Any failure or timeout in the batch
                // means true is never posted.
                if(deleteWorkoutOkCount == deleteWorkoutTotalNum) workoutDeleteResultLive.postValue(true);
                break;
            case FAILURE:
                deleteWorkoutErrorCount ++ ;
                workoutDeleteResultLive.postValue(false);
                break;
            case TIMEOUT:
                deleteWorkoutTimeoutCount ++;
                workoutDeleteResultLive.postValue(false);
                break;
        }

        String msg = String.format("countDeleteWorkout: 刪除成功 %d筆，失敗 %d筆，Timeout %d筆", deleteWorkoutOkCount, deleteWorkoutErrorCount, deleteWorkoutTimeoutCount);
        Log.d(TAG, msg);
    }


    /**
     * Encodes a workout given as JSON into workout_encode/<name>.fit, replacing any file already
     * there.
     */
    public void encodeWorkoutToFit(JSONObject jsonFileObj, String workoutName){
        String path = String.format(workoutEncode2FitPath, workoutName);
        BrytonWorkout brytonWorkout = new BrytonWorkout();
        brytonWorkout.encodeFileSet(path);
        brytonWorkout.encode(jsonFileObj);
    }

    // encode from BrytonWorkout model object, not json
    public void encodeWorkoutToFit(BrytonWorkout bw, String workoutName){
        // Points the model's encoder at workout_encode/<name>.fit before encoding, because
        // encode() takes no path.
        String fullFilePathName = String.format(workoutEncode2FitPath, workoutName);
        bw.encodeFileSet(fullFilePathName);
        bw.encode();
    }

    /**
     * Passes the plan's FIT bytes from workout_encode/<id>.fit to
     * handler.onDownloadedWorkoutFitBytes. If the file is missing, it is downloaded into
     * <userId>/workout, moved into workout_encode, and the method calls itself so the file-exists
     * branch runs. The handler must not be null on any path.
     */
    public void downloadWorkoutFit2ByteArray(TrainingPlan plan, WorkoutRepositoryHandler handler) {

        String userId = ProfileUtil.getInstance().getPrefString("userId");
        String workoutName = plan.id;
        String workoutId = plan.id;
        String path = String.format(workoutEncode2FitPath, workoutName);
        File file = new File(path);
        if(file.exists()){
            int info_ver = plan.ver;
            // 如果小於5, 就再encode一次
            if(info_ver < 5) {
                Log.d(TAG, "downloadWorkoutFit2ByteArray: 小於5 需重新encode 一次");
                encodeWorkoutToFit(new BrytonWorkout(plan), plan.id);
            }else {
                Log.d(TAG, "downloadWorkoutFit2ByteArray: info ver 為5以上 -> 支援420, 750 workout encode 的版本");
            }

            byte[] bytes = loadWorkoutFit2ByteArray(workoutName);
            handler.onDownloadedWorkoutFitBytes(bytes);
        } else {
            //這裡我們檢查是否有這個檔案，若沒有，需要從網址裡把fit檔給下載回來
            String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");
            String workoutUrl = plan.url;

            planTripWorkoutApi.downloadFitWithDynamicUrl(userId, token, workoutUrl).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // ensure the folder exists
                        File folder = new File(workoutEncodePath);
                        if (!folder.exists()) {
                            folder.mkdirs();
                        }
                        boolean success = ActivityFileUtil.writeResponseBodyToDisk(App.getInstance(), response.body(), userId + "/workout", workoutId + ".fit");
                        if(success) {
                            //move the downloaded fit file into workout_encode
                            String oldFile = App.getInstance().getFilesDir() + File.separator + userId + "/workout" + File.separator + workoutId + ".fit";
                            File fileFrom = new File(oldFile);
                            // After the move, the recursive call below finds the file and takes
                            // the byte-reading branch.
                            fileFrom.renameTo(file);

                            downloadWorkoutFit2ByteArray(plan, handler);
                        }
                        else {
                            handler.onFail();
                        }
                    }
                    else {
                        Log.d(TAG, "server contact failed");
                        handler.onFail();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "error");
                    handler.onFail();
                }
            });
        }
    }

    //讀取 workout_encode 裡的 fit 檔為 byte array，檔名就是列表中的那個id
    public byte[] loadWorkoutFit2ByteArray(String workoutName){

        String path = String.format(workoutEncode2FitPath, workoutName);
        File f = new File(path);
        int size = (int) f.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(f));
            // Reads with a single call into the full-sized array, and the stream is closed
            // afterwards.
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Uploads workout_encode/<workoutName>.fit as the multipart part "track", keyed by user id.
     * Name, provider and orgid text parts are added only when non-empty, and info only when
     * non-null. onComplete runs only if the success body parses as JSON with a "fileid". If that
     * parsing throws, neither handler method is called.
     */
    public void uploadWorkoutToServer(String workoutName, String finalWorkoutName, String workoutProvider, String workoutOrgId, JSONObject infoObj, WorkoutRepositoryHandler handler) {
        String userId = ProfileUtil.getInstance().getPrefString("userId");

        String path = String.format(workoutEncode2FitPath, workoutName);
        File file = new File(path);
        RequestBody surveyBody = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("track", file.getName(), surveyBody);
        Map<String, RequestBody> stringMap = new HashMap<>();

        if( finalWorkoutName != null && !finalWorkoutName.isEmpty())
            stringMap.put("name", RequestBody.create(MediaType.parse("text/plain"), finalWorkoutName));

        if( workoutProvider != null && !workoutProvider.isEmpty())
            stringMap.put("provider", RequestBody.create(MediaType.parse("text/plain"), workoutProvider));

        if( workoutOrgId != null && !workoutOrgId.isEmpty())
            stringMap.put("orgid", RequestBody.create(MediaType.parse("text/plain"), workoutOrgId));

        if( infoObj != null) {
            stringMap.put("info", RequestBody.create(MediaType.parse("text/plain"), infoObj.toString()));
        }

        planTripWorkoutApi.uploadWorkoutFitToServer(userId, body, stringMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String strResult = NetworkUtil.parseResponseBody(response);
                    // handle success response
                    if (response.body() != null) {
                        try {
                            JSONObject resultObj = new JSONObject(strResult);
                            String fileId = resultObj.getString("fileid");

                            handler.onComplete();
                            Log.d(TAG, "uploadWorkoutToServer onResponse: resultObj -> " + resultObj.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // handle error response
                    String strErrorBody = NetworkUtil.parseResponseErrorBody(response);
                    handler.onFail();
                    Log.d(TAG, "uploadWorkoutToServer ->" + "upload " + finalWorkoutName + " to server error: " + strErrorBody);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "uploadWorkoutToServer -> " + finalWorkoutName + " onFailure : " + t.getMessage());
                handler.onFail();
            }
        });
    }

    /**
     * Same multipart layout as uploadWorkoutToServer, but the file comes from
     * <userId>/workout/<workoutId>.fit and the request is keyed by the workout id. onComplete
     * needs only a successful, non-null body.
     */
    public void updateWorkoutToServer(String workoutId, String finalWorkoutName, String workoutProvider, String workoutOrgId, JSONObject infoObj, WorkoutRepositoryHandler handler) {
        String userId = ProfileUtil.getInstance().getPrefString("userId");

        String path = App.getInstance().getFilesDir() + File.separator + userId + "/workout" + File.separator + workoutId + ".fit";
        File file = new File(path);
        RequestBody surveyBody = RequestBody.create(MediaType.parse("*/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("track", file.getName(), surveyBody);
        Map<String, RequestBody> stringMap = new HashMap<>();

        if( finalWorkoutName != null && !finalWorkoutName.isEmpty())
            stringMap.put("name", RequestBody.create(MediaType.parse("text/plain"), finalWorkoutName));

        if( workoutProvider != null && !workoutProvider.isEmpty())
            stringMap.put("provider", RequestBody.create(MediaType.parse("text/plain"), workoutProvider));

        if( workoutOrgId != null && !workoutOrgId.isEmpty())
            stringMap.put("orgid", RequestBody.create(MediaType.parse("text/plain"), workoutOrgId));

        if( infoObj != null) {
            stringMap.put("info", RequestBody.create(MediaType.parse("text/plain"), infoObj.toString()));
        }

        planTripWorkoutApi.updateWorkoutToServer(workoutId, body, stringMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String strResult = NetworkUtil.parseResponseBody(response);
                    // handle success response
                    if (response.body() != null) {
                        handler.onComplete();
                        Log.d(TAG, "updateWorkoutToServer onResponse: resultObj -> " + strResult);
                    }
                } else {
                    // handle error response
                    String strErrorBody = NetworkUtil.parseResponseErrorBody(response);
                    handler.onFail();
                    Log.d(TAG, "updateWorkoutToServer ->" + "upload " + workoutId + " to server error: " + strErrorBody);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "updateWorkoutToServer -> " + workoutId + " onFailure : " + t.getMessage());
                handler.onFail();
            }
        });
    }

    /**
     * Sends a plan's changes to the server. Device-sourced plans are encoded from the model into
     * workout_encode, decoded back to JSON, and sent. Other plans need <userId>/workout/<id>.fit:
     * if it is there, the JSON is made sure of and loaded before sending; if not, the FIT is
     * downloaded first.
     */
    public void updateWorkout(TrainingPlan plan, Boolean isDeviceSrcWorkout, WorkoutRepositoryHandler handler) {

        String userId = ProfileUtil.getInstance().getPrefString("userId");

        if (isDeviceSrcWorkout) {
            //json 轉換為 brytonWorkout
            encodeWorkoutToFit(new BrytonWorkout(plan), plan.id);

            JSONObject infoObj = plan.createInfoJson();

            // Goes through decodeWorkoutFit, so the decode-result LiveData is posted on this path.
            decodeWorkoutFit("workout_encode", plan.id); //將 workout_encode 裡的 fit 轉換成 json 格式，檔名仍然是 plan.id
            // orgId is null, so the update request carries no orgid part.
            updateWorkoutToServer(plan.id, plan.name, plan.provider, null, infoObj, handler);

        } else {

            String name = plan.id;

            String workoutId = plan.id;
            String path = App.getInstance().getFilesDir() + File.separator + userId + "/workout" + File.separator + name + ".fit";
            File fileTemp = new File(path);
            if(fileTemp.exists()){ //檔案存在

                try {
                    //夾帶 workout 模型上傳，檢查 workoutjson 是否存在
                    boolean isWorkoutExist = checkWorkoutJsonExists(plan.id);
                    if (isWorkoutExist == false) {
                        //workoutjson 不存在，先將 fit 解碼
                        decodeWorkoutFitForPlanPage(userId + "/workout", plan.id); //將 workout 裡的 fit 轉換成 json 格式，檔名仍然是 plan.id
                    }
                    plan.loadWorkoutJSON();

                    JSONObject infoObj = plan.createInfoJson();

                    updateWorkoutToServer(plan.id, plan.name, plan.provider, null, infoObj, handler);
                } catch(Exception e) {
                    Log.d(TAG, "20231101 [workoit plan] 將 workout 加入指定日期錯誤: " + e.getMessage());
                    if(handler != null) {
                        handler.onFail();
                    }
                }
            }
            else { //檔案不存在，需手動下載

                String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

                String workoutUrl = plan.url;

                planTripWorkoutApi.downloadFitWithDynamicUrl(userId, token, workoutUrl).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            boolean success = ActivityFileUtil.writeResponseBodyToDisk(App.getInstance(), response.body(), userId + "/workout", workoutId + ".fit");
                            if(success) {
                                // Calls itself with isDeviceSrcWorkout false, so the second pass
                                // finds the downloaded FIT and takes the file-exists branch.
                                updateWorkout(plan, false, handler);
                            }
                            else {
                                handler.onFail();
                            }
                        }
                        else {
                            Log.d(TAG, "server contact failed");
                            handler.onFail();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.e(TAG, "error");
                        if(handler != null) {
                            handler.onFail();
                        }
                    }
                });
            }
        }
    }

    /**
     * Tests for workoutjson/<workoutId>.json, the same file that downloadWorkoutFile checks.
     */
    private boolean checkWorkoutJsonExists(String workoutId) {
        boolean result = false;
        String imagePath = "workoutjson" + File.separator + workoutId + ".json";
        File file = new File(App.getInstance().getFilesDir() + File.separator  + imagePath);

        if (file.exists()) {
            result = true;
        }

        return result;
    }

    /**
     * Fetches a workout list for the fixed test-mode UUID constant and parses it with the
     * test-mode-off overload, so results always go to trainingPlanListResultLiveData. The handler
     * gets onComplete, not onCompleteTp, even when parsing failed.
     */
    public void getTestWorkoutListByUuid(WorkoutRepositoryHandler handler) {

        Log.d(TAG, "[workout debug] getTestWorkoutListByUuid: ");

        // TEST MODE: 使用測試用的 UUID
        String uuid = PlanTripUtil.TEST_MODE_BRYTON_UUID;

        planTripWorkoutApi.getBrytonWorkoutListByUuid(uuid).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody resObj = response.body();
                    String bodyString = null;
                    try {
                        bodyString = resObj.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject jsonBody = new JSONObject(bodyString);
                        // The returned list is dropped; observers get the result only through
                        // LiveData.
                        workoutListToDisplayModel(jsonBody);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.d(TAG, "onResponse: " + resObj.toString());

                    if(handler != null) {
                        handler.onComplete();
                    }
                } else {
                    // Same error handling as getWorkoutList, plus a log of the posted error
                    // object's message, which assumes ErrorUtils.getErrorVo did not return null.
                    APIError apiError = ErrorUtils.parseError(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), apiError.message());
                    AccountErrorVo errorVo = ErrorUtils.getErrorVo(response);

                    ResponseBody responseBody = response.errorBody();
                    String strErrorBody = "";
                    if (responseBody == null) {
                        Log.d(TAG, "getWorkoutList errorBody == null");
                    }else {

                        try {
                            strErrorBody = responseBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "getWorkoutList errorBody: " + strErrorBody);
                    }

                    JSONObject errorJsonResult = new JSONObject();
                    try {
                        errorJsonResult = new JSONObject(strErrorBody);
                        if (errorJsonResult.has("status")) {
                            String status = errorJsonResult.getString("status");
                            Log.d(TAG, "getWorkoutList status: " + status);
                        }
                        if (errorJsonResult.has("message")) {
                            String message = errorJsonResult.getString("message");
                            Log.d(TAG, "getWorkoutList errorBody message: " + message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    liveAccountErrorResponse.postValue(errorVo);
                    Log.d(TAG, "getWorkoutList error message: " + errorVo.getMessage());
                    if(handler != null) {
                        handler.onFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                if(handler != null) {
                    handler.onFail();
                }
            }
        });
    }
}
