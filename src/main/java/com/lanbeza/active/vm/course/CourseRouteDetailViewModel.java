/*
 * Holds the detail state for one planned route: it decodes the route's local FIT file into JSON
 * (decodeObj), builds the parallel altitude and point lists used for the profile chart, rebuilds
 * climb segments and computes per-point grade. It sends the route to the connected device over
 * BLE, and re-encodes, updates or uploads FIT data on background threads. Turn-by-turn conversion
 * splits the points into overlapping chunks of at most 700 and converts them one at a time; each
 * result is merged with concatTurnByTurn, and the next chunk starts only on another
 * runNextTurnByTurnConvert call. Most methods expect route to be set and
 * decodePlanTripFitForDetail to have filled decodeObj, altitudeList and pointsArray first.
 */
package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.map.MapCenter;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.course.PlaceRepository;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.FileUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.PlantripJniUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.vm.base.ClimbGrade;
import com.lanbeza.active.vm.base.Route;
import com.lanbeza.active.vm.base.RouteClimb;
import com.lanbeza.active.vm.base.RouteClimbFitData;
import com.lanbeza.active.vm.base.RoutePoint;
import com.lanbeza.active.vm.base.RouteTurn;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.github.mikephil.charting.data.Entry;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class CourseRouteDetailViewModel extends BaseViewModel {
    static final String TAG = "CourseRouteDetailViewModel";

    /**
     * The four repositories are filled by Hilt field injection after the constructor runs, so they
     * must not be used inside the constructor.
     */
    @Inject
    PlaceRepository placeRepository;

    @Inject
    PlanTripRepository planTripRepository;

    @Inject
    BleRepository bleRepository;

    @Inject
    DeviceRepository deviceRepository;

    /**
     * Starts as an empty object so has() checks work before any decode; decodePlanTripFitForDetail
     * replaces it, and the send and turn-by-turn methods read its "points" array.
     */
    public JSONObject decodeObj = new JSONObject();
    public JSONObject turnByTurnDecodeObj;
    public Route route;
    /**
     * One entry per decoded track point with cumulative distance and altitude; an entry's list
     * index is the chart X value used by the climb methods.
     */
    public ArrayList<Altitude> altitudeList = new ArrayList<>();
    public ArrayList<RouteTurn> routeTurns = new ArrayList<>();
    public ArrayList<RoutePoint> routePoints = new ArrayList<>();
    public ArrayList<RouteClimb> routeClimbs = new ArrayList<>();
    public ArrayList<RouteClimbFitData> routeClimbFitData = new ArrayList<>();
    /**
     * Stays null until prepareChart runs; it is index-aligned with altitudeList, and its grade
     * fields are written by countClimbGrade.
     */
    public ArrayList<ClimbGrade> pointsArray;

    public boolean mIsPOIModified = false;
    public boolean mIsClimbModified = false;

    /**
     * Posted true after a local decode, or false when the FIT file is missing and a download was
     * requested instead.
     */
    private MutableLiveData<Boolean> planTripDecodeLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> getPlanTripDeleteResultLive() {
        return planTripRepository.getPlanTripDeleteResultLive();
    }
    public MutableLiveData<Boolean> getIsPlanTripUpdateLiveData() {
        return planTripRepository.getIsPlanTripUpdateLiveData();
    }

    // 取回 Turn by Turn 的結果
    public MutableLiveData<JSONObject> getTurnByTurnResultLiveData() {
        return placeRepository.getTurnByTurnResultLiveData();
    }

    public MutableLiveData<Boolean> getIsPlanTripUploadLiveData() {
        return planTripRepository.getIsPlanTripUploadLiveData();
    }

    public MutableLiveData<Boolean> getPlanTripFitDownloadLiveData()  {
        return planTripRepository.getPlanTripFitDownloadLiveData();
    }

    public MutableLiveData<Boolean> getPlanTripDecodeLiveData() {
        return planTripDecodeLiveData;
    }
    /**
     * Point counts of the turn-by-turn results received so far; their sum gives the offset of the
     * next result in the merged route.
     */
    private ArrayList<Integer> partStartIdxList = new ArrayList<Integer>();

    @Inject
    public CourseRouteDetailViewModel() {
    }

    /**
     * Returns this so the setter can be chained right after obtaining the view model.
     */
    public CourseRouteDetailViewModel setRoute(Route route){
        this.route = route;
        return this;
    }

    /**
     * Entry X values are indices into altitudeList, so both must be in range. Example: start X=10
     * at 2000 m and high X=40 at 3500 m give a 2.0 km start and a 1.5 km length; Y values 120 and
     * 180 give 60 m of elevation, and each value is then converted to the user's unit.
     */
    public RouteClimb getNewRouteClimb(Entry startEntry, Entry highEntry){
        double distStartKM = DistanceUtil.distanceMeteor2Km(altitudeList.get((int) startEntry.getX()).distance);
        double distEndKM = DistanceUtil.distanceMeteor2Km(altitudeList.get((int) highEntry.getX()).distance);
        float climbLength = (float) (distEndKM - distStartKM);
        float climbElevation = highEntry.getY() - startEntry.getY();
        RouteClimb newRouteClimb = new RouteClimb(Utils.convertKM((float) distStartKM), Utils.getUnitByKM(),
                Utils.convertKM(climbLength), Utils.getUnitByKM(),
                Utils.convertM(climbElevation), Utils.getUnitByM(), startEntry, highEntry);

        return newRouteClimb;
    }

    /**
     * 從 ProfileUtil 取回 List<Entry>，用以回復 Climbing Adjstument 的狀態
     */
    public void setClimbsData(String strKeyPlantripClimb) {

        // The stored value is a JSON array of [index, kind] pairs; kind 190 goes to the start list
        // and 191 to the high list. altitudeList must already be filled, and the new climbs are
        // appended without clearing routeClimbs. On malformed JSON the pairs parsed before the
        // error are still used.
        ArrayList<Entry> climbEntryArrayList = new ArrayList<>();
        ArrayList<Entry> highEntryArrayList = new ArrayList<>();

        // 讀出資料回復 climb 資料
        JSONArray climbArrJSON;
        String strPlantripClimb = (String) ProfileUtil.getInstance().get(strKeyPlantripClimb);
        if (strPlantripClimb != null && !strPlantripClimb.isEmpty()) {
            try {
                climbArrJSON = new JSONArray(strPlantripClimb);
                for (int i = 0; i < climbArrJSON.length(); i++) {
                    JSONArray jArr = climbArrJSON.getJSONArray(i);
                    int id = jArr.getInt(0);
                    int kind = jArr.getInt(1);

                    Entry entry = new Entry();
                    entry.setX(id);
                    // An index past the end of altitudeList gives altitude 0 instead of throwing.
                    entry.setY((altitudeList.size() > id) ? altitudeList.get(id).meter : 0);

                    if (kind == 190) {
                        climbEntryArrayList.add(entry);
                    } else if (kind == 191) {
                        highEntryArrayList.add(entry);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Both lists are sorted by index so that the n-th start and the n-th high fall in the same
        // order along the route.
        Collections.sort(climbEntryArrayList, new Comparator<Entry>() {
            public int compare(Entry o1, Entry o2) {
                return Float.compare(o1.getX(), o2.getX());
            }
        });
        Collections.sort(highEntryArrayList, new Comparator<Entry>() {
            public int compare(Entry o1, Entry o2) {
                return Float.compare(o1.getX(), o2.getX());
            }
        });

        // Each start is paired with the high at the same position, so there must be at least as
        // many high entries as starts, or get(i) throws.
        for (int i = 0; i < climbEntryArrayList.size(); i++) {
            RouteClimb newRouteClimb = getNewRouteClimb(climbEntryArrayList.get(i), highEntryArrayList.get(i));
            routeClimbs.add(newRouteClimb);
        }
    }


    /**
     * Each inner list holds a start and an end index as doubles, rounded to the nearest point; for
     * example, [12.6, 40.2] becomes points 13 and 40.
     */
    public void setClimbsData(ArrayList<ArrayList<Double>> startEndArrayList) {

        routeClimbs.clear();
        // Index 0 holds null, so the first real climb is at index 1 and any reader of routeClimbs
        // must allow a null element.
        routeClimbs.add(null); //add a null start entry
        for (int i=0; i<startEndArrayList.size(); i++) {
            ArrayList<Double> startEndArray = startEndArrayList.get(i);

            Entry startEntry = getEntry((int) Math.round(startEndArray.get(0)));
            Entry endEntry = getEntry((int) Math.round(startEndArray.get(1)));

            RouteClimb newRouteClimb = getNewRouteClimb(startEntry, endEntry);
            routeClimbs.add(newRouteClimb);
        }
    }

    /**
     * The argument is used as an index into altitudeList, and the Y value is the altitude stored
     * at that index.
     */
    private Entry getEntry(int distanceMeteor) {
        Entry entry = new Entry();
        entry.setX(distanceMeteor);
        entry.setY(altitudeList.get(distanceMeteor).meter);
        return entry;
    }

    /**
     * slopeIndexAry holds ascending point indices. Each consecutive pair gets grade = |altitude
     * difference| * 100 / distance difference, written to points [start, end). Example: indices 0
     * and 50 with altitudes 100 and 120 and distances 0 and 400 give 20*100/400 = 5, so points 0
     * to 49 get 5. Both pointsArray and altitudeList must come from the same prepareChart run.
     */
    public void countClimbGrade(final int[] slopeIndexAry) {
        ArrayList<ClimbGrade> slopeArrays = new ArrayList<>();
        for(int k : slopeIndexAry){
            slopeArrays.add(new ClimbGrade(k, pointsArray.get(k).lng, pointsArray.get(k).lat, pointsArray.get(k).alt));
        }
        for(int i=1; i < slopeArrays.size(); i++){
            int start = slopeArrays.get(i-1).trackIndex;
            int end = slopeArrays.get(i).trackIndex;
            double dist = altitudeList.get(end).distance - altitudeList.get(start).distance;
            double grade = Math.abs(slopeArrays.get(i).alt - slopeArrays.get(i-1).alt)*100/dist;
            for (int j=start; j<end; j++){
                pointsArray.get(j).grade = grade;
            }
            // The inner loop excludes end, so the final point is set separately; a single index in
            // slopeIndexAry runs no pair and sets no grades.
            if(i==slopeArrays.size()-1){ //last
                pointsArray.get(end).grade=grade;
            }
        }
    }

    /**
     * The file is looked up under filesDir/userId/plantrip/<id>.fit. If it exists, its distance is
     * copied into the route field (not selectedRoute), the chart lists are rebuilt and true is
     * posted. Otherwise false is posted and the repository is asked to fetch the file from
     * selectedRoute.url.
     */
    public void decodePlanTripFitForDetail(Route selectedRoute) {
        final String fitID = selectedRoute.id;
        String userId = ProfileUtil.getInstance().getPrefString("userId");
        String path = userId + "/plantrip" + File.separator + fitID + ".fit";
        File targetFile = new File(App.getInstance().getFilesDir() + File.separator + path);
        if (targetFile.exists()) {
            decodeObj = planTripRepository.decodePlanTripFitForDetail(fitID,userId  + "/plantrip", fitID);
            if (decodeObj.has("distance")) {
                try {
                    double dist = decodeObj.getDouble("distance");
                    route.distance = (float) dist;
                    Log.d("susan","distance: "+route.distance);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            DecimalFormat df = new DecimalFormat("####.#");  // 字數 4-5 字這樣, 小數點一位數
            route.altitude =route.altitude;
            if (decodeObj.has("gain")) {
                try {
                    double gain = decodeObj.getDouble("gain");
                    // A gain of exactly -1 is replaced with the route's altitude, but only when
                    // that is not negative, so later getAbstract and encode calls see the replaced
                    // value.
                    if (gain==-1.0f) {
                        if(route.altitude>=0) {
                            decodeObj.put("gain", route.altitude);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // If "points" is missing, null reaches prepareChart, the previous chart lists are kept
            // and true is still posted.
            JSONArray points = null;
            try {
                points = decodeObj.getJSONArray("points");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            prepareChart(points);
            Log.d(TAG, "decodePlanTripFitForDetail: 有路線 Fit 檔，decode 完成" );
            // postValue is used because LiveData allows it from any thread, unlike setValue.
            planTripDecodeLiveData.postValue(true);
        }else{
            planTripDecodeLiveData.postValue(false);
            Log.d(TAG, "decodePlanTripFitForDetail: 沒有路線 Fit 檔，去下載" );
            planTripRepository.getPlanTripFile(fitID,selectedRoute.url);
        }
    }

    /**
     * Distance is cumulative: each point adds DistanceUtil.distance from the previous kept point,
     * so gaps of 10 and 15 give 0, 10, 25. A point whose fields fail to parse is left out of both
     * lists, so their indices stay aligned and trackIndex equals the list position.
     */
    private void prepareChart(JSONArray points) {
        if (points == null){
            return;
        }
        ArrayList<Altitude> atl = new ArrayList<>();
        ArrayList<ClimbGrade> pArray = new ArrayList<>();
        for (int i = 0; i < points.length(); i++) {
            try {
                JSONObject jsonObject = points.getJSONObject(i);
                double altitude = jsonObject.getDouble("altitude");

                double distance = 0;
                double lat = jsonObject.getDouble("position_lat");
                double lon = jsonObject.getDouble("position_long");

                if (!pArray.isEmpty()) {
                    ClimbGrade prevGrade = pArray.get(pArray.size() - 1);
                    double lat_prev = prevGrade.lat;
                    double lon_prev = prevGrade.lng;

                    double distance_prev = DistanceUtil.distance(lat_prev, lon_prev, lat, lon);
                    distance = atl.get(atl.size() - 1).distance + distance_prev;
                }

                atl.add(new Altitude((float) altitude, (float) distance));

                ClimbGrade climbGrade = new ClimbGrade(pArray.size(), lon, lat, altitude);
                pArray.add(climbGrade);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Both fields are swapped in only after the loop, so they always come from the same
        // decode.
        altitudeList = atl;
        pointsArray = pArray;
    }

    /**
     * Does nothing without a route; the outcome is reported through getPlanTripDeleteResultLive.
     */
    public void deletePlanTrip() {
        if (route != null) {
            planTripRepository.deletePlanTrip(route);
        }
    }

    /**
     * Only the FIT data is sent here; the route name goes through the separate
     * sendPlanTripNameToDevice call.
     */
    public void sendPlanTripToDevice(int isSptCompressPlantrip) {
        final String fileName = route.name;
        final String planTripID = route.id;
        if (decodeObj != null) {
            sendPlanTripFitToDevice(planTripID);
        }
    }

    public void sendPlanTripSupportTurnData(int isSptCompressPlantrip ,String planTripID) {

        // The file path comes from the PlantripJniUtil template filled with filesDir and the route
        // id, and its raw bytes are posted under code 23.
        String path = String.format(PlantripJniUtil.basePlanTripDataFilePath, App.getInstance().getFilesDir(), planTripID);

        byte[] data = FileUtil.getFileByteArray(path);
        bleRepository.postData(23,data);


    }
    /**
     * decodeObj is re-encoded to <id>.fit before the bytes are loaded, so any edits made to
     * decodeObj are what the device receives; an empty byte array sends nothing.
     */
    private void sendPlanTripFitToDevice(final String planTripID) {
        planTripRepository.encodePlanTripToFit(decodeObj, planTripID + ".fit");
        byte[] data = planTripRepository.loadPlanTripFit2ByteArray(planTripID);
        if (data.length > 0) {
            bleRepository.postData(11,data);
        }
    }

    public void sendPlanTripNameToDevice() {
        final String planTripName = route.name;

        // The setting command is a two-element JSON array: the key followed by the new name.
        JSONArray array = new JSONArray();
        array.put("set.plantrip.name");
        array.put(planTripName);

        bleRepository.passSettingCommand(array);
    }

    /**
     * Uses the same path as decodePlanTripFitForDetail, so after a delete the next decode call
     * requests a download.
     */
    public void deleteCurrentFitFile(String fitID) {
        String path = ProfileUtil.getInstance().getPrefString("userId") + "/plantrip" + File.separator + fitID + ".fit";
        File targetFile = new File(App.getInstance().getFilesDir() + File.separator + path);
        if (targetFile.exists()) {
            targetFile.delete();
        }
    }

    /**
     * An empty name returns false without encoding anything.
     */
    private boolean saveAsFitFile(String saveFitName, JSONObject jsonObject) {
        if (!saveFitName.isEmpty()) {
            planTripRepository.encodePlanTripToFit(jsonObject, saveFitName);
            return true;
        }
        return false;
    }

    private boolean updateFitData(String fitID, String filename, String fileProvider, String fileOrgId, JSONObject jsonObject) {
        if (!filename.isEmpty()) {
            planTripRepository.updatePlanTripToServer(fitID, filename, fileProvider, fileOrgId, jsonObject);
            return true;
        }
        return false;
    }

    // 建立 showInMapJSON ，用作 update 時的資料
    private JSONObject getAbstract(JSONObject jsonObject) {
        // Builds the summary sent with updates and uploads: version 1, the current time in
        // milliseconds, gain, distance and a startPoint taken from the first point with both
        // coordinates. If no point has both, startPoint stays an empty object. A missing gain,
        // distance or points key returns null, and callers then skip the save.
        JSONObject showInMapJSON = null;

        try {
            JSONObject startPoint = new JSONObject();
            showInMapJSON = new JSONObject();

            // set version
            showInMapJSON.put("ver", 1);
            //updateAt
            showInMapJSON.put("updateAt", new Date().getTime());

            showInMapJSON.put("altGain", jsonObject.getDouble("gain"));
            showInMapJSON.put("distance", jsonObject.getDouble("distance"));
            JSONArray points = jsonObject.getJSONArray("points");

            for (int w = 0; w < points.length(); w++) {
                if (points.getJSONObject(w).has("position_lat") && points.getJSONObject(w).has("position_long")) {
                    startPoint.put("lat", points.getJSONObject(w).getDouble("position_lat"));
                    startPoint.put("lng", points.getJSONObject(w).getDouble("position_long"));
                    break;
                }
            }
            showInMapJSON.put("startPoint", startPoint);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return showInMapJSON;
    }

    /**
     * The summary is built on the calling thread, then a worker thread writes
     * userId/plantrip/<id>.fit and pushes the update. The method returns true even when the
     * summary is null or the work fails later; failures are only logged.
     */
    public boolean updateFit(final JSONObject jsonTotalFinal) {
        final JSONObject jsonInfoFinal = getAbstract(jsonTotalFinal);

        if (jsonInfoFinal != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    String userId = ProfileUtil.getInstance().getPrefString("userId");
                    String path = userId
                            + File.separator + "plantrip"
                            + File.separator;
                    // route is read when the thread runs, so a setRoute call made in between
                    // changes which route is saved.
                    String fitID = route.id;
                    String saveFitName = path + fitID;

                    boolean blnSS = false;
                    blnSS = saveAsFitFile(saveFitName + ".fit", jsonTotalFinal);
                    // The server update runs only after the local save returned true.
                    if (blnSS)
                        blnSS = updateFitData(route.id, route.name, route.provider, route.orgID, jsonInfoFinal);
                    if (!blnSS) {
                        Log.e("RouteDetail", "Could not update fit");
                    }
                }
            }).start();
        }
        return true;
    }

    /**
     * Returns the field itself, not a copy, and encodeAndUploadTurnByTrunFit clears it.
     */
    public ArrayList<RoutePoint> getConvertedTurnList() {
        return arrayListConvertedTurns;
    }

    /**
     * Gives the first full-route point index of the chunk being converted. When the route fits in
     * one chunk, arrayListStartIdx is empty and the result is 0, which is also where that chunk
     * starts.
     */
    public int getRunningTurnByTurnStartIdx() {
        if (currentGetTurnByTurnIdx >= arrayListStartIdx.size()) {
            return 0;
        }
        return arrayListStartIdx.get(currentGetTurnByTurnIdx);
    }

    /**
     * Appends the number of points in one result, or 0 when the object is null or has no points.
     */
    public void setRunningTurnByTurnStartIdx(JSONObject jObject) {
        int idx = 0;
        if (jObject != null && jObject.has("points")) {
            try {
                idx = jObject.getJSONArray("points").length();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        partStartIdxList.add(idx);
    }
    /**
     * Sums all appended counts; for example, results of 300 and 280 points give 580.
     */
    public int getRunningTurnByTurnStartIdxByResult() {
        int idx = 0;
        if (partStartIdxList != null && partStartIdxList.size() > 0) {
            Iterator<Integer> iterator = partStartIdxList.iterator();
            while (iterator.hasNext()) {
                idx = idx + iterator.next();
            }
        }

        return idx;
    }


    /**
     * Only stores the name for callers; nothing in this class reads it.
     */
    private String filenameToUpload = "";
    public void setFilenameToUpload(String filenameToUpload) {
        this.filenameToUpload = filenameToUpload;
    }

    public String getFilenameToUpload() {
        return filenameToUpload;
    }


    private final static int PARTIAL_SIZE = 700;
    private ArrayList<JSONArray> arrayListJsonPoints = new ArrayList<>();
    private ArrayList<Integer> arrayListStartIdx = new ArrayList<>();

    /**
     * A value of -1 means no chunk has started yet; runNextTurnByTurnConvert increments it before
     * use, so the first chunk is 0.
     */
    private int currentGetTurnByTurnIdx = -1;
    private ArrayList<RoutePoint> arrayListConvertedTurns = new ArrayList<>();

    /**
     * Resets all chunk state, splits decodeObj's points and starts converting the first chunk
     * only. It returns false when there are no points, and otherwise the result of that first
     * conversion request.
     */
    public boolean encodeAndUploadTurnByTrunFit() {
        arrayListJsonPoints.clear();
        arrayListStartIdx.clear();
        partStartIdxList.clear();
        currentGetTurnByTurnIdx = -1;
        arrayListConvertedTurns.clear();

        if (decodeObj != null && decodeObj.has("points")) {
            JSONArray pts = null;
            try {
                pts = decodeObj.getJSONArray("points");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (pts != null && pts.length() > 0) {
                boolean bEnd = false;
                int startIdx = 0, stopIdx = 0, totalSize = pts.length();
                boolean bGenError = false;

                int mergePointCnt = 2;
                // Exactly 700 points or fewer form a single chunk with no start index recorded.
                if (totalSize <= PARTIAL_SIZE) {
                    arrayListJsonPoints.add(pts);
                } else {
                    // 把資料拆成多段，相鄰兩段重疊 mergePointCnt 個點
                    while (!bEnd && !bGenError) {
                        // Every chunk after the first starts two points before the previous stop.
                        // Example: 1500 points give chunks [0,700), [698,1398) and [1396,1500),
                        // with starts 0, 698 and 1396.
                        startIdx = (arrayListJsonPoints.size() == 0) ? 0:(startIdx-mergePointCnt);
                        stopIdx = startIdx + PARTIAL_SIZE;
                        if (stopIdx >= totalSize) {
                            stopIdx = totalSize;
                            bEnd = true;
                        }

                        Log.d(TAG, "encodeAndUploadTurnByTrunFit 轉彎資訊 startIdx: "+startIdx+", stopIdx: "+stopIdx);
                        JSONArray partialArray = new JSONArray();
                        for (int i = startIdx; i < stopIdx; i++) {
                            try {
                                partialArray.put(pts.get(i));
                            } catch (JSONException e) {
                                // A failed read ends the loop and drops that chunk, but the chunks
                                // already built are still converted.
                                bGenError = true;
                                e.printStackTrace();
                            }
                        }

                        if (!bGenError) {
                            Log.d(TAG, "encodeAndUploadTurnByTrunFit 分段size: "+partialArray.length());
                            arrayListJsonPoints.add(partialArray);
                            arrayListStartIdx.add(startIdx);
                        }
                        // The next iteration subtracts mergePointCnt from this value to form the
                        // overlap.
                        startIdx = stopIdx;
                    }

                    Log.d(TAG, "encodeAndUploadTurnByTrunFit: 分幾段: " + arrayListJsonPoints.size());
                    if (bGenError) {
                        Log.e("=======", "Failed to separate fit point");
                    }
                }
                // Later chunks start only on further runNextTurnByTurnConvert calls, usually made
                // after each result arrives on getTurnByTurnResultLiveData.
                return runNextTurnByTurnConvert();
            }
        }

        return false;
    }

    /**
     * Returns false once every chunk has been issued. Otherwise it advances the index before
     * converting, so a chunk whose GPX string comes back empty returns false but is skipped on the
     * next call.
     */
    public boolean runNextTurnByTurnConvert() {
        boolean bRes = false;
        if (currentGetTurnByTurnIdx+1 >= arrayListJsonPoints.size()) {
            return bRes;
        }

        ++currentGetTurnByTurnIdx;

        Log.d(TAG, "encodeAndUploadTurnByTrunFit: 第 "+currentGetTurnByTurnIdx+" 段");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("points", arrayListJsonPoints.get(currentGetTurnByTurnIdx));

            String gpxStr = placeRepository.decodeJson2GpxStr(jsonObject);
            if (gpxStr != null && !gpxStr.isEmpty()) {
                // With offline map support the GPX goes to getTurnByTurnFromGpx; otherwise it goes
                // to gpx2TurnByTurnJson.
                if (MapCenter.isSupportOffline()) {
                    placeRepository.getTurnByTurnFromGpx(gpxStr);
                } else {
                    placeRepository.gpx2TurnByTurnJson(gpxStr);
                }
                bRes = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bRes;
    }




    /**
     * The provider sent is derived from route.provider through PlanTripUtil, so route must be set.
     */
    public boolean uploadFitData(String filename, JSONObject jsonObject) {
        if (!filename.isEmpty()) {
            planTripRepository.uploadToServer(filename, PlanTripUtil.getTurnByTurnProvider(route.provider),
                    route.orgID, jsonObject);
            return true;
        }
        return false;
    }

    // 回傳路線後，進行編碼上傳
    public boolean uploadFit(String saveFitName, final JSONObject jsonTotalFinal) {
        // An empty name falls back to the route name plus "-1", so "Ride" becomes "Ride-1". Unlike
        // updateFit, no userId/plantrip prefix is added to the file name.
        final JSONObject jsonInfoFinal = getAbstract(jsonTotalFinal);

        // 沒有名稱，使用原來名稱
        if (saveFitName.isEmpty()) {
            saveFitName = route.name + "-1";
        }

        // A separate final copy is needed because saveFitName is reassigned above and the
        // anonymous Runnable can only capture effectively final locals.
        String finalSaveFitName = saveFitName;
        if (jsonInfoFinal != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean blnSS = false;
                    blnSS = saveAsFitFile(finalSaveFitName+".fit", jsonTotalFinal);
                    if (blnSS) {
                        blnSS = uploadFitData(finalSaveFitName, jsonInfoFinal);
                    }
                    if (!blnSS) {
                        Log.e("=======", "Could not upload fit");
                    }
                }
            }).start();
        }
        return true;
    }

    /**
     * Uses the route's own flag only when provider is non-empty, and otherwise false; a value
     * stored in preferences for route.id overrides either. route must not be null because route.id
     * is read unconditionally.
     */
    public boolean isRouteAlreadyTurnByTurn() {
        boolean bRes = false;
        if (route != null && route.provider != null && !route.provider.isEmpty()) {
            bRes = route.isRouteAlreadyTurnByTurn();
        }

        Boolean bStoredTurnByTurn = PlanTripUtil.readPlanTripTurnFromPref(route.id);
        if (bStoredTurnByTurn != null) {
            bRes = bStoredTurnByTurn;
        }

        return bRes;
    }

    // 用作 TurnByTurn，因為一次只能取得一定份量的點，故合併所有回傳值
    public JSONObject graphhopperTurnCombineObj = null;

    // 合併每一段回傳的 Turn
    public void concatTurnByTurn(JSONObject jsonObject) {
        // The first result is kept by reference as the base, and later results are appended into
        // its points and steps arrays. Nothing here resets graphhopperTurnCombineObj, so a new run
        // starts from scratch only after it is set back to null.
        if (graphhopperTurnCombineObj == null) {
            graphhopperTurnCombineObj = jsonObject;
            return;
        }

        // pointSize is the merged point count before this result is appended, and it becomes the
        // offset for the new steps.
        int pointSize = 0;
        JSONArray combinePoints = null;
        JSONArray combineSteps = null;
        JSONArray newSteps;
        try {
            if (graphhopperTurnCombineObj.has("points")) {
                combinePoints = graphhopperTurnCombineObj.getJSONArray("points");
                pointSize = combinePoints.length();
            }

            if (graphhopperTurnCombineObj.has("steps")) {
                combineSteps = graphhopperTurnCombineObj.getJSONArray("steps");
            }

            if (jsonObject.has("points")) {
                newSteps = jsonObject.getJSONArray("points");

                // If the base object has no points array, the new points are not merged.
                if (combinePoints != null && newSteps.length() > 0) {
                    for (int i = 0; i < newSteps.length(); i++) {
                        combinePoints.put(newSteps.getJSONObject(i));
                    }
                }
            }


            if (jsonObject.has("steps")) {
                newSteps = jsonObject.getJSONArray("steps");

                if (combineSteps != null && newSteps.length() > 0) {
                    for (int i = 0; i < newSteps.length(); i++) {
                        JSONArray jArr = newSteps.getJSONArray(i);
                        // put(0, ...) replaces the step's first element, its point index, in
                        // place. Example: with 700 merged points, a step [5, ...] becomes [705,
                        // ...].
                        jArr.put(0, jArr.getInt(0)+pointSize);
                        combineSteps.put(jArr);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public JSONObject concatPointAndTurn(JSONObject jsonTotal, JSONArray extensions) {
        JSONObject jsonObject = null;
        try {
            // The toString round trip makes a new top-level object, but points and steps are then
            // set to the base object's own arrays, not copies. If a key is missing, the exception
            // is logged and the partly filled object is returned.
            jsonObject = new JSONObject(graphhopperTurnCombineObj.toString());

            jsonObject.put("version", jsonTotal.getJSONObject("version"));
            jsonObject.put("points", graphhopperTurnCombineObj.getJSONArray("points"));
            jsonObject.put("distance", jsonTotal.getDouble("distance"));
            jsonObject.put("steps", graphhopperTurnCombineObj.getJSONArray("steps"));

            jsonObject.put("gain", jsonTotal.getDouble("gain"));
            jsonObject.put("loss", jsonTotal.getDouble("loss"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void concatTurnByTurnToDecodeObj(JSONObject jsonObject) {

    }

    public void sendPlantripEventToFirebase(String variation, String idCode) {
        // Runs on a new thread because loadDeviceIsChoice reads the device database.
        new Thread(()-> {
            String userContext = (String) ProfileUtil.getInstance().get("userId");

            // 取出現在的裝置資料
            DeviceManagerEntity dmChecked = deviceRepository.loadDeviceIsChoice();

            String workOutName, devUUID;
            // Both values stay at the not-connected constant when no device is chosen.
            workOutName = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            devUUID = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;

            if (dmChecked != null) {
                devUUID = dmChecked.getDevUuid();

                workOutName = dmChecked.getDevName();
                // The name gets the first dotted part of the version, so name "X" with version
                // "3.10.2" becomes "X-3". If the version cannot be read or split, the catch keeps
                // the plain device name.
                try {
                    String[] parts = dmChecked.getDevVersion().split("\\.");
                    workOutName = dmChecked.getDevName() + "-" + parts[0];
                } catch (Exception e) {
                }
            }
            FirebaseCustomUtil.getInstance().logPlantripWorkoutEvent(workOutName, devUUID, variation, userContext, FirebaseCustomUtil.BRYTON_PLANTRIP_, idCode, FirebaseCustomUtil.BRYTON_PLANTRIP_DOWNLOAD);
        }).start();
    }

}
