package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.vm.base.BikeSetting;

import javax.inject.Inject;

/** The ride configuration menu of a bike; it only carries the bike to the screens it opens. */
@HiltViewModel
public class SettingBikeRideConfigurationViewModel extends BaseViewModel {
    public BikeSetting bikeSetting;

    @Inject
    public SettingBikeRideConfigurationViewModel() {
    }
}
