package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.vm.base.BikeSetting;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The bike settings of a device whose menus are configured (uuid "2205"): without a bike, the
 * device's bikes (names from command 31 item 5); with one, that bike's settings.
 */
@HiltViewModel
public class SettingBikeSetting460ViewModel extends SyncBLEViewModel {
    /** The bike shown; null on the list of bikes. */
    public BikeSetting bikeSetting;
    public ArrayList<BikeSetting> bikeSettings = BikeSetting.loadMockData();

    @Inject
    DeviceRepository deviceRepository;

    @Inject
    public SettingBikeSetting460ViewModel() {
    }

    /** The chosen device while it is connected; null otherwise. Follows the device table. */
    public LiveData<DeviceManagerEntity> loadDeviceIsChoiceAndConnected() {
        return Transformations.map(deviceRepository.loadDeviceManagerListFromDb(), SettingBikeSetting460ViewModel::chosenAndConnected);
    }

    static DeviceManagerEntity chosenAndConnected(List<DeviceManagerEntity> devices) {
        if (devices != null) {
            for (DeviceManagerEntity device : devices) {
                if (device.isChoices() && device.isConnected()) {
                    return device;
                }
            }
        }
        return null;
    }

    /** Queues reading every bike's name and starts the sync. */
    public void loadBikeNames() {
        for (BikeSetting bike : bikeSettings) {
            addReq(getBaseCmdJsonArray(31, SYNC_CMD_TYPE_GET, new BikeCmdExtra(BIKE_CMD_NAME, bike.bikeNum)));
        }
        startSyncSettings();
    }
}
