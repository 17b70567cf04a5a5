/*
 * Decides which features the connected device supports by combining static capability flags from
 * DeviceInfo and DeviceSupportFeature with the first four characters of the device uuid, which act
 * as a model id. The result is 0 for unsupported, otherwise a positive level or value. isSupport
 * requires a connected device and a uuid of at least four characters, truncates the uuid and sends
 * each FeatureType to one check method; isSupportWithoutConnected does the same for the features
 * that need only the model id. Several checks build on others: grid, odometer, GPS and auto-pause
 * reuse the bike-setting level, and workout plans require workout JSON support. Checks log through
 * debugMsg, and isSptBleBinding separately decides Bluetooth binding from a Device's model id,
 * firmware major version or name.
 */
package com.lanbeza.active.utils;

import android.util.Log;

import com.lanbeza.active.bleplugin.DeviceInfo;
import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.vm.base.Device;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeatureUtil {
    /**
     * Log tag written by debugMsg.
     */
    static final String TAG = "FeatureUtil";

    /**
     * Public, mutable model-id lists in the same four-character form the checks compare against;
     * the check methods below build their own lists, so editing these does not change what they
     * return.
     */
    public static List<String> sptNavigation = new ArrayList<>(Arrays.asList(
            "1902", "2007", "2101", "2103", "2202"));

    public static List<String> sptWorkoutJSON = new ArrayList<>(Arrays.asList(
            "2101", "2103", "2202"));

    public static List<String> sptLiveTrack = new ArrayList<>(Arrays.asList(
            "2101", "1902", "2103", "2202"));

    public static List<String> sptGroupTrack = new ArrayList<>(Arrays.asList(
            "2103", "2202"));

    /**
     * Gates all logging in debugMsg; it starts true and nothing in this class changes it.
     */
    private static boolean showDebugMsg = true;

    /**
     * Feature keys understood by isSupport, where every constant has its own case; adding a
     * constant without a case makes isSupport return 0 for it.
     */
    public enum FeatureType {
        AutoSyncFit, AutoCalAlt,
        CalAlt, FTP, Workout, Plantrip, Setting, FwUpdate, Wifi, FastBt, Grid, Cap,
        BikeSetting, SurpriseMe, Compress, CompressActivity, CompressPlantrip,
        GroupRide, LiveTrack, AndroidNotification, Language, Plantrip3rdParty,
        POI, Navigation, VirtualRide, FitWithVersion, ServerEE, ClimbPro, WorkoutJson, UsbImgDownload,
        UsbMapDownlaod, NaviMyFavorite, ODO, GPS, AutoPause, DeviceName, Handshake, mapOnDemand, AutoLap,
        WorkoutPlan, SpeedPriority,
        GroupRideMaxMsg,
        DeviceIsRider420, SettingMenuWithConfig
    }

    /**
     * @return 0 if not supported, otherwise a feature-specific level or value
     */
    public static int isSupport(FeatureType fType, String uuid, boolean isDevConnected) {
        // Stays 0 when the device is not connected or the uuid is null or shorter than four
        // characters, so callers get "unsupported" instead of an exception.
        int isSupport = 0;
        if (isDevConnected && uuid != null && uuid.length() >= 4) {
            // Every check compares only the model id, so for example "2101ABCD" is reduced to
            // "2101" before any list lookup.
            uuid = uuid.substring(0, 4);
            switch (fType) {
                // Cases whose check takes no argument decide from capability flags alone; the
                // others also consult model-id lists, so the same flags can give different answers
                // on different models.
                case AutoSyncFit:
                    return checkAutoSyncFit();
                case AutoCalAlt:
                    return checkAutoCalAlt();
                case CalAlt:
                    return checkCalAlt();
                case FTP:
                    return checkFTP();
                case Workout:
                    return checkWorkout();
                case Plantrip:
                    return checkPlantrip();
                case Setting:
                    return checkSetting();
                case FwUpdate:
                    return checkFwUpdate();
                case Wifi:
                    return checkWifi();
                case FastBt:
                    return checkFastBt();
                case Cap:
                    return checkCap();
                case BikeSetting:
                    return checkBikeSetting(uuid);
                case SurpriseMe:
                    return checkSurpriseMe();
                case Compress:
                    return checkCompress();
                case CompressActivity:
                    return checkCompressActivity();
                case CompressPlantrip:
                    return checkCompressPlantrip(uuid);
                case GroupRide:
                    return checkGroupRide();
                case LiveTrack:
                    return checkLiveTrack();
                case AndroidNotification:
                    return checkAndroidNotification();
                case Grid:
                    return checkGridSetting(uuid);
                case Language:
                    return checkLanguage(uuid);
                case Plantrip3rdParty:
                    return check3rdPartyPlantrip(uuid);
                case POI:
                    return checkPOI(uuid);
                case Navigation:
                    return checkNavigation(uuid);
                case VirtualRide:
                    return checkVR(uuid);
                case FitWithVersion:
                    return checkFitWithVer(uuid);
                case ServerEE:
                    return checkServerEE(uuid);
                case ClimbPro:
                    return checkClimbPro(uuid);
                case WorkoutJson:
                    return checkWorkoutJson(uuid);
                case UsbImgDownload:
                    return checkUsbImage(uuid);
                case UsbMapDownlaod:
                    return checkUsbMap(uuid);
                case NaviMyFavorite:
                    return checkMyFavo(uuid);
                case ODO:
                    return checkODO(uuid);
                case GPS:
                    return checkGPS(uuid);
                case AutoPause:
                    return checkAutoPause(uuid);
                case DeviceName:
                    return checkDeviceName();
                case Handshake:
                    return checkHandshake(uuid);
                case mapOnDemand:
                    return checkMapOnDemand(uuid);
                case AutoLap:
                    return checkAutoLap(uuid);
                case WorkoutPlan:
                    return checkWorkoutPlan(uuid);
                case SpeedPriority:
                    return checkSpeedPriority(uuid);
                case GroupRideMaxMsg:
                    return getGroupRideMaxMsg(uuid);
                case DeviceIsRider420:
                    return isDeviceRider420(uuid);
                case SettingMenuWithConfig:
                    return isSettingMenuWithConfig(uuid);
                // Any type not handled above leaves the method returning 0.
                default:
                    break;
            }
        } else {
            // Logs the missing connection or uuid and falls through to return 0.
            debugMsg("No device found!");
        }
        return isSupport;
    }

    /**
     * @return 0 if not supported, otherwise a feature-specific level or value
     */
    public static int isSupportWithoutConnected(FeatureType fType, String uuid) {
        // No connection flag is needed here because both answered features depend only on the
        // model id, not on the capability flags; every other type returns 0.
        if (null != uuid && uuid.length() >= 4) {
            uuid = uuid.substring(0, 4);
            switch (fType) {
                case ClimbPro:
                    return checkClimbPro(uuid);
                case WorkoutPlan:
                    return checkWorkoutPlan(uuid);
                default:
                    break;
            }
        } else {
            debugMsg("No uuid found!");
        }
        return 0;
    }

    /**
     * Reads the same DeviceInfo.setting flag as checkSetting, so the two always return the same
     * value.
     */
    public static int checkAutoSyncFit() {
        int isSupport = 0;
        if (DeviceInfo.setting) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] AutoSyncFit");
        return isSupport;
    }

    public static int checkAutoCalAlt() {
        int isSupport = 0;

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] AutoCalAlt");
        return isSupport;
    }

    public static int checkCalAlt() {
        int isSupport = 0;
        if (DeviceInfo.alt) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] CalAlt");
        return isSupport;
    }

    public static int checkFTP() {
        int isSupport = 0;
        if (DeviceInfo.ftp) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Fit FTP");
        return isSupport;
    }

    public static int checkWorkout() {
        int isSupport = 0;
        if (DeviceInfo.workout) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Workout");
        return isSupport;
    }

    /**
     * Two levels: 1 when plan-trip is flagged, raised to 2 when the setting flag is also set;
     * without the plan-trip flag the setting flag has no effect.
     */
    public static int checkPlantrip() {
        int isSupport = 0;
        if (DeviceInfo.plantrip) {
            isSupport = 1;
            if (DeviceInfo.setting) {
                isSupport = 2;
            }
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Plantrip[" + isSupport + "]");
        return isSupport;
    }

    public static int checkSetting() {
        int isSupport = 0;
        if (DeviceInfo.setting) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Setting");
        return isSupport;
    }

    public static int checkFwUpdate() {
        int isSupport = 0;
        if (DeviceInfo.fwUpt) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Firmware Update");
        return isSupport;
    }

    /**
     * Level 1 for the wifi flag, 2 when the capability flag is also set; e.g. wifi true and cap
     * false gives 1, wifi false gives 0 whatever cap is.
     */
    public static int checkWifi() {
        int isSupport = 0;
        if (DeviceInfo.wifi) {
            isSupport = 1;

            if (DeviceInfo.cap) {
                isSupport = 2;
            }
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Wifi setting[" + isSupport + "]");
        return isSupport;
    }

    public static int checkFastBt() {
        int isSupport = 0;
        if (DeviceInfo.fastBt) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Bt傳輸提速");
        return isSupport;
    }

    public static int checkCap() {
        int isSupport = 0;
        if (DeviceInfo.cap) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Capability");
        return isSupport;
    }

    public static int checkBikeSetting() {
        return checkBikeSetting("");
    }

    /**
     * Levels: 0 without the setting flag, 1 with it, 2 when the capability flag is also set,
     * except models 1901 and 2001, which are forced back to 1. Trace: setting true, cap true, uuid
     * "2101" gives 2; the same flags with uuid "1901" give 1.
     */
    public static int checkBikeSetting(String uuid) {
        int isSupport = 0;
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "1901", "2001"));
        if (DeviceInfo.setting) {
            isSupport = 1;

            if (DeviceInfo.cap) {
                isSupport = 2;
            }

            // These models stay at level 1 even with capability support
            if (sptModelList.contains(uuid)) {
                isSupport = 1;
            }
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Bike setting[" + isSupport + "]");
        return isSupport;
    }

    /**
     * ODO, GPS and auto-pause all return the bike-setting level unchanged, so any change to
     * checkBikeSetting's flags or model list moves all three.
     */
    public static int checkODO(String uuid) {
        int isSupport = checkBikeSetting(uuid);
        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] ODO");
        return isSupport;
    }

    public static int checkGPS(String uuid) {
        int isSupport = checkBikeSetting(uuid);
        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] GPS");
        return isSupport;
    }

    public static int checkAutoPause(String uuid) {
        int isSupport = checkBikeSetting(uuid);
        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Auto Pause");
        return isSupport;
    }

    /**
     * Device name support follows only the capability flag, the same flag checkCap reports.
     */
    public static int checkDeviceName() {
        int isSupport = 0;
        if (DeviceInfo.cap) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Device name");
        return isSupport;
    }

    public static int checkSurpriseMe() {
        int isSupport = 0;
        if (DeviceSupportFeature.SURPRISE_ME) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Surprise Me");
        return isSupport;
    }

    public static int checkCompress() {
        int isSupport = 0;
        if (DeviceSupportFeature.LOG_COMPRESS) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Compress");
        return isSupport;
    }

    public static int checkCompressActivity() {
        int isSupport = 0;
        if (DeviceSupportFeature.LOG_COMPRESS) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Activity Compress");
        return isSupport;
    }

    /**
     * Plan-trip compression is reported when log compression is flagged, or otherwise for models
     * 2007 and 1902 even without that flag.
     */
    public static int checkCompressPlantrip(String uuid) {
        int isSupport = 0;
        if (DeviceSupportFeature.LOG_COMPRESS) {
            isSupport = 1;
        } else {
            List<String> sptCompPlantrip = new ArrayList<>(Arrays.asList(
                    "2007", "1902"));

            if (sptCompPlantrip.contains(uuid)) {
                isSupport = 1;
            }
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Plantrip Compress");
        return isSupport;
    }

    public static int checkGroupRide() {
        int isSupport = 0;
        if (DeviceSupportFeature.GROUP_RIDE) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Group Ride");
        return isSupport;
    }

    public static int checkLiveTrack() {
        int isSupport = 0;
        if (DeviceSupportFeature.LIVE_TRACKING) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Live Track");
        return isSupport;
    }

    public static int checkAndroidNotification() {
        int isSupport = 0;
        if (DeviceSupportFeature.ANDROID_NOTIFICATION) {
            isSupport = 1;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Android Notification 加長");
        return isSupport;
    }

    /**
     * Level 1 for a listed model, 2 when the setting flag is also set, 3 when checkBikeSetting
     * also returns 2. Trace: setting and cap true with "2101" gives 3, with "1901" gives 2 because
     * bike setting is held at 1; an unlisted model gives 0 whatever the flags.
     */
    public static int checkGridSetting(String uuid) {
        int isSupport = 0;
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "1508", "1602", "1509", "1608", "1610", "1611", "1703", "1704",
                "1706", "1801", "1803", "1901", "2001",
                "1902", "2004", "2007", "2102",
                "2101", "2103", "2203", "2202", "2205", "2308"));
        if (sptModelList.contains(uuid)) {
            isSupport = 1;

            if (DeviceInfo.setting) {
                isSupport = 2;

                if (checkBikeSetting(uuid) == 2) {
                    isSupport = 3;
                }
            }
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Grid setting[" + isSupport + "]");
        return isSupport;
    }

    /**
     * Two language levels chosen only by model id: 1 for 2001, 2 for the second list, 0 otherwise;
     * only the unsupported result is logged.
     */
    public static int checkLanguage(String uuid) {
        List<String> sptList1 = new ArrayList<>(Arrays.asList(
                "2001"));
        List<String> sptList2 = new ArrayList<>(Arrays.asList(
                "1902", "2101", "2103", "2203", "2202", "2308", "2205"));

        if (sptList1.contains(uuid)) {
            return 1;
        } else if (sptList2.contains(uuid)) {
            return 2;
        } else {
            debugMsg("[" + "不支援" + "] 更換Language[" + 0 + "]");
            return 0;
        }
    }

    //sync plantrip
    public static int check3rdPartyPlantrip(String uuid) {
        // This and the following list-only checks return 1 when the model id is in their list and
        // 0 otherwise, logging only the miss; they ignore the capability flags.
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "1703", "1704", "1901", "1804", "1902",
                "2007", "2101", "2103", "2203", "2202", "2205", "2308"));
        if (sptModelList.contains(uuid)) {
            return 1;
        }

        debugMsg("[" + "不支援" + "] 同步第三方Plantrip]");
        return 0;
    }

    public static int checkPOI(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "1901", "1902", "2007", "2101", "2103", "2203", "2202", "2205", "2308"));
        if (sptModelList.contains(uuid)) {
            return 1;
        }

        debugMsg("[" + "不支援" + "] Plantrip POI]");
        return 0;
    }

    public static int checkNavigation(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "1902", "2007", "2101", "2103", "2203", "2202", "2205", "2308"));
        if (sptModelList.contains(uuid)) {
            return 1;
        }

        debugMsg("[" + "不支援" + "] Navigation]");
        return 0;
    }

    public static int checkVR(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "1902", "2007", "2101", "2103", "2203", "2202", "2205", "2308"));
        if (sptModelList.contains(uuid)) {
            return 1;
        }

        debugMsg("[" + "不支援" + "] Virtual Ride]");
        return 0;
    }

    public static int checkFitWithVer(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "1902", "2007", "2101", "2103", "2203", "2202", "2205", "2308"));
        if (sptModelList.contains(uuid)) {
            return 1;
        }

        debugMsg("[" + "不支援" + "] Fit with Version]");
        return 0;
    }

    public static int checkServerEE(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "1703", "1704", "1706", "1901", "1902",
                "2101", "2103", "2203", "2202", "2205", "2308"));
        if (sptModelList.contains(uuid)) {
            return 1;
        }

        debugMsg("[" + "不支援" + "] Server EE]");
        return 0;
    }

    /**
     * Also reachable through isSupportWithoutConnected, so this must keep depending on the model
     * id alone.
     */
    public static int checkClimbPro(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "2101", "2103", "2203", "2202", "2205", "2308"));
        if (sptModelList.contains(uuid)) {
            return 1;
        }

        debugMsg("[" + "不支援" + "] Climb Pro]");
        return 0;
    }

    /**
     * checkWorkoutPlan starts from this result, so removing a model here also removes its workout
     * plan support.
     */
    public static int checkWorkoutJson(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "2101", "2103", "2203", "2202", "2308"));
        if (sptModelList.contains(uuid)) {
            return 1;
        }

        debugMsg("[" + "不支援" + "] Workout JSON]");
        return 0;
    }

    public static int checkUsbImage(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "2101", "2103", "2203", "2202", "2205", "2308"));
        if (sptModelList.contains(uuid)) {
            return 1;
        }

        debugMsg("[" + "不支援" + "] USB update image]");
        return 0;
    }

    public static int checkUsbMap(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "2101", "2103", "2203", "2202", "2308"));
        if (sptModelList.contains(uuid)) {
            return 1;
        }

        debugMsg("[" + "不支援" + "] USB download map]");
        return 0;
    }

    public static int checkMyFavo(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "2007", "2101", "2103", "2203", "2202", "2308"));

        if (sptModelList.contains(uuid)) {
            return 1;
        }

        debugMsg("[" + "不支援" + "] Navigation my favorite]");
        return 0;
    }

    /**
     * Needs the setting flag, then excludes models 1703, 1704 and 1706; e.g. setting true with
     * "1704" gives 0, with "2101" gives 1.
     */
    public static int checkHandshake(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "1703", "1704", "1706"));

        int isSupport = 0;
        if (DeviceInfo.setting) {
            isSupport = 1;

            if (sptModelList.contains(uuid)) {
                isSupport = 0;
            }
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Handshake]");
        return isSupport;
    }

    public static int checkMapOnDemand(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "2207", "2303", "2307"));

        int isSupport = 0;
        if (sptModelList.contains(uuid)) {
            // This feature reports level 3 directly rather than 1, so callers comparing against a
            // level see 3 for any listed model.
            isSupport = 3;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Map On Demand]");
        return isSupport;
    }

    /**
     * Inverted default: every model reports support except 2308, including ids that appear in no
     * other list.
     */
    public static int checkAutoLap(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "2308"));

        int isSupport = 1;
        if (sptModelList.contains(uuid)) {
            isSupport = 0;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + " Auto Lap設定]");
        return isSupport;
    }

    /**
     * Starts from workout JSON support and then removes 2203 and 2308. Trace: "2101" gives 1,
     * "2203" is in the JSON list but excluded so gives 0, "2205" is not in the JSON list so gives
     * 0.
     */
    public static int checkWorkoutPlan(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "2203", "2308"));

        int isSupport = checkWorkoutJson(uuid);
        if (isSupport > 0) {
            if (sptModelList.contains(uuid)) {
                isSupport = 0;
            }
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + "] Workout Plan]");
        return isSupport;
    }

    /**
     * Inverted default like auto lap: only model 2203 reports 0.
     */
    public static int checkSpeedPriority(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "2203"));

        int isSupport = 1;
        if (sptModelList.contains(uuid)) {
            isSupport = 0;
        }

        debugMsg("[" + ((isSupport > 0) ? "支援" : "不支援") + " Speed Priority設定]");
        return isSupport;
    }

    /**
     * Returns a message count rather than a flag: 10 for model 1901, 100 for every other id; the
     * log label is chosen by whether the count exceeds 10.
     */
    public static int getGroupRideMaxMsg(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "1901"));

        int maxMsg = 100;
        if (sptModelList.contains(uuid)) {
            maxMsg = 10;
        }

        debugMsg("[" + ((maxMsg > 10) ? "RiderS800" : "Rider420")
                + " Group Ride 傳輸訊息數量的最大值]");
        return maxMsg;
    }

    /**
     * Returns 1 only for model 1901, the same id that lowers the group ride message limit.
     */
    public static int isDeviceRider420(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "1901"));

        int isRider420 = 0;
        if (sptModelList.contains(uuid)) {
            isRider420 = 1;
        }

        debugMsg("[" + ((isRider420 > 0) ? "連線機種為Rider420" : "連線機種非Rider420")
                + " ]");
        return isRider420;
    }

    /**
     * Returns 1 only for model 2205, telling callers whether that model's setting menu is decided
     * by configuration.
     */
    public static int isSettingMenuWithConfig(String uuid) {
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "2205"));

        int isSupportConfig = 0;
        if (sptModelList.contains(uuid)) {
            isSupportConfig = 1;
        }

        debugMsg("[" + ((isSupportConfig > 0) ? "連線機種支援使用config 決定setting menu" : "連線機種 不支援使用config 決定setting menu")
                + " ]");
        return isSupportConfig;
    }

    /**
     * Binding is decided three ways: a listed model id binds outright, models 2004 and 1803 bind
     * from a minimum firmware major version, and a device whose uuid is missing or at most four
     * characters long is matched by exact device name instead.
     */
    public static boolean isSptBleBinding(Device device) {
        // Device names that support binding when no uuid is known
        List<String> oldModelList = new ArrayList<>(Arrays.asList(
                "Rider15 ", "Rider15 neo ", "Riderone", "Rider410", "Aero60", "Rider450",
                "Rider860", "Rider420", "Rider320", "Rider750", "RiderS500", "RiderS800", "Rider750SE", "Rider460"));

        // Model ids that always support binding
        List<String> sptModelList = new ArrayList<>(Arrays.asList(
                "1611", "1706", "1703", "1704", "1804", "1901",
                "2001", "1902", "2007", "2101", "2103", "2203", "2202", "2205", "2308"));

        String uuid = device.uuid;
        boolean isBinding = false;
        // The test is strictly longer than four characters, so a uuid of exactly four characters
        // takes the device-name branch below.
        if (uuid != null && device.uuid.length() > 4) {
            uuid = device.uuid.substring(0, 4);

            if (sptModelList.contains(uuid)) {
                isBinding = true;
            } else {
                // Some models support binding only from a minimum firmware version
                if (device.firmware != null && device.firmware.length() > 4) {
                    // The major version is the text before the first dot, e.g. firmware "20.3.1"
                    // gives 20; firmware of four characters or fewer is not parsed, leaving
                    // binding false.
                    String[] parts = device.firmware.split("\\.");
                    if (parts.length > 0) {
                        int fwNbr;
                        try {
                            fwNbr = Integer.parseInt(parts[0]);
                        } catch (NumberFormatException e) {
                            // A non-numeric major version counts as 0, which is below both minimum
                            // versions, so such a device does not bind.
                            fwNbr = 0;
                        }
                        // Only 2004 from major version 20 and 1803 from major version 30 have
                        // firmware gates; any other unlisted model id does not bind.
                        switch (uuid) {
                            case "2004":
                                if (fwNbr >= 20) {
                                    isBinding = true;
                                }
                                break;
                            case "1803":
                                if (fwNbr >= 30) {
                                    isBinding = true;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } else {
            //Check old device name
            if (!device.deviceName.equals("")) {
                if (oldModelList.contains(device.deviceName)) {
                    isBinding = true;
                }
            }
        }

        debugMsg("[" + ((isBinding) ? "支援" : "不支援") + "] 藍芽綁定");

        return isBinding;
    }

    /**
     * Writes a debug-level log line under TAG prefixed with "debugMsg: ", only while showDebugMsg
     * is true.
     */
    public static void debugMsg(String msg) {
        if (showDebugMsg) {
            Log.d(TAG,"debugMsg: "+msg);
        }
    }

}
