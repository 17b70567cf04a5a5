package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.vm.base.SearchResult;

import javax.inject.Inject;

/** A place search for auto lap by position: where the search starts and the place chosen. */
@HiltViewModel
public class SettingMarkSearchViewModel extends BaseViewModel {
    public double lat;
    public double lng;
    public SearchResult searchResult;

    @Inject
    public SettingMarkSearchViewModel() {
    }
}
