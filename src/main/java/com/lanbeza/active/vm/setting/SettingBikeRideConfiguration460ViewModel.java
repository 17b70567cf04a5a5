package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.vm.base.BikeSetting;

import javax.inject.Inject;

/**
 * The ride configuration menu of a bike on a device whose menus are configured: the bike, and the
 * chosen device whose uuid selects the menu.
 */
@HiltViewModel
public class SettingBikeRideConfiguration460ViewModel extends BaseViewModel {
    public BikeSetting bikeSetting;

    @Inject
    DeviceRepository deviceRepository;

    @Inject
    public SettingBikeRideConfiguration460ViewModel() {
    }

    /** The chosen device while it is connected; null otherwise. Follows the device table. */
    public LiveData<DeviceManagerEntity> loadDeviceIsChoiceAndConnected() {
        return Transformations.map(deviceRepository.loadDeviceManagerListFromDb(), SettingBikeSetting460ViewModel::chosenAndConnected);
    }
}
