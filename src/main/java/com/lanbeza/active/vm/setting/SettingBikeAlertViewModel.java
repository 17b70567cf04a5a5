package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.BikeSetting;

import javax.inject.Inject;

/**
 * A bike's alerts: every so much time or distance, and outside limits of speed, heart rate or
 * cadence. Each alert is on or off with its value(s), kept in the app's settings per bike
 * ("setting_bike<N>_alert_<item>").
 */
@HiltViewModel
public class SettingBikeAlertViewModel extends BaseViewModel {
    public BikeSetting bikeSetting;

    @Inject
    public SettingBikeAlertViewModel() {
    }

    private String key(String item) {
        return "setting_bike" + (bikeSetting == null ? 0 : bikeSetting.bikeNum) + "_alert_" + item;
    }

    public String get(String item, String def) {
        String value = ProfileUtil.getInstance().getPrefString(key(item));
        return value == null || value.isEmpty() ? def : value;
    }

    public void set(String item, String value) {
        ProfileUtil.getInstance().putPrefString(key(item), value);
    }

    public boolean isOn(String alert) {
        return "1".equals(get(alert + "_on", "0"));
    }

    public void setOn(String alert, boolean on) {
        set(alert + "_on", on ? "1" : "0");
    }
}
