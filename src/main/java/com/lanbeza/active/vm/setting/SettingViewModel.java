package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.App;
import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.utils.BleUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.Device;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The settings menu: the paired devices and which one is chosen, the ride sync state shown in the
 * header (upload progress, battery) and the feature flags the menu rows depend on.
 */
@HiltViewModel
public class SettingViewModel extends SyncBLEViewModel {

    @Inject
    DeviceRepository deviceRepository;

    public ArrayList<Device> devices = new ArrayList<>();
    /** The chosen device while it is connected; set from the device list. */
    public Device nowConnectedDevice;
    public int isSptFwUpdateByUsb = 0;
    public boolean isSptFwUpdate = false;
    public int uploadIndex = 0;
    public int uploadCount = 0;
    public int progress = 0;
    /** Battery cells last shown; -1 before the first battery reply. */
    public int batteryGridNum = -1;
    /** Set when the device manager added a device. */
    public boolean isAddNewDevice = false;

    @Inject
    public SettingViewModel() {
    }

    public LiveData<List<DeviceManagerEntity>> getDeviceListLiveData() {
        return deviceRepository.loadDeviceManagerListFromDb();
    }

    public MutableLiveData<Device> getReadDeviceInfoResultLiveData() {
        return bleRepository.getReadDeviceInfoResultLiveData();
    }

    /**
     * Makes the device the chosen one, disconnects every other connected device and connects it
     * unless it is connected already. Runs on a worker thread (database reads).
     */
    public void chooseDeviceAndDisConnectOther(Device device) {
        if (device == null || device.macAddress == null || device.macAddress.isEmpty()) {
            return;
        }
        new Thread(() -> {
            DeviceManagerEntity chosen = null;
            for (DeviceManagerEntity entity : deviceRepository.loadDeviceManagerList()) {
                if (entity.getMacAddress().equals(device.macAddress)) {
                    chosen = entity;
                } else if (entity.isConnected() || BleUtil.getInstance().isDeviceAlreadyConnected(entity.getMacAddress())) {
                    bleRepository.disConnectDevice(entity.getMacAddress());
                }
            }
            if (chosen == null) {
                return;
            }
            deviceRepository.chooseDevice(device.macAddress);
            if (!BleUtil.getInstance().isDeviceAlreadyConnected(device.macAddress)) {
                bleRepository.checkHasDeviceConnect(chosen);
            }
        }).start();
    }

    /**
     * The device answered its information (after connecting): its stored row takes the uuid,
     * firmware and capability read and is marked connected. A device not paired is ignored.
     */
    public void chooseDeviceAndUpdateState(Device info) {
        if (info == null || info.macAddress == null) {
            return;
        }
        new Thread(() -> {
            for (DeviceManagerEntity entity : deviceRepository.loadDeviceManagerList()) {
                if (entity.getMacAddress().equals(info.macAddress)) {
                    DeviceManagerEntity updated = new DeviceManagerEntity(entity.getMacAddress(),
                            isEmpty(info.deviceName) ? entity.getDevName() : info.deviceName,
                            isEmpty(info.uuid) ? entity.getDevUuid() : info.uuid,
                            isEmpty(info.firmware) ? entity.getDevVersion() : info.firmware,
                            isEmpty(info.capability) ? entity.getCapability() : info.capability,
                            entity.isChoices(), true, entity.isLiveTracking(), entity.isGroupRide());
                    deviceRepository.update(updated);
                    return;
                }
            }
        }).start();
    }

    /**
     * Stores the device's connection state as the view shows it.
     */
    public void updateDeviceState(Device device) {
        if (device == null || device.macAddress == null) {
            return;
        }
        new Thread(() -> deviceRepository.updateConnectState(device.macAddress, device.isConnected)).start();
    }

    /**
     * With activity auto sync on and the device connected, asks for the file list, which starts a
     * sync of the rides not yet taken; while a sync runs, only its progress is asked for.
     */
    public void checkAutoSyncOpen() {
        if (!Boolean.TRUE.equals(ProfileUtil.getInstance().get("setting_auto_sync_activity")) || !BleService.mbDevExist) {
            return;
        }
        if (App.getInstance().nowSyncingFitUploadState) {
            getRxProgress();
        } else {
            getFileList();
        }
    }

    public void getFileList() {
        bleRepository.getFileList();
    }

    public void getRxProgress() {
        bleRepository.getRxProgress();
    }

    public void cancelRxProgress() {
        bleRepository.cancelRxProgress();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
