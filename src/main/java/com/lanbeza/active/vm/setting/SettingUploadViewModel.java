/*
 * Asks BleRepository for the device's file list and starts or stops its progress stream. Whether a
 * new file-list request is sent depends on DeviceInfo.ftp, the auto-sync setting and whether a
 * sync is already running.
 */
package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.util.Log;

import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.bleplugin.DeviceInfo;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.Device;

import javax.inject.Inject;

@HiltViewModel
public class SettingUploadViewModel extends BaseViewModel {

    /**
     * This is the field that every method here calls through.
     * SettingUploadViewModel_MembersInjector sets it separately from the repository it injects
     * into the base class.
     */
    @Inject
    BleRepository bleRepository;

    @Inject
    public SettingUploadViewModel() {
    }


    public int uploadCount = 0;

    public int uploadIndex = 0;

    public int progress = 0;


    public Device device;

    /**
     * The file-list request is skipped only when DeviceInfo.ftp is true, auto sync is on and App
     * reports a sync already running; that path still calls getRxProgress() to follow progress.
     * Because the cast unboxes the setting, a missing value throws NullPointerException.
     */
    public void getFileList() {
        if (DeviceInfo.ftp) {
            Log.d("TAG", "手動活動紀錄上傳 getFileList: 支援續傳機種 - getFileRange");
            if ((boolean) ProfileUtil.getInstance().get("setting_auto_sync_activity")) {
                if (!App.getInstance().nowSyncingFitUploadState) {
                    bleRepository.getFileList();
                }
                getRxProgress();
            } else {
                bleRepository.getFileList();
            }
        } else {
            Log.d("TAG", "手動活動紀錄上傳 getFileList: 不支援續傳機種 - getFile");
            bleRepository.getFileList();
        }
    }

    public void getRxProgress(){
        bleRepository.getRxProgress();
    }

    /**
     * Passes straight to the repository; this class keeps no progress state of its own to reset.
     */
    public void cancelRxProgress(){
        bleRepository.cancelRxProgress();
    }
}
