/*
 * Base ViewModel that reads and writes device settings over BLE: callers build request arrays with
 * getBaseCmdJsonArray, queue them with addReq and call startSyncSettings, whose worker thread
 * sends one request at a time through bleRepository.passSettingCommand and then waits for that
 * command id to come back. Replies arrive as broadcasts handled by onBLEReceive, which clears the
 * pending wait and routes acknowledged set results to onSetSettingResult and data replies to
 * onGetSettingResult and its per-command parsers, which fill the LiveData fields that observers
 * display. mReqs is the lock for both the request queue and the wait list, and a 10-second handler
 * timer drops a stalled wait so the queue keeps moving. Profile and zone replies are also gathered
 * into deviceUserProfile, with profileAlreadyGetFieldSet recording which fields have arrived so
 * the two readiness LiveData fire once a complete set is in.
 */
package com.lanbeza.active.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.api.account.vo.AccountZoneVo;
import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.ui.profile.ProfileAboutMeActivity;
import com.lanbeza.active.ui.profile.ProfileActivity;
import com.lanbeza.active.ui.setting.SettingActivity;
import com.lanbeza.active.ui.setting.SettingManageDeviceActivity;
import com.lanbeza.active.ui.setting.SettingPairNewDeviceActivity;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.BackLightMenuUtil;
import com.lanbeza.active.utils.GpsMenuUtil;
import com.lanbeza.active.utils.HwButtonConfigUtil;
import com.lanbeza.active.utils.JsonUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.SettingLanguageUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SyncBLEViewModel extends BaseViewModel {
    /**
     * getClass().toString() yields "class " plus the runtime subclass name, so log lines name the
     * concrete subclass rather than this base class.
     */
    private final String TAG = getClass().toString();

    /**
     * A negative command id marks a request that gets no reply wait: the worker sends it without
     * adding it to mWaits and then posts the id to mExtraCmdRun instead.
     */
    public final static int CMD_EXTRA_DEVICE_UPDATE = -1;
    /**
     * Maps each command id to a two-slot array of protocol strings, get at index 0 and set at
     * index 1. A null slot means that direction is not available, and getBaseCmdJsonArray then
     * returns null. Ids 23, 30 and 31 hold only nulls here because their strings are picked from
     * cmdExtra by getWifiCommands, getUserCommands and getBikeCommands.
     */
    private final static Map<Integer, String[]> CMD_Map = new HashMap<>();

    /**
     * Slot indexes into the CMD_Map arrays; getBaseCmdJsonArray maps SYNC_CMD_TYPE_GET and
     * SYNC_CMD_TYPE_SET onto them.
     */
    private final static int GET_FUNC_IDX = 0;
    private final static int SET_FUNC_IDX = 1;

    @Inject
    public BleRepository bleRepository;

    private final int MSG_TIMER_SYNC = 1;
    /**
     * Handler(Callback) binds to the looper of the thread that creates this object, and the
     * callback calls mIsLoading.setValue, which LiveData only allows on the main thread, so the
     * ViewModel has to be constructed there. Only MSG_TIMER_SYNC is handled; any other message
     * returns false and falls through to the handler's default processing.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case MSG_TIMER_SYNC:
                    // sync timed out: stop waiting and hide the loading state
                    synchronized (mReqs) {
                        // Emptying mWaits under the mReqs lock is what lets the worker loop pass
                        // its "no wait pending and queue not empty" test again, so the next queued
                        // request goes out even though the last one never got a reply.
                        mWaits.clear();
                    }
                    stopSyncTimer();
                    mIsLoading.setValue(false);
                    // requests still queued go out one after another, each under the same timeout
                    if (hasRunningReqs()) {
                        startSyncTimer();
                    }
                    return true;
            }
            return false;
        }
    });

    /**
     * Returns the same handler that owns the sync timeout, so anything posted through it runs on
     * the same looper as the timeout callback.
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Removing pending MSG_TIMER_SYNC messages cancels the timeout; the receiver calls this once
     * all waits are answered and the worker has finished.
     */
    private void stopSyncTimer() {
        mHandler.removeMessages(MSG_TIMER_SYNC);
    }

    /**
     * Cancelling first keeps at most one timeout pending, so every call restarts a full 10000 ms
     * window rather than stacking a second timer behind the first.
     */
    private void startSyncTimer() {
        stopSyncTimer();
        mHandler.sendEmptyMessageDelayed(MSG_TIMER_SYNC, 10000);
    }
    
    /**
     * The menu depends on mBacklightCmdVer, which stays 1 until a get.backlight reply (id 20)
     * reports the device's version, so options read before that reply are the version-1 menu.
     */
    public String[] getBacklightOptions() {
        return BackLightMenuUtil.loadBackLightMenuByVersion(mBacklightCmdVer).toArray(new String[0]);
    }

    /**
     * Converts a displayed backlight option back to the device value; the inverse of
     * backlightIntToString, which onGetSettingResult uses to fill mBacklightOff.
     */
    public int backlightStrToInt (String optionToCmp) {
        return BackLightMenuUtil.itemDesc2Id(optionToCmp);
    }

    public String backlightIntToString (int deviceValue){
        return BackLightMenuUtil.itemId2Desc(deviceValue);
    }
    
    /**
     * Built from mGPSCmdVer, which a get.gps reply (id 40) updates; bFilterOff is passed straight
     * to GpsMenuUtil to decide whether the off entry is kept.
     */
    public String[] getGPSOptions(boolean bFilterOff) {
        return GpsMenuUtil.loadGpsMenuByVersion(mGPSCmdVer,bFilterOff).toArray(new String[0]);
    }

    public int GPSStrToInt(String optionToCmp) {
        return GpsMenuUtil.itemDesc2Id(optionToCmp);
    }

    /**
     * The same off id is compared in the id 40 reply handler, where a reply that names a bike
     * number and this id is shown as an empty string.
     */
    public int GPSOffCmdID() {
        return GpsMenuUtil.getGPSOffCmdID();
    }

    public String GPSIntToString(int deviceValue) {
        return GpsMenuUtil.itemId2Desc(deviceValue);
    }

    /**
     * Built from mHwButtonKeyCmdVer, which the get.hw_lap_button reply (id 84) updates; until then
     * the version-1 menu is returned.
     */
    public String[] getHwButtonKeyOptions() {
        return HwButtonConfigUtil.loadHwButtonKeyMenuByVersion(mHwButtonKeyCmdVer).toArray(new String[0]);
    }

    public int hwButtonKeyStrToInt(String optionToCmp) {
        return HwButtonConfigUtil.itemDesc2Id(optionToCmp);
    }

    public String hwButtonKeyIntToString(int deviceValue) {
        return HwButtonConfigUtil.itemId2Desc(deviceValue);
    }

    /**
     * Posted true by checkAboutMeFieldGetReady once all about-me fields are in; this class only
     * ever posts true, so observers must not expect a reset to false from here.
     */
    public MutableLiveData<Boolean> getProfileAlreadyGetLive() {
        return profileAlreadyGetLive;
    }

    /**
     * Posted true by checkZoneListFieldGetReady once the FTP, MHR and LTHR zone lists (and, when
     * the device supports it, the profile timestamp) have arrived.
     */
    public MutableLiveData<Boolean> getProfileZoneListAlreadyGetLive() {
        return profileZoneListAlreadyGetLive;
    }

    /**
     * Each menu version starts at 1 and is replaced by the "version" field of the matching device
     * reply.
     */
    private int mBacklightCmdVer = 1;
    private int mGPSCmdVer = 1;
    private int mHwButtonKeyCmdVer = 1;

    /**
     * The index in this array equals the unit value the device reports for id 29: value 0 shows
     * the first entry and 1 the second. Both labels are translated once, when the object is built.
     */
    public String[] UnitTypes = {i18N.get("Metric"), i18N.get("Imperial")};
    /**
     * The index equals the gender value the device reports; a missing or out-of-range value is
     * displayed as the last entry, Genders.length - 1.
     */
    public String[] Genders = {i18N.get("Female"), i18N.get("Male") };

    /**
     * Goes true through startSyncSettings when bShowLoading is set, and false either when the
     * 10-second timer fires or when the last wait is answered after the worker thread has
     * finished.
     */
    public MutableLiveData<Boolean> mIsLoading;
    public MutableLiveData<Boolean> mIsKeyTone;
    public MutableLiveData<Boolean> mIsSound;
    public MutableLiveData<Boolean> mIsAutoPause;
    public MutableLiveData<String> mBacklightOff;
    public MutableLiveData<String> mGPS;
    public MutableLiveData<String> mHwButtonKey;

    /**
     * Collects the profile values read from the device (height, weight, birthday, gender, zones,
     * timestamp) so they can be compared or uploaded once the readiness LiveData fire.
     */
    public AccountUserProfile deviceUserProfile = new AccountUserProfile();
    /**
     * Records which profile fields have arrived since the last initProfileAlreadyGetFieldSet call;
     * the readiness checks read it to decide when to post.
     */
    public Set<LoginRepository.ProfileSyncField> profileAlreadyGetFieldSet = new HashSet<LoginRepository.ProfileSyncField>();
    public MutableLiveData<Boolean> profileAlreadyGetLive = new MutableLiveData<>();
    public MutableLiveData<Boolean> profileZoneListAlreadyGetLive = new MutableLiveData<>();

    public MutableLiveData<String> mStopWatchName;
    public MutableLiveData<String> mUnit;
    private int mUnitCmdVer = 1;
    public MutableLiveData<String> mGender;
    public MutableLiveData<String> mBirthday;
    public MutableLiveData<String> mHeight;
    public MutableLiveData<String> mWeight;
    public MutableLiveData<String> mDeviceLang;
    public MutableLiveData<String> mMaxHeartRate;
    public MutableLiveData<ArrayList<Float>> mHeartRates;
    public MutableLiveData<String> mMaxLTHR;
    public MutableLiveData<ArrayList<Float>> mLTHRs;
    public MutableLiveData<String> mMaxMAP;
    public MutableLiveData<ArrayList<Float>> mMAPs;
    public MutableLiveData<String> mMaxFTP;
    public MutableLiveData<ArrayList<Float>> mFTPs;
    /**
     * Set from the "bikeNum" field of auto-lap, GPS and trip replies; -1 means the reply carried
     * no bike number.
     */
    public MutableLiveData<Integer> mBikeNum;
    public MutableLiveData<Boolean> mIsAutoLap;
    public MutableLiveData<String> mAutoLapBy;
    public MutableLiveData<String> mAutoLapValue;
    public MutableLiveData<String> mBikeODO;

    public MutableLiveData<String> mBike1Name;
    public MutableLiveData<String> mBike2Name;
    public MutableLiveData<String> mBike3Name;
    /**
     * Each list holds the three speed-source priorities for one bike, filled by the bike spdSource
     * reply; the index of the LiveData matches bike number 0, 1 or 2.
     */
    public MutableLiveData<ArrayList<Integer>> mBike1SPDSrcs;
    public MutableLiveData<ArrayList<Integer>> mBike2SPDSrcs;
    public MutableLiveData<ArrayList<Integer>> mBike3SPDSrcs;

    public MutableLiveData<String> mRideTime;
    public MutableLiveData<String> mRideAltGain;
    public MutableLiveData<String> mRideAltLoss;
    public MutableLiveData<String> mRideTrip1;
    public MutableLiveData<String> mRideTrip2;

    /**
     * Holds the "selectId" of the wifi list reply, 0 when the reply has none.
     */
    public MutableLiveData<Integer> mWifiAPConnected;
    public MutableLiveData<String> mWifiList;
    public MutableLiveData<String> mWifiSpots;
    public MutableLiveData<String> mWifiSpotList;

    public MutableLiveData<String> mSensorPairedList;
    public MutableLiveData<Integer> mSensorValid;
    public MutableLiveData<String> mSensorWheelSize;
    public MutableLiveData<String> mSensorTypes;
    public MutableLiveData<String> mSensorScanList;
    /**
     * Posted with each command id that matched a pending wait, so observers can tell which request
     * just completed.
     */
    public MutableLiveData<Integer> mReqDone;

    /**
     * Seeds every LiveData with a default so observers get a value before any reply; the max heart
     * rate, LTHR, MAP and FTP texts such as "190 bpm" are parsed by trimInteger when zone lists
     * are converted, so they act as the maximum until the device reports its own base value.
     */
    public SyncBLEViewModel() {
        super();

        mIsLoading = new MutableLiveData<>();
        mIsKeyTone = new MutableLiveData<>(true);
        mIsSound = new MutableLiveData<>(true);
        mIsAutoPause = new MutableLiveData<>(true);
        mBacklightOff = new MutableLiveData<>("");
        mGPS = new MutableLiveData<>("");
        mHwButtonKey = new MutableLiveData<>("");
        mStopWatchName = new MutableLiveData<>("");
        // The initial unit text comes from the app's current profile, so the unit row shows the
        // app setting until a get.unit reply overrides it.
        mUnit = new MutableLiveData<>(App.profile.timeUnit.unit);
        mGender = new MutableLiveData<>("");
        mBirthday = new MutableLiveData<>("");
        mHeight = new MutableLiveData<>("");
        mWeight = new MutableLiveData<>("");
        mDeviceLang = new MutableLiveData<>("");
        mMaxHeartRate = new MutableLiveData<>("190 bpm");
        mHeartRates = new MutableLiveData<>();
        mMaxLTHR = new MutableLiveData<>("190 bpm");
        mLTHRs = new MutableLiveData<>();
        mMaxMAP = new MutableLiveData<>("250 watt");
        mMAPs = new MutableLiveData<>();
        mMaxFTP = new MutableLiveData<>("250 watt");
        mFTPs = new MutableLiveData<>();
        mBikeNum = new MutableLiveData<>(-1);
        mIsAutoLap = new MutableLiveData<>(false);
        mAutoLapBy = new MutableLiveData<>("");
        mAutoLapValue = new MutableLiveData<>("");
        mBikeODO = new MutableLiveData<>("");
        mBike1Name = new MutableLiveData<>("");
        mBike2Name = new MutableLiveData<>("");
        mBike3Name = new MutableLiveData<>("");
        mBike1SPDSrcs = new MutableLiveData<>();
        mBike2SPDSrcs = new MutableLiveData<>();
        mBike3SPDSrcs = new MutableLiveData<>();
        mRideTime = new MutableLiveData<>("0");
        mRideAltGain = new MutableLiveData<>("0");
        mRideAltLoss = new MutableLiveData<>("0");
        mRideTrip1 = new MutableLiveData<>("0");
        mRideTrip2 = new MutableLiveData<>("0");
        mWifiAPConnected = new MutableLiveData<>(0);
        mWifiList = new MutableLiveData<>();
        mWifiSpots = new MutableLiveData<>();
        mWifiSpotList = new MutableLiveData<>();
        mSensorPairedList = new MutableLiveData<>();
        mSensorValid = new MutableLiveData<>();
        mSensorWheelSize = new MutableLiveData<>();
        mSensorTypes = new MutableLiveData<>();
        mSensorScanList = new MutableLiveData<>();
        mReqDone = new MutableLiveData<>();
    }

    static {
        // Ids 24, 43 and 83 have only a get string and ids 53 and CMD_EXTRA_DEVICE_UPDATE only a
        // set string, so asking for the other direction makes getBaseCmdJsonArray return null.
        CMD_Map.put(20, new String[] {"get.backlight", "set.backlight"});
        CMD_Map.put(21, new String[] {"get.grid.page", "set.grid.page"});
        CMD_Map.put(22, new String[] {"get.grid.setting", "set.grid.setting"});
        CMD_Map.put(23, new String[] {
                null,
                null});
        CMD_Map.put(24, new String[] {"get.battery", null});
        CMD_Map.put(25, new String[] {"get.keytone", "set.keytone"});
        CMD_Map.put(26, new String[] {"get.sound", "set.sound"});
        CMD_Map.put(27, new String[] {"get.auto.pause", "set.auto.pause"});
        CMD_Map.put(28, new String[] {"get.auto.lap", "set.auto.lap"});
        CMD_Map.put(29, new String[] {"get.unit", "set.unit"});
        CMD_Map.put(30, new String[] {null, null});
        CMD_Map.put(31, new String[] {null, null});
        CMD_Map.put(32, new String[] {"get.zone.map", "set.zone.map"});
        CMD_Map.put(33, new String[] {"get.zone.ftp", "set.zone.ftp"});
        CMD_Map.put(34, new String[] {"get.zone.mhr", "set.zone.mhr"});
        CMD_Map.put(35, new String[] {"get.zone.lthr", "set.zone.lthr"});
        CMD_Map.put(40, new String[] {"get.gps", "set.gps"});
        CMD_Map.put(45, new String[] {"get.bike.odo", "set.bike.odo"});
        CMD_Map.put(42, new String[] {"get.bike.trip", "set.bike.trip"});
        CMD_Map.put(53, new String[] {null, "set.updatepackage_info"});
        CMD_Map.put(44, new String[] {"get.sensor.status", "set.sensor.status"});
        CMD_Map.put(43, new String[] {"get.sensor.list", null});
        CMD_Map.put(CMD_EXTRA_DEVICE_UPDATE, new String[] {null, "set.device.update"});
        CMD_Map.put(83, new String[] {"get.profile_time", null});
        CMD_Map.put(84, new String[] {"get.hw_lap_button", "set.hw_lap_button"});
    }

    /**
     * Called from onBLEReceive for replies that carry an "ack" field. Most ids only log on
     * failure; the three switch settings are flipped back on failure, and id 53 hands its result
     * to onPackageInfoUpdated whether it succeeded or not.
     */
    protected void onSetSettingResult(final int cmdID, final boolean isSuccess) {
        switch (cmdID) {
            case 20:
                if (!isSuccess)
                    Log.e(TAG, "Failed to set backlight");
                break;
            case 25:
                if (!isSuccess) {
                    // Boolean.FALSE.equals(current) turns false into true and true or null into
                    // false, so a failed key-tone write inverts whatever value is currently shown.
                    mIsKeyTone.setValue(Boolean.FALSE.equals(mIsKeyTone.getValue()));
                }
                break;
            case 26:
                if (!isSuccess) {
                    mIsSound.setValue(Boolean.FALSE.equals(mIsSound.getValue()));
                }
                break;
            case 27:
                if (!isSuccess) {
                    mIsAutoPause.setValue(Boolean.FALSE.equals(mIsAutoPause.getValue()));
                }
                break;
            case 28:
                if (!isSuccess)
                    Log.e(TAG, "Failed to set Auto-Lap");
                break;
            case 29:
                if (!isSuccess)
                    Log.e(TAG, "Failed to set unit");
                break;
            case 32:
                if (!isSuccess)
                    Log.e(TAG, "Failed to set MAP");
                break;
            case 33:
                if (!isSuccess)
                    Log.e(TAG, "Failed to set FTP");
                break;
            case 34:
                if (!isSuccess)
                    Log.e(TAG, "Failed to set MHR");
                break;
            case 35:
                if (!isSuccess)
                    Log.e(TAG, "Failed to set LTHR");
                break;
            case 30:
                if (!isSuccess)
                    Log.e(TAG, "Failed on user set command");
                break;
            case 31:
                if (!isSuccess)
                    Log.e(TAG, "Failed to set bike cmd");
                break;
            case 45:
                if (!isSuccess)
                    Log.e(TAG, "Failed to set bike ODO");
                break;
            case 42:
                if (!isSuccess)
                    Log.e(TAG, "Failed to set bike trip");
                break;
            case 48:
                if (!isSuccess)
                    Log.e(TAG, "Failed to set bike ride info");
                break;
            case 40:
                if (!isSuccess)
                    Log.e(TAG, "Failed to set GPS");
                break;
            case 44:
                if (!isSuccess)
                    Log.e(TAG, "Failed on user set sensor status command");
                break;
            case 43:
                if (!isSuccess)
                    Log.e(TAG, "Failed on user get sensor list");
                break;
            case 53:
                if(!isSuccess)
                    Log.e(TAG, "Failed to set update package info");
                // Called after the log so subclasses see both successful and failed package-info
                // writes.
                onPackageInfoUpdated(isSuccess);
                break;
            case 23:
                if(!isSuccess)
                    Log.e(TAG, "Failed on user set wifi command");
                break;
        }
    }

    /**
     * Called for replies without an "ack" field. A JSONException in any required field stops the
     * rest of that case, but values already set in it stay set: for id 20, a reply with "version"
     * and no "value" updates mBacklightCmdVer and leaves mBacklightOff unchanged.
     */
    protected void onGetSettingResult(final int cmdID, final JSONObject jsonRes) {
        try {
            switch (cmdID) {
                case 20:
                    // Storing the version first means getBacklightOptions returns the device's
                    // menu for this version from now on.
                    mBacklightCmdVer = jsonRes.getInt("version");
                    int value = jsonRes.getInt("value");
                    mBacklightOff.setValue(backlightIntToString(value));
                    break;
                case 25:
                    value = jsonRes.getInt("value");
                    mIsKeyTone.setValue(value != 0);
                    break;
                case 26:
                    value = jsonRes.getInt("value");
                    mIsSound.setValue(value != 0);
                    break;
                case 27:
                    value = jsonRes.getInt("value");
                    mIsAutoPause.setValue(value != 0);
                    break;
                case 28:
                    // bikeNum stays -1 when the reply has no "bikeNum"; that -1 is published to
                    // mBikeNum and also selects the metre-to-kilometre conversion below.
                    int bikeNum = -1;
                    if(jsonRes.has("bikeNum"))
                        bikeNum = jsonRes.getInt("bikeNum");
                    mBikeNum.setValue(bikeNum);

                    int autoLapSel = jsonRes.getInt("value");
                    // Device auto-lap value 0 clears all three LiveData, 1 shows a distance, 2
                    // shows a coordinate, and anything else is treated like off.
                    if (autoLapSel == AUTO_LAP_CMD_OFF) {
                        mIsAutoLap.setValue(false);
                        mAutoLapBy.setValue("");
                        mAutoLapValue.setValue("");
                    } else if (autoLapSel == AUTO_LAP_CMD_DISTANCE) {
                        mIsAutoLap.setValue(true);
                        // autoLapDeviceCmd2OptionSel(1) finds the translated "Distance" label,
                        // which is index 0 of AUTO_LAP_BY_OPTIONS, so mAutoLapBy shows that label.
                        mAutoLapBy.setValue(AUTO_LAP_BY_OPTIONS.get(autoLapDeviceCmd2OptionSel(autoLapSel)));

                        double distMetric = jsonRes.getDouble("distMetric");
                        jsonRes.getDouble("distImperial");

                        if (bikeNum < 0) {
                            // without a bike number the distance is divided by 1000 to get km
                            distMetric = distMetric / 1000.0;
                        }

                        // With pattern "###.#", 5000 from the device becomes 5.0 after the
                        // division, is passed through Utils.convertKM for the app unit, and is
                        // shown with at most one decimal and the unit appended, e.g. "5 km" when
                        // no conversion applies.
                        DecimalFormat df = new DecimalFormat("###.#");
                        mAutoLapValue.setValue(df.format(Utils.convertKM((float) distMetric)) + " " + Utils.getUnitByKM());
                    } else if (autoLapSel == AUTO_LAP_CMD_LOCATION) {
                        mIsAutoLap.setValue(true);
                        // The lookup result is checked against -1 before use, so when the
                        // translated "Location" label is not found mAutoLapBy keeps its previous
                        // text while the coordinate still updates.
                        if (autoLapDeviceCmd2OptionSel(autoLapSel) != -1) {
                            mAutoLapBy.setValue(AUTO_LAP_BY_OPTIONS.get(autoLapDeviceCmd2OptionSel(autoLapSel)));
                        }

                        double lat = jsonRes.getDouble("lat");
                        double lon = jsonRes.getDouble("lon");

                        // Six optional decimals: lat 25.0339639 and lon 121.5644722 are shown as
                        // "25.033964, 121.564472".
                        DecimalFormat df = new DecimalFormat("###.######");
                        mAutoLapValue.setValue(df.format(lat) + ", " + df.format(lon));
                    } else {
                        mIsAutoLap.setValue(false);
                        mAutoLapBy.setValue("");
                        mAutoLapValue.setValue("");
                    }
                    break;
                case 29:
                    // A reply without "version" stores -1 rather than keeping the previous
                    // version.
                    mUnitCmdVer = jsonRes.has("version") ? jsonRes.getInt("version") : -1;
                    final int unitIdx = jsonRes.getInt("value");
                    // An index outside UnitTypes leaves mUnit unchanged; the profile write below
                    // still runs with whatever mUnit held before.
                    if (unitIdx >= 0 && unitIdx < UnitTypes.length) {
                        mUnit.setValue(UnitTypes[unitIdx]);
                    }
                    // Stores the unit id derived from the displayed unit text and reloads the app
                    // unit, so a device unit change also switches the unit used across the app.
                    ProfileUtil profile = ProfileUtil.getInstance();
                    profile.set("app_unit_id", AppUnitUtil.getIdByUnitString(mUnit.getValue()));
                    App.getInstance().reloadAppUnit();
                    break;
                case 30:
                    onGetUserCmdResult(jsonRes);
                    break;
                case 31:
                    onGetBikeCmdResult(jsonRes);
                    break;
                case 32:
                    onGetMAPResult(jsonRes);
                    break;
                case 33:
                    onGetFTPResult(jsonRes);
                    break;
                case 34:
                    onGetMHRResult(jsonRes);
                    break;
                case 35:
                    onGetLTHRResult(jsonRes);
                    break;
                case 45:
                    // The app's unit decides which of the two odometer fields is read; pattern
                    // "######.#" shows 12345.67 as "12345.7".
                    double odo;
                    if (AppUnitUtil.isAppUnitMetric()) {
                        odo = jsonRes.getDouble("odoMetric");
                    } else {
                        odo = jsonRes.getDouble("odoImperial");
                    }
                    DecimalFormat df = new DecimalFormat("######.#");
                    mBikeODO.setValue(df.format(odo));
                    break;
                case 42:
                    bikeNum = -1;
                    if(jsonRes.has("bikeNum"))
                        bikeNum = jsonRes.getInt("bikeNum");
                    mBikeNum.setValue(bikeNum);

                    // Each trip value defaults to 0 when its field is missing, so a reply lacking
                    // trip2 fields shows "0" for trip 2 instead of keeping the old value.
                    float trip1Metric = 0.0f;
                    if (jsonRes.has("trip1Metric")) {
                        trip1Metric = (float) jsonRes.getDouble("trip1Metric");
                    }
                    float trip1Imperial = 0.0f;
                    if (jsonRes.has("trip1Imperial")) {
                        trip1Imperial = (float) jsonRes.getDouble("trip1Imperial");
                    }

                    float trip2Metric = 0.0f;
                    if (jsonRes.has("trip2Metric")) {
                        trip2Metric = (float) jsonRes.getDouble("trip2Metric");
                    }
                    float trip2Imperial = 0.0f;
                    if (jsonRes.has("trip2Imperial")) {
                        trip2Imperial = (float) jsonRes.getDouble("trip2Imperial");
                    }

                    // At most one decimal with no trailing zero: 42.0 is shown as "42" and 42.36
                    // as "42.4".
                    df = new DecimalFormat("#####.#");


                    if (App.getInstance().isMetricUnit()) {
                        mRideTrip1.setValue(df.format(trip1Metric));
                        mRideTrip2.setValue(df.format(trip2Metric));
                    } else {
                        mRideTrip1.setValue(df.format(trip1Imperial));
                        mRideTrip2.setValue(df.format(trip2Imperial));
                    }
                    break;
                case 40:
                    mGPSCmdVer = jsonRes.getInt("version");
                    int gpsOption = jsonRes.getInt("item");
                    bikeNum = -1;
                    if(jsonRes.has("bikeNum"))
                        bikeNum = jsonRes.getInt("bikeNum");
                    mBikeNum.setValue(bikeNum);
                    // Only when a bike number accompanies the off option is the GPS text blanked;
                    // without a bike number the off option is shown through GPSIntToString like
                    // any other item.
                    if (bikeNum >= 0 && gpsOption == GpsMenuUtil.getGPSOffCmdID()) {
                        mGPS.setValue("");
                    } else {
                        mGPS.setValue(GPSIntToString(gpsOption));
                    }
                    break;
                case 44:
                    onGetSensorStatusResult(jsonRes);
                    break;
                case 43:
                    int sensorNum = -1;
                    if(jsonRes.has("sensorNum"))
                        sensorNum = jsonRes.getInt("sensorNum");

                    JSONArray jsonList;
                    // A reply without "list" publishes "[]", so observers always receive a JSON
                    // array string.
                    if(jsonRes.has("list"))
                        jsonList = jsonRes.getJSONArray("list");
                    else
                        jsonList = new JSONArray();
                    mSensorTypes.setValue(jsonList.toString());
                    break;
                case 53:
                    // Package info (53) has no get string in CMD_Map, so getBaseCmdJsonArray never
                    // builds a get request for it and a data reply for this id is only logged.
                    Log.e(TAG, "Should not go here - 53");
                    break;
                case 83:
                    onGetProfileTimeResult(jsonRes);
                    break;
                case 84:
                    mHwButtonKeyCmdVer = jsonRes.getInt("version");
                    int opt = jsonRes.getInt("opt");
                    mHwButtonKey.setValue(hwButtonKeyIntToString(opt));
                    break;
                case 48:
                    onGetRideInfoCmdResult(jsonRes);
                    break;
                case 23:
                    onGetWifiCmdResult(jsonRes);
                    break;
                case 63:
                    // device info: item and state
                    onDeviceInfo(jsonRes.has("item")?jsonRes.getInt("item"):-1,
                            jsonRes.has("state")?jsonRes.getInt("state"):-1);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook for id 63 replies; subclasses override it. Either argument is -1 when the reply
     * lacked that field.
     */
    protected void onDeviceInfo(int itemNum, int state) {

    }

    /**
     * Empty hook for the set result of id 53; r is true only for an ack of 10.
     */
    protected void onPackageInfoUpdated(boolean r) {
    }

    /**
     * Builds the request array [cmdID, commandString, params...] that addReq queues; the worker
     * later strips cmdID to track the reply and sends the rest. Returns null when actType is
     * neither get nor set, when no command strings exist for the id or extra, or when the chosen
     * direction has no string.
     */
    public JSONArray getBaseCmdJsonArray(final int cmdID, final int actType, final Object cmdExtra) {
        int func_idx;
        switch (actType) {
            case SYNC_CMD_TYPE_GET:
                func_idx = GET_FUNC_IDX;
                break;
            case SYNC_CMD_TYPE_SET:
                func_idx = SET_FUNC_IDX;
                break;
            default:
                func_idx = -1;
                break;
        }
        if (func_idx < 0)
            return null;

        String[] cmd_strs = null;
        // For ids 31 and 48 cmdExtra must be a BikeCmdExtra; its type picks the command strings
        // here and its number is appended as a parameter below. A null extra leaves cmd_strs null
        // and the method returns null.
        if (31 == cmdID) {
            if (cmdExtra != null) {
                BikeCmdExtra bikeCmdExtra = (BikeCmdExtra) cmdExtra;
                cmd_strs = getBikeCommands(bikeCmdExtra.type);
            }
        } else if (48 == cmdID) {
            if (cmdExtra != null) {
                BikeCmdExtra bikeCmdExtra = (BikeCmdExtra) cmdExtra;
                cmd_strs = getRideInfoCommands(bikeCmdExtra.type);
            }
        } else if (30 == cmdID) {
            cmd_strs = getUserCommands(cmdExtra);
        } else if (23 == cmdID) {
            cmd_strs = getWifiCommands(cmdExtra);
        } else if (cmdID == 44) {
            // An Integer extra of 5 on id 44 swaps in a set-only name command; any other extra
            // uses the CMD_Map entry.
            if(cmdExtra != null && (cmdExtra instanceof Integer) && (int)cmdExtra == 5)
                cmd_strs = new String[]{null, "set.sensor.name"};
            else
                cmd_strs = CMD_Map.get(cmdID);
        } else {
            cmd_strs = CMD_Map.get(cmdID);
        }
        if (null == cmd_strs)
            return null;
        if (null == cmd_strs[func_idx])
            return null;
        // The command id is put first so the worker can pair the device reply with this request
        // through mWaits.
        JSONArray jsonParam = new JSONArray();
        jsonParam.put(cmdID);
        jsonParam.put(cmd_strs[func_idx]);
        switch (cmdID) {
            case 32:
            case 33:
            case 34:
            case 35:
                // zone commands: a set repeats the command id before the value
                if (SET_FUNC_IDX == func_idx) {
                    jsonParam.put(cmdID);
                }
                // Example: a set on id 34 with extra 180 builds [34, "set.zone.mhr", 34, 180], and
                // a get on id 34 with extra 1 builds [34, "get.zone.mhr", 1]. A negative extra
                // adds no value.
                if (cmdExtra != null) {
                    int baseVal = (int) cmdExtra;
                    if (baseVal >= 0) {
                        jsonParam.put(baseVal);
                    }
                }
                break;
            case 28:
                // A get sends an integer extra when it is non-negative; a set sends a JSONObject
                // extra unchanged. Other extra types add nothing on a set.
                if (GET_FUNC_IDX == func_idx && cmdExtra != null && (int) cmdExtra >= 0) {
                    jsonParam.put((int) cmdExtra);
                } else if (SET_FUNC_IDX == func_idx && cmdExtra != null && cmdExtra instanceof JSONObject) {
                    jsonParam.put((JSONObject) cmdExtra);
                }
                break;
            case 45:
                // A get on the odometer always carries a 0 parameter, whatever the extra.
                if (GET_FUNC_IDX == func_idx) {
                    jsonParam.put(0);
                }
                break;
            case 53:
                // Only a set with a JSONArray extra appends it; the array is nested as one
                // element, not spread.
                if (SET_FUNC_IDX == func_idx && cmdExtra != null && (cmdExtra instanceof JSONArray)) {
                    jsonParam.put((JSONArray) cmdExtra);
                }
                break;
            case 27:
            case 40:
            case 42:
                // For auto-pause, GPS and trip requests the extra is a bike number, appended only
                // when it is 0 or more, so -1 sends the command without a bike number.
                if (cmdExtra != null) {
                    int bike_number = (int) cmdExtra;
                    if (bike_number >= 0) {
                        jsonParam.put((int) cmdExtra);
                    }
                }
                break;
            case 84:
                // Only a get appends the non-negative extra; a set on id 84 carries no parameter
                // from here.
                if (GET_FUNC_IDX == func_idx && cmdExtra != null) {
                    int hw_button_val = (int) cmdExtra;
                    if (hw_button_val >= 0) {
                        jsonParam.put((int) cmdExtra);
                    }
                }
                break;
            case 31:
            case 48:
                // Appends the bike number from the BikeCmdExtra after the command string, e.g. a
                // spdSource get for bike 1 becomes [31, "get.bike.spdSource", 1].
                if (cmdExtra != null) {
                    BikeCmdExtra bikeCmdExtra = (BikeCmdExtra) cmdExtra;
                    jsonParam.put(bikeCmdExtra.number);
                }
                break;
        }
        return jsonParam;
    }

    /**
     * Instance constants with constant initialisers, which is why they can serve as case labels in
     * getBaseCmdJsonArray.
     */
    public final int SYNC_CMD_TYPE_GET = 0;
    public final int SYNC_CMD_TYPE_SET = 1;

    /**
     * Non-null while a worker thread is sending; the worker sets it back to null itself under the
     * mReqs lock when it exits, and startSyncSettings only starts a new thread when it is null.
     */
    private Thread mThrSync = null;
    /**
     * Queue of requests built by getBaseCmdJsonArray; this list also serves as the lock for mWaits
     * and mThrSync updates.
     */
    private final ArrayList<JSONArray> mReqs = new ArrayList<>();
    /**
     * Ids sent and not yet answered. The worker only sends when this list is empty, so it holds at
     * most one id at a time.
     */
    private final ArrayList<Integer> mWaits = new ArrayList<>();

    /**
     * Read by the worker at the top of each pass; stopSyncTask sets it and clears it again once
     * the worker is gone.
     */
    private boolean isAskStopSync = false;

    /**
     * Posted with the negative id of each request that was sent without waiting for a reply, such
     * as CMD_EXTRA_DEVICE_UPDATE.
     */
    public MutableLiveData<Integer> mExtraCmdRun = new MutableLiveData<>();
    /**
     * Delegates to onBLEReceive so subclasses can handle extra actions by overriding that method
     * and makeGattUpdateIntentFilter.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onBLEReceive(context, intent);
        }
    };

    /**
     * Runs on the main thread for a context-registered receiver without a handler, which is why
     * setValue can be used throughout the reply parsing.
     */
    protected void onBLEReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null)
            return;
        switch (action) {
            case "com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN":
                String jsonStr = intent.getStringExtra("com.lanbeza.active.SERVICE_STRING_EXTRA_DATA");
                JSONObject jsonRes;
                try {
                    jsonRes = new JSONObject(jsonStr);
                    // Every reply must carry "cmd"; without it the JSONException skips the whole
                    // reply, including clearing the wait.
                    int cmdID = jsonRes.getInt("cmd");
                    synchronized (mReqs) {
                        // Only the first matching wait is removed, and mReqDone is posted only for
                        // an id that was being waited on; replies nobody waited for are still
                        // parsed below.
                        if (mWaits.size() > 0) {
                            for (int idx = 0; idx < mWaits.size(); idx++) {
                                if (mWaits.get(idx) == cmdID) {
                                    mWaits.remove(idx);
                                    mReqDone.postValue(cmdID);
                                    break;
                                }
                            }
                            // Loading is hidden here only after the worker has exited, which it
                            // does once the queue is empty; while requests remain the worker sends
                            // the next one and the spinner stays up.
                            if (mThrSync == null && mWaits.size() <= 0) {
                                stopSyncTimer();
                                mIsLoading.setValue(false);
                            }
                        }
                        if (jsonRes.has("ack")) {
                            int ack = jsonRes.getInt("ack"); // ack: 10: succed, 11: fail
                            // For the profile-time get (83) a failed ack still completes the
                            // profile: the last App.devProfileTime is taken as the timestamp and
                            // the zone or about-me readiness check runs, chosen by whether any
                            // zone list has already arrived.
                            if (cmdID == 83 && ack == 11) {
                                deviceUserProfile.setTimestamp(App.devProfileTime);
                                profileAlreadyGetFieldSet.add(LoginRepository.ProfileSyncField.TIMESTAMP);
                                if(profileAlreadyGetFieldSet != null) {
                                    if(profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.FTP_ZONES) ||
                                            profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.MHR_ZONES) ||
                                            profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.LTHR_ZONES)) {
                                        checkZoneListFieldGetReady();
                                    }
                                    else {
                                        checkAboutMeFieldGetReady();
                                    }
                                }
                            }
                            // Only ack 10 counts as success; every other ack value is reported to
                            // onSetSettingResult as a failure.
                            onSetSettingResult(cmdID, jsonRes.getInt("ack") == 10);
                        } else {
                            onGetSettingResult(cmdID, jsonRes);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL":
                // The top activity of this app's most recent task decides the response: unless it
                // is one of the pairing, device-management or two profile screens, the settings
                // screen is started in a new task that clears the old one.
                ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ComponentName componentName = am.getRunningTasks(1).get(0).topActivity;
                if (!componentName.getClassName().equals(SettingPairNewDeviceActivity.class.getCanonicalName()) &&
                        !componentName.getClassName().equals(SettingManageDeviceActivity.class.getCanonicalName()) &&
                        !componentName.getClassName().equals(ProfileActivity.class.getCanonicalName()) &&
                        !componentName.getClassName().equals(ProfileAboutMeActivity.class.getCanonicalName())) {
                    Intent intent1 = new Intent(context, SettingActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent1);
                }
                break;
        }
    }
    /**
     * Subclasses overriding this must keep both actions, or replies and disconnect handling stop
     * reaching onBLEReceive.
     */
    protected IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN");
        intentFilter.addAction("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL");
        return intentFilter;
    }

    /**
     * Registered as not exported, so only broadcasts from inside this app reach the receiver. Each
     * call must be balanced by unregisterBLESyncReceiver on the same context.
     */
    protected void registerBLESyncReceiver(Context ctx) {
        ContextCompat.registerReceiver(ctx, mGattUpdateReceiver, makeGattUpdateIntentFilter(),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }
    protected void unregisterBLESyncReceiver(Context ctx) {
        // Android throws IllegalArgumentException when this receiver was not registered on ctx, so
        // calls must follow a matching registerBLESyncReceiver.
        ctx.unregisterReceiver(mGattUpdateReceiver);
    }

    /**
     * Drops both queued requests and the pending wait; a running worker then finds the queue empty
     * on its next pass and exits. The loading state and timer are left as they are.
     */
    public void clearAllSyncReq() {
        synchronized (mReqs) {
            mWaits.clear();
            mReqs.clear();
        }
    }

    /**
     * Only queues the request; nothing is sent until startSyncSettings runs a worker. A request
     * must start with an Integer command id, as getBaseCmdJsonArray produces.
     */
    public boolean addReq(final JSONArray jsonReq) {
        synchronized (mReqs) {
            return mReqs.add(jsonReq);
        }
    }

    /**
     * Blocks the caller, polling every 10 ms, until the worker has cleared mThrSync. The flag is
     * checked only at the top of each worker pass, so at most one more request can go out. With no
     * worker running it returns at once.
     */
    public void stopSyncTask () {
        isAskStopSync = true;
        while (mThrSync != null) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        isAskStopSync = false;
    }

    /**
     * True while anything is queued or a reply is awaited; the timeout handler uses it to decide
     * whether to restart the timer.
     */
    public boolean hasRunningReqs() {
        synchronized (mReqs) {
            return mReqs.size() > 0 || mWaits.size() > 0;
        }
    }

    public void startSyncSettings() { startSyncSettings(true); }
    /**
     * Starts a worker only when none is running, clearing any stale wait first; with a worker
     * already active the new requests are picked up by it. In both cases loading is posted and the
     * 10-second timer restarts, so postValue lets this be called from any thread.
     */
    public void startSyncSettings(boolean bShowLoading) {
        synchronized (mReqs) {
            if (mThrSync == null) {
                mWaits.clear();
                mThrSync = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true) {
                            if (isAskStopSync)
                                break;
                            boolean needBreak = false;
                            synchronized (mReqs) {
                                // A request is taken only when nothing is awaited, which keeps
                                // exactly one command in flight and preserves queue order.
                                if (mWaits.size() <= 0 && mReqs.size() > 0) {
                                    JSONArray jsonReq = mReqs.remove(0);
                                    if (jsonReq != null) {
                                        // Removing element 0 turns [id, command, params...] into
                                        // [command, params...]; the id goes to mWaits unless it is
                                        // negative, and the shortened array is what bleRepository
                                        // receives.
                                        int cmdID = (int) jsonReq.remove(0);
                                        if (cmdID >= 0)
                                            mWaits.add(cmdID);
                                        bleRepository.passSettingCommand(jsonReq);
                                        if (cmdID < 0) {
                                            mExtraCmdRun.postValue(cmdID);
                                        }
                                    }
                                }
                                // The worker exits as soon as the queue is empty, even if the last
                                // reply is still pending; the receiver then hides loading when
                                // that reply arrives or the timer does on timeout.
                                if (mReqs.size() <= 0) {
                                    mThrSync = null;
                                    needBreak = true;
                                }
                            }
                            if (needBreak)
                                break;
                            try {
                                // Polling every 10 ms is how the worker notices a wait cleared by
                                // a reply or by the timeout.
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        synchronized (mReqs) {
                            // Also reached through the isAskStopSync break, so mThrSync is cleared
                            // on every exit path and stopSyncTask can return.
                            mThrSync = null;
                        }
                    }
                });
                mThrSync.start();
            }
            mIsLoading.postValue(bShowLoading);
            startSyncTimer();
        }
    }

    /**
     * These values are passed as cmdExtra for id 30 and come back as the reply's "item". Values 4
     * and 6 share the same set string and differ only in the get string.
     */
    public final int USER_CMD_HEIGHT = 0;
    public final int USER_CMD_WEIGHT = 1;
    public final int USER_CMD_BIRTHDAY = 2;
    public final int USER_CMD_GENDER = 3;
    public final int USER_CMD_OLD_DEVICE_LANG = 4;
    public final int USER_CMD_STOP_WATCH_NAME = 5;
    public final int USER_CMD_DEVICE_LANG_ID = 6;
    /**
     * Returns null for a null or non-Integer extra or an unknown value, which makes
     * getBaseCmdJsonArray return null.
     */
    private String[] getUserCommands (final Object cmdExtra) {
        if (null == cmdExtra)
            return null;
        String[] cmd_strs = null;
        if (cmdExtra instanceof Integer) {
            switch ((int) cmdExtra) {
                case USER_CMD_HEIGHT:
                    cmd_strs = new String[] {"get.user.height", "set.user.height"};
                    break;
                case USER_CMD_WEIGHT:
                    cmd_strs = new String[] {"get.user.weight", "set.user.weight"};
                    break;
                case USER_CMD_BIRTHDAY:
                    cmd_strs = new String[] {"get.user.bday", "set.user.bday"};
                    break;
                case USER_CMD_GENDER:
                    cmd_strs = new String[] {"get.user.gender", "set.user.gender"};
                    break;
                case USER_CMD_OLD_DEVICE_LANG:
                    cmd_strs = new String[] {"get.user.lang", "set.user.langId"};
                    break;
                case USER_CMD_STOP_WATCH_NAME:
                    cmd_strs = new String[] {"get.user.name", "set.user.name"};
                    break;
                case USER_CMD_DEVICE_LANG_ID:
                    cmd_strs = new String[] {"get.user.langId", "set.user.langId"};
                    break;
            }
        }
        return cmd_strs;
    }

    /**
     * Values passed as cmdExtra for id 23 and returned as the reply's "item"; connect, add and
     * delete are set-only, while the list and hotspot items are get-only.
     */
    public final int WIFI_CONNECT = 0;
    public final int WIFI_ADD = 1;
    public final int WIFI_DELETE = 2;
    public final int WIFI_LIST = 3;
    public final int WIFI_HOTSPOT = 4;
    public final int WIFI_HOTSPOT_LIST = 6;

    /**
     * Same contract as getUserCommands: null for a missing, non-Integer or unknown extra.
     */
    private String[] getWifiCommands (final Object cmdExtra) {
        if (null == cmdExtra)
            return null;
        String[] cmd_strs = null;
        if (cmdExtra instanceof Integer) {
            switch ((int) cmdExtra) {
                case WIFI_CONNECT:
                    cmd_strs = new String[] {null, "set.wifi.connect"};
                    break;
                case WIFI_ADD:
                    cmd_strs = new String[] {null, "set.wifi.add"};
                    break;
                case WIFI_DELETE:
                    cmd_strs = new String[] {null, "set.wifi.delete"};
                    break;
                case WIFI_LIST:
                    cmd_strs = new String[] {"get.wifi.list", null};
                    break;
                case WIFI_HOTSPOT:
                    cmd_strs = new String[] {"get.wifi.hotspot", null};
                    break;
                case WIFI_HOTSPOT_LIST:
                    cmd_strs = new String[] {"get.wifi.hotspot.list", null};
                    break;
            }
        }
        return cmd_strs;
    }

    /**
     * The reply's "item" selects the profile field; a missing item leaves -1 and nothing is
     * parsed. Each field is stored in deviceUserProfile and marked in profileAlreadyGetFieldSet,
     * and its display LiveData is only updated when PROFILE_SYNC_PHASE_2 is off.
     */
    private void onGetUserCmdResult(final JSONObject jsonRes) {
        if (null == jsonRes)
            return ;
        int cmd_item = -1;
        try {
            cmd_item = (int)jsonRes.get("item");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (cmd_item < 0)
            return ;
        try {
            switch (cmd_item) {
                case USER_CMD_HEIGHT:
                    // Both metric and imperial values are required; if either is missing the
                    // JSONException skips storing the height entirely.
                    float valueCM = (float) jsonRes.getDouble("valueMetric");
                    float valueIn = (float) jsonRes.getDouble("valueImperial");
                    deviceUserProfile.setHeight(valueCM);
                    deviceUserProfile.setHeight_I(valueIn);
                    profileAlreadyGetFieldSet.add(LoginRepository.ProfileSyncField.HEIGHT);
                    profileAlreadyGetFieldSet.add(LoginRepository.ProfileSyncField.HEIGHT_I);

                    // Called after each field arrives; it posts only once all six about-me fields
                    // are present, so the order in which replies come in does not matter.
                    checkAboutMeFieldGetReady();

                    DecimalFormat df = new DecimalFormat("###.#");
                    Log.d(TAG,"[about me sync]: 讀device profile 身高cm: " + df.format(Utils.convertCM(valueCM)));
                    if(!BuildConfig.PROFILE_SYNC_PHASE_2) {
                        if (App.getInstance().isMetricUnit()) {
                            mHeight.setValue(df.format(Utils.convertCM(valueCM)) + " " + Utils.getUnitByCM());
                        } else {
                            // For imperial units the inch value is shown in feet-and-inch form
                            // rather than with a unit suffix.
                            mHeight.setValue(AppUnitUtil.inchToFeetAndInch(valueIn));
                        }
                    }
                    break;
                case USER_CMD_WEIGHT:
                    float valueKG = (float) jsonRes.getDouble("valueMetric");
                    float valueLb = (float) jsonRes.getDouble("valueImperial");
                    profileAlreadyGetFieldSet.add(LoginRepository.ProfileSyncField.WEIGHT);
                    profileAlreadyGetFieldSet.add(LoginRepository.ProfileSyncField.WEIGHT_I);

                    deviceUserProfile.setWeight(valueKG);
                    deviceUserProfile.setWeight_I(valueLb);
                    checkAboutMeFieldGetReady();

                    df = new DecimalFormat("###.#");
                    Log.d(TAG,"[about me sync]: 讀device profile 重量kg: " + df.format(valueKG));
                    if(!BuildConfig.PROFILE_SYNC_PHASE_2) {
                        if (App.getInstance().isMetricUnit()) {
                            mWeight.setValue(df.format(valueKG) + " " + Utils.getUnitByKG());
                        } else {
                            // The imperial branch formats the pound value but appends the same
                            // unit suffix as the metric branch.
                            mWeight.setValue(df.format(valueLb) + " " + Utils.getUnitByKG());
                        }
                    }
                    break;
                case USER_CMD_BIRTHDAY:
                    // The device month is 1-based and toBirthday expects 0-based, hence m - 1: y
                    // 1990, m 3, d 7 is stored and shown as "1990/03/07".
                    int y = jsonRes.getInt("y");
                    int m = jsonRes.getInt("m");
                    int d = jsonRes.getInt("d");
                    Log.d(TAG,"[about me sync]: 讀device profile Birthday: " + toBirthday(y, m -1, d));
                    if(!BuildConfig.PROFILE_SYNC_PHASE_2) {
                        mBirthday.setValue(toBirthday(y, m - 1, d));
                    }
                    deviceUserProfile.setBirthday(toBirthday(y, m - 1, d));
                    profileAlreadyGetFieldSet.add(LoginRepository.ProfileSyncField.BIRTHDAY);
                    checkAboutMeFieldGetReady();
                    break;
                case USER_CMD_GENDER:
                    // A missing "value" defaults to the last gender index; the raw value, even out
                    // of range, goes to deviceUserProfile before the clamp below, which only
                    // affects the displayed label.
                    int genderSel = 0;
                    if (jsonRes.has("value")) {
                        genderSel = jsonRes.getInt("value");
                    }else {
                        genderSel = Genders.length-1;
                    }
                    deviceUserProfile.setGender(genderSel);
                    profileAlreadyGetFieldSet.add(LoginRepository.ProfileSyncField.GENDER);
                    checkAboutMeFieldGetReady();

                    if (genderSel < 0 || genderSel >= Genders.length)
                        genderSel = Genders.length - 1;
                    Log.d(TAG,"[about me sync]: 讀device profile Gender: " + Genders[genderSel]);
                    if(!BuildConfig.PROFILE_SYNC_PHASE_2) {
                        mGender.setValue(Genders[genderSel]);
                    }
                    break;
                case USER_CMD_DEVICE_LANG_ID:
                case USER_CMD_OLD_DEVICE_LANG:
                    if(jsonRes.has("language")) {
                        // First looks up the app's language key for the device string; only when
                        // that yields null or empty does it try the subclass hook, and the base
                        // hook returns null, giving "".
                        String devlang1 = SettingLanguageUtil.getDeviceLangMapKeyByValue(jsonRes.getString("language"));
                        //設定動作上去尋找，沒有找到才判斷是否custom過
                        if(devlang1 == null || devlang1.isEmpty()) {
                            String customLang = getCustomDeviceLangMapKeyByValue(jsonRes.getString("language"));
                            if(customLang != null)
                                devlang1 = customLang;
                            else
                                devlang1 = "";
                        }

                        mDeviceLang.setValue(devlang1);
                    } else {
                        String devLang = "";
                        mDeviceLang.setValue(devLang);
                    }
                    break;
                case USER_CMD_STOP_WATCH_NAME:
                    // A missing name publishes "" so observers clear any earlier name.
                    if(jsonRes.has("name")) {
                        mStopWatchName.setValue(jsonRes.getString("name"));
                    } else {
                        mStopWatchName.setValue("");
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on the reply's "item"; each list is published as a JSON array string and defaults
     * to "[]" when the reply has no "list".
     */
    private void onGetWifiCmdResult(JSONObject object) {
        if (null == object)
            return ;
        int cmd_item = -1;
        try {
            cmd_item = (int) object.get("item");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (cmd_item < 0)
            return ;
        try {
            switch (cmd_item) {
                case WIFI_LIST:
                    if (object.has("totalAp")) {
                        int totalAP = object.getInt("totalAp");
                    }
                    // A missing "selectId" publishes 0, the same as the LiveData's initial value.
                    int selId = object.has("selectId") ? object.getInt("selectId") : 0;
                    JSONArray jsonList = object.has("list") ? object.getJSONArray("list") : new JSONArray();
                    mWifiAPConnected.setValue(selId);
                    mWifiList.setValue(jsonList.toString());
                    break;
                case WIFI_HOTSPOT:
                    if(object.has("totalAp")) {
                        int totalAP = object.getInt("totalAp");
                    }
                    jsonList = object.has("list") ? object.getJSONArray("list"): new JSONArray();
                    mWifiSpots.setValue(jsonList.toString());
                    break;
                case WIFI_HOTSPOT_LIST:
                    if(object.has("totalAp")) {
                        int totalAP = object.getInt("totalAp");
                    }
                    jsonList = object.has("list") ? object.getJSONArray("list"): new JSONArray();
                    mWifiSpotList.setValue(jsonList.toString());
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a 0-based month and adds 1, then zero-pads month and day to two digits: (2001, 0, 5)
     * gives "2001/01/05". The year is not padded.
     */
    public String toBirthday(int y, int m, int d) {
        String birthday = y + "/";
        m += 1;
        if (m < 10)
            birthday += "0" + m;
        else
            birthday += m;
        birthday += "/";
        if (d < 10)
            birthday += "0" + d;
        else
            birthday += d;
        return birthday;
    }

    /**
     * Exact, case-sensitive match; returns the first matching index, or -1 when either argument is
     * null or nothing matches.
     */
    public int findIdxInStringArray(String str, String[] strings) {
        if (null != str && null != strings) {
            for (int idx = 0; idx < strings.length; idx++) {
                if (str.equals(strings[idx])) {
                    return idx;
                }
            }
        }
        return -1;
    }

    /**
     * Item values shared by the four zone replies: 0 carries the base value and 1 the list of zone
     * percentages.
     */
    public final int MHR_CMD_BASE_VALUE = 0;
    public final int MHR_CMD_LIST = 1;
    public final int LTHR_CMD_BASE_VALUE = 0;
    public final int LTHR_CMD_LIST = 1;
    public final int MAP_CMD_BASE_VALUE = 0;
    public final int MAP_CMD_LIST = 1;
    public final int FTP_CMD_BASE_VALUE = 0;
    public final int FTP_CMD_LIST = 1;

    /**
     * Base value replies feed the max heart rate text and slot 0 of the profile's MHR zones; list
     * replies are converted to absolute rates and also stored as percentages, and marking
     * MHR_ZONES lets checkZoneListFieldGetReady fire.
     */
    private void onGetMHRResult(JSONObject object) {
        if (null == object)
            return ;
        int cmd_item = -1;
        try {
            cmd_item = (int) object.get("item");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (cmd_item < 0)
            return ;
        try {
            int maxVal, val;
            switch (cmd_item) {
                case MHR_CMD_BASE_VALUE:
                    val = object.getInt("baseValue");
                    if(!BuildConfig.PROFILE_SYNC_PHASE_2) {
                        // The absolute value is shown, so a negative device value appears
                        // positive; setZoneBaseValue below still receives the raw value.
                        mMaxHeartRate.setValue(Math.abs(val) + " " + App.get("bpm"));
                    }
                    setZoneBaseValue(1, val);
                    break;
                case MHR_CMD_LIST:
                    JSONArray jsonArray = object.getJSONArray("list");
                    // The maximum is parsed back from mMaxHeartRate's text, so the base value
                    // reply should be processed first; with PROFILE_SYNC_PHASE_2 on that text is
                    // not updated and the constructor default or earlier value is used.
                    maxVal = getMaxHeartRate();
                    ArrayList<Float> values = new ArrayList<>();
                    ArrayList<Float> zones = new ArrayList<>();
                    // Example: maximum 190 and percentage 60 give 190 * 60 / 100 = 114.0. Negative
                    // percentages are left out of the displayed values but still kept in zones for
                    // the profile.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        float val_f = (float) jsonArray.getDouble(i);
                        if(val_f >= 0.0f)
                            values.add(maxVal * val_f / 100.0f);
                        zones.add(val_f);
                    }
                    if(!BuildConfig.PROFILE_SYNC_PHASE_2) {
                        mHeartRates.setValue(values);
                    }
                    setZoneListValue(1, zones);
                    profileAlreadyGetFieldSet.add(LoginRepository.ProfileSyncField.MHR_ZONES);
                    checkZoneListFieldGetReady();

                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * trimInteger reads the number before the first space, so "190 bpm" gives 190; unparsable text
     * gives -1.
     */
    public int getMaxHeartRate() {
        return trimInteger(mMaxHeartRate.getValue());
    }

    public String getMaxHeartRateText() {
        return mMaxHeartRate.getValue();
    }

    public ArrayList<Float> getHeartRateList() {
        return mHeartRates.getValue();
    }

    /**
     * Same flow as the MHR reply but the base value is shown as sent, without taking its absolute
     * value, and stored under zone type 2.
     */
    private void onGetLTHRResult(JSONObject object) {
        if (null == object)
            return ;
        int cmd_item = -1;
        try {
            cmd_item = (int) object.get("item");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (cmd_item < 0)
            return ;
        try {
            int maxVal;
            switch (cmd_item) {
                case LTHR_CMD_BASE_VALUE:
                    int val = object.getInt("baseValue");
                    if (!BuildConfig.PROFILE_SYNC_PHASE_2) {
                        mMaxLTHR.setValue(val + " " + App.get("bpm"));
                    }
                    setZoneBaseValue(2, val);
                    break;
                case LTHR_CMD_LIST:
                    JSONArray jsonArray = object.getJSONArray("list");
                    // As with MHR, the maximum is read from the displayed text, so a list arriving
                    // before its base value uses the previous or default maximum.
                    maxVal = getMaxLTHR();
                    ArrayList<Float> values = new ArrayList<>();
                    ArrayList<Float> zones = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        float val_f = (float) jsonArray.getDouble(i);
                        if(val_f >= 0.0f)
                            values.add(maxVal * val_f / 100.0f);
                        zones.add(val_f);
                    }
                    if (!BuildConfig.PROFILE_SYNC_PHASE_2) {
                        mLTHRs.setValue(values);
                    }
                    setZoneListValue(2, zones);
                    profileAlreadyGetFieldSet.add(LoginRepository.ProfileSyncField.LTHR_ZONES);
                    checkZoneListFieldGetReady();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getMaxLTHR() {
        return trimInteger(mMaxLTHR.getValue());
    }

    public String getMaxLTHRText() {
        return mMaxLTHR.getValue();
    }

    public ArrayList<Float> getLTHRList() {
        return mLTHRs.getValue();
    }

    /**
     * Unlike the other zone replies, MAP values update their LiveData regardless of
     * PROFILE_SYNC_PHASE_2 and are not written into deviceUserProfile or the field set.
     */
    private void onGetMAPResult(JSONObject object) {
        if (null == object)
            return ;
        int cmd_item = -1;
        try {
            cmd_item = (int) object.get("item");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (cmd_item < 0)
            return ;
        try {
            int maxVal;
            switch (cmd_item) {
                case MAP_CMD_BASE_VALUE:
                    int val = object.getInt("baseValue");
                    mMaxMAP.setValue(val + " " + App.get("watt"));
                    break;
                case MAP_CMD_LIST:
                    JSONArray jsonArray = object.getJSONArray("list");
                    maxVal = getMaxMAP();
                    ArrayList<Float> values = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        float val_f = (float) jsonArray.getDouble(i);
                        if(val_f >= 0.0f)
                            values.add(maxVal * val_f / 100.0f);
                    }
                    mMAPs.setValue(values);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getMaxMAP() {
        return trimInteger(mMaxMAP.getValue());
    }

    public String getMaxMAPText() {
        return mMaxMAP.getValue();
    }

    public ArrayList<Float> getMAPList() {
        return mMAPs.getValue();
    }

    /**
     * Same flow as the MHR reply with zone type 4; marking FTP_ZONES contributes to the zone
     * readiness check.
     */
    private void onGetFTPResult(JSONObject object) {
        if (null == object)
            return ;
        int cmd_item = -1;
        try {
            cmd_item = (int) object.get("item");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (cmd_item < 0)
            return ;
        try {
            int maxVal, val;
            switch (cmd_item) {
                case FTP_CMD_BASE_VALUE:
                    val = object.getInt("baseValue");
                    if(!BuildConfig.PROFILE_SYNC_PHASE_2) {
                        mMaxFTP.setValue(val + " " + App.get("watt"));
                    }
                    setZoneBaseValue(4, val);
                    break;
                case FTP_CMD_LIST:
                    JSONArray jsonArray = object.getJSONArray("list");
                    maxVal = getMaxFTP();
                    ArrayList<Float> values = new ArrayList<>();
                    ArrayList<Float> zones = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        float val_f = (float) jsonArray.getDouble(i);
                        if(val_f >= 0.0f)
                            values.add(maxVal * val_f / 100.0f);
                        zones.add(val_f);
                    }
                    if(!BuildConfig.PROFILE_SYNC_PHASE_2) {
                        mFTPs.setValue(values);
                    }
                    setZoneListValue(4, zones);
                    profileAlreadyGetFieldSet.add(LoginRepository.ProfileSyncField.FTP_ZONES);
                    checkZoneListFieldGetReady();
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getMaxFTP() {
        return trimInteger(mMaxFTP.getValue());
    }

    public String getMaxFTPText() {
        return mMaxFTP.getValue();
    }

    public ArrayList<Float> getFTPList() {
        return mFTPs.getValue();
    }

    /**
     * Model names are compared in lower case; "rider320" uses its own file and format, and
     * "rider460" reuses the list keyed "riders500". Any other name is looked up as given.
     */
    public ArrayList<String> getDeviceLangListByModelName(String modelName) {
        if(modelName.toLowerCase().equals("rider320")) {
            return getDeviceLangListFor320();
        } else if (modelName.toLowerCase().equals("rider460")) {
            return getDeviceLangList("riders500");
        }
        return getDeviceLangList(modelName);
    }
    // reads the language list json of the model into SettingLanguageUtil.deviceLangMap
    private ArrayList<String> getDeviceLangList(String modelName) {
        if(!modelName.isEmpty())
            modelName = modelName.toLowerCase();

        // The last loaded list is cached in SettingLanguageUtil.deviceLangMap under its model
        // name, so a repeat call for the same model skips reading the resource.
        if(SettingLanguageUtil.deviceLangMap.getModelName().equals(modelName)) {
            return SettingLanguageUtil.deviceLangMap.getOrderedKeys();
        } else {
            JSONObject devLangListJsonObject = new JSONObject();
            try {
                devLangListJsonObject = new JSONObject(JsonUtil.readJsonFile(R.raw.device_lang_list));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayList<String> devLangList = new ArrayList<>();
            // A model absent from the file returns an empty list and leaves the cached map
            // unchanged. An entry missing "key" or "devLang" is skipped, though a key read before
            // the failure may already be in the list.
            if(devLangListJsonObject.has(modelName)) {
                JSONArray langList = new JSONArray();
                try {
                    langList = devLangListJsonObject.getJSONArray(modelName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Map<String, String> map = new HashMap<>();
                for (int i = 0; i < langList.length(); i ++) {
                    JSONObject obj = null;
                    try {
                        obj = langList.getJSONObject(i);
                        devLangList.add(obj.getString("key"));
                        map.put(obj.getString("key"), obj.getString("devLang"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                SettingLanguageUtil.deviceLangMap.setMap(modelName, map, devLangList);
            }
            return devLangList;
        }
    }

    /**
     * Cached under "rider320" like the other models, but on a cache hit it returns getKeys instead
     * of getOrderedKeys. Entries map "key" to "serverStr" rather than "devLang".
     */
    private ArrayList<String> getDeviceLangListFor320() {
        if(SettingLanguageUtil.deviceLangMap.getModelName().equals("rider320")) {
            return SettingLanguageUtil.deviceLangMap.getKeys();
        } else {
            JSONArray langList = new JSONArray();
            try {
                langList = new JSONArray(JsonUtil.readJsonFile(R.raw.device_lang_list_for320));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayList<String> deviceLangList = new ArrayList<>();
            Map<String, String> map = new HashMap<>();

            //由於default存在，故手動加入
            map.put(i18N.get("Default") ,"default");
            deviceLangList.add(i18N.get("Default"));

            for (int i = 0; i < langList.length(); i ++) {
                JSONObject obj = null;
                try {
                    obj = langList.getJSONObject(i);
                    deviceLangList.add(obj.getString("key"));
                    map.put(obj.getString("key"), obj.getString("serverStr"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The translated default label is first in the list and maps to "default", so it
            // appears at the top of the options.
            SettingLanguageUtil.deviceLangMap.setMap("rider320", map, deviceLangList);
            return deviceLangList;
        }
    }

    /**
     * Parses the integer before the first space; null returns -1, and any parse failure is printed
     * and also returns -1. Example: "250 watt" gives 250.
     */
    public int trimInteger(String valStr) {
        if (null == valStr)
            return -1;
        int val = -1;
        try {
            String[] strs = valStr.split(" ");
            val = Integer.parseInt(strs[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Device auto-lap values; values 1 and 2 are the ones AUTO_LAP_BY_OPTIONS can express.
     */
    public final int AUTO_LAP_CMD_OFF = 0;
    public final int AUTO_LAP_CMD_DISTANCE = 1;
    public final int AUTO_LAP_CMD_LOCATION = 2;
    public final int AUTO_LAP_CMD_UNKNOWN = 3;

    private final String AUTO_LAP_OFF_TEXT = "Off";
    private final String AUTO_LAP_DISTANCE_TEXT = "Distance";
    private final String AUTO_LAP_POSITION_TEXT = "Position";

    /**
     * Holds only the translated distance and location labels, at indexes 0 and 1; there is no off
     * entry.
     */
    public final ArrayList<String> AUTO_LAP_BY_OPTIONS = new ArrayList<>(Arrays.asList(i18N.get("Distance"), i18N.get("Location")));

    /**
     * The list holds strings, so the contains test against the integer AUTO_LAP_CMD_OFF is false
     * and every index is shifted up by one: option 0 becomes device value 1 (distance), option 1
     * becomes 2 (location). Results outside 0..2 and negative input return 3.
     */
    public int autoLapOptionSel2DeviceCmd(int optionSel) {
        if (optionSel < 0)
            return AUTO_LAP_CMD_UNKNOWN;
        if (!AUTO_LAP_BY_OPTIONS.contains(AUTO_LAP_CMD_OFF)) {
            optionSel += 1;
        }
        if (optionSel < AUTO_LAP_CMD_OFF || optionSel >= AUTO_LAP_CMD_UNKNOWN)
            optionSel = AUTO_LAP_CMD_UNKNOWN;
        return optionSel;
    }

    /**
     * Off maps to the untranslated "Off", which is not in AUTO_LAP_BY_OPTIONS, so value 0 gives
     * -1; distance gives 0 and location gives 1. Unknown values give -1.
     */
    public int autoLapDeviceCmd2OptionSel(int deviceCmd) {
        String toFind;
        switch (deviceCmd) {
            case AUTO_LAP_CMD_OFF:
                toFind = AUTO_LAP_OFF_TEXT;
                break;
            case AUTO_LAP_CMD_DISTANCE:
                toFind = i18N.get("Distance");
                break;
            case AUTO_LAP_CMD_LOCATION:
                toFind = i18N.get("Location");
                break;
            default:
                return -1;
        }
        for (int idx = 0; idx < AUTO_LAP_BY_OPTIONS.size(); idx++) {
            if (AUTO_LAP_BY_OPTIONS.get(idx).equals(toFind))
                return idx;
        }
        return -1;
    }

    /**
     * Finds the label's index and converts it with autoLapOptionSel2DeviceCmd, e.g. the translated
     * location label gives 2; an unlisted label gives -1.
     */
    public int autoLapSelText2DeviceCmd(String selText) {
        for (int idx = 0; idx < AUTO_LAP_BY_OPTIONS.size(); idx++) {
            if (AUTO_LAP_BY_OPTIONS.get(idx).equals(selText))
                return autoLapOptionSel2DeviceCmd(idx);
        }
        return -1;
    }

    /**
     * Only BIKE_CMD_SPD_SRC and BIKE_CMD_NAME have command strings in getBikeCommands; the other
     * types produce null there, so no request can be built for them.
     */
    public final int BIKE_CMD_SPD_SRC = 0;
    public final int BIKE_CMD_WEIGHT = 1;
    public final int BIKE_CMD_WHEEL = 2;
    public final int BIKE_CMD_ACTIVE = 3;
    public final int BIKE_CMD_CRANK_LENGTH = 4;
    public final int BIKE_CMD_NAME = 5;
    private String[] getBikeCommands(final Object cmdExtra) {
        if (null == cmdExtra)
            return null;
        String[] cmd_strs = null;
        if (cmdExtra instanceof Integer) {
            switch ((int) cmdExtra) {
                case BIKE_CMD_SPD_SRC:
                    cmd_strs = new String[] {"get.bike.spdSource", "set.bike.spdSource"};
                    break;
                case BIKE_CMD_NAME:
                    cmd_strs = new String[] {"get.bike.name", "set.bike.name"};
                    break;
            }
        }
        return cmd_strs;
    }

    private void onGetBikeCmdResult(JSONObject object) {
        if (null == object)
            return ;
        int cmd_item = -1;
        try {
            cmd_item = (int) object.get("item");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (cmd_item < 0)
            return ;
        try {
            switch (cmd_item) {
                case BIKE_CMD_SPD_SRC:
                    // Priorities missing from the reply stay 0, so the published list always has
                    // three entries.
                    ArrayList<Integer> spdSrcs = new ArrayList<>();
                    spdSrcs.add(0);
                    spdSrcs.add(0);
                    spdSrcs.add(0);
                    if(object.has("spdPriority1"))
                        spdSrcs.set(0, object.getInt("spdPriority1"));
                    if(object.has("spdPriority2"))
                        spdSrcs.set(1, object.getInt("spdPriority2"));
                    if(object.has("spdPriority3"))
                        spdSrcs.set(2, object.getInt("spdPriority3"));
                    // Without "bikeNum" the parsed priorities are discarded; bike numbers outside
                    // 0..2 are only logged.
                    if(object.has("bikeNum")) {
                        int bikeNum = object.getInt("bikeNum");
                        if(getBikeSPDSrcLiveData(bikeNum) != null)
                            getBikeSPDSrcLiveData(bikeNum).setValue(spdSrcs);
                        else
                            Log.e(TAG, "Get bike number bigger than 2(" + bikeNum + ")");
                    }
                    break;
                case BIKE_CMD_NAME:
                    // Without "bikeNum" the name is ignored; a bike that is found but has no
                    // "name" gets "" so its old name is cleared.
                    if(object.has("bikeNum")) {
                        int bikeNum = object.getInt("bikeNum");
                        if(getBikeNameLiveData(bikeNum) != null) {
                            if(object.has("name"))
                                getBikeNameLiveData(bikeNum).setValue(object.getString("name"));
                            else
                                getBikeNameLiveData(bikeNum).setValue("");
                        } else
                            Log.e(TAG, "Get bike number bigger than 2(" + bikeNum + ")");
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bike numbers 0, 1 and 2 map to the three name LiveData; any other number returns null, which
     * callers must check.
     */
    public MutableLiveData<String> getBikeNameLiveData(int bikeNum) {
        switch (bikeNum) {
            case 0:
                return mBike1Name;
            case 1:
                return mBike2Name;
            case 2:
                return mBike3Name;
            default:
                return null;
        }
    }
    public MutableLiveData<ArrayList<Integer>> getBikeSPDSrcLiveData(int bikeNum) {
        switch (bikeNum) {
            case 0:
                return mBike1SPDSrcs;
            case 1:
                return mBike2SPDSrcs;
            case 2:
                return mBike3SPDSrcs;
            default:
                return null;
        }
    }

    /**
     * Values passed as BikeCmdExtra.type for id 48 and returned as the reply's "item".
     */
    public final int RIDE_INFO_CMD_RIDE_TIME = 0;
    public final int RIDE_INFO_CMD_ALT_GAIN = 1;
    public final int RIDE_INFO_CMD_ALT_LOSS = 2;

    private String[] getRideInfoCommands(final Object cmdExtra) {
        if (null == cmdExtra)
            return null;
        String[] cmd_strs = null;
        if (cmdExtra instanceof Integer) {
            switch ((int) cmdExtra) {
                case RIDE_INFO_CMD_RIDE_TIME:
                    cmd_strs = new String[] {"get.bike.ridetime", "set.bike.ridetime"};
                    break;
                case RIDE_INFO_CMD_ALT_GAIN:
                    cmd_strs = new String[] {"get.bike.altgain", "set.bike.altgain"};
                    break;
                case RIDE_INFO_CMD_ALT_LOSS:
                    cmd_strs = new String[] {"get.bike.altloss", "set.bike.altloss"};
                    break;
            }
        }
        return cmd_strs;
    }

    private void onGetRideInfoCmdResult(JSONObject object) {
        if (null == object)
            return ;
        int cmd_item = -1;
        try {
            cmd_item = (int) object.get("item");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (cmd_item < 0)
            return ;
        try {
            int bikeNum = -1;
            if(object.has("bikeNum"))
                bikeNum = object.getInt("bikeNum");
            DecimalFormat df;
            float time = 0.f;
            switch (cmd_item) {
                case RIDE_INFO_CMD_RIDE_TIME:
                    // A missing "rideTime" shows "0"; pattern "#####" rounds to a whole number, so
                    // 12.7 is shown as "13".
                    if(object.has("rideTime"))
                        time = (float)object.getDouble("rideTime");
                    df = new DecimalFormat("#####");
                    mRideTime.setValue(df.format(time));
                    break;
                case RIDE_INFO_CMD_ALT_GAIN:
                    float valueMetric = (float) object.getDouble("altMetric");
                    float valueImperial = (float) object.getDouble("altImperial");
                    df = new DecimalFormat("#####");
                    // Altitude is cut by the int cast rather than rounded: 12.7 is shown as "12".
                    // Both altitude fields are required, or the JSONException skips the update.
                    if (App.getInstance().isMetricUnit()) {
                        mRideAltGain.setValue("" + (int)valueMetric);
                    } else {
                        mRideAltGain.setValue("" + (int)valueImperial);
                    }
                    break;
                case RIDE_INFO_CMD_ALT_LOSS:
                    float valueMetric2 = (float) object.getDouble("altMetric");
                    float valueImperial2 = (float) object.getDouble("altImperial");
                    df = new DecimalFormat("#####");
                    if (App.getInstance().isMetricUnit()) {
                        mRideAltLoss.setValue("" + (int)valueMetric2);
                    } else {
                        mRideAltLoss.setValue("" + (int)valueImperial2);
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches on "subType" rather than "item"; a missing subType leaves -1 and only the log
     * line runs.
     */
    private void onGetSensorStatusResult(JSONObject object) {
        if (null == object)
            return ;
        int sub_cmd_item = -1;
        try {
            sub_cmd_item = object.getInt("subType");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        switch (sub_cmd_item) {
            case 6:    // 已經配對 List
                if(object.has("list")) {
                    try {
                        JSONArray jsonList = object.getJSONArray("list");
                        mSensorPairedList.setValue(jsonList.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 7:    // 掃描到的 sensor List
                if(object.has("list")) {
                    try {
                        JSONArray jsonList = object.getJSONArray("list");
                        mSensorScanList.setValue(jsonList.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 8:    // Sensor wheel size
                if(object.has("wheelSize")) {
                    try {
                        mSensorWheelSize.setValue(object.getString("wheelSize"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mSensorWheelSize.setValue(null);
                    }
                }
                else {
                    mSensorWheelSize.setValue(null);
                }
                // A missing or unreadable wheel size publishes null, which observers must handle.
                break;

            case 10:        // Is Sensor Valid?
                if(object.has("state")) {
                    try {
                        mSensorValid.setValue(object.getInt("state"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mSensorValid.setValue(0);
                    }
                }
                else {
                    mSensorValid.setValue(0);
                }
                // A missing or unreadable state publishes 0.
                break;

            default:
                Log.d(TAG, "Strange sensor status command result : " + sub_cmd_item);
                break;
        }
    }

    /**
     * Stores the device's profile time both in App.devProfileTime and in deviceUserProfile, then
     * runs the zone readiness check if any zone list has already arrived and the about-me check
     * otherwise, so whichever sync is in progress can complete once the timestamp is in.
     */
    private void onGetProfileTimeResult(JSONObject object) {
        if (null == object)
            return ;

        try {
            int sub_cmd_item = object.getInt("value");
            App.devProfileTime = sub_cmd_item;
            deviceUserProfile.setTimestamp(App.devProfileTime);
            profileAlreadyGetFieldSet.add(LoginRepository.ProfileSyncField.TIMESTAMP);
            if(profileAlreadyGetFieldSet != null) {
                if(profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.FTP_ZONES) ||
                        profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.MHR_ZONES) ||
                        profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.LTHR_ZONES)) {
                    checkZoneListFieldGetReady();
                }
                else {
                    checkAboutMeFieldGetReady();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to loginRepository with type 4, the same type code setZoneBaseValue uses for the
     * FTP zones.
     */
    public void setFtpBaseValue(int baseValue){
        loginRepository.setZoneBaseValue(4, baseValue);
    }

    public void setFtpZoneList(ArrayList<Integer> uiZoneList){
        loginRepository.setZoneListValue(4, uiZoneList, false);
    }

    /**
     * Type 1 here matches the MHR slot in setZoneBaseValue and setZoneListValue.
     */
    public void setMhrBaseValue(int baseValue){
        loginRepository.setZoneBaseValue(1, baseValue);
    }

    public void setMhrZoneList(ArrayList<Integer> uiZoneList){
        loginRepository.setZoneListValue(1, uiZoneList, false);
    }

    /**
     * Type 2 here matches the LTHR slot in setZoneBaseValue and setZoneListValue.
     */
    public void setLthrBaseValue(int baseValue){
        loginRepository.setZoneBaseValue(2, baseValue);
    }

    public void setLthrZoneList(ArrayList<Integer> uiZoneList){
        loginRepository.setZoneListValue(2, uiZoneList, false);
    }

    /**
     * Posts true only when birthday, gender and both height and weight variants are all present.
     * With PROFILE_SYNC_PHASE_2 and GET_PROFILE_TIME both on, the timestamp is also required. It
     * can post more than once if fields keep arriving.
     */
    public void checkAboutMeFieldGetReady() {
        if(profileAlreadyGetFieldSet == null)
            return;
        if(profileAlreadyGetFieldSet.size() > 0 &&
                profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.BIRTHDAY) &&
                profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.GENDER) &&
                profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.HEIGHT) &&
                profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.HEIGHT_I) &&
                profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.WEIGHT) &&
                profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.WEIGHT_I)) {
            // When either flag is off the timestamp is not waited for, so the six about-me fields
            // are enough.
            if(BuildConfig.PROFILE_SYNC_PHASE_2 && DeviceSupportFeature.GET_PROFILE_TIME) {
                if (profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.TIMESTAMP)) {
                    Log.d(TAG, "[about me sync]: 讀device profile 所有欄位完畢(含TIMESTAMP) ");
                    profileAlreadyGetLive.postValue(true);
                }
            } else {
                Log.d(TAG, "[about me sync]: 讀device profile 所有欄位完畢 ");
                profileAlreadyGetLive.postValue(true);
            }
        }
    }

    /**
     * Needs all three zone lists; whenever GET_PROFILE_TIME is on the timestamp is also required,
     * independent of PROFILE_SYNC_PHASE_2, unlike the about-me check.
     */
    public void checkZoneListFieldGetReady() {
        if(profileAlreadyGetFieldSet == null)
            return;
        if(profileAlreadyGetFieldSet.size() > 0 &&
                profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.FTP_ZONES) &&
                profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.MHR_ZONES) &&
                profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.LTHR_ZONES)) {
            if(DeviceSupportFeature.GET_PROFILE_TIME) {
                if (profileAlreadyGetFieldSet.contains(LoginRepository.ProfileSyncField.TIMESTAMP)) {
                    profileZoneListAlreadyGetLive.postValue(true);
                }
            } else {
                profileZoneListAlreadyGetLive.postValue(true);
            }
        }
    }

    /**
     * Call before a new profile read so fields from an earlier read cannot make the readiness
     * checks fire early. The readiness LiveData themselves are not reset.
     */
    public void initProfileAlreadyGetFieldSet() {
        if(profileAlreadyGetFieldSet == null)
            profileAlreadyGetFieldSet = new HashSet<LoginRepository.ProfileSyncField>();
        else
            profileAlreadyGetFieldSet.clear();
    }

    /**
     * Writes the base value into slot 0 of the zone list for type 1, 2 or 4, creating the zone
     * object or list when absent. Example: MHR zones [173, 50, 60] with val 185 become [185, 50,
     * 60]; with no list yet they become [185].
     */
    public void setZoneBaseValue(int type, int val) {

        if(deviceUserProfile != null) {

            ArrayList<Integer> zones = null;
            AccountZoneVo zoneVo = deviceUserProfile.getZones();
            if (zoneVo == null) {
                zoneVo = new AccountZoneVo();
            }
            // zone types: 1 = MHR, 2 = LTHR, 4 = FTP
            switch (type) {
                case 1:
                    zones = zoneVo.getMhr();
                    break;
                case 2:
                    zones = zoneVo.getLthr();
                    break;
                case 4:
                    zones = zoneVo.getFtp();
                    break;
            }

            // Replacing slot 0 keeps any zone percentages already stored after it, so a base value
            // reply arriving after the list reply does not wipe the list.
            if (zones != null && zones.size() != 0) {
                    zones.set(0, val);
            } else {
                zones = new ArrayList<>();
                zones.add(val);
            }

            switch (type) {
                case 1:
                    zoneVo.setMhr(zones);
                    break;
                case 2:
                    zoneVo.setLthr(zones);
                    break;
                case 4:
                    zoneVo.setFtp(zones);
                    break;
            }
            deviceUserProfile.setZones(zoneVo);
        }
    }

    /**
     * Rebuilds the stored zone list for type 1, 2 or 4 from the device percentages while keeping
     * the existing slot 0 base value; when no list exists yet a fixed per-type default is used as
     * the base.
     */
    public void setZoneListValue(int type, ArrayList<Float> zoneList) {
        if(deviceUserProfile != null) {
            ArrayList<Integer> zones = null;
            int defaultVal = 0;
            AccountZoneVo zoneVo = deviceUserProfile.getZones();
            if (zoneVo == null) {
                zoneVo = new AccountZoneVo();
            }
            switch (type) {
                case 1:
                    zones = zoneVo.getMhr();
                    defaultVal = 173;
                    break;
                case 2:
                    zones = zoneVo.getLthr();
                    defaultVal = 165;
                    break;
                case 4:
                    zones = zoneVo.getFtp();
                    defaultVal = 500;
                    break;
            }
            if(zones == null || zones.size() == 0) {
                zones = new ArrayList<>();
                zones.add(defaultVal);
            }

            // changeZoneList expands the percentages into the stored layout; the previous list is
            // replaced entirely apart from its base value.
            ArrayList<Integer> uiZoneList = changeZoneList(zones.get(0), zoneList);
            switch (type) {
                case 1:
                    zoneVo.setMhr(uiZoneList);
                    break;
                case 2:
                    zoneVo.setLthr(uiZoneList);
                    break;
                case 4:
                    zoneVo.setFtp(uiZoneList);
                    break;
            }

            deviceUserProfile.setZones(zoneVo);
        }
    }

    /**
     * Layout is [base, p0, p1, p1, p2, p2, p3, p3, p4, p4, p5, p5, p6, p6] plus p7 when present,
     * with percentages truncated to int. With fewer than seven percentages the exception is
     * swallowed and the partial list is returned: base 190 and [50, 60, 70] give [190, 50, 60, 60,
     * 70, 70].
     */
    public ArrayList<Integer> changeZoneList(int base, ArrayList<Float> percents) {
        ArrayList<Integer> uiZoneList = new ArrayList<>();
        try {
            uiZoneList.add(0, base);
            uiZoneList.add(1, percents.get(0).intValue());
            uiZoneList.add(2, percents.get(1).intValue());
            uiZoneList.add(3, percents.get(1).intValue());
            uiZoneList.add(4, percents.get(2).intValue());
            uiZoneList.add(5, percents.get(2).intValue());
            uiZoneList.add(6, percents.get(3).intValue());
            uiZoneList.add(7, percents.get(3).intValue());
            uiZoneList.add(8, percents.get(4).intValue());
            uiZoneList.add(9, percents.get(4).intValue());
            uiZoneList.add(10, percents.get(5).intValue());
            uiZoneList.add(11, percents.get(5).intValue());
            uiZoneList.add(12, percents.get(6).intValue());
            uiZoneList.add(13, percents.get(6).intValue());
            if(percents.size() > 7)
                uiZoneList.add(14, percents.get(7).intValue());
        }catch (Exception e) {}
        return uiZoneList;
    }

    /**
     * Extra for ids 31 and 48: type chooses the command strings in getBikeCommands or
     * getRideInfoCommands, and number is the bike number appended to the request.
     */
    public static class BikeCmdExtra {
        int type;
        int number;

        public BikeCmdExtra(int type, int number) {
            this.type = type;
            this.number = number;
        }
    }

    /**
     * Packs the bike type into the low bits and the auto-lap command shifted left by four into the
     * high bits: bike_type 1 and command 2 give 0x21, that is 33. The compound |= narrows the
     * result back to a byte.
     */
    public byte genAutoLapType(byte bike_type, byte auto_lap_cmd) {
        byte auto_lap = bike_type;
        auto_lap |= (auto_lap_cmd << 4);
        return auto_lap;
    }

    /**
     * Base implementation finds nothing; subclasses override it to map a device language string to
     * a key when the built-in map has no match.
     */
    protected String getCustomDeviceLangMapKeyByValue(String devLang) {
        return null;
    }
}
