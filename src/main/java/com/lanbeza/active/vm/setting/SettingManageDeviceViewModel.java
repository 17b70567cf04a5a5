/*
 * Backs the device-management settings screen: it exposes the stored device list and the
 * UUID-deletion result as LiveData, and removes a chosen device by deleting its UUID, unbonding or
 * disconnecting it by MAC address through the BLE repository, then deleting its stored record. Two
 * tasks run on threads of their own: checking the connection of the device marked as chosen, and
 * removing a device UUID from the user info store. The three repository fields are set after
 * construction by SettingManageDeviceViewModel_Factory or the matching MembersInjector, so no
 * method may run before injection.
 */
package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.vm.base.Device;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class SettingManageDeviceViewModel extends BaseViewModel {

    @Inject
    BleRepository bleRepository;

    @Inject
    DeviceRepository deviceRepository;
    @Inject
    LoginRepository loginRepository;

    public ArrayList<com.lanbeza.active.vm.base.Device> devices = new ArrayList<>();

    @Inject
    public SettingManageDeviceViewModel() {

    }

    public LiveData<List<DeviceManagerEntity>> getDeviceListLiveData() {
        return deviceRepository.loadDeviceManagerListFromDb();
    }

    public MutableLiveData<Boolean> getDeleteUuidSuccessLiveData() {
        return loginRepository.getDeleteUuidSuccessLiveData();
    }

    /**
     * Runs on the calling thread and does nothing for null. The UUID is deleted first, then
     * FeatureUtil.isSptBleBinding picks between unbonding and a plain disconnect, and the record
     * keyed by the MAC address is deleted last.
     */
    public void unBondAndDisConnectDevice(Device choiceDevice) {
        if (choiceDevice != null) {
            loginRepository.deleteUuid(choiceDevice.uuid);
            if (FeatureUtil.isSptBleBinding(choiceDevice)) {
                bleRepository.unBondDevice(choiceDevice.macAddress);
            } else {
                bleRepository.disConnectDevice(choiceDevice.macAddress);
            }
            deviceRepository.delete(choiceDevice.macAddress);
        }
    }

    @Override
    public void checkHasDeviceConnect() {
        // The chosen-device lookup runs on a new thread, not the caller's; when no device is
        // marked chosen the lookup yields null and no check is made.
        new Thread(() -> {
            DeviceManagerEntity deviceIsChoice = deviceRepository.loadDeviceIsChoice();
            if (deviceIsChoice != null) {
                bleRepository.checkHasDeviceConnect(deviceIsChoice);
            }
        }).start();
    }

    public void deleteNewDeviceUuidToDb(Device viewDevice) {
        new Thread(() -> {
            // Null device, null UUID and empty UUID are all skipped, so a device whose uuid is ""
            // never reaches the repository.
            if (viewDevice != null && viewDevice.uuid != null && !viewDevice.uuid.isEmpty()) {
                loginRepository.deleteDeviceUuidToUserInfoDb(viewDevice.uuid);
            }
        }).start();

    }
}
