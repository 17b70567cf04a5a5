/*
 * Declares the device link a view model works through. Four MutableLiveData getters carry scan
 * results, the read device information, disconnection and failed connection; the other methods
 * start scanning, connecting, file transfer, notifications and settings, and return nothing but a
 * flag. The broadcast receivers come in register and unregister pairs. BleModule binds this
 * interface to BleRepoImpl for the ViewModel component.
 */
package com.lanbeza.active.repo;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.fwupdate.FwPackageInfo;
import com.lanbeza.active.ui.DeviceVo;
import com.lanbeza.active.vm.base.Device;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The device link as the view models see it: scan results and device information as LiveData,
 * every operation handed to BleService (BleRepoImpl).
 */
public interface BleRepository {
    MutableLiveData<Map<String, DeviceVo>> getPeripheralsMapLiveData();

    MutableLiveData<Device> getReadDeviceInfoResultLiveData();

    MutableLiveData<Boolean> getPeripheralDisconnectedLiveData();

    MutableLiveData<Boolean> getConnectionFailedLiveData();

    void startScan();

    void stopScan();

    void registerScanReceiver();

    void unregisterScanReceiver();

    void registerBondStateReceiver();

    void unregisterBondStateReceiver();

    void registerBluetoothStateReceiver();

    void unregisterBluetoothStateReceiver();

    void registerGattReceiver();

    void unregisterGattReceiver();

    void disConnectDevice(String address);

    void checkHasDeviceConnect(DeviceManagerEntity deviceManager);

    void checkHasDeviceConnect(DeviceManagerEntity deviceManager, boolean isScanConnectMode);

    void unBondDevice(String address);

    void readDeviceInfo();

    void getFileList();

    void getFile(int fileId, byte fileType);

    void getFileRange(int fileId, byte fileType, int offset, int chunkSize);

    void requestData(int requestType);

    /**
     * contentType tells the device what the bytes are. The upload broadcast BleBroadcastReceiver
     * turns into onDataPost carries such a content type.
     */
    void postData(int contentType, byte[] postDataByteArray);

    /**
     * fwPackageInfo is one part of a package as FirmwareUtil.loadPackageInfo lists them. Its
     * contentType is one of the SEND_FILE_TYPE_FW_* types.
     */
    void postFwUpdateData(int contentType, FwPackageInfo fwPackageInfo);

    void cancelRxProgress();

    void getRxProgress();

    void notifyIncomingText();

    void notifyIncomingEmail();

    void notifyIncomingCall(String name, String number);

    void notifyIncomingCallCancel();

    void notifyApplication(String appName, String from, String subject);

    void notifyAppCombine(String appName, String title, String content);

    /**
     * The setting-command return that BleBroadcastReceiver parses has "cmd" and either "ack" (10
     * on success) for a set or the values of a get.
     */
    void passSettingCommand(JSONArray paramArray);

    void processDeviceInfo(String devMac, JSONObject resultJsonObj);

    boolean isDeviceSptGroupRide();

    void openAutoAltitude();

    void getFitFileFromDeviceBySptFtp(int fileId, byte fileType);

    void cancelSendFileToDevice();

    void runConnectTask();
}
