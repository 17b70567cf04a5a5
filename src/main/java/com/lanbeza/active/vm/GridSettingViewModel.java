package com.lanbeza.active.vm;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * A data page's grid being laid out: how many cells it has and the field of each.
 */
@HiltViewModel
public class GridSettingViewModel extends BaseViewModel {
    public int gridNum = 1;
    public ArrayList<Integer> fieldIds = new ArrayList<>();

    @Inject
    public GridSettingViewModel() {
    }

    /** Gives the grid n cells (1..8), keeping the fields of the cells that stay. */
    public void setGridNum(int n) {
        gridNum = Math.max(1, Math.min(8, n));
        while (fieldIds.size() > gridNum) {
            fieldIds.remove(fieldIds.size() - 1);
        }
        while (fieldIds.size() < gridNum) {
            fieldIds.add(0);
        }
    }
}
