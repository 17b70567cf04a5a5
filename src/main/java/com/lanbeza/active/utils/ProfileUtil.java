package com.lanbeza.active.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own settings and the signed-in account (userId, token and token time), kept in one
 * SharedPreferences file. Values keep the type they were set with, so callers cast what get()
 * returns. A key that was never set gives the typed default its callers cast to (for example 0
 * for "app_unit_id" and false for "userAccountVerified"), and null for keys with no default.
 */
public class ProfileUtil {
    private static final String PREF_NAME = "profile";
    private static ProfileUtil instance;

    private static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        // strings read and used directly
        DEFAULTS.put("userId", "");
        DEFAULTS.put("com.lanbeza.active.loginToken", "");
        DEFAULTS.put("nickName", "");
        DEFAULTS.put("avatar", "");
        DEFAULTS.put("device_name", "");
        DEFAULTS.put("setting_app_lang", "");
        DEFAULTS.put("live_track_group_id", "");
        DEFAULTS.put("live_track_group_cred", "");
        DEFAULTS.put("rideWithGpsUserId", "");
        DEFAULTS.put("groupRideId", "");
        DEFAULTS.put("groupRideSearchId", "");
        DEFAULTS.put("announcement_key_has_not_hint", "");
        DEFAULTS.put("FirmwareVersionNew", "");
        DEFAULTS.put("batteryIconId", "");
        DEFAULTS.put("defaultWorkouts_deleted", "");
        // numbers
        DEFAULTS.put("app_unit_id", 0);
        DEFAULTS.put("activityListTimestamp", 0);
        DEFAULTS.put("loginTokenUpdateTime", 0L);
        DEFAULTS.put("result_analysis_left_right_balance", 0L);
        // flags
        DEFAULTS.put("userAccountVerified", false);
        DEFAULTS.put("app_first_in_need_show_tutorial", false);
        DEFAULTS.put("connect_ready_to_send_get_user_name", false);
        DEFAULTS.put("show_contact_support_menu", false);
        DEFAULTS.put("setting_auto_sync_activity", false);
        DEFAULTS.put("live_track_auto_start", false);
        DEFAULTS.put("live_track_extend_24_hour", false);
        DEFAULTS.put("live_track_battery_suggestion", false);
        DEFAULTS.put("live_track_manual_start", false);
        DEFAULTS.put("live_track_manual_end", false);
        DEFAULTS.put("live_track_manual_state", false);
        DEFAULTS.put("live_track_share_btn_visible", false);
        DEFAULTS.put("is_review_flow_complete", false);
    }

    public static synchronized ProfileUtil getInstance() {
        if (instance == null) {
            instance = new ProfileUtil();
        }
        return instance;
    }

    private SharedPreferences pref() {
        return AppContextUtil.get().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value with the type it was set with, else the key's default, else null.
     */
    public Object get(String key) {
        Map<String, ?> all = pref().getAll();
        if (all.containsKey(key)) {
            return all.get(key);
        }
        return DEFAULTS.get(key);
    }

    /**
     * Strings, ints, longs, floats and booleans keep their type; anything else (a JSON object or
     * array, a double) is stored as its string form. null removes the key.
     */
    public void set(String key, Object value) {
        SharedPreferences.Editor editor = pref().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * The value as text whatever type it was set with; "" when there is none.
     */
    public String getPrefString(String key) {
        Object value = get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public void putPrefString(String key, String value) {
        pref().edit().putString(key, value).apply();
    }

    public void removeKey(String key) {
        pref().edit().remove(key).apply();
    }
}
