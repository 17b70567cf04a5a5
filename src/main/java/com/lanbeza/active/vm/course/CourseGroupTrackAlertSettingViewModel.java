package com.lanbeza.active.vm.course;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.utils.ProfileUtil;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * The group-ride alerts: when a member rides ahead of or falls behind the rider by more than a
 * distance (metres). Kept in the preferences.
 */
@HiltViewModel
public class CourseGroupTrackAlertSettingViewModel extends BaseViewModel {
    public static final String PREF_MEMBER_AHEAD = "group_ride_alert_member_ahead";
    public static final String PREF_MEMBER_BEHIND = "group_ride_alert_member_behind";
    public static final String PREF_DISTANCE_AHEAD = "group_ride_alert_distance_ahead";
    public static final String PREF_DISTANCE_BEHIND = "group_ride_alert_distance_behind";
    /** Metres, until the rider sets one. */
    public static final int DEFAULT_DISTANCE = 500;
    public static final int MIN_DISTANCE = 100;
    public static final int MAX_DISTANCE = 5000;

    @Inject
    public CourseGroupTrackAlertSettingViewModel() {
    }

    public boolean getFlag(String key) {
        return Boolean.TRUE.equals(ProfileUtil.getInstance().get(key));
    }

    public void setFlag(String key, boolean on) {
        ProfileUtil.getInstance().set(key, on);
    }

    public int getDistance(String key) {
        Object value = ProfileUtil.getInstance().get(key);
        return value instanceof Integer ? (Integer) value : DEFAULT_DISTANCE;
    }

    /** Keeps the distance within MIN_DISTANCE..MAX_DISTANCE; the value kept. */
    public int setDistance(String key, int metres) {
        int kept = Math.max(MIN_DISTANCE, Math.min(MAX_DISTANCE, metres));
        ProfileUtil.getInstance().set(key, kept);
        return kept;
    }
}
