package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.vm.base.BikeSetting;

import javax.inject.Inject;

/**
 * One bike of a three-bike device: its name (command 31, item 5), speed sources (item 0) and GPS
 * system (command 40), through the SyncBLEViewModel LiveData.
 */
@HiltViewModel
public class SettingBikeProfileViewModel extends SyncBLEViewModel {
    public BikeSetting bikeSetting;

    @Inject
    public SettingBikeProfileViewModel() {
    }
}
