/*
 * The LiveData holds no value until loadChosenDevice runs, so the screen should observe
 * getChosenDeviceLiveData and then call loadChosenDevice.
 */
package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.setting.DeviceRepository;

import javax.inject.Inject;

/**
 * The About screen: the chosen device, read off the main thread.
 */
@HiltViewModel
public class SettingAboutViewModel extends BaseViewModel {

    private final MutableLiveData<DeviceManagerEntity> chosenDeviceLiveData = new MutableLiveData<>();

    @Inject
    public SettingAboutViewModel() {
    }

    public MutableLiveData<DeviceManagerEntity> getChosenDeviceLiveData() {
        return chosenDeviceLiveData;
    }

    public void loadChosenDevice() {
        // postValue is needed because the value is set from a new background thread, where
        // setValue would throw; each call starts another thread.
        new Thread(() -> chosenDeviceLiveData.postValue(DeviceRepository.getInstance().loadDeviceIsChoice())).start();
    }
}
