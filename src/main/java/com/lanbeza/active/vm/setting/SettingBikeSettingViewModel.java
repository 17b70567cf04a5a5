/*
 * Holds bike-setting state for a settings view and turns each request into a JSON array that it
 * passes to BleRepository.passSettingCommand, with the command name first and its arguments after
 * it. The read methods only send a request; none of them returns or stores a reply, so results
 * have to come back through whatever BleRepository does with the command. Per-bike reads and
 * setBikeActive take their bike number from openBikeNum, while the wheel and weight setters take
 * it from the BikeSetting they receive.
 */
package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;
import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.BikeSetting;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;

@HiltViewModel
public class SettingBikeSettingViewModel extends SyncBLEViewModel {

    /**
     * Bike number that setBikeActive and the wheel, weight and odo reads put into their commands;
     * set it before calling any of them.
     */
    public int openBikeNum;
    public int wheel;
    public int weight;
    public int odoMetric = 0 ;
    public int odoImperial = 0 ;
    public ArrayList<BikeSetting> bikeSettings;


    /**
     * Assigned by field injection after the constructor returns, so it is null inside the
     * constructor and no command method may run from there.
     */
    @Inject
    BleRepository bleRepository;

    @Inject
    public SettingBikeSettingViewModel() {
        // The list is filled from BikeSetting.loadMockData when the object is built, before any
        // injected field is available.
        this.bikeSettings = BikeSetting.loadMockData();
    }

    public void setBikeActive()
    {
        // The unit id is read from the profile on every call, so a change to app_unit_id applies
        // to the next command sent. Example: with openBikeNum 2 and a unit id of 1, the array sent
        // is ["set.bike.active", 2, 1].
        int unitId = (int) ProfileUtil.getInstance().get("app_unit_id");
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.bike.active");
        jsonArray.put(openBikeNum);
        jsonArray.put(unitId);
        bleRepository.passSettingCommand(jsonArray);
    }

    /**
     * No bike number is added, so this request names no bike, unlike the wheel and weight reads.
     */
    public void getBikeActiveFromDevice(){
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.bike.active");
        bleRepository.passSettingCommand(jsonArray);
    }

    public void getBikeWheelFromDevice(){
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.bike.wheel");
        jsonArray.put(openBikeNum);
        bleRepository.passSettingCommand(jsonArray);
    }

    /**
     * The bike number comes from the argument, not from openBikeNum. Example: bikeNum 3 with wheel
     * 2096 sends ["set.bike.wheel", 3, 2096].
     */
    public void setBikeWheel(BikeSetting bikeSetting){
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.bike.wheel");
        jsonArray.put(bikeSetting.bikeNum);
        jsonArray.put(bikeSetting.wheel);
        bleRepository.passSettingCommand(jsonArray);
    }

    public void getBikeWeightFromDevice(){
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.bike.weight");
        jsonArray.put(openBikeNum);
        bleRepository.passSettingCommand(jsonArray);
    }

    public void setBikeWeight(BikeSetting bikeSetting){
        // The unit id goes last, after the weight. Example: bikeNum 3, weight 70 and a unit id of
        // 0 send ["set.bike.weight", 3, 70, 0].
        int unitId = (int) ProfileUtil.getInstance().get("app_unit_id");
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.bike.weight");
        jsonArray.put(bikeSetting.bikeNum);
        jsonArray.put(bikeSetting.weight);
        jsonArray.put(unitId);
        bleRepository.passSettingCommand(jsonArray);
    }

    //get.bike.spdSource
    public void getBikeSpeedFromDevice(){
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.bike.spdSource");
        bleRepository.passSettingCommand(jsonArray);
    }

    /**
     * Uses openBikeNum, while getBikeTripFromDevice below sends its command name with no bike
     * number.
     */
    public void getBikeOdoFromDevice(){
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.bike.odo");
        jsonArray.put(openBikeNum);
        bleRepository.passSettingCommand(jsonArray);
    }

    public void getBikeTripFromDevice(){
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.bike.trip");
        bleRepository.passSettingCommand(jsonArray);
    }

    /**
     * Sends only the command name; the reply is not handled in this class.
     */
    public void getBikeSensorFromDevice(){
        final JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.sensor.list");
        bleRepository.passSettingCommand(jsonArray);

    }
}
