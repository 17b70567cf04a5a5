/*
 * Drives a bike data page settings screen. getPageData sends a "get.grid.page" setting command
 * through bleRepository. The registered broadcast receiver then takes a reply with command 21 and
 * posts its "list" array to dataPagesLiveData for observers. The caller sets gridSettingMode, and
 * bikeNo for mode 3, before requesting data, and pairs registerBLEReceiver with
 * unregisterBLEReceiver on the same Context.
 */
package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.BleBroadcastReceiver;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.vm.base.SettingGridData;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class SettingBikeDataPageViewModel extends BaseViewModel {

    @Inject
    BleRepository bleRepository;
    /**
     * This is a boxed Integer, so the switch in getPageData throws NullPointerException if it was
     * never set.
     */
    public Integer gridSettingMode;
    public Integer bikeNo;
    private MutableLiveData<JSONArray> dataPagesLiveData = new MutableLiveData<>();

    @Inject
    public SettingBikeDataPageViewModel() {
    }

    public MutableLiveData<JSONArray> getDataPagesLiveData() {
        return dataPagesLiveData;
    }

    public void registerBLEReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN");

        // Only broadcasts with this action reach onCommandResponse. Without this registration,
        // nothing is ever posted to dataPagesLiveData.
        context.registerReceiver(mGattUpdateReceiver, intentFilter);
    }

    public void unregisterBLEReceiver(Context context) {
        // Android throws IllegalArgumentException if this receiver is not currently registered
        // with the context.
        context.unregisterReceiver(mGattUpdateReceiver);
    }

    public void updatePageDataSwitch(SettingGridData current, Integer which) {
        current.setDevicePageSwitch(bleRepository, which);
    }

    private final BleBroadcastReceiver mGattUpdateReceiver = new BleBroadcastReceiver() {
        @Override
        public void onCommandResponse(int command, JSONObject data) {
            switch (command) {
                // device data page list
                case 21:

                    JSONArray jsonArray = null;
                    try {
                        jsonArray = data.getJSONArray("list");
                        // postValue may be called from any thread, and if several replies arrive
                        // before delivery, observers see only the latest. A reply without a "list"
                        // array is caught below and leaves the previous value in place.
                        dataPagesLiveData.postValue(jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    public void getPageData() {
        // Mode 2 sends the command alone, and mode 3 appends bikeNo; for example, mode 3 with
        // bikeNo 1 sends ["get.grid.page",1]. Any other mode sends nothing.
        switch (gridSettingMode) {
            case 2:
                JSONArray params2 = new JSONArray();
                params2.put("get.grid.page");
                bleRepository.passSettingCommand(params2);
                Log.d("SettingBike", "進行 testGridPage 測試() + " + gridSettingMode);
                break;

            case 3:
                // mode 3 asks for the grid page of a specific bike
                JSONArray params3 = new JSONArray();
                params3.put("get.grid.page");
                params3.put(bikeNo);
                bleRepository.passSettingCommand(params3);
                Log.d("SettingBike", "進行 testGridPage 測試() + " + gridSettingMode);
        }
    }
}
