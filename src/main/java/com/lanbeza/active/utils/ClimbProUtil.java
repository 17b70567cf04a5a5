/*
 * Builds climb and route-step data from altitude profiles, turn lists and POI lists. Altitude
 * samples become ClimbProLocation points or RouteClimb records, with setClimbsData calling
 * getEntry and then getNewRouteClimb for each climb. Climbs, turns and POIs are encoded as
 * five-element JSON arrays of point index, type, distance, a value and a name. getSteps decodes
 * these arrays and filters them by type range. The file also holds altitude smoothing and
 * track-densifying helpers and path templates for group-ride FIT files.
 */
package com.lanbeza.active.utils;

import com.lanbeza.active.base.App;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.vm.base.RouteClimb;
import com.lanbeza.active.vm.base.RoutePoint;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.github.mikephil.charting.data.Entry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClimbProUtil {
    /**
     * Filters for getSteps: TURNS keeps types below 100 or from 200 to 249, POI keeps 100 to 189,
     * CLIMB keeps 190 and 191, and ALL keeps every type.
     */
    public static final int STEPS_TYPE_ALL = 0;
    public static final int STEPS_TYPE_TURNS = 1;
    public static final int STEPS_TYPE_POI = 2;
    public static final int STEPS_TYPE_CLIMB = 3;

    /**
     * Format templates that take a base folder and then a subfolder name in place of each %s.
     */
    public static String GR_FIT_BASE_ROOT_FOLDER = "%s" + File.separator + "groupRide";
    public static String GR_FIT_BASE_FILE_PATH = "%s" + File.separator + "groupRide" + File.separator + "%s";
    /**
     * Evaluated once at class initialization, so App.getInstance().getFilesDir() runs the first
     * time ClimbProUtil is touched.
     */
    public static String GR_FIT_BASE_FILE_PATH_WITH_NAME = App.getInstance().getFilesDir().toString() + File.separator + "%s" +  File.separator + "groupRide" + File.separator + "%s" + File.separator + "groupTrack.fit";

    @Inject
    Connect3rdPartyRepository connect3rdPartyRepository;

    public ClimbProUtil() {
    }

    // 9-point weighted smoothing of the altitudes; the first and last 4*a points are copied unchanged.
    public static float[] smoothAltAlgorithm(float sumDis, int datNum, float[] dat2) {
        int dNum = 9;
        // The weights sum to cns (231), so a flat altitude run keeps its value after smoothing.
        int[] cof = {-21, 14, 39, 54, 59, 54, 39, 14, -21};
        int cns = 231;
        int idx = 0;
        float[] y2;
        y2 = new float[datNum];
        // a is the spacing in samples between the nine taps. For example, 1000 samples over sumDis
        // 14000 gives a = 10, so taps fall at j-40, j-30 and so on up to j+40. If a rounds to 0,
        // all taps hit dat2[j] and each value is only rounded to a whole number.
        int a = Math.round(datNum * 140 / sumDis);
        int i, j, k, m;
        // Smoothing needs at least 8a samples, otherwise the data is copied as is. With a = 10 the
        // middle loop runs only from index 40 to datNum-41, so j+4a never passes the last index.
        if (datNum >= a * (dNum - 1)) {
            for (i = 0; i < (a * ((dNum - 1) / 2)); i++) y2[i] = dat2[i];
            for (j = (a * ((dNum - 1) / 2)); j < (datNum - (a * ((dNum - 1) / 2))); j++) {
                for (k = 0; k < dNum; k++) {
                    y2[j] = y2[j] + cof[k] * dat2[(j - (((dNum - 1) / 2) * a)) + k * a];
                }
                // y2 starts at zero from the new array and accumulates the weighted taps; dividing
                // by 231 and rounding makes smoothed middle values whole numbers, while the copied
                // edge values keep their fractions.
                y2[j] = Math.round(y2[j] / cns);
            }
            for (m = (datNum - (a * ((dNum - 1) / 2))); m < datNum; m++) y2[m] = dat2[m];
        } else {
            for (idx = 0; idx < datNum; idx++) y2[idx] = dat2[idx];
        }
        return y2;
    }

    /**
     * For each pair of consecutive points farther apart than M (distance from
     * DistanceUtil.distance), inserts floor(dist/M) evenly spaced points. For example, dist 250
     * with M 100 adds 2 points at one third and two thirds of the way. returnAllPt true returns
     * the original and inserted points in track order; false returns only the inserted points.
     * Inserted points have only lat and lon set, and an empty track returns null.
     */
    public static ArrayList<ClimbProLocation> addPtsBetweenTwoPts(ArrayList<ClimbProLocation> track, float M, boolean returnAllPt){
        if(track.size() > 0){
            float dist;
            ClimbProLocation p1, p2;
            ArrayList<ClimbProLocation> newTrack = new ArrayList<ClimbProLocation>();
            ArrayList<ClimbProLocation> allTrack = new ArrayList<ClimbProLocation>();
            for(int idx = 0; idx < track.size(); idx++){
                ClimbProLocation newPt;
                if(idx < track.size() -1){
                    p1 = track.get(idx);
                    p2 = track.get(idx+1);
                    dist = (float) DistanceUtil.distance(p1.lat,  p1.lon, p2.lat, p2.lon);

                    allTrack.add(track.get(idx));

                    if(dist > M){
                        int nIn = (int) Math.floor(dist / M);
                        // Step sizes are magnitudes; the sign checks below move each inserted
                        // point from p1 toward p2 on each axis.
                        float unitLat = Math.abs((p1.lat-p2.lat) / (nIn+1));
                        float unitLon = Math.abs((p1.lon-p2.lon) / (nIn+1));
                        float baseLat = p1.lat;
                        float baseLon = p1.lon;
                        for(int n = 0; n < nIn; n++){
                            if(p1.lat - p2.lat > 0)
                                baseLat = baseLat - unitLat;
                            else
                                baseLat = baseLat + unitLat;

                            if(p1.lon - p2.lon > 0)
                                baseLon = baseLon - unitLon;
                            else
                                baseLon = baseLon + unitLon;

                            newPt = new ClimbProLocation();
                            newPt.lat = baseLat;
                            newPt.lon = baseLon;
                            newTrack.add(newPt);
                            allTrack.add(newPt);
                        }
                    }
                }else{
                    allTrack.add(track.get(idx));
                }
            }
            return returnAllPt ? allTrack : newTrack;
        }else{
            return null;
        }
    }

    /**
     * Returns null when the track is empty or has no more than minPtSize points; otherwise the
     * result always starts with the first point.
     */
    public static ArrayList<ClimbProLocation> filterTrackPointsByTwoPointDist(ArrayList<ClimbProLocation> track, int minPtSize, float M){
        if(track.size() > 0 && track.size() > minPtSize){
            ClimbProLocation curPt, nextPt;
            float dist;
            ArrayList<ClimbProLocation> newTrack = new ArrayList<ClimbProLocation>();
            newTrack.add(track.get(0));
            for(int idx = 0; idx < track.size(); idx++){
                if(idx < track.size()-1){
                    curPt = track.get(idx);
                    nextPt = track.get(idx+1);
                    dist = 0;
                    if(dist > M){
                        newTrack.add(nextPt);
                    }
                }
            }

            return newTrack;
        }else{
            return null;
        }
    }

    /**
     * Copies each sample's distance and meter into a ClimbProLocation; a list with 0 or 1 samples
     * gives an empty list, not null.
     */
    public static ArrayList<ClimbProLocation> pointsToClimbIndex(ArrayList<Altitude> allaltitudeDataList) {
        ArrayList<ClimbProLocation> climbArrayList = new ArrayList<ClimbProLocation>();
        if (allaltitudeDataList.size() > 1) {
            for (int i = 0; i < allaltitudeDataList.size(); i++) {
                ClimbProLocation climbPro = new ClimbProLocation(
                        allaltitudeDataList.get(i).distance,
                        allaltitudeDataList.get(i).meter
                );

                climbArrayList.add(climbPro);
            }
        }

        return climbArrayList;
    }

    /**
     * Each inner list holds a climb's start and end sample index as doubles at positions 0 and 1,
     * and these are rounded to int. Output index 0 is a null placeholder, so climb i sits at index
     * i+1; getClimbJsonArray skips such nulls. An index outside the altitude list throws from
     * getEntry.
     */
    public static ArrayList<RouteClimb> setClimbsData(
            ArrayList<ArrayList<Double>> arrayClimbs,
            ArrayList<Altitude> allaltitudeDataList
    ) {
        ArrayList<RouteClimb> outClimbsArr = new ArrayList<>();
        outClimbsArr.add(null);
        for (int i = 0; i < arrayClimbs.size(); i++) {
            Entry entryStart = ClimbProUtil.getEntry(
                    (int) Math.round(arrayClimbs.get(i).get(0)),
                    allaltitudeDataList
            );
            Entry entryEnd = ClimbProUtil.getEntry(
                    (int) Math.round(arrayClimbs.get(i).get(1)),
                    allaltitudeDataList
            );

            RouteClimb item = ClimbProUtil.getNewRouteClimb(
                    entryStart, entryEnd, allaltitudeDataList
            );

            outClimbsArr.add(item);
        }

        return outClimbsArr;
    }

    /**
     * x is the sample index, and y is that sample's altitude in meters; getNewRouteClimb reads the
     * index back from x.
     */
    public static Entry getEntry(int i, ArrayList<Altitude> allaltitudeDataList) {
        Entry entry = new Entry();
        entry.setX(i);
        entry.setY(allaltitudeDataList.get(i).meter);
        return entry;
    }

    public static RouteClimb getNewRouteClimb(
            Entry entryStart,
            Entry entryEnd,
            ArrayList<Altitude> allaltitudeDataList
    ) {
        // Start and end distances come from the samples at the entries' x indices.
        double tempDistanceStart = DistanceUtil.distanceMeteor2Km(
                allaltitudeDataList.get((int) entryStart.getX()).distance
        );
        double tempDistanceEnd = DistanceUtil.distanceMeteor2Km(
                allaltitudeDataList.get((int) entryEnd.getX()).distance
        );

        Float kmOfStart = (float) tempDistanceStart;
        // avgGradient holds the climb length (end distance minus start distance), not a ratio: a
        // start of 2.0 and an end of 3.5 give 1.5. gain is end altitude minus start altitude, so a
        // climb from 100 to 160 gives 60, and gain can be negative.
        Float avgGradient = (float) (tempDistanceEnd - tempDistanceStart);
        Float gain = entryEnd.getY() - entryStart.getY();

        return new RouteClimb(
                Utils.convertKM(kmOfStart),
                Utils.getUnitByKM(),
                Utils.convertKM(avgGradient),
                Utils.getUnitByKM(),
                Utils.convertM(gain),
                Utils.getUnitByM(),
                entryStart,
                entryEnd
        );
    }

    /**
     * Sorts both lists in place by pointIndex, which changes the caller's lists, then emits one
     * [pointIndex, type, int distance, stepsValue3, name] array per point. With both lists
     * present, an empty one yields the other list alone; otherwise the two are merged in index
     * order. A null arrayPOI yields turns only, and a null arrayTurn yields an empty array.
     */
    public static JSONArray getMergedStepsJsonArray(ArrayList<RoutePoint> arrayPOI, ArrayList<RoutePoint> arrayTurn) {
        JSONArray jsonArray = new JSONArray();

        if(arrayPOI != null && arrayPOI.size() > 0) {
            // Collections.sort is stable, so points with equal pointIndex keep their input order.
            Collections.sort(arrayPOI, new Comparator<RoutePoint>() {
                @Override
                public int compare(RoutePoint o1, RoutePoint o2) {
                    if (o1.pointIndex > o2.pointIndex) {
                        return 1;
                    } else if (o1.pointIndex < o2.pointIndex) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }//end if

        if(arrayTurn != null && arrayTurn.size() > 0) {
            Collections.sort(arrayTurn, new Comparator<RoutePoint>() {
                @Override
                public int compare(RoutePoint o1, RoutePoint o2) {
                    if (o1.pointIndex > o2.pointIndex) {
                        return 1;
                    } else if (o1.pointIndex < o2.pointIndex) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            });
        }//end if

        if(arrayPOI != null && arrayTurn != null) {
            if(arrayPOI.size() == 0) {
                for (RoutePoint poi: arrayTurn) {
                    JSONArray jsonElement = new JSONArray();
                    jsonElement.put(poi.pointIndex);
                    jsonElement.put(poi.type);
                    // Distance is truncated to an int, so 123.9 is written as 123.
                    jsonElement.put((int) poi.distance);
                    jsonElement.put(poi.stepsValue3);
                    jsonElement.put(poi.name);

                    jsonArray.put(jsonElement);
                }//end for
                return jsonArray;
            } else if(arrayTurn.size() == 0) {
                for (RoutePoint poi: arrayPOI) {
                    JSONArray jsonElement = new JSONArray();
                    jsonElement.put(poi.pointIndex);
                    jsonElement.put(poi.type);
                    jsonElement.put((int) poi.distance);
                    jsonElement.put(poi.stepsValue3);
                    jsonElement.put(poi.name);

                    jsonArray.put(jsonElement);
                }//end for
                return jsonArray;
            } else {
                int poiArrayIdx = 0;
                int turnsArrayIdx = 0;
                int poiArraySize = arrayPOI.size();
                int turnsArraySize = arrayTurn.size();
                while (poiArrayIdx < poiArraySize || turnsArrayIdx < turnsArraySize) {
                    RoutePoint poi = null;
                    if(poiArrayIdx < poiArraySize) {
                        poi = arrayPOI.get(poiArrayIdx);
                    }

                    RoutePoint turn = null;
                    if(turnsArrayIdx < turnsArraySize) {
                        turn = arrayTurn.get(turnsArrayIdx);
                    }

                    // A turn is taken when the POIs are used up or it does not come after the
                    // current POI, so ties go to the turn first. For example, POIs at 5 and 9 with
                    // turns at 5 and 7 give turn 5, POI 5, turn 7, POI 9.
                    if (poi == null || (turn != null && turn.pointIndex <= poi.pointIndex)) {
                        JSONArray jsonElement = new JSONArray();
                        jsonElement.put(turn.pointIndex);
                        jsonElement.put(turn.type);
                        jsonElement.put((int) turn.distance);
                        jsonElement.put(turn.stepsValue3);
                        jsonElement.put(turn.name);

                        jsonArray.put(jsonElement);
                        turnsArrayIdx++;
                    } else {
                        JSONArray jsonElement = new JSONArray();
                        jsonElement.put(poi.pointIndex);
                        jsonElement.put(poi.type);
                        jsonElement.put((int) poi.distance);
                        jsonElement.put(poi.stepsValue3);
                        jsonElement.put(poi.name);

                        jsonArray.put(jsonElement);
                        poiArrayIdx++;
                    }
                }//end while

                return jsonArray;
            }//end if
        } else if(arrayTurn != null) {
            for (RoutePoint poi: arrayTurn) {
                JSONArray jsonElement = new JSONArray();
                jsonElement.put(poi.pointIndex);
                jsonElement.put(poi.type);
                jsonElement.put((int) poi.distance);
                jsonElement.put(poi.stepsValue3);
                jsonElement.put(poi.name);

                jsonArray.put(jsonElement);
            }//end for
            return jsonArray;
        }//end if
        return jsonArray;
    }

    /**
     * Appends all POI entries and then all climb entries without sorting; an element that fails to
     * read is skipped, and a null argument throws.
     */
    public static JSONArray getMergedStepsJsonArray(JSONArray jsonArrayPOI, JSONArray jsonArrayClimbs) {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < jsonArrayPOI.length(); i++) {
            try {
                jsonArray.put(jsonArrayPOI.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        for (int j = 0; j < jsonArrayClimbs.length(); j++) {
            try {
                jsonArray.put(jsonArrayClimbs.get(j));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArray;
    }

    /**
     * Reads the "steps" array, in which each element must hold at least five fields in the order
     * written above. An element whose fields fail to parse is skipped by the inner catch. An
     * element that is not an array throws from getJSONArray into the outer catch, which stops the
     * loop and returns the points collected so far. Each point is built with unit "m" and 0 for
     * the sixth argument.
     */
    public static ArrayList<RoutePoint> getSteps(JSONObject jsonObject, int stepsType) {
        ArrayList<RoutePoint> stepsArr = new ArrayList<>();

        if (jsonObject != null && jsonObject.has("steps")) {
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("steps");

                if (jsonArray != null && jsonArray.length() > 0) {
                    int arrayLength = jsonArray.length();
                    for (int i = 0; i < arrayLength; i++) {
                        int pointIndex = 0;
                        int type = 0;
                        String name = "";
                        double distance = 0.0;
                        int stepsValue3 = 0;

                        JSONArray jsonElement = jsonArray.getJSONArray(i);
                        try {
                            pointIndex = jsonElement.getInt(0);
                            type = jsonElement.getInt(1);
                            distance = jsonElement.getDouble(2);
                            stepsValue3 = jsonElement.getInt(3);
                            name = jsonElement.getString(4);

                            boolean isConditionFilterMet = false;
                            // Types 192 to 199 and 250 and above pass only with STEPS_TYPE_ALL.
                            // For example, type 205 passes TURNS, 150 passes POI and 191 passes
                            // CLIMB.
                            if (stepsType == ClimbProUtil.STEPS_TYPE_ALL) {
                                isConditionFilterMet = true;
                            } else if (stepsType == ClimbProUtil.STEPS_TYPE_TURNS
                                    && type < 100) {
                                isConditionFilterMet = true;
                            } else if (stepsType == ClimbProUtil.STEPS_TYPE_TURNS
                                    && type >= 200 && type < 250) {
                                isConditionFilterMet = true;
                            } else if (stepsType == ClimbProUtil.STEPS_TYPE_POI
                                    && type >= 100 && type < 190) {
                                isConditionFilterMet = true;
                            } else if (stepsType == ClimbProUtil.STEPS_TYPE_CLIMB
                                    && (type == 190 || type == 191)) {
                                isConditionFilterMet = true;
                            }

                            if (isConditionFilterMet) {
                                RoutePoint item = new RoutePoint(
                                        pointIndex,
                                        type,
                                        name,
                                        (float) distance,
                                        "m",
                                        (float) 0,
                                        stepsValue3
                                );
                                stepsArr.add(item);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return stepsArr;
    }

    /**
     * Writes two step entries for each non-null climb, so the null placeholder from setClimbsData
     * is skipped: type 190 at the start sample index and type 191 at the end index. Both use
     * distance 0, value 0 and an empty name, which getSteps with STEPS_TYPE_CLIMB reads back. A
     * null list gives an empty array.
     */
    public static JSONArray getClimbJsonArray(ArrayList<RouteClimb> wrkRouteClimbArr) {
        JSONArray jsonArray = new JSONArray();

        if (wrkRouteClimbArr != null) {
            for (RouteClimb routeClimb :
                    wrkRouteClimbArr) {
                if (routeClimb != null) {
                    JSONArray startClimb = new JSONArray();
                    startClimb.put((int) routeClimb.startEntry.getX());
                    startClimb.put(190);
                    startClimb.put(0);
                    startClimb.put(0);
                    startClimb.put("");
                    jsonArray.put(startClimb);

                    JSONArray endClimb = new JSONArray();
                    endClimb.put((int) routeClimb.endEntry.getX());
                    endClimb.put(191);
                    endClimb.put(0);
                    endClimb.put(0);
                    endClimb.put("");
                    jsonArray.put(endClimb);
                }
            }
        }

        return jsonArray;
    }
}
