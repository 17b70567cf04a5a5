/*
 * Pairs an action string with an optional payload of any type. The ACTION_ constants supply the
 * action names, covering units, voice language, profile fields, log and live-track checks, group
 * ride, activity sync and firmware checks. Nothing checks that the action matches one of the
 * constants or that the payload fits the action.
 */
package com.lanbeza.active.utils;

public class ConnectTaskObject {
    public final static String ACTION_1_SET_APP_SUPPORT_FUN = "SetAppSupportFun";

    public final static String ACTION_2_SET_UNIT = "SetUnit";
    public final static String ACTION_2_1_GET_PROFILE_BIRTHDAY = "GetProfileBirthday";
    public final static String ACTION_2_2_GET_PROFILE_GENDER = "GetProfileGender";
    public final static String ACTION_2_3_GET_PROFILE_HEIGHT = "GetProfileHeight";
    public final static String ACTION_2_4_GET_PROFILE_WEIGHT = "GetProfileWeight";
    public final static String ACTION_2_5_GET_PROFILE_FTP_BASE = "GetProfileFtpBase";
    public final static String ACTION_2_6_GET_PROFILE_FTP_ZONE = "GetProfileFtpZone";
    public final static String ACTION_2_7_GET_PROFILE_MHR_BASE = "GetProfileMhrBase";
    public final static String ACTION_2_8_GET_PROFILE_MHR_ZONE = "GetProfileMhrZone";
    public final static String ACTION_2_9_GET_PROFILE_LTHR_BASE = "GetProfileLthrBase";
    public final static String ACTION_2_10_GET_PROFILE_LTHR_ZONE = "GetProfileLthrZone";
    public final static String ACTION_2_11_SYNC_PROFILE_LOCAL_DEVICE = "SyncProfileLocalDevice";
    public final static String ACTION_2_12_GET_DEVICE_PROFILE_TIME = "GetDeviceProfileTime";

    public final static String ACTION_3_SET_VOICE_LANG = "SetVoiceLang";

    public final static String ACTION_4_CHECK_DEV_LOG_STATE = "CheckDevLogState";

    public final static String ACTION_5_CHECK_LIVE_TRACK = "CheckLiveTrack";

    public final static String ACTION_6_CHECK_GROUP_RIDE = "CheckGroupRide";

    public final static String ACTION_7_CHECK_SERVER_EE_STATE = "CheckServerEeState";
    public final static String ACTION_8_SYNC_ACTIVITY = "SyncActivity";
    public final static String ACTION_9_POST_SERVER_EE_DATA = "PostServerEeData";
    public final static String ACTION_10_CHECK_FW_UPDATE = "CheckFwUpdate";
    public final static String ACTION_11_ALERT_PROFILE_HAS_DIFFERENT = "AlertProfileDifferent";
    public final static String ACTION_12_1_SYNC_PROFILE_TO_DEVICE = "SyncProfileToDevice";
    public final static String ACTION_12_2_SYNC_PROFILE_TO_APP = "SyncProfileToApp";
    public final static String ACTION_13_1_SET_PROFILE_BIRTHDAY = "SetProfileBirthday";
    public final static String ACTION_13_2_SET_PROFILE_GENDER = "SetProfileGender";
    public final static String ACTION_13_3_1_SET_PROFILE_HEIGHT = "SetProfileHeight";
    public final static String ACTION_13_3_2_SET_PROFILE_HEIGHT_I = "SetProfileHeightI";
    public final static String ACTION_13_4_1_SET_PROFILE_WEIGHT = "SetProfileWeight";
    public final static String ACTION_13_4_2_SET_PROFILE_WEIGHT_I = "SetProfileWeightI";
    public final static String ACTION_13_5_SET_PROFILE_FTP_BASE = "SetProfileFtpBase";
    public final static String ACTION_13_6_SET_PROFILE_FTP_ZONE = "SetProfileFtpZone";
    public final static String ACTION_13_7_SET_PROFILE_MHR_BASE = "SetProfileMhrBase";
    public final static String ACTION_13_8_SET_PROFILE_MHR_ZONE = "SetProfileMhrZone";
    public final static String ACTION_13_9_SET_PROFILE_LTHR_BASE = "SetProfileLthrBase";
    public final static String ACTION_13_10_SET_PROFILE_LTHR_ZONE = "SetProfileLthrZone";
    public final static String ACTION_13_11_SET_PROFILE_TO_DEVICE_FINISH = "SetProfileToDeviceFinish";

    /**
     * Each of these five values has the same spelling as an ACTION_ string, such as SetUnit and
     * ACTION_2_SET_UNIT, so name() on one equals that string. The task itself stores the action as
     * a plain String, not as this enum.
     */
    public enum ActionType {
        SetUnit,
        SetVoiceLang,
        CheckDevLogState,
        CheckLiveTrack,
        CheckGroupRide
    }

    /**
     * Any string is accepted, and callers compare it against the ACTION_ constants by value.
     */
    private String action;
    /**
     * Payload typed as Object; readers must cast it to whatever type the action expects.
     */
    private Object data;

    /**
     * Tasks built this way carry no payload, so getData returns null until setData is called.
     */
    public ConnectTaskObject(String action) {
        this.action = action;
        this.data = null;
    }

    public ConnectTaskObject(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
