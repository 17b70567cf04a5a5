package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;

import javax.inject.Inject;

/**
 * The map on which the rider looks for the place to lap at; the search and the chosen place are
 * handled by the screens it opens.
 */
@HiltViewModel
public class SettingMarkNavigationViewModel extends BaseViewModel {
    @Inject
    public SettingMarkNavigationViewModel() {
    }
}
