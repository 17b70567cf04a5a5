/*
 * Backs the course screen: when constructed it posts four menu-visibility flags, based on whether
 * the product id in testProductId appears in FeatureUtil's support collections. gpxContextParser
 * turns GPX text into a route JSON with points, distance, gain and loss, and getAbstract condenses
 * such a JSON into a summary. Routes are handed to PlanTripRepository for FIT encoding, decoding
 * and upload. decodeActivityFit stores its result in decodeActivityJsonObj, which
 * activity2PlanTripEncodeToFit reads, so the decode must run first. Decode failures are reported
 * through routeDecodeStateLiveDataByVm.
 */
package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.api.account.vo.Strava;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.fit.BrytonActivity;
import com.lanbeza.active.plantriplib.RouteResult;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.BrytonRouteRepository;
import com.lanbeza.active.repo.course.BrytonRouteRepositoryHandler;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.Activity2PlanTripUtil;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.xml.XmlToJson;
import com.lanbeza.active.vm.base.RouteDecodeState;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class CourseViewModel extends BaseViewModel {
    static final String TAG = CourseViewModel.class.getSimpleName();
    /**
     * Every menu check tests this one product id against FeatureUtil, so changing it changes all
     * four flags at once.
     */
    private String testProductId = "2103";

    //是否顯示追蹤裝置功能名稱TITLE,群騎模式或是即時追蹤，其中一個有支援就顯示
    private MutableLiveData<Boolean> liveIsShowTrackTitle = new MutableLiveData<>();

    //是否顯示導航MENU
    private MutableLiveData<Boolean> liveIsShowNavigationMenu = new MutableLiveData<>();

    //是否顯示即時追蹤MENU
    private MutableLiveData<Boolean> liveIsShowLiveTrackMenu = new MutableLiveData<>();
    //是否顯示群騎MENU
    private MutableLiveData<Boolean> liveIsShowGroupTrackMenu = new MutableLiveData<>();

    /**
     * Hilt fills these injected fields only after the constructor returns, so they cannot be used
     * from the constructor.
     */
    @Inject
    BleRepository bleRepository;
    @Inject
    LoginRepository loginRepository;
    @Inject
    PlanTripRepository planTripRepository;
    @Inject
    ActivityRepository activityRepository;
    @Inject
    BrytonRouteRepository brytonRouteRepository;
    @Inject
    DeviceRepository deviceRepository;

    public MutableLiveData<Boolean> getLiveIsShowTrackTitle() {
        return liveIsShowTrackTitle;
    }

    public MutableLiveData<Boolean> getLiveIsShowNavigationMenu() {
        return liveIsShowNavigationMenu;
    }

    public MutableLiveData<Boolean> getLiveIsShowLiveTrackMenu() {
        return liveIsShowLiveTrackMenu;
    }

    public MutableLiveData<Boolean> getLiveIsShowGroupTrackMenu() {
        return liveIsShowGroupTrackMenu;
    }

    /**
     * Returns the repository's own LiveData, so observers here see upload state set anywhere
     * through that repository.
     */
    public MutableLiveData<Boolean> getIsPlanTripUploadLiveData() {
        return planTripRepository.getIsPlanTripUploadLiveData();
    }

    public MutableLiveData<JSONObject> getGetShareRouteFileLiveData() {
        return planTripRepository.getGetShareRouteFileLiveData();
    }

    /**
     * The checks use only testProductId and FeatureUtil, because the injected repositories are
     * still null at this point.
     */
    @Inject
    public CourseViewModel() {
        // postValue delivers the flags later on the main thread; observers that subscribe
        // afterwards still receive the last posted value.
        checkIsShowTrackingTitle();
        checkIsShowNavigationMenu();
        checkIsShowLiveTrackMenu();
        checkIsShowGroupTrackMenu();
    }

    private void checkIsShowTrackingTitle() {
        // The title needs only one of the two features; for example, if only sptGroupTrack
        // contains the id, the title is still shown.
        if (FeatureUtil.sptLiveTrack.contains(testProductId) || FeatureUtil.sptGroupTrack.contains(testProductId)) {
            liveIsShowTrackTitle.postValue(true);
        } else {
            liveIsShowTrackTitle.postValue(false);
        }
    }

    private void checkIsShowNavigationMenu() {
        liveIsShowNavigationMenu.postValue(FeatureUtil.sptNavigation.contains(testProductId));
    }

    private void checkIsShowLiveTrackMenu() {
        liveIsShowLiveTrackMenu.postValue(FeatureUtil.sptLiveTrack.contains(testProductId));
    }

    private void checkIsShowGroupTrackMenu() {
        liveIsShowGroupTrackMenu.postValue(FeatureUtil.sptGroupTrack.contains(testProductId));
    }

    //GPX file 分析
    public int mLaunchFrom = 0;
    public String mPassedFilename = "";
    public int mFileFmt = 0;
    public String mFileData = "";
    /**
     * mGain and mLoss hold the results of the last gpxContextParser call and are reset at the
     * start of each one.
     */
    private int mGain = 0;
    private int mLoss = 0;
    /**
     * Integer altitudes of every point that had an ele value, collected across all tracks and
     * segments; getElevationGain reads this list.
     */
    private List<Integer> mAltitudeList = new ArrayList<>();


    /**
     * Converts the GPX XML with XmlToJson and walks gpx, trk, trkseg and trkpt. Returns version,
     * points, distance and, when altitudes exist, gain and loss. If there is no gpx or trk, the
     * JSON comes back empty; on a JSONException, whatever had been built so far is returned.
     */
    public JSONObject gpxContextParser(String pGpxContext) {

        JSONObject gpxTotalObj = new JSONObject();
        JSONObject version = new JSONObject();
        JSONArray points = new JSONArray();
        // Total distance in meters, accumulated over all segments rather than per segment.
        float distance = 0.0f;
        double old_latitude = 0.0f;
        double old_longitude = 0.0f;
        double latitude = 0.0f;
        double longitude = 0.0f;
        JSONObject _gpxJsonObj = new XmlToJson.Builder(pGpxContext).build().toJson();
        mAltitudeList.clear();
        mGain = 0;
        mLoss = 0;

        // Once any point lacks ele, this flag stays true for the rest of the parse, so one missing
        // altitude affects the whole route.
        boolean isPointHasNoEle = false;
        int ptNum = 0;
        //gpx點陣列包含經緯度
        JSONArray pointsTotalArray = null;
        try {
            if (_gpxJsonObj.has("gpx")) {
                JSONObject _gpxObj = _gpxJsonObj.getJSONObject("gpx");
                if (_gpxObj.has("trk")) {
                    pointsTotalArray = new JSONArray();
                    // A single trk comes out as a JSONObject, and optJSONArray returns null for
                    // it, so it is wrapped in a one-element array; the same is done for trkseg
                    // below.
                    Object _recordTraceObj = _gpxObj.optJSONArray("trk");
                    JSONArray trkArray = null;
                    if (_recordTraceObj == null) {
                        JSONObject trkObj = _gpxObj.getJSONObject("trk");
                        trkArray = new JSONArray();
                        trkArray.put(trkObj);
                    } else {
                        trkArray = (JSONArray) _recordTraceObj;
                    }
                    Log.d("TAG", "gpxContextParser trk 數量: " + trkArray.length());
                    for (int k = 0; k < trkArray.length(); k++) {
                        JSONObject jsonInfo = trkArray.getJSONObject(k);
                        if (jsonInfo.has("trkseg")) {
                            Object _trkSegObj = jsonInfo.optJSONArray("trkseg");
                            JSONArray trkSegArray = null;
                            if (_trkSegObj == null) {
                                JSONObject trkObj = jsonInfo.getJSONObject("trkseg");
                                trkSegArray = new JSONArray();
                                trkSegArray.put(trkObj);
                            } else {
                                trkSegArray = (JSONArray) _trkSegObj;
                            }
                            Log.d("TAG", "gpxContextParser trkseg 數量: " + trkSegArray.length());
                            for (int j = 0; j < trkSegArray.length(); j++) {
                                JSONObject trkptObj = trkSegArray.getJSONObject(j);
                                // A single trkpt object is wrapped into an array, and a missing
                                // trkpt gives an empty array, so the segment is skipped.
                                JSONArray trkptArray = trkptObj.optJSONArray("trkpt");
                                if (trkptArray == null) {
                                    trkptArray = new JSONArray();
                                    JSONObject singlePtObj = trkptObj.optJSONObject("trkpt");
                                    if (singlePtObj != null) {
                                        trkptArray.put(singlePtObj);
                                    }
                                }
                                int listSize = trkptArray.length();
                                if (listSize > 0) {
                                    Log.d("Grad Debug", "Total " + String.valueOf(listSize) + " item");
                                    // The same 0.1 version is written again for each non-empty
                                    // segment.
                                    version.put("major", 0);
                                    version.put("minor", 1);
                                    gpxTotalObj.put("version", version);

                                    for (int i = 0; i < listSize; i++) {
                                        JSONObject geoObj = new JSONObject();
                                        JSONObject item = trkptArray.getJSONObject(i);
                                        JSONArray pointArray = new JSONArray();

                                        // A point without lat or lon keeps the previous point's
                                        // value in latitude or longitude for the distance step,
                                        // while its pointArray gets fewer than two entries.
                                        if (item.has("lat")) {
                                            latitude = item.getDouble("lat");
                                            geoObj.put("position_lat", String.valueOf(latitude));
                                            pointArray.put(String.valueOf(latitude));
                                        }
                                        if (item.has("lon")) {
                                            longitude = item.getDouble("lon");
                                            geoObj.put("position_long", String.valueOf(longitude));
                                            pointArray.put(String.valueOf(longitude));
                                        }
                                        if (item.has("ele")) {
                                            // The cast truncates toward zero, so 12.9 becomes 12
                                            // and -3.7 becomes -3.
                                            int altitude = (int) item.getDouble("ele");
                                            geoObj.put("altitude", altitude);
                                            mAltitudeList.add(altitude);
                                        } else {
                                            isPointHasNoEle = true;
                                        }

                                        points.put(geoObj);

                                        // The first point of each segment adds nothing, so the gap
                                        // between the end of one segment and the start of the next
                                        // is not counted in the distance.
                                        if (i != 0) {
                                            distance += getDistance((float) old_latitude, (float) old_longitude, (float) latitude, (float) longitude);
                                        }
                                        //經緯度陣列，點沒有高度資料時會放入輸出
                                        pointsTotalArray.put(pointArray);

                                        //記錄此點作為下一點的前一點
                                        old_latitude = latitude;
                                        old_longitude = longitude;
                                    }
                                    // The same points array is put again after each segment, and
                                    // distance holds the running total up to this segment.
                                    gpxTotalObj.put("points", points);
                                    gpxTotalObj.put("distance", distance);

                                    // The route gain comes from PlanTripUtil only while every
                                    // point so far has an altitude; a null result gives 0.
                                    if (!isPointHasNoEle) {
                                        Log.d("TAG", "gpxContextParser gpx 內有高度資料，計算總升: ");
                                        ArrayList<JSONObject> tmpObj = new ArrayList<JSONObject>();
                                        tmpObj.add(gpxTotalObj);
                                        RouteResult routeResult = PlanTripUtil.calPlanTripRouteGain(tmpObj);
                                        mGain = (int) (routeResult == null ? 0.0 : routeResult.gain);
                                    }

                                    // getElevationGain overwrites both mGain and mLoss, so the
                                    // route gain is saved and restored and only mLoss keeps the
                                    // simple sum. For altitudes 10, 15, 12, 20 the output loss is
                                    // 3, and the simple gain of 13 is dropped.
                                    if (mAltitudeList != null && mAltitudeList.size() > 0) {
                                        int routeGain = mGain;
                                        getElevationGain();
                                        mGain = routeGain;
                                        gpxTotalObj.put("gain", mGain);
                                        gpxTotalObj.put("loss", mLoss);
                                    }

                                    //若點沒有高度資料時，則把經緯度陣列放入
                                    gpxTotalObj.put("pointsHasNoEle", isPointHasNoEle);
                                    // When altitudes are missing, the lat/lon string pairs for
                                    // every point parsed so far, across segments, are added
                                    // instead.
                                    if (isPointHasNoEle) {
                                        Log.d("TAG", "gpxContextParser gpx 內沒有高度資料，，則把經緯度陣列傳入參數: ");
                                        gpxTotalObj.put("pointsTotalArray", pointsTotalArray);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Log.d("Grad Debug", "JSONArray() error.");
            e.printStackTrace();
        }
        return gpxTotalObj;
    }

    /**
     * Gives the great-circle distance in meters using the spherical law of cosines with radius
     * 6372795. For example, one degree of longitude along the equator gives c = π/180, about
     * 111,226 m.
     */
    private float getDistance(float old_latitude, float old_longitude, float latitude, float longitude) {
        final double R = 6372795; // Radius of the earth in meters

        //浮點數的計算不是很精準，在這邊必須要做處理，用四捨五入將數值完整保留
        old_latitude = (float) Math.round(old_latitude * 1e5f) / 1e5f;
        old_longitude = (float) Math.round(old_longitude * 1e5f) / 1e5f;
        latitude = (float) Math.round(latitude * 1e5f) / 1e5f;
        longitude = (float) Math.round(longitude * 1e5f) / 1e5f;

        //經緯度皆相同時，則直接回傳０
        if (old_latitude == latitude && old_longitude == longitude) {
            return 0.0f;
        }

        double radOldLatitude = old_latitude * Math.PI / 180.0;
        double radLatitude = latitude * Math.PI / 180.0;
        double radOldLongitude = old_longitude * Math.PI / 180.0;
        double radLongitude = longitude * Math.PI / 180.0;
        //球面餘弦定理
        double c = Math.acos(Math.sin(radOldLatitude) * Math.sin(radLatitude)
                + Math.cos(radOldLatitude) * Math.cos(radLatitude)
                * Math.cos(radLongitude - radOldLongitude));

        return (float) (c * R);
    }

    /**
     * Sums the rises and drops between consecutive altitudes. The first pass compares element 0
     * with itself and adds nothing. The list must not be empty, because get(0) is read first; the
     * caller checks its size. For 100, 105, 102, 110 the result is gain 13 and loss 3.
     */
    private void getElevationGain() {
        int oldAltitude = mAltitudeList.get(0);
        int diff = 0;
        int gain = 0;
        int loss = 0;
        int maxAltitude = 0;
        int minAltitude = 1000 * 1000;

        for (int i = 0; i < mAltitudeList.size(); i++) {
            int altitude = mAltitudeList.get(i);

            if (altitude > oldAltitude) {
                diff = altitude - oldAltitude;
                gain += diff;
            }

            if (altitude < oldAltitude) {
                diff = oldAltitude - altitude;
                loss += diff;
            }

            if (altitude > maxAltitude) {
                maxAltitude = altitude;
            }

            if (altitude < minAltitude) {
                minAltitude = altitude;
            }

            oldAltitude = altitude;
        }

        mGain = gain;
        mLoss = loss;
    }

    //取得路線摘要
    public JSONObject getAbstract(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        JSONObject abstractObj = null;
        try {
            abstractObj = new JSONObject();
            abstractObj.put("ver", 1);
            abstractObj.put("updateAt", new Date().getTime());
            if (jsonObject.has("gain")) {
                double gain = jsonObject.getDouble("gain");
                // A gain of -1 is stored as 0, so the summary never carries -1.
                abstractObj.put("altGain", gain == -1 ? 0 : gain);
            } else {
                abstractObj.put("altGain", 0);
            }
            if (jsonObject.has("distance")) {
                abstractObj.put("distance", jsonObject.getDouble("distance"));
            } else {
                abstractObj.put("distance", 0);
            }

            JSONObject locationCenterObj = new JSONObject();
            JSONArray pointArray = jsonObject.getJSONArray("points");
            // startPoint is taken from the first point that has both coordinates. The parser
            // stores them as strings, which getDouble parses. If no point qualifies, startPoint is
            // an empty object.
            for (int i = 0; i < pointArray.length(); i++) {
                if (!pointArray.getJSONObject(i).has("position_lat") || !pointArray.getJSONObject(i).has("position_long")) {
                    continue;
                }

                locationCenterObj.put("lat", pointArray.getJSONObject(i).getDouble("position_lat"));
                locationCenterObj.put("lng", pointArray.getJSONObject(i).getDouble("position_long"));

                break;
            }
            abstractObj.put("startPoint", locationCenterObj);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return abstractObj;
    }


    //將路線存成.fit 檔
    public boolean saveAsFitFile(String pRouteName, JSONObject pRoute) {
        // The name must be non-null. An empty name returns false without encoding, and true only
        // means the request was passed to the repository.
        if (!pRouteName.isEmpty()) {
            planTripRepository.encodePlanTripToFit(pRoute, pRouteName);
            return true;
        }
        return false;
    }

    //取得 FitFile 的GPS trackfile 相關資訊
    public JSONObject getDetailFromFitFile(String pFileName) {
        if (!pFileName.isEmpty()) {
            // The same file name is passed as the first and third arguments, with an empty string
            // in between.
            return planTripRepository.decodePlanTripFitForDetail(pFileName, "", pFileName);
        }
        return null;
    }

    //更新上傳路線
    public boolean uploadFitData(String pFileName, JSONObject pRouteInfo) {
        //進行上傳
        if (!pFileName.isEmpty()) {
            // Uploads with PROVIDER_IMPORT as the provider and null as the third argument; an
            // empty name skips the upload and returns false.
            planTripRepository.uploadToServer(pFileName, PlanTripUtil.PROVIDER_IMPORT, null, pRouteInfo);
            return true;
        }
        return false;
    }
    //判斷裝置是否支援群騎
    public boolean isDeviceSptGroupRide() {
        return bleRepository.isDeviceSptGroupRide();
    }

    public void getElevations(JSONObject pTotalObj, JSONArray pJSONPoints, BrytonRouteRepositoryHandler handler) {
        // Without a connection the handler's onFail(3) is called at once on the calling thread,
        // and no request is made.
        if (NetworkUtil.isNetworkConnect(App.getInstance())) {
            brytonRouteRepository.getElevations(pTotalObj, pJSONPoints, handler);
        } else {
            //無網路連線
            handler.onFail(3);
        }
    }

    public void getPlanTripFileFromShare(String planTripUrl, String fileName) {
        planTripRepository.getPlanTripFileFromShare(planTripUrl, fileName);
    }

    /**
     * Receives a failure state for each activity decode that fails; this class never posts success
     * here.
     */
    private final MutableLiveData<RouteDecodeState> routeDecodeStateLiveDataByVm = new MutableLiveData<>();

    public MutableLiveData<RouteDecodeState> getRouteDecodeStateLiveDataByVm() {
        return routeDecodeStateLiveDataByVm;
    }

    public JSONObject decodeActivityJsonObj;

    public JSONObject decodeActivityFit(String fileId, String fileDir, String fileName) {
        // Reads the file from <app files dir>/<fileDir>/<fileName>.fit, so fileName must be given
        // without the extension.
        String filePath = App.getInstance().getFilesDir() + File.separator + fileDir + File.separator + fileName + ".fit";

        BrytonActivity activity = new BrytonActivity();
        activity.encodeFileSet(filePath);

        JSONObject decodeJson = new JSONObject();

        //取得目前選擇的裝置
        DeviceManagerEntity deviceManagerEntity = DeviceRepository.getInstance().loadDeviceIsChoice();

        //取得strava資訊
        Strava strava = null;
        AccountUserInfo userInfo = loginRepository.getUserInfoFromDb();
        // strava stays null when there is no stored user or no services entry.
        if (userInfo != null && userInfo.getServices() != null) {
            strava = userInfo.getServices().getStrava();
        }

        try {
            if (activity.decode(activityRepository, decodeJson, fileName, fileDir, deviceManagerEntity, strava) == BrytonActivity.DecodeResult.SUCCESS) {
                Log.d(TAG, fileName + " decode ok");
            } else {
                Log.d(TAG, fileName + " decode error");
                routeDecodeStateLiveDataByVm.postValue(new RouteDecodeState(fileId, false));
            }
        } catch (Exception e) {
            Log.d(TAG, fileName + " decode Exception: " + e.getMessage());
            routeDecodeStateLiveDataByVm.postValue(new RouteDecodeState(fileId, false));
        }

        // The result is stored even after a failure, so activity2PlanTripEncodeToFit then converts
        // whatever was partly decoded.
        this.decodeActivityJsonObj = decodeJson;

        return decodeJson;
    }

    /**
     * Does nothing until decodeActivityFit has stored a result. It converts that activity into a
     * plan trip and a summary object, then encodes and uploads it under fileName plus .fit.
     */
    public void activity2PlanTripEncodeToFit(String fileName) {
        if (decodeActivityJsonObj != null) {
            JSONObject planTripJson = Activity2PlanTripUtil.activity2PlanTripObj(decodeActivityJsonObj);
            JSONObject infoJson = Activity2PlanTripUtil.outputPlantripObj2InfoObj(planTripJson);

            // Encoding is requested before the upload, which is given the same file name.
            planTripRepository.encodePlanTripToFit(planTripJson, fileName + ".fit");

            planTripRepository.uploadToServer(fileName + ".fit", infoJson, PlanTripUtil.PROVIDER_BRYTON_ACTIVITY_TO_PLAN_TRIP, fileName);
        }
    }


    public AccountUserProfile getUserProfileFromDbSync() {
        return this.loginRepository.getUserProfileByUserIdSync();
    }

    public void sendPlantripEventToFirebase(String routeName) {
        // A new thread is started for each call, so the device lookup and event logging run off
        // the caller's thread.
        Thread thread = new Thread(() -> {
            String userId = (String) ProfileUtil.getInstance().get("userId");
            String version = "";
            DeviceManagerEntity dmEntity = deviceRepository.loadDeviceIsChoice(); //取得目前選擇的裝置
            //先預設為無連線裝置
            String devModel = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            String uuid = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            if (dmEntity != null) {
                devModel = dmEntity.getDevName();
                uuid = dmEntity.getDevUuid();
                try {
                    // Only the major version is appended, so version 1.2.3 gives name-1. A null
                    // version throws inside the try, and the plain device name is kept.
                    version = dmEntity.getDevVersion().split("\\.")[0];
                    devModel = dmEntity.getDevName() + "-" + version;
                } catch (Exception e) {
                }
            }
            // The provider comes from the static PlanTripUtil.importProvider at the moment the
            // thread runs, not when this method was called.
            FirebaseCustomUtil.getInstance().logPlantripWorkoutEvent(devModel, uuid, routeName, userId,
                    FirebaseCustomUtil.BRYTON_PLANTRIP_,
                    PlanTripUtil.importProvider, FirebaseCustomUtil.BRYTON_PLANTRIP_CREATE);

        });
        thread.start();
    }

}
