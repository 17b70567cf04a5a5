package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.utils.ProfileUtil;

import java.util.Locale;

import javax.inject.Inject;

/**
 * The places (up to three) where the altitude is calibrated on its own when the rider passes:
 * each a position and the altitude there (m), kept in the app's settings
 * ("setting_auto_cal_pos<N>": "lat,lng,altitude"; empty when unset).
 */
@HiltViewModel
public class SettingAutoCalibrationViewModel extends BaseViewModel {
    public static final int POSITIONS = 3;

    @Inject
    public SettingAutoCalibrationViewModel() {
    }

    private static String key(int index) {
        return "setting_auto_cal_pos" + (index + 1);
    }

    /** {lat, lng, altitude} of place index; null when unset. */
    public double[] getPosition(int index) {
        String value = ProfileUtil.getInstance().getPrefString(key(index));
        if (value == null || value.isEmpty()) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length < 3) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2])};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setPosition(int index, double lat, double lng, double altitude) {
        ProfileUtil.getInstance().putPrefString(key(index), String.format(Locale.US, "%.6f,%.6f,%.0f", lat, lng, altitude));
    }

    /** Keeps the place and changes its altitude; nothing when the place is unset. */
    public void setAltitude(int index, double altitude) {
        double[] p = getPosition(index);
        if (p != null) {
            setPosition(index, p[0], p[1], altitude);
        }
    }
}
