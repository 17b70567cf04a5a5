/*
 * Holds the state for a turn-by-turn navigation screen and pushes a planned trip to a device over
 * BLE. Routing is requested through PlaceRepository and delivered asynchronously through its
 * LiveData. The trip in turnByTurnResultObj is encoded by PlanTripRepository into a FIT file named
 * after planTripName, read back as bytes and posted through BleRepository. The name, and
 * optionally the end point, go separately as a setting command. planTripName is the key that ties
 * the encode, load and decode steps together.
 */
package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.course.PlaceRepository;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.utils.FileUtil;
import com.lanbeza.active.utils.PlantripJniUtil;
import com.lanbeza.active.utils.RouteModeConstantsUtil;
import com.lanbeza.active.vm.base.SearchResult;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.mapbox.geojson.Point;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class CourseNavigationInfoViewModel extends BaseViewModel {
    @Inject
    PlaceRepository placeRepository;

    @Inject
    PlanTripRepository planTripRepository;

    @Inject
    BleRepository bleRepository;
    public SearchResult searchResult;
    public String planTripName = "sampleTrip";
    public String routeMode = RouteModeConstantsUtil.ROUTE_MODE_RACING_BIKE;
    public double totalDistance = 0;
    public JSONObject turnByTurnResultObj = new JSONObject();
    public ArrayList<Altitude> altitudeList = new ArrayList<>();

    public Point navEndPoint;

    /**
     * Hilt assigns the repository fields only after this constructor returns, so none of them may
     * be used here.
     */
    @Inject
    public CourseNavigationInfoViewModel() {
        //TODO Test data
        altitudeList = new ArrayList<>();
        for (int i=0; i<100; i++) {
            float value = (float)(Math.random()*30);
            Altitude altitude = new Altitude(10+value);
            altitudeList.add(altitude);
        }

        navEndPoint = null;
    }

    public MutableLiveData<JSONObject> getTurnByTurnResultLiveData() {
        return placeRepository.getTurnByTurnResultLiveData();
    }

    /**
     * Returns nothing; the result arrives later on getTurnByTurnResultLiveData. Nothing in this
     * class copies it into turnByTurnResultObj, so the caller has to set that field before
     * sending, or the empty initial object is encoded.
     */
    public void getTurnByTurn(double startLat, double startLng, double endLat, double endLng) {
        placeRepository.getTurnByTurn(0, startLat, startLng, endLat, endLng, routeMode);
    }

    /**
     * Encoding and loading both key off planTripName, so changing the name between the two calls
     * would load a different file. An empty byte array sends nothing.
     */
    public void sendPlanTripToDevice() {
        if(turnByTurnResultObj != null) {
            planTripRepository.encodePlanTripToFit(turnByTurnResultObj, planTripName + ".fit");
            byte[] fitByteArray = planTripRepository.loadPlanTripFit2ByteArray(planTripName);
            if(fitByteArray.length > 0) {
                bleRepository.postData(11, fitByteArray);
            }
        }
    }

    public void sendPlanTripNameToDevice() {
        JSONArray planTripCommandPacketArray = new JSONArray();
        planTripCommandPacketArray.put("set.plantrip.name");
        planTripCommandPacketArray.put(planTripName);
        // The end point is sent as [longitude, latitude]. JSONArray.put(double) throws
        // JSONException for NaN or infinite values; in that case the point is dropped and the
        // command carries the name alone.
        if(navEndPoint != null) {
            JSONArray navPointArray = new JSONArray();
            try {
                navPointArray.put(navEndPoint.longitude());
                navPointArray.put(navEndPoint.latitude());
                planTripCommandPacketArray.put(navPointArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        bleRepository.passSettingCommand(planTripCommandPacketArray);
    }

    /**
     * Re-encodes the FIT file before decoding, so the decode reads data that matches the current
     * turnByTurnResultObj. Returns an empty object when that field is null.
     */
    public JSONObject decodePlantripFitForJunction() {
        if(turnByTurnResultObj != null) {
            planTripRepository.encodePlanTripToFit(turnByTurnResultObj, planTripName + ".fit");
            return planTripRepository.decodePlantripFitForJunction(null, planTripName);
        } else {
            return new JSONObject();
        }
    }

    public void sendPlanTripWithJunctionToDevice() {
        // The format string receives the app files directory first and planTripName second, in
        // that order.
        String path = String.format(PlantripJniUtil.basePlanTripDataFilePath, App.getInstance().getFilesDir(), planTripName);
        byte[] byteArray = FileUtil.loadFile2ByteArray(path);
        if(byteArray.length > 0) {
            bleRepository.postData(23, byteArray);
        }
    }
}
