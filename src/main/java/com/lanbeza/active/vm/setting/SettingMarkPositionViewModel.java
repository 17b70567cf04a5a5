package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import androidx.lifecycle.SavedStateHandle;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.vm.base.SearchResult;

import javax.inject.Inject;

/** The place found for auto lap by position, shown on the map before the rider takes it. */
@HiltViewModel
public class SettingMarkPositionViewModel extends BaseViewModel {
    public SearchResult searchResult;

    /**
     * The screen writes its texts before its onCreate hook reads the place, so the place is taken
     * from the screen's "data" extra here.
     */
    @Inject
    public SettingMarkPositionViewModel(SavedStateHandle savedStateHandle) {
        searchResult = new SearchResult(savedStateHandle.<String>get("data"));
    }
}
