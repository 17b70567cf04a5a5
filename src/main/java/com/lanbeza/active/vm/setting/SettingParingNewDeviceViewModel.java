/*
 * Drives the screen for pairing a new BLE device. It covers scanning, choosing and connecting a
 * device, checking and overwriting the device uuid on the server, and saving the device locally.
 * startScan loads the already-paired devices from the database on a worker thread before scanning.
 * processScanResultMap then drops those addresses from the scan results, so startScan must run
 * first. Results arrive as LiveData owned by BleRepository and LoginRepository. This class passes
 * that LiveData through and keeps the user's picks in choiceDevice, selectDevUuid and devices.
 */
package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.ui.DeviceVo;
import com.lanbeza.active.utils.BleUtil;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.vm.base.Device;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class SettingParingNewDeviceViewModel extends BaseViewModel {
    final static String TAG = "SettingParingNewDeviceViewModel";
    /**
     * Field-injected, so these repositories are not available inside the constructor.
     */
    @Inject
    BleRepository bleRepository;

    @Inject
    DeviceRepository deviceRepository;

    @Inject
    LoginRepository loginRepository;

    /**
     * Maps MAC address to device name and is assigned only inside startScan's worker thread. It
     * stays null until that thread runs, so processScanResultMap depends on startScan having
     * completed that step.
     */
    private Map<String, String> pairedDevices;

    public MutableLiveData<Boolean> getDisconnectCurrentDeviceLiveData() {
        return disconnectCurrentDeviceLiveData;
    }

    /**
     * Receives true only from disconnectCurrentDevice, and only when it is called with updateData
     * set.
     */
    private MutableLiveData<Boolean> disconnectCurrentDeviceLiveData = new MutableLiveData<>();

    public MutableLiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return loginRepository.getLiveAccountErrorResponse();
    }

    public LiveData<AccountUserInfo> getUserInfoFromDb() {
        return loginRepository.loadUserInfoFromDb();
    }

    public MutableLiveData<Map<String, DeviceVo>> getPeripheralsMapLiveData() {
        return bleRepository.getPeripheralsMapLiveData();
    }

    public MutableLiveData<Device> getReadDeviceInfoResultLiveData() {
        return bleRepository.getReadDeviceInfoResultLiveData();
    }

    public MutableLiveData<JSONObject> getCheckUuidHasOwnerLiveData() {
        return loginRepository.getCheckUuidHasOwnerLiveData();
    }

    public MutableLiveData<Boolean> getOverwriteUuidSuccessLiveData() {
        return loginRepository.getOverwriteUuidSuccessLiveData();
    }

    public void registerScanReceiver() {
        bleRepository.registerScanReceiver();
    }

    public void unregisterScanReceiver() {
        bleRepository.unregisterScanReceiver();
    }

    public void registerGattReceiver() {
        Log.d(TAG, "registerGattReceiver: ");
        bleRepository.registerGattReceiver();
    }

    public void unregisterGattReceiver() {
        Log.d(TAG, "unregisterGattReceiver: ");
        bleRepository.unregisterGattReceiver();
    }

    /**
     * The database read runs on a new thread. Each call replaces pairedDevices with a fresh map,
     * so devices removed from the database stop being filtered. BleUtil receives the same list
     * before bleRepository.startScan is called, so scanning starts only after both are ready.
     */
    public void startScan() {
        Thread thread = new Thread(() -> {
            pairedDevices = new HashMap<>();
            List<DeviceManagerEntity> deviceManagers = deviceRepository.loadDeviceManagerList();
            for (DeviceManagerEntity deviceManager : deviceManagers) {
                Log.d(TAG, deviceManager.getDevName() + " " + deviceManager.getMacAddress() + " connect:" + deviceManager.isConnected());
                pairedDevices.put(deviceManager.getMacAddress(), deviceManager.getDevName());
            }

            BleUtil.getInstance().setDevicesInDb(deviceManagers);
            bleRepository.startScan();
        });
        thread.start();
    }

    public void stopScan() {
        bleRepository.stopScan();
    }

    /**
     * Only the address and name are carried into the entity. The connect request and its flag are
     * handed to BleRepository.
     */
    public void choiceDeviceToConnect(Device device) {
        DeviceManagerEntity entity = new DeviceManagerEntity(device.macAddress, device.deviceName);
        bleRepository.checkHasDeviceConnect(entity, true);
    }

    /**
     * Acts on choiceDevice, whose macAddress must be non-null here. Devices that FeatureUtil
     * reports as supporting BLE binding are unbonded, and all others are only disconnected. An
     * empty address does nothing.
     */
    public void cancelChoiceAndUnBondDevice() {
        if (!choiceDevice.macAddress.isEmpty()) {
            if (FeatureUtil.isSptBleBinding(choiceDevice)) {
                bleRepository.unBondDevice(choiceDevice.macAddress);
            } else {
                bleRepository.disConnectDevice(choiceDevice.macAddress);
            }
        }
    }

    @Inject
    public SettingParingNewDeviceViewModel() {
    }

    public Device choiceDevice = new Device();
    public Device deviceInfo = new Device();

    /**
     * Rebuilds devices from scratch on each call. For example, if the results hold addresses A and
     * B and A is in pairedDevices, devices ends up holding only B, with its name and address
     * copied across.
     */
    public void processScanResultMap(Map<String, DeviceVo> searchResultMap) {
        devices = new ArrayList<>();
        for (Map.Entry<String, DeviceVo> entry : searchResultMap.entrySet()) {
            DeviceVo device = entry.getValue();
            if (pairedDevices.containsKey(device.getAddress())) continue;

            Device espDevice = new Device();
            espDevice.deviceName = device.getName();
            espDevice.macAddress = device.getAddress();
            devices.add(espDevice);
        }
    }

    public String selectDevUuid = "";

    public ArrayList<Device> devices = new ArrayList<>();

    /**
     * Remembers the uuid so that a later overwriteUuidToServer sends the same value. The answer
     * arrives through getCheckUuidHasOwnerLiveData.
     */
    public void checkUuidFromServer(Device device) {
        Log.d(TAG, "[Dana] checkUuidFromServer: ");
        selectDevUuid = device.uuid;
        loginRepository.checkUuid(selectDevUuid);
    }

    public void overwriteUuidToServer() {
        Log.d(TAG, "[Dana] overwriteUuidToServer: ");
        loginRepository.overwriteUuid(selectDevUuid);
    }

    /**
     * On a worker thread, disconnects every device the database marks as connected. postValue is
     * used because the code runs off the main thread. When updateData is false, observers get no
     * signal.
     */
    public void disconnectCurrentDevice(boolean updateData) {
        Log.d(TAG, "[Dana]呼叫 disconnectCurrentDevice: ");
        Thread disconnectThread = new Thread(() -> {
            List<DeviceManagerEntity> deviceManagers = deviceRepository.loadDeviceManagerList();
            for (DeviceManagerEntity deviceManager : deviceManagers) {
                if (deviceManager.isConnected()) {
                    bleRepository.disConnectDevice(deviceManager.getMacAddress());
                }
            }
            if (updateData)
                disconnectCurrentDeviceLiveData.postValue(true);
        });
        disconnectThread.start();
    }

    /**
     * The device is saved as the default device, with the next flag set to true and with both the
     * LIVE_TRACKING and GROUP_RIDE features passed in.
     */
    public void insertNewDeviceToDb(Device viewDevice) {
        boolean isDefaultDevice = true;
        DeviceManagerEntity deviceManagerEntity = new DeviceManagerEntity(viewDevice.macAddress,
                viewDevice.deviceName,
                viewDevice.uuid,
                viewDevice.firmware,
                viewDevice.capability,
                isDefaultDevice,
                true,
                DeviceSupportFeature.LIVE_TRACKING,
                DeviceSupportFeature.GROUP_RIDE);
        deviceRepository.insert(deviceManagerEntity);
    }

    public void processDeviceInfo(String macAddress, JSONObject resultJsonObj) {
        bleRepository.processDeviceInfo(macAddress, resultJsonObj);
    }

    /**
     * Sends a one-element command array whose first element is "set.new.app". Putting a string at
     * index 0 of an empty JSONArray does not throw in practice, so the catch only logs.
     */
    public void newApp() {
        JSONArray values = new JSONArray();
        try {
            values.put(0, "set.new.app");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bleRepository.passSettingCommand(values);
    }

    public void getFileList() {
        bleRepository.getFileList();
    }

    /**
     * Packs the integer 56 into four bytes in ByteBuffer's default big-endian order (00 00 00 38)
     * and posts it with the type value 1.
     */
    public void postData() {
        byte[] cmdData = ByteBuffer.allocate(4).putInt(56).array();
        bleRepository.postData(1, cmdData);
    }

    public void runConnectTask() {
        bleRepository.runConnectTask();
    }

    /**
     * Stores the uuid on a background thread. A null device, null uuid or empty uuid writes
     * nothing.
     */
    public void insertNewDeviceUuidToDb(Device viewDevice) {
        Thread threadSave = new Thread(() -> {
            if (viewDevice != null && viewDevice.uuid != null && !viewDevice.uuid.isEmpty()) {
                loginRepository.insertDeviceUuidToUserInfoDb(viewDevice.uuid);
            }
        });
        threadSave.start();
    }
}
