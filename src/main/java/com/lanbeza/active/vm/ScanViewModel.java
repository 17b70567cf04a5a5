package com.lanbeza.active.vm;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.BleRepository;

import javax.inject.Inject;

/**
 * Its given factory shows this field; no present screen uses this ViewModel.
 */
@HiltViewModel
public class ScanViewModel extends BaseViewModel {

    @Inject
    BleRepository bleRepository;

    @Inject
    public ScanViewModel() {
    }
}
