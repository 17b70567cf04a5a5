package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.vm.base.SearchResult;

import javax.inject.Inject;

/** The place found for auto lap by position, shown on the map before the rider takes it. */
@HiltViewModel
public class SettingMarkPositionViewModel extends BaseViewModel {
    public SearchResult searchResult;

    @Inject
    public SettingMarkPositionViewModel() {
    }
}
