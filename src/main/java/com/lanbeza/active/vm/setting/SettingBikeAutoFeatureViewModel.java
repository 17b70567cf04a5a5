package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.vm.base.BikeSetting;

import javax.inject.Inject;

/**
 * A bike's automatic features: auto pause (command 27) and auto lap by distance or position
 * (command 28), through the SyncBLEViewModel LiveData.
 */
@HiltViewModel
public class SettingBikeAutoFeatureViewModel extends SyncBLEViewModel {
    public BikeSetting bikeSetting;

    @Inject
    public SettingBikeAutoFeatureViewModel() {
    }
}
