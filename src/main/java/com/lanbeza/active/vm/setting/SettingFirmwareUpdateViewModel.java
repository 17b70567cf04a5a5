package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.util.Log;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.fwupdate.FirmwareUtil;
import com.lanbeza.active.fwupdate.FwPackageInfo;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.utils.AppContextUtil;
import com.lanbeza.active.vm.base.Device;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Firmware update over Bluetooth: the downloaded parts of the device's package are posted one by
 * one (content types 3 to 8), then the package is announced with set.updatepackage_info
 * (setting command 53) and, once the device acks it, the update is started with
 * set.device.update (command 36). The screen drives the steps from the service's broadcasts.
 */
@HiltViewModel
public class SettingFirmwareUpdateViewModel extends BaseViewModel {
    static final String TAG = "SettingFirmwareUpdateVM";

    @Inject
    BleRepository bleRepository;

    public Device device;
    public int isSptFwUpdateByUsb = 0;
    public boolean isSptFwUpdate = false;
    /** Percent of the part being sent. */
    public int progress = 0;
    /** Parts in the package, and the 1-based number of the part being sent. */
    public int uploadCount = 0;
    public int uploadIndex = 0;
    public List<FwPackageInfo> fwPackageInfoList = new ArrayList<>();
    /** The next part to send. */
    public int nowSendToDeviceIndex = 0;

    @Inject
    public SettingFirmwareUpdateViewModel() {
    }

    public void resetUpdateProgress() {
        progress = 0;
        uploadCount = 0;
        uploadIndex = 0;
        nowSendToDeviceIndex = 0;
    }

    /**
     * Lists the parts downloaded for the device (FirmwareUtil.loadPackageInfo).
     */
    public void prepareFwUpdateFileInfo() {
        String uuid = device == null ? null : device.uuid;
        fwPackageInfoList = FirmwareUtil.loadPackageInfo(AppContextUtil.get(), uuid);
        uploadCount = fwPackageInfoList.size();
        Log.d(TAG, "prepareFwUpdateFileInfo: " + uploadCount + " parts for " + uuid);
    }

    /**
     * Posts one part; App.nowFwUpdateFile must already point at its file (BleService reads it).
     */
    public void sendFileToDevice(int contentType, FwPackageInfo fwPackageInfo) {
        uploadIndex = nowSendToDeviceIndex + 1;
        progress = 0;
        bleRepository.postFwUpdateData(contentType, fwPackageInfo);
    }

    /**
     * Tells the device the package: every part's ini name and size, in one packet (1 of 1). With
     * no parts there is nothing to announce.
     */
    public void setUpdatePackageInfo() {
        if (fwPackageInfoList == null || fwPackageInfoList.isEmpty()) {
            Log.d(TAG, "setUpdatePackageInfo: no parts");
            return;
        }
        JSONArray parts = new JSONArray();
        try {
            for (FwPackageInfo info : fwPackageInfoList) {
                JSONObject part = new JSONObject();
                part.put("iniName", info.getIniName());
                part.put("size", info.getSize());
                parts.put(part);
            }
        } catch (JSONException e) {
            Log.e(TAG, "setUpdatePackageInfo: ", e);
            return;
        }
        JSONArray command = new JSONArray();
        command.put("set.updatepackage_info");
        command.put(parts);
        command.put(1);
        command.put(1);
        bleRepository.passSettingCommand(command);
    }

    /**
     * The device took the package: it is told to reboot and install it.
     */
    public void setDeviceUpdate() {
        JSONArray command = new JSONArray();
        command.put("set.device.update");
        command.put(0);
        bleRepository.passSettingCommand(command);
    }

    /**
     * Stops sending: parts still queued in the service are dropped.
     */
    public void cancelFwUpdateAction() {
        bleRepository.cancelSendFileToDevice();
        fwPackageInfoList = new ArrayList<>();
        resetUpdateProgress();
    }
}
