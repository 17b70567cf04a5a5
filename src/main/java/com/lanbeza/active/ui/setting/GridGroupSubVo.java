package com.lanbeza.active.ui.setting;

import com.chivorn.datetimeoptionspicker.model.IPickerViewData;

/**
 * A field of a group (second picker column). getGroupId gives the id the cell takes when the
 * option is chosen: the field id.
 */
public class GridGroupSubVo implements IPickerViewData {
    private final Integer groupId;
    private final String name;

    public GridGroupSubVo(Integer groupId, String name) {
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
