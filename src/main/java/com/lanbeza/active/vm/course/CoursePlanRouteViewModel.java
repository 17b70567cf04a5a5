/*
 * Keeps a planned route as a list of turn-by-turn JSON segments in the public turnByTurnList,
 * which this class reads but never adds to, and turns that list into what the screen and the
 * device need. Route requests go through PlaceRepository, and their results come back on its
 * LiveData. concatDistance, concatAltitude, concatSteps and concatPoints each rebuild one view of
 * the route from the whole list: the distance list and gain, the elevation chart, the turn list
 * and the map line. encodePlanTripToFit merges every segment into one route object and passes it,
 * with a summary, to PlanTripRepository. It writes totalGainBySelfCal as the gain, so
 * concatDistance must run first. combineMultiTurnStepIndex re-bases a new segment's step indices,
 * and sendPlantripEventToFirebase logs an analytics event on its own thread.
 */
package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.plantriplib.RouteResult;
import com.lanbeza.active.repo.course.PlaceRepository;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ManeuverUtil;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.RouteModeConstantsUtil;
import com.lanbeza.active.vm.base.RoutePoint;
import com.lanbeza.active.vm.base.RouteTurn;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.plugins.markerview.MarkerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class CoursePlanRouteViewModel extends BaseViewModel {

    @Inject
    PlaceRepository placeRepository;

    @Inject
    PlanTripRepository planTripRepository;

    @Inject
    DeviceRepository deviceRepository;

    /**
     * Sent with every getTurnByTurn request, so changing it affects only requests made afterwards;
     * it starts in racing-bike mode.
     */
    public String routeMode = RouteModeConstantsUtil.ROUTE_MODE_RACING_BIKE;

    /**
     * Hands back PlaceRepository's LiveData, so observers of this ViewModel see whatever that
     * repository posts.
     */
    public MutableLiveData<JSONObject> getTurnByTurnResultLiveData() {
        return placeRepository.getTurnByTurnResultLiveData();
    }

    public MutableLiveData<Boolean> getIsPlanTripUploadLiveData() {
        return planTripRepository.getIsPlanTripUploadLiveData();
    }


    /**
     * Sum of the segments' "distance" values, in the unit the segments use; concatDistance resets
     * and recomputes it.
     */
    public double totalDistance = 0;
    /**
     * Set by concatDistance from PlanTripUtil.calPlanTripRouteGain, or 0 when that returns null.
     * Both the route object and the upload summary use it as the gain.
     */
    public double totalGainBySelfCal = 0;
    public int markerIndex = 0;
    /**
     * Starts with 0, then holds one km value per segment that has a "distance". These are lengths
     * of single segments, not running totals.
     */
    public List<Float> pointDistanceList = new ArrayList<>();
    public JSONObject planTripTurnByTurnResultObj = new JSONObject();
    public List<JSONObject> turnByTurnList = new ArrayList<>();
    public List<Point> markerPointList = new ArrayList<>();
    public List<MarkerView> markerViewList = new ArrayList<>();
    public int removePosition = -1;

    /**
     * Rebuilt by concatAltitude with one entry per route point, in point order.
     */
    public ArrayList<Altitude> altitudeList;
    public ArrayList<RouteTurn> routeTurns;
    public ArrayList<RoutePoint> routePoints;


    @Inject
    public CoursePlanRouteViewModel() {
        altitudeList = new ArrayList<>();
        routeTurns = new ArrayList<>();
        routePoints = new ArrayList<>();
    }

    /**
     * The leading 0 and routeMode go to the repository with the coordinates. The answer arrives
     * through getTurnByTurnResultLiveData, not as a return value.
     */
    public void getTurnByTurn(double startLat, double startLong, double endLat, double endLong) {
        placeRepository.getTurnByTurn(0, startLat, startLong, endLat, endLong, routeMode);
    }


    /**
     * Does nothing when turnByTurnList is null or empty. The "version" is taken from the first
     * segment only.
     */
    public void encodePlanTripToFit(String tripName) {
        if (turnByTurnList != null && turnByTurnList.size() > 0) {
            JSONObject jsonObject = new JSONObject();
            double distance = 0;
            double gain = 0;
            double loss = 0;
            List<JSONArray> pointsArrayList = new ArrayList<>();
            List<JSONArray> stepsArrayList = new ArrayList<>();
            if (turnByTurnList.get(0).has("version")) {
                try {
                    jsonObject.put("version", turnByTurnList.get(0).getJSONObject("version"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // A JSONException here stops the loop, but the sums and arrays gathered so far are
            // still written below.
            try {
                for (JSONObject routePlanObj : turnByTurnList) {
                    if (routePlanObj.has("distance")) {
                        distance += routePlanObj.getDouble("distance");
                    }
                    if (routePlanObj.has("gain")) {
                        gain += routePlanObj.getDouble("gain");
                    }
                    if (routePlanObj.has("loss")) {
                        loss += routePlanObj.getDouble("loss");
                    }
                    if (routePlanObj.has("points")) {
                        pointsArrayList.add(routePlanObj.getJSONArray("points"));
                    }
                    if (routePlanObj.has("steps")) {
                        stepsArrayList.add(routePlanObj.getJSONArray("steps"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Points and steps keep segment order, so step indices must already point into
                // this joined point array.
                jsonObject.put("points", concatArray(pointsArrayList));
                jsonObject.put("distance", distance);
                jsonObject.put("steps", concatArray(stepsArrayList));
                // The gain written is totalGainBySelfCal, not the sum gathered above.
                jsonObject.put("gain", totalGainBySelfCal);
                jsonObject.put("loss", loss);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The summary goes to the upload. "updateAt" is the current epoch time in
            // milliseconds. startPoint is the first point that has both coordinates, and stays an
            // empty object if no point has them.
            JSONObject updateInfo = new JSONObject();
            try {
                updateInfo.put("ver", 1);
                updateInfo.put("updateAt", (new Date()).getTime());
                updateInfo.put("altGain", totalGainBySelfCal);
                updateInfo.put("distance", distance);
                JSONObject startPoint = new JSONObject();
                JSONArray points = jsonObject.getJSONArray("points");
                for (int i = 0; i < points.length(); i++) {
                    if (points.getJSONObject(i).has("position_lat") && points.getJSONObject(i).has("position_long")) {
                        startPoint.put("lat", points.getJSONObject(i).getDouble("position_lat"));
                        startPoint.put("lng", points.getJSONObject(i).getDouble("position_long"));
                        break;
                    }
                }
                updateInfo.put("startPoint", startPoint);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Encoding and upload run even if one of the JSON steps above threw, using whatever
            // was built.
            planTripRepository.encodePlanTripToFit(jsonObject, tripName);
            planTripRepository.uploadToServer(tripName, updateInfo, PlanTripUtil.PROVIDER_NEW_BRYTON_PLAN_TRIP);
        }
    }

    /**
     * Cumulative distance per point is the previous point's distance plus DistanceUtil.distance
     * between the two coordinates, and the first point gets 0. For example, legs of 50 and 30 give
     * 0, 50 and 80. This works because exactly one Altitude is added per point, so
     * altitudeList.get(i - 1) is the previous point. A point missing altitude or a coordinate
     * throws, which leaves the list cut short at that point.
     */
    public void concatAltitude() {
        List<JSONArray> pointsArrayList = new ArrayList<>();
        altitudeList.clear();
        if (turnByTurnList != null && turnByTurnList.size() > 0) {
            try {
                for (JSONObject routePlanObj : turnByTurnList) {
                    if (routePlanObj.has("points")) {
                        pointsArrayList.add(routePlanObj.getJSONArray("points"));
                    }
                }
                JSONArray concatArray = concatArray(pointsArrayList);
                for (int i = 0; i < concatArray.length(); i++) {
                    JSONObject jsonObject = concatArray.getJSONObject(i);
                    double altitude = jsonObject.getDouble("altitude");
                    double distance = 0;
                    if (altitudeList.size() > 0) {
                        distance = altitudeList.get(altitudeList.size() - 1).distance;
                    }
                    double latitude = jsonObject.getDouble("position_lat");
                    double longitude = jsonObject.getDouble("position_long");
                    if (i > 0) {
                        JSONObject jsonObject1 = concatArray.getJSONObject(i - 1);
                        Altitude altitude1 = altitudeList.get(i - 1);
                        double singleDis = DistanceUtil.distance(jsonObject1.getDouble("position_lat"),
                                jsonObject1.getDouble("position_long"), latitude, longitude);
                        distance = altitude1.distance + singleDis;
                    }
                    // The cast truncates toward zero: 123.9 becomes 123 and -0.5 becomes 0.
                    int alt = (int) altitude;
                    Log.d("TAG", "prepareChart Altitude: " + altitude + ", int alt: " + alt);
                    altitudeList.add(new Altitude(alt, (float) distance));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void concatDistance() {
        totalDistance = 0;
        totalGainBySelfCal = 0;
        pointDistanceList.clear();
        if (turnByTurnList != null && turnByTurnList.size() > 0) {
            try {
                // The leading 0 marks the route start, so this list is one longer than the count
                // of segments that have a distance.
                pointDistanceList.add(0f);
                for (int i = 0; i < turnByTurnList.size(); i++) {
                    JSONObject turnByTurnObj = turnByTurnList.get(i);
                    if (turnByTurnObj.has("distance")) {
                        double distance = turnByTurnObj.getDouble("distance");
                        totalDistance += distance;
                        pointDistanceList.add((float) DistanceUtil.distanceMeteor2Km(distance));
                    }
                }
                RouteResult routeResult = PlanTripUtil.calPlanTripRouteGain(turnByTurnList);
                totalGainBySelfCal = routeResult != null ? routeResult.gain : 0;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each step is a JSON array: index 1 is the maneuver code mapped to an icon, index 2 the
     * distance, and index 4 the instruction text. The unit label is always "km".
     */
    public void concatSteps() {
        DistanceUtil.isDistanceOver1000Meteor(totalDistance);
        routeTurns.clear();
        if (turnByTurnList != null && turnByTurnList.size() > 0) {
            try {
                for (JSONObject routePlanObj : turnByTurnList) {
                    if (routePlanObj.has("steps")) {
                        JSONArray stepsArray = routePlanObj.getJSONArray("steps");
                        for (int i = 0; i < stepsArray.length(); i++) {
                            JSONArray stepArray = stepsArray.getJSONArray(i);
                            int maneuverIcon = ManeuverUtil.getManeuverIcon(stepArray.getInt(1));
                            double singleDistanceM = stepArray.getDouble(2);
                            String instructionName = stepArray.getString(4);
                            String stepDistance = "km";
                            float showDistance = (float) DistanceUtil.distanceMeteor2Km(singleDistanceM);
                            RouteTurn routeTurn = new RouteTurn(maneuverIcon, instructionName, showDistance, stepDistance);
                            routeTurns.add(routeTurn);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns a new list each call. Points lacking either coordinate are skipped. Point.fromLngLat
     * takes longitude first, which is why position_long comes before position_lat.
     */
    public List<Point> concatPoints() {
        List<Point> retList = new ArrayList<>();
        if (turnByTurnList != null && turnByTurnList.size() > 0) {
            try {
                for (JSONObject routePlanObj : turnByTurnList) {
                    if (routePlanObj.has("points")) {
                        JSONArray pointsArray = routePlanObj.getJSONArray("points");
                        for (int i = 0; i < pointsArray.length(); i++) {
                            if (pointsArray.getJSONObject(i).has("position_lat") &&
                                    pointsArray.getJSONObject(i).has("position_long")) {
                                retList.add(Point.fromLngLat(
                                        pointsArray.getJSONObject(i).getDouble("position_long"),
                                        pointsArray.getJSONObject(i).getDouble("position_lat")
                                ));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return retList;
    }


    /**
     * Flattens the arrays in list order into one new array. The elements themselves are stored as
     * the same objects, so editing one also changes the source segment.
     */
    private JSONArray concatArray(List<JSONArray> arrs) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONArray arr : arrs) {
            for (int i = 0; i < arr.length(); i++) {
                result.put(arr.get(i));
            }
        }
        return result;
    }

    /**
     * The offset is the total point count of the segments already in turnByTurnList, so the
     * segment being adjusted should not be in it yet. For example, with stored segments of 120 and
     * 80 points, a step [5, ...] becomes [205, ...]. The passed object is changed in place and
     * returned. It returns an empty object if the list is empty, or if a JSONException occurs, and
     * in that case earlier steps may already have been shifted.
     */
    public JSONObject combineMultiTurnStepIndex(JSONObject jsonObject) {
        JSONObject result = new JSONObject();

        try {
            if (turnByTurnList != null && turnByTurnList.size() > 0) {
                int count = 0;
                for (int i = 0; i < turnByTurnList.size(); ++i) {
                    JSONObject tmpJsonObject = turnByTurnList.get(i);
                    JSONArray tmpPoints = new JSONArray();
                    if (tmpJsonObject.has("points")) {
                        tmpPoints = tmpJsonObject.getJSONArray("points");
                    }
                    count += tmpPoints.length();
                }

                JSONArray stepsList = new JSONArray();
                if (jsonObject.has("steps")) {
                    stepsList = jsonObject.getJSONArray("steps");
                }

                for (int i = 0; i < stepsList.length(); ++i) {
                    JSONArray step = stepsList.getJSONArray(i);
                    int updatePos = step.getInt(0) + count;
                    step.put(0, updatePos);
                }

                result = jsonObject;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * The device lookup and the logging run on a new thread, so the call returns at once. The
     * model reported is the device name plus the part of the version before the first dot, e.g.
     * version "2.10.3" gives name "-2". With no chosen device, both model and id use the
     * not-connected constant.
     */
    public void sendPlantripEventToFirebase(String tripName){
        new Thread(() -> {
            String uuid = (String) ProfileUtil.getInstance().get("userId");
            DeviceManagerEntity deviceManagerEntity = deviceRepository.loadDeviceIsChoice();
            String devModel = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            String devUuid = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            if (deviceManagerEntity != null) {
                devModel = deviceManagerEntity.getDevName();
                devUuid = deviceManagerEntity.getDevUuid();
                try{
                    String devVersion = deviceManagerEntity.getDevVersion();
                    // The dot is escaped because split takes a regular expression, where a bare
                    // "." matches any character.
                    String[] devVersionArray = devVersion.split("\\.");
                    String devVersionFirst = devVersionArray[0];

                    devModel = devModel+"-"+devVersionFirst;
                }catch (Exception ex){
                    // keep the plain device name when the version is missing or malformed
                }
            }

            FirebaseCustomUtil.getInstance().logPlantripWorkoutEvent(
                    devModel, devUuid,
                    tripName,
                    uuid,
                    FirebaseCustomUtil.BRYTON_PLANTRIP_,
                    PlanTripUtil.bryton,
                    FirebaseCustomUtil.BRYTON_PLANTRIP_CREATE
            );
        }).start();
    }


}
