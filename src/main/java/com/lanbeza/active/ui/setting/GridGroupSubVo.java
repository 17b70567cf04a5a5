package com.lanbeza.active.ui.setting;

/**
 * A field of a group (second picker column). getGroupId gives the id the cell takes when the
 * option is chosen: the field id.
 */
public class GridGroupSubVo extends GridGroupVo {
    public GridGroupSubVo(Integer groupId, String name) {
        super(groupId, name);
    }
}
