package com.lanbeza.active.bleplugin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.util.Log;
import com.welie.blessed.BluetoothPeripheral;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSettingUtil {
    private final static String TAG = "NewSettingUtil";

    private UUID serviceUUID = SampleGattAttributes.SETTING_SERVICE_UUID;
    private UUID characteristicUUID = SampleGattAttributes.SETTING_CHANNEL_UUID;
    private int gattWriteType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

    private Context mContext;

    BluetoothPeripheral mPeripheral;
    private BluetoothGatt mBluetoothGatt;
    CommandQueueUtil commandQueueUtil;

    Map<String, Boolean> newAppSupportMap = null;
    String capBeforeCmdAction = "";
    JSONArray capBeforeParamArray = null;
    boolean capBeforeIsFromDevice = false;
    byte[] capBeforeData = null;
    int capBeforeType = 0;

    JSONArray gridPageRawArray;
    JSONArray gridSettingInfoRawArray;
    JSONArray gridSettingParamArray;
    byte[] gridSettingRawData;
    List onChangeDataWifiList;
    byte[] sendWifiData;
    Map<Integer, byte[]> sendWifiMap;
    JSONArray sensorStatusParamArray;
    int totalNameLength = 0;
    int wifiTotalSeqno = 0;
    int wifiTotalAP = 0;
    int wifiSelectid = 0;
    int wifiSeqNum = 0;
    int PKG_DATA_LENGTH = 18;
    int wifiTotalFragNum = 0;
    int wifiLastFragSize = 0;
    int wifiNeedByteCell = 15;
    boolean isSendingWifiData = false;
    int sendWifiSeqNum = 0;
    int sendWifiLastSize = 0;
    int sendWifiIndex = 0;
    int sendWifiOffset = 0;
    int nowRunningCmdId = 0;
    boolean isWaitForHotsopt = false;
    int needBtyeCell = 0;
    boolean isSensorNoCycle = true;
    int sensorStatusSubType = -1;
    int sendLongSeqNo = 0;
    int sendLongTotalSeq = 0;
    String nowCmdUserAction = "";
    String nowCmdBikeAction = "";
    String nowCmdBikeRideInfoAction = "";
    String nowCmdWifiAction = "";

    /**
     * setNewSettingUtil is called before queueCleanup, and every new instance empties the queue it
     * is given. newAppSupportMap starts empty.
     */
    public NewSettingUtil(Context context, BluetoothPeripheral peripheral, CommandQueueUtil mCommandQueueUtil) {
        mContext = context;
        mPeripheral = peripheral;
        commandQueueUtil = mCommandQueueUtil;
        commandQueueUtil.setNewSettingUtil(this);
        commandQueueUtil.queueCleanup();

        newAppSupportMap = new HashMap<String, Boolean>();
    }

    public void getNewAppSupport(String supportItem) {
        // "all" is matched after lower-casing and trimming. Any other item returns just that key,
        // or false when the key is absent.
        if (supportItem != null && supportItem.toLowerCase().trim().equals("all")) {
            JSONObject returnObj = new JSONObject(newAppSupportMap);
            Log.d(TAG, "getNewAppSupport: "+returnObj.toString());
            broadcastUpdate("com.example.bluetooth.le.ACTION_NEW_APP_SUPPORT_RETURN", returnObj.toString());
        } else {
            Boolean value = false;
            if (newAppSupportMap.containsKey(supportItem)) {
                value = newAppSupportMap.get(supportItem);
            }
            JSONObject returnObj = new JSONObject();
            try {
                returnObj.put(supportItem, value);
                Log.d(TAG, "getNewAppSupport: "+returnObj.toString());
                broadcastUpdate("com.example.bluetooth.le.ACTION_NEW_APP_SUPPORT_RETURN", returnObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This mirrors getNewAppSupport but returns the object instead of broadcasting it. If put
     * fails, the object is returned empty.
     */
    public JSONObject getNewAppSupportForService(String supportItem) {
        if (supportItem != null && supportItem.toLowerCase().trim().equals("all")) {
            JSONObject returnObj = new JSONObject(newAppSupportMap);
            Log.d(TAG, "getNewAppSupportForService: "+returnObj.toString());
            return returnObj;
        } else {
            Boolean value = false;
            if (newAppSupportMap.containsKey(supportItem)) {
                value = newAppSupportMap.get(supportItem);
            }
            JSONObject returnObj = new JSONObject();
            try {
                returnObj.put(supportItem, value);
                Log.d(TAG, "getNewAppSupportForService: "+returnObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return returnObj;
        }
    }

    public void getDeviceCapability(String keyName) {
        // Unlike the app-support lookups, "ALL" is matched case-sensitively and untrimmed, and
        // keyName must not be null.
        if (keyName.equals("ALL")) {
            JSONObject returnObj = new JSONObject(DeviceInfo.cmd);
            Log.d(TAG, "getDeviceCapability: "+returnObj.toString());
            broadcastUpdate("com.example.bluetooth.le.ACTION_DEV_CAPABILITY_RETURN", returnObj.toString());
        } else {
            // A key missing from DeviceInfo.cmd is reported as -1.
            int value = -1;
            if (DeviceInfo.cmd.containsKey(keyName)) {
                value = DeviceInfo.cmd.get(keyName);
            }
            JSONObject returnObj = new JSONObject();
            try {
                returnObj.put(keyName, value);
                Log.d(TAG, "getDeviceCapability: "+returnObj.toString());
                broadcastUpdate("com.example.bluetooth.le.ACTION_DEV_CAPABILITY_RETURN", returnObj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * commandCompleted runs even when the written value is null or empty, so every write callback
     * advances the queue.
     */
    public void onCharacteristicWriteSettingChannel(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {
            String dataStr = "";

            int cmdId = ParserUtil.getUnsignedByte(data[0]);
            if (SampleGattAttributes.openNewSettingChannelLog) {
                for (int i = 0; i < data.length; i++) {
                    dataStr += ParserUtil.getUnsignedByte(data[i]);
                    dataStr += i == data.length - 1 ? "" : ", ";
                }
                // Ids 24 and 39 are logged only when settingLogFromDevice is also set. Other ids
                // are logged whenever openNewSettingChannelLog is on.
                if (cmdId == 24 || cmdId == 39) {
                    if (SampleGattAttributes.settingLogFromDevice) {
                        Log.d(TAG, String.format("onCharacteristicWrite [Setting] app -> device [%s]", dataStr));
                    }
                } else {
                    Log.d(TAG, String.format("onCharacteristicWrite [Setting] app -> device [%s]", dataStr));
                }
            }

            if (data.length > 2) {
                int isJSONStr = ParserUtil.getUnsignedByte(data[1]);
                // A type-3 write whose third byte is 1 sets isSendingWifiData. This method never
                // clears it.
                if (isJSONStr == 3) {//wifi
                    int sendMode = ParserUtil.getUnsignedByte(data[2]);
                    if (sendMode == 1) {
                        isSendingWifiData = true;
                    }
                }
            }
        }
        commandQueueUtil.commandCompleted();
    }

    /**
     * On a match this also resets wifiSeqNum to 0, so a later Wi-Fi transfer starts from sequence
     * 0.
     */
    private boolean checkAbortMap(byte[] data) {
        if (commandQueueUtil.abortMap != null && commandQueueUtil.abortMap.size() > 0) {
            int cmdId = ParserUtil.getUnsignedByte(data[0]);
            // With isGetAction true, ids 23 and 48 resolve from the stored nowCmd* strings and
            // every other id reads only data[0]. That keeps this lookup in bounds for 2-byte ack
            // packets too.
            String cmdAction = getCapabilityByCmdIdAndItem(data, true);
            if (commandQueueUtil.abortMap.containsKey(cmdAction)) {
                Log.d(TAG, "checkAbortMap: containsKey -> "+cmdAction);
                commandQueueUtil.abortMap.remove(cmdAction);
                if (wifiSeqNum != 0) {
                    wifiSeqNum = 0;
                }
                return true;
            }
        }
        return false;
    }

    public void onCharacteristicChangedSettingChannel(BluetoothGattCharacteristic characteristic) {
        byte[] data = characteristic.getValue();
        if (data != null && data.length > 0) {

            String dataStr = "";
            for (int i = 0; i < data.length; i++) {
                dataStr += ParserUtil.getUnsignedByte(data[i]);
                dataStr += i == data.length - 1 ? "" : ", ";
            }

            int cmdId;
            // While a long setting command runs, packets whose first byte is below 20 are Wi-Fi list fragments
            if (commandQueueUtil.isRunningSettingLongCmd && ParserUtil.getUnsignedByte(data[0]) < 20) {
                if (SampleGattAttributes.openNewSettingChannelLog) {
                    Log.d(TAG, String.format("onCharacteristicChanged [Setting] [舊版 Wifi 收 data] device -> app [%s]", dataStr));
                }
                // The last byte is the checksum. A match is acked with status 10 and a mismatch
                // with status 0. Both use nowRunningCmdId, which fragments never overwrite, so the
                // ack carries the id of the packet that started the long command.
                if (ParserUtil.calChecksum(data) == ParserUtil.getUnsignedByte(data[data.length - 1])) {
                    sendAck(nowRunningCmdId, 10);
                    int seqNum = ParserUtil.getUnsignedByte(data[0]);
                    // Byte 0 is the sequence number and the last byte is the checksum, so only the
                    // bytes between them are appended. onChangeDataWifiList must already exist
                    // when fragments arrive.
                    for (int i = 1; i < data.length - 1; i++) {
                        onChangeDataWifiList.add((byte) data[i]);
                    }
                    // Sequence numbers start at 0. For example, with wifiTotalFragNum 3 the list
                    // completes on fragment 2. The flag is cleared before the list is returned, so
                    // later packets take the normal path.
                    if (seqNum == wifiTotalFragNum - 1) {
                        commandQueueUtil.isRunningSettingLongCmd = false;
                        returnWifiHotspotListVer0(data);
                    }
                } else {
                    sendAck(nowRunningCmdId, 0);
                    Log.e(TAG, String.format("onCharacteristicChangedSettingChannel: checksum not equal [%s]", dataStr));
                    // A bad fragment ends the long command. Fragments still in flight after this
                    // are parsed as ordinary commands.
                    commandQueueUtil.isRunningSettingLongCmd = false;
                }
                return;
            } else {
                cmdId = ParserUtil.getUnsignedByte(data[0]);
                nowRunningCmdId = cmdId;
            }

            // Abort matching runs before the ack, so a packet for an aborted action is dropped
            // without any reply. Each abortMap entry is consumed by the first packet that matches
            // it.
            if (checkAbortMap(data)) return;

            // A 2-byte packet is treated as an ack from the device. Longer packets are commands,
            // and a 1-byte packet only logs an error.
            if (data.length == 2) {
                receiveAckFromDevice(data);
            } else if (data.length > 2) {
                int cmdId1 = ParserUtil.getUnsignedByte(data[0]);
                if (SampleGattAttributes.openNewSettingChannelLog) {
                    if (cmdId1 == 24 || cmdId1 == 39) {
                        if (SampleGattAttributes.settingLogFromDevice) {
                            Log.d(TAG, String.format("onCharacteristicChanged [Setting] device -> app [%s]", dataStr));
                        }
                    } else {
                        Log.d(TAG, String.format("onCharacteristicChanged [Setting] device -> app [%s]", dataStr));
                    }
                }
                // Abort (54) is dispatched before the checksum test and gets no ack.
                if (cmdId1 == 54) {
                    returnAbort(data);
                } else {
                    // On a checksum mismatch, status 0 is acked and the packet goes no further.
                    if (ParserUtil.calChecksum(data) != ParserUtil.getUnsignedByte(data[data.length - 1])) {
                        sendAck(cmdId1, 0);
                        Log.e(TAG, String.format("onCharacteristicChangedSettingChannel: checksum not equal [%s]", dataStr));
                    } else {
                        sendAck(cmdId1, 10);
                        int isJSONStr;
                        // The second byte selects the path: 1 is resolved through the capability
                        // table, 2 is dispatched by command id, 3 is only the Wi-Fi long command
                        // (23), and 5 is a capability reply.
                        isJSONStr = ParserUtil.getUnsignedByte(data[1]);
                        if (isJSONStr == 1) {
                            String action = getCapabilityByCmdIdAndItem(data, false);

                            decideCmdDirectShowOrAddQueue(cmdId1, isJSONStr, action, data);
                        } else if (isJSONStr == 2) {
                            if (cmdId1 == 49) {
                                processTypeGetPlanTripName(data);
                            } else if (cmdId1 == 44) {
                                processTypeGetSensorName(data);
                            } else if (cmdId1 == 30) {
                                processTypeGetUserName(data);
                            } else if (cmdId1 == 31) {
                                processTypeGetBikeName(data);
                            } else if (cmdId1 == 23) {
                                processTypeGetWiFi(data);
                            } else if (cmdId1 == 22) {
                                processTypeGetGridSetting(data);
                            } else if (cmdId1 == 58) {
                                processTypeGet(data);
                            } else if (cmdId1 == 60) {
                                commandQueueUtil.queueWriteFromDevice(cmdId1, isJSONStr, "set.plan_trip", serviceUUID, characteristicUUID, data, gattWriteType);
                            } else if (cmdId1 == 59) {
                                commandQueueUtil.queueWriteFromDevice(cmdId1, isJSONStr, "set.speechToText", serviceUUID, characteristicUUID, data, gattWriteType);
                            } else if (cmdId1 == 57) {
                                processTypeGetPhoneName(data);
                            } else if (cmdId1 == 65) {
                                processTypeGetVoiceLang(data);
                            } else if (cmdId1 == 64) {
                                processTypeGetVoiceResult(data);
                            } else if (cmdId1 == 67) {
                                processTypeGetAndroidNotification(data);
                            }
                        } else if (isJSONStr == 3) {
                            //only wifi cmdId == 23
                            if (cmdId1 == 23) {
                                processTypeLongCmdWiFi(data);
                            }
                        } else if (isJSONStr == 5) {
                            int cmdId2 = ParserUtil.getUnsignedByte(data[0]);
                            // Bytes 2 and 3 are read as one unsigned 16-bit value.
                            int verProductAndProfile = ParserUtil.toUShort(new byte[]{data[2], data[3]});
                            // The capability version is stored before the queue entry is cleared.
                            // The stashed capBefore* command is then re-checked only while
                            // isRunOneCmdFinish is false.
                            setDeviceInfoSupCmdVersion(data, cmdId2, verProductAndProfile, capBeforeCmdAction);
                            Log.d(TAG, "type return capability: " + String.format("cmdId: %d, capBeforeCmdAction: %s, capBeforeParamArray: %s, capBeforeIsFromDevice: %s, capBeforeData: %s", cmdId2, capBeforeCmdAction, capBeforeParamArray, capBeforeIsFromDevice, capBeforeData));
                            clearCmdQueueAction(cmdId2);
                            if (commandQueueUtil != null && !commandQueueUtil.isRunOneCmdFinish) {
                                checkDeviceCapability(cmdId2, capBeforeCmdAction, capBeforeParamArray, capBeforeIsFromDevice, capBeforeData);
                            }
                        }
                    }
                }
            } else {
                Log.e(TAG, "onCharacteristicChangedSettingChannel: Command Data 長度有問題");
            }
        }
    }

    /**
     * Maps a command id to its action name. Unknown ids give "". Ids 30 and 31 always take the
     * stored nowCmdUserAction and nowCmdBikeAction.
     */
    private String getCapabilityByCmdIdAndItem(byte[] data, boolean isGetAction) {
        String action = "";
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        switch (cmdId) {
            case 63:
                action = "dev.inform";
                break;
            case 48:
                if (isGetAction) {
                    action = nowCmdBikeRideInfoAction;
                } else {
                    // For id 48, byte 2 selects the action (0, 1 or 2). Any other value leaves the
                    // action as "".
                    int type = ParserUtil.getUnsignedByte(data[2]);
                    if (type == 0) {
                        action = "bike.ridetime";
                    } else if (type == 1) {
                        action = "bike.altgain";
                    } else if (type == 2) {
                        action = "bike.altloss";
                    }
                }
                break;
            case 45:
                action = "bike.odo";
                break;
            case 50:
                action = "currenttime";
                break;
            case 52:
                action = "handshake_payload";
                break;
            case 20:
                action = "backlight";
                break;
            case 21:
                action = "grid.page";
                break;
            case 22:
                action = "grid.setting";
                break;
            case 23:
                if (isGetAction) {action = nowCmdWifiAction;} else {
                    int type;
                    // A 5-byte Wi-Fi packet carries its type in byte 2, and longer packets carry
                    // it in byte 3. Types outside 0 to 6 give "".
                    if (data.length == 5) type = ParserUtil.getUnsignedByte(data[2]);
                    else type = ParserUtil.getUnsignedByte(data[3]);
                    if (type == 0)  action = "wifi.connect";
                    else if (type == 1)  action = "wifi.add";
                    else if (type == 2)  action = "wifi.delete";
                    else if (type == 3)  action = "wifi.list";
                    else if (type == 4)  action = "wifi.hotspot";
                    else if (type == 5)  action = "wifi.valid";
                    else if (type == 6)  action = "wifi.hotspot.list";
                }
                break;
            case 24:
                action = "battery";
                break;
            case 43:
                action = "sensor.list";
                break;
            case 44:
                action = "sensor.status";
                break;
            case 25:
                action = "keytone";
                break;
            case 26:
                action = "sound";
                break;
            case 29:
                action = "unit";
                break;
            case 27:
                action = "auto.pause";
                break;
            case 28:
                action = "auto.lap";
                break;
            case 32:
                action = "zone.map";
                break;
            case 33:
                action = "zone.ftp";
                break;
            case 34:
                action = "zone.mhr";
                break;
            case 35:
                action = "zone.lthr";
                break;
            case 30:
                action = nowCmdUserAction;
                Log.d(TAG, "getCapabilityByCmdIdAndItem capability : "+action);
                break;
            case 31:
                action = nowCmdBikeAction;
                Log.d(TAG, "getCapabilityByCmdIdAndItem capability : "+action);
                break;
            case 39:
                action = "dev.notify";
                break;
            case 36:
                action = "device.update";
                break;
            case 37:
                action = "serveree";
                break;
            case 83:
                action = "profile_time";
                break;
            case 84:
                action = "hw_lap_button";
                break;
            case 73:
                action = "liveTracking.info";
                break;
            case 74:
                action = "groupRide.base";
                break;
            case 75:
                action = "groupRide.info";
                break;
            case 76:
                action = "groupRide.msgId";
                break;
            case 77:
                action = "func_ver";
                break;
            case 40:
                action = "gps";
                break;
            case 42:
                action = "bike.trip";
                break;
            case 68:
                action = "surpriseMe.distance";
                break;
            case 69:
                action = "surpriseMe.selectId";
                break;
            case 41:
                action = "log.state";
                break;
            case 54:
                action = "abort";
                break;
        }
        return action;
    }

    private void decideCmdDirectShowOrAddQueue(int cmdId, int isJSONStr, String action, byte[] actionData) {
        // Because of the short-circuit, this reduces to "capabilities are loaded and the action is
        // not listed in DeviceInfo.cmd". Only then is the packet queued as "set." plus the action.
        // Otherwise it is handled directly below.
        if (DeviceInfo.cap && (!DeviceInfo.cap || !DeviceInfo.cmd.containsKey(action))) {
            commandQueueUtil.queueWriteFromDevice(cmdId, isJSONStr, action="set."+action, serviceUUID, characteristicUUID, actionData, gattWriteType);
        } else {
            int capVersion = 0;
            // Reaching here with DeviceInfo.cap true means containsKey(action) held, so the
            // unboxing cannot see a missing key. With cap false, every handler gets capVersion 0.
            if (DeviceInfo.cap) capVersion = DeviceInfo.cmd.get(action);
            switch (cmdId) {
                case 63:
                    showDevInform(actionData);
                    clearCmdQueueAction(cmdId);
                    break;
                case 48:
                    returnBikeInfo(actionData, capVersion);
                    clearCmdQueueAction(cmdId);
                    break;
                case 45:
                    returnBikeOdo(actionData);
                    clearCmdQueueAction(cmdId);
                    break;
                case 50:
                    returnCurrentTime(actionData);
                    clearCmdQueueAction(cmdId);
                    break;
                case 20:
                case 25:
                case 26:
                case 29:
                    returnBlacklight(actionData, capVersion);
                    clearCmdQueueAction(cmdId);
                    break;
                // Cases 21, 22, 23, 44, 30 and 31 do not call clearCmdQueueAction here, unlike the
                // other cases.
                case 21:
                    returnGridPage(actionData, capVersion);
                    break;
                case 22:
                    returnGridSetting(actionData, capVersion);
                    break;
                case 23:
                    processTypeSetWiFi(actionData);
                    break;
                case 24:
                    showDeviceBattery(actionData);
                    clearCmdQueueAction(cmdId);
                    break;
                case 44:
                    returnSensorStatus(actionData, capVersion);
                    break;
                case 43:
                    returnSensorList(actionData);
                    clearCmdQueueAction(cmdId);
                    break;
                case 27:
                    returnAutoPause(actionData, capVersion);
                    clearCmdQueueAction(cmdId);
                    break;
                case 28:
                    returnAutoLap(actionData, capVersion);
                    clearCmdQueueAction(cmdId);
                    break;
                case 30:
                    returnUser(actionData, capVersion);
                    break;
                case 31:
                    returnCmdBike(actionData, capVersion);
                    break;
                case 35:
                case 33:
                case 34:
                case 32:
                    returnZone(actionData);
                    clearCmdQueueAction(cmdId);
                    break;
                case 83:
                    returnProfileTime(actionData, capVersion);
                    clearCmdQueueAction(cmdId);
                    break;
                case 84:
                    returnHwBtnConfig(actionData, capVersion);
                    clearCmdQueueAction(cmdId);
                    break;
                case 39:
                    showDevNotify(actionData);
                    clearCmdQueueAction(cmdId);
                    break;
                case 76:
                    returnGroupRideMsgId(actionData, capVersion);
                    clearCmdQueueAction(cmdId);
                    break;
                case 40:
                    returnGps(actionData, capVersion);
                    clearCmdQueueAction(cmdId);
                    break;
                case 75:
                    returnGroupRideInfo(actionData, capVersion);
                    clearCmdQueueAction(cmdId);
                    break;
                case 74:
                    returnGroupRideBase(actionData);
                    clearCmdQueueAction(cmdId);
                    break;
                case 73:
                    returnLiveTrackingInfo(actionData, capVersion);
                    clearCmdQueueAction(cmdId);
                    break;
                case 41:
                    returnLogState(actionData);
                    clearCmdQueueAction(cmdId);
                    break;
                case 37:
                    returnServerEE(actionData, capVersion);
                    clearCmdQueueAction(cmdId);
                    break;
                case 77:
                    returnFuncVersion(actionData, false);
                    clearCmdQueueAction(cmdId);
                    break;
                case 42:
                    returnBikeTrip(actionData);
                    clearCmdQueueAction(cmdId);
                    break;
                case 68:
                case 69:
                    returnSurpriseMe(actionData, capVersion);
                    clearCmdQueueAction(cmdId);
                    break;
                case 52:
                    showHandshake(actionData);
                    clearCmdQueueAction(cmdId);
                    break;
            }
        }
    }
}
