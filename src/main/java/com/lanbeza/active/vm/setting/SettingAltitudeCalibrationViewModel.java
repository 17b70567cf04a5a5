/*
 * Sends a calibration altitude to the device through BleRepository and requests elevation data
 * through BrytonRouteRepository, but only when the network is reachable.
 */
package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.course.BrytonRouteRepository;
import com.lanbeza.active.repo.course.BrytonRouteRepositoryHandler;
import com.lanbeza.active.utils.NetworkUtil;

import java.nio.ByteBuffer;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

@HiltViewModel
public class SettingAltitudeCalibrationViewModel extends BaseViewModel {
    public int meter = 0;

    @Inject
    BleRepository bleRepository;
    @Inject
    BrytonRouteRepository brytonRouteRepository;


    @Inject
    public SettingAltitudeCalibrationViewModel() {}

    /**
     * ByteBuffer is big-endian by default, so altitude 100 becomes bytes 00 00 00 64 and -1
     * becomes FF FF FF FF; the fixed four-byte array is passed to postData with first argument 1.
     */
    public void sendAltitudeToDevice(int altitude){
        ByteBuffer b = ByteBuffer.allocate(4);
        b.putInt(altitude);
        byte [] array = b.array();
        bleRepository.postData(1, array);
    }

    /**
     * Checks connectivity first; with no network the handler gets onFail(3) at once, on the
     * calling thread, and the repository is never called.
     */
    public  void getElevations(JSONObject jsobj, JSONArray jsArray, BrytonRouteRepositoryHandler repositoryHandler){
        if (NetworkUtil.isNetworkConnect(App.getInstance())) {
            brytonRouteRepository.getElevations(jsobj, jsArray, repositoryHandler);
        } else {
            /* no Network */
            repositoryHandler.onFail(3);
        }
    }

}
