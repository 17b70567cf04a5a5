package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.vm.base.BikeSetting;

import javax.inject.Inject;

/**
 * One bike's totals: trips (command 42), ride time, altitude gain and loss (command 48), read and
 * written through the SyncBLEViewModel LiveData (mRideTrip1/2, mRideTime, mRideAltGain/Loss).
 */
@HiltViewModel
public class SettingBikeOverviewViewModel extends SyncBLEViewModel {
    /** The bike shown; set by the screen from its intent before anything is read. */
    public BikeSetting bikeSetting;

    @Inject
    public SettingBikeOverviewViewModel() {
    }
}
