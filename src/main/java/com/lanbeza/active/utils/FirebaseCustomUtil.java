/*
 * Sends app diagnostics to Firebase Crashlytics and usage events to Firebase Analytics through a
 * lazily created singleton. The constructor initializes Firebase with the App context and obtains
 * both clients. If that initialization returns no app, both clients stay null and every
 * Crashlytics or Analytics call below is skipped, though the Log.d lines still run. Each
 * set*Message method stores its text under its own Crashlytics custom key, adds it as a
 * breadcrumb, records it as a non-fatal exception and requests an upload. The log*Event methods
 * fill a Bundle with string parameters and send it as one Analytics event, and
 * decodeActivityFitErrorType maps FIT decode failures to the File reason codes declared here.
 */
package com.lanbeza.active.utils;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.ParserUtil;
import com.lanbeza.active.fit.BrytonActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseCustomUtil {

    /**
     * Reason codes for an activity sync, sent as the bryton_sync_failure_reason parameter by
     * logActivityEvent. File-003 is the catch-all that decodeActivityFitErrorType returns when no
     * more specific decode message or result matches.
     */
    public static String BRYTON_ACTIVITY_SYNC_REASON_PASS = "Pass";
    public static String BRYTON_ACTIVITY_SYNC_REASON_PASS_CRC = "Pass-CRC";
    public static String BRYTON_ACTIVITY_SYNC_REASON_FILE_NOT_FOUND = "File-002";
    public static String BRYTON_ACTIVITY_SYNC_REASON_FILE_DECODE_FAILED = "File-003";   //file decode fail, 其他錯誤
    public static String BRYTON_ACTIVITY_SYNC_REASON_UNEXPECTED_END_OF_INPUT_STREAM = "File-004";
    public static String BRYTON_ACTIVITY_SYNC_REASON_DECODER_NOT_IN_CORRECT_STATE = "File-005";
    public static String BRYTON_ACTIVITY_SYNC_REASON_MISSING_MESSAGE_DEFINITION = "File-006";
    public static String BRYTON_ACTIVITY_SYNC_REASON_FILE_IS_NOT_FIT_FORMAT = "File-007";
    public static String BRYTON_ACTIVITY_SYNC_REASON_BT_CRC = "BT-001";
    public static String BRYTON_ACTIVITY_SYNC_REASON_NETWORK_ERROR = "NW";
    public static String BRYTON_ACTIVITY_SYNC_REASON_TIMEOUT = "NW-TO";
    public static String BRYTON_ACTIVITY_SYNC_REASON_INTERNAL_SERVER_ERROR = "NW-500";
    /**
     * Success flags are the strings "true" and "false" rather than booleans, because every value
     * in these bundles is put with putString.
     */
    public static String BRYTON_ACTIVITY_SYNC_STATE_SUCCESS = "true";
    public static String BRYTON_ACTIVITY_SYNC_STATE_FAILED = "false";

    /**
     * Placeholder texts for device, network and language fields. The network and language
     * placeholders share one text, so an empty network type and an empty language look the same in
     * a report.
     */
    public static String BRYTON_DEV_MODEL_NO_CONNECTED = "沒有連接機器";
    public static String BRYTON_NETWORK_TYPE_EMPTY = "空字串";
    public static String BRYTON_APP_LANG_EMPTY = "空字串";

    /**
     * Values for the optional bryton_lt_24_hour parameter of logLiveTrackGroupRideEvent. They are
     * strings so they can go into the bundle with putString.
     */
    public static String BRYTON_EXTEND_24_HOUR_OPEN = "true";
    public static String BRYTON_EXTEND_24_HOUR_CLOSE = "false";

    /**
     * Feature and action names for the plantrip and workout event; the action values combine the
     * feature name with a verb.
     */
    public static String BRYTON_PLANTRIP_ = "plantrip";
    public static String BRYTON_PLANTRIP_CREATE = "plantrip-create";
    public static String BRYTON_PLANTRIP_DOWNLOAD = "plantrip-download";

    public static String BRYTON_WORKOUT_ = "workout";
    public static String BRYTON_WORKOUT_CREATE = "workout-create";
    public static String BRYTON_WORKOUT_EDIT = "workout-edit";
    public static String BRYTON_WORKOUT_DOWNLOAD = "workout-download";

    /**
     * WORKOUT_SOURCE_BRYTON takes its value from BRYTON_WORKOUT_, so both send "workout" as the
     * source.
     */
    public static String WORKOUT_SOURCE_BRYTON = BRYTON_WORKOUT_;
    public static String WORKOUT_SOURCE_CALENDAR = "calendar";
    public static String WORKOUT_SOURCE_TRAININGPEAKS = "trainingpeaks";

    /**
     * Group ride action and page names for the livetrack/groupride event; the GR success flags
     * reuse the "true"/"false" string convention.
     */
    public static String BRYTON_GROUP_RIDE = "groupride";
    public static String BRYTON_GR_ACTION_CREATE = "gr_action_create";
    public static String BRYTON_GR_ACTION_JOIN = "gr_action_join";
    public static String BRYTON_GR_ACTION_LEAVE_BEFORE_JOIN = "gr_action_leave_before_join";
    public static String BRYTON_GR_ACTION_LEAVE = "gr_action_leave";
    public static String BRYTON_GR_ACTION_SUCCESS = "true";
    public static String BRYTON_GR_ACTION_FAILED = "false";
    public static String BRYTON_GR_PAGE_QUICK_MESSAGE_EDIT = "gr_page_quickmessage_edit";
    public static String BRYTON_GR_PAGE_MESSAGE = "gr_page_message";
    public static String BRYTON_GR_PAGE_MAP = "gr_page_map";
    public static String BRYTON_GR_PAGE_PREVIEW = "gr_page_preview";
    public static String BRYTON_GR_PAGE_MEMBERLSIT = "gr_page_memberlist";

    /**
     * API names sent as bryton_api_name by logPlaceSearchEvent.
     */
    public static String BRYTON_PLACE_SEARCH_API_TEXTSEARCH = "textsearch";
    public static String BRYTON_PLACE_SEARCH_API_NEARBYSEARCH = "nearbysearch";
    public static String BRYTON_PLACE_SEARCH_API_SPEECH_2_TEXT = "speech2text";

    public static String BRYTON_LIVE_TRACK = "livetrack";
    public static String BRYTON_LIVE_TRACK_CREATE = "livetrack-create";
    public static String BRYTON_LIVE_TRACK_RESET = "livetrack-reset";

    /**
     * Analytics event names passed to mFirebaseAnalytics.logEvent; each log*Event method below
     * sends under one of the non-DEBUG names.
     */
    private static String BRYTON_CUSTOM_EVENT_NAME = "bryton_custom";
    private static String EVENT_NAME_BRYTON_ACTIVITY = "bryton_activity";   //fit 同步狀態
    private static String EVENT_NAME_BRYTON_ACTIVITY_DEBUG = "bryton_activity_DEBUG";   //fit 同步狀態
    private static String EVENT_NAME_BRYTON_PLANTRIP_WORKOUT = "bryton_plantrip_workout";   //Plantrip Workout -> 上傳記錄、開始騎乘
    private static String EVENT_NAME_BRYTON_PLANTRIP_WORKOUT_DEBUG = "bryton_plantrip_workout_DEBUG";   //Plantrip Workout -> 上傳記錄、開始騎乘
    private static String EVENT_NAME_BRYTON_ACTIVITY_GET_FILE_BY_ID = "app_data";   //對於fit檔下載事件
    private static String EVENT_NAME_BRYTON_ACTIVITY_GET_FILE_BY_ID_DEBUG = "app_reset";   //對於fit檔下載事件

    private static String EVENT_NAME_BRYTON_PLACE_SEARCH = "bryton_place_search";   //Place Search
    private static String EVENT_NAME_BRYTON_PLACE_SEARCH_DEBUG = "bryton_place_search_DEBUG";   //Place Search

    private static String EVENT_NAME_BRYTON_CUSTOMER_SERVICE = "bryton_customer_service";   //Customer Service 信件
    private static String EVENT_NAME_BRYTON_CUSTOMER_SERVICE_DEBUG = "bryton_customer_service_DEBUG";   //Customer Service 信件

    private static String EVENT_NAME_BRYTON_LIVETRACK_GROUPRIDE = "bryton_livetrack_groupride";   //GroupRide
    private static String EVENT_NAME_BRYTON_LIVETRACK_GROUPRIDE_DEBUG = "bryton_livetrack_groupride_DEBUG";   //GroupRide

    private static String EVENT_NAME_BRYTON_SETTING_CMD = "bryton_setting_cmd";   //設定器材
    private static String EVENT_NAME_BRYTON_SETTING_CMD_DEBUG = "bryton_setting_cmd_DEBUG";   //設定器材

    /**
     * Crashlytics custom keys, one per set*Message method. Because a custom key holds a single
     * value, a later message of the same kind replaces the earlier value on reports that follow.
     */
    private static String KEY_ACCOUNT_DETAIL = "account_detail";    //account 相關資料
    private static String KEY_CONNECT_HANDSHAKE_STATE = "connect_handshake_state";
    private static String KEY_BLE_LOG = "ble_log";  //BLE log
    private static String KEY_ACTIVITY_LOG = "activity_log";    //fit 匯出log
    private static String KEY_ACTIVITY_FIT_DECODE_LOG = "activity_fit_decode_log";    //fit decode log
    private static String KEY_ACTIVITY_FIT_DECODE_OTHER_ERROR = "activity_fit_decode_other_error";    //fit decode 非crc相關的 error
    private static String KEY_ACTIVITY_UPLOAD_NETWORK_ERROR = "activity_upload_network_error";    //fit 匯出網路 log
    private static String KEY_PROFILE_SYNC_ERROR = "profile_sync";    //profile 同步 error

    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static FirebaseCustomUtil sInstance ;

    /**
     * Both clients remain null when Firebase initialization fails; every reporting method tests
     * for null before using them.
     */
    private FirebaseCrashlytics crashlytics;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Lazily creates the shared instance on first use, so Firebase is initialized only when the
     * first caller asks for it.
     */
    public static FirebaseCustomUtil getInstance() {
        if(sInstance == null) {
            sInstance = new FirebaseCustomUtil();
        }

        return sInstance;
    }

    /**
     * Initializes Firebase with the application context before asking for the Crashlytics and
     * Analytics clients, since those getInstance calls need a default FirebaseApp.
     */
    public FirebaseCustomUtil() {
        // initializeApp returns null when no Firebase options can be found; returning here leaves
        // both clients null, so the object can still be used but reports nothing.
        if (FirebaseApp.initializeApp(App.getInstance()) == null) {
            return;
        }

        if(crashlytics == null) {
            crashlytics = FirebaseCrashlytics.getInstance();
        }
        if (mFirebaseAnalytics == null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(App.getInstance());
        }
    }

    /**
     * Reports a connection handshake state message to Crashlytics; the other set*Message methods
     * follow the same four steps with their own key and log prefix.
     */
    public void setCustomLogMessage(String str) {
            if(crashlytics != null) {
                // The key and the breadcrumb are set before recordException so they are attached
                // to the non-fatal report created on the next line.
                crashlytics.setCustomKey(KEY_CONNECT_HANDSHAKE_STATE, str);
                crashlytics.log("這是log -> " + str);
                // Wrapping the text in a RuntimeException makes every message appear in
                // Crashlytics as its own non-fatal issue, with the message as the exception text.
                crashlytics.recordException(new RuntimeException(str));
                // Requests that cached reports be uploaded now instead of waiting for a later app
                // session.
                crashlytics.sendUnsentReports();
            }
    }

    /**
     * Also writes the message to logcat before the Crashlytics check, so it is visible locally
     * even when Crashlytics is unavailable.
     */
    public void setBleLogMessage(String str) {
        Log.d("TAG", "setBleLogMessage: "+str);
            if(crashlytics != null) {
                crashlytics.setCustomKey(KEY_BLE_LOG, str);
                crashlytics.log("這是 BLE Log -> " + str);
                crashlytics.recordException(new RuntimeException(str));
                crashlytics.sendUnsentReports();
            }
    }

    /**
     * Records an activity export message under activity_log, in the same steps as
     * setCustomLogMessage.
     */
    public void setActivityLogMessage(String str) {
        if(crashlytics != null) {
            crashlytics.setCustomKey(KEY_ACTIVITY_LOG, str);
            crashlytics.log("這是 Activity Log -> " + str);
            crashlytics.recordException(new RuntimeException(str));
            crashlytics.sendUnsentReports();
        }
    }

    /**
     * Records a FIT decode message under activity_fit_decode_log.
     */
    public void setActivityDecodeLogMessage(String str) {
        if(crashlytics != null) {
            crashlytics.setCustomKey(KEY_ACTIVITY_FIT_DECODE_LOG, str);
            crashlytics.log("這是 Activity Fit Decode Log -> " + str);
            crashlytics.recordException(new RuntimeException(str));
            crashlytics.sendUnsentReports();
        }
    }

    /**
     * Records a FIT decode error that is not CRC-related under its own key, so it is reported
     * apart from the general decode log.
     */
    public void setActivityDecodeOtherErrorMessage(String str) {
        if(crashlytics != null) {
            crashlytics.setCustomKey(KEY_ACTIVITY_FIT_DECODE_OTHER_ERROR, str);
            crashlytics.log("這是 Activity Fit Decode 非crc error -> " + str);
            crashlytics.recordException(new RuntimeException(str));
            crashlytics.sendUnsentReports();
        }
    }

    /**
     * Records a network failure during activity upload under activity_upload_network_error.
     */
    public void setActivityUploadNetworkMessage(String str) {
        if(crashlytics != null) {
            crashlytics.setCustomKey(KEY_ACTIVITY_UPLOAD_NETWORK_ERROR, str);
            crashlytics.log("這是 Activity Upload Network Log -> " + str);
            crashlytics.recordException(new RuntimeException(str));
            crashlytics.sendUnsentReports();
        }
    }

    /**
     * Records account-related detail under account_detail.
     */
    public void setAccountDetailMessage(String str) {
        if(crashlytics != null) {
            crashlytics.setCustomKey(KEY_ACCOUNT_DETAIL, str);
            crashlytics.log("這是 account 相關 Detail Log -> " + str);
            crashlytics.recordException(new RuntimeException(str));
            crashlytics.sendUnsentReports();
        }
    }

    /**
     * Records a profile sync error under profile_sync.
     */
    public void setProfileSyncMessage(String str) {
        if(crashlytics != null) {
            crashlytics.setCustomKey(KEY_PROFILE_SYNC_ERROR, str);
            crashlytics.log("這是 Profile Sync Log -> " + str);
            crashlytics.recordException(new RuntimeException(str));
            crashlytics.sendUnsentReports();
        }
    }

    /**
     * Sends the sync result of one activity file. devModel must be non-null and non-empty, because
     * trimDevModelAndVer runs in the Log.d call before any other step. Unlike the later event
     * methods, the network type and language are sent as returned and are not replaced by
     * placeholders.
     */
    public void logActivityEvent(String isSyncSuccess, String devModel, String uuid, String fileName, String userId, String reason) {

        Log.d("FirebaseCustomUtil", "logActivityEvent: " + String.format("syncSuccess[%s] devModel[%s] uuid[%s] fileName[%s] userId[%s] reason[%s]",
                isSyncSuccess, trimDevModelAndVer(devModel), uuid, fileName, userId, reason));

        {
            // fitName stays empty unless the whole conversion succeeds, so a bad file name still
            // sends the event with an empty bryton_fit_name.
            String fitName = "";
            try {
                // Only the part before the first dot is kept. For "123.fit" splits[0] is "123",
                // Integer.valueOf gives 123, and fitName becomes fileIdToFormatString(123) +
                // ".fit". A null name or a non-numeric stem such as "abc.fit" throws, and the
                // catch below swallows it.
                String [] splits = fileName.split("\\.");
                fileName = splits[0];
                fitName = ParserUtil.fileIdToFormatString(Integer.valueOf(fileName)) + ".fit";
            } catch (Exception e) {

            }

            // Bundle values are put as given; a null userId or reason is stored as a null string
            // value.
            if (mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("bryton_sync_success", isSyncSuccess);      //是否同步成功
                bundle.putString("bryton_device_model", trimDevModelAndVer(devModel));           //device 型號
                bundle.putString("bryton_device_uuid", uuid);             //device  uuid
                bundle.putString("bryton_fit_name", fitName);//fit name
                // The app version text is built from the fixed number 403, the same in every event
                // method.
                String appVer = "Android-" + String.valueOf(403);
                bundle.putString("bryton_app_ver", appVer);            //app version code
                bundle.putString("bryton_user_id", userId);          //app 登入 userId
                bundle.putString("bryton_phone_brand", Build.BRAND);           //手機廠牌  brand
                // Phone model is sent as brand and model joined by a dash, for example
                // "brand-model", and the brand is also sent by itself.
                String phoneModel = Build.BRAND + "-" + Build.MODEL;
                bundle.putString("bryton_phone_model", phoneModel); //手機型號
                String OSversion = "Android-" + Build.VERSION.RELEASE;
                bundle.putString("bryton_phone_os_ver", OSversion);      //手機OS版本
                bundle.putString("bryton_sync_failure_reason", reason);//同步fit 失敗原因
                // Uses the App singleton as context to look up the current connection type at the
                // moment of sending, not when the sync happened.
                String networkType = InternetConnectivity.getNetworkConnectionType(App.getInstance());
                bundle.putString("bryton_network_type", networkType);           //網路狀態
                bundle.putString("bryton_app_language", SettingLanguageUtil.getAppLanguageId());           //app 語系
                //發送firebase log
                Log.d("FirebaseCustomUtil", "logActivityEvent: mFirebaseAnalytics != null 呼叫 logEvent 發送 fileFormatName: " + fitName
                        + ", params: " + bundle.toString());
                // Sent under bryton_activity; the DEBUG event name is not used by this method.
                mFirebaseAnalytics.logEvent(EVENT_NAME_BRYTON_ACTIVITY, bundle);
            }
        }
    }

    /**
     * Sends a get-file-by-id event under the app_data event name. userId must be non-null, because
     * isEmpty is called on it once the Analytics client exists.
     */
    public void logGetActivityByIdEvent(String userId) {
        Log.d("FirebaseCustomUtil", "logGetActivityByIdEvent:  userId: "+userId);
        {
            if (mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                String userIdEncode = "";
                // Takes the first six characters in the order 0, 2, 4, 1, 3, 5, so "abcdef"
                // becomes "acebdf". A non-empty id with fewer than six characters makes substring
                // throw StringIndexOutOfBoundsException.
                if(!userId.isEmpty()) {
                    userIdEncode = userId.substring(0, 1) + userId.substring(2, 3) + userId.substring(4, 5)
                            + userId.substring(1, 2) + userId.substring(3, 4) + userId.substring(5, 6);
                }
                // The bundle carries only this single fixed parameter.
                bundle.putString("session_data_ga", "fEMXZkfgUTeLKAgx");

                //發送firebase log
                Log.d("FirebaseCustomUtil", "logGetActivityByIdEvent: mFirebaseAnalytics != null 呼叫 logEvent 發送 userId: " + userId);
                mFirebaseAnalytics.logEvent(EVENT_NAME_BRYTON_ACTIVITY_GET_FILE_BY_ID, bundle);
            }
        }
    }

    /**
     * Convenience overload that passes a null language code, which the full overload sends as an
     * empty bryton_nav_lang.
     */
    public void logPlaceSearchEvent(String userId, String searchKeyword, String apiName) {
        logPlaceSearchEvent(userId, searchKeyword, apiName, null);
    }

    /**
     * Reports one place search, with the API used and the navigation language.
     */
    public void logPlaceSearchEvent(String userId, String searchKeyword, String apiName, String langCode) {
        Log.d("FirebaseCustomUtil", "logPlaceSearchEvent: " + String.format("userId[%s] searchKeyword[%s] apiName[%s] languageCode[%s]",
                userId, searchKeyword, apiName, langCode));
        {
            if (mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("bryton_user_id", userId);
                bundle.putString("bryton_app_language", SettingLanguageUtil.getAppLanguageId());
                // The keyword is lowercased so searches that differ only in case are counted as
                // one value; a null keyword is sent as an empty string.
                bundle.putString("bryton_search_keyword", searchKeyword == null ? "" : searchKeyword.toLowerCase());
                bundle.putString("bryton_api_name", apiName);
                // A null language code becomes an empty string, so the parameter is always present
                // in this event.
                bundle.putString("bryton_nav_lang", langCode == null ? "" : langCode);

                String appVer = "Android-" + String.valueOf(403);
                bundle.putString("bryton_app_ver", appVer);            //app version code

                //發送firebase log
                Log.d("FirebaseCustomUtil", "logPlaceSearchEvent: mFirebaseAnalytics != null 呼叫 logEvent 發送 params: " + bundle.toString());
                mFirebaseAnalytics.logEvent(EVENT_NAME_BRYTON_PLACE_SEARCH, bundle);
            }
        }
    }

    /**
     * Reports a customer service mail. problemType is sent in the bundle but is left out of the
     * Log.d line above.
     */
    public void logCustomerServiceEvent(String userId, String mailTitle, String problemType) {
        Log.d("FirebaseCustomUtil", "logCustomerServiceEvent: " + String.format("userId[%s] mailTitle[%s]",
                userId, mailTitle));
        {
            if (mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("bryton_user_id", userId);
                bundle.putString("bryton_mail_title", mailTitle);
                bundle.putString("bryton_problem_type", problemType);

                //發送firebase log
                Log.d("FirebaseCustomUtil", "logCustomerServiceEvent: mFirebaseAnalytics != null 呼叫 logEvent 發送 params: " + bundle.toString());
                mFirebaseAnalytics.logEvent(EVENT_NAME_BRYTON_CUSTOMER_SERVICE, bundle);
            }
        }
    }

    /**
     * Reports a plantrip or workout action. funType, source and action are expected to come from
     * the BRYTON_PLANTRIP_*, BRYTON_WORKOUT_* and WORKOUT_SOURCE_* constants. devModel must be
     * non-null and non-empty for trimDevModelAndVer.
     */
    public void logPlantripWorkoutEvent(String devModel, String uuid, String ptWoName, String userId, String funType, String source, String action) {
        Log.d("FirebaseCustomUtil", "logPlantripWorkoutEvent: " + String.format("devModel[%s] uuid[%s] ptWoName[%s] userId[%s] funType[%s] source[%s] action[%s]",
                trimDevModelAndVer(devModel), uuid, ptWoName, userId, funType, source, action));
        {
            if (mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("bryton_device_model", trimDevModelAndVer(devModel));           //device 型號
                bundle.putString("bryton_device_uuid", uuid);             //device  uuid

                String appVer = "Android-" + String.valueOf(403);
                bundle.putString("bryton_app_ver", appVer);            //app version code
                bundle.putString("bryton_user_id", userId);          //app 登入 userId
                bundle.putString("bryton_phone_brand", Build.BRAND);           //手機廠牌  brand
                String phoneModel = Build.BRAND + "-" + Build.MODEL;
                bundle.putString("bryton_phone_model", phoneModel); //手機型號
                String OSversion = "Android-" + Build.VERSION.RELEASE;
                bundle.putString("bryton_phone_os_ver", OSversion);      //手機OS版本
                String networkType = InternetConnectivity.getNetworkConnectionType(App.getInstance());
                // Empty or null network types are replaced with the placeholder, so the parameter
                // is never blank in this event.
                networkType = networkType == null || networkType.isEmpty() ? BRYTON_NETWORK_TYPE_EMPTY : networkType;
                bundle.putString("bryton_network_type", networkType);           //網路狀態
                String appLanguage = SettingLanguageUtil.getAppLanguageId();
                // Only an empty language id is replaced; isEmpty is called without a null check,
                // so getAppLanguageId must return a non-null value.
                appLanguage = appLanguage.isEmpty() ? BRYTON_APP_LANG_EMPTY : appLanguage;
                bundle.putString("bryton_app_language", appLanguage);           //app 語系
                bundle.putString("bryton_plantrip_workout_name", ptWoName);       //Plantrip Workout
                bundle.putString("bryton_pt_wo", funType);                        //功能類別
                bundle.putString("bryton_plantrip_workout_source", source);       //來源
                bundle.putString("bryton_plantrip_workout_action", action);       //動作
                //發送firebase log
                Log.d("FirebaseCustomUtil", "logPlantripWorkoutEvent: mFirebaseAnalytics != null 呼叫 logEvent 發送 ptWoName: " + ptWoName
                        + ", params: " + bundle.toString());
                mFirebaseAnalytics.logEvent(EVENT_NAME_BRYTON_PLANTRIP_WORKOUT, bundle);
            }
        }
    }

    /**
     * Overload without an action result; it passes null success, so bryton_lt_gr_action_success is
     * left out of the bundle.
     */
    public void logLiveTrackGroupRideEvent(String devModel, String uuid, String groupId, String userId,
                                           String funType, String action, String extend24hour) {
        logLiveTrackGroupRideEvent(devModel, uuid, groupId, userId, funType, action, extend24hour, null);
    }
    /**
     * Reports a livetrack or group ride action. groupId, extend24hour and success are optional:
     * when null, their keys are left out of the bundle instead of being sent as null.
     */
    public void logLiveTrackGroupRideEvent(String devModel, String uuid, String groupId, String userId,
                                           String funType, String action, String extend24hour, String success) {
        Log.d("FirebaseCustomUtil", "logLiveTrackGroupRideEvent: " + String.format("devModel[%s] uuid[%s] groupId[%s] userId[%s] " +
                        "funType[%s] extend24hour[%s] action[%s] actionSuccess[%s]",
                trimDevModelAndVer(devModel), uuid, groupId, userId, funType, extend24hour, action, success));
        {
            if (mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("bryton_device_model", trimDevModelAndVer(devModel));           //device 型號
                bundle.putString("bryton_device_uuid", uuid);             //device  uuid

                String appVer = "Android-" + String.valueOf(403);
                bundle.putString("bryton_app_ver", appVer);            //app version code
                bundle.putString("bryton_user_id", userId);          //app 登入 userId
                bundle.putString("bryton_phone_brand", Build.BRAND);           //手機廠牌  brand
                String phoneModel = Build.BRAND + "-" + Build.MODEL;
                bundle.putString("bryton_phone_model", phoneModel); //手機型號
                String OSversion = "Android-" + Build.VERSION.RELEASE;
                bundle.putString("bryton_phone_os_ver", OSversion);      //手機OS版本
                String networkType = InternetConnectivity.getNetworkConnectionType(App.getInstance());
                networkType = networkType == null || networkType.isEmpty() ? BRYTON_NETWORK_TYPE_EMPTY : networkType;
                bundle.putString("bryton_network_type", networkType);           //網路狀態
                String appLanguage = SettingLanguageUtil.getAppLanguageId();
                appLanguage = appLanguage.isEmpty() ? BRYTON_APP_LANG_EMPTY : appLanguage;
                bundle.putString("bryton_app_language", appLanguage);           //app 語系

                // A null group id leaves bryton_group_id out, for example for an action taken
                // before a group exists.
                if(groupId != null) {
                    bundle.putString("bryton_group_id", groupId);       //livetrack group id
                }
                bundle.putString("bryton_lt_gr", funType);                        //功能類別
                // extend24hour is expected to be BRYTON_EXTEND_24_HOUR_OPEN or _CLOSE when given.
                if(extend24hour != null) {
                    bundle.putString("bryton_lt_24_hour", extend24hour);     //24 hour
                }
                bundle.putString("bryton_lt_gr_action", action);       //動作
                // success is expected to be BRYTON_GR_ACTION_SUCCESS or _FAILED when given.
                if(success != null) {
                    bundle.putString("bryton_lt_gr_action_success", success);     //是否成功
                }

                //發送firebase log
                Log.d("FirebaseCustomUtil", "logLiveTrackGroupRideEvent: mFirebaseAnalytics != null 呼叫 logEvent 發送 groupId: " + groupId
                        + ", params: " + bundle.toString());
                mFirebaseAnalytics.logEvent(EVENT_NAME_BRYTON_LIVETRACK_GROUPRIDE, bundle);
            }
        }
    }

    /**
     * Reports a device setting command, with the same device, phone, network and language fields
     * as the plantrip and workout event.
     */
    public void logSettingCmdEvent(String devModel, String uuid, String userId, String cmdId, String cmdType) {
        Log.d("FirebaseCustomUtil", "logSettingCmdEvent: " + String.format("devModel[%s] uuid[%s] userId[%s] cmdId[%s] cmdType[%s]",
                trimDevModelAndVer(devModel), uuid, userId, cmdId, cmdType));
        {
            if (mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("bryton_device_model", trimDevModelAndVer(devModel));           //device 型號
                bundle.putString("bryton_device_uuid", uuid);             //device  uuid

                String appVer = "Android-" + String.valueOf(403);
                bundle.putString("bryton_app_ver", appVer);            //app version code
                bundle.putString("bryton_user_id", userId);          //app 登入 userId
                bundle.putString("bryton_phone_brand", Build.BRAND);           //手機廠牌  brand
                String phoneModel = Build.BRAND + "-" + Build.MODEL;
                bundle.putString("bryton_phone_model", phoneModel); //手機型號
                String OSversion = "Android-" + Build.VERSION.RELEASE;
                bundle.putString("bryton_phone_os_ver", OSversion);      //手機OS版本
                String networkType = InternetConnectivity.getNetworkConnectionType(App.getInstance());
                networkType = networkType == null || networkType.isEmpty() ? BRYTON_NETWORK_TYPE_EMPTY : networkType;
                bundle.putString("bryton_network_type", networkType);           //網路狀態
                String appLanguage = SettingLanguageUtil.getAppLanguageId();
                appLanguage = appLanguage.isEmpty() ? BRYTON_APP_LANG_EMPTY : appLanguage;
                bundle.putString("bryton_app_language", appLanguage);           //app 語系

                // The command id and type are sent exactly as passed, with no validation.
                bundle.putString("bryton_setting_cmd_id", cmdId);     //設定器材 command id
                bundle.putString("bryton_setting_cmd_type", cmdType);       //設定器材 command type

                //發送firebase log
                Log.d("FirebaseCustomUtil", "logSettingCmdEvent: mFirebaseAnalytics != null 呼叫 logEvent 發送 , params: " + bundle.toString());
                mFirebaseAnalytics.logEvent(EVENT_NAME_BRYTON_SETTING_CMD, bundle);
            }
        }
    }

    //fit 同步狀態
    public String decodeActivityFitErrorType(String exMsg) {
        // Starts from the catch-all File-003 and replaces it only when a known decoder message is
        // found.
        String errStatus = BRYTON_ACTIVITY_SYNC_REASON_FILE_DECODE_FAILED;
        // The substrings are checked in order and the first match wins. For "Missing message
        // definition for local 3" the result is File-006, and a message with none of the four
        // texts stays File-003. A null exMsg throws NullPointerException.
        if(exMsg.contains("Unexpected end of input stream")) {
            errStatus = BRYTON_ACTIVITY_SYNC_REASON_UNEXPECTED_END_OF_INPUT_STREAM;
        } else if(exMsg.contains("Decoder not in correct state")) {
            errStatus = BRYTON_ACTIVITY_SYNC_REASON_DECODER_NOT_IN_CORRECT_STATE;
        } else if(exMsg.contains("Missing message definition")) {
            errStatus = BRYTON_ACTIVITY_SYNC_REASON_MISSING_MESSAGE_DEFINITION;
        } else if(exMsg.contains("File is not FIT format")) {
            errStatus = BRYTON_ACTIVITY_SYNC_REASON_FILE_IS_NOT_FIT_FORMAT;
        }
        return errStatus;
    }

    //fit 同步狀態
    public String decodeActivityFitErrorType(BrytonActivity.DecodeResult decodeResult) {
        // Maps the decode result enum to the same codes as the message overload; a null result or
        // any other value gives the catch-all File-003.
        String errStatus = BRYTON_ACTIVITY_SYNC_REASON_FILE_DECODE_FAILED;
        // Reference comparison with == is enough here because enum constants are singletons.
        if(decodeResult == BrytonActivity.DecodeResult.UNEXPECTED_END_OF_INPUT_STREAM) {
            errStatus = BRYTON_ACTIVITY_SYNC_REASON_UNEXPECTED_END_OF_INPUT_STREAM;
        } else if(decodeResult == BrytonActivity.DecodeResult.DECODER_NOT_IN_CORRECT_STATE) {
            errStatus = BRYTON_ACTIVITY_SYNC_REASON_DECODER_NOT_IN_CORRECT_STATE;
        } else if(decodeResult == BrytonActivity.DecodeResult.MISSING_MESSAGE_DEFINITION) {
            errStatus = BRYTON_ACTIVITY_SYNC_REASON_MISSING_MESSAGE_DEFINITION;
        } else if(decodeResult == BrytonActivity.DecodeResult.FILE_IS_NOT_FIT_FORMAT) {
            errStatus = BRYTON_ACTIVITY_SYNC_REASON_FILE_IS_NOT_FIT_FORMAT;
        }
        return errStatus;
    }


    /**
     * Normalizes a device model name for reporting by removing underscores and spaces and
     * capitalizing only the first letter.
     */
    private String trimDevModelAndVer(String devModel) {
        // For "Rider 420_E": removing underscores gives "Rider 420E", removing spaces gives
        // "Rider420E", and lowercasing gives "rider420e". A null devModel throws
        // NullPointerException here.
        String tm = devModel.replaceAll("_", "").replaceAll(" ", "").trim().toLowerCase();
        // The first character is uppercased and the rest kept lowercase, so "rider420e" becomes
        // "Rider420e". An empty result makes charAt(0) throw StringIndexOutOfBoundsException.
        tm = tm.toUpperCase().charAt(0) + tm.substring(1);
        return tm;
    }
}
