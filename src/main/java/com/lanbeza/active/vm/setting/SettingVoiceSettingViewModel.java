package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.SettingLanguageUtil;

import javax.inject.Inject;

/**
 * Turn-by-turn voice guidance: the voice language (chosen on the language screen, kept as
 * "setting_voice_lang"), how routes are planned, avoiding ferries and keeping GPS on in the
 * background, kept in the app's settings.
 */
@HiltViewModel
public class SettingVoiceSettingViewModel extends BaseViewModel {
    public static final String[] ROUTE_MODES = {"Fastest", "Shortest"};
    static final String KEY_VOICE_LANG = "setting_voice_lang";
    static final String KEY_ROUTE_MODE = "setting_route_planning_mode";
    static final String KEY_AVOID_FERRY = "setting_avoid_ferry";
    static final String KEY_GPS_BACKGROUND = "setting_acquire_gps_background";

    @Inject
    public SettingVoiceSettingViewModel() {
    }

    /** The voice language; the app language's default voice while none was chosen. */
    public String getVoiceLanguage() {
        String lang = ProfileUtil.getInstance().getPrefString(KEY_VOICE_LANG);
        if (lang == null || lang.isEmpty()) {
            lang = SettingLanguageUtil.getAppMappingDefaultVoiceLang(SettingLanguageUtil.getAppLanguageId(), "text");
        }
        return lang;
    }

    public String getRouteMode() {
        String mode = ProfileUtil.getInstance().getPrefString(KEY_ROUTE_MODE);
        return mode == null || mode.isEmpty() ? ROUTE_MODES[0] : mode;
    }

    public void setRouteMode(String mode) {
        ProfileUtil.getInstance().putPrefString(KEY_ROUTE_MODE, mode);
    }

    public boolean isAvoidFerry() {
        return "1".equals(ProfileUtil.getInstance().getPrefString(KEY_AVOID_FERRY));
    }

    public void setAvoidFerry(boolean on) {
        ProfileUtil.getInstance().putPrefString(KEY_AVOID_FERRY, on ? "1" : "0");
    }

    public boolean isAcquireGpsInBackground() {
        return "1".equals(ProfileUtil.getInstance().getPrefString(KEY_GPS_BACKGROUND));
    }

    public void setAcquireGpsInBackground(boolean on) {
        ProfileUtil.getInstance().putPrefString(KEY_GPS_BACKGROUND, on ? "1" : "0");
    }
}
