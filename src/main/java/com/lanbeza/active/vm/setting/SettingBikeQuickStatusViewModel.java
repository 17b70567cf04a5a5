package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.BikeSetting;

import javax.inject.Inject;

/**
 * A bike's quick status screen: whether the device chooses its five fields itself ("Auto") or
 * shows the ones picked here ("Manual"), and the fields picked. Kept in the app's settings per
 * bike ("setting_bike<N>_quick_status_<item>").
 */
@HiltViewModel
public class SettingBikeQuickStatusViewModel extends BaseViewModel {
    public static final String TYPE = "type";
    public static final String TYPE_AUTO = "Auto";
    public static final String TYPE_MANUAL = "Manual";

    public BikeSetting bikeSetting;

    @Inject
    public SettingBikeQuickStatusViewModel() {
    }

    private String key(String item) {
        return "setting_bike" + (bikeSetting == null ? 0 : bikeSetting.bikeNum) + "_quick_status_" + item;
    }

    /** The stored value of an item; def when none was stored. */
    public String get(String item, String def) {
        String value = ProfileUtil.getInstance().getPrefString(key(item));
        return value == null || value.isEmpty() ? def : value;
    }

    public void set(String item, String value) {
        ProfileUtil.getInstance().putPrefString(key(item), value);
    }

    public boolean isManual() {
        return TYPE_MANUAL.equals(get(TYPE, TYPE_AUTO));
    }
}
