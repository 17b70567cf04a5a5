package com.lanbeza.active.bleplugin;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns setting commands into queued writes on the setting characteristic. Before a command runs,
 * it checks that the device supports it, then hands the command or the device's reply to its
 * handler.
 */
public class NewSettingUtil {
    private static final String TAG;

    /**
     * Every command from this class goes to the setting service and characteristic, using
     * Android's default write type, which is a write with response.
     */
    private UUID serviceUUID = SampleGattAttributes.SETTING_SERVICE_UUID;
    private UUID characteristicUUID = SampleGattAttributes.SETTING_CHANNEL_UUID;
    private int gattWriteType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

    /**
     * State of the command that was interrupted to ask the device for its capabilities, kept so it
     * can be resumed afterwards.
     */
    String capBeforeCmdAction = "";
    JSONArray capBeforeParamArray = null;
    boolean capBeforeIsFromDevice = false;
    byte[] capBeforeData = null;
    int capBeforeType = 0;
    CommandQueueUtil commandQueueUtil;

    /**
     * Element 0 of paramArray is the action, "get.<cap>", "set.<cap>" or "abort". For an abort,
     * element 1 is an object with "cmd" and "cap". An empty array or an unreadable element 0
     * leaves the action as an empty string.
     */
    public void settingCommand(JSONArray paramArray) {
        String cmdAction = "";
        if (paramArray.length() > 0) {
            try {
                cmdAction = paramArray.getString(0);
            } catch (JSONException e) {
                Log.e(TAG, "settingCommand: cmdAction json error ", e);
            }
        }
        // An abort does not go through the write queue. It is recorded in the abort map under its
        // "cap" value.
        if (cmdAction.equals("abort")) {
            if (paramArray.length() > 1) {
                try {
                    JSONObject JSONobject = paramArray.getJSONObject(1);
                    // The value is thrown away, but reading it makes an abort without an integer
                    // "cmd" fail with JSONException before anything is stored in the abort map.
                    JSONobject.getInt("cmd");
                    String cmdCap = JSONobject.getString("cap");

                    commandQueueUtil.putInAbortMap(cmdCap, JSONobject);
                } catch (JSONException e) {
                    Log.e(TAG, "settingCommand: abort json error ", e);
                }
            }
            // An abort always returns here, whether or not an entry was stored. It is never queued
            // or broadcast.
            return;
        }

        // The action is expected as "get.<cap>" or "set.<cap>". Dropping the four-character prefix
        // turns "get.zone.ftp" into "zone.ftp", which is the capability key.
        String cmdCap = cmdAction.substring(4);
        // The numeric command id is looked up from the capability part only, so "get.x" and
        // "set.x" share one id.
        int cmdId = getCmdIdByCmdCap(cmdCap);

        // -- Get or Set
        String capType = cmdAction.substring(0, 3);
        // Any prefix other than "get" or "set" leaves setCmd at 0. The command is still queued.
        int setCmd = 0;
        if (capType.equals("get")) {
            setCmd = 2; // CMD_GET
        } else if (capType.equals("set")) {
            setCmd = 1; // CMD_SET
        }

        // Only set commands are broadcast for the log. Gets are queued silently.
        if (setCmd == 1) {
            broadcastSettingCmdForLog("com.lanbeza.active.ACTION_LOG_SETTING_CMD", cmdId, setCmd);
        }
        // The command is not written directly. The queue decides when it is sent, and the same
        // paramArray travels with it.
        commandQueueUtil.queueWrite(cmdId,
                setCmd,
                cmdAction,
                paramArray, serviceUUID, characteristicUUID,
                null,
                gattWriteType);
    }

    /**
     * The cmdId is only logged. This always clears nowRunCmdAction, whichever command finished.
     */
    private void clearCmdQueueAction(int cmdId) {
        Log.d(TAG, "clearCmdQueueAction: cmdId = " + cmdId);
        commandQueueUtil.nowRunCmdAction = "";
    }

    /**
     * Used for commands with no parameters or raw data. Both are passed on as null.
     */
    public void checkDeviceCapability(int cmdId, String cmdAction, boolean isFromDevice) {
        checkDeviceCapability(cmdId, cmdAction, null, isFromDevice, null);
    }

    /**
     * Called when a queued command is about to run (isFromDevice false, with paramArray) or when
     * the device sends data (isFromDevice true, with dataFromDev).
     */
    public void checkDeviceCapability(int cmdId, String cmdAction,
                                       JSONArray paramArray, boolean isFromDevice,
                                        byte[] dataFromDev) {
        Log.d(TAG, "checkDeviceCapability: " + "cmdId=" + cmdId + ", cmdAction=" + cmdAction);
        int broadcastCmdId = 0;
        boolean isSupport = false;

        // When DeviceInfo.cap is on, a command runs only if its capability key is in
        // DeviceInfo.cmd. The mapped value becomes broadcastCmdId, which is passed to every
        // handler below.
        if (DeviceInfo.cap) {
            // An action of four characters or fewer has nothing after the "get."/"set." prefix. It
            // cannot be looked up and is treated as unsupported.
            if (cmdAction.length() <= 4) {
                Log.e(TAG, "checkDeviceCapability: cmdAction 沒有資料");
                isSupport = false;
            } else {
                String cmdCap = cmdAction.substring(4);
                if (DeviceInfo.cmd.containsKey(cmdCap)) {
                    broadcastCmdId = DeviceInfo.cmd.get(cmdCap);
                    isSupport = true;
                } else {
                    // Capability unknown: remember the command, ask the device for its capability
                    // and put the original command back into the queue.
                    commandQueueUtil.nowRunCmdId = cmdId;

                    capBeforeCmdAction = cmdAction;
                    capBeforeParamArray = paramArray;
                    capBeforeIsFromDevice = isFromDevice;
                    capBeforeData = dataFromDev;
                    capBeforeType = 4;
                    getCapability(cmdId);

                    // The parked command is re-queued only when isRunOneCmdFinish is true.
                    // Otherwise this method does not put it back in the queue, and it stays only
                    // in the capBefore fields.
                    if (commandQueueUtil != null) {
                        if (commandQueueUtil.isRunOneCmdFinish == true) {
                            String capType = cmdAction.substring(0, 3);
                            int setCmd = 0;
                            if (capType.equals("get")) {
                                setCmd = 2;
                            } else if (capType.equals("set")) {
                                setCmd = 1;
                            }
                            if (isFromDevice) {
                                // When the device sends cmdId 58 or 60, the command is re-queued
                                // as a get (2), whatever its "get."/"set." prefix says.
                                if (cmdId == 58 || cmdId == 60) {
                                    setCmd = 2;
                                }
                                Log.d(TAG, "checkDeviceCapability 把原本的動作再放回 queue cmdId: " + cmdId + " (cmdAction): " + cmdAction);
                                commandQueueUtil.queueWriteFromDevice(cmdId,
                                        setCmd,
                                        cmdAction,
                                        serviceUUID, characteristicUUID,
                                        dataFromDev,
                                        gattWriteType);
                            } else {
                                // A command that did not come from the device needs a non-null
                                // paramArray here, because it is printed and queued with it.
                                Log.d(TAG, "checkDeviceCapability 把原本的動作再放回 queue cmdId:" + cmdId + " (paramArray): " + paramArray.toString());
                                commandQueueUtil.queueWrite(cmdId,
                                        setCmd,
                                        cmdAction,
                                        paramArray, serviceUUID, characteristicUUID,
                                        null,
                                        gattWriteType);
                            }
                        }
                    }

                    // Reporting "not supported" here means nothing is dispatched now. The command
                    // runs only when it comes back out of the queue.
                    isSupport = false;
                }
            }
        } else {
            // Without capability data, every command is treated as supported and broadcastCmdId
            // stays 0. The command id and action are still recorded through
            // setDeviceInfoSupCmdVersion.
            setDeviceInfoSupCmdVersion(null, cmdId, 0, cmdAction);

            isSupport = true;
        }
        if (isSupport) {
            // Marks this command as the one now running before its handler is called.
            commandQueueUtil.nowRunCmdId = cmdId;

            // capBeforeType is updated only for "get" or "set" prefixes. Any other prefix leaves
            // the previous value, including a pending 4.
            String capType = cmdAction.substring(0, 3);

            if (capType.equals("get")) {
                capBeforeType = 2;
            } else if (capType.equals("set")) {
                capBeforeType = 1;
            }

            // Data from the device is dispatched by numeric cmdId. App commands are dispatched by
            // the full action string. An id or action with no case is accepted but does nothing.
            if (isFromDevice) {
                switch (cmdId) {
                    case 23:
                        processTypeGetWiFi(dataFromDev);
                        break;
                    case 59:
                        processTypeGetSpeechToText(dataFromDev, broadcastCmdId);
                        break;
                    case 50:
                        returnCurrentTime(dataFromDev);
                        break;
                    case 37:
                        returnServerEE(dataFromDev, broadcastCmdId);
                        break;
                    // Cases that call clearCmdQueueAction reset nowRunCmdAction once their reply
                    // is handled. The other cases leave it as it is.
                    case 24:
                        showDeviceBattery(dataFromDev);
                        clearCmdQueueAction(cmdId);
                        break;
                    case 60:
                        Log.d(TAG, "checkDeviceCapability: return CMD_PLAN_TRIP");
                        returnPlanTripPos(dataFromDev, broadcastCmdId);
                        clearCmdQueueAction(cmdId);
                        break;
                    case 40:
                        returnGps(dataFromDev, broadcastCmdId);
                        break;
                    case 73:
                        returnLiveTrackingInfo(dataFromDev, broadcastCmdId);
                        clearCmdQueueAction(cmdId);
                        break;
                    case 63:
                        showDevInform(dataFromDev);
                        clearCmdQueueAction(cmdId);
                        break;
                    case 75:
                        returnGroupRideInfo(dataFromDev, broadcastCmdId);
                        clearCmdQueueAction(cmdId);
                        break;
                    case 52:
                        showHandshake(dataFromDev);
                        clearCmdQueueAction(cmdId);
                        break;
                    case 31:
                        returnCmdBike(dataFromDev, broadcastCmdId);
                        break;
                    case 41:
                        returnLogState(dataFromDev);
                        clearCmdQueueAction(cmdId);
                        break;
                    // Cmd ids 32 to 35 all go to returnZone, and 68 and 69 both go to
                    // returnSurpriseMe. Each handler receives the same raw data, whichever id
                    // matched.
                    case 32:
                    case 33:
                    case 34:
                    case 35:
                        returnZone(dataFromDev);
                        break;
                    case 77:
                        returnFuncVersion(dataFromDev, true);
                        clearCmdQueueAction(cmdId);
                        break;
                    case 39:
                        showDevNotify(dataFromDev);
                        clearCmdQueueAction(cmdId);
                        break;
                    case 76:
                        returnGroupRideMsgId(dataFromDev, broadcastCmdId);
                        clearCmdQueueAction(cmdId);
                        break;
                    case 68:
                    case 69:
                        returnSurpriseMe(dataFromDev, broadcastCmdId);
                        clearCmdQueueAction(cmdId);
                        break;
                }
            } else {
                switch (cmdAction) {
                    case "set.app.fun.support":
                        setAppFunSupport(broadcastCmdId, paramArray);
                        break;
                    case "set.new.app":
                        setNewApp(broadcastCmdId);
                        break;
                    // The four zone kinds share setZone. The full action stays in paramArray for
                    // it to tell them apart. Their gets use separate handlers.
                    case "set.zone.ftp":
                    case "set.zone.mhr":
                    case "set.zone.lthr":
                    case "set.zone.map":
                        setZone(broadcastCmdId, paramArray);
                        break;
                    case "get.zone.ftp":
                        getFtp(broadcastCmdId, paramArray);
                        break;
                    case "get.zone.mhr":
                        getMhr(broadcastCmdId, paramArray);
                        break;
                    case "get.zone.lthr":
                        getLthr(broadcastCmdId, paramArray);
                        break;
                    case "get.zone.map":
                        getMap(broadcastCmdId, paramArray);
                        break;
                    case "set.user.name":
                        setUserName(broadcastCmdId, paramArray);
                        break;
                    case "get.user.name":
                        getUserName(broadcastCmdId, paramArray);
                        break;
                    case "set.user.langId":
                        setUserLangId(broadcastCmdId, paramArray);
                        break;
                    case "get.user.langId":
                        getUserLangId(broadcastCmdId, paramArray);
                        break;
                    case "get.user.lang":
                        getUserLang(broadcastCmdId, paramArray);
                        break;
                    case "set.user.gender":
                        setUserGender(broadcastCmdId, paramArray);
                        break;
                    case "get.user.gender":
                        getUserGender(broadcastCmdId, paramArray);
                        break;
                    case "set.user.bday":
                        setUserBDay(broadcastCmdId, paramArray);
                        break;
                    case "get.user.bday":
                        getUserBDay(broadcastCmdId, paramArray);
                        break;
                    case "set.user.height":
                        setUserHeight(broadcastCmdId, paramArray);
                        break;
                    case "get.user.height":
                        getUserHeight(broadcastCmdId, paramArray);
                        break;
                    case "set.user.weight":
                        setUserWeight(broadcastCmdId, paramArray);
                        break;
                    case "get.user.weight":
                        getUserWeight(broadcastCmdId, paramArray);
                        break;
                    case "set.bike.name":
                        setBikeName(broadcastCmdId, paramArray);
                        break;
                    case "get.bike.name":
                        getBikeName(broadcastCmdId, paramArray);
                        break;
                    case "set.bike.weight":
                        setBikeWeight(broadcastCmdId, paramArray);
                        break;
                    case "get.bike.weight":
                        getBikeWeight(broadcastCmdId, paramArray);
                        break;
                    case "set.bike.wheel":
                        setBikeWheel(broadcastCmdId, paramArray);
                        break;
                    case "get.bike.wheel":
                        getBikeWheel(broadcastCmdId, paramArray);
                        break;
                    case "set.bike.odo":
                        setBikeOdo(broadcastCmdId, paramArray);
                        break;
                    case "get.bike.odo":
                        getBikeOdo(broadcastCmdId, paramArray);
                        break;
                    case "set.bike.trip":
                        setBikeTrip(broadcastCmdId, paramArray);
                        break;
                    case "get.bike.trip":
                        getBikeTrip(broadcastCmdId, paramArray);
                        break;
                    case "set.bike.ridetime":
                        setBikeRideTime(broadcastCmdId, paramArray);
                        break;
                    case "get.bike.ridetime":
                        getBikeRideTime(broadcastCmdId, paramArray);
                        break;
                    case "get.bike.altgain":
                        getBikeAltGain(broadcastCmdId, paramArray);
                        break;
                    case "set.bike.altgain":
                        setBikeAltGain(broadcastCmdId, paramArray);
                        break;
                    case "get.bike.altloss":
                        getBikeAltLoss(broadcastCmdId, paramArray);
                        break;
                    case "set.bike.altloss":
                        setBikeAltLoss(broadcastCmdId, paramArray);
                        break;
                    case "set.bike.active":
                        setBikeActive(broadcastCmdId, paramArray);
                        break;
                    case "get.bike.active":
                        getBikeActive(broadcastCmdId, paramArray);
                        break;
                    case "set.bike.spdSource":
                        setBikeSpdSource(broadcastCmdId, paramArray);
                        break;
                    case "get.bike.spdSource":
                        getBikeSpdSource(broadcastCmdId, paramArray);
                        break;
                    case "set.grid.setting":
                        setGridSetting(broadcastCmdId, paramArray);
                        break;
                    case "get.grid.setting":
                        getGridSetting(broadcastCmdId, paramArray);
                        break;
                    case "set.grid.one.page":
                        setGridOnePage(broadcastCmdId, paramArray);
                        break;
                    case "get.grid.page":
                        getGridPage(broadcastCmdId, paramArray);
                        break;
                    case "set.dev.notify":
                        setDevNotify(broadcastCmdId, paramArray);
                        break;
                    case "set.auto.lap":
                        setAutoLap(broadcastCmdId, paramArray);
                        break;
                    case "get.auto.lap":
                        getAutoLap(broadcastCmdId, paramArray);
                        break;
                    case "set.gps":
                        setGps(broadcastCmdId, paramArray);
                        break;
                    case "get.gps":
                        getGps(broadcastCmdId, paramArray);
                        break;
                    case "set.auto.pause":
                        setAutoPause(broadcastCmdId, paramArray);
                        break;
                    case "get.auto.pause":
                        getAutoPause(broadcastCmdId, paramArray);
                        break;
                    case "set.keytone":
                        setKeyTone(broadcastCmdId, paramArray);
                        break;
                    case "get.keytone":
                        getKeyTone(broadcastCmdId);
                        break;
                    case "set.sound":
                        setSound(broadcastCmdId, paramArray);
                        break;
                    case "get.sound":
                        getSound(broadcastCmdId);
                        break;
                    case "get.abort":
                        getAbort(broadcastCmdId);
                        break;
                    case "get.wifi.list":
                        getWifiList(broadcastCmdId);
                        break;
                    case "set.wifi.connect":
                        setWifiConnect(broadcastCmdId, paramArray);
                        break;
                    case "set.wifi.delete":
                        setWifiDelete(broadcastCmdId, paramArray);
                        break;
                    case "get.wifi.hotspot.list":
                        getWifiHotspotList(broadcastCmdId);
                        break;
                    case "set.wifi.add":
                        setWifiAdd(broadcastCmdId, paramArray);
                        break;
                    case "get.wifi.hotspot":
                        getWifiHotspot(broadcastCmdId);
                        break;
                    case "get.wifi.valid":
                        getWifiValid(broadcastCmdId);
                        break;
                    case "set.workout.send_end":
                        setWorkoutEnding(broadcastCmdId, paramArray);
                        break;
                    case "set.plan_trip":
                        setPlanTrip(broadcastCmdId, paramArray);
                        break;
                    case "set.plantrip.name":
                        setPlantripName(broadcastCmdId, paramArray);
                        break;
                    case "get.profile_time":
                        getProfileTime(broadcastCmdId, paramArray);
                        break;
                    case "set.backlight":
                        setBacklight(broadcastCmdId, paramArray);
                        break;
                    case "get.backlight":
                        getBacklight(broadcastCmdId);
                        break;
                    case "set.hw_lap_button":
                        setHwBtnConfig(broadcastCmdId, paramArray);
                        break;
                    case "get.hw_lap_button":
                        getHwBtnConfig(broadcastCmdId, paramArray);
                        break;
                    case "set.sensor.name":
                        setSensorName(broadcastCmdId, paramArray);
                        break;
                    case "set.sensor.status":
                        setSensorStatus(broadcastCmdId, paramArray);
                        break;
                    case "get.sensor.status":
                        getSensorStatus(broadcastCmdId, paramArray);
                        break;
                    case "get.sensor.list":
                        getSensorList(broadcastCmdId, paramArray);
                        break;
                    case "set.currenttime":
                        setCurrentTime(broadcastCmdId, paramArray);
                        break;
                    case "set.voice_result":
                        setVoiceResult(broadcastCmdId, paramArray);
                        break;
                    case "set.dev.voiceLang":
                        setDevVoiceLang(broadcastCmdId, paramArray);
                        break;
                    case "set.device.update":
                        setDevUpdate(broadcastCmdId, paramArray);
                        break;
                    case "get.unit":
                        getUnit(broadcastCmdId);
                        break;
                    case "set.unit":
                        setUnit(broadcastCmdId, paramArray);
                        break;
                    case "set.groupRide.base":
                        setGroupRideBase(broadcastCmdId, paramArray);
                        break;
                    case "get.groupRide.base":
                        getGroupRideBase(broadcastCmdId, paramArray);
                        break;
                    case "set.btnotifydev":
                        setBtNotifyDev(broadcastCmdId, paramArray);
                        break;
                    case "set.speechToText":
                        setSpeechToText(broadcastCmdId, paramArray);
                        break;
                    case "set.liveTracking.switch":
                        setLiveTrackingSwitch(broadcastCmdId, paramArray);
                        break;
                    case "get.dev.inform":
                        getDevInform(broadcastCmdId);
                        break;
                    case "set.phone.name":
                        setPhoneName(broadcastCmdId, paramArray);
                        break;
                    case "get.log.state":
                        getLogState(broadcastCmdId);
                        break;
                    case "get.battery":
                        getBattery(broadcastCmdId);
                        break;
                    case "set.notification":
                        setAndroidNotification(broadcastCmdId, paramArray);
                        break;
                    case "set.updatepackage_info":
                        setUpdatePackageInfo(broadcastCmdId, paramArray);
                        break;
                    case "get.serveree":
                        getServerEE(broadcastCmdId);
                        break;
                    case "set.latLon":
                        setLatLon(broadcastCmdId, paramArray);
                        break;
                    case "set.surpriseMe.distance":
                        setSurpriseMeDistance(broadcastCmdId, paramArray);
                        break;
                    case "set.surpriseMe.selectId":
                        setSurpriseMeSelectId(broadcastCmdId, paramArray);
                        break;
                }
            }
        }
    }

}
