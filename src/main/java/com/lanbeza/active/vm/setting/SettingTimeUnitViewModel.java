package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.BleRepoImpl;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.ProfileUtil;

import org.json.JSONArray;

import javax.inject.Inject;

/**
 * Units and time: the unit system (the app's "app_unit_id", also sent to the device with
 * set.unit), the clock format (12 or 24 hours), the date format, the temperature unit and
 * daylight saving. The last four are the app's settings ("setting_time_format",
 * "setting_date_format", "setting_temperature_unit", "setting_daylight_saving"); the date format
 * also becomes the profile's.
 */
@HiltViewModel
public class SettingTimeUnitViewModel extends BaseViewModel {
    public static final String TIME_FORMAT_24 = "24";
    public static final String TIME_FORMAT_12 = "12";
    public static final String[] DATE_FORMATS = {"yyyy/MM/dd", "MM/dd/yyyy", "dd/MM/yyyy"};
    public static final String TEMPERATURE_C = "C";
    public static final String TEMPERATURE_F = "F";

    static final String KEY_TIME_FORMAT = "setting_time_format";
    static final String KEY_DATE_FORMAT = "setting_date_format";
    static final String KEY_TEMPERATURE = "setting_temperature_unit";
    static final String KEY_DAYLIGHT_SAVING = "setting_daylight_saving";

    /** The device link for the unit; the view model component binds none for this screen. */
    BleRepository deviceLink = new BleRepoImpl();

    @Inject
    public SettingTimeUnitViewModel() {
    }

    /** AppUnitUtil.UNIT_METRIC or UNIT_IMPERIAL. */
    public int getUnitId() {
        Object id = ProfileUtil.getInstance().get("app_unit_id");
        return id instanceof Integer ? (Integer) id : AppUnitUtil.UNIT_METRIC;
    }

    /** Makes the app use the unit system and tells the device (set.unit). */
    public void setUnitId(int unitId) {
        ProfileUtil.getInstance().set("app_unit_id", unitId);
        if (App.profile != null) {
            App.initAppUnit();
        }
        JSONArray cmd = new JSONArray();
        cmd.put("set.unit");
        cmd.put(unitId);
        deviceLink.passSettingCommand(cmd);
    }

    public String getTimeFormat() {
        return value(KEY_TIME_FORMAT, TIME_FORMAT_24);
    }

    public void setTimeFormat(String format) {
        ProfileUtil.getInstance().putPrefString(KEY_TIME_FORMAT, TIME_FORMAT_12.equals(format) ? TIME_FORMAT_12 : TIME_FORMAT_24);
    }

    public String getDateFormat() {
        return value(KEY_DATE_FORMAT, DATE_FORMATS[0]);
    }

    public void setDateFormat(String format) {
        ProfileUtil.getInstance().putPrefString(KEY_DATE_FORMAT, format);
        if (App.profile != null) {
            App.profile.timeUnit.dateFormat = format;
        }
    }

    public String getTemperatureUnit() {
        return value(KEY_TEMPERATURE, TEMPERATURE_C);
    }

    public void setTemperatureUnit(String unit) {
        ProfileUtil.getInstance().putPrefString(KEY_TEMPERATURE, TEMPERATURE_F.equals(unit) ? TEMPERATURE_F : TEMPERATURE_C);
    }

    public boolean isDaylightSaving() {
        return "1".equals(value(KEY_DAYLIGHT_SAVING, "0"));
    }

    public void setDaylightSaving(boolean on) {
        ProfileUtil.getInstance().putPrefString(KEY_DAYLIGHT_SAVING, on ? "1" : "0");
    }

    private static String value(String key, String def) {
        String v = ProfileUtil.getInstance().getPrefString(key);
        return v == null || v.isEmpty() ? def : v;
    }
}
