package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.vm.base.BikeSetting;

import org.json.JSONArray;

import javax.inject.Inject;

/**
 * The sensors of one bike: each sensor kind's state on the bike is asked for with
 * get.sensor.status [bike, kind]; the answer (command 44) comes as a broadcast to the screen.
 */
@HiltViewModel
public class SettingBikePeripheralsViewModel extends BaseViewModel {
    public BikeSetting bikeSetting;

    @Inject
    BleRepository bleRepository;

    @Inject
    public SettingBikePeripheralsViewModel() {
    }

    /** Asks the device for the sensor of kind idx (the screen's kind order) on this bike. */
    public void getSensorStatusFromDevice(int idx) {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("get.sensor.status");
        jsonArray.put(bikeSetting == null ? 0 : bikeSetting.bikeNum);
        jsonArray.put(idx);
        bleRepository.passSettingCommand(jsonArray);
    }
}
