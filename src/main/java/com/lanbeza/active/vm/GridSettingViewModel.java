package com.lanbeza.active.vm;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;

import javax.inject.Inject;

/**
 * A data page's grid being laid out (its given factory builds it; no screen keeps state in it).
 */
@HiltViewModel
public class GridSettingViewModel extends BaseViewModel {
    @Inject
    public GridSettingViewModel() {
    }
}
