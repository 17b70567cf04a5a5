package com.lanbeza.active.ui.setting;

import com.chivorn.datetimeoptionspicker.model.IPickerViewData;

/** A field group of the grid table (first picker column): its id and name. */
public class GridGroupVo implements IPickerViewData {
    private final Integer groupId;
    private final String name;

    public GridGroupVo(Integer groupId, String name) {
        this.groupId = groupId;
        this.name = name;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
