package com.lanbeza.active.ui.setting;

/**
 * One setting of the device's settings file shown in the data page screen's settings list: its
 * section and key in the file and its value (null when the file holds the value under another
 * key, as the trip counters do).
 */
public class GridINISettingData {
    private final String sectionName;
    private final String key;
    private String value;

    public GridINISettingData(String sectionName, String key, String value) {
        this.sectionName = sectionName;
        this.key = key;
        this.value = value;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
