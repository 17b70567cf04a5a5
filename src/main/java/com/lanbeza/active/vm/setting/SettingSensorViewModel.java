package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.vm.base.Sensor;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The sensors paired with the device, as its last sensor-status reply (setting command 44)
 * listed them.
 */
@HiltViewModel
public class SettingSensorViewModel extends SyncBLEViewModel {

    public ArrayList<Sensor> sensors = new ArrayList<>();

    @Inject
    public SettingSensorViewModel() {
    }
}
