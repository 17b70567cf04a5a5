/*
 * Application class that keeps app-wide state in static fields and sets it up at launch. onCreate
 * stores the singleton, loads mock profile and device data, and initializes i18N, the chosen
 * language, Mapbox and the unit setting. It then resets the sync, upload and decode flags and
 * collections. Other code reads and writes these statics directly, and AppLifecycleObserver flips
 * isAppActive as the app enters and leaves the foreground. Small helpers here manage a string
 * lookup map, a newest-first log buffer, a per-keyword place-search cache, and a phone-state
 * listener that forwards call events to NotificationService.
 */
package com.lanbeza.active.base;

import android.app.ActivityManager;
import android.app.Application;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.map.MapCallback;
import com.lanbeza.active.map.MapCenter;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.service.NotificationService;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.LogStateUtil;
import com.lanbeza.active.utils.NotifyPostUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.DayActivity;
import com.lanbeza.active.vm.base.Device;
import com.lanbeza.active.vm.base.GroupTrack;
import com.lanbeza.active.vm.base.Profile;
import com.lanbeza.active.vm.base.QuickReply;
import com.lanbeza.active.vm.base.SensorType;
import com.lanbeza.active.vm.result.ResultInfoViewModel;
import com.gogolook.developmode.BasicDevelopMode;
import com.mapbox.mapboxsdk.Mapbox;

import dagger.hilt.android.HiltAndroidApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Hilt annotation makes this the application-level dependency container, with Hilt_App as the
 * base class it pairs with.
 */
@HiltAndroidApp(Application.class)
public class App extends Hilt_App implements LifecycleObserver {
    /**
     * Instance flags for firmware update checks. The first starts true and the second false, and
     * nothing in this class changes either one.
     */
    public boolean isNeedCheckFwUpdate = true;
    public boolean devHasNewFwUpdate = false;

    /**
     * Set at the start of onCreate, so getInstance returns null before then.
     */
    private static App sInstance;

    public static App getInstance() {
        return sInstance;
    }

    /**
     * Static so the lifecycle observer can write it; isActive exposes it through the instance.
     */
    public static boolean isAppActive = false;
    public boolean isActive() {
        return isAppActive;
    }
    /////////////////remember fw update//////////////////////
    public static File nowFwUpdateFile;

    //===============================================================//
    ///////////////////device/////////////////////
    public static ArrayList<Device> devices;
    public static boolean isDeviceUsbCableConnected;  //usb 線是否連接中
    /**
     * Set to LogStateUtil.STATE_STOP in onCreate.
     */
    public static int nowDevLogState;
    public static boolean checkBlePermission = false;
    public static byte[] fitUploadByteArray;

    //===============================================================//
    ////////////////report////////////////////
    public static HashMap<String, Integer> typeIconMap = new HashMap<>();
    /**
     * This list, resultList and emailList all start empty in onCreate, so they are non-null
     * afterwards.
     */
    public static ArrayList<DayActivity> dayActivityList;
    public static ArrayList<Object> resultList;
    /**
     * Unlike most statics here, this object is created at class load rather than in onCreate.
     */
    public static ResultInfoViewModel.ResultMapPointsObj resultMapPointsObj = new ResultInfoViewModel.ResultMapPointsObj();
    //===============================================================//
    ///////////////////profile////////////////////
    public static Profile profile;
    /**
     * Not assigned anywhere in this class, so it stays null until other code sets it.
     */
    public static AccountUserProfile accountUserProfile;
    //===============================================================//
    ///////////////////group track////////////////////
    public static GroupTrack groupTrack;
    //===============================================================//
    ///////////////////basic////////////////////
    public static Map<String, String> string = new HashMap<>();
    /**
     * Overwrites any earlier value for the same key.
     */
    public static void put(String key, String value) {
        string.put(key, value);
    }

    /**
     * Falls back to the key itself, so get("X") with nothing stored returns "X" rather than null.
     */
    public static String get(String key) {
        if (string.containsKey(key)) {
            return string.get(key);
        } else {
            return key;
        }
    }

    //===============================================================//
    ///////////////////app event////////////////////
    public static String currentPageName;   //to save now page's name
    // ////////////////email////////////////////
    public static ArrayList<String> emailList;
    //===============================================================//
    //====================app unit===========================================================//
    public static void initAppUnit() {
        // The stored app_unit_id value is cast to int, so it must be stored as an Integer. The id
        // is mapped to a unit string on the shared profile. This needs a non-null profile, which
        // onCreate ensures by creating it before the call.
        int defaultAppUnitId = (int) ProfileUtil.getInstance().get("app_unit_id");
        profile.timeUnit.unit = AppUnitUtil.getUnitStringById(defaultAppUnitId);
    }

    /**
     * Re-reads the stored unit id into the shared profile.
     */
    public void reloadAppUnit() {
        initAppUnit();
    }

    /**
     * Reads from the shared profile, whose unit initAppUnit sets.
     */
    public boolean isMetricUnit() {
        return profile.timeUnit.isMetricUnit();
    }
    //=====================first day===========================================================//
    private static final String SUNDAY = "SUNDAY";
    private static final String MONDAY = "MONDAY";
    private static String firstDay = SUNDAY;

    /**
     * True only when firstDay holds MONDAY; firstDay starts as SUNDAY.
     */
    public static boolean isFirstDayMonday() {
        return firstDay.equals(MONDAY);
    }

    //===============================================================//
    @Override
    public void onCreate() {
        // super.onCreate runs first, so Hilt injection is done before the setup below.
        super.onCreate();

        // Set before anything else, so code called below, such as the Mapbox call that uses
        // getInstance, sees a non-null instance.
        sInstance = this;
        BasicDevelopMode.getInstance().init(this);

        // The profile must exist before initAppUnit writes its time unit further down.
        profile = new Profile();
        profile.loadMockData();

        // The device list and the sensor icon map are replaced with what their loaders return.
        devices = Device.loadMockData();
        typeIconMap = SensorType.loadIconMap();

        dayActivityList = new ArrayList<>();
        resultList = new ArrayList();
        emailList = new ArrayList<>();

        // i18N is initialized before initLanguage, which sets the language through it.
        i18N.init(App.this);
        initLanguage();
        Mapbox.getInstance(App.getInstance(), "YOUR_MAPBOX_ACCESS_TOKEN");

        // Runs after the profile is created. The map-load callback below only logs that the map is
        // ready.
        initAppUnit();
        MapCenter.loadMap(new MapCallback() {
            @Override
            public void onReady() {
                Log.d("App", "MapCenter.loadMap onReady: ");
            }
        });
        NotifyPostUtil.getInst().loadMaintainedWhiteList(App.this); // 初始化 站存在名單

        // The following lines reset per-launch flags, so a new process starts with no sync, upload
        // or permission prompt marked as running.
        nowDevLogState = LogStateUtil.STATE_STOP;
        nowAskingLocPermissionState = false;   //是否有在問是否要給app定位權限事件
        nowSyncingFitUploadState = false;
        Log.d("App", "預設同步Fit 狀態 nowSyncingFitUploadState: " + nowSyncingFitUploadState);

        // Fresh empty containers, so these collections are non-null once onCreate finishes.
        retryUpload2ServerIngFileIdSet = new HashSet<>();
        plantripRunningCountAltSet = new HashSet<>();
        plantripRunningCountAltMap = new HashMap<>();
        plantripRunningCountAltDecodeObj = new HashMap<>();

        // 偵測app 是否在前景
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());

        // Starts true so announcements are fetched after launch. clearUserAccountSharedPreferences
        // in BaseViewModel sets it true again.
        isAppNeedGetAnnouncement = true;

        App.recentGetLatLngInfoObj = new JSONObject();
        gettingActivityFitSet = new HashSet<>();

        isRunningAllSyncFlow = false;
        actFitDecodeHistory = new HashSet<>();

        
       // Null rather than an empty set, so readers must check for null.
       App.profileSyncFieldSetForDev = null;

        signupProfileNickName = null;

        syncingProfileDbAndDevice = false;

        isDeviceUsbCableConnected = true;

        actFitDecodeCrcList = new HashSet<>();
    }

    private void initLanguage() {
        String setLang = (String) ProfileUtil.getInstance().get("setting_app_lang");
        // An empty stored setting means none was chosen, so the language i18N reports as current
        // is applied. Otherwise the stored code is used.
        if (setLang.isEmpty()) {
            i18N.setLanguage(i18N.getCurrentLanguage());
        } else {
            i18N.setLanguage(setLang);
        }
    }

    //
    public boolean nowAskingLocPermissionState;  //if now check permission
    public boolean nowSyncingFitUploadState;  //if now sync all the file to  server , the value is true. After sync, set false.

    public boolean nowSendServerEeDataState = false; // to record current encrypt and send to server state
    public static Set<Integer> retryUpload2ServerIngFileIdSet; // file ids currently being retried for upload to server

    public static Set<String> plantripRunningCountAltSet; // 記錄 執行 plantrip 的地圖回應 route 資訊 的陣列
    public static Map<String, JSONArray> plantripRunningCountAltMap; // 記錄 執行 plantrip 的地圖回應 route 資訊 的Map
    public static Map<String, JSONObject> plantripRunningCountAltDecodeObj; // 記錄 plantripRunningCountAltMap的json 解析obj

    // 紀錄收到最新的 announcement 伺服器資訊
    public static String serverLatestVersion; // 檢查server version
    public static boolean isHaveNewVersion = false;
    public static String signupProfileNickName;

    // 是否有 profile 正在與裝置同步
    public static boolean syncingProfileDbAndDevice;

    /**
     * One shared listener instance, created at class load. This class does not register it with
     * TelephonyManager itself.
     */
    public static CallStateListener callStateListener = new CallStateListener();

    // 是否正在執行完整同步流程
    public static boolean isRunningAllSyncFlow;

    public static Set<String> actFitDecodeHistory;  // 用來記錄最近已使用過裝置fit decode的歷程訊息字串
    public static Set<String> gettingActivityFitSet; // 待解析的   getting file id activity index

    public static Set<String> actFitDecodeCrcList;

    public static Set<LoginRepository.ProfileSyncField> profileSyncFieldSetForDev;

    public static boolean isAppNeedGetAnnouncement; // 是否 app 要向 伺服器取得最新 announcement訊息

    // 用來紀錄 最近建立的 gps mgs j obj 物件
    public static JSONObject recentGetLatLngInfoObj;

    //用來記錄最近搜尋地點文字的結果
    public static JSONObject placeSearchKeyWordResultObj;

    public static JSONArray announcementSupportList;   //裝置廣告裡的支援裝置

    public static ArrayList<QuickReply> quickReplies;  //quick reply messages

    /**
     * Log buffer used by addLogText, getLogText and resetLogText, with the newest line first.
     */
    public static StringBuilder result = new StringBuilder();

    public static double totalDistance;
    public static long devProfileTime = -1; //profile db 版本

    /**
     * Prepends by rebuilding the buffer: after addLogText("a") and then addLogText("b"), the text
     * is "b\na\n". A null buffer is treated as empty.
     */
    public static void addLogText(String msg) {
        String resultStr = "";
        if(result!=null){
            resultStr = result.toString();
        }
        result = new StringBuilder();
        result.append(msg).append("\n");
        result.append(resultStr);
    }

    /**
     * Recreates the buffer if it was nulled, so this returns at least an empty string.
     */
    public static String getLogText() {
        if(result == null){
            result = new StringBuilder();
        }
        return result.toString();
    }

    public static void resetLogText() {
        result = new StringBuilder();
    }

    /**
     * Returns null when no cache exists, when the keyword is absent, or when its value is not a
     * JSON object.
     */
    public static JSONObject getPlaceSearchKeyWordResultObj(String keyword) {
        if (App.placeSearchKeyWordResultObj != null && App.placeSearchKeyWordResultObj.has(keyword)) {
            try {
                return App.placeSearchKeyWordResultObj.getJSONObject(keyword);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Drops the whole cache at once; the next set call creates a new one.
     */
    public static void clearPlaceSearchKeyWordResultObj() {
        if (placeSearchKeyWordResultObj != null) {
            placeSearchKeyWordResultObj = null;
        }
    }

    /**
     * Creates the cache on first use. Setting a keyword that is already present replaces its
     * earlier result.
     */
    public static void setPlaceSearchKeyWordResultObj(String keyword, JSONObject resultObj) {
        if (placeSearchKeyWordResultObj == null) {
            placeSearchKeyWordResultObj = new JSONObject();
        }
        try {
            placeSearchKeyWordResultObj.put(keyword, resultObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * getRunningTasks(1) asks for at most one task, so this returns true whenever the returned
     * list is non-null and non-empty.
     */
    public boolean isAppExist() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        if (null == taskInfo) {
            return false;
        }
        if (taskInfo.size() <= 0) {
            return false;
        }
        return true;
    }

    //電話狀態變化時送出通知
    public static class CallStateListener extends PhoneStateListener {

        /**
         * Package-private constructor; the shared instance is created in the field above.
         */
        CallStateListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            // Nothing is posted unless NotifyPostUtil reports that phone-call listening is on.
            if(!NotifyPostUtil.getInst().isPhoneCallListening()){
                return;
            }

            JSONObject jsonObject = new JSONObject();

            // The three call states share one branch, so each change of state becomes one
            // notification. Any other state value posts nothing.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: // 来电状态
                case TelephonyManager.CALL_STATE_OFFHOOK: // 拨出状态或者是通话状态
                case TelephonyManager.CALL_STATE_IDLE: // 挂断状态
                {

                    try {
                        // The title is the raw state number, for example "1" for ringing, "2" for
                        // off-hook and "0" for idle.
                        jsonObject.put("title", "" + state);
                        // Every call event carries this same fixed marker in the package field.
                        jsonObject.put("package", "_*phone_call*_");
                        jsonObject.put("text", incomingNumber); // 顯示數字
                        jsonObject.put("textLines", "");

                        // The JSON object is handed to NotificationService's poster. A
                        // JSONException while building it is only printed.
                        NotificationService.getPoster().postToHandler(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
        }
    }
}
