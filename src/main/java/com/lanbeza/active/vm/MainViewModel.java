/*
 * A Hilt ViewModel that only holds three injected repositories and adds no methods beyond what
 * BaseViewModel offers.
 */
package com.lanbeza.active.vm;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.course.PlaceRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;

import javax.inject.Inject;

/**
 * Its given factory shows these fields; no present screen uses this ViewModel.
 */
@HiltViewModel
public class MainViewModel extends BaseViewModel {

    @Inject
    BleRepository bleRepository;

    @Inject
    DeviceRepository deviceRepository;

    @Inject
    PlaceRepository placeRepository;

    @Inject
    public MainViewModel() {
    }
}
