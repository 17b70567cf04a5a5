package com.lanbeza.active.utils;

/**
 * One row of a device's settings menu, from SettingConfigUtil: which setting it is, how the row
 * acts (opens a page, pops up a choice, switches, edits a number) and its title, an English name
 * the screens translate through App.get (they register the translations under these names).
 */
public class SettingConfig {
    private final SettingConfigUtil.Feature feature;
    private final SettingConfigUtil.ActionType actionType;
    private final String name;

    public SettingConfig(SettingConfigUtil.Feature feature, SettingConfigUtil.ActionType actionType, String name) {
        this.feature = feature;
        this.actionType = actionType;
        this.name = name;
    }

    public SettingConfigUtil.Feature getFeature() {
        return feature;
    }

    public SettingConfigUtil.ActionType getActionType() {
        return actionType;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "SettingConfig{" + feature + ", " + actionType + ", " + name + "}";
    }
}
