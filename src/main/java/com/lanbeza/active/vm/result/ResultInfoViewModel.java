/*
 * Turns one recorded ride into the data behind a result screen. decodeActivityFit either reads a
 * cached JSON decode of the activity or decodes the .fit file and caches the result, then fills
 * five holder objects for the map, summary, laps, charts and detail tabs, which the UI reads
 * through the getters. The order of the prepare steps matters: prepareResultAnalysis builds the
 * heart-rate and power zone lists, and prepareResultDetail falls back to those lists when the file
 * carries no usable zone times. Many values missing from the JSON are stored as "-" or "--"
 * instead of being left out. Peak power the file lacks is computed on background threads and
 * delivered through LiveData. Other methods pass rename, delete, .fit download and plan-trip
 * conversion to the injected repositories, fetch a route thumbnail over the network, and log an
 * analytics event; onDestroy aborts a decode still in progress.
 */
package com.lanbeza.active.vm.result;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.api.account.vo.Strava;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.base.SingleLiveEvent;
import com.lanbeza.active.bleplugin.ParserUtil;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.fit.BrytonActivity;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.Activity2PlanTripUtil;
import com.lanbeza.active.utils.ActivityFileUtil;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.GearCalUtil;
import com.lanbeza.active.utils.GearDataObj;
import com.lanbeza.active.utils.JsonUtil;
import com.lanbeza.active.utils.NumberFormatUtil;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.PowerCalUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.utils.UpDownHillResultObj;
import com.lanbeza.active.utils.UpDownHillStats;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.ZoneUtil;
import com.lanbeza.active.vm.base.Balance;
import com.lanbeza.active.vm.base.Cadence;
import com.lanbeza.active.vm.base.DayActivity;
import com.lanbeza.active.vm.base.Gear;
import com.lanbeza.active.vm.base.HeartRate;
import com.lanbeza.active.vm.base.PCO;
import com.lanbeza.active.vm.base.Position;
import com.lanbeza.active.vm.base.Power;
import com.lanbeza.active.vm.base.PowerPhase;
import com.lanbeza.active.vm.base.Zone;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.lanbeza.active.vm.base.analysis.Speed;
import com.lanbeza.active.vm.base.analysis.Temperature;
import com.evlavan.easyinternet.EasyResponseObjectParser;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@HiltViewModel
public class ResultInfoViewModel extends BaseViewModel {

    static final String TAG = ResultInfoViewModel.class.getSimpleName();

    @Inject
    ActivityRepository activityRepository;

    @Inject
    PlanTripRepository planTripRepository;

    @Inject
    LoginRepository loginRepository;

    @Inject
    DeviceRepository deviceRepository;

    /**
     * Shown in place of any value the decoded JSON lacks. prepareResultDetail also compares
     * rideTime against this exact string to decide whether paused time and moving ratio can be
     * derived.
     */
    private static final String DEFAULT_NO_VALUE = "-";

    /**
     * Each holder is filled by its prepare method during decodeActivityFit and handed out by
     * reference through the getters, so the UI sees later changes made to the same object; clear()
     * sets them all to null.
     */
    private ResultMapPointsObj resultMapPointsObj = new ResultMapPointsObj();
    private ResultSummaryObj resultSummaryObj = new ResultSummaryObj();
    private ResultDetailObj resultDetailObj = new ResultDetailObj();
    private ResultLapObj resultLapObj = new ResultLapObj();
    private ResultAnalysisObj resultAnalysisObj = new ResultAnalysisObj();

    /**
     * A new decoder is stored here for each uncached decode, so that onDestroy can reach it and
     * call abortDecode while decode is still running.
     */
    private BrytonActivity mBrytonActivity = null;
    /**
     * Set by onDestroy and never reset; once it is true, decodeActivityFit returns null after a
     * fresh decode instead of filling the holders.
     */
    private boolean isActDestroy = false;
    /**
     * Receives the file name of the thumbnail written by getStaticMap after a successful response,
     * or an empty string when the request fails.
     */
    public MutableLiveData<String> mShareBGFilepath = new MutableLiveData<>("");
    /**
     * Pattern keeps at most two fraction digits and drops trailing zeros; the constructor forces
     * '.' as its separator, so 36.456 formats as "36.46" and 36.0 as "36".
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.##");
    /**
     * Keeps at most one fraction digit; used for the moving ratio, where 83.333 becomes "83.3".
     */
    DecimalFormat decimalFormatOne = new DecimalFormat("##0.#");

    /**
     * These four receive values only when the decoded JSON has no peak_power object:
     * prepareResultDetail then starts one thread per window (5, 60, 300 and 1200) and each thread
     * posts the result of PowerCalUtil.intervalPowerPeak over the samples.
     */
    private MutableLiveData<Float> peakPower5SecsLiveData = new MutableLiveData<>();
    private MutableLiveData<Float> peakPower1MinLiveData = new MutableLiveData<>();
    private MutableLiveData<Float> peakPower5MinsLiveData = new MutableLiveData<>();
    private MutableLiveData<Float> peakPower20MinsLiveData = new MutableLiveData<>();

    private MutableLiveData<UpDownHillResultObj> upDownHillResultObjLiveData = new MutableLiveData<>();



    public String activityId = "";

    /**
     * The activity that editActivityName and deleteActivity pass to the repository; clear() sets
     * it to null.
     */
    public DayActivity dayActivity = new DayActivity();

    /**
     * Holds the JSON from the latest decodeActivityFit that got past the abort check, even when
     * that object is empty; activity2PlanTripEncodeToFit reads it and clear() nulls it.
     */
    public JSONObject decodeActivityJsonObj = new JSONObject();

    /**
     * Both are set by prepareResultAnalysis and are true only when the file's own time_in_hr_zone
     * or time_in_power_zone sums to more than zero. When true, each Zone built from that kind gets
     * mhr or ftp as its last constructor argument; otherwise it gets 0.
     */
    private boolean fitHasTimeInHrZone;
    private boolean fitHasTimeInPowerZone;

    /**
     * Target sample count passed to activityRepository.shrinkSameple before the chart series are
     * built in prepareResultAnalysis.
     */
    private static final int chartShrinkSamplesCount = 3000;

    /**
     * Header figures for the summary tab. prepareResultSummary stores distance and average speed
     * as unformatted number strings, calories as "--" when missing, and heartRate, power and
     * cadence as 0 when the summary lacks them.
     */
    public static class ResultSummaryObj {
        public String date;
        public String avgSpeed;
        public String distance;
        public String altGain;
        public String rideTime;
        public String tripTime;
        public String calories;
        public int heartRate;
        public int power;
        public int cadence;
    }

    /**
     * Latitude and longitude exactly as read from a sample's position_lat and position_long;
     * getJsonArraySamples treats a value of -1.0 as having no position.
     */
    public static class ResultMapPoint {
        public double lat;
        public double lng;

        public ResultMapPoint() {
        }
    }

    /**
     * prepareResultMap appends to mapPointList and clear() empties it before dropping the holder.
     */
    public static class ResultMapPointsObj {
        public List<ResultMapPoint> mapPointList = new ArrayList<>();

        public ResultMapPointsObj() {
        }
    }

    /**
     * One row of the laps tab: distance is a number divided by 1000 from the lap's total_distance,
     * and every other field is preformatted text, with "--" or "-" where the lap has no usable
     * value.
     */
    public static class ResultLap {
        public double distance;
        public String tripTime;
        public String np;
        public String speedAvg;
        public String speedMax;
        public String cadenceAvg;
        public String cadenceMax;
        public String heartRateAvg;
        public String heartRateMax;
        public String powerAvg;
        public String powerMax;
        public String calories;
        public String kj;

        public ResultLap() {
        }
    }

    public static class ResultLapObj {
        /**
         * prepareResultLap replaces this list with a new one on each call instead of clearing it.
         */
        public ArrayList<ResultLap> resultLaps;

        public ResultLapObj() {
            resultLaps = new ArrayList<>();
        }
    }

    /**
     * Strings for the detail tab, filled by prepareResultDetail. The zone text fields cover zones
     * 1 to 4 and 5a to 5c in the same seven-slot order as heartRateZoneList and powerZoneList,
     * which prepareResultAnalysis fills with Zone objects.
     */
    public static class ResultDetailObj {
        public String rideTime;
        public String tripTime;
        public String pausedTime;
        public String distance;
        public String movingRatio;
        public String uphillTime;
        public String downhillTime;
        public String uphillDistance;
        public String downhillDistance;
        public String avgSpeed;
        public String maxSpeed;
        public String uphillAvgSpeed;
        public String downhillAvgSpeed;
        public String elevationGain;
        public String elevationLoss;
        public String maxAltitude;
        public String peakPower5Secs;
        public String peakPower1Min;
        public String peakPower5Mins;
        public String peakPower20Mins;
        public String avgHeartRate;
        public String maxHeartRate;
        public String avgCadence;
        public String maxCadence;
        public String avgPower;
        public String maxPower;
        public String calories;
        public String normalizedPower;
        public String vi;
        public String specificPower;
        public String totalWork;
        public String powerBalance;
        public String torqueEffectiveness;
        public String pedalSmoothness;
        public String avgTemperature;
        public String minTemperature;
        public String maxTemperature;
        public String heartRateZone1;
        public String heartRateZone2;
        public String heartRateZone3;
        public String heartRateZone4;
        public String heartRateZone5a;
        public String heartRateZone5b;
        public String heartRateZone5c;
        public String powerZone1;
        public String powerZone2;
        public String powerZone3;
        public String powerZone4;
        public String powerZone5a;
        public String powerZone5b;
        public String powerZone5c;

        /**
         * Set by prepareResultAnalysis to whether the cadence chart series received any entries.
         */
        public boolean hasCadenceDataToShow = false;

        /**
         * The heart-rate flag is set true by prepareResultDetail when avg_heart_rate is positive;
         * the power flag is set by prepareResultAnalysis to whether any shrunk sample has a power
         * above zero.
         */
        public boolean hasHeartRateZoneDataToShow = false;
        public boolean hasPowerZoneDataToShow = false;
        public ArrayList<Zone> heartRateZoneList = new ArrayList<>();
        public ArrayList<Zone> powerZoneList = new ArrayList<>();

        public String vam;
        /**
         * tss is training_stress_score divided by 10 and ifText is intensity_factor divided by
         * 1000, so a stored 850 becomes "0.85".
         */
        public String tss;
        public String ifText;

        public ResultDetailObj() {
        }
    }

    /**
     * Chart series and display flags for the analysis tab. Every series entry carries milliseconds
     * since the first shrunk sample and a distance converted by DistanceUtil.distanceMeteor2Km
     * that is non-zero only on samples that carry a distance. ftp and mhr are set to -1 when the
     * performance object lacks them, and -1 hides the matching zone chart.
     */
    public static class ResultAnalysisObj {
        public String avgSpeed;
        public String speedMax;
        public String avgCadence;
        public String elevationGain;
        public String elevationLoss;
        public int ftp;
        public int mhr;
        public GearDataObj gearDataObj;
        public PowerPhase avgPowerPhase;
        public boolean hasGearDataToShow;
        public boolean hasPositionDataToShow;
        public boolean hasBalanceDataToShow;
        public boolean hasPowerPhaseDataToShow;
        public boolean hasHeartRateZoneDataToShow;
        public boolean hasPowerZoneDataToShow;
        public boolean hasPCODataToShow;
        public boolean hasPowerDataToShow;
        public boolean hasCadenceDataToShow;
        public boolean hasHeartRateDataToShow;
        public ArrayList<Speed> speedList = new ArrayList<>();
        public ArrayList<HeartRate> heartRateList = new ArrayList<>();
        public ArrayList<Cadence> cadenceList = new ArrayList<>();
        public ArrayList<Altitude> altitudeList = new ArrayList<>();
        public ArrayList<Temperature> temperatureList = new ArrayList<>();
        public ArrayList<Power> powerList = new ArrayList<>();
        public ArrayList<Balance> balanceList = new ArrayList<>();
        public ArrayList<PowerPhase> powerPhaseList = new ArrayList<>();
        public ArrayList<PCO> pcoList = new ArrayList<>();
        public ArrayList<Position> positionList = new ArrayList<>();
        public ArrayList<Gear> gearList = new ArrayList<>();


        public ArrayList<Zone> heartRateZoneList = new ArrayList<>();
        public ArrayList<Zone> powerZoneList = new ArrayList<>();


        /**
         * avgPowerPhase stays null unless the first summary carries all four averaged power-phase
         * arrays; gearDataObj starts as an empty object so the view never reads a null gear
         * summary before a decode.
         */
        public ResultAnalysisObj() {
            gearDataObj = new GearDataObj();
            avgPowerPhase = null;
            hasGearDataToShow = false;
            hasPositionDataToShow = false;
            hasBalanceDataToShow = false;
            hasPowerPhaseDataToShow = false;
            hasHeartRateZoneDataToShow = false;
            hasPowerZoneDataToShow = false;
            hasPCODataToShow = false;
            hasPowerDataToShow = false;
            hasCadenceDataToShow = false;
            hasHeartRateDataToShow = false;
        }
    }

    /**
     * Seeds resultSummaryObj by parsing the fixed JSON from loadMockResultSummary, so its string
     * fields are non-null before any decode; a parse failure is only printed. Setting '.' as
     * decimalFormat's separator makes its output independent of the device locale. No repository
     * is touched here because Hilt has not yet assigned the fields.
     */
    @Inject
    public ResultInfoViewModel() {

        try {
            resultSummaryObj = new ResultSummaryObj();
            EasyResponseObjectParser.startParsing(loadMockResultSummary().toString(), resultSummaryObj);

        } catch (Exception e) {
            e.printStackTrace();
        }

        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
        otherSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(otherSymbols);
        fitHasTimeInHrZone = false;
        fitHasTimeInPowerZone = false;
    }

    /**
     * These getters return the repositories' own LiveData objects, so observers attach directly to
     * repository state rather than to anything this view model owns.
     */
    public MutableLiveData<Boolean> getActivityDeleteResultLive() {
        return activityRepository.getActivityDeleteResultLive();
    }


    public MutableLiveData<Boolean> getEditActivityNameSuccessLive() {
        return activityRepository.getEditActivityNameSuccessLive();
    }


    public MutableLiveData<Boolean> getIsPlanTripUploadLiveData() {
        return planTripRepository.getIsPlanTripUploadLiveData();
    }

    public SingleLiveEvent<Boolean> getActivityFitDownloadSuccessLive() {
        return activityRepository.getActivityFitDownloadSuccessLive();
    }

    public void reset() {
        activityRepository.resetUploadData();
    }

    public MutableLiveData<Float> getPeakPower5SecsLiveData() {

        return peakPower5SecsLiveData;
    }

    public MutableLiveData<Float> getPeakPower1MinLiveData() {

        return peakPower1MinLiveData;
    }

    public MutableLiveData<Float> getPeakPower5MinsLiveData() {

        return peakPower5MinsLiveData;
    }

    public MutableLiveData<Float> getPeakPower20MinsLiveData() {

        return peakPower20MinsLiveData;
    }

    public MutableLiveData<UpDownHillResultObj> getUpDownHillResultObjLiveData() {

        return upDownHillResultObjLiveData;
    }

    /**
     * Call from the owning screen's teardown. The flag makes decodeActivityFit discard a decode
     * that finishes afterwards, and abortDecode asks the running decoder to stop early; the
     * holders themselves are left as they are.
     */
    public void onDestroy() {
        isActDestroy = true;
        if (mBrytonActivity != null) {
            mBrytonActivity.abortDecode();
        }

    }

    /**
     * Looks for <filesDir>/<userId>/fit/<name>.fit, where name is ParserUtil.fileIdToFormatString
     * of the start time and userId comes from stored preferences, so the answer depends on the
     * account currently saved there.
     */
    public boolean isActivityFileExist(Long localStartTime){

        String userId = ProfileUtil.getInstance().getPrefString("userId");
        String targetPath = userId + "/fit" + File.separator + ParserUtil.fileIdToFormatString(localStartTime) + ".fit";
        File file = new File(App.getInstance().getFilesDir() + File.separator + targetPath);

        if (file.exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Same check as isActivityFileExist but under the png folder with a .png extension;
     * getStaticMap writes its thumbnails into the same <userId>/png folder.
     */
    public boolean isActivityPngExist(Integer localStartTime){

        String userId = ProfileUtil.getInstance().getPrefString("userId");
        String targetPath = userId + "/png" + File.separator + ParserUtil.fileIdToFormatString(localStartTime) + ".png";
        File file = new File(App.getInstance().getFilesDir() + File.separator + targetPath);

        if (file.exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 下載fit
     *
     * @param activityEntity
     */
    public void getActivityFitFileFromServer(DayActivity activityEntity) {

        // Only the activity's _id and localStartTime are passed; this method returns nothing, so
        // the caller must observe the outcome through the repository's LiveData.
        activityRepository.getActivityFileByDetailPage(activityEntity._id, activityEntity.localStartTime);
    }

    /**
     * If the file text is not valid JSON, the exception is printed and an empty object is
     * returned, so every prepare step finds none of its keys and leaves its holder unfilled.
     */
    private JSONObject readJsonFile(String jsonFilePath) {
        String jsonStr = JsonUtil.readJsonFile(jsonFilePath);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * jsonFilePath is resolved relative to the app files directory, so "/activity_x.json" lands at
     * the same file decodeActivityFit checks with its full path. Closing the buffered writer
     * through try-with-resources also flushes and closes the FileWriter; an IOException is only
     * logged, so no cache exists and the next open decodes again.
     */
    private void writeJsonFile(String jsonFilePath, JSONObject jsonObject) {
        String jsonString = jsonObject.toString();
        try {
            File file = new File(App.getInstance().getFilesDir(), jsonFilePath);

            FileWriter fileWriter = new FileWriter(file);
            try (BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {
                bufferedWriter.write(jsonString);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("Grad Debug", "writeJsonFile() failed.");
        }
    }

    /**
     * Main entry for the screen. It runs synchronously, including file reads, database reads and a
     * decode that can take long, so the caller chooses the thread. It returns the decoded JSON
     * after filling every holder, or null when the screen was destroyed during a fresh decode.
     */
    public JSONObject decodeActivityFit(String activityId, String fitFilePath, String fileName) {
        JSONObject decodeObj = new JSONObject();
        Date dateTest = new Date();
        // Both strings name the same cache file: the short form is for writeJsonFile, which
        // prefixes the files directory itself, and the full form is for the existence check;
        // fileName "abc" gives <filesDir>/activity_abc.json.
        String jsonFilePath = "/activity_" + fileName + ".json";
        String jsonFilePathFull = String.format("%s/activity_%s.json", App.getInstance().getFilesDir(), fileName);
        // A cache hit skips the decoder entirely, so the abort flag is never consulted on this
        // path and the holders are always filled.
        if (new File(jsonFilePathFull).exists()) {
            // 已有解碼存檔
            decodeObj = readJsonFile(jsonFilePathFull);
        } else {
            // 無解碼存檔
            String decodePath = App.getInstance().getFilesDir() + File.separator + fitFilePath + File.separator + fileName + ".fit";
            // A fresh decoder per decode; it is stored in the field before decoding starts so
            // onDestroy can abort it.
            mBrytonActivity = new BrytonActivity();
            mBrytonActivity.encodeFileSet(decodePath);
            // The chosen device and the account's strava entry, which is null when the account or
            // its services are missing, go to the decoder together with decodeObj; decodeObj is
            // written to the cache afterwards, so decode fills it in place.
            DeviceManagerEntity choiceDev = DeviceRepository.getInstance().loadDeviceIsChoice();
            AccountUserInfo accountUserInfo = loginRepository.getUserInfoFromDb();
            Strava strava;
            if(accountUserInfo != null && accountUserInfo.getServices() != null)
                strava = accountUserInfo.getServices().getStrava();
            else
                strava = null;
            try {
                BrytonActivity.DecodeResult bResult = mBrytonActivity.decode(activityRepository, decodeObj, fileName, fitFilePath, choiceDev, strava);
                // Only a SUCCESS result is cached. Other results and exceptions still fall through
                // with whatever decodeObj holds, so the prepare steps run on partial or empty data
                // and the file is decoded again on the next open.
                if (bResult == BrytonActivity.DecodeResult.SUCCESS) {
                    writeJsonFile(jsonFilePath, decodeObj);
                }
            } catch (Exception e) {
                Log.d(TAG, fileName + " decode Exception: " + e.getMessage());
            }
            // Checked only after a fresh decode; the cached path above never returns null.
            if (isActDestroy) {
                Log.d(TAG, "Ignore decode result");
                return null;
            }
        }
        // Stored before the prepare steps run, even when the decode produced an empty object.
        decodeActivityJsonObj = decodeObj;

        Date date = new Date();

        Date prepareResultMapStartTime = new Date();
        // The map, summary and lap steps do not depend on each other; their combined time and that
        // of prepareResultAnalysis are logged in seconds.
        prepareResultMap(decodeObj);
        prepareResultSummary(decodeObj);
        prepareResultLap(decodeObj);
        Date prepareResultMapEndTime = new Date();
        Log.d(TAG, "decodeActivityFit: 準備分頁 " + "時間: " + (prepareResultMapEndTime.getTime() - prepareResultMapStartTime.getTime()) / 1000.0 + " 秒");


        //所有繪圖表
        Date prepareResultAnalysisStartTime = new Date();
        prepareResultAnalysis(decodeObj);
        Date prepareResultAnalysisEndTime = new Date();
        Log.d(TAG, "decodeActivityFit: 準備圖表 " + "時間: " + (prepareResultAnalysisEndTime.getTime() - prepareResultAnalysisStartTime.getTime()) / 1000.0 + " 秒");


        // 依賴 prepareResultAnalysis 產生的 zone 清單
        prepareResultDetail(decodeObj);

        return decodeObj;
    }

    /**
     * Appends one point for each sample that carries both position keys, so samples without a fix
     * are skipped and the list can be shorter than samples. A JSONException stops the loop but
     * keeps the points already added.
     */
    private void prepareResultMap(JSONObject decodeObj) {
        if (resultMapPointsObj.mapPointList == null) {
            resultMapPointsObj.mapPointList = new ArrayList<>();
        }
        if (!decodeObj.has("samples")) {
            return;
        }
        try {
            JSONArray samples = decodeObj.getJSONArray("samples");
            for (int i = 0; i < samples.length(); i++) {
                JSONObject sample = samples.getJSONObject(i);
                if (sample.has("position_lat") && sample.has("position_long")) {
                    ResultMapPoint resultMapPoint = new ResultMapPoint();
                    resultMapPoint.lat = sample.getDouble("position_lat");
                    resultMapPoint.lng = sample.getDouble("position_long");
                    resultMapPointsObj.mapPointList.add(resultMapPoint);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the detail tab from the first entry of summaries, from the samples' temperatures and
     * from peak_power. A JSONException inside the summary block stops the remaining summary
     * fields, which keep the values they had before.
     */
    private void prepareResultDetail(JSONObject decodeObj) {
        if (resultDetailObj == null) {
            resultDetailObj = new ResultDetailObj();
        }
        {
            if (decodeObj.has("samples")) {
                //最低溫 samples 裡面 temperature
                try {
                    JSONArray samples = decodeObj.getJSONArray("samples");
                    Integer minTmp = null;
                    UpDownHillStats stats = new UpDownHillStats();
                    //==================最低溫===================
                    for (int i = 0; i < samples.length(); i++) {
                        JSONObject sample = samples.getJSONObject(i);
                        if (sample.has("temperature")) {
                            int currentTmp = sample.getInt("temperature");
                            // The first temperature seen seeds the minimum. If no sample has one,
                            // minTmp stays null and the placeholder is stored.
                            if (minTmp == null) {
                                minTmp = currentTmp;
                            } else if (currentTmp < minTmp) {
                                minTmp = currentTmp;
                            }
                        }
                    }
                    this.resultDetailObj.minTemperature = minTmp != null ? String.valueOf(minTmp) : DEFAULT_NO_VALUE;
                } catch (JSONException e) {
                    //不處理
                }
            }
            if (decodeObj.has("summaries")) {
                try {
                    JSONArray summaries = decodeObj.getJSONArray("summaries");
                    // An empty summaries array leaves every summary-based field unchanged.
                    if (summaries.length() > 0) {
                        // use the first summary
                        JSONObject summary = summaries.getJSONObject(0);
                        // secondsToTime turns a count of seconds into display text. A missing
                        // total_moving_time makes rideTime the placeholder, and that placeholder
                        // is what skips the paused-time block below.
                        resultDetailObj.rideTime = summary.has("total_moving_time") ? TimeUtilByLee.secondsToTime(summary.getInt("total_moving_time")) : DEFAULT_NO_VALUE;
                        resultDetailObj.tripTime = summary.has("total_elapsed_time") ? TimeUtilByLee.secondsToTime(summary.getInt("total_elapsed_time")) : DEFAULT_NO_VALUE;

                        // Paused time is elapsed minus moving, so 3600 and 3000 give 600 seconds,
                        // and the ratio is 3000 * 100.0 / 3600 = 83.33, shown as "83.3%".
                        if (!resultDetailObj.rideTime.equals(DEFAULT_NO_VALUE)) {
                            resultDetailObj.pausedTime = TimeUtilByLee.secondsToTime(summary.getInt("total_elapsed_time") - summary.getInt("total_moving_time"));
                            resultDetailObj.movingRatio = decimalFormatOne.format(summary.getInt("total_moving_time") * 100.0 / summary.getInt("total_elapsed_time")) + "%";
                        }
                        // The uphill and downhill fields are always the placeholder in this
                        // method.
                        resultDetailObj.uphillTime = DEFAULT_NO_VALUE;
                        resultDetailObj.downhillTime = DEFAULT_NO_VALUE;

                        // total_distance divided by 1000 is stored without formatting, so 42195
                        // becomes "42.195".
                        double distance = summary.getDouble("total_distance") / 1000.0;
                        Log.d("susan", "total_distance: " + summary.getDouble("total_distance"));
                        resultDetailObj.distance = String.valueOf(distance);

                        resultDetailObj.uphillDistance = DEFAULT_NO_VALUE;
                        resultDetailObj.downhillDistance = DEFAULT_NO_VALUE;

                        // Average speed is (distance / moving seconds) * 3.6; 36000 over 3600
                        // gives 10 * 3.6 = 36, which decimalFormat shows as "36".
                        double total_distance = summary.getDouble("total_distance");
                        double total_moving_time = summary.getInt("total_moving_time");
                        double avgSpeed = (total_distance / total_moving_time) * 3.6;
                        resultDetailObj.avgSpeed = decimalFormat.format(avgSpeed);
                        // max_speed is scaled by 3.6 like the average.
                        resultDetailObj.maxSpeed = summary.has("max_speed") ? decimalFormat.format(summary.getDouble("max_speed") * 3.6) : DEFAULT_NO_VALUE;
                        resultDetailObj.uphillAvgSpeed = DEFAULT_NO_VALUE;
                        resultDetailObj.downhillAvgSpeed = DEFAULT_NO_VALUE;

                        resultDetailObj.vam = summary.has("avg_vam") ? String.valueOf(summary.getDouble("avg_vam")) : DEFAULT_NO_VALUE;

                        resultDetailObj.maxAltitude = summary.has("max_altitude") ? decimalFormat.format(summary.getDouble("max_altitude")) : DEFAULT_NO_VALUE;

                        // String.valueOf on a double always shows a fraction, so an ascent of 350
                        // displays as "350.0".
                        resultDetailObj.elevationGain = summary.has("total_ascent") ? String.valueOf(summary.getDouble("total_ascent")) : DEFAULT_NO_VALUE;
                        resultDetailObj.elevationLoss = summary.has("total_descent") ? String.valueOf(summary.getDouble("total_descent")) : DEFAULT_NO_VALUE;

                        resultDetailObj.avgHeartRate = summary.has("avg_heart_rate") ? String.valueOf(summary.getInt("avg_heart_rate")) : DEFAULT_NO_VALUE;
                        resultDetailObj.maxHeartRate = summary.has("max_heart_rate") ? String.valueOf(summary.getInt("max_heart_rate")) : DEFAULT_NO_VALUE;

                        if (summary.has("avg_heart_rate") && summary.getInt("avg_heart_rate") > 0){
                            resultDetailObj.hasHeartRateZoneDataToShow = true;
                        }

                        resultDetailObj.avgCadence = summary.has("avg_cadence") ? String.valueOf(summary.getInt("avg_cadence")) : DEFAULT_NO_VALUE;
                        resultDetailObj.maxCadence = summary.has("max_cadence") ? String.valueOf(summary.getInt("max_cadence")) : DEFAULT_NO_VALUE;

                        resultDetailObj.calories = summary.has("total_calories") ? String.valueOf(summary.getInt("total_calories")) : DEFAULT_NO_VALUE;
                        resultDetailObj.avgTemperature = summary.has("avg_temperature") ? String.valueOf(summary.getInt("avg_temperature")) : DEFAULT_NO_VALUE;
                        resultDetailObj.maxTemperature = summary.has("max_temperature") ? String.valueOf(summary.getInt("max_temperature")) : DEFAULT_NO_VALUE;
                        resultDetailObj.avgPower = summary.has("avg_power") ? String.valueOf(summary.getInt("avg_power")) : DEFAULT_NO_VALUE;
                        resultDetailObj.maxPower = summary.has("max_power") ? String.valueOf(summary.getInt("max_power")) : DEFAULT_NO_VALUE;
                        // total_work is integer-divided by 1000, so 725400 becomes "725".
                        resultDetailObj.totalWork = summary.has("total_work") ? String.valueOf(summary.getLong("total_work") / 1000L) : DEFAULT_NO_VALUE;
                        resultDetailObj.normalizedPower = summary.has("normalized_power") ? String.valueOf(summary.getInt("normalized_power")) : DEFAULT_NO_VALUE;
                        resultDetailObj.powerBalance = summary.has("left_right_balance") ? String.valueOf(summary.getInt("left_right_balance")) : DEFAULT_NO_VALUE;

                        //==========扭力效率===============
                        String leftTorque = "";
                        // Each side appends its value followed by "%" (the left one also by ", "),
                        // or the placeholder when the side is missing; 78.5 and 80.0 give "78.5%,
                        // 80.0%".
                        leftTorque += (summary.has("avg_left_torque_effectiveness")) ? summary.getDouble("avg_left_torque_effectiveness") + "%, " : DEFAULT_NO_VALUE;
                        leftTorque += (summary.has("avg_right_torque_effectiveness")) ? summary.getDouble("avg_right_torque_effectiveness") + "%" : DEFAULT_NO_VALUE;
                        resultDetailObj.torqueEffectiveness = leftTorque;

                        //==========踏頻穩定度===============
                        String leftPedal = "";
                        leftPedal += (summary.has("avg_left_pedal_smoothness")) ? summary.getDouble("avg_left_pedal_smoothness") + "%, " : DEFAULT_NO_VALUE;
                        leftPedal += (summary.has("avg_right_pedal_smoothness")) ? summary.getDouble("avg_right_pedal_smoothness") + "%" : DEFAULT_NO_VALUE;
                        resultDetailObj.pedalSmoothness = leftPedal;

                        // Both scaled values use String.valueOf of a double, so their text keeps
                        // whatever fraction the division yields.
                        resultDetailObj.tss = summary.has("training_stress_score") ? String.valueOf(summary.getDouble("training_stress_score") / 10.0) : DEFAULT_NO_VALUE;
                        resultDetailObj.ifText = summary.has("intensity_factor") ? String.valueOf(summary.getDouble("intensity_factor") / 1000.0) : DEFAULT_NO_VALUE;

                        // specificPower
                        resultDetailObj.specificPower = DEFAULT_NO_VALUE;
                        // Stays "-" without avg_power or when it is 0. With a weight in the JSON
                        // user_profile, it is avg_power / weight rounded to two places: 250 / 70 =
                        // 3.5714, Math.round(357.14) = 357, 3.57, shown as "3.57". Otherwise the
                        // app profile weight and NumberFormatUtil give the value.
                        if (summary.has("avg_power")) {
                            if(summary.getInt("avg_power") == 0) {
                                resultDetailObj.specificPower = DEFAULT_NO_VALUE;
                            }else {
                                if (decodeObj.has("user_profile")) {
                                    JSONObject userProfile = decodeObj.getJSONObject("user_profile");
                                    if (userProfile.has("weight")) {
                                        int weight = userProfile.getInt("weight");
                                        DecimalFormat df = new DecimalFormat("##0.00");
                                        DecimalFormatSymbols dt = new DecimalFormatSymbols();
                                        dt.setDecimalSeparator('.');
                                        df.setDecimalFormatSymbols(dt);

                                        double sper = Math.round(summary.getInt("avg_power") / (float) weight * 100.0) / 100.0;
                                        resultDetailObj.specificPower = df.format(sper);
                                    } else {
                                        resultDetailObj.specificPower = String.valueOf(NumberFormatUtil.doubleValueFormatDigit((summary.getInt("avg_power") / App.profile.getWeightValue()), NumberFormatUtil.DEFAULT_DIGIT_NUMBER));
                                    }
                                } else {
                                    resultDetailObj.specificPower = String.valueOf(NumberFormatUtil.doubleValueFormatDigit((summary.getInt("avg_power") / App.profile.getWeightValue()), NumberFormatUtil.DEFAULT_DIGIT_NUMBER));
                                }
                            }
                        }
                        // Variability index is normalized_power / avg_power, so 260 / 250 = 1.04
                        // before NumberFormatUtil formats it; it stays "-" when either value is
                        // missing or avg_power is 0.
                        resultDetailObj.vi = DEFAULT_NO_VALUE;
                        if (summary.has("normalized_power") && summary.has("avg_power")) {
                            if (summary.getInt("avg_power")==0)
                            {
                                resultDetailObj.vi = DEFAULT_NO_VALUE;
                            }else {
                                resultDetailObj.vi = String.valueOf(NumberFormatUtil.doubleValueFormatDigit(summary.getInt("normalized_power") / (double) summary.getInt("avg_power"), NumberFormatUtil.DEFAULT_DIGIT_NUMBER));
                            }
                        }

                        // File zone times are used only when their sum is positive and the array
                        // has at least seven entries. A zero sum or a missing array falls back to
                        // calTimeInHrZone, which formats the Zone list prepareResultAnalysis
                        // built; a positive sum with fewer than seven entries leaves the zone
                        // fields untouched.
                        if (summary.has("time_in_hr_zone")) {
                            Log.d(TAG, "prepareResultDetail: 有 time_in_hr_zone ");
                            JSONArray time_in_hr_zone = summary.getJSONArray("time_in_hr_zone");
                            int totalTime = ZoneUtil.calTotalTime(time_in_hr_zone);
                            if (totalTime > 0) {
                                if (time_in_hr_zone.length() >= 7) {
                                    resultDetailObj.heartRateZone1 = TimeUtilByLee.secondsToTime(time_in_hr_zone.getInt(0));
                                    resultDetailObj.heartRateZone2 = TimeUtilByLee.secondsToTime(time_in_hr_zone.getInt(1));
                                    resultDetailObj.heartRateZone3 = TimeUtilByLee.secondsToTime(time_in_hr_zone.getInt(2));
                                    resultDetailObj.heartRateZone4 = TimeUtilByLee.secondsToTime(time_in_hr_zone.getInt(3));
                                    resultDetailObj.heartRateZone5a = TimeUtilByLee.secondsToTime(time_in_hr_zone.getInt(4));
                                    resultDetailObj.heartRateZone5b = TimeUtilByLee.secondsToTime(time_in_hr_zone.getInt(5));
                                    resultDetailObj.heartRateZone5c = TimeUtilByLee.secondsToTime(time_in_hr_zone.getInt(6));
                                }
                            } else {
                                Log.d(TAG, "prepareResultDetail: 有 time_in_hr_zone 但值都是0，需要自己算");
                                calTimeInHrZone();
                            }
                        } else {
                            Log.d(TAG, "prepareResultDetail: 沒有 time_in_hr_zone 需要自己算");
                            calTimeInHrZone();
                        }

                        // Power zones follow the same rule as heart-rate zones, with
                        // calTimeInPowerZone as the fallback.
                        if (summary.has("time_in_power_zone")) {
                            Log.d(TAG, "prepareResultDetail: 有 time_in_power_zone ");
                            JSONArray time_in_power_zone = summary.getJSONArray("time_in_power_zone");
                            int totalTime = ZoneUtil.calTotalTime(time_in_power_zone);
                            if (totalTime > 0) {
                                if (time_in_power_zone.length() >= 7) {
                                    resultDetailObj.powerZone1 = TimeUtilByLee.secondsToTime(time_in_power_zone.getInt(0));
                                    resultDetailObj.powerZone2 = TimeUtilByLee.secondsToTime(time_in_power_zone.getInt(1));
                                    resultDetailObj.powerZone3 = TimeUtilByLee.secondsToTime(time_in_power_zone.getInt(2));
                                    resultDetailObj.powerZone4 = TimeUtilByLee.secondsToTime(time_in_power_zone.getInt(3));
                                    resultDetailObj.powerZone5a = TimeUtilByLee.secondsToTime(time_in_power_zone.getInt(4));
                                    resultDetailObj.powerZone5b = TimeUtilByLee.secondsToTime(time_in_power_zone.getInt(5));
                                    resultDetailObj.powerZone5c = TimeUtilByLee.secondsToTime(time_in_power_zone.getInt(6));
                                }
                            } else {
                                Log.d(TAG, "prepareResultDetail: 有 time_in_power_zone 但值都是0，需要自己算");
                                calTimeInPowerZone();
                            }
                        } else {
                            Log.d(TAG, "prepareResultDetail: 沒有 time_in_power_zone 需要自己算");
                            calTimeInPowerZone();
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }


        if (decodeObj.has("user_profile")) {
            try {
                JSONObject user_profile = decodeObj.getJSONObject("user_profile");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The keys 5s, 1m, 5m and 20m are read as ints; each missing key gives the placeholder,
        // and a non-numeric value stops the remaining keys.
        if (decodeObj.has("peak_power")) {
            try {
                JSONObject peak_power = decodeObj.getJSONObject("peak_power");
                resultDetailObj.peakPower5Secs = peak_power.has("5s") ? String.valueOf(peak_power.getInt("5s")) : DEFAULT_NO_VALUE;
                resultDetailObj.peakPower1Min = peak_power.has("1m") ? String.valueOf(peak_power.getInt("1m")) : DEFAULT_NO_VALUE;
                resultDetailObj.peakPower5Mins = peak_power.has("5m") ? String.valueOf(peak_power.getInt("5m")) : DEFAULT_NO_VALUE;
                resultDetailObj.peakPower20Mins = peak_power.has("20m") ? String.valueOf(peak_power.getInt("20m")) : DEFAULT_NO_VALUE;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The four windows run on separate threads so this method returns without waiting;
            // each result is posted to its LiveData, and the peakPower* strings in resultDetailObj
            // are not set on this path.
            Log.d(TAG, "prepareResultDetail: Fit檔沒有提供Peak Power，自行計算(需花大量時間)");
            if (decodeObj.has("samples")) {
                try {
                    JSONArray samplesJsonArray = decodeObj.getJSONArray("samples");
                    new Thread(() -> {
                        float peakPower = PowerCalUtil.intervalPowerPeak(5, samplesJsonArray);
                        peakPower5SecsLiveData.postValue(peakPower);
                    }).start();
                    new Thread(() -> {
                        float peakPower = PowerCalUtil.intervalPowerPeak(60, samplesJsonArray);
                        peakPower1MinLiveData.postValue(peakPower);
                    }).start();
                    new Thread(() -> {
                        float peakPower = PowerCalUtil.intervalPowerPeak(300, samplesJsonArray);
                        peakPower5MinsLiveData.postValue(peakPower);
                    }).start();
                    new Thread(() -> {
                        float peakPower = PowerCalUtil.intervalPowerPeak(1200, samplesJsonArray);
                        peakPower20MinsLiveData.postValue(peakPower);
                    }).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fills the summary header from the first summary and from the activity object. Its inner try
     * means a missing start_time, total_distance, total_timer_time or total_ascent stops the rest
     * of that block, while tripTime can still be read from activity afterwards.
     */
    private void prepareResultSummary(JSONObject decodeObj) {
        if (resultSummaryObj == null) {
            resultSummaryObj = new ResultSummaryObj();
        }

        if (decodeObj.has("summaries")) {
            try {
                JSONArray summaries = decodeObj.getJSONArray("summaries");
                if (summaries.length() > 0) {
                    JSONObject summary = summaries.getJSONObject(0);
                    try {
                        resultSummaryObj.date = TimeUtilByLee.getAllDate(summary.getLong("start_time"));
                        double distance = summary.getDouble("total_distance") / 1000.0;
                        double total_distance = summary.getInt("total_distance");
                        double total_moving_time = summary.getInt("total_timer_time");
                        // This average divides by total_timer_time and is stored unformatted, so
                        // 36000 over 3600 gives "36.0".
                        double avgSpeed = (summary.getDouble("total_distance") / summary.getDouble("total_timer_time")) * 3.6;
                        resultSummaryObj.avgSpeed = String.valueOf(avgSpeed);
                        resultSummaryObj.distance = String.valueOf(distance);
                        resultSummaryObj.altGain = String.valueOf(summary.getDouble("total_ascent"));
                        resultSummaryObj.rideTime = TimeUtilByLee.secondsToTime(summary.getInt("total_timer_time"));
                        resultSummaryObj.calories = summary.has("total_calories") ? String.valueOf(summary.getInt("total_calories")) : "--";
                        resultSummaryObj.heartRate = summary.has("avg_heart_rate") ? summary.getInt("avg_heart_rate") : 0;
                        resultSummaryObj.power = summary.has("avg_power") ? summary.getInt("avg_power") : 0;
                        resultSummaryObj.cadence = summary.has("avg_cadence") ? summary.getInt("avg_cadence") : 0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // tripTime keeps its previous value when activity or its total_timer_time is missing.
        if (decodeObj.has("activity")) {
            try {
                JSONObject activity = decodeObj.getJSONObject("activity");
                if (activity.has("total_timer_time"))
                    resultSummaryObj.tripTime = TimeUtilByLee.secondsToTime(activity.getInt("total_timer_time"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds the lap list on each call. Every lap must have total_distance, total_timer_time and
     * max_speed; a lap missing one throws, and the catch outside the loop drops that lap and all
     * later ones while keeping earlier laps.
     */
    private void prepareResultLap(JSONObject decodeObj) {
        resultLapObj.resultLaps = new ArrayList<>();

        if (decodeObj.has("lap")) {
            try {
                JSONArray laps = decodeObj.getJSONArray("lap");
                for (int i = 0; i < laps.length(); i++) {
                    JSONObject lapJson = laps.getJSONObject(i);
                    ResultLap resultLap = new ResultLap();
                    resultLap.distance = lapJson.getDouble("total_distance") / 1000.0;
                    resultLap.tripTime = TimeUtilByLee.secondsToTime(lapJson.getInt("total_timer_time"));

                    resultLap.np = lapJson.has("normalized_power") ? String.valueOf(lapJson.getInt("normalized_power")) : DEFAULT_NO_VALUE;

                    // Lap speed is distance over timer seconds times 3.6, so 5000 over 600 gives
                    // about 30.0, shown as "30".
                    double speedAvg = (lapJson.getDouble("total_distance") / (lapJson.getInt("total_timer_time"))) * 3.6;
                    resultLap.speedAvg = decimalFormat.format(speedAvg);
                    resultLap.speedMax = decimalFormat.format(lapJson.getDouble("max_speed") * 3.6);
                    // Cadence, heart rate and power show "--" when absent or not positive, while
                    // np, calories and kj show "-" only when absent.
                    resultLap.cadenceAvg = (lapJson.has("avg_cadence") && lapJson.getInt("avg_cadence") > 0) ? String.valueOf(lapJson.getInt("avg_cadence")) : "--";
                    resultLap.cadenceMax = (lapJson.has("max_cadence")) && lapJson.getInt("max_cadence") > 0 ? String.valueOf(lapJson.getInt("max_cadence")) : "--";

                    resultLap.heartRateAvg = (lapJson.has("avg_heart_rate") && lapJson.getInt("avg_heart_rate") > 0) ? String.valueOf(lapJson.getInt("avg_heart_rate")) : "--";
                    resultLap.heartRateMax = (lapJson.has("max_heart_rate")) && lapJson.getInt("max_heart_rate") > 0 ? String.valueOf(lapJson.getInt("max_heart_rate")) : "--";

                    resultLap.powerAvg = (lapJson.has("avg_power") && lapJson.getInt("avg_power") > 0) ? String.valueOf(lapJson.getInt("avg_power")) : "--";
                    resultLap.powerMax = (lapJson.has("max_power")) && lapJson.getInt("max_power") > 0 ? String.valueOf(lapJson.getInt("max_power")) : "--";

                    resultLap.calories = lapJson.has("total_calories") ? String.valueOf(lapJson.getInt("total_calories")) : DEFAULT_NO_VALUE;
                    // total_work is shown as stored, without scaling.
                    resultLap.kj = lapJson.has("total_work") ? String.valueOf(lapJson.getLong("total_work")) : DEFAULT_NO_VALUE;
                    resultLapObj.resultLaps.add(resultLap);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds every chart series and both zone lists. It reads ftp and mhr, then the first summary
     * for averages, the balance flag, file zone times and the average power phase, then the
     * profile zone bounds stored in the JSON. If either zone time is zero it derives bounds and
     * times from samples, builds seven Zone entries per kind, turns rider-position events into a
     * per-sample series, and finally shrinks the samples to build the remaining series and gears.
     */
    private void prepareResultAnalysis(JSONObject decodeObj) {
        // The series lists are replaced with new ones, not cleared, so a list a view still holds
        // from an earlier run keeps its contents.
        resultAnalysisObj.altitudeList = new ArrayList<>();
        resultAnalysisObj.speedList = new ArrayList<>();
        resultAnalysisObj.temperatureList = new ArrayList<>();
        resultAnalysisObj.powerList = new ArrayList<>();
        resultAnalysisObj.cadenceList = new ArrayList<>();
        resultAnalysisObj.heartRateList = new ArrayList<>();
        resultAnalysisObj.pcoList = new ArrayList<>();
        resultAnalysisObj.powerPhaseList = new ArrayList<>();
        resultAnalysisObj.positionList = new ArrayList<>();

        resultAnalysisObj.balanceList = new ArrayList<>();
        resultAnalysisObj.heartRateZoneList = new ArrayList<>();
        resultAnalysisObj.powerZoneList = new ArrayList<>();

        resultAnalysisObj.gearList = new ArrayList<>();

        // These start empty; the zone blocks further down run only when both the times and the two
        // bound arrays end up non-empty.
        JSONArray fitHrZoneArray = new JSONArray();
        JSONArray fitPowerZoneArray = new JSONArray();
        JSONArray mhrZoneLow = new JSONArray();
        JSONArray mhrZoneHigh = new JSONArray();
        JSONArray ftpZoneLow = new JSONArray();
        JSONArray ftpZoneHigh = new JSONArray();

        if (decodeObj.has("performance")) {
            try {
                JSONObject performance = decodeObj.getJSONObject("performance");

                // When the performance object is absent, ftp and mhr keep their current values,
                // which is 0 on a fresh holder rather than -1.
                resultAnalysisObj.ftp = performance.has("ftp") ? performance.getInt("ftp") : -1;
                resultAnalysisObj.mhr = performance.has("mhr") ? performance.getInt("mhr") : -1;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONArray fitSummaries = new JSONArray();
        int totalTimeInHrZone = 0;
        int totalTimeInPowerZone = 0;

        if (decodeObj.has("summaries")) {
            try {
                fitSummaries = decodeObj.getJSONArray("summaries");
                if (fitSummaries.length() > 0) {
                    JSONObject summary = fitSummaries.getJSONObject(0);
                    if (summary != null) {
                        resultAnalysisObj.elevationGain = summary.has("total_ascent") ? String.valueOf(summary.getDouble("total_ascent")) : DEFAULT_NO_VALUE;
                        resultAnalysisObj.elevationLoss = summary.has("total_descent") ? String.valueOf(summary.getDouble("total_descent")) : DEFAULT_NO_VALUE;
                        // total_distance, total_timer_time and max_speed are required here; a
                        // missing one throws and the catch skips the rest of the summary,
                        // including zone times and power phase.
                        double total_distance = summary.getDouble("total_distance");
                        double total_moving_time = summary.getDouble("total_timer_time");
                        double avgSpeed = (total_distance / total_moving_time) * 3.6;
                        resultAnalysisObj.avgSpeed = String.valueOf(avgSpeed);
                        resultAnalysisObj.speedMax = String.valueOf(summary.getDouble("max_speed") * 3.6);
                        resultAnalysisObj.avgCadence = summary.has("avg_cadence") ? String.valueOf(summary.getInt("avg_cadence")) : DEFAULT_NO_VALUE;
                        // The low and high parts of the stored value are used differently: here
                        // only the 0x8000 bit decides the flag, and the full raw value is also
                        // saved to preferences under result_analysis_left_right_balance.
                        if (summary.has("left_right_balance")) {
                            long lrBalance = summary.getLong("left_right_balance");
                            int showBalanceFlag = (int) lrBalance & 0x8000;  // FIT protocol 會回傳 true or false 給 left right balance, 如果不為0則true
                            resultAnalysisObj.hasBalanceDataToShow = showBalanceFlag > 0;
                            ProfileUtil.getInstance().set("result_analysis_left_right_balance", lrBalance);
                        } else {
                            resultAnalysisObj.hasBalanceDataToShow = false;
                        }

                        //==========主要抓看有沒有time_in_hr_zone===============
                        if (!summary.has("time_in_hr_zone")) {
                            Log.d(TAG, "決定用誰的profile zone: fit 沒有 time_in_hr_zone 資料，");
                        } else {
                            fitHrZoneArray = summary.getJSONArray("time_in_hr_zone");
                            // a failed read keeps the total at 0
                            int hrZoneSum = 0;
                            for (int i = 0; i < fitHrZoneArray.length(); i++) {
                                hrZoneSum += fitHrZoneArray.getInt(i);
                            }
                            totalTimeInHrZone = hrZoneSum;
                        }

                        // Any positive sum counts as file zone data, and the per-zone percentages
                        // below divide by this same total.
                        fitHasTimeInHrZone = (totalTimeInHrZone == 0) ? false : true;
                        Log.d(TAG, "決定用誰的profile zone: fit 有 time_in_hr_zone 資料，" + (fitHasTimeInHrZone ? "有統計時間" : "沒有統計時間，需自己計算"));

                        //==========主要抓看有沒有time_in_power_zone===============
                        if (!summary.has("time_in_power_zone")) {
                            Log.d(TAG, "決定用誰的profile zone: fit 沒有 time_in_power_zone 資料，");
                        } else {
                            fitPowerZoneArray = summary.getJSONArray("time_in_power_zone");
                            int powerZoneSum = 0;
                            for (int i = 0; i < fitPowerZoneArray.length(); i++) {
                                powerZoneSum += fitPowerZoneArray.getInt(i);
                            }
                            totalTimeInPowerZone = powerZoneSum;
                        }

                        fitHasTimeInPowerZone = (totalTimeInPowerZone == 0) ? false : true;
                        Log.d(TAG, "決定用誰的profile zone: fit 有 time_in_power_zone 資料，" + (fitHasTimeInPowerZone ? "有統計時間" : "沒有統計時間，需自己計算"));

                        // For each of the four arrays, index 0 feeds the start argument and index
                        // 1 the end argument of PowerPhase; time and distance are 0 because this
                        // entry describes the whole ride.
                        if (summary.has("avg_left_power_phase") && summary.has("avg_left_power_phase_peak") && summary.has("avg_right_power_phase") && summary.has("avg_right_power_phase_peak")) {
                            int leftStartAngle = summary.getJSONArray("avg_left_power_phase").getInt(0);
                            int leftEndAngle = summary.getJSONArray("avg_left_power_phase").getInt(1);

                            int leftStartPeakAngle = summary.getJSONArray("avg_left_power_phase_peak").getInt(0);
                            int leftEndPeakAngle = summary.getJSONArray("avg_left_power_phase_peak").getInt(1);

                            int rightStartAngle = summary.getJSONArray("avg_right_power_phase").getInt(0);
                            int rightEndAngle = summary.getJSONArray("avg_right_power_phase").getInt(1);

                            int rightStartPeakAngle = summary.getJSONArray("avg_right_power_phase_peak").getInt(0);
                            int rightEndPeakAngle = summary.getJSONArray("avg_right_power_phase_peak").getInt(1);

                            PowerPhase powerPhase = new PowerPhase(0L, 0, leftStartAngle, leftStartPeakAngle, leftEndAngle, leftEndPeakAngle, rightStartAngle, rightStartPeakAngle, rightEndAngle, rightEndPeakAngle);
                            resultAnalysisObj.avgPowerPhase = powerPhase;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Missing bound keys keep the empty arrays, which later sends that kind to the account
        // profile's zone list.
        if (decodeObj.has("user_profile")) {
            try {
                JSONObject user_profile = decodeObj.getJSONObject("user_profile");
                if (user_profile.has("mhr_zone_low")) {
                    mhrZoneLow = user_profile.getJSONArray("mhr_zone_low");
                }
                if (user_profile.has("mhr_zone_high")) {
                    mhrZoneHigh = user_profile.getJSONArray("mhr_zone_high");
                }
                if (user_profile.has("ftp_zone_low")) {
                    ftpZoneLow = user_profile.getJSONArray("ftp_zone_low");
                }
                if (user_profile.has("ftp_zone_high")) {
                    ftpZoneHigh = user_profile.getJSONArray("ftp_zone_high");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /** 要決定用誰的ZONE */
        if ((totalTimeInHrZone == 0 || totalTimeInPowerZone == 0) && decodeObj.has("samples")) {
            JSONArray samplesJsonArray = new JSONArray();
            List<Integer> locProfileFTPList = null;
            List<Integer> locProfileMHRList = null;
            // A blocking read of the signed-in user's profile; its ftp and mhr lists are used only
            // when they are non-empty.
            AccountUserProfile accountUserProfile = loginRepository.getUserProfileByUserIdSync();
            if (accountUserProfile != null && accountUserProfile.getZones() != null) {
                if (accountUserProfile.getZones().getFtp() != null && accountUserProfile.getZones().getFtp().size() > 0)
                    locProfileFTPList = accountUserProfile.getZones().getFtp();
                if (accountUserProfile.getZones().getMhr() != null && accountUserProfile.getZones().getMhr().size() > 0)
                    locProfileMHRList = accountUserProfile.getZones().getMhr();
            }

            try {
                samplesJsonArray = decodeObj.getJSONArray("samples");
                if (totalTimeInHrZone == 0) {
                    if (mhrZoneLow.length() == 0 || mhrZoneHigh.length() == 0) {
                        Log.d(TAG, "決定用誰的profile zone: fit 本身沒有記mhr_zone_low 跟 mhr_zone_high 使用local profile 的");
                        // Index 0 of the profile list doubles as the mhr when the file gave none;
                        // if both are missing, mhr stays -1 and no bounds are built.
                        if (resultAnalysisObj.mhr == -1 && locProfileMHRList != null && locProfileMHRList.size() > 0) {
                            resultAnalysisObj.mhr = locProfileMHRList.get(0);
                        }
                        if (resultAnalysisObj.mhr != -1) {
                            if (locProfileMHRList != null) {
                                // Index 0 is skipped, odd indexes become lower bounds and even
                                // ones upper bounds, each taken as a percentage of mhr; mhr 190
                                // with 50 and 60 at indexes 1 and 2 gives low 95 and high 114.
                                // Indexes past 14 match no case, so at most seven zones are built.
                                for (int i = 0; i < locProfileMHRList.size(); i++) {
                                    switch (i) {
                                        case 0:
                                            //直接忽略(略過)
                                            break;
                                        case 1:
                                        case 3:
                                        case 5:
                                        case 7:
                                        case 9:
                                        case 11:
                                        case 13:
                                            mhrZoneLow.put(Math.round(resultAnalysisObj.mhr * NumberFormatUtil.doubleValueFormatDigit(locProfileMHRList.get(i) / 100.0, NumberFormatUtil.DEFAULT_DIGIT_NUMBER)));
                                            break;
                                        case 2:
                                        case 4:
                                        case 6:
                                        case 8:
                                        case 10:
                                        case 12:
                                        case 14:
                                            mhrZoneHigh.put(Math.round(resultAnalysisObj.mhr * NumberFormatUtil.doubleValueFormatDigit(locProfileMHRList.get(i) / 100.0, NumberFormatUtil.DEFAULT_DIGIT_NUMBER)));
                                            break;
                                    }
                                }
                            }
                        }
                    } else {
                        // File bounds are treated as percentages of mhr and replaced by absolute
                        // values, so 80 with mhr 180 gives Math.round(144.0) = 144.
                        Log.d(TAG, "決定用誰的profile zone: fit 給的mhr_zone_low 與 mhr_zone_high resultAnalysisObj.mhr:" + resultAnalysisObj.mhr);
                        JSONArray newmhZoneLow = new JSONArray();
                        JSONArray newmhZoneHigh = new JSONArray();
                        for (int i = 0; i < mhrZoneLow.length(); i++) {
                            newmhZoneLow.put(Math.round(resultAnalysisObj.mhr * NumberFormatUtil.doubleValueFormatDigit(mhrZoneLow.getInt(i) / 100.0, NumberFormatUtil.DEFAULT_DIGIT_NUMBER)));
                        }
                        for (int i = 0; i < mhrZoneHigh.length(); i++) {
                            newmhZoneHigh.put(Math.round(resultAnalysisObj.mhr * NumberFormatUtil.doubleValueFormatDigit(mhrZoneHigh.getInt(i) / 100.0, NumberFormatUtil.DEFAULT_DIGIT_NUMBER)));
                        }
                        mhrZoneLow = newmhZoneLow;
                        mhrZoneHigh = newmhZoneHigh;
                    }
                }
                if (totalTimeInPowerZone == 0) {
                    // Power bounds follow the heart-rate rules, with ftp in place of mhr and the
                    // profile's ftp list as the fallback source.
                    if (ftpZoneLow.length() == 0 || ftpZoneHigh.length() == 0) {
                        Log.d(TAG, "決定用誰的profile zone: fit 本身沒有記ftp_zone_low 與 ftp_zone_high 使用local profile 的");
                        if (resultAnalysisObj.ftp == -1 && locProfileFTPList != null && locProfileFTPList.size() > 0) {
                            resultAnalysisObj.ftp = locProfileFTPList.get(0);
                        }
                        if (resultAnalysisObj.ftp != -1) {
                            if (locProfileFTPList != null) {
                                // Same index layout as the heart-rate list, scaled by ftp: ftp 250
                                // with 56 and 76 at indexes 1 and 2 gives 140 and 190.
                                for (int i = 0; i < locProfileFTPList.size(); i++) {
                                    switch (i) {
                                        case 0:
                                            //直接忽略
                                            break;
                                        case 1:
                                        case 3:
                                        case 5:
                                        case 7:
                                        case 9:
                                        case 11:
                                        case 13:
                                            ftpZoneLow.put(Math.round(resultAnalysisObj.ftp * NumberFormatUtil.doubleValueFormatDigit(locProfileFTPList.get(i) / 100.0, NumberFormatUtil.DEFAULT_DIGIT_NUMBER)));
                                            break;
                                        case 2:
                                        case 4:
                                        case 6:
                                        case 8:
                                        case 10:
                                        case 12:
                                        case 14:
                                            ftpZoneHigh.put(Math.round(resultAnalysisObj.ftp * NumberFormatUtil.doubleValueFormatDigit(locProfileFTPList.get(i) / 100.0, NumberFormatUtil.DEFAULT_DIGIT_NUMBER)));
                                            break;
                                    }
                                }
                            }
                        }
                    } else {
                        Log.d(TAG, "決定用誰的profile zone: fit 給的ftp_zone_low 與 ftp_zone_high");
                        JSONArray newftpZoneLow = new JSONArray();
                        JSONArray newftpZoneHigh = new JSONArray();
                        for (int i = 0; i < ftpZoneLow.length(); i++) {
                            newftpZoneLow.put(Math.round(resultAnalysisObj.ftp * NumberFormatUtil.doubleValueFormatDigit(ftpZoneLow.getInt(i) / 100.0, NumberFormatUtil.DEFAULT_DIGIT_NUMBER)));
                        }
                        for (int i = 0; i < ftpZoneHigh.length(); i++) {
                            newftpZoneHigh.put(Math.round(resultAnalysisObj.ftp * NumberFormatUtil.doubleValueFormatDigit(ftpZoneHigh.getInt(i) / 100.0, NumberFormatUtil.DEFAULT_DIGIT_NUMBER)));
                        }
                        ftpZoneLow = newftpZoneLow;
                        ftpZoneHigh = newftpZoneHigh;
                    }
                }
                // ZoneUtil receives the bounds, which may still be empty, together with the raw
                // samples; the mode it reports is handed back to getTimeInHrPowerZone, and a null
                // or empty record leaves both totals at zero.
                ZoneUtil zoneUtil = new ZoneUtil(mhrZoneLow, mhrZoneHigh, ftpZoneLow, ftpZoneHigh, samplesJsonArray);

                int recordMode = zoneUtil.getRecordMode();
                JSONObject zoneRecord = zoneUtil.getTimeInHrPowerZone(recordMode);
                if (zoneRecord != null && zoneRecord.length() > 0) {
                    // Only a kind whose file total was zero takes the computed array, so times
                    // that came from the file are never overwritten here.
                    if (totalTimeInHrZone == 0) {
                        if (zoneRecord.has("time_in_hr_zone")) {
                            fitHrZoneArray = zoneRecord.getJSONArray("time_in_hr_zone");
                            totalTimeInHrZone = ZoneUtil.calTotalTime(fitHrZoneArray);
                            Log.d(TAG, "決定用誰的profile zone: totalTimeInHrZone = " + totalTimeInHrZone);
                        }
                    }
                    if (totalTimeInPowerZone == 0) {
                        if (zoneRecord.has("time_in_power_zone")) {
                            fitPowerZoneArray = zoneRecord.getJSONArray("time_in_power_zone");
                            totalTimeInPowerZone = ZoneUtil.calTotalTime(fitPowerZoneArray);
                            Log.d(TAG, "決定用誰的profile zone: totalTimeInPowerZone = " + totalTimeInPowerZone);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Exactly seven slots are read. A shorter times or bounds array throws inside the per-zone
        // try, so that zone is skipped and the loop continues. Each Zone gets its time in
        // milliseconds (seconds * 1000), its bounds, and its share of the total, e.g. 600 of 3600
        // seconds gives about 0.167 before NumberFormatUtil formats it.
        if (fitHrZoneArray.length() > 0 && mhrZoneLow.length() > 0 && mhrZoneHigh.length() > 0) {
            for (int i = 0; i < 7; i++) {
                try {
                    double percent = 0;

                    int occurSeconds = fitHrZoneArray.getInt(i);
                    int minZone = mhrZoneLow.getInt(i);
                    int maxZone = mhrZoneHigh.getInt(i);
                    if (occurSeconds == 0) {
                        percent = 0;
                    } else {
                        percent = occurSeconds / (float) totalTimeInHrZone;
                    }
                    Zone zone;
                    int maxHr = 0;
                    if (fitHasTimeInHrZone) {
                        maxHr = resultAnalysisObj.mhr;
                    }
                    zone = new Zone(occurSeconds * 1000L, minZone, maxZone, (float) NumberFormatUtil.doubleValueFormatDigit(percent, NumberFormatUtil.DEFAULT_DIGIT_NUMBER), maxHr);
                    // A zone goes into the analysis list only when the array sums above zero, but
                    // always into the detail list that calTimeInHrZone reads.
                    if (ZoneUtil.calTotalTime(fitHrZoneArray) > 0) {
                        resultAnalysisObj.heartRateZoneList.add(zone);
                    }
                    resultDetailObj.heartRateZoneList.add(zone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The chart is hidden when mhr is -1 even if zone times exist.
        resultAnalysisObj.hasHeartRateZoneDataToShow = (resultAnalysisObj.mhr == -1 || resultAnalysisObj.heartRateZoneList.size() == 0) ? false : true;

        if (fitPowerZoneArray.length() > 0 && ftpZoneLow.length() > 0 && ftpZoneHigh.length() > 0) {
            for (int i = 0; i < 7; i++) {
                try {
                    float percent = 0;
                    int occurSeconds = fitPowerZoneArray.getInt(i);
                    int minZone = ftpZoneLow.getInt(i);
                    int maxZone = ftpZoneHigh.getInt(i);
                    if (occurSeconds == 0) {
                        percent = 0;
                    } else {
                        percent = occurSeconds / (float) totalTimeInPowerZone;
                    }
                    Log.d(TAG, "prepareResultAnalysis: seconds= " + occurSeconds + ", totalTimeInPowerZone= " + totalTimeInPowerZone + ", percent= " + percent);
                    Zone zone;
                    int maxPower = 0;
                    if (fitHasTimeInPowerZone) {
                        maxPower = resultAnalysisObj.ftp;
                    }
                    zone = new Zone(occurSeconds * 1000L, minZone, maxZone, (float) NumberFormatUtil.doubleValueFormatDigit(percent, NumberFormatUtil.DEFAULT_DIGIT_NUMBER), maxPower);
                    Log.d(TAG, "決定用誰的profile zone: powerZoneList powerZone = 區間1 [" + zone.min + " ~ " + zone.max + "] 累積時間[" + zone.time + "]");
                    if (ZoneUtil.calTotalTime(fitPowerZoneArray) > 0) {
                        resultAnalysisObj.powerZoneList.add(zone);
                    }
                    resultDetailObj.powerZoneList.add(zone);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The same rule applies to power: ftp of -1 or an empty list hides the chart.
        resultAnalysisObj.hasPowerZoneDataToShow = (resultAnalysisObj.ftp == -1 || resultAnalysisObj.powerZoneList.size() == 0) ? false : true;

        JSONArray eventsJsonArray = new JSONArray();
        // The key is read as spelled, events_orgin; when it is absent, no positions are built and
        // GearCalUtil receives an empty events array.
        if (decodeObj.has("events_orgin")) {
            try {
                eventsJsonArray = decodeObj.getJSONArray("events_orgin");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Keep only events of type 44 (0x2C)
        JSONArray filterJsonArr = new JSONArray();
        if (eventsJsonArray.length() > 0) {
            for (int i = 0; i < eventsJsonArray.length(); i++) {
                try {
                    JSONObject eventObj = eventsJsonArray.getJSONObject(i);
                    if (eventObj.getInt("event") == 44) {
                        filterJsonArr.put(eventObj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /** parsing the jsonArray to get Position List */
        List<Position> orgPositionList = new ArrayList<>();
        boolean positionFlag = false;
        // Turns the type-44 events into change points. The first event adds a 0 point only when
        // its riderPosition is 3. Each later event adds 1 if the previous was 3 and this one is 1,
        // 0 if the previous was 3 otherwise, and else the current flag; the flag then becomes true
        // for 1 or 3 and false for 0 or 2. The last event adds one more point from the flag, so
        // positions 3, 1, 2 give points 0, 1, 1, 0.
        for (int i = 0; i < filterJsonArr.length(); i++) {
            try {
                JSONObject eventObj = filterJsonArr.getJSONObject(i);
                long ts = eventObj.getLong("timestamp");
                int currPosition = eventObj.getInt("riderPosition");
                if (i == 0) {
                    if (currPosition == 3) {
                        positionFlag = true;
                        orgPositionList.add(new Position(ts, 0));
                    }
                } else {
                    JSONObject prevEventObj = filterJsonArr.getJSONObject(i - 1);
                    long prevTs = prevEventObj.getLong("timestamp");
                    int prevPosition = prevEventObj.getInt("riderPosition");
                    if (prevPosition == 3) {
                        if (currPosition == 1) {
                            orgPositionList.add(new Position(ts, 1));
                        } else {
                            orgPositionList.add(new Position(ts, 0));
                        }
                    } else {
                        if (positionFlag) {
                            orgPositionList.add(new Position(ts, 1));
                        } else {
                            orgPositionList.add(new Position(ts, 0));
                        }
                    }

                    if (currPosition == 1) {
                        positionFlag = true;
                    } else if (currPosition == 2 || currPosition == 0) {
                        positionFlag = false;
                    } else if (currPosition == 3) {
                        positionFlag = true;
                    }

                    // Last point
                    if (i == filterJsonArr.length() - 1) {
                        if (positionFlag) {
                            orgPositionList.add(new Position(ts, 1));
                        } else {
                            orgPositionList.add(new Position(ts, 0));
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Log.d(TAG, "prepareResultAnalysis:  處理後 riderPositionList 數量: " + orgPositionList.size());
        //解出所有點位時間
        long samplesStartTs = 0;
        if (decodeObj.has("samples")) {
            try {
                JSONArray samplesJsonArray = decodeObj.getJSONArray("samples");
                // Walks the raw, unshrunk samples, so positionList gets one entry per raw sample
                // while orgPositionList is non-empty, and its times count from the first raw
                // sample rather than the first shrunk one.
                for (int i = 0; i < samplesJsonArray.length(); i++) {
                    JSONObject sample = samplesJsonArray.getJSONObject(i);
                    long timestamp = 0;
                    long time = 0;
                    if (sample.has("timestamp")) {
                        timestamp = sample.getLong("timestamp");
                        if (i == 0) samplesStartTs = timestamp;
                        time = (timestamp - samplesStartTs) * 1000L;
                    }

                    // The first change point whose timestamp is later than the sample supplies the
                    // position; a sample at or after every change point takes the last one.
                    for (int j = 0; j < orgPositionList.size(); j++) {
                        Position eventPositionObj = orgPositionList.get(j);
                        int eventPosition = eventPositionObj.position;
                        long eventTs = eventPositionObj.time;
                        if (timestamp < eventTs) {
                            Position rpL = new Position(time, 0.0f, eventPosition);
                            resultAnalysisObj.positionList.add(rpL);
                            break;
                        } else if (j == orgPositionList.size() - 1) {
                            Log.d(TAG, "shrinkSameple 最後點:  第" + i + "個 point ts: " + timestamp + ", eventTs: " + eventTs + ", eventPosition: " + eventPosition);
                            Position rpL = new Position(time, 0.0f, eventPosition);
                            resultAnalysisObj.positionList.add(rpL);
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        if (decodeObj.has("samples")) {
            try {
                // Charts use the array returned by the repository's shrinkSameple with
                // chartShrinkSamplesCount as the target. Gear positions below index into
                // altitudeList, which gets one entry per element of this array, so GearCalUtil
                // must receive this same array.
                JSONArray samplesJsonArray = activityRepository.shrinkSameple(decodeObj.getJSONArray("samples"), chartShrinkSamplesCount, "");
                /** 多筆資料指標 判斷是否要顯示 */
                boolean hasPositivePower = false;
                boolean showSpeedFlag = false;
                boolean showCadenceFlag = false;
                boolean showPowerFlag = false;
                boolean showHrFlag = false;
                for (int i = 0; i < samplesJsonArray.length(); i++) {
                    JSONObject sample = samplesJsonArray.getJSONObject(i);
                    if (sample.has("speed")) {
                        showSpeedFlag = true;
                    }
                    if (sample.has("cadence")) {
                        showCadenceFlag = true;
                    }
                    if (sample.has("power")) {
                        if (sample.getDouble("power") > 0) {
                            hasPositivePower = true;
                        }
                        showPowerFlag = true;
                    }
                    if (sample.has("heart_rate")) {
                        showHrFlag = true;
                    }
                }
                // Detail power zones are shown only when some sample has power above zero, not
                // merely a power key.
                resultDetailObj.hasPowerZoneDataToShow = hasPositivePower;

                long firstTs = 0;
                double prevDistubceNoScale = 0;
                double distance = 0;
                for (int i = 0; i < samplesJsonArray.length(); i++) {
                    JSONObject sample = samplesJsonArray.getJSONObject(i);
                    if (sample.has("distance")) {
                        // The raw distance is also stored in App.totalDistance, so after the loop
                        // that field holds the last distance seen in the shrunk array.
                        prevDistubceNoScale = App.totalDistance = sample.getDouble("distance");
                        distance = DistanceUtil.distanceMeteor2Km(prevDistubceNoScale);
                    }
                    long timestamp = 0;
                    long time = 0;
                    if (sample.has("timestamp")) {
                        timestamp = sample.getLong("timestamp");
                        if (i == 0) {
                            firstTs = timestamp;
                        }
                        // Elapsed time is the timestamp difference times 1000, so timestamps 1000
                        // and 1060 give 60000.
                        time = (timestamp - firstTs) * 1000L;
                    }
                    // Altitude and temperature always get one entry per sample, with 0 where the
                    // sample has no value.
                    if (sample.has("altitude")) {
                        Altitude altitudeM = new Altitude(time, (float) distance, (float) sample.getDouble("altitude"));
                        resultAnalysisObj.altitudeList.add(altitudeM);
                    } else {
                        Altitude altitudeM = new Altitude(time, (float) distance, 0);
                        resultAnalysisObj.altitudeList.add(altitudeM);
                    }
                    /** 單位處理 */
                    if (showSpeedFlag) {
                        if (sample.has("speed")) {
                            float speedData;
                            speedData = (float) sample.getDouble("speed");
                            // Speed is kept as stored for metric units and passed through
                            // Utils.convertKmH otherwise.
                            if (!AppUnitUtil.isAppUnitMetric()) {
                                speedData = Utils.convertKmH(speedData);
                            }
                            Speed speed = new Speed(time, (float) distance, speedData);
                            resultAnalysisObj.speedList.add(speed);
                        } else {
                            Speed speed = new Speed(time, (float) distance, 0);
                            resultAnalysisObj.speedList.add(speed);
                        }
                    }
                    if (sample.has("temperature")) {
                        // Temperature is passed through NumberFormatUtil with 0 digits before
                        // being stored as a float.
                        Temperature temperatureC = new Temperature(time, (float) distance, (float) NumberFormatUtil.doubleValueFormatDigit(sample.getDouble("temperature"), 0));
                        resultAnalysisObj.temperatureList.add(temperatureC);
                    } else {
                        Temperature temperatureC = new Temperature(time, (float) distance, 0);
                        resultAnalysisObj.temperatureList.add(temperatureC);
                    }
                    /**多筆Flag*/
                    if (showPowerFlag) {
                        if (sample.has("power")) {
                            Power power = new Power(time, (float) distance, (float) sample.getDouble("power"));
                            resultAnalysisObj.powerList.add(power);
                        } else {
                            Power power = new Power(time, (float) distance, 0);
                            resultAnalysisObj.powerList.add(power);
                        }
                    }
                    if (showCadenceFlag) {
                        if (sample.has("cadence")) {
                            Cadence cadence = new Cadence(time, (float) distance, (float) sample.getDouble("cadence"));
                            resultAnalysisObj.cadenceList.add(cadence);
                        } else {
                            Cadence cadence = new Cadence(time, (float) distance, 0);
                            resultAnalysisObj.cadenceList.add(cadence);
                        }
                    }
                    /**多筆Flag*/
                    if (showHrFlag) {
                        if (sample.has("heart_rate"))
                            resultAnalysisObj.heartRateList.add(new HeartRate(time, (float) distance, (float) sample.getDouble("heart_rate")));
                        else
                            resultAnalysisObj.heartRateList.add(new HeartRate(time, (float) distance, 0));
                    }
                    // pcoList gets entries only for samples with both left_pco and right_pco, so
                    // unlike the flagged series it is not aligned with altitudeList.
                    if (sample.has("left_pco") && sample.has("right_pco")) {
                        resultAnalysisObj.pcoList.add(new PCO(time, (float) distance, (float) sample.getDouble("left_pco"), (float) sample.getDouble("right_pco")));
                    } else {
                        new PCO(time, (float) distance, 0f, 0f);
                    }

                    if (sample.has("left_right_balance")) {
                        // The low seven bits are the right share and the left share is the rest of
                        // 100: 0xB5 & 0x7F = 53 gives right 53, left 47. A right share of 0 gives
                        // 0 for both.
                        int rightPer = sample.getInt("left_right_balance") & 0x7F;
                        int leftPer = (rightPer == 0 ? 0 : (100 - rightPer));
                        Balance balance = new Balance(time, (float) distance, leftPer, rightPer);
                        resultAnalysisObj.balanceList.add(balance);
                    }
                    // Per-sample power phase uses the same index layout as the summary average,
                    // but with this sample's time and distance.
                    if (sample.has("left_power_phase") && sample.has("left_power_phase_peak") && sample.has("right_power_phase") && sample.has("right_power_phase_peak")) {
                        int leftStartAngle = sample.getJSONArray("left_power_phase").getInt(0);
                        int leftEndAngle = sample.getJSONArray("left_power_phase").getInt(1);

                        int leftStartPeakAngle = sample.getJSONArray("left_power_phase_peak").getInt(0);
                        int leftEndPeakAngle = sample.getJSONArray("left_power_phase_peak").getInt(1);

                        int rightStartAngle = sample.getJSONArray("right_power_phase").getInt(0);
                        int rightEndAngle = sample.getJSONArray("right_power_phase").getInt(1);

                        int rightStartPeakAngle = sample.getJSONArray("right_power_phase_peak").getInt(0);
                        int rightEndPeakAngle = sample.getJSONArray("right_power_phase_peak").getInt(1);

                        PowerPhase powerPhase = new PowerPhase(time, (float) distance, leftStartAngle, leftStartPeakAngle, leftEndAngle, leftEndPeakAngle, rightStartAngle, rightStartPeakAngle, rightEndAngle, rightEndPeakAngle);
                        resultAnalysisObj.powerPhaseList.add(powerPhase);
                    }
                    // distance only applies to the sample that carries it
                    distance = 0;
                }
                /** After for loop */
                if (resultAnalysisObj.powerList.size() == 0)
                    resultAnalysisObj.hasPowerDataToShow = false;
                else
                    resultAnalysisObj.hasPowerDataToShow = true;
                // The same cadence result drives the flag in both holders.
                resultAnalysisObj.hasCadenceDataToShow = (resultAnalysisObj.cadenceList.size() == 0) ? false : true;
                resultDetailObj.hasCadenceDataToShow = (resultAnalysisObj.cadenceList.size() == 0) ? false : true;
                if (resultAnalysisObj.heartRateList.size() == 0)
                    resultAnalysisObj.hasHeartRateDataToShow = false;
                else
                    resultAnalysisObj.hasHeartRateDataToShow = true;
                if (resultAnalysisObj.pcoList.size() == 0)
                    resultAnalysisObj.hasPCODataToShow = false;
                else
                    resultAnalysisObj.hasPCODataToShow = true;
                if (resultAnalysisObj.powerPhaseList.size() == 0)
                    resultAnalysisObj.hasPowerPhaseDataToShow = false;
                else
                    resultAnalysisObj.hasPowerPhaseDataToShow = true;
                if (resultAnalysisObj.positionList.size() == 0)
                    resultAnalysisObj.hasPositionDataToShow = false;
                else
                    resultAnalysisObj.hasPositionDataToShow = true;

                // Calculate gear info
                GearDataObj gearDataObj = GearCalUtil.calGearInfo(fitSummaries, samplesJsonArray, eventsJsonArray);
                if (gearDataObj != null) {
                    Log.d(TAG, "prepareResultAnalysis: GearDataObj = " + gearDataObj.toString());
                    resultAnalysisObj.gearDataObj = gearDataObj;
                    if (gearDataObj.gearIdx != null && gearDataObj.gearIdx.size() > 0) {
                        for (int i = 0; i < gearDataObj.gearIdx.size(); i++) {
                            // Each gearIdx entry's sampleIdx picks time and distance from
                            // altitudeList, so it must be an index into the shrunk array.
                            long gTime = resultAnalysisObj.altitudeList.get(gearDataObj.gearIdx.get(i).sampleIdx).time;
                            float gDist = resultAnalysisObj.altitudeList.get(gearDataObj.gearIdx.get(i).sampleIdx).distance;
                            Log.d(TAG, "prepareResultAnalysis: index= " + gearDataObj.gearIdx.get(i).sampleIdx + ", time= " + gTime + ", dist= " + gDist);
                            resultAnalysisObj.gearList.add(new Gear(gTime, gDist, gearDataObj.gearIdx.get(i).sampleIdx, gearDataObj.gearIdx.get(i).Front, gearDataObj.gearIdx.get(i).Rear));
                        }
                    }
                }
                if (resultAnalysisObj.gearList.size() == 0)
                    resultAnalysisObj.hasGearDataToShow = false;
                else
                    resultAnalysisObj.hasGearDataToShow = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "prepareResultAnalysis speedList: " + resultAnalysisObj.speedList.size());
            Log.d(TAG, "prepareResultAnalysis altitudeList: " + resultAnalysisObj.altitudeList.size());
            Log.d(TAG, "prepareResultAnalysis temperatureList: " + resultAnalysisObj.temperatureList.size());
            Log.d(TAG, "prepareResultAnalysis powerList: " + resultAnalysisObj.powerList.size());
            Log.d(TAG, "prepareResultAnalysis cadenceList: " + resultAnalysisObj.cadenceList.size());
            Log.d(TAG, "prepareResultAnalysis heartRateList: " + resultAnalysisObj.heartRateList.size());
            Log.d(TAG, "prepareResultAnalysis positionList: " + resultAnalysisObj.positionList.size() + ", 坐: 0, 站: " + String.valueOf(resultAnalysisObj.positionList.size() - 0));
            Log.d(TAG, "prepareResultAnalysis pcoList: " + resultAnalysisObj.pcoList.size());
            Log.d(TAG, "prepareResultAnalysis balanceList: " + resultAnalysisObj.balanceList.size());
            Log.d(TAG, "prepareResultAnalysis powerPhaseList: " + resultAnalysisObj.powerPhaseList.size());
            Log.d(TAG, "prepareResultAnalysis powerZoneList: " + resultAnalysisObj.powerZoneList.size());
            Log.d(TAG, "prepareResultAnalysis heartRateZoneList: " + resultAnalysisObj.heartRateZoneList.size());
            Log.d(TAG, "prepareResultAnalysis gearList: " + resultAnalysisObj.gearList.size());

        }


    }

    public ResultMapPointsObj getResultMapPointsObj() {
        return resultMapPointsObj;
    }

    /**
     * Empties the analysis lists and the map list before dropping the holders, so views still
     * holding those list objects see them empty. Afterwards the getters return null, and the
     * decoded JSON and dayActivity are gone as well.
     */
    public void clear() {
        dayActivity = null;
        if (resultMapPointsObj != null) {
            if (resultMapPointsObj.mapPointList != null) {
                resultMapPointsObj.mapPointList.clear();
                resultMapPointsObj = null;
            }
        }
        if (resultAnalysisObj != null) {
            resultAnalysisObj.speedList.clear();
            resultAnalysisObj.heartRateList.clear();
            resultAnalysisObj.cadenceList.clear();
            resultAnalysisObj.altitudeList.clear();
            resultAnalysisObj.temperatureList.clear();
            resultAnalysisObj.powerList.clear();
            resultAnalysisObj.balanceList.clear();
            resultAnalysisObj.powerPhaseList.clear();
            resultAnalysisObj.pcoList.clear();
            resultAnalysisObj.positionList.clear();
            resultAnalysisObj.gearList.clear();
            resultAnalysisObj.heartRateZoneList.clear();
            resultAnalysisObj.powerZoneList.clear();

            resultAnalysisObj = null;
        }
        resultSummaryObj = null;
        resultDetailObj = null;
        resultLapObj = null;
        decodeActivityJsonObj = null;
    }

    public ResultSummaryObj getResultSummary() {
        return resultSummaryObj;
    }

    public ResultDetailObj getResultDetail() {
        return resultDetailObj;
    }

    public ArrayList<ResultLap> getResultLaps() {
        return resultLapObj.resultLaps;
    }

    public ResultAnalysisObj getResultAnalysis() {
        return resultAnalysisObj;
    }

    /**
     * Builds a fixed JSON object whose keys match ResultSummaryObj field names; the constructor
     * parses it into resultSummaryObj.
     */
    public JSONObject loadMockResultSummary() throws JSONException {
        JSONObject resultSummaryObj = new JSONObject();
        resultSummaryObj.put("date", "2021/05/24 3:45 PM");
        resultSummaryObj.put("avgSpeed", "999.9");
        resultSummaryObj.put("distance", "999.9");
        resultSummaryObj.put("altGain", "999.9");
        resultSummaryObj.put("rideTime", "00:00:00");
        resultSummaryObj.put("tripTime", "00:00:00");
        resultSummaryObj.put("calories", "9999");
        resultSummaryObj.put("heartRate", "999");
        return resultSummaryObj;
    }

    /**
     * Builds three identical lap objects, keyed like ResultLap fields, under a single resultLaps
     * array.
     */
    public JSONObject loadMockResultLap() throws JSONException {
        JSONArray resultLaps = new JSONArray();
        //==========LAP1=========
        JSONObject resultLap1 = new JSONObject();
        resultLap1.put("distance", "99.00 km");
        resultLap1.put("tripTime", "02:41:02");
        resultLap1.put("np", "146 w");
        resultLap1.put("speedAvg", "99.9");
        resultLap1.put("speedMax", "99.9");
        resultLap1.put("cadenceAvg", "999");
        resultLap1.put("cadenceMax", "999");
        resultLap1.put("heartRateAvg", "999");
        resultLap1.put("heartRateMax", "999");
        resultLap1.put("powerAvg", "9999");
        resultLap1.put("powerMax", "9999");
        resultLap1.put("calories", "9999 kcal");
        resultLap1.put("kj", "9999");


        resultLaps.put(resultLap1);

        //==========LAP2=========
        JSONObject resultLap2 = new JSONObject();
        resultLap2.put("distance", "99.00 km");
        resultLap2.put("tripTime", "02:41:02");
        resultLap2.put("np", "146 w");
        resultLap2.put("speedAvg", "99.9");
        resultLap2.put("speedMax", "99.9");
        resultLap2.put("cadenceAvg", "999");
        resultLap2.put("cadenceMax", "999");
        resultLap2.put("heartRateAvg", "999");
        resultLap2.put("heartRateMax", "999");
        resultLap2.put("powerAvg", "9999");
        resultLap2.put("powerMax", "9999");
        resultLap2.put("calories", "9999 kcal");
        resultLap2.put("kj", "9999");

        resultLaps.put(resultLap2);

        //==========LAP3=========
        JSONObject resultLap3 = new JSONObject();
        resultLap3.put("distance", "99.00 km");
        resultLap3.put("tripTime", "02:41:02");
        resultLap3.put("np", "146 w");
        resultLap3.put("speedAvg", "99.9");
        resultLap3.put("speedMax", "99.9");
        resultLap3.put("cadenceAvg", "999");
        resultLap3.put("cadenceMax", "999");
        resultLap3.put("heartRateAvg", "999");
        resultLap3.put("heartRateMax", "999");
        resultLap3.put("powerAvg", "9999");
        resultLap3.put("powerMax", "9999");
        resultLap3.put("calories", "9999 kcal");
        resultLap3.put("kj", "9999");

        resultLaps.put(resultLap3);

        JSONObject resultLapObj = new JSONObject();
        resultLapObj.put("resultLaps", resultLaps);
        return resultLapObj;
    }

    /**
     * Both actions pass dayActivity as it stands; after clear() it is null.
     */
    public void editActivityName() {
        activityRepository.editActivityName(dayActivity);
    }

    public void deleteActivity() {
        activityRepository.deleteActivityFromInfoPage(dayActivity);
    }

    /**
     * Does nothing when no decoded JSON is held. The .fit file is encoded before the upload call
     * because both refer to the same <activityFileName>.fit.
     */
    public void activity2PlanTripEncodeToFit(String activityFileName) {
        if (decodeActivityJsonObj != null) {
            JSONObject activityPlantripObj = Activity2PlanTripUtil.activity2PlanTripObj(decodeActivityJsonObj);
            JSONObject activityTpInfo = Activity2PlanTripUtil.outputPlantripObj2InfoObj(activityPlantripObj);
            planTripRepository.encodePlanTripToFit(activityPlantripObj, activityFileName + ".fit");
            planTripRepository.uploadToServer(activityFileName + ".fit", activityTpInfo, PlanTripUtil.PROVIDER_BRYTON_ACTIVITY_TO_PLAN_TRIP);
        }
    }

    /**
     * Uses the same path layout decodeActivityFit decodes from, and returns null instead of a File
     * that does not exist.
     */
    public File getFitFile(String activityId, String fitFilePath, String fileName) {
        File root = App.getInstance().getFilesDir();
        File targetFile = new File(root + File.separator + fitFilePath + File.separator + fileName + ".fit");
        if (targetFile.exists()) {
            return targetFile;
        }
        return null;
    }

    /**
     * One JSON object per map point, in order; a point whose lat or lng equals -1.0 becomes an
     * empty object rather than being dropped, so the array length equals the point count.
     */
    public JSONArray getJsonArraySamples() {
        JSONArray samplesArray = new JSONArray();
        try {
            for (ResultMapPoint mapPoint : resultMapPointsObj.mapPointList) {
                JSONObject sample = new JSONObject();
                if (mapPoint.lat != -1.0 && mapPoint.lng != -1.0) {
                    sample.put("position_lat", mapPoint.lat);
                    sample.put("position_long", mapPoint.lng);
                }
                samplesArray.put(sample);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return samplesArray;
    }

    /**
     * Arrays no longer than maxSize are returned as the same object. Otherwise every interval-th
     * element is kept plus the last one, with interval = length / maxSize rounded down: 7000 and
     * 3000 give interval 2 and 3501 elements (0, 2, ..., 6998 and 6999). A JSONException ends the
     * loop and returns what was kept.
     */
    public JSONArray shrinkSameple(JSONArray orginSample, int maxSize) {
        final int length = orginSample.length();
        final int interval = length / maxSize;
        if (length <= maxSize) {
            return orginSample;
        }
        JSONArray shrinkSample = new JSONArray();

        for (int i = 0; i < length; i++) {
            try {
                if ((i % interval) == 0) {
                    shrinkSample.put(orginSample.getJSONObject(i));
                } else if (i == length - 1) {
                    shrinkSample.put(orginSample.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                break;
            }
        }
        return shrinkSample;
    }

    public void getStaticMap(String activityId, JSONArray orginSample, String fileName) {
        String userId = ProfileUtil.getInstance().getPrefString("userId");
        String coordinateStr = "";
        try {
            // Each point becomes longitude first, then latitude, six decimals each, followed by
            // "|": lat 10.5 and lng 20.25 give "20.250000,10.500000|". A point lacking either key
            // throws, and the swallowed exception ends the list at that point.
            for (int i = 0; i < orginSample.length(); i++) {
                JSONObject point = orginSample.getJSONObject(i);
                double lat = point.getDouble("position_lat");
                double lng = point.getDouble("position_long");
                coordinateStr += String.format(Locale.ENGLISH, "%.6f,%.6f", lng, lat);
                coordinateStr += "|";
            }
        } catch (Exception e) {
        }

        Log.d(TAG, "getStaticMap: 取得縮圖 > " + fileName);
        String path = String.format("http://tiles.maps.example/styles/terrain/static/auto/640x640.png?stroke=blue&width=8&path=|%s", coordinateStr);

        // The request string is saved to preferences before the request is sent.
        ProfileUtil.getInstance().set("activityGetStaticMapTemp", path);


        ApiService.getInstance().getBrytonActivityApi().downloadFitWithDynamicUrl(null, null, path).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // On a 2xx response the image is written to <userId>/png/<fileName>.png and
                // mShareBGFilepath gets fileName; a non-2xx response or a network failure sets it
                // to "". setValue is usable because Retrofit delivers enqueue callbacks on the
                // Android main thread.
                if (response.isSuccessful()) {
                    boolean writeResult = ActivityFileUtil.writeResponseBodyToDisk(App.getInstance(), response.body(), userId + "/png", fileName + ".png");
                    String targetPath = userId + File.separator + "png" + File.separator + fileName + ".png";
                    Log.d(TAG, targetPath + " download was a success? " + writeResult);

                    mShareBGFilepath.setValue(fileName);
                } else {
                    Log.d(TAG, "server contact failed");
                    mShareBGFilepath.setValue("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "error");
                mShareBGFilepath.setValue("");
            }
        });

    }

    /**
     * Fallback used by prepareResultDetail: formats the millisecond times of the Zone list that
     * prepareResultAnalysis built, and only when at least seven zones exist; otherwise the text
     * fields keep their earlier values.
     */
    private void calTimeInHrZone() {
        if (resultDetailObj.heartRateZoneList != null && resultDetailObj.heartRateZoneList.size() >= 7) {
            resultDetailObj.heartRateZone1 = TimeUtils.msToTime(resultDetailObj.heartRateZoneList.get(0).getTime());
            resultDetailObj.heartRateZone2 = TimeUtils.msToTime(resultDetailObj.heartRateZoneList.get(1).getTime());
            resultDetailObj.heartRateZone3 = TimeUtils.msToTime(resultDetailObj.heartRateZoneList.get(2).getTime());
            resultDetailObj.heartRateZone4 = TimeUtils.msToTime(resultDetailObj.heartRateZoneList.get(3).getTime());
            resultDetailObj.heartRateZone5a = TimeUtils.msToTime(resultDetailObj.heartRateZoneList.get(4).getTime());
            resultDetailObj.heartRateZone5b = TimeUtils.msToTime(resultDetailObj.heartRateZoneList.get(5).getTime());
            resultDetailObj.heartRateZone5c = TimeUtils.msToTime(resultDetailObj.heartRateZoneList.get(6).getTime());
        }
    }

    /**
     * Same fallback for power zones, reading the power Zone list.
     */
    private void calTimeInPowerZone() {
        if (resultDetailObj.powerZoneList != null && resultDetailObj.powerZoneList.size() >= 7) {
            resultDetailObj.powerZone1 = TimeUtils.msToTime(resultDetailObj.powerZoneList.get(0).getTime());
            resultDetailObj.powerZone2 = TimeUtils.msToTime(resultDetailObj.powerZoneList.get(1).getTime());
            resultDetailObj.powerZone3 = TimeUtils.msToTime(resultDetailObj.powerZoneList.get(2).getTime());
            resultDetailObj.powerZone4 = TimeUtils.msToTime(resultDetailObj.powerZoneList.get(3).getTime());
            resultDetailObj.powerZone5a = TimeUtils.msToTime(resultDetailObj.powerZoneList.get(4).getTime());
            resultDetailObj.powerZone5b = TimeUtils.msToTime(resultDetailObj.powerZoneList.get(5).getTime());
            resultDetailObj.powerZone5c = TimeUtils.msToTime(resultDetailObj.powerZoneList.get(6).getTime());
        }
    }

    /**
     * Runs on a new thread and returns at once. Without a chosen device both model fields keep the
     * not-connected constant. With one, the model is its name plus the part of its version before
     * the first dot, so "X" with "2.10" gives "X-2"; if that step throws, the bare name set just
     * before is kept.
     */
    public void sendPlantripEventToFirebase(String routeName, String source) {
        new Thread(() -> {
            String userId = (String) ProfileUtil.getInstance().get("userId");
            DeviceManagerEntity choiceDev = deviceRepository.loadDeviceIsChoice();
            String brytonDevModel = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            String brytonDevModelNo = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            if (choiceDev != null) {
                brytonDevModel = choiceDev.getDevName();
                brytonDevModelNo = choiceDev.getDevUuid();
                try {
                    brytonDevModel = choiceDev.getDevName() + "-" + choiceDev.getDevVersion().split("\\.")[0];
                } catch (Exception e) {
                    //ignore
                }

            }
            FirebaseCustomUtil.getInstance().logPlantripWorkoutEvent(brytonDevModel, brytonDevModelNo, routeName, userId, FirebaseCustomUtil.BRYTON_PLANTRIP_, source, FirebaseCustomUtil.BRYTON_PLANTRIP_CREATE);
        }).start();

    }
}
