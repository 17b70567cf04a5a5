/*
 * Hilt-built view model that inherits BLE sync behaviour from SyncBLEViewModel and keeps a mutable
 * list of sensor types, empty at construction.
 */
package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;
import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.vm.base.SensorType;

import java.util.ArrayList;

import javax.inject.Inject;

@HiltViewModel
public class SettingSensorAddViewModel extends SyncBLEViewModel {
    @Inject
    public SettingSensorAddViewModel() {
    }
    public ArrayList<SensorType> sensorTypes = new ArrayList<>();
}
