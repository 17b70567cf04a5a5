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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import android.content.Intent;
import com.lanbeza.active.utils.UnsignedUtil;
import com.lanbeza.active.utils.DebugUtil;

/**
 * Parses incoming setting-channel packets from the device, builds the JSON reply,
 * and queues follow-up writes.
 */
/**
 * Turns capability replies from the device into entries in DeviceInfo.cmd, keyed by capability
 * name, and maps those names back to command ids. It also sends the wifi data to the device in
 * numbered packets over the setting characteristic.
 */
/**
 * Turns setting commands into queued writes on the setting characteristic. Before a command runs,
 * it checks that the device supports it, then hands the command or the device's reply to its
 * handler.
 */
/**
 * Turns device setting replies into JSON and broadcasts them. Byte 0 is always the cmd. The field
 * offsets shift with the reply version, and the final byte is never copied into strings or lists.
 */
/**
 * Decodes replies from the setting characteristic into JSON, broadcasts them on
 * ACTION_SETTING_COMMAND_RETURN, and queues setting requests on the same service and
 * characteristic.
 */
/**
 * Builds command frames for the setting channel. Each builder lays out cmd, param, payload and a
 * trailing 0x00, encodes it with ParserUtil.encodeCmd, and queues one write with the cmd byte
 * reused as the transaction ID. The queue type passed to queueWrite always matches the param byte
 * in the frame. Parameters are read from index 1 of parameterArray onward, and index 0 is never
 * read. A missing or non-numeric entry is logged and sent as 0 or an empty string, and the command
 * is still sent.
 */
public class NewSettingUtil {
    private final static String TAG = "NewSettingUtil";

    /**
     * Every command from this class goes to the setting service and characteristic, using
     * Android's default write type, which is a write with response.
     */
    private UUID serviceUUID = SampleGattAttributes.SETTING_SERVICE_UUID;
    private UUID characteristicUUID = SampleGattAttributes.SETTING_CHANNEL_UUID;
    /**
     * Default write type, meaning writes with response.
     */
    /**
     * WRITE_TYPE_DEFAULT is the Android write type that expects a response from the device.
     */
    /**
     * WRITE_TYPE_DEFAULT makes every queued write a write-with-response.
     */
    private int gattWriteType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

    private Context mContext;

    BluetoothPeripheral mPeripheral;
    private BluetoothGatt mBluetoothGatt;
    /**
     * This must be assigned before any builder runs, since every builder dereferences it.
     */
    CommandQueueUtil commandQueueUtil;

    /**
     * Stays null until assigned, and while null checkNewAppSupport records nothing.
     */
    Map<String, Boolean> newAppSupportMap = null;
    /**
     * State of the command that was interrupted to ask the device for its capabilities, kept so it
     * can be resumed afterwards.
     */
    String capBeforeCmdAction = "";
    JSONArray capBeforeParamArray = null;
    boolean capBeforeIsFromDevice = false;
    byte[] capBeforeData = null;
    int capBeforeType = 0;

    JSONArray gridPageRawArray;
    JSONArray gridSettingInfoRawArray;
    JSONArray gridSettingParamArray;
    byte[] gridSettingRawData;
    /**
     * A raw list of Byte shared by name, hotspot and sensor reassembly. Elements are cast back to
     * byte, so adding anything else would fail at the cast.
     */
    List onChangeDataWifiList;
    byte[] sendWifiData;
    /**
     * Outgoing long-command fragments keyed by sequence number. The map is shared by the Wi-Fi,
     * name, voice and notification commands, so only one such transfer can be in flight.
     */
    Map<Integer, byte[]> sendWifiMap;
    JSONArray sensorStatusParamArray;
    /**
     * Reassembly state for multi-packet name replies. The user and bike paths share it, and each
     * packet 0 resets it.
     */
    /**
     * This holds a byte count for name transfers and the device count for sensor status lists.
     */
    int totalNameLength = 0;
    /**
     * State for reassembling Wi-Fi lists and long packets sent by the device. The header packet
     * resets it.
     */
    /**
     * wifiSeqNum, wifiTotalSeqno and onChangeDataWifiList are shared by the multi-packet grid page
     * and grid setting transfers. Only one of these transfers can be in progress at a time, or
     * their bytes mix in the same list.
     */
    /**
     * This is the packet count from a header, with sequence 0 included.
     */
    int wifiTotalSeqno = 0;
    int wifiTotalAP = 0;
    int wifiSelectid = 0;
    int wifiSeqNum = 0;
    /**
     * Payload bytes per wifi packet. With the leading index byte and the trailing zero byte, a
     * full packet is 20 bytes before encodeCmd.
     */
    /**
     * PKG_DATA_LENGTH sizes the packets of the non-version-1 Wi-Fi add, and wifiNeedByteCell sizes
     * the version-1 chunks.
     */
    int PKG_DATA_LENGTH = 18;
    int wifiTotalFragNum = 0;
    int wifiLastFragSize = 0;
    int wifiNeedByteCell = 15;
    /**
     * Cleared when the final wifi packet is queued.
     */
    boolean isSendingWifiData = false;
    //-------------------------------- WIFI RELATED -----------------------------------------------------
    /**
     * sendWifiSeqNum is the last fragment number of the transfer in flight. sendLongSeqNo is the
     * last one the device asked for. Both go back to 0 once the final ack is handled.
     */
    /**
     * sendWifiSeqNum is the packet count and sendWifiLastSize is the byte count of the final
     * packet. Index and offset return to 0 once the final packet is queued.
     */
    int sendWifiSeqNum = 0;
    /**
     * These fields, together with sendWifiSeqNum above, hold the chunking state shared by
     * setWifiAdd and setAndroidNotification. Each call reassigns them, so only the most recent
     * long transfer is kept.
     */
    int sendWifiLastSize = 0;
    int sendWifiIndex = 0;
    int sendWifiOffset = 0;
    int nowRunningCmdId = 0;
    boolean isWaitForHotsopt = false;
    //-------------------------- Android Notification ------------------
    int needBtyeCell = 0;
    boolean isSensorNoCycle = true;
    /**
     * The value stays -1 until a sequence-0 sensor header sets it.
     */
    int sensorStatusSubType = -1;
    int sendLongSeqNo = 0;
    int sendLongTotalSeq = 0;
    /**
     * Empty until getCmdIdByCmdCap stores the capability name last looked up for the wifi, user,
     * bike and bike ride info families.
     */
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
                        onChangeDataWifiList.add(data[i]);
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


    private void processTypeSetWiFi(byte[] data) {
        //設定 WiFi get list
        int progress = 0;
        int cmdId;
        int item;
        String cmdAction;

        cmdId = ParserUtil.getUnsignedByte(data[0]);
        // A 5-byte packet carries no progress byte, so the item sits at byte 2 and progress counts
        // as 0. Longer packets carry progress at byte 2 and the item at byte 3.
        if(data.length ==5) {
            progress = 0;
            item = ParserUtil.getUnsignedByte(data[2]);
        } else {
            progress = ParserUtil.getUnsignedByte(data[2]);
            item = ParserUtil.getUnsignedByte(data[3]);
        }

        if(item==0x03 || item==0x06) {
            if(item==0x03) {
                cmdAction = "get.wifi.list";
            } else {
                cmdAction = "get.wifi.hotspot.list";
            }
            if(progress == 0x00) {
                wifiTotalSeqno = ParserUtil.getUnsignedByte(data[4]);
                wifiTotalAP = ParserUtil.getUnsignedByte(data[5]);
                wifiSelectid = ParserUtil.getUnsignedByte(data[6]);
                onChangeDataWifiList = new ArrayList<Byte>();
                // wifiSeqNum is advanced after the header, except for a hotspot list (item 6) that
                // arrives in a single sequence.
                if(item!=6 || wifiTotalSeqno!=1) {
                    wifiSeqNum++;
                }
                checkDeviceCapability(cmdId, cmdAction, false);
            } else {
                // The payload starts at byte 4, and the last byte of each fragment is left out of
                // the collected list.
                for(int i=4; i<data.length-1; i++) {
                    onChangeDataWifiList.add(data[i]);
                }
                // The list is complete when the fragment number equals the total from the header.
                // Fragments rely on the list created by the progress-0 header or by
                // processTypeLongCmdWiFi.
                if(progress==wifiTotalSeqno) {
                    wifiSeqNum = 0;
                    returnWifiHotspotList(item);
                } else {
                    wifiSeqNum++;
                    checkDeviceCapability(cmdId, cmdAction, false);
                }
            }
        } else if(item==0x05) {
            // For a validity result (item 5), the queued command is cleared once the result has
            // been broadcast.
            returnWifiValid(data);
            clearCmdQueueAction(cmdId);
        }
    }

    private void processTypeGet(byte[] data) {//一般類型  return {"cmd": , "type": }
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        int item = ParserUtil.getUnsignedByte(data[1]);
        // Only cmd 0x3A fills this object. Any other cmdId is broadcast as an empty JSON object.
        JSONObject jsonCancelMessage = new JSONObject();
        switch (cmdId) {
            case 0x3A:
                try {
                    jsonCancelMessage.put("cmd", cmdId);
                    jsonCancelMessage.put("type", item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonCancelMessage.toString());
    }

    private void processTypeGetSpeechToText(byte[] data,int version){
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        byte type = data[2];
        JSONObject json = new JSONObject();
        // Version 1 layout: bytes 3..7 are a 5-byte UTF-8 language code, bytes 8..11 a big-endian
        // int (the ByteBuffer default), byte 12 the version. The packet needs at least 13 bytes.
        if(version == 1){
            byte[] data3 = Arrays.copyOfRange(data,3,8);
            byte[] data4 = Arrays.copyOfRange(data,8,12);
            byte ver = data[12];
            String lang = new String(data3, StandardCharsets.UTF_8);
            ByteBuffer wrapped = ByteBuffer.wrap(data4);
            int num = wrapped.getInt();

            try {
                json.put("cmd", cmdId);
                json.put("type", type);
                json.put("lang", lang);
                json.put("utc", num);
                json.put("ver", ver);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else {
            // Other versions: bytes 3..6 are a big-endian int, byte 7 the version, and bytes 8..11
            // and 12..15 little-endian floats. Byte order is mixed within one packet, so keep each
            // order() call with its own buffer. The packet needs at least 16 bytes.
            byte[] data3 = Arrays.copyOfRange(data,3,7);
            byte ver = data[7];
            byte[] data4 = Arrays.copyOfRange(data,8,12);
            byte[] data5 = Arrays.copyOfRange(data,12,16);

            ByteBuffer wrapped = ByteBuffer.wrap(data3);
            int num = wrapped.getInt();

            wrapped = ByteBuffer.wrap(data4);
            wrapped.order(ByteOrder.LITTLE_ENDIAN);
            float floatBits = wrapped.getFloat();

            wrapped = ByteBuffer.wrap(data5);
            wrapped.order(ByteOrder.LITTLE_ENDIAN);
            float floatBits5 = wrapped.getFloat();
            try {
                json.put("cmd", cmdId);
                json.put("type", type);
                json.put("utc", num);
                json.put("ver", ver);
                json.put("lat", floatBits);
                json.put("lng", floatBits5);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "processTypeGetSpeechToText: "+json.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", json.toString());
    }


    private void returnPlanTripPos(byte[] data, int fwVersion){
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        JSONObject json = new JSONObject();
        JSONObject startPos = new JSONObject();
        JSONObject endPos = new JSONObject();
        // Firmware 1 and 2 send no heading, so "type" is an empty string. Four little-endian
        // floats follow at offsets 3, 7, 11 and 15: start lat, start lng, end lat, end lng.
        if (fwVersion == 1 || fwVersion == 2){
            byte[] data3 = Arrays.copyOfRange(data,3,7);
            byte[] data4 = Arrays.copyOfRange(data,7,11);
            byte[] data5 = Arrays.copyOfRange(data,11,15);
            byte[] data6 = Arrays.copyOfRange(data,15,19);

            ByteBuffer wrapped = ByteBuffer.wrap(data3);
            wrapped.order(ByteOrder.LITTLE_ENDIAN);
            float floatBits = wrapped.getFloat();

            wrapped = ByteBuffer.wrap(data4);
            wrapped.order(ByteOrder.LITTLE_ENDIAN);
            float floatBits1 = wrapped.getFloat();

            wrapped = ByteBuffer.wrap(data5);
            wrapped.order(ByteOrder.LITTLE_ENDIAN);
            float floatBits2 = wrapped.getFloat();

            wrapped = ByteBuffer.wrap(data6);
            wrapped.order(ByteOrder.LITTLE_ENDIAN);
            float floatBits3 = wrapped.getFloat();
            try {
                startPos.put("lat",floatBits);
                startPos.put("lng",floatBits1);
                endPos.put("lat",floatBits2);
                endPos.put("lng",floatBits3);

                json.put("cmd",cmdId);
                json.put("type","");
                json.put("startPos",startPos);
                json.put("endPos",endPos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            int heading = ParserUtil.getUnsignedByte(data[2]);
            // copyOfRange pads with zeros past the end of data. A packet of 15 to 18 bytes
            // therefore yields zero-filled low-order float bytes rather than an exception, while
            // one shorter than 15 throws.
            byte[] data3 = Arrays.copyOfRange(data,3,7);
            byte[] data4 = Arrays.copyOfRange(data,7,11);
            byte[] data5 = Arrays.copyOfRange(data,11,15);
            byte[] data6 = Arrays.copyOfRange(data,15,19);

            ByteBuffer wrapped = ByteBuffer.wrap(data3);
            wrapped.order(ByteOrder.LITTLE_ENDIAN);
            float floatBits = wrapped.getFloat();

            wrapped = ByteBuffer.wrap(data4);
            wrapped.order(ByteOrder.LITTLE_ENDIAN);
            float floatBits1 = wrapped.getFloat();

            wrapped = ByteBuffer.wrap(data5);
            wrapped.order(ByteOrder.LITTLE_ENDIAN);
            float floatBits2 = wrapped.getFloat();

            wrapped = ByteBuffer.wrap(data6);
            wrapped.order(ByteOrder.LITTLE_ENDIAN);
            float floatBits3 = wrapped.getFloat();

            // The heading byte is in units of 2, so a raw 90 gives 180. The result ranges from 0
            // to 510.
            heading = heading*2;

            try {
                startPos.put("lat",floatBits);
                startPos.put("lng",floatBits1);
                endPos.put("lat",floatBits2);
                endPos.put("lng",floatBits3);

                json.put("cmd",cmdId);
                json.put("heading",heading);
                json.put("startPos",startPos);
                json.put("endPos",endPos);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "returnPlanTripPos: "+json.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", json.toString());
    }

    private void returnHwBtnConfig(byte[] data,int fwVersion){
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        int func = ParserUtil.getUnsignedByte(data[2]);
        int opt = ParserUtil.getUnsignedByte(data[3]);
        int button = ParserUtil.getUnsignedByte(data[4]);

        JSONObject json = new JSONObject();
        try {
            json.put("cmd",cmdId);
            json.put("func",func);
            json.put("opt",opt);
            json.put("button",button);
            json.put("version",fwVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", json.toString());
    }

    private void processTypeGetGridSetting(byte[] data){
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        int pageNum = ParserUtil.getUnsignedByte(data[2]);
        // The 16 bytes after the 3-byte header come from the stored gridSettingRawData, not from
        // the incoming packet, so that field must be filled before the device asks. Only the page
        // number is taken from the request.
        byte[] data3 = Arrays.copyOfRange(gridSettingRawData,3,19);

        byte[] sendCmd = {0x16,0x01, (byte) pageNum};
        // Reply layout: 0x16, 0x01, page, 16 stored bytes, 0x00 terminator. That is 20 bytes
        // before encodeCmd.
        commandQueueUtil.queueWrite(0x16, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(ParserUtil.joinByteArray(sendCmd,ParserUtil.joinByteArray(data3,new byte[] {0x00}))), gattWriteType);
    }

    private void processTypeGetWiFi(byte[] data){
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        int seqNo;
        int index;

        // A 4-byte packet has no index byte and is ignored.
        if(data.length == 4) {
            return;
        }else {
            seqNo = ParserUtil.getUnsignedByte(data[2]);
            index = ParserUtil.getUnsignedByte(data[3]);
        }

        if(index == 0x01){
            // The device asks for fragment seqNo. Recording it lets receiveAckFromDevice tell an
            // intermediate ack from the final one.
            sendLongSeqNo = seqNo;//寫入SeqNo
            byte[] packet = new byte[]{0x17, 0x01, (byte)seqNo, 0x01};
            // The reply echoes the requested seqNo and appends the stored fragment for that number
            // plus a 0x00 terminator.
            byte[] sendhexString = sendWifiMap != null && sendWifiMap.size() > 0 ? sendWifiMap.get(seqNo) : null;
            commandQueueUtil.queueWrite(0x17, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(ParserUtil.joinByteArray(packet,ParserUtil.joinByteArray(sendhexString,new byte[]{0x00}))), gattWriteType);
        }else if(index != 0x05){
            // item 0x05 is not reported
            JSONObject json = new JSONObject();
            try {
                json.put("cmd", cmdId);
                json.put("seqNo", seqNo);
                json.put("item", index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "processTypeGetWiFi: "+json.toString());
            broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", json.toString());
        }
    }

    private void processTypeGetUserName(byte[] data){
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        int seqNo = ParserUtil.getUnsignedByte(data[2]);
        // seqNo is recorded even when the item is not 0x05 and no reply is written.
        sendLongSeqNo = seqNo;
        int item =  ParserUtil.getUnsignedByte(data[3]);


        if(item == 0x05){
            byte[] packet = new byte[]{0x1E, 0x01, (byte)seqNo,0x05};
            byte[] sendhexString = sendWifiMap != null && sendWifiMap.size() > 0 ? sendWifiMap.get(seqNo) : null;
            commandQueueUtil.queueWrite(0x1E, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(ParserUtil.joinByteArray(packet,ParserUtil.joinByteArray(sendhexString,new byte[]{0x00}))), gattWriteType);
        }
    }

    private void processTypeGetBikeName(byte[] data){
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        int seqNo = ParserUtil.getUnsignedByte(data[2]);
        sendLongSeqNo = seqNo;
        int item =  ParserUtil.getUnsignedByte(data[3]);
        int index =  ParserUtil.getUnsignedByte(data[4]);

        if(item == 0x05){
            // The index byte from the request is echoed back in the reply header.
            byte[] packet = new byte[]{0x1F, 0x01, (byte)seqNo,0x05, (byte) index};
            byte[] sendhexString = sendWifiMap != null && sendWifiMap.size() > 0 ? sendWifiMap.get(seqNo) : null;
            commandQueueUtil.queueWrite(0x1F, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(ParserUtil.joinByteArray(packet,ParserUtil.joinByteArray(sendhexString,new byte[]{0x00}))), gattWriteType);
        }
    }

    private void processTypeGetPlanTripName(byte[] data){
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        int seqNo = ParserUtil.getUnsignedByte(data[2]);
        sendLongSeqNo = seqNo;


        // The same fragment-request pattern applies: echo the command id, 0x01 and the seqNo, then
        // the fragment stored under that seqNo and 0x00.
        byte[] packet = new byte[]{0x31, 0x01, (byte)seqNo};
        byte[] sendhexString = sendWifiMap != null && sendWifiMap.size() > 0 ? sendWifiMap.get(seqNo) : null;
        commandQueueUtil.queueWrite(0x31, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(ParserUtil.joinByteArray(packet,ParserUtil.joinByteArray(sendhexString,new byte[]{0x00}))), gattWriteType);

    }

    private void processTypeGetPhoneName(byte[] data){
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        int seqNo = ParserUtil.getUnsignedByte(data[2]);
        sendLongSeqNo = seqNo;


        byte[] packet = new byte[]{0x39, 0x01, (byte)seqNo};
        byte[] sendhexString = sendWifiMap != null && sendWifiMap.size() > 0 ? sendWifiMap.get(seqNo) : null;
        commandQueueUtil.queueWrite(0x39, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(ParserUtil.joinByteArray(packet,ParserUtil.joinByteArray(sendhexString,new byte[]{0x00}))), gattWriteType);

    }


    private void processTypeGetSensorName(byte[] data){
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        int seqNo = ParserUtil.getUnsignedByte(data[2]);
        sendLongSeqNo = seqNo;
        int category = ParserUtil.getUnsignedByte(data[3]);
        int aid = ParserUtil.getUnsignedByte(data[4]);

        byte[] packet = new byte[]{0x2C, 0x01, (byte)seqNo, (byte) category, (byte) aid};
        byte[] sendhexString = sendWifiMap != null && sendWifiMap.size() > 0 ? sendWifiMap.get(seqNo) : null;
        commandQueueUtil.queueWrite(0x2C, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(ParserUtil.joinByteArray(packet,ParserUtil.joinByteArray(sendhexString,new byte[]{0x00}))), gattWriteType);

    }

    private void processTypeGetVoiceResult(byte[] data){
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        int seqNo = ParserUtil.getUnsignedByte(data[2]);
        sendLongSeqNo = seqNo;


        byte[] packet = new byte[]{0x40, 0x01, (byte)seqNo};
        byte[] sendhexString = sendWifiMap != null && sendWifiMap.size() > 0 ? sendWifiMap.get(seqNo) : null;
        commandQueueUtil.queueWrite(0x40, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(ParserUtil.joinByteArray(packet,ParserUtil.joinByteArray(sendhexString,new byte[]{0x00}))), gattWriteType);

    }

    private void processTypeGetVoiceLang(byte[] data){
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        int seqNo = ParserUtil.getUnsignedByte(data[2]);
        sendLongSeqNo = seqNo;


        byte[] packet = new byte[]{0x41, 0x01, (byte)seqNo};
        byte[] sendhexString = sendWifiMap != null && sendWifiMap.size() > 0 ? sendWifiMap.get(seqNo) : null;
        commandQueueUtil.queueWrite(0x41, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(ParserUtil.joinByteArray(packet,ParserUtil.joinByteArray(sendhexString,new byte[]{0x00}))), gattWriteType);

    }

    private void processTypeGetAndroidNotification(byte[] data){
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        int seqNo = ParserUtil.getUnsignedByte(data[2]);
        sendLongSeqNo = seqNo;


        byte[] packet = new byte[]{0x43, 0x01, (byte)seqNo};
        byte[] sendhexString = sendWifiMap != null && sendWifiMap.size() > 0 ? sendWifiMap.get(seqNo) : null;
        commandQueueUtil.queueWrite(0x43, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(ParserUtil.joinByteArray(packet,ParserUtil.joinByteArray(sendhexString,new byte[]{0x00}))), gattWriteType);

    }

    /**
     * The device announces an incoming long packet: fragment count at byte 3, size of the last
     * fragment at byte 4. The collected list is reset so that fragments from an earlier transfer
     * are not mixed in.
     */
    private void processTypeLongCmdWiFi(byte[] data){
        //韌體收到App的長封包，預計有幾段
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        int seqNo = ParserUtil.getUnsignedByte(data[2]);
        int totalFrag = ParserUtil.getUnsignedByte(data[3]);
        int lastFragSize = ParserUtil.getUnsignedByte(data[4]);
        wifiTotalFragNum = totalFrag;
        wifiLastFragSize = lastFragSize;
        // This marks the command queue as busy with a long setting command until the transfer
        // completes.
        commandQueueUtil.isRunningSettingLongCmd = true;
        onChangeDataWifiList = new ArrayList<Byte>();
    }

    private void receiveAckFromDevice(byte[] data) {

        // The per-byte dump is built only when the setting-channel log flag is on, because string
        // concatenation per byte is costly.
        if (SampleGattAttributes.openNewSettingChannelLog) {
            String tempString = "";
            for (int i = 0; i < data.length; i++) {
                tempString += ParserUtil.getUnsignedByte(data[i]);
                if (i != data.length - 1) {
                    tempString += ", ";
                }
            }
            Log.d(TAG, String.format("onCharacteristicChanged [Setting] device -> app (device 回 ack) [%s]", tempString));
        }
        int cmdId = ParserUtil.getUnsignedByte(data[0]);
        JSONObject jsonAckMessage = new JSONObject();
        try {
            jsonAckMessage.put("cmd", cmdId);
            jsonAckMessage.put("ack", ParserUtil.getUnsignedByte(data[1]));
            // Ack 47 also reports whether the device's "new.app" capability is 2 or higher.
            if(cmdId==47){
                boolean sptFeature = DeviceInfo.cmd.get("new.app").intValue() >= 2;
                jsonAckMessage.put("devSptFeature", sptFeature);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //針對新設定長指令，自己收到自己的ack 不回傳給app
        if(cmdId == 0x17 || cmdId == 0x1E || cmdId == 0x1F || cmdId == 0x2C || cmdId == 0x31 || cmdId == 0x39 || cmdId == 0x40 || cmdId == 0x41 || cmdId == 0x43){
            // Acks for a long command's intermediate fragments are swallowed here: the queue
            // action stays, the counters stay and nothing is broadcast. Only when the device acks
            // the last fragment (sendLongSeqNo has reached sendWifiSeqNum) is the ack handled like
            // any other command.
            if(sendLongSeqNo < sendWifiSeqNum){
                Log.i(TAG,"CPHONE_NAME, VOICE_RESULT,  DEV_VOICE_LANG 不回 ACK -> cmdId: "+ cmdId);
            }else{
                Log.i(TAG, "receiveAckFromDevice cmdId = " + cmdId + ", nowRunCmdAction-> " + commandQueueUtil.nowRunCmdAction);
                // The running queue action is cleared only if one is set. An empty action still
                // gets its counters reset and the ack broadcast.
                if (!commandQueueUtil.nowRunCmdAction.equals("")) {
                    int currentCmd = getCmdIdByCmdCap(commandQueueUtil.nowRunCmdAction.substring(4));
                    clearCmdQueueAction(cmdId);
                    Log.d(TAG, "receiveAckFromDevice: 清空 nowRunCmdAction");
                }
                sendLongSeqNo = 0;//清空sendSeqNo
                sendWifiSeqNum = 0;//清空sendSeqNo
                Log.i(TAG, "receiveAckFromDevice: "+jsonAckMessage.toString());
                broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonAckMessage.toString());
            }
        }else{
            Log.i(TAG, "receiveAckFromDevice cmdId = " + cmdId + ", nowRunCmdAction-> " + commandQueueUtil.nowRunCmdAction);
            if (!commandQueueUtil.nowRunCmdAction.equals("")) {
                int currentCmd = getCmdIdByCmdCap(commandQueueUtil.nowRunCmdAction.substring(4));
                clearCmdQueueAction(cmdId);
                Log.d(TAG, "receiveAckFromDevice: 清空 nowRunCmdAction");
            }
            sendLongSeqNo = 0;//清空sendSeqNo
            sendWifiSeqNum = 0;//清空sendSeqNo
            Log.i(TAG, "receiveAckFromDevice: "+jsonAckMessage.toString());
            broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonAckMessage.toString());
        }



        // This runs for every 0x17 ack while isSendingWifiData is set, whether or not the ack
        // above was forwarded. On the last fragment it runs after both sequence counters were
        // reset to 0.
        if(cmdId == 0x17 && isSendingWifiData) {
            Log.d(TAG, "receiveAckFromDevice: wifi isSendingWifiData = " + isSendingWifiData);
            processWifiAddDataVer0(data);
        }
    }

    // Sends the next packet of the wifi data; the last packet carries the remaining bytes.
    private void processWifiAddDataVer0(byte[] data) {
        // The first byte of the incoming reply is passed on unchanged as the sequence number of
        // the queued write.
        int seqNum = ParserUtil.getUnsignedByte(data[0]);
        // Example: with sendWifiSeqNum 3 and sendWifiLastSize 4, packets 0 and 1 carry bytes 0-17
        // and 18-35, and this branch sends bytes 36-39.
        if (sendWifiIndex == sendWifiSeqNum - 1) {
            // If the range runs past the end of sendWifiData, copyOfRange pads the copy with zero
            // bytes. It throws if the offset is beyond the array.
            byte[] payload = Arrays.copyOfRange(sendWifiData, sendWifiOffset, sendWifiLastSize + sendWifiOffset);
            // Packet layout is [index][payload][0]. The index is cast to a byte, so it wraps above
            // 255.
            byte[] packet = ParserUtil.joinByteArray(new byte[]{(byte) sendWifiIndex},
                    ParserUtil.joinByteArray(payload, new byte[]{0}));
            commandQueueUtil.queueWrite(seqNum, 3, null, null, serviceUUID, characteristicUUID,
                    ParserUtil.encodeCmd(packet), gattWriteType);
            // Resetting here lets the next transfer start from packet 0 without further setup.
            sendWifiIndex = 0;
            sendWifiOffset = 0;
            isSendingWifiData = false;
        } else if (sendWifiIndex < sendWifiSeqNum) {
            byte[] payload = Arrays.copyOfRange(sendWifiData, sendWifiOffset, sendWifiOffset + PKG_DATA_LENGTH);
            byte[] packet = ParserUtil.joinByteArray(new byte[]{(byte) sendWifiIndex},
                    ParserUtil.joinByteArray(payload, new byte[]{0}));
            commandQueueUtil.queueWrite(seqNum, 3, null, null, serviceUUID, characteristicUUID,
                    ParserUtil.encodeCmd(packet), gattWriteType);
            // Index and offset advance together, so the offset always equals index ×
            // PKG_DATA_LENGTH until the final packet.
            sendWifiIndex++;
            sendWifiOffset += PKG_DATA_LENGTH;
        }
    }

    /**
     * Records the version the device reports for one command id. getListDataAction is only logged.
     * Ids without a case, such as 0x2e or 0x37, leave the map unchanged.
     */
    private void setDeviceInfoSupCmdVersion(byte[] data, int cmd_id, int ver, String getListDataAction) {
        Log.d(TAG, "setDeviceInfoSupCmdVersion: cmdId = " + cmd_id + ", capBeforeCmd = " + getListDataAction + ", version = " + ver);

        // Created lazily, so entries from earlier replies are kept and a repeated id overwrites
        // its value.
        if (DeviceInfo.cmd == null) {
            DeviceInfo.cmd = new HashMap<String, Integer>();
        }

        switch (cmd_id) {
            case 0x14:
                DeviceInfo.cmd.put("backlight", ver);
                break;
            case 0x15:
                DeviceInfo.cmd.put("grid.page", ver);
                break;
            case 0x16:
                DeviceInfo.cmd.put("grid.setting", ver);
                break;
            // For 0x17, 0x1e, 0x1f and 0x30 no entry is stored under the family id. Only the
            // per-item names set by the parser are recorded.
            case 0x17:
                getWifi(data, ver);
                break;
            case 0x18:
                DeviceInfo.cmd.put("battery", ver);
                break;
            case 0x19:
                DeviceInfo.cmd.put("keytone", ver);
                break;
            case 0x1a:
                DeviceInfo.cmd.put("sound", ver);
                break;
            case 0x1b:
                DeviceInfo.cmd.put("auto.pause", ver);
                break;
            case 0x1c:
                DeviceInfo.cmd.put("auto.lap", ver);
                break;
            case 0x1d:
                DeviceInfo.cmd.put("unit", ver);
                break;
            case 0x1e:
                getUser(data, ver);
                break;
            case 0x1f:
                getBike(data, ver);
                break;
            case 0x20:
                DeviceInfo.cmd.put("zone.map", ver);
                break;
            case 0x21:
                DeviceInfo.cmd.put("zone.ftp", ver);
                break;
            case 0x22:
                DeviceInfo.cmd.put("zone.mhr", ver);
                break;
            case 0x23:
                DeviceInfo.cmd.put("zone.lthr", ver);
                break;
            // 0x24, 0x2c and 0x2f store the family version and also parse the per-item bits from
            // the same reply.
            case 0x24:
                DeviceInfo.cmd.put("device.update", ver);
                getDevUpdate(data, ver);
                break;
            case 0x25:
                DeviceInfo.cmd.put("serveree", ver);
                break;
            case 0x26:
                DeviceInfo.cmd.put("grid.one.page", ver);
                break;
            case 0x27:
                DeviceInfo.cmd.put("dev.notify", ver);
                break;
            case 0x28:
                DeviceInfo.cmd.put("gps", ver);
                break;
            case 0x29:
                DeviceInfo.cmd.put("log.state", ver);
                break;
            case 0x2a:
                DeviceInfo.cmd.put("bike.trip", ver);
                break;
            case 0x2b:
                DeviceInfo.cmd.put("sensor.list", ver);
                break;
            case 0x2c:
                DeviceInfo.cmd.put("sensor.status", ver);
                getSensorStatus(data, ver);
                break;
            case 0x2d:
                DeviceInfo.cmd.put("bike.odo", ver);
                break;
            case 0x2f:
                DeviceInfo.cmd.put("new.app", ver);
                checkNewAppSupport(data, ver);
                break;
            case 0x30:
                getBikeRideInfo(data, ver);
                break;
            case 0x31:
                DeviceInfo.cmd.put("plantrip.name", ver);
                break;
            case 0x32:
                DeviceInfo.cmd.put("currenttime", ver);
                break;
            case 0x33:
                DeviceInfo.cmd.put("btnotifydev", ver);
                break;
            case 0x34:
                DeviceInfo.cmd.put("handshake_payload", ver);
                break;
            case 0x35:
                DeviceInfo.cmd.put("updatepackage_info", ver);
                break;
            case 0x36:
                DeviceInfo.cmd.put("abort", ver);
                break;
            case 0x39:
                DeviceInfo.cmd.put("phone.name", ver);
                break;
            case 0x3A:
                DeviceInfo.cmd.put("latLon", ver);
                break;
            case 0x3B:
                DeviceInfo.cmd.put("speechToText", ver);
                break;
            case 0x3C:
                DeviceInfo.cmd.put("plan_trip", ver);
                break;
            case 0x3F:
                DeviceInfo.cmd.put("dev.inform", ver);
                break;
            case 0x40:
                DeviceInfo.cmd.put("voice_result", ver);
                break;
            case 0x41:
                DeviceInfo.cmd.put("dev.voiceLang", ver);
                break;
            case 0x43:
                DeviceInfo.cmd.put("notification", ver);
                break;
            case 0x44:
                DeviceInfo.cmd.put("surpriseMe.distance", ver);
                break;
            case 0x45:
                DeviceInfo.cmd.put("surpriseMe.selectId", ver);
                break;
            case 0x46:
                DeviceInfo.cmd.put("workout.send_end", ver);
                break;
            case 0x47:
                DeviceInfo.cmd.put("app.fun.support", ver);
                break;
            case 0x48:
                DeviceInfo.cmd.put("liveTracking.switch", ver);
                break;
            case 0x49:
                DeviceInfo.cmd.put("liveTracking.info", ver);
                break;
            case 0x4A:
                DeviceInfo.cmd.put("groupRide.base", ver);
                break;
            case 0x4B:
                DeviceInfo.cmd.put("groupRide.info", ver);
                break;
            case 0x4C:
                DeviceInfo.cmd.put("groupRide.msgId", ver);
                break;
            case 0x4D:
                DeviceInfo.cmd.put("func_ver", ver);
                break;
            case 0x53:
                DeviceInfo.cmd.put("profile_time", ver);
                break;
            case 0x54:
                DeviceInfo.cmd.put("hw_lap_button", ver);
                break;
        }
    }

    /**
     * Fills newAppSupportMap from the app support bitmask. It does nothing when the map is null.
     */
    private void checkNewAppSupport(byte[] data, int ver) {
        int newAppVer = 0;
        boolean isNewCompress = false, isSurpriseMe = false, isGroupRide = false, isLiveTrack = false, isAndroidNotify = false;
        boolean isNativeApp = false, isElockChgState = false, isMapOnDemand = false, isAppGetGPS = false, isAppGetProfileTime = false;
        boolean isAppConSetTime = false, isPlanTripJunction = false, isEnableHwLapButton = false;
        // Only versions 2 and 3 carry the bitmask. Every other version, including unknown ones,
        // writes the first five keys as false.
        switch (ver) {
            case 3:
            case 2:
                int buff = 0;
                // Reads data[5..8] as a little-endian 32-bit value, so data needs at least 9
                // bytes. Example: bytes 05 10 00 00 give 0x1005, which sets bits 0, 2 and 12
                // (surprise_me, group_ride, hw_lap_button).
                for (int i = 0; i < 4; i++) {
                    newAppVer = newAppVer + (ParserUtil.getUnsignedByte(data[i + 5]) << buff);
                    buff += 8;
                }
                // bit0 - isSurpriseMe, bit1 - isNewCompress(if 0 means not compressed), bit2 - isGroupRide,
                // bit3 - isLiveTrack, bit4 - isAndroidNotify, bit5 - isNativeApp, bit6 - isChangeElock, bit7 - isMapOnDemand
                // bit8 - isAppGetGPS, bit9 - isAppGetProfileTime, bit10 - isAppConSetTime, bit11 - isPlanTripJunction
                // bit12 - isEnableHwLapButton;
                int mask = 1;
                // Only bits 0-12 are tested, so a sign bit set by the high byte has no effect.
                isSurpriseMe = (newAppVer & mask) > 0;
                isNewCompress = ((newAppVer >> 1) & mask) > 0;
                isGroupRide = ((newAppVer >> 2) & mask) > 0;
                isLiveTrack = ((newAppVer >> 3) & mask) > 0;
                isAndroidNotify = ((newAppVer >> 4) & mask) > 0;
                isNativeApp = ((newAppVer >> 5) & mask) > 0;
                isElockChgState = ((newAppVer >> 6) & mask) > 0;
                isMapOnDemand = ((newAppVer >> 7) & mask) > 0;
                isAppGetGPS = ((newAppVer >> 8) & mask) > 0;
                isAppGetProfileTime = ((newAppVer >> 9) & mask) > 0;
                isAppConSetTime = ((newAppVer >> 10) & mask) > 0;
                isPlanTripJunction = ((newAppVer >> 11) & mask) > 0;
                isEnableHwLapButton = ((newAppVer >> 12) & mask) > 0;

                // For versions 2 and 3 all thirteen keys are written on every call, so a cleared
                // bit overwrites an earlier true.
                if (newAppSupportMap != null) {
                    newAppSupportMap.put("surprise_me", isSurpriseMe);
                    newAppSupportMap.put("log_compress", isNewCompress);
                    newAppSupportMap.put("group_ride", isGroupRide);
                    newAppSupportMap.put("live_tracking", isLiveTrack);
                    newAppSupportMap.put("android_notification", isAndroidNotify);
                    newAppSupportMap.put("native_app", isNativeApp);
                    newAppSupportMap.put("elock_state", isElockChgState);
                    newAppSupportMap.put("map_on_demand", isMapOnDemand);
                    newAppSupportMap.put("get_gps_from_app", isAppGetGPS);
                    newAppSupportMap.put("get_profile_time", isAppGetProfileTime);
                    newAppSupportMap.put("app_con_set_time", isAppConSetTime);
                    newAppSupportMap.put("plantrip_junction", isPlanTripJunction);
                    newAppSupportMap.put("hw_lap_button", isEnableHwLapButton);
                }
                break;
            // Keys beyond the first five are left as they were, not reset.
            case 1:
            case 0:
            default:
                if (newAppSupportMap != null) {
                    newAppSupportMap.put("surprise_me", isSurpriseMe);
                    newAppSupportMap.put("log_compress", isNewCompress);
                    newAppSupportMap.put("group_ride", isGroupRide);
                    newAppSupportMap.put("live_tracking", isLiveTrack);
                    newAppSupportMap.put("android_notification", isAndroidNotify);
                }
                break;
        }
    }

    /**
     * For versions 0 and 1, each enabled bit in data[4] adds its user.* name with the version as
     * value. Disabled items are not removed. A null reply records nothing.
     */
    private void getUser(byte[] data, int ver) {
        switch (ver) {
            case 1:
            case 0:
                if (data != null) {
                    byte capData;
                    int tmpInt, tmpInt0_7, cmdItemSize = 0;
                    capData = data[0];
                    cmdItemSize = ParserUtil.getUnsignedByte(capData);
                    capData = data[4];
                    tmpInt = ParserUtil.getUnsignedByte(capData);
                    // An item is recorded only when isCapDataEnable returns 0x01 for its masked
                    // bit. Bits 0-6 map in order to height, weight, bday, gender, lang, name and
                    // langId.
                    tmpInt0_7 = isCapDataEnable(tmpInt & 0x00000001);
                    if (tmpInt0_7 == 0x01)
                        DeviceInfo.cmd.put("user.height", ver);

                    tmpInt0_7 = isCapDataEnable(tmpInt & 0x00000002);
                    if (tmpInt0_7 == 0x01)
                        DeviceInfo.cmd.put("user.weight", ver);

                    tmpInt0_7 = isCapDataEnable(tmpInt & 0x00000004);
                    if (tmpInt0_7 == 0x01)
                        DeviceInfo.cmd.put("user.bday", ver);

                    tmpInt0_7 = isCapDataEnable(tmpInt & 0x00000008);
                    if (tmpInt0_7 == 0x01)
                        DeviceInfo.cmd.put("user.gender", ver);

                    tmpInt0_7 = isCapDataEnable(tmpInt & 0x00000010);
                    if (tmpInt0_7 == 0x01)
                        DeviceInfo.cmd.put("user.lang", ver);

                    tmpInt0_7 = isCapDataEnable(tmpInt & 0x00000020);
                    if (tmpInt0_7 == 0x01)
                        DeviceInfo.cmd.put("user.name", ver);

                    tmpInt0_7 = isCapDataEnable(tmpInt & 0x00000040);
                    if (tmpInt0_7 == 0x01)
                        DeviceInfo.cmd.put("user.langId", ver);
                }
                break;
            default:
                Log.e(TAG, "getUser: [UNSUPPORT] Capablity version for getUser -> command id = 30");
                break;
        }
    }

    /**
     * For versions 0 and 1 with non-null data, all six bike.* names are recorded with the version
     * whatever the bits in data[4]. Other versions only log.
     */
    private void getBike(byte[] data, int ver) {
        switch (ver) {
            case 1:
            case 0:
                if (data != null) {
                    int cmdItemSize = 0;
                    cmdItemSize = ParserUtil.getUnsignedByte(data[0]);
                    int tmpInt = ParserUtil.getUnsignedByte(data[4]);
                    DeviceInfo.cmd.put("bike.spdSource", ver);
                    DeviceInfo.cmd.put("bike.weight", ver);
                    DeviceInfo.cmd.put("bike.wheel", ver);
                    DeviceInfo.cmd.put("bike.active", ver);
                    DeviceInfo.cmd.put("bike.crank.length", ver);
                    DeviceInfo.cmd.put("bike.name", ver);
                }
                break;
            default:
                Log.e(TAG, "getBike: [UNSUPPORT] Capablity version for getBike -> command id = 31");
                break;
        }
    }

    /**
     * Same rule as getBike: all three ride-info names are recorded for versions 0 and 1 and
     * non-null data.
     */
    private void getBikeRideInfo(byte[] data, int ver) {
        switch (ver) {
            case 1:
            case 0:
                if (data != null) {
                    int cmdItemSize = 0;
                    cmdItemSize = ParserUtil.getUnsignedByte(data[0]);
                    int tmpInt = ParserUtil.getUnsignedByte(data[4]);
                    DeviceInfo.cmd.put("bike.ridetime", ver);
                    DeviceInfo.cmd.put("bike.altgain", ver);
                    DeviceInfo.cmd.put("bike.altloss", ver);
                }
                break;
            default:
                Log.e(TAG, "getBikeRideInfo: [UNSUPPORT] Capablity version for getBikeRideInfo -> command id = 48");
                break;
        }
    }

    /**
     * Only version 1 is parsed. There is no null check, so data must hold at least 5 bytes.
     */
    private void getWifi(byte[] data, int ver) {
        switch (ver) {
            case 1:
                int cmdItemSize = 0;
                cmdItemSize = ParserUtil.getUnsignedByte(data[0]);
                int tmpInt = ParserUtil.getUnsignedByte(data[4]);
                // Unlike getUser, every wifi item is stored, with the isCapDataEnable result as
                // its value rather than the version. An absent entry therefore differs from a
                // disabled one.
                DeviceInfo.cmd.put("wifi.connect", isCapDataEnable(tmpInt & 0x01));
                DeviceInfo.cmd.put("wifi.add", isCapDataEnable(tmpInt & 0x02));
                DeviceInfo.cmd.put("wifi.delete", isCapDataEnable(tmpInt & 0x04));
                DeviceInfo.cmd.put("wifi.list", isCapDataEnable(tmpInt & 0x08));
                DeviceInfo.cmd.put("wifi.hotspot", isCapDataEnable(tmpInt & 0x10));
                DeviceInfo.cmd.put("wifi.valid", isCapDataEnable(tmpInt & 0x20));
                DeviceInfo.cmd.put("wifi.hotspot.list", isCapDataEnable(tmpInt & 0x40));
                break;
            default:
                Log.e(TAG, "getWifi: [UNSUPPORT] Capablity version for getWifi -> command id = 23");
                break;
        }
    }

    /**
     * Only version 1 is parsed, reading the bitmask from the single byte data[4]. data must hold
     * at least 5 bytes.
     */
    private void getSensorStatus(byte[] data, int ver) {
        switch (ver) {
            case 1:
                int cmdItemSize = 0;
                cmdItemSize = ParserUtil.getUnsignedByte(data[0]);
                int tmpInt = ParserUtil.getUnsignedByte(data[4]);
                DeviceInfo.cmd.put("sensor.scan", isCapDataEnable(tmpInt & 0x001));
                DeviceInfo.cmd.put("sensor.remove", isCapDataEnable(tmpInt & 0x002));
                DeviceInfo.cmd.put("sensor.connect", isCapDataEnable(tmpInt & 0x004));
                DeviceInfo.cmd.put("sensor.setAntAddr", isCapDataEnable(tmpInt & 0x008));
                DeviceInfo.cmd.put("sensor.setWheel", isCapDataEnable(tmpInt & 0x010));
                DeviceInfo.cmd.put("sensor.name", isCapDataEnable(tmpInt & 0x020));
                DeviceInfo.cmd.put("sensor.pairList", isCapDataEnable(tmpInt & 0x040));
                DeviceInfo.cmd.put("sensor.scanList", isCapDataEnable(tmpInt & 0x080));
                DeviceInfo.cmd.put("sensor.getWheel", isCapDataEnable(tmpInt & 0x100));
                DeviceInfo.cmd.put("sensor.setState", isCapDataEnable(tmpInt & 0x200));
                DeviceInfo.cmd.put("sensor.getValid", isCapDataEnable(tmpInt & 0x400));
                break;
            default:
                Log.e(TAG, "getSensorStatus: [UNSUPPORT] Capablity version for getSensorStatus -> command id = 44");
                break;
        }
    }

    /**
     * Only version 1 is parsed. Bits 0-3 of data[4] give BLE and wifi support for image and plan
     * trip updates, each stored as the isCapDataEnable result.
     */
    private void getDevUpdate(byte[] data, int ver) {
        switch (ver) {
            case 1:
                int cmdItemSize = 0;
                cmdItemSize = ParserUtil.getUnsignedByte(data[0]);
                int tmpInt = ParserUtil.getUnsignedByte(data[4]);
                DeviceInfo.cmd.put("devUpdate.img_ble", isCapDataEnable(tmpInt & 0x01));
                DeviceInfo.cmd.put("devUpdate.plantrip_ble", isCapDataEnable(tmpInt & 0x02));
                DeviceInfo.cmd.put("devUpdate.img_wifi", isCapDataEnable(tmpInt & 0x04));
                DeviceInfo.cmd.put("devUpdate.plantrip_wifi", isCapDataEnable(tmpInt & 0x08));
                break;
            default:
                Log.e(TAG, "getDevUpdate: [UNSUPPORT] Capablity version for getDevUpdate -> command id = 36");
                break;
        }
    }

    /**
     * Receivers must read the payload under the "com.example.bluetooth.le.EXTRA_DATA" extra key.
     * mContext must be set before this is called.
     */
    private void broadcastUpdate(final String action,
                                 String data) {
        final Intent intent = new Intent(action);
        intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", data);
        mContext.sendBroadcast(intent);
    }

    /**
     * Maps a capability name back to its command id. Names without a case return 0x00. A null name
     * throws, because switch on a String dereferences it.
     */
    private int getCmdIdByCmdCap(String cmd) {
        int cmdId = 0x00;
        switch (cmd) {
            // All wifi.* items share the family command 0x17, and likewise for the sensor, user
            // and bike groups. The item is told apart only through the nowCmd* field set here.
            case "wifi.connect":
            case "wifi.delete":
            case "wifi.list":
            case "wifi.hotspot":
            case "wifi.hotspot.list":
            case "wifi.add": {
                cmdId = 0x17;
                // The lookup has a side effect: only the wifi, user, bike and bike ride info
                // families record the requested name for later use.
                nowCmdWifiAction = cmd;
            }
            break;
            case "log.state": {
                cmdId = 0x29;
            }
            break;
            case "sensor.status":
            case "sensor.remove":
            case "sensor.connect":
            case "sensor.scanList":
            case "sensor.setAntAddr":
            case "sensor.scan":
            case "sensor.name":
            case "sensor.pairList":
            case "sensor.getValid":
            case "sensor.setWheel":
            case "sensor.setState":
            case "sensor.getWheel": {
                cmdId = 0x2c;
            }
            break;
            case "user.height":
            case "user.weight":
            case "user.bday":
            case "user.gender":
            case "user.lang":
            case "user.langId":
            case "user.name": {
                nowCmdUserAction = cmd;
                cmdId = 0x1e;
            }
            break;
            case "bike.spdSource":
            case "bike.active":
            case "bike.weight":
            case "bike.wheel":
            case "bike.crank.length":
            case "bike.name": {
                nowCmdBikeAction = cmd;
                cmdId = 0x1f;
            }
            break;
            case "bike.ridetime":
            case "bike.altgain":
            case "bike.altloss": {
                nowCmdBikeRideInfoAction = cmd;
                cmdId = 0x30;
            }
            break;
            case "wifi.valid": {
                cmdId = 0x17;
                nowCmdWifiAction = cmd;
            }
            break;
            case "btnotifydev": {
                cmdId = 0x33;
            }
            break;
            case "handshake_payload": {
                cmdId = 0x34;
            }
            break;
            case "updatepackage_info": {
                cmdId = 0x35;
            }
            break;

            case "phone.name": {
                cmdId = 0x39;
            }
            break;

            case "latLon": {
                cmdId = 0x3a;
            }
            break;

            case "speechToText": {
                cmdId = 0x3b;
            }
            break;

            case "plan_trip": {
                cmdId = 0x3c;
            }
            break;

            case "dev.inform": {
                cmdId = 0x3f;
            }
            break;

            case "voice_result": {
                cmdId = 0x40;
            }
            break;

            case "profile_time": {
                cmdId = 0x53;
            }
            break;

            case "hw_lap_button": {
                cmdId = 0x54;
            }
            break;

            case "backlight": {
                cmdId = 0x14;
            }
            break;
            case "grid.page": {
                cmdId = 0x15;
            }
            break;
            case "grid.setting": {
                cmdId = 0x16;
            }
            break;
            case "battery": {
                cmdId = 0x18;
            }
            break;
            case "keytone": {
                cmdId = 0x19;
            }
            break;
            case "sound": {
                cmdId = 0x1a;
            }
            break;
            case "auto.pause": {
                cmdId = 0x1b;
            }
            break;
            case "auto.lap": {
                cmdId = 0x1c;
            }
            break;
            case "unit": {
                cmdId = 0x1d;
            }
            break;
            case "zone.map": {
                cmdId = 0x20;
            }
            break;
            case "zone.ftp": {
                cmdId = 0x21;
            }
            break;
            case "zone.mhr": {
                cmdId = 0x22;
            }
            break;
            case "zone.lthr": {
                cmdId = 0x23;
            }
            break;
            case "device.update": {
                cmdId = 0x24;
            }
            break;
            case "serveree": {
                cmdId = 0x25;
            }
            break;
            case "grid.one.page": {
                cmdId = 0x26;
            }
            break;
            case "dev.notify": {
                cmdId = 0x27;
            }
            break;
            case "gps": {
                cmdId = 0x28;
            }
            break;
            case "bike.trip": {
                cmdId = 0x2a;
            }
            break;
            case "sensor.list": {
                cmdId = 0x2b;
            }
            break;
            case "bike.odo": {
                cmdId = 0x2d;
            }
            break;
            case "new.app": {
                cmdId = 0x2f;
            }
            break;
            case "plantrip.name": {
                cmdId = 0x31;
            }
            break;
            case "currenttime": {
                cmdId = 0x32;
            }
            break;
            case "abort": {
                cmdId = 0x36;
            }
            break;
            case "dev.voiceLang": {
                cmdId = 0x41;
            }
            break;
            case "notification": {
                cmdId = 0x43;
            }
            break;
            case "surpriseMe.distance": {
                cmdId = 0x44;
            }
            break;
            case "surpriseMe.selectId": {
                cmdId = 0x45;
            }
            break;
            case "workout.send_end": {
                cmdId = 0x46;
            }
            break;
            case "app.fun.support": {
                cmdId = 0x47;
            }
            break;
            case "liveTracking.switch": {
                cmdId = 0x48;
            }
            break;
            case "groupRide.base": {
                cmdId = 0x4a;
            }
            break;
            case "func_ver": {
                cmdId = 0x4d;
            }
            break;
        }

        return cmdId;
    }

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

    /**
     * Only the types 0 and 1 carry the running number. Other known types map to a fixed name.
     */
    private String gridPageTypeToString(int type ,int num){
        String result = "";
        switch (type) {
            case 0:
            result = "Page "+num;
                break;
            case 1:
            result = "Lap "+num;
                break;
            case 2:
            result = "FollowTrack";
                break;
            case 3:
            result = "Altitude";
                break;
            case 4:
            result = "Grid_Setting_Map";
                break;
            default:
            result = "Unknown grid page type: " + type;
            break;
        }
        return result;
    }

    private void returnLiveTrackingInfo(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);

        // Values start at byte 2 and are little-endian. Byte 1 is not read.
        float lat = ByteBuffer.wrap(new byte[]{data[2],data[3],data[4],data[5]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        float lon = ByteBuffer.wrap(new byte[]{data[6],data[7],data[8],data[9]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        int spd = ByteBuffer.wrap(new byte[]{data[10],data[11]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
        short rideTime = ByteBuffer.wrap(new byte[]{data[12],data[13]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
        short tripTime = ByteBuffer.wrap(new byte[]{data[14],data[15]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
        short distance = ByteBuffer.wrap(new byte[]{data[16],data[17]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
        int state = ParserUtil.getUnsignedByte(data[18]);
        // A raw 0xFFFF reads as -1 once signed. It is mapped back to 65535 so the all-ones value
        // stays unsigned. Other values above 0x7FFF remain negative.
        if (spd == -1) {
            spd = 65535;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("lat",lat);
            result.put("lon",lon);
            // The raw speed is scaled down by 10, so 253 becomes 25.3 and 65535 becomes 6553.5.
            result.put("spd",(float)(spd/10.0));
            // Both times are scaled up by 60: a raw 5 becomes 300.
            result.put("rideTime",(rideTime*60));
            result.put("tripTime",(tripTime*60));
            // The distance is scaled up by 100: a raw 12 becomes 1200.
            result.put("distance",(distance*100));
            result.put("state",state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnLiveTrackingInfo: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    private void returnGroupRideBase(byte[] data){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        // Bytes 2 to 16 are a fixed 15-byte group id, and byte 17 is the member count. Any zero
        // padding bytes stay in the string as NUL characters.
        String groupId = new String(Arrays.copyOfRange(data, 2, 17), StandardCharsets.UTF_8);
        int count = ParserUtil.getUnsignedByte(data[17]);

        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("groupId",groupId);
            result.put("count",count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnGroupRideBase: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    private void returnGroupRideInfo(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);

        float lat = ByteBuffer.wrap(new byte[]{data[2],data[3],data[4],data[5]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        float lon = ByteBuffer.wrap(new byte[]{data[6],data[7],data[8],data[9]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        float dist = ByteBuffer.wrap(new byte[]{data[10],data[11],data[12],data[13]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        int spd = ByteBuffer.wrap(new byte[]{data[14],data[15]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
        int state = ParserUtil.getUnsignedByte(data[16]);
        if (spd == -1) {
            spd = 65535;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("lat",lat);
            result.put("lon",lon);
            result.put("dist",dist);
            result.put("spd",(float)(spd/10.0));
            result.put("state",state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnGroupRideInfo: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    private void returnGroupRideMsgId(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        int value = ParserUtil.getUnsignedByte(data[2]);
        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("value",value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnGroupRideMsgId: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    private void returnFuncVersion(byte[] data, boolean isDevGet){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        int number = ParserUtil.getUnsignedByte(data[2]);

        JSONObject result = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // This stops after number pairs or at the end of the packet, whichever comes first. With
        // number 3 and 9 bytes, pairs are read from bytes 3/4, 5/6 and 7/8. A shorter packet gives
        // fewer entries than "number" reports.
        for(int i = 0; i < (number*2) && i + 4 < data.length; i+=2 ){
            JSONObject paramObj = new JSONObject();
            int function = ParserUtil.getUnsignedByte(data[i+3]);
            int version = ParserUtil.getUnsignedByte(data[i+4]);
            try {
                paramObj.put("function",function);
                paramObj.put("version",version);
                jsonArray.put(paramObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            result.put("cmd",devCmdId);
            result.put("isDevGet",isDevGet);
            result.put("number",number);
            result.put("funcVerArray",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnFuncVersion: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    private void returnSurpriseMe(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        int value = ParserUtil.getUnsignedByte(data[2]);

        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("value",value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnSurpriseMe: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    private void returnBlacklight(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        int value = ParserUtil.getUnsignedByte(data[2]);

        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("version",version);
            result.put("value",value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    private void returnGridPage(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        JSONObject currentObj = new JSONObject();
        try {
            currentObj.put("cmd",devCmdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (version != 1) {
            boolean isOn = true;
            String pageTemplateStr = "";
            int pageType = -1;
            JSONArray jsonArray = new JSONArray();
            int count = 0;
            // The last byte of the packet is never decoded as a page.
            for (int i = 2; i < data.length - 1; i+=1) {
                // Each byte packs one page: bits 7-6 are the page type, bits 5-2 the grid count
                // and bits 1-0 the value. For example, 0x46 gives type 1, grid 1, value 2. The
                // masks drop the sign bits that the shift copies in from a negative byte.
                int pageTypeCount = (data[i] >> 6) & 0x0003;
                int gridNum = (data[i] >> 2) & 0x000F;
                // The counter restarts whenever the type differs from the previous byte's type. So
                // runs of the same type are numbered 1, 2, 3, and a type that shows up again later
                // starts at 1 again.
                if(pageType!=pageTypeCount){
                    count = 0;
                }
                pageType = pageTypeCount;
                JSONObject obj = new JSONObject();
                count++;
                pageTemplateStr = gridPageTypeToString(pageType,count);
                isOn = (data[i]&0x03) !=2;
                try {
                    obj.put("type",pageType);
                    obj.put("grid",gridNum);
                    obj.put("value",data[i]&0x03);
                    jsonArray.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                currentObj.put("list",jsonArray);
                JSONArray rowObj = new JSONArray();
                // Raw bytes are added as signed values, from -128 to 127.
                for (int i=0; i<data.length; i++) {
                    rowObj.put(data[i]);
                }
                currentObj.put("row",rowObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "returnGridPage: " + currentObj.toString());
            broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", currentObj.toString());
            clearCmdQueueAction(devCmdId);
        } else {
            JSONArray gridPageBatchArray = new JSONArray();
            for (int i=0; i<data.length; i++) {
                gridPageBatchArray.put(data[i]);
            }
            int paramIndex = ParserUtil.getUnsignedByte(data[2]);
            int page = ParserUtil.getUnsignedByte(data[3]);
            JSONArray paramArray = new JSONArray();
            paramArray.put("get.grid.page");
            paramArray.put(page);
            // Packet index 0 must arrive first. It creates the list and raw array that later
            // packets append to. If it is skipped, later packets hit a null list or add to the
            // previous request's data. This packet only records the header: byte 4 is the total
            // packet count and byte 5 caps the number of decoded entries.
            if(paramIndex == 0){
                gridPageRawArray = new JSONArray();
                gridPageRawArray.put(gridPageBatchArray);
                wifiSeqNum = 0;
                wifiTotalSeqno = ParserUtil.getUnsignedByte(data[4]);
                totalNameLength = ParserUtil.getUnsignedByte(data[5]);
                onChangeDataWifiList = new ArrayList();
                wifiSeqNum++;
                checkDeviceCapability(devCmdId, "get.grid.page", paramArray, false, null);
            } else {
                gridPageRawArray.put(gridPageBatchArray);
                // Payload runs from byte 3 up to, but not including, the last byte. Byte 2 is the
                // packet index.
                for (int i = 3 ; i < data.length - 1 ; i++) {
                    onChangeDataWifiList.add(data[i]);
                }
                // Indexes run from 0 to total-1, so with a total of 3 the packet with index 2
                // finishes the transfer. Every other packet requests the next one with the same
                // parameters.
                if(paramIndex == wifiTotalSeqno - 1) {
                    wifiSeqNum = 0;
                    returnGridPageV1(data);
                } else {
                    wifiSeqNum++;
                    checkDeviceCapability(devCmdId, "get.grid.page", paramArray, false, null);
                }
            }
        }
    }

    private void returnGridPageV1(byte[] data){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        byte[] dataArray = new byte[onChangeDataWifiList.size()];
        for (int i = 0; i < onChangeDataWifiList.size() ; i++) {
            // The list holds boxed Byte values, and the cast unboxes them.
            dataArray[i] = (byte) onChangeDataWifiList.get(i);
        }
        JSONArray gridPageArray = new JSONArray();
        int gridPageArrayLength = dataArray.length;
        int gridPageNum = 4;
        // The payload is read in groups of 4 bytes: type, grid, mode, value. A trailing partial
        // group is ignored, so 10 bytes yield 2 entries.
        for (int i = 0; i + gridPageNum <= gridPageArrayLength; i+=gridPageNum ) {
            int pageType = ParserUtil.getUnsignedByte(dataArray[i]);
            int gridNum = ParserUtil.getUnsignedByte(dataArray[i+1]);
            int gridValue = ParserUtil.getUnsignedByte(dataArray[i+2]);
            int value = ParserUtil.getUnsignedByte(dataArray[i+3]);
            JSONObject gridPageObj = new JSONObject();
            try {
                gridPageObj.put("type",pageType);
                gridPageObj.put("grid",gridNum);
                gridPageObj.put("mode",gridValue);
                gridPageObj.put("value",value);
                gridPageArray.put(gridPageObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The cap is checked after the entry is added. A cap of 0 or 1 therefore still yields
            // one entry.
            if (gridPageArray.length() >= totalNameLength) {
                break;
            }
        }
        JSONObject currentObj = new JSONObject();
        try {
            currentObj.put("cmd",devCmdId);
            currentObj.put("list",gridPageArray);
            currentObj.put("row",gridPageRawArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnGridPageV1: " + currentObj.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", currentObj.toString());
        clearCmdQueueAction(devCmdId);
    }

    private void returnGridSetting(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        JSONObject result = new JSONObject();
        // In this layout, type, page, grid, min and max are each one signed byte. The list runs
        // from byte 7 up to, but not including, the last byte.
        if(version != 1) {
            byte type = data[2];
            byte pagenum = data[3];
            byte grid = data[4];
            byte min = data[5];
            byte max = data[6];
            JSONArray list = new JSONArray();
            for (int i = 7 ; i < data.length - 1; i++) {
                list.put(data[i]);
            }
            try {
                result.put("cmd",devCmdId);
                result.put("type",type);
                result.put("pageNum",pagenum);
                result.put("grid",grid);
                result.put("min",min);
                result.put("max",max);
                result.put("list",list);

                JSONArray rowObj = new JSONArray();
                for (int i=0; i<data.length; i++) {
                    rowObj.put(data[i]);
                }
                result.put("row",rowObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "returnGridSetting: " + result.toString());
            broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
            clearCmdQueueAction(devCmdId);
        } else {
            int paramIndex = ParserUtil.getUnsignedByte(data[2]);
            if(paramIndex == 0){
                gridSettingParamArray = new JSONArray();
                gridSettingParamArray.put("get.grid.setting");
                byte type = data[3];
                byte page = data[4];
                byte r = data[5];
                byte mode = data[6];
                byte grid = data[7];
                byte max = data[8];
                byte totalLength = data[9];
                byte minr = data[10];
                gridSettingParamArray.put(type);
                gridSettingParamArray.put(page);
                gridSettingParamArray.put(r);
                gridSettingParamArray.put(mode);
                gridSettingParamArray.put(grid);
                gridSettingParamArray.put(totalLength);
                gridSettingParamArray.put(minr);
                wifiSeqNum = 0;
                // The total packet count is taken from byte 8, the same byte read as max above.
                wifiTotalSeqno = ParserUtil.getUnsignedByte(data[8]);
                onChangeDataWifiList = new ArrayList();
                wifiSeqNum++;
                checkDeviceCapability(devCmdId, "get.grid.setting", gridSettingParamArray, false, null);
            } else {
                // The raw array is rebuilt for every packet after index 0, so "row" ends up
                // holding only the final packet. The grid page path instead keeps every packet,
                // including the first.
                gridSettingInfoRawArray = new JSONArray();
                for (int i=0; i<data.length; i++) {
                    gridSettingInfoRawArray.put(data[i]);
                }
                for (int i = 3 ; i < data.length - 1 ; i++) {
                    onChangeDataWifiList.add(data[i]);
                }
                if(paramIndex == wifiTotalSeqno - 1) {
                    wifiSeqNum = 0;
                    returnGridSettingV1(data);
                } else {
                    wifiSeqNum++;
                    checkDeviceCapability(devCmdId, "get.grid.setting", gridSettingParamArray, false, null);
                }
            }
        }
    }

    private void returnGridSettingV1(byte[] data){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        byte[] dataArray = new byte[onChangeDataWifiList.size()];
        for (int i = 0; i < onChangeDataWifiList.size() ; i++) {
            dataArray[i] = (byte) onChangeDataWifiList.get(i);
        }
        int type = 0;
        int page = 0;
        int mode = 0;
        int grid = 0;
        int max = 0;
        int min = 0;
        JSONArray list = new JSONArray();
        int gridPageArrayLength = dataArray.length;
        // Each field defaults to 0 when the parameter array is missing or too short to hold its
        // index.
        if(gridSettingParamArray!=null && gridSettingParamArray.length()>4){
            try {
                grid = gridSettingParamArray.getInt(4);
            } catch (JSONException e) {
                Log.e(TAG, "returnGridSettingV1: gridNum json error -> ", e);
            }
        }
        // Only the first grid bytes are kept, as unsigned values. A grid of 0 gives an empty list.
        for (int i = 0; i < gridPageArrayLength; i++) {
            if(i<grid){
                int value = ParserUtil.getUnsignedByte( dataArray[i]);
                list.put(value);
            }
        }
        if(gridSettingParamArray!=null && gridSettingParamArray.length()>2){
            try {
                type = gridSettingParamArray.getInt(2);
            } catch (JSONException e) {
                Log.e(TAG, "returnGridSettingV1: type json error -> ", e);
            }
        }
        if(gridSettingParamArray!=null && gridSettingParamArray.length()>3){
            try {
                page = gridSettingParamArray.getInt(3);
            } catch (JSONException e) {
                Log.e(TAG, "returnGridSettingV1: page json error -> ", e);
            }
        }
        if(gridSettingParamArray!=null && gridSettingParamArray.length()>5){
            try {
                mode = gridSettingParamArray.getInt(5);
            } catch (JSONException e) {
                Log.e(TAG, "returnGridSettingV1: mode json error -> ", e);
            }
        }
        if(gridSettingParamArray!=null && gridSettingParamArray.length()>6){
            try {
                min = gridSettingParamArray.getInt(6);
            } catch (JSONException e) {
                Log.e(TAG, "returnGridSettingV1: minGrid json error -> ", e);
            }
        }
        if(gridSettingParamArray!=null && gridSettingParamArray.length()>7){
            try {
                max = gridSettingParamArray.getInt(7);
            } catch (JSONException e) {
                Log.e(TAG, "returnGridSettingV1: maxGrid json error -> ", e);
            }
        }
        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("type",type);
            result.put("pageNum",page);
            result.put("grid",grid);
            result.put("mode",mode);
            result.put("min",min);
            result.put("max",max);
            result.put("list",list);
            result.put("row",gridSettingInfoRawArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnGridSettingV1: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
        clearCmdQueueAction(devCmdId);
    }

    private void returnProfileTime(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);

        // The time is a signed 32-bit little-endian value from bytes 2 to 5.
        int time = ByteBuffer.wrap(new byte[]{data[2],data[3],data[4],data[5]}).order(ByteOrder.LITTLE_ENDIAN).getInt();
        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("value",time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnLiveTrackingInfo: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    /**
     * 收到 user
     */
    private void returnUser(final byte[] reply, final int version) {
        int cmd = ParserUtil.getUnsignedByte(reply[0]);
        int item;

        JSONObject mJSONObjectData = new JSONObject();
        try {
            mJSONObjectData.put("cmd", cmd);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        switch (version) {
            case 1:
                // Version 1 layout: reply[2] is the sequence number and the item is in reply[3].
                // The item is a signed byte, so values above 127 match no case, and the broadcast
                // then holds only cmd.
                item = reply[3];
                switch (item) {
                    case 0:
                    case 1:
                        //value float metric 小端模式
                        float valueMetric = ByteBuffer.wrap(new byte[]{reply[4], reply[5], reply[6], reply[7]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                        //value float imperial 小端模式
                        float valueImperial = ByteBuffer.wrap(new byte[]{reply[8], reply[9], reply[10], reply[11]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                        try {
                            mJSONObjectData.put("item", item);
                            mJSONObjectData.put("valueMetric", valueMetric);
                            mJSONObjectData.put("valueImperial", valueImperial);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // Year is a signed little-endian short, so bytes 0x34 0x12 give 0x1234 = 4660.
                    // Month and day are read unsigned.
                    case 2:
                        //year short 小端模式
                        short y = ByteBuffer.wrap(new byte[]{reply[4], reply[5]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
                        //month
                        int m = ParserUtil.getUnsignedByte(reply[6]);
                        //day
                        int d = ParserUtil.getUnsignedByte(reply[7]);

                        try {
                            mJSONObjectData.put("item", item);
                            mJSONObjectData.put("y", y);
                            mJSONObjectData.put("m", m);
                            mJSONObjectData.put("d", d);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            mJSONObjectData.put("item", item);
                            // Stored as a signed byte, unlike the unsigned fields elsewhere, so
                            // 0xFF arrives as -1.
                            mJSONObjectData.put("value", reply[4]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                    case 6:
                        // The copy stops before the last byte. A 10-byte reply yields bytes 4..8,
                        // five in all, decoded as UTF-8. Items 4 and 6 both land under "language".
                        byte[] readBuffer = Arrays.copyOfRange(reply, 4, reply.length - 1);
                        String str = new String(readBuffer, StandardCharsets.UTF_8);
                        try {
                            mJSONObjectData.put("item", item);
                            mJSONObjectData.put("language", str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        int nowSeqNum = ParserUtil.getUnsignedByte(reply[2]);
                        // 第一包 / package 0
                        if (nowSeqNum == 0) {
                            // Packet 0 carries only the packet count (reply[4]) and the name
                            // length (reply[5]), and no name bytes. The list is recreated before
                            // the next packet is requested, so a new transfer never appends to
                            // bytes left over from an earlier one.
                            wifiSeqNum = 0;
                            wifiTotalSeqno = ParserUtil.getUnsignedByte(reply[4]);
                            totalNameLength = ParserUtil.getUnsignedByte(reply[5]);
                            onChangeDataWifiList = new ArrayList();
                            wifiSeqNum++;
                            checkDeviceCapability(cmd, "get.user.name", false);
                        } else { //從第二包開始 / package 1
                            // Name packets after packet 0 append their bytes from index 4 up to,
                            // but not including, the last byte. This relies on packet 0 having
                            // already created the list, because nothing here creates it.
                            for (int i = 4; i < reply.length - 1; i++) {
                                onChangeDataWifiList.add(reply[i]);
                            }
                            //最後一包
                            if (nowSeqNum == wifiTotalSeqno - 1) {
                                wifiSeqNum = 0;
                                returnUserOrBikeName(reply);
                            } else {
                                wifiSeqNum++;
                                checkDeviceCapability(cmd, "get.user.name", false);
                            }

                        }

                        // Name packets return here and skip the broadcast, the reset of
                        // nowCmdUserAction and clearCmdQueueAction. This holds for the last packet
                        // too.
                        return;
                }
                Log.d(TAG, "returnUser: " + mJSONObjectData.toString());

                broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", mJSONObjectData.toString());
                nowCmdUserAction = "";
                break;
            default:
                // Every other version shifts the fields one byte earlier (item at reply[2]) and
                // has no multi-packet name item.
                item = reply[2];
                switch (item) {
                    case 0:
                    case 1:
                        float valueMetric = ByteBuffer.wrap(new byte[]{reply[3], reply[4], reply[5], reply[6]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                        float valueImperial = ByteBuffer.wrap(new byte[]{reply[7], reply[8], reply[9], reply[10]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                        try {
                            mJSONObjectData.put("item", item);
                            mJSONObjectData.put("valueMetric", valueMetric);
                            mJSONObjectData.put("valueImperial", valueImperial);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        //year short 小端模式
                        short y = ByteBuffer.wrap(new byte[]{reply[3], reply[4]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
                        //month
                        int m = ParserUtil.getUnsignedByte(reply[5]);
                        //day
                        int d = ParserUtil.getUnsignedByte(reply[6]);

                        try {
                            mJSONObjectData.put("item", item);
                            mJSONObjectData.put("y", y);
                            mJSONObjectData.put("m", m);
                            mJSONObjectData.put("d", d);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            mJSONObjectData.put("item", item);
                            // Signed byte as in version 1, so 0xFF arrives as -1.
                            mJSONObjectData.put("value", reply[3]);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 4:
                    case 6:
                        // Same rule as version 1: the last byte is never part of the string.
                        byte[] readBuffer = Arrays.copyOfRange(reply, 3, reply.length - 1);
                        String str = new String(readBuffer, StandardCharsets.UTF_8);
                        try {
                            mJSONObjectData.put("item", item);
                            mJSONObjectData.put("language", str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                Log.d(TAG, "returnUser: " + mJSONObjectData.toString());
                broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", mJSONObjectData.toString());
                nowCmdUserAction = "";
                break;
        }
        //清除佇列先前發過的指令
        clearCmdQueueAction(cmd);
    }

    /**
     * 收到 bike
     */
    private void returnCmdBike(final byte[] reply, final int version) {
        Log.d(TAG, "returnCmdBike version: " + version);
        int cmd = ParserUtil.getUnsignedByte(reply[0]);
        int item;
        int bikeNum;
        float valueMetric;
        float valueImperial;

        JSONObject mJSONObjectData = new JSONObject();

        // Here cmd is put only inside the known cases, so an unknown item broadcasts an empty
        // object.
        if (version != 1) {
            item = ParserUtil.getUnsignedByte(reply[2]);
            bikeNum = ParserUtil.getUnsignedByte(reply[3]);
            switch (item) {
                case 0:
                    int spdPriority1 = ParserUtil.getUnsignedByte(reply[4]);
                    int spdPriority2 = ParserUtil.getUnsignedByte(reply[5]);
                    int spdPriority3 = ParserUtil.getUnsignedByte(reply[6]);
                    try {
                        mJSONObjectData.put("cmd", cmd);
                        mJSONObjectData.put("item", item);
                        mJSONObjectData.put("bikeNum", bikeNum);
                        mJSONObjectData.put("spdPriority1", spdPriority1);
                        mJSONObjectData.put("spdPriority2", spdPriority2);
                        mJSONObjectData.put("spdPriority3", spdPriority3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    valueMetric = ByteBuffer.wrap(new byte[]{reply[4], reply[5], reply[6], reply[7]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                    valueImperial = ByteBuffer.wrap(new byte[]{reply[8], reply[9], reply[10], reply[11]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                    try {
                        mJSONObjectData.put("cmd", cmd);
                        mJSONObjectData.put("item", item);
                        mJSONObjectData.put("bikeNum", bikeNum);
                        mJSONObjectData.put("weightMetric", valueMetric);
                        mJSONObjectData.put("weightImperial", valueImperial);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    valueMetric = ByteBuffer.wrap(new byte[]{reply[4], reply[5], reply[6], reply[7]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                    valueImperial = ByteBuffer.wrap(new byte[]{reply[8], reply[9], reply[10], reply[11]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                    try {
                        mJSONObjectData.put("cmd", cmd);
                        mJSONObjectData.put("item", item);
                        mJSONObjectData.put("bikeNum", bikeNum);
                        mJSONObjectData.put("wheelMetric", valueMetric);
                        mJSONObjectData.put("wheelImperial", valueImperial);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Item 3 carries nothing beyond bikeNum.
                case 3:
                    try {
                        mJSONObjectData.put("cmd", cmd);
                        mJSONObjectData.put("item", item);
                        mJSONObjectData.put("bikeNum", bikeNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    Log.e(TAG, "returnCmdBike: version = " + version + " 不支援 item = " + item);
                    break;
            }
            Log.d(TAG, "returnCmdBike: " + mJSONObjectData.toString());

            broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", mJSONObjectData.toString());
            nowCmdBikeAction = "";
        } else {
            item = ParserUtil.getUnsignedByte(reply[3]);
            bikeNum = ParserUtil.getUnsignedByte(reply[4]);

            // Version 1 knows only items 0 and 5. Any other item is logged and not broadcast,
            // nowCmdBikeAction stays set, and the queue is still cleared below.
            switch (item) {
                case 0:
                    int spdPriority1 = ParserUtil.getUnsignedByte(reply[5]);
                    int spdPriority2 = ParserUtil.getUnsignedByte(reply[6]);
                    int spdPriority3 = ParserUtil.getUnsignedByte(reply[7]);

                    try {
                        mJSONObjectData.put("cmd", cmd);
                        mJSONObjectData.put("item", item);
                        mJSONObjectData.put("bikeNum", bikeNum);
                        mJSONObjectData.put("spdPriority1", spdPriority1);
                        mJSONObjectData.put("spdPriority2", spdPriority2);
                        mJSONObjectData.put("spdPriority3", spdPriority3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Log.d(TAG, "returnCmdBike: " + mJSONObjectData.toString());

                    broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", mJSONObjectData.toString());
                    nowCmdBikeAction = "";
                    break;
                case 5:
                    int nowSeqNum = ParserUtil.getUnsignedByte(reply[2]);

                    // The callback repeats the bikeNum from this reply, so each follow-up request
                    // asks for the same bike's name.
                    JSONArray callbackArray = new JSONArray();
                    callbackArray.put("get.bike.name");
                    callbackArray.put(bikeNum);

                    // 第一包 / package 0
                    if (nowSeqNum == 0) {
                        wifiSeqNum = 0;
                        // In the bike layout the packet count and the name length sit one byte
                        // later (reply[5], reply[6]) than in the user layout, and name bytes start
                        // at index 5.
                        wifiTotalSeqno = ParserUtil.getUnsignedByte(reply[5]);
                        totalNameLength = ParserUtil.getUnsignedByte(reply[6]);
                        onChangeDataWifiList = new ArrayList();
                        wifiSeqNum++;
                        checkDeviceCapability(cmd, "get.bike.name", callbackArray, false, null);
                    } else { //從第二包開始 / package 1
                        for (int i = 5; i < reply.length - 1; i++) {
                            onChangeDataWifiList.add(reply[i]);
                        }
                        //最後一包
                        if (nowSeqNum == wifiTotalSeqno - 1) {
                            wifiSeqNum = 0;
                            returnUserOrBikeName(reply);
                        } else {
                            wifiSeqNum++;
                            checkDeviceCapability(cmd, "get.bike.name", callbackArray, false, null);
                        }

                    }
                    // Like the user name path, this skips clearCmdQueueAction and the reset of
                    // nowCmdBikeAction for every packet.
                    return;
                default:
                    Log.e(TAG, "returnCmdBike: version = " + version + " 不支援 item = " + item);
                    break;
            }
        }
        //清除佇列先前發過的指令
        clearCmdQueueAction(cmd);
    }

    /**
     * 收到 auto pause
     */
    private void returnAutoPause(final byte[] reply, final int version) {
        int cmd = ParserUtil.getUnsignedByte(reply[0]);
        int bikeNum;
        int value;

        JSONObject mJSONObjectData = new JSONObject();
        try {
            mJSONObjectData.put("cmd", cmd);
            // Only version 1 carries bikeNum (reply[2]) and shifts value to reply[3]. Unlike user
            // and bike replies, this neither clears the queue nor resets an action flag.
            if (version != 1) {
                value = ParserUtil.getUnsignedByte(reply[2]);
                mJSONObjectData.put("value", value);
            } else {
                bikeNum = ParserUtil.getUnsignedByte(reply[2]);
                value = ParserUtil.getUnsignedByte(reply[3]);
                mJSONObjectData.put("bikeNum", bikeNum);
                mJSONObjectData.put("value", value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "returnAutoPause: " + mJSONObjectData.toString());

        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", mJSONObjectData.toString());
    }


    /**
     * 收到 auto lap
     */
    private void returnAutoLap(final byte[] reply, final int version) {
        int cmd = ParserUtil.getUnsignedByte(reply[0]);
        int value;
        int bikeNum;
        int distMetric;
        int distImperial;

        // lat and lon are read before the version branch at fixed offsets 11..18, so every layout
        // needs a reply of at least 19 bytes.
        float lat = ByteBuffer.wrap(new byte[]{reply[11], reply[12], reply[13], reply[14]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        float lon = ByteBuffer.wrap(new byte[]{reply[15], reply[16], reply[17], reply[18]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();

        JSONObject mJSONObjectData = new JSONObject();
        try {
            mJSONObjectData.put("cmd", cmd);
            if (version != 1) {
                // In this layout the distances are little-endian ints. Version 1 puts floats under
                // the same keys, so the JSON value type depends on the version.
                distMetric = ByteBuffer.wrap(new byte[]{reply[3], reply[4], reply[5], reply[6]}).order(ByteOrder.LITTLE_ENDIAN).getInt();
                distImperial = ByteBuffer.wrap(new byte[]{reply[7], reply[8], reply[9], reply[10]}).order(ByteOrder.LITTLE_ENDIAN).getInt();

                // A signed byte, so 0x80 arrives as -128.
                value = reply[2];
                mJSONObjectData.put("value", value);
                mJSONObjectData.put("distMetric", distMetric);
                mJSONObjectData.put("distImperial", distImperial);
                mJSONObjectData.put("lat", lat);
                mJSONObjectData.put("lon", lon);
            } else {
                byte data = reply[2];
                // One byte holds two nibbles. 0x23 gives value 2 and bikeNum 3. The & 0xf masks
                // undo sign extension, so 0xF1 gives value 15 and bikeNum 1.
                value = (data >> 4) & 0xf;
                bikeNum = data & 0xf;
                float distanceMetric = ByteBuffer.wrap(new byte[]{reply[3], reply[4], reply[5], reply[6]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                float distanceImperial = ByteBuffer.wrap(new byte[]{reply[7], reply[8], reply[9], reply[10]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                mJSONObjectData.put("value", value);
                mJSONObjectData.put("bikeNum", bikeNum);
                mJSONObjectData.put("distMetric", distanceMetric);
                mJSONObjectData.put("distImperial", distanceImperial);
                mJSONObjectData.put("lat", lat);
                mJSONObjectData.put("lon", lon);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Log.d(TAG, "returnAutoLap: " + mJSONObjectData.toString());

        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", mJSONObjectData.toString());
    }

    /**
     * 收到 zone
     */
    private void returnZone(final byte[] reply) {
        int cmd = ParserUtil.getUnsignedByte(reply[0]);
        int item = ParserUtil.getUnsignedByte(reply[2]);

        JSONObject mJSONObjectData = new JSONObject();
        try {
            mJSONObjectData.put("cmd", cmd);
            mJSONObjectData.put("item", item);
            // Item 0 carries a single base value in bytes 3..4. Any other item carries eight
            // 2-byte zones in bytes 3..18.
            if (item == 0) {
                short baseValue = ByteBuffer.wrap(new byte[]{reply[3], reply[4]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
                mJSONObjectData.put("baseValue", baseValue);
            } else {
                //zone
                JSONArray mJSONArrayData = new JSONArray();
                // Zones 1 to 7 are signed little-endian shorts, so bytes FF FF give -1.
                short zone1 = ByteBuffer.wrap(new byte[]{reply[3], reply[4]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
                short zone2 = ByteBuffer.wrap(new byte[]{reply[5], reply[6]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
                short zone3 = ByteBuffer.wrap(new byte[]{reply[7], reply[8]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
                short zone4 = ByteBuffer.wrap(new byte[]{reply[9], reply[10]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
                short zone5 = ByteBuffer.wrap(new byte[]{reply[11], reply[12]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
                short zone6 = ByteBuffer.wrap(new byte[]{reply[13], reply[14]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
                short zone7 = ByteBuffer.wrap(new byte[]{reply[15], reply[16]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
                // Only zone 8 is read unsigned, so bytes FF FF give 65535 here.
                int zone8 = UnsignedUtil.getUnsignedShort(ByteBuffer.wrap(new byte[]{reply[17], reply[18]}).order(ByteOrder.LITTLE_ENDIAN));

                mJSONArrayData.put(zone1);
                mJSONArrayData.put(zone2);
                mJSONArrayData.put(zone3);
                mJSONArrayData.put(zone4);
                mJSONArrayData.put(zone5);
                mJSONArrayData.put(zone6);
                mJSONArrayData.put(zone7);
                mJSONArrayData.put(zone8);

                mJSONObjectData.put("list", mJSONArrayData);
                Log.d(TAG, "returnZone 區間顯示最後一個值: " + zone8 + ", json: " + mJSONObjectData.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "returnZone: " + mJSONObjectData.toString());

        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", mJSONObjectData.toString());
    }


    private void returnServerEE(final byte[] reply, final int version) {
        int cmd = ParserUtil.getUnsignedByte(reply[0]);
        // compress comes before download in the reply.
        int compress = ParserUtil.getUnsignedByte(reply[2]);
        int download = ParserUtil.getUnsignedByte(reply[3]);

        JSONObject mJSONObjectData = new JSONObject();
        try {
            mJSONObjectData.put("cmd", cmd);
            mJSONObjectData.put("download", download);
            mJSONObjectData.put("compress", compress);

            // Only version 2 has reply[4]. All other versions report serverEeType 0.
            if (version != 2) {
                mJSONObjectData.put("serverEeType", 0);
            } else {
                int serverEeType = ParserUtil.getUnsignedByte(reply[4]);
                mJSONObjectData.put("serverEeType", serverEeType);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnServerEE: " + mJSONObjectData.toString());

        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", mJSONObjectData.toString());
    }


    /**
     * 收到 gps
     */
    private void returnGps(final byte[] reply, final int version) {
        int cmd = ParserUtil.getUnsignedByte(reply[0]);
        JSONObject mJSONObjectData = new JSONObject();
        try {
            mJSONObjectData.put("cmd", cmd);
            mJSONObjectData.put("version", version);
            // Versions 1 and 2 put bikeNum in reply[2] and the item in reply[3]. Other versions
            // have the item in reply[2] and no bikeNum. The version is echoed so a reader can tell
            // which layout it got.
            if (version != 1 && version != 2) {
                int item = ParserUtil.getUnsignedByte(reply[2]);
                mJSONObjectData.put("item", item);
            } else {
                int bikeNum = ParserUtil.getUnsignedByte(reply[2]);
                int item = ParserUtil.getUnsignedByte(reply[3]);
                mJSONObjectData.put("bikeNum", bikeNum);
                mJSONObjectData.put("item", item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "returnGps: " + mJSONObjectData.toString());

        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", mJSONObjectData.toString());
    }


    private void returnLogState(final byte[] reply) {
        int cmd = ParserUtil.getUnsignedByte(reply[0]);
        int item = ParserUtil.getUnsignedByte(reply[2]);
        // A signed little-endian short, so values above 32767 arrive negative.
        short hours = ByteBuffer.wrap(new byte[]{reply[3], reply[4]}).order(ByteOrder.LITTLE_ENDIAN).getShort();

        JSONObject mJSONObjectData = new JSONObject();
        try {
            mJSONObjectData.put("cmd", cmd);
            mJSONObjectData.put("item", item);
            mJSONObjectData.put("hours", hours);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnLogState: " + mJSONObjectData.toString());

        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", mJSONObjectData.toString());
    }

    /**
     * 收到 bike trip
     */
    private void returnBikeTrip(final byte[] reply) {
        int cmd = ParserUtil.getUnsignedByte(reply[0]);
        int bikeNum = ParserUtil.getUnsignedByte(reply[2]);
        // Four little-endian floats fill bytes 3..18, so the reply must be at least 19 bytes long.
        // Unlike the other handlers, this one writes no log line.
        float trip1Metric = ByteBuffer.wrap(new byte[]{reply[3], reply[4], reply[5], reply[6]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        float trip1Imperial = ByteBuffer.wrap(new byte[]{reply[7], reply[8], reply[9], reply[10]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        float trip2Metric = ByteBuffer.wrap(new byte[]{reply[11], reply[12], reply[13], reply[14]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        float trip2Imperial = ByteBuffer.wrap(new byte[]{reply[15], reply[16], reply[17], reply[18]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        JSONObject mJSONObjectData = new JSONObject();
        try {
            mJSONObjectData.put("cmd", cmd);
            mJSONObjectData.put("bikeNum", bikeNum);
            mJSONObjectData.put("trip1Metric", trip1Metric);
            mJSONObjectData.put("trip1Imperial", trip1Imperial);
            mJSONObjectData.put("trip2Metric", trip2Metric);
            mJSONObjectData.put("trip2Imperial", trip2Imperial);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", mJSONObjectData.toString());
    }

    /**
     * 收到 list
     */
    private void returnSensorList(final byte[] reply) {
        int cmd = ParserUtil.getUnsignedByte(reply[0]);
        int sensorNum = ParserUtil.getUnsignedByte(reply[2]);
        JSONArray arrayList = new JSONArray();
        // sensorNum does not bound this loop. The list always holds reply.length - 4 signed bytes,
        // so a 10-byte reply gives 6 entries.
        for (int i = 3; i < reply.length - 1; i++) {
            arrayList.put(reply[i]);
        }

        JSONObject mJSONObjectData = new JSONObject();
        try {
            mJSONObjectData.put("cmd", cmd);
            mJSONObjectData.put("sensorNum", sensorNum);
            mJSONObjectData.put("list", arrayList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnSensorList: " + mJSONObjectData.toString());

        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", mJSONObjectData.toString());
    }

    /**
     * Builds a string from Unicode code points. Code points above U+FFFF become surrogate pairs,
     * so the result can be longer than the argument count. An invalid code point makes the String
     * constructor throw IllegalArgumentException.
     */
    public static String fromCharCode(int... codePoints) {
        return new String(codePoints, 0, codePoints.length);
    }   // parameters of the sensor status command, reused to request the next packet
    /**
     * bytes[0] is the command id. Version 1 uses the multi-packet or subtype layouts, and any
     * other version uses a single fixed record.
     */
    private void returnSensorStatus(byte bytes[], int version) {

        int cmd = ParserUtil.getUnsignedByte(bytes[0]);
        int current_sequence = 0;

        int i = 0;

        if(version != 1){
            int nobleConnectOde = ParserUtil.getUnsignedByte(bytes[2]);
            int sensorId = ParserUtil.getUnsignedByte(bytes[3]);
            int hardwareType = ParserUtil.getUnsignedByte(bytes[4]);
            int status = ParserUtil.getUnsignedByte(bytes[5]);
            int ant_id = 0;
            String bt_mac = "";
            if(hardwareType == 0){
                byte[] antIdbyte = Arrays.copyOfRange(bytes, 6, 8);
                // The ANT id is a little-endian 16-bit value in bytes 6..7, e.g. 0x34 0x12 gives
                // 0x12*256 + 0x34 = 4660.
                ant_id = ParserUtil.getUnsignedByte(antIdbyte[1]) * 256 + ParserUtil.getUnsignedByte(antIdbyte[0]);
            }else if(hardwareType == 1){
                // Everything from byte 6 up to, but not including, the last byte is address text.
                // Math.max keeps the range end from falling below its start on a short packet,
                // which would make copyOfRange throw.
                byte[] mac_byte = Arrays.copyOfRange(bytes, 6, Math.max(6, bytes.length - 1));

                for (i = 0; i < mac_byte.length; i++) {
                    bt_mac = bt_mac + fromCharCode(ParserUtil.getUnsignedByte(mac_byte[i]));
                    // A colon goes after every second character except at the end, so 12
                    // characters give six pairs joined by five colons.
                    if ((i % 2 == 1) && (i < mac_byte.length - 1)) {
                        bt_mac = bt_mac + ":";
                    }
                }
                if (!bt_mac.equals("")) {
                    bt_mac = bt_mac.toUpperCase();
                }
            }


            JSONObject jsonNameList = new JSONObject();
            try {
                jsonNameList.put("cmd", cmd);
                jsonNameList.put("sensor", sensorId);
                jsonNameList.put("hw", hardwareType);
                jsonNameList.put("status", status);
                jsonNameList.put("id", hardwareType == 0 ? String.valueOf(ant_id) : bt_mac);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "returnSensorStatus: "+ jsonNameList.toString());
            broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonNameList.toString());
        }else{
            // When isSensorNoCycle is false, the reply is the multi-packet listing. When it is
            // true, the reply is a single packet decoded by subType.
            if (!isSensorNoCycle) {
                current_sequence = ParserUtil.getUnsignedByte(bytes[2]);

                if (current_sequence == 0) { // the first package
                    // The request counter restarts with each new header.
                    wifiSeqNum = 0;
                    sensorStatusSubType = ParserUtil.getUnsignedByte(bytes[4]);
                    wifiTotalSeqno =  ParserUtil.getUnsignedByte(bytes[5]);
                    totalNameLength = ParserUtil.getUnsignedByte(bytes[6]);
                    onChangeDataWifiList = new ArrayList<>();
                    // A header announcing zero packets means no sensors, so an empty list is
                    // broadcast and nothing more is requested.
                    if(wifiTotalSeqno == 0){
                        JSONObject jsonNameList = new JSONObject();
                        try {
                            jsonNameList.put("cmd", cmd);
                            jsonNameList.put("subType", sensorStatusSubType);
                            jsonNameList.put("list", new JSONArray());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "returnSensorStatusV1: "+ jsonNameList.toString());
                        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonNameList.toString());
                    }else{
                        wifiSeqNum ++;
                        // The next packet is requested with the parameters saved from the original
                        // command, so sensorStatusParamArray must still hold them while a transfer
                        // is running.
                        checkDeviceCapability(cmd, "get.sensor.status", sensorStatusParamArray,false, null);
                    }

                } else {
                    // The payload starts after the command byte, the second byte and the sequence
                    // byte, and the last byte of each packet is left out. Bytes are appended in
                    // arrival order, so packets have to arrive in sequence.
                    for (i = 3; i < bytes.length - 1; i++) {
                        onChangeDataWifiList.add(bytes[i]);
                    }

                    // Sequence 0 is the header and counts toward the total. With a total of 3,
                    // data arrives in packets 1 and 2, and packet 2 triggers assembly.
                    if (current_sequence == wifiTotalSeqno - 1) {
                        wifiSeqNum = 0;
                        returnSensorStatusV1(bytes);
                    }else{
                        wifiSeqNum ++;
                        checkDeviceCapability(cmd, "get.sensor.status", sensorStatusParamArray,false, null);
                    }

                }
                // Returning here skips the clearCmdQueueAction call at the end of this method. For
                // the multi-packet form, the queue entry is cleared inside returnSensorStatusV1
                // once the last packet has been assembled.
                return;
            }else // isSensorNoCycle
            {
                int subType = ParserUtil.getUnsignedByte(bytes[4]);
                JSONObject jsonNameList = new JSONObject();
                // Subtypes other than 8, 10 and 11 leave the object empty, so "{}" is broadcast
                // and the queue is still cleared.
                switch (subType) {
                    case 8:
                        byte[] wheelSize = Arrays.copyOfRange(bytes, 12, 16);
                        // Wheel size is a little-endian int in bytes 12..15, e.g. 2E 08 00 00
                        // gives 2094.
                        int size = ByteBuffer.wrap(wheelSize).order(ByteOrder.LITTLE_ENDIAN).getInt();
                        try {
                            jsonNameList.put("cmd", cmd);
                            jsonNameList.put("subType", subType);
                            jsonNameList.put("wheelSize", size);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 10:
                        int state = ParserUtil.getUnsignedByte(bytes[12]);
                        try {
                            jsonNameList.put("cmd", cmd);
                            jsonNameList.put("subType", subType);
                            jsonNameList.put("state", state);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 11:
                        int switchValue = ParserUtil.getUnsignedByte(bytes[12]);
                        try {
                            jsonNameList.put("cmd", cmd);
                            jsonNameList.put("subType", subType);
                            jsonNameList.put("switch", switchValue);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                Log.d(TAG, "returnSensorStatus: "+ jsonNameList.toString());
                broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonNameList.toString());
            }
        }
        clearCmdQueueAction(cmd);
    }

    private void returnBikeOdo(byte bytes[]) {
        
        int cmd = ParserUtil.getUnsignedByte(bytes[0]);
        int item = ParserUtil.getUnsignedByte(bytes[2]);
        // Two little-endian floats are read: metric odometer in bytes 3..6 and imperial in bytes
        // 7..10, so the packet needs at least 11 bytes.
        float odo_metric = ByteBuffer.wrap(new byte[] {bytes[3], bytes[4],bytes[5],bytes[6]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        float odo_imperial = ByteBuffer.wrap(new byte[] {bytes[7], bytes[8],bytes[9],bytes[10]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();

        JSONObject jsonName = new JSONObject();
        try {
            jsonName.put("cmd", cmd);
            jsonName.put("item", item);
            jsonName.put("odoMetric", odo_metric);
            jsonName.put("odoImperial", odo_imperial);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonName.toString());
    }

    private void returnBikeInfo(byte bytes[], int version) {
        int cmd = ParserUtil.getUnsignedByte(bytes[0]);
        int item = ParserUtil.getUnsignedByte(bytes[2]);
        int bikeNum = ParserUtil.getUnsignedByte(bytes[3]);

        JSONObject jsonName = new JSONObject();
        try {
            jsonName.put("cmd", cmd);
            jsonName.put("item", item);
            jsonName.put("bikeNum", bikeNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(version != 1){
            switch (item) {
                case 0:     // ride time, 3 bytes
                    // Only three bytes are sent, so a zero high byte is added before reading a
                    // little-endian int. For example, 10 0E 00 gives 3600 seconds, and the largest
                    // possible value is 16777215.
                    int ride_time_second = ByteBuffer.wrap(new byte[] {bytes[4], bytes[5],bytes[6],(byte)0}).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    try {
                        jsonName.put("rideTime", ride_time_second);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 1: // altitude, int
                // Items 1 and 2 share one layout: the metric value is in bytes 4..7 and the
                // imperial value in bytes 8..11. Both are signed ints here and floats in version
                // 1.
                case 2:
                    int alt_metric = ByteBuffer.wrap(new byte[] {bytes[4], bytes[5],bytes[6],bytes[7]}).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    int alt_imperial = ByteBuffer.wrap(new byte[] {bytes[8], bytes[9],bytes[10],bytes[11]}).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    try {
                        jsonName.put("altMetric", alt_metric);
                        jsonName.put("altImperial", alt_imperial);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Unknown items broadcast only cmd, item and bikeNum.
                default:
                    break;
            }
        }else{
            switch (item) {
                case 0:     // ride time
                    int ride_time_second = ByteBuffer.wrap(new byte[] {bytes[4], bytes[5],bytes[6],bytes[7]}).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    try {
                        jsonName.put("rideTime", ride_time_second);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 1: // altitude, float
                case 2:
                    float alt_metric = ByteBuffer.wrap(new byte[] {bytes[4], bytes[5],bytes[6],bytes[7]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                    float alt_imperial = ByteBuffer.wrap(new byte[] {bytes[8], bytes[9],bytes[10],bytes[11]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
                    try {
                        jsonName.put("altMetric", (double)alt_metric);
                        jsonName.put("altImperial", alt_imperial);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        Log.d(TAG, "returnBikeInfo: "+ jsonName.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonName.toString());
        nowCmdBikeRideInfoAction = "";
    }
    private void returnWifiValid(byte bytes[]) {

        int cmd = ParserUtil.getUnsignedByte(bytes[0]);
        int item, status;

        JSONObject jsonName = new JSONObject();
        try {
            jsonName.put("cmd", cmd);
            // A 6-byte reply carries a sequence byte at index 2, which shifts item and status one
            // place to the right. The sequence value itself is not reported.
            if(bytes.length == 6){
                int sequence = ParserUtil.getUnsignedByte(bytes[2]);
                item = ParserUtil.getUnsignedByte(bytes[3]);
                status = ParserUtil.getUnsignedByte(bytes[4]);
                jsonName.put("item", item);
                jsonName.put("status", status);
            }else {
                item = ParserUtil.getUnsignedByte(bytes[2]);
                status = ParserUtil.getUnsignedByte(bytes[3]);
                jsonName.put("item", item);
                jsonName.put("status", status);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnWifiValid: "+ jsonName.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonName.toString());
        nowCmdWifiAction = "";
    }

    private void returnWifiHotspotListVer0(byte bytes[]) {
        // The buffer starts with item, total AP count and selected id, then entries of id, secured
        // flag, SSID length and SSID bytes. For example, 01 05 00 02 01 04 'h' 'o' 'm' 'e' gives
        // item 1, totalAp 5 and one entry {id 2, secured 1, ssid "home"}.
        byte[] nameList = new byte[onChangeDataWifiList.size()];
        for (int i = 0; i < onChangeDataWifiList.size(); i++) {
            nameList[i] = (byte) onChangeDataWifiList.get(i);
        }
        int nameLength = nameList.length;
        JSONArray jsonNameArray = new JSONArray();
        int nameIndex = 3;
        // At least 3 collected bytes are required; an empty buffer throws here.
        int item = ParserUtil.getUnsignedByte(nameList[0]);
        int totalAP = ParserUtil.getUnsignedByte(nameList[1]);
        int selectID = ParserUtil.getUnsignedByte(nameList[2]);

        while (nameIndex < nameLength) {
            // An entry needs a 3-byte header, so fewer leftover bytes end the list.
            if (nameLength - nameIndex < 3) {
                break;
            }
            int id = ParserUtil.getUnsignedByte(nameList[nameIndex++]);
            int secured = ParserUtil.getUnsignedByte(nameList[nameIndex++]);
            int ssidLength = ParserUtil.getUnsignedByte(nameList[nameIndex++]);
            ssidLength = Math.min(ssidLength, nameLength - nameIndex);
            byte[] ssidbyte = Arrays.copyOfRange(nameList, nameIndex, nameIndex + ssidLength);
            nameIndex += ssidLength;
            String ssid = new String(ssidbyte, StandardCharsets.UTF_8);

            JSONObject jsonName = new JSONObject();
            try {
                jsonName.put("id", id);
                jsonName.put("secured", secured);
                jsonName.put("ssid", ssid);

                // A zero-length SSID ends the list, and that entry is not added.
                if(ssidLength == 0)
                {
                    break;
                }

                jsonNameArray.put(jsonName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonNameList = new JSONObject();
        try {
            // cmd is fixed at 23 rather than taken from a packet.
            jsonNameList.put("cmd", 23);
            jsonNameList.put("item", item);
            jsonNameList.put("totalAp", totalAP);

            if(item == 3){  // hotspot valid
                jsonNameList.put("selectId", selectID);
            }

            jsonNameList.put("list", jsonNameArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonNameList.toString());
        nowCmdWifiAction = "";
    }

    /**
     * Here the buffer holds only entries with a 4-byte header (id, secured, signal, SSID length).
     * The totals come from wifiTotalAP and wifiSelectid, which must be set before this runs.
     */
    private void returnWifiHotspotList(int item) {
        byte[] nameList = new byte[onChangeDataWifiList.size()];
        for (int i = 0; i < onChangeDataWifiList.size(); i++) {
            nameList[i] = (byte) onChangeDataWifiList.get(i);
        }
        int nameLength = nameList.length;
        JSONArray jsonNameArray = new JSONArray();
        int nameIndex = 0;
        while (nameIndex < nameLength) {
            if (nameLength - nameIndex < 4) {
                break;
            }
            int id = ParserUtil.getUnsignedByte(nameList[nameIndex++]);
            int secured = ParserUtil.getUnsignedByte(nameList[nameIndex++]);
            // Signal is reported as an unsigned byte in the range 0..255 under "rssi", without
            // sign conversion.
            int signal = ParserUtil.getUnsignedByte(nameList[nameIndex++]);
            int ssidLength = ParserUtil.getUnsignedByte(nameList[nameIndex++]);
            ssidLength = Math.min(ssidLength, nameLength - nameIndex);
            byte[] ssidbyte = Arrays.copyOfRange(nameList, nameIndex, nameIndex + ssidLength);
            nameIndex += ssidLength;
            String ssid = new String(ssidbyte, StandardCharsets.UTF_8);

            JSONObject jsonName = new JSONObject();
            try {
                jsonName.put("id", id);
                jsonName.put("secured", secured);
                jsonName.put("rssi", signal);
                jsonName.put("ssid", ssid);

                if(ssidLength == 0)
                {
                    break;
                }

                jsonNameArray.put(jsonName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonNameList = new JSONObject();
        try {
            jsonNameList.put("cmd", 23);

            jsonNameList.put("item", item);
            jsonNameList.put("totalAp", wifiTotalAP);

            if(item == 3){    // valid
                jsonNameList.put("selectId", wifiSelectid);
            }

            jsonNameList.put("list", jsonNameArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnWifiHotspotList: "+ jsonNameList.toString());

        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonNameList.toString());
        nowCmdWifiAction = "";
        clearCmdQueueAction(23);
    }

    private void returnUserOrBikeName(byte bytes[]) { // 0x1e (30) or 0x1f (31)
        byte[] nameListByte = new byte[onChangeDataWifiList.size()];
        for (int i = 0; i < onChangeDataWifiList.size(); i++) {
            nameListByte[i] = (byte) onChangeDataWifiList.get(i);
        }

        // Only totalNameLength bytes are decoded, so trailing bytes are dropped. If
        // totalNameLength exceeds the collected bytes, copyOfRange pads with zero bytes, which
        // decode as NUL characters.
        byte[] nameList = Arrays.copyOfRange(nameListByte, 0, totalNameLength);
        String nameString = new String(nameList, StandardCharsets.UTF_8);

        int cmd = ParserUtil.getUnsignedByte(bytes[0]);
        JSONObject jsonName = new JSONObject();
        try {
            jsonName.put("cmd", cmd);

            // Both user (0x1e) and bike (0x1f) names are reported as item 5. Only the bike form
            // adds bikeNum, taken from byte 4 of the last packet.
            if(cmd == 0x1e){
                jsonName.put("item", 5);
            }else if(cmd == 0x1f){
                jsonName.put("item", 5);
                int bikeNumber = ParserUtil.getUnsignedByte(bytes[4]);
                jsonName.put("bikeNum", bikeNumber);
            }

            jsonName.put("name", nameString);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnUserOrBikeName: "+ jsonName.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonName.toString());
        if (cmd == 0x1e)
        {
            nowCmdUserAction = "";
        }
        else if (cmd == 0x1f)
        {
            nowCmdBikeAction = "";
        }
        clearCmdQueueAction(cmd);
    }

    private void returnSensorStatusV1(byte bytes[]) {
        // totalNameLength holds the device count from byte 6 of the sequence-0 header here, not a
        // byte length. Parsing stops once that many records are collected. A count of 0 never
        // matches, so every record in the buffer is parsed.
        int totalDevice = totalNameLength;
        int cmd = ParserUtil.getUnsignedByte(bytes[0]);
        byte[] nameListByte = new byte[onChangeDataWifiList.size()];
        for (int i = 0; i < onChangeDataWifiList.size(); i++) {
            nameListByte[i] = (byte) onChangeDataWifiList.get(i);
        }
        int nameLength = nameListByte.length;
        JSONArray jsonNameArray = new JSONArray();

        int i = 0;
        int nameIndex = 0;
        while (nameIndex < nameLength) {

            // sensor type, hardware type, 6-byte address, status, signal, battery, switch and name length
            if (nameLength - nameIndex < 13) {
                break;
            }
            int name_length = 0;
            int bt_name_length = 0;
            String name = "";
            String bt_name = "";
            int sensor_type = ParserUtil.getUnsignedByte(nameListByte[nameIndex++]);
            int hw_type = ParserUtil.getUnsignedByte(nameListByte[nameIndex++]);
            String bt_mac = "";
            String ant_id = "";
            if(hw_type == 0){
                byte[] antIdbyte = Arrays.copyOfRange(nameListByte, nameIndex, nameIndex + 6);
                nameIndex += 6;
                // An ANT id uses only the first 4 of the 6 address bytes, and the other 2 are
                // skipped.
                byte[] ant_byte = Arrays.copyOfRange(antIdbyte,0,4);
                ant_id = String.valueOf(ParserUtil.toUInt(ant_byte));
            }else if(hw_type == 1){
                byte[] mac_byte = Arrays.copyOfRange(nameListByte, nameIndex, nameIndex + 6);
                nameIndex += 6;

                for (i = 0; i < mac_byte.length; i++) {
                    bt_mac = bt_mac + fromCharCode(ParserUtil.getUnsignedByte(mac_byte[i]));
                    // This uses the same pairing as the single-packet form, but joined with
                    // underscores, so six bytes give three pairs and two separators.
                    if ((i % 2 == 1) && (i < mac_byte.length - 1)) {
                        bt_mac = bt_mac + "_";
                    }
                }
                if (!bt_mac.equals("")) {
                    bt_mac = bt_mac.toUpperCase();
                }
            }else{
                // the 6-byte address field is present for every hardware type
                nameIndex += 6;
            }


            int status = ParserUtil.getUnsignedByte(nameListByte[nameIndex++]);
            int signal = ParserUtil.getUnsignedByte(nameListByte[nameIndex++]);
            int battery = ParserUtil.getUnsignedByte(nameListByte[nameIndex++]);
            int sensorSwitch = ParserUtil.getUnsignedByte(nameListByte[nameIndex++]);

            name_length = ParserUtil.getUnsignedByte(nameListByte[nameIndex++]);
            // A length longer than the remaining bytes is cut to what is left, so a truncated
            // record gives a shortened name instead of an exception.
            name_length = Math.min(name_length, nameLength - nameIndex);

            if(name_length == 0)
            {

            }
            else
            {
                byte[] nameByte = Arrays.copyOfRange(nameListByte, nameIndex, nameIndex + name_length);
                nameIndex += name_length;
                name = new String(nameByte, StandardCharsets.UTF_8);
            }

            // the bluetooth name length is read as an unsigned byte
            bt_name_length = nameIndex < nameLength ? ParserUtil.getUnsignedByte(nameListByte[nameIndex++]) : 0;
            bt_name_length = Math.min(bt_name_length, nameLength - nameIndex);

            if(bt_name_length == 0)
            {

            }
            else
            {
                byte[] nameByte = Arrays.copyOfRange(nameListByte, nameIndex, nameIndex + bt_name_length);
                nameIndex += bt_name_length;
                bt_name = new String(nameByte, StandardCharsets.UTF_8);
            }


            JSONObject jsonName = new JSONObject();
            try {
                jsonName.put("sensorType", sensor_type);
                jsonName.put("hwType", hw_type);
                jsonName.put("btAddr", hw_type == 0 ? ant_id : bt_mac);
                jsonName.put("connectStatus", status);
                jsonName.put("signal", signal);
                jsonName.put("battery", battery);
                jsonName.put("sensorSwitch", sensorSwitch);
                jsonName.put("name", name);
                jsonName.put("btName", bt_name);
                jsonNameArray.put(jsonName);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            if(jsonNameArray.length() == totalDevice)
            {
                break;
            }
        }

        JSONObject jsonNameList = new JSONObject();
        try {
            jsonNameList.put("cmd", cmd);
            jsonNameList.put("subType", sensorStatusSubType);
            jsonNameList.put("list", jsonNameArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnSensorStatusV1: "+ jsonNameList.toString());

        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonNameList.toString());
        clearCmdQueueAction(cmd);
    }

    private void returnAbort(byte bytes[]) {

        int  cmd = ParserUtil.getUnsignedByte(bytes[0]);
        JSONObject jsonNameList = new JSONObject();
        // Fewer than 3 bytes broadcasts "{}" with no cmd field.
        if (bytes.length >= 3) {
            JSONArray jsonNameArray = new JSONArray();
            for(int i=1;i<bytes.length-1;i++)
            {
                // Each byte between the command byte and the last byte becomes a one-character
                // string. A byte of 0x80 or above is not valid UTF-8 on its own and decodes to the
                // replacement character.
                jsonNameArray.put(new String(new byte[]{bytes[i]}, StandardCharsets.UTF_8));
            }
            try {
                jsonNameList.put("cmd", cmd);
                jsonNameList.put("list", jsonNameArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "returnAbort: "+ jsonNameList.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", jsonNameList.toString());
    }

    /**
     * The ack is queued raw rather than passed through ParserUtil.encodeCmd like the other
     * requests, and it is keyed with sub-command 0.
     */
    public void sendAck(int cmdId,int ackStatus){
        byte[] data = new byte[2];
        data[0] = (byte) cmdId;
        data[1] = (byte) ackStatus;
        commandQueueUtil.queueWrite(cmdId, 0, serviceUUID, characteristicUUID, data, gattWriteType);
    }

    /**
     * The request is [cmdId, 0x04, 0x00], encoded and queued under sub-command 4.
     */
    public void getCapability(int cmdId){
        byte[] data = new byte[3];
        data[0] = (byte) cmdId;
        data[1] = 0x04;
        data[2] = (byte) 0x00;
        commandQueueUtil.queueWrite(cmdId, 0x04, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(data), gattWriteType);
    }

    /**
     * version is not used, so the request is the same for every version.
     */
    public void getBacklight(int  version){
        byte[] data = new byte[3];
        data[0] = (byte) 0x14;
        data[1] = 0x02;
        data[2] = (byte) 0x00;
        commandQueueUtil.queueWrite(0x14, 0x02, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(data), gattWriteType);
    }

    public void setBacklight(int version, JSONArray paramArray){
        int value = 0;
        if(paramArray.length() > 1){
            try {
                // A missing or non-integer value leaves 0. The value is cast to a byte, so only
                // the low 8 bits are sent, e.g. 300 becomes 44.
                value = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setBacklight: value json error -> ", e);
            }
        }
        byte[] data = new byte[4];
        data[0] = (byte) 0x14;
        data[1] = 0x01;
        data[2] = (byte) value;
        data[3] = (byte) 0x00;
        commandQueueUtil.queueWrite(0x14, 0x01, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(data), gattWriteType);
    }

    public void getGridPage(int version, JSONArray params) {
        byte[] settingData = {};
        switch (version) {
            case 0:
                break;
            case 1:
                int bikeNumber = 0;
                if (params.length() > 1) {
                    try {
                        bikeNumber = params.getInt(1);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "getGridPage: bike json error -> ", jsonException);
                    }
                }
                settingData = new byte[]{21, 2,
                        (byte) wifiSeqNum, (byte) bikeNumber, 0};
                break;
        }

        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(21, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getGridSetting(int version, JSONArray params) {
        byte[] cmdData = {};
        switch (version) {
            default: {
                int pageType = 0;
                if (params.length() > 1) {
                    try {
                        pageType = params.getInt(1);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "getGridSetting: pageType json error -> ", jsonException);
                    }
                }
                int pageNum = 0;
                if (params.length() > 2) {
                    try {
                        pageNum = params.getInt(2);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "getGridSetting: pageNum json error -> ", jsonException);
                    }
                }
                int gridNum = 0;
                if (params.length() > 3) {
                    try {
                        gridNum = params.getInt(3);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "getGridSetting: gridNum json error -> ", jsonException);
                    }
                }
                cmdData = new byte[]{22, 2,
                        (byte) pageType,
                        (byte) pageNum,
                        (byte) gridNum, 0};
                break;
            }
            case 1: {
                int bikeNumber = 0;
                if (params.length() > 1) {
                    try {
                        bikeNumber = params.getInt(1);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "getGridSetting: bike json error -> ", jsonException);
                    }
                }
                int pageType = 0;
                if (params.length() > 2) {
                    try {
                        pageType = params.getInt(2);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "getGridSetting: pageType json error -> ", jsonException);
                    }
                }
                int pageNum = 0;
                if (params.length() > 3) {
                    try {
                        pageNum = params.getInt(3);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "getGridSetting: pageNum json error -> ", jsonException);
                    }
                }
                int gridNum = 0;
                if (params.length() > 4) {
                    try {
                        gridNum = params.getInt(4);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "getGridSetting: gridNum json error -> ", jsonException);
                    }
                }
                int mode = 0;
                if (params.length() > 5) {
                    try {
                        mode = params.getInt(5);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "getGridSetting: mode json error -> ", jsonException);
                    }
                }
                cmdData = new byte[]{22, 2,
                        (byte) wifiSeqNum, (byte) bikeNumber,
                        (byte) pageType,
                        (byte) pageNum,
                        (byte) gridNum,
                        (byte) mode, 0};
                break;
            }
        }

        byte[] encodeData = ParserUtil.encodeCmd(cmdData);
        commandQueueUtil.queueWrite(22, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void setGridSetting(int version, JSONArray params) {
        byte[] cmdData = {};
        switch (version) {
            default:
                if (params.length() > 1) {
                    try {
                        JSONArray inputData = params.getJSONArray(1);

                        cmdData = new byte[inputData.length()];
                        for (int i = 0; i < inputData.length(); i++) {
                            cmdData[i] = (byte) inputData.getInt(i);
                        }
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "setGridSetting: data json error -> ", jsonException);
                    }
                }
                break;
            case 1:
                if (params.length() > 1) {
                    try {
                        JSONArray inputData = params.getJSONArray(1);
                        gridSettingRawData = new byte[inputData.length()];

                        for (int i = 0; i < inputData.length(); i++) {
                            gridSettingRawData[i] = (byte) inputData.getInt(i);
                        }
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "setGridSetting: gridSettingRawData json error -> ", jsonException);
                    }
                }

                byte[] infoArray = null;
                if (params.length() > 2) {
                    try {
                        JSONArray inputData = params.getJSONArray(2);
                        infoArray = new byte[inputData.length()];

                        for (int i = 0; i < inputData.length(); i++) {
                            infoArray[i] = (byte) inputData.getInt(i);
                        }
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "setGridSetting: infoArray json error -> ", jsonException);
                    }
                }

                int bikeNumber = 0;
                if (params.length() > 3) {
                    try {
                        bikeNumber = params.getInt(3);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "setGridSetting: bikeNum json error -> ", jsonException);
                    }
                }
                int minMatch = 0;
                if (params.length() > 4) {
                    try {
                        minMatch = params.getInt(4);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "setGridSetting: minGrid json error -> ", jsonException);
                    }
                }
                int maxMatch = 0;
                if (params.length() > 5) {
                    try {
                        maxMatch = params.getInt(5);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "setGridSetting: maxGrid json error -> ", jsonException);
                    }
                }
                cmdData = new byte[]{22, 1,
                        (byte) 0x0, (byte) bikeNumber,
                        infoArray[1],
                        infoArray[2],
                        infoArray[3],
                        infoArray[5],
                        (byte) 2,
                        (byte) minMatch,
                        (byte) maxMatch,
                        0
                };
                break;
        }

        byte[] encodeData = ParserUtil.encodeCmd(cmdData);
        commandQueueUtil.queueWrite(22, 1, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getBattery(int version) {
        byte[] settingData = {24, 2, 0};
        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(24, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getSound(int version) {
        byte[] settingData = {26, 2, 0};
        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(26, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void setSound(int version, JSONArray params) {
        int state = 0;
        if (params.length() > 1) {
            try {
                state = params.getInt(1);
            } catch (JSONException jsonException) {
                Log.e(TAG, "setSound: value json error -> ", jsonException);
            }
        }
        byte[] settingData = {26, 1, (byte) state, 0};
        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(26, 1, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getKeyTone(int version) {

        byte[] settingData = {25, 2, 0};
        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(25, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void setKeyTone(int version, JSONArray params) {
        int state = 0;
        if (params.length() > 1) {
            try {
                state = params.getInt(1);
            } catch (JSONException jsonException) {
                Log.e(TAG, "setKeyTone: value json error -> ", jsonException);
            }
        }
        byte[] settingData = {25, 1, (byte) state, 0};
        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(25, 1, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getAutoPause(int version, JSONArray params) {
        byte[] settingData = {};
        switch(version) {
            case 0:
                break;
            case 1:
                int serialNum = 0;
                if (params.length() > 1) {
                    try {
                        serialNum = params.getInt(1);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "getAutoPause: bikeNo json error -> ", jsonException);
                    }
                }

                settingData = new byte[]{27, 2, (byte) serialNum, 0};
                break;
        }

        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(27, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void setAutoPause(int version, JSONArray params) {
        byte[] settingData = {};
        switch(version) {
            default:
                int pause = 0;
                if (params.length() > 1) {
                    try {
                        pause = params.getInt(1);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "setAutoPause: value json error -> ", jsonException);
                    }
                }
                settingData = new byte[]{27, 1, (byte) pause, 0};
                break;
            case 1:
                int serialNum = 0;
                if (params.length() > 1) {
                    try {
                        serialNum = params.getInt(1);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "setAutoPause: bikeNo json error -> ", jsonException);
                    }
                }
                int value = 0;
                if (params.length() > 2) {
                    try {
                        value = params.getInt(2);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "setAutoPause: value json error -> ", jsonException);
                    }
                }
                settingData = new byte[]{27, 1, (byte) serialNum, (byte) value, 0};
                break;
        }

        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(27, 1, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getAutoLap(int version, JSONArray params) {
        byte[] settingData = {};
        switch (version) {
            case 0:
                break;
            case 1:
                int serialNum = 0;
                if (params.length() > 1) {
                    try {
                        serialNum = params.getInt(1);
                    } catch (JSONException jsonException) {
                        Log.e(TAG, "getAutoPause: bikeNo json error -> ", jsonException);
                    }
                }
                settingData = new byte[]{28, 2, (byte) (0x0 + serialNum), 0};
                break;
        }

        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(28, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void setAutoLap(int version, JSONArray params) {
        byte[] settingData = {};

        byte type = 0;
        int unit = 0;
        JSONObject pos = null;
        byte[] latData = new byte[0];
        byte[] lngData = new byte[0];
        byte[] posData;

        float lat = 0;
        float lng = 0;

        JSONObject param = null;
        if (params.length() > 1) {
            try {
                param = params.getJSONObject(1);
            } catch (JSONException jsonException) {
                Log.e(TAG, "setAutoLap: param json error -> ", jsonException);
            }
        }

        try {
            type = (byte) param.getInt("type");
        } catch(JSONException jsonException) {
            jsonException.printStackTrace();
        }

        try {
            unit = param.getInt("unit");
        } catch(JSONException jsonException) {
            jsonException.printStackTrace();
        }

        try {
            pos = param.getJSONObject("pos");
        } catch(JSONException jsonException) {
            Log.e(TAG, "setAutoLap: pos json error -> ", jsonException);
        }

        try {
            lat = (float) pos.getDouble("lat");
        } catch(JSONException jsonException) {
            jsonException.printStackTrace();
        }

        try {
            lng = (float) pos.getDouble("lng");
        } catch(JSONException jsonException) {
            jsonException.printStackTrace();
        }

        latData = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(lat).array();
        lngData = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(lng).array();
        posData = ParserUtil.joinByteArray(latData, lngData);

        switch(version) {
            default: {
                int dist = 0;

                try {
                    dist = param.getInt("dist");
                } catch(JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                // dist is in km or mile; sent as whole meters and whole feet
                int distMeter;
                int distFeet;
                if (unit == 0) {
                    distMeter = dist * 1000;
                    distFeet = (int) (dist * 3280.8);
                } else {
                    distMeter = (int) (dist * 1609.344);
                    distFeet = dist * 5280;
                }

                byte[] distData = ParserUtil.joinByteArray(
                        ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(distMeter).array(),
                        ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(distFeet).array());

                distData = ParserUtil.joinByteArray(distData, posData); // add lat lng
                distData = ParserUtil.joinByteArray(distData, new byte[]{0});

                settingData = ParserUtil.joinByteArray(new byte[]{28, 1, (byte) (type >> 4 & 0xf)}, distData);
                break;
            }
            case 1: {
                float distance = 0;
                float distance2 = 0;

                try {
                    distance = (float) param.getDouble("dist");
                } catch(JSONException jsonException) {
                    jsonException.printStackTrace();
                }

                if (unit == 0) {
                    distance2 = (float) (distance * 3.2808); // m to feet
                } else {
                    distance2 = distance;
                    distance = (float) (distance * 0.3048); // feet to m
                }

                byte[] distance1Array = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(distance).array(); // m

                byte[] tmpData = ParserUtil.joinByteArray(distance1Array, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(distance2).array());

                tmpData = ParserUtil.joinByteArray(tmpData, posData); // add lat lng
                tmpData = ParserUtil.joinByteArray(tmpData, new byte[]{0});

                settingData = ParserUtil.joinByteArray(new byte[]{28, 1, type}, tmpData);
                break;
            }
        }

        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(28, 1, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getUnit(int version) {

        byte[] settingData = {29, 2, 0};
        byte[] encodeData = ParserUtil.encodeCmd(settingData);

        commandQueueUtil.queueWrite(29, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void setUnit(int version, JSONArray params) {
        int state = 0;
        if (params.length() > 1) {
            try {
                state = params.getInt(1);
            } catch (JSONException jsonException) {
                Log.e(TAG, "setUnit: value json error -> ", jsonException);
            }
        }
        byte[] settingData = {29, 1, (byte) state, 0};
        byte[] encodeData = ParserUtil.encodeCmd(settingData);

        commandQueueUtil.queueWrite(29, 1, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getUserHeight(int version, JSONArray params) {
        byte[] settingData = version == 1 ? new byte[]{30, 2, 0, 0, 0} : new byte[]{30, 2, 0, 0};

        if (params.length() > 1) {
            try {
                params.getInt(1);
            } catch (JSONException jsonException) {
                Log.e(TAG, "getBikeSpdSource: value json error -> ", jsonException);
            }
        }

        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(30, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getUserWeight(int version, JSONArray params) {
        byte[] settingData = version == 1 ? new byte[]{30, 2, 0, 1, 0} : new byte[]{30, 2, 1, 0};

        if (params.length() > 1) {
            try {
                params.getInt(1);
            } catch (JSONException jsonException) {
                Log.e(TAG, "getBikeSpdSource: value json error -> ", jsonException);
            }
        }

        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(30, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getUserBDay(int version, JSONArray params) {
        byte[] settingData = version == 1 ? new byte[]{30, 2, 0, 2, 0} : new byte[]{30, 2, 2, 0};

        if (params.length() > 1) {
            try {
                params.getInt(1);
            } catch (JSONException jsonException) {
                Log.e(TAG, "getBikeSpdSource: value json error -> ", jsonException);
            }
        }

        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(30, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getUserGender(int version, JSONArray params) {
        byte[] settingData = version == 1 ? new byte[]{30, 2, 0, 3, 0} : new byte[]{30, 2, 3, 0};

        if (params.length() > 1) {
            try {
                params.getInt(1);
            } catch (JSONException jsonException) {
                Log.e(TAG, "getBikeSpdSource: value json error -> ", jsonException);
            }
        }

        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(30, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getUserLang(int version, JSONArray params) {
        byte[] settingData = version == 1 ? new byte[]{30, 2, 0, 4, 0} : new byte[]{30, 2, 4, 0};

        if (params.length() > 1) {
            try {
                params.getInt(1);
            } catch (JSONException jsonException) {
                Log.e(TAG, "getUserLang: value json error -> ", jsonException);
            }
        }

        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(30, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getUserLangId(int version, JSONArray params) {
        byte[] settingData = version == 1 ? new byte[]{30, 2, 0, 6, 0} : new byte[]{30, 2, 6, 0};

        if (params.length() > 1) {
            try {
                params.getInt(1);
            } catch (JSONException jsonException) {
                Log.e(TAG, "getUserLangId: value json error -> ", jsonException);
            }
        }

        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(30, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getUserName(int version, JSONArray params) {
        byte[] settingData = {30, 2, (byte) wifiSeqNum, 5, 0};
        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(30, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void setUserHeight(int version, JSONArray params) {
        float height1 = 0;
        float height2 = 0;
        byte[] heightDataArray = new byte[0];

        if (params.length() > 1) {
            try {
                height1 = (float) params.getDouble(1);
            } catch (JSONException jsonException) {
                Log.e(TAG, "setUserHeight: height1 json error -> ", jsonException);
            }
        }

        if (params.length() > 2) {
            try {
                height2 = (float) params.getDouble(2);
            } catch (JSONException jsonException) {
                Log.e(TAG, "setUserHeight: height2 json error -> ", jsonException);
            }
        }

        byte[] height1Array = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(height1).array();
        byte[] height2Array = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(height2).array();

        switch (version) {
            default:
                heightDataArray = ParserUtil.joinByteArray(new byte[]{30, 1, 0}, height1Array);
                heightDataArray = ParserUtil.joinByteArray(heightDataArray, height2Array);
                heightDataArray = ParserUtil.joinByteArray(heightDataArray, new byte[]{0});
                break;
            case 1:
                heightDataArray = ParserUtil.joinByteArray(new byte[]{30, 1, 0, 0}, height1Array);
                heightDataArray = ParserUtil.joinByteArray(heightDataArray, height2Array);
                heightDataArray = ParserUtil.joinByteArray(heightDataArray, new byte[]{0});
                break;
        }

        byte[] encodeData = ParserUtil.encodeCmd(heightDataArray);
        commandQueueUtil.queueWrite(30, 1, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void setUserWeight(int version, JSONArray params) {
        float weight1 = 0;
        float weight2 = 0;
        byte[] weightDataArray = {};

        if (params.length() > 1) {
            try {
                weight1 = (float) params.getDouble(1);
            } catch (JSONException jsonException) {
                Log.e(TAG, "setUserWeight: weight1 json error -> ", jsonException);
            }
        }

        if (params.length() > 2) {
            try {
                weight2 = (float) params.getDouble(2);
            } catch (JSONException jsonException) {
                Log.e(TAG, "setUserWeight: weight2 json error -> ", jsonException);
            }
        }

        byte[] weight1Data = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(weight1).array();
        byte[] weight2Data = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(weight2).array();

        switch (version) {
            default:
                weightDataArray = ParserUtil.joinByteArray(new byte[]{30, 1, 1}, weight1Data);
                weightDataArray = ParserUtil.joinByteArray(weightDataArray, weight2Data);
                weightDataArray = ParserUtil.joinByteArray(weightDataArray, new byte[]{0});
                break;
            case 1:
                weightDataArray = ParserUtil.joinByteArray(new byte[]{30, 1, 0, 1}, weight1Data);
                weightDataArray = ParserUtil.joinByteArray(weightDataArray, weight2Data);
                weightDataArray = ParserUtil.joinByteArray(weightDataArray, new byte[]{0});
                break;
        }

        byte[] encodeData = ParserUtil.encodeCmd(weightDataArray);
        commandQueueUtil.queueWrite(30, 1, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void setUserBDay(int isFtms, JSONArray dayArray){
        JSONArray checkBirthday = new JSONArray();
        if(dayArray.length() > 1) {
            try {
                checkBirthday = dayArray.getJSONArray(1);
            }catch (JSONException e){
                Log.e(TAG, "setUserBDay: dayArray json error -> ", e);
            }
        }
        int year = 0;
        int month = 0;
        int day = 0;
        try {
            year = checkBirthday.getInt(0);
            month = checkBirthday.getInt(1);
            day = checkBirthday.getInt(2);
        }catch (JSONException e){
            e.printStackTrace();
        }

        int cmdDthe = 30;

        ByteBuffer byteBufferDataYear = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
        byte[] dataArray = byteBufferDataYear.putShort((short)year).array();

        byte[] sendData = isFtms == 1 ? new byte[]{30, 1, 0, 2} : new byte[]{30, 1, 2};

        if(isFtms == 1) {
            byte[] otherArray1 = ParserUtil.joinByteArray(sendData, dataArray);
            byte[] otherArray2 = new byte[]{(byte) month, (byte) day, (byte) 0};
            sendData = ParserUtil.joinByteArray(otherArray1, otherArray2);
        }else{
            byte[] otherArray1 = ParserUtil.joinByteArray(sendData, dataArray);
            byte[] otherArray2 = new byte[]{(byte) month, (byte) day, (byte) 0};
            sendData = ParserUtil.joinByteArray(otherArray1, otherArray2);
        }
        commandQueueUtil.queueWrite(cmdDthe, 1, serviceUUID, characteristicUUID,
                ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void setUserGender(int isFtms, JSONArray dataArray){
        int gender = 0;
        if(dataArray.length() >1){
            try {
                gender = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "setUserGender: value json error -> ", e);
            }
        }
        int cmdDthe = 30;
        byte[] sendData = null;
        if (isFtms == 1) sendData = new byte[]{(byte) cmdDthe, 1, (byte) 0, (byte) 3, (byte) gender, (byte) 0};
        else sendData = new byte[]{(byte) cmdDthe, 1, (byte) 3, (byte) gender, (byte) 0};

        commandQueueUtil.queueWrite(cmdDthe, 1, serviceUUID, characteristicUUID,
                ParserUtil.encodeCmd(sendData), gattWriteType);
    }
    public void setUserLangId(int isFtms, JSONArray langArray){
        String langId = "";
        if(langArray.length()>1){
            try {
                langId = langArray.getString(1);
            }catch (JSONException e){
                Log.e(TAG, "setUserLangId: value json error -> ", e);
            }
        }
        byte[] langArray0 = langId.getBytes(StandardCharsets.UTF_8);
        if(langArray0.length == 0) Log.e(TAG, "setUserLangId: langId is empty");

        byte[] sendData = isFtms == 1 ? new byte[]{30, 1, 0, 6} : new byte[]{30, 1, 6};
        byte[] sub_sendData = ParserUtil.joinByteArray(langArray0, new byte[]{0});
        sendData = ParserUtil.joinByteArray(sendData, sub_sendData);
        int cmdDthe = 30;
        commandQueueUtil.queueWrite(cmdDthe, 1, serviceUUID, characteristicUUID,
                ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void setUserName(int isFtms, JSONArray nameArray){
        String userName = "";
        if(nameArray.length() > 1){
            try {
                userName = nameArray.getString(1);
            }catch (JSONException e){
                Log.e(TAG, "setUserName: userName json error -> ", e);
            }
        }

        needBtyeCell = 15;
        byte[] nameByte = userName.getBytes(StandardCharsets.UTF_8);
        nameByte = Arrays.copyOfRange(nameByte, 0, nameByte.length<32?nameByte.length:32);
        if(nameByte.length == 32) nameByte[nameByte.length-1] = 0;

        // split the name into cells of needBtyeCell bytes for the long-packet sequence
        sendWifiSeqNum = (int)Math.ceil((double) nameByte.length/needBtyeCell);
        sendWifiMap = new HashMap<>();
        int cell = 1;
        int timesByte = 0;
        while(timesByte < nameByte.length){
            sendWifiMap.put(cell, Arrays.copyOfRange(nameByte, timesByte, timesByte+needBtyeCell));
            timesByte+=needBtyeCell;
            cell++;
        }
        byte[] sendData = new byte[]{30, 1, 0, 5, (byte) (sendWifiSeqNum+1), (byte) nameByte.length, 0};
        sendLongSeqNo = 0;
        commandQueueUtil.queueWrite(30, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void getBikeSpdSource(int isFtms, JSONArray array){
        int bike = 0;
        if(array.length() > 1){
            try {
                bike = array.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "getBikeSpdSource: value json error -> ", e);
            }
        }
        int cmdDthe = 31;
        int needReadSeq = 2;
        byte[] sendData = null;
        if(isFtms == 1){
            sendData = new byte[]{(byte) cmdDthe, 2, (byte) 0, (byte) 0, (byte) bike, (byte) 0};
        }else{
            sendData = new byte[]{(byte) cmdDthe, 2, (byte) 0, (byte) bike, (byte) 0};
        }
        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);


    }
    public void getBikeName(int isFtms, JSONArray array){
        int bike = 0;
        if(array.length() >1){
            try {
                bike = array.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "getBikeName: bikeNum json error -> ", e);
            }
        }
        int cmdDthe = 31;
        int needReadSeq = 2;
        byte[] sendData = new byte[]{
                (byte)cmdDthe, 2, (byte)wifiSeqNum, 5, (byte) bike, (byte) 0
        };
        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void getBikeWheel(int isFtms, JSONArray dataArray){
        int bike = 0;
        if(dataArray.length() > 1){
            try {
                bike = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "getBikeWheel: value json error -> ", e);
            }
        }
        int cmdDthe = 31;
        int needReadSeq = 2;
        byte[] sendData = null;
        if(isFtms == 1) sendData = new byte[]{(byte) cmdDthe, 2, (byte) 0, (byte) 2, (byte) bike, (byte) 0};
        else sendData = new byte[]{(byte) cmdDthe, 2, (byte) 2, (byte) bike, (byte) 0};
        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }
    public void getBikeWeight(int isFtms, JSONArray dataArray){
        int bike = 0;
        if(dataArray.length() > 1){
            try {
                bike = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "getBikeWeight: value json error -> ", e);
            }
        }
        int cmdDthe = 31;
        int needReadSeq = 2;
        byte[] sendData = null;
        if(isFtms == 1) sendData = new byte[]{(byte) cmdDthe, 2, (byte) 0, (byte) 1, (byte) bike, (byte) 0};
        else sendData = new byte[]{(byte) cmdDthe, 2, (byte) 1, (byte) bike, (byte) 0};
        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }
    public void getBikeActive(int isFtms, JSONArray dataArray){
        int cmdDthe = 31;
        int needReadSeq = 2;
        byte[] sendData = isFtms == 1 ? new byte[]{(byte) cmdDthe, 2, (byte) 0, (byte) 3, (byte) 0} : new byte[]{(byte) cmdDthe, 2, (byte) 3, (byte) 0};
        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }
    public void setBikeSpdSource(int isFtms, JSONArray dataArray){
        int bike = 0;
        if(dataArray.length()>1){
            try {
                bike = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "setBikeSpdSource: bike json error -> ", e);
            }
        }
        int oneOp = 0;
        if(dataArray.length()>2){
            try {
                oneOp = dataArray.getInt(2);
            }catch (JSONException e){
                Log.e(TAG, "setBikeSpdSource: priority1 json error -> ", e);
            }
        }
        int twoOp = 0;
        if(dataArray.length()>3){
            try {
                twoOp =dataArray.getInt(3);
            }catch (JSONException e){
                Log.e(TAG, "setBikeSpdSource: priority2 json error -> ", e);
            }
        }
        int threeOp = 0;
        if(dataArray.length()>4){
            try {
                threeOp = dataArray.getInt(4);
            }catch (JSONException e){
                Log.e(TAG, "setBikeSpdSource: priority3 json error -> ", e);
            }
        }
        int cmdDthe = 31;
        int needReadSeq = 1;
        byte[] sendData = null;
        if(isFtms == 1){
            sendData = new byte[]{
                    (byte) cmdDthe, 1, (byte) 0, (byte) 0,
                    (byte) bike, (byte) oneOp, (byte) twoOp,
                    (byte) threeOp, (byte) 0
            };
        }else{
            sendData = new byte[]{
                    (byte) cmdDthe, 1, (byte) 0,
                    (byte) bike, (byte) oneOp, (byte) twoOp,
                    (byte) threeOp, (byte) 0
            };
        }
        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }
    public void setBikeName(int isFtms, JSONArray dataArray){
        int bike = 0;
        if(dataArray.length()>1){
            try {
                bike = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "setBikeName: bikeNum json error -> ", e);
            }
        }
        String bikeName = "";
        if(dataArray.length()>2){
            try {
                bikeName = dataArray.getString(2);
            }catch (JSONException e){
                Log.e(TAG, "setBikeName: bikeName json error -> ", e);
            }
        }
        needBtyeCell = 14;
        byte[] nameByte = bikeName.getBytes(StandardCharsets.UTF_8);
        nameByte = Arrays.copyOfRange(nameByte, 0, nameByte.length<32?nameByte.length:32);
        if(nameByte.length == 32) nameByte[nameByte.length-1] = 0;

        // split the name into cells of needBtyeCell bytes for the long-packet sequence
        sendWifiSeqNum = (int)Math.ceil((double) nameByte.length/needBtyeCell);
        sendWifiMap = new HashMap<>();
        int cell = 1;
        int timesByte = 0;
        while(timesByte < nameByte.length){
            sendWifiMap.put(cell, Arrays.copyOfRange(nameByte, timesByte, timesByte+needBtyeCell));
            timesByte+=needBtyeCell;
            cell++;
        }
        byte[] writeHeader = new byte[]{
                (byte) 31,
                1,
                (byte) 0,
                (byte) 5,
                (byte) bike,
                (byte) (sendWifiSeqNum+1),
                (byte) nameByte.length,
                (byte) 0
        };
        sendLongSeqNo = 0;
        commandQueueUtil.queueWrite(31, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(writeHeader), gattWriteType);
    }
    public void setBikeWheel(int isFtms, JSONArray dataArray){
        int bike = 0;
        if(dataArray.length() > 1){
            try {
                bike = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "setBikeWeight: bike json error -> ", e);
            }
        }
        float weight = 0;
        if(dataArray.length() > 2){
            try {
                weight = (float) dataArray.getDouble(2);
            }catch (JSONException e){
                Log.e(TAG, "setBikeWeight: weight json error -> ", e);
            }
        }

        ByteBuffer bytebuffer_metric = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        byte[] dataArray_metric = bytebuffer_metric.putFloat(weight).array();

        ByteBuffer bytebuffer_imperial = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        byte[] dataArray_imperial = bytebuffer_imperial.putFloat(weight).array();

        int cmdDthe = 31;
        int needReadSeq = 1;

        byte[] sendData = new byte[]{};
        byte[] datArray1 =  ParserUtil.joinByteArray(sendData, new byte[]{
                (byte) cmdDthe, 1, (byte) 2, (byte) bike
        });
        byte[] datArray2 = ParserUtil.joinByteArray(dataArray_metric, ParserUtil.joinByteArray(dataArray_imperial, new byte[]{0x0}));

        sendData = ParserUtil.joinByteArray(datArray1, datArray2);


        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void setBikeWeight(int isFtms, JSONArray dataArray){
        int bike = 0;
        if(dataArray.length() > 1){
            try {
                bike = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "setBikeWeight: bike json error -> ", e);
            }
        }
        double weight = 0;
        if(dataArray.length() > 2){
            try {
                weight = dataArray.getDouble(2);
            }catch (JSONException e){
                Log.e(TAG, "setBikeWeight: weight json error -> ", e);
            }
        }
        int unit = 0;
        if(dataArray.length() > 3){
            try {
                unit = dataArray.getInt(3);
            }catch (JSONException e){
                Log.e(TAG, "setBikeWeight: unit json error -> ", e);
            }
        }
        float weight_metric = 0;
        float weight_imperial = 0;
        if(unit == 0){
            weight_metric = (float) weight;
            weight_imperial = (float) (weight * 2.2046);
        }else{
            weight_metric = (float) (weight * 0.4536);
            weight_imperial = (float) weight;
        }
        ByteBuffer bytebuffer_metric = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        byte[] dataArray_metric = bytebuffer_metric.putFloat(weight_metric).array();

        ByteBuffer bytebuffer_imperial = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        byte[] dataArray_imperial = bytebuffer_imperial.putFloat(weight_imperial).array();

        int cmdDthe = 31;
        int needReadSeq = 1;

        byte[] sendData = new byte[]{};
        byte[] datArray1 =  ParserUtil.joinByteArray(sendData, new byte[]{
                (byte) cmdDthe, 1, (byte) 1, (byte) bike
        });
        byte[] datArray2 = ParserUtil.joinByteArray(dataArray_metric, ParserUtil.joinByteArray(dataArray_imperial, new byte[]{0x0}));

        sendData = ParserUtil.joinByteArray(datArray1, datArray2);


        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }
    public void setBikeActive(int isFtms, JSONArray dataArray){
        int bike = 0;
        if(dataArray.length() > 1){
            try {
                bike = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "setBikeActive: value json error -> ", e);
            }
        }
        int cmdDthe = 31;
        int needReadSeq = 1;
        byte[] sendData = isFtms == 1 ? new byte[]{(byte) cmdDthe, 1, (byte) 0, (byte) 3, (byte) bike, (byte) 0} : new byte[]{(byte) cmdDthe, 1, (byte) 3, (byte) bike, (byte) 0};
        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);

    }
    public void getMap(int isFtms, JSONArray dataArray){
        int cmdDthe = 32;
        int needReadSeq = 2;
        int bike = 0;
        if(dataArray.length() > 1){
            try {
                bike = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "getMap: value json error -> ", e);
            }
        }
        byte[] sendData = null;
        if(isFtms == 1) sendData =new byte[]{
                (byte) cmdDthe, 2, (byte)bike, (byte)0
        };
        else sendData = new byte[]{
                (byte) cmdDthe, 2, (byte)bike, (byte)0
        };
        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }
    public void getFtp(int isFtms, JSONArray dataArray){
        int cmdDthe = 33;
        int needReadSeq = 2;
        int type = 0;
        if(dataArray.length() > 1){
            try {
                type = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "getFtp: value json error -> ", e);
            }
        }
        byte[] sendData = null;
        if(isFtms == 1) {
            sendData = new byte[]{
                    (byte) cmdDthe, 2, (byte) type, (byte) 0};
        }else {
            sendData = new byte[]{
                    (byte) cmdDthe, 2, (byte) type, (byte) 0};
        }

        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }
    public void getMhr(int isFtms, JSONArray dataArray){
        int cmdDthe = 34;
        int needReadSeq = 2;
        int type = 0;
        if(dataArray.length() > 1){
            try {
                type = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "getMhr: value json error -> ", e);
            }
        }
        byte[] sendData = null;
        if(isFtms == 1) {
            sendData = new byte[]{
                    (byte) cmdDthe, 2, (byte) type, (byte) 0};
        }else {
            sendData = new byte[]{
                    (byte) cmdDthe, 2, (byte) type, (byte) 0};
        }
        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }
    public void getLthr(int isFtms, JSONArray dataArray){
        int cmdDthe = 35;
        int needReadSeq = 2;
        int type = 0;
        if(dataArray.length() > 1){
            try {
                type = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "getLthr: value json error -> ", e);
            }
        }
        byte[] sendData = null;
        if(isFtms == 1) {
            sendData = new byte[]{
                    (byte) cmdDthe, 2, (byte) type, (byte) 0};
        }else {
            sendData = new byte[]{
                    (byte) cmdDthe, 2, (byte) type, (byte) 0};
        }
        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void setZone(int isFtms, JSONArray dataArray){
        int cmdDthe = 0x00;
        if(dataArray.length()> 1){
            try{
                cmdDthe = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "setZone: cmdId json error -> ", e);
            }
        }
        int base = 0;
        if(dataArray.length()> 2){
            try{
                base = dataArray.getInt(2);
            }catch (JSONException e){
                Log.e(TAG, "setZone: baseOrData json error -> ", e);
            }
        }
        int needReadSeq = 1;
        byte[] sendData = null;

        if(base == 0){
            int baseNum;
            if(dataArray.length() > 3){
                try{
                    baseNum = dataArray.getInt(3);
                }catch (JSONException e){
                    Log.e(TAG, "setZone: baseValue json error -> ", e);
                    baseNum = 0;
                }
            }else{
                baseNum = 0;
            }
            ByteBuffer bytebuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
            byte[] baseArray = bytebuffer.putShort((short)baseNum).array();

            sendData = new byte[]{(byte) cmdDthe, 1, (byte) base, baseArray[0], baseArray[1], (byte) 0};

        }else{
            JSONArray values = new JSONArray();
            if(dataArray.length() > 3){
                try{
                    values = dataArray.getJSONArray(3);
                }catch (JSONException e){
                    Log.e(TAG, "setZone: zoneArray json error -> ", e);
                }
            }

            byte[] datArray1 = new byte[]{};
            int numI = 0;
            try{
                while(numI < values.length()){
                    ByteBuffer bytebuffer = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN);
                    byte[] datArray2 = bytebuffer.putShort((short) values.getInt(numI)).array();
                    datArray1 = ParserUtil.joinByteArray(datArray1, datArray2);
                    numI++;
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

            datArray1 = ParserUtil.joinByteArray(datArray1, new byte[]{0});
            sendData = ParserUtil.joinByteArray(new byte[]{(byte)cmdDthe, 1, (byte) base}, datArray1);

        }

        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }
    public void setDevUpdate(int isFtms, JSONArray dataArray){
        int isRead = 0;
        if(dataArray.length() > 1){
            try{
                isRead = dataArray.getInt(1);
            }catch (JSONException e){
                Log.e(TAG, "setDevUpdate: value json error -> ", e);
            }
        }
        int cmdDthe = 36;
        int needReadSeq = 1;
        byte[] sendData = new byte[]{
                (byte) cmdDthe, 1, (byte)isRead, (byte)0
        };
        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void getServerEE(int isFtms){
        int cmdDthe = 37;
        int needReadSeq = 2;
        byte[] sendData = new byte[]{(byte) cmdDthe, 2, 0};

        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    /* GRID */
    public void setGridOnePage(int isFtms, JSONArray dataArray){
        JSONArray paramData = new JSONArray();
        if (dataArray.length()>1){
            try{
                paramData = dataArray.getJSONArray(1);
            }catch (JSONException e){
                Log.e(TAG, "setGridOnePage: paramData json error -> ", e);
            }
        }
        int cmdDthe = 38;
        int needReadSeq = 1;
        byte[] sendData = new byte[]{};

        if(isFtms == 1){
            try {
                sendData = new byte[]{(byte) cmdDthe, 1, (byte) paramData.getInt(4), (byte) paramData.getInt(0), (byte) paramData.getInt(1),
                        (byte) paramData.getInt(2), (byte) paramData.getInt(3), (byte) paramData.getInt(5), (byte) 0
                };
            }catch (JSONException e){
                e.printStackTrace();
            }

        }else{
            try {
                sendData = new byte[]{(byte) cmdDthe, 1, (byte) paramData.getInt(0), (byte) paramData.getInt(1),
                        (byte) paramData.getInt(2), (byte) paramData.getInt(3), (byte) 0
                };
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }


    public void setPlantripName(int Ver, JSONArray paramArray) {
        byte[] sendData = new byte[]{};

        String planTripNameStr = "";
        if (paramArray.length() > 1) {
            try {
                planTripNameStr = paramArray.getString(1);
            } catch (JSONException e) {
                Log.e(TAG, "setPlantripName: planTripName json error -> ", e);
            }
        }

        JSONArray lastLngLat = null;
        if (paramArray.length() > 2) {
            try {
                lastLngLat = paramArray.getJSONArray(2);
            } catch (JSONException e) {
                Log.e(TAG, "setPlantripName: lastLngLat json error -> ", e);
            }
        }

        byte[] CmdData = planTripNameStr.getBytes(StandardCharsets.UTF_8);
        if (Ver != 1) {

            byte[] byteOfCmd = new byte[]{0x31, 0x01};
            //planTripName不足17Byte時補0至17Byte
            if (CmdData.length < 17) {
                byte[] newCmdData = new byte[17];
                //將原先的Byte一一對映加到fix Size的Arr中
                int i = 0;
                while (i < CmdData.length) {
                    newCmdData[i] = CmdData[i];
                    i++;
                }
                CmdData = newCmdData;
            }

            byte[] timeOut = new byte[]{0x0};

            CmdData = Arrays.copyOfRange(CmdData, 0, 17);
            byte[] data = ParserUtil.joinByteArray(CmdData, timeOut);
            sendData = ParserUtil.joinByteArray(byteOfCmd, data);
        } else {
            needBtyeCell = 16;
            if (CmdData.length < 32) {//如果長度不足32
                CmdData = Arrays.copyOfRange(CmdData, 0, CmdData.length);
            } else {
                CmdData = Arrays.copyOfRange(CmdData, 0, 32);//如果大於32 切掉最後面
            }

            if (CmdData.length == 32) {
                CmdData[31] = 0x0;
            }

            if (lastLngLat != null) {
                float lng = 0;
                float lat = 0;
                if (lastLngLat.length() > 0) {
                    try {
                        lng = (float) lastLngLat.getDouble(0);
                    } catch (JSONException e) {
                        Log.e(TAG, "setPlantripName: lng json error -> ", e);
                    }
                }
                if (lastLngLat.length() > 1) {
                    try {
                        lat = (float) lastLngLat.getDouble(1);
                    } catch (JSONException e) {
                        Log.e(TAG, "setPlantripName: lat json error -> ", e);
                    }
                }

                ByteBuffer bufferLng = ByteBuffer.allocate(4);
                byte[] lngByte = bufferLng.order(ByteOrder.LITTLE_ENDIAN).putFloat(lng).array();

                ByteBuffer bufferLat = ByteBuffer.allocate(4);
                byte[] latByte = bufferLat.order(ByteOrder.LITTLE_ENDIAN).putFloat(lat).array();

                byte[] lngLatByte = ParserUtil.joinByteArray(latByte, lngByte);
                CmdData = ParserUtil.joinByteArray(CmdData, lngLatByte);
                Log.d(TAG, "setPlantripName: dana trip " + CmdData);

            }

            sendWifiSeqNum = (int) Math.ceil((double) CmdData.length / needBtyeCell);

            sendWifiMap = new HashMap<>();
            int seq = 1;
            int start = 0;
            while (start < CmdData.length) {
                sendWifiMap.put(seq, Arrays.copyOfRange(CmdData, start, needBtyeCell + start));
                start += needBtyeCell;
                seq++;
            }
            sendData = new byte[]{0x31, 0x01, 0x00, (byte) (sendWifiSeqNum + 1), (byte) CmdData.length, 0x0};
            sendLongSeqNo = 0;

        }
        commandQueueUtil.queueWrite(0x31, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void getGps(int Ver, JSONArray paramArray) {

        byte[] sendData = new byte[]{};

        int gps_mode = 0;

        if (paramArray.length() > 1) {
            try {
                gps_mode = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "getGps: value json error -> ", e);
            }
        }

        if (Ver != 1 && Ver != 2) {
            sendData = new byte[]{};

        } else {
            //send cmd to ble
            sendData = new byte[]{0x28, 0x02, (byte) gps_mode, 0x0};

        }
        commandQueueUtil.queueWrite(0x28, 2, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);

    }

    public void setGps(int Ver, JSONArray paramArray) {

        byte[] sendData = new byte[]{};

        int item = 0;
        int gps_mode = 0;

        if (Ver != 1 && Ver != 2) {
            int gps_mode8 = 0;
            //send cmd to ble
            if (paramArray.length() > 1) {
                try {
                    gps_mode8 = paramArray.getInt(1);
                } catch (JSONException e) {
                    Log.e(TAG, "setGps: value json error -> ", e);
                }
            }
            sendData = new byte[]{0x28, 0x01, (byte) gps_mode8, 0x0};

        } else {
            if (paramArray.length() > 1) {
                try {
                    item = paramArray.getInt(1);
                } catch (JSONException e) {
                    Log.e(TAG, "setGps: bikeNo json error -> ", e);
                }
            }
            if (paramArray.length() > 2) {
                try {
                    gps_mode = paramArray.getInt(2);
                } catch (JSONException e) {
                    Log.e(TAG, "setGps: value json error -> ", e);
                }
            }

            //send cmd to ble
            sendData = new byte[]{0x28, 0x01, (byte) item, (byte) gps_mode, 0x0};

        }

        commandQueueUtil.queueWrite(0x28, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);

    }

    public void getLogState(int Ver) {
        byte[] sendData = new byte[]{0x29, 0x02, 0x0};
        commandQueueUtil.queueWrite(0x29, 2, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void getBikeOdo(int Ver, JSONArray paramArray) {
        byte[] sendData = new byte[]{};

        int value = 0;
        if (paramArray.length() > 1) {
            try {
                value = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "getBikeOdo: value json error -> ", e);
            }
        }

        //send cmd to ble

        sendData = new byte[]{0x2D, 0x02, (byte) value, 0x0};

        commandQueueUtil.queueWrite(0x2D, 2, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);

    }

    public void setBikeOdo(int Ver, JSONArray paramArray) {
        byte[] sendData = new byte[]{};

        int item = 0;
        if (paramArray.length() > 1) {
            try {
                item = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setBikeOdo: item json error -> ", e);
            }
        }

        double odoD = 0;
        if (paramArray.length() > 2) {
            try {
                odoD = paramArray.getDouble(2);
            } catch (JSONException e) {
                Log.e(TAG, "setBikeOdo: trip json error -> ", e);
            }
        }

        int type = 0;
        if (paramArray.length() > 3) {
            try {
                type = paramArray.getInt(3);
            } catch (JSONException e) {
                Log.e(TAG, "setBikeOdo: unit json error -> ", e);
            }
        }

        // metric and imperial values of the same odometer reading
        float odo;
        float odoImperial;
        if (type == 0) {
            odo = (float) odoD;
            odoImperial = (float) (odoD * 0.6214);
        } else {
            odo = (float) (odoD * 1.6093);
            odoImperial = (float) odoD;
        }

        ByteBuffer bufferOdo = ByteBuffer.allocate(4);
        byte[] odoByte = bufferOdo.order(ByteOrder.LITTLE_ENDIAN).putFloat(odo).array();

        ByteBuffer bufferOdoImperial = ByteBuffer.allocate(4);
        byte[] odoImperialByte = bufferOdoImperial.order(ByteOrder.LITTLE_ENDIAN).putFloat(odoImperial).array();

        byte[] byteOfCmd = new byte[]{0x2D, 0x01, (byte) item};

        byte[] data = ParserUtil.joinByteArray(ParserUtil.joinByteArray(byteOfCmd, odoByte), ParserUtil.joinByteArray(odoImperialByte, new byte[]{0x0}));

        sendData = data;

        commandQueueUtil.queueWrite(0x2D, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void getBikeTrip(int Ver, JSONArray paramArray) {
        byte[] sendData = new byte[]{};
        int item = 0;

        if (paramArray.length() > 1) {
            try {
                item = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "getBikeTrip: value json error -> ", e);
            }
        }

        //send cmd to ble
        sendData = new byte[]{0x2A, 0x02, (byte) item, 0x0};

        commandQueueUtil.queueWrite(0x2a, 2, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);

    }

    public void setBikeTrip(int Ver, JSONArray paramArray) {
        byte[] sendData = new byte[]{};

        int item = 0;
        if (paramArray.length() > 1) {
            try {
                item = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setBikeTrip: item json error -> ", e);
            }
        }

        double t1 = 0;
        if (paramArray.length() > 2) {
            try {
                t1 = paramArray.getDouble(2);
            } catch (JSONException e) {
                Log.e(TAG, "setBikeTrip: trip1 json error -> ", e);
            }
        }

        double t2 = 0;
        if (paramArray.length() > 3) {
            try {
                t2 = paramArray.getDouble(3);
            } catch (JSONException e) {
                Log.e(TAG, "setBikeTrip: trip2 json error -> ", e);
            }
        }

        int type = 0;
        if (paramArray.length() > 4) {
            try {
                type = paramArray.getInt(4);
            } catch (JSONException e) {
                Log.e(TAG, "setBikeTrip: unit json error -> ", e);
            }
        }

        float t11;
        float t22;
        float t1i;
        float t2i;
        if (type == 0) {
            t11 = (float) t1;
            t22 = (float) t2;
            t1i = (float) (t1 * 0.6214);
            t2i = (float) (t2 * 0.6214);
        } else {
            t11 = (float) (t1 * 1.6093);
            t22 = (float) (t2 * 1.6093);
            t1i = (float) t1;
            t2i = (float) t2;
        }

        //send cmd to ble

        ByteBuffer buffert11 = ByteBuffer.allocate(4);
        byte[] t11B = buffert11.order(ByteOrder.LITTLE_ENDIAN).putFloat(t11).array();

        ByteBuffer buffert22 = ByteBuffer.allocate(4);
        byte[] t22B = buffert22.order(ByteOrder.LITTLE_ENDIAN).putFloat(t22).array();

        ByteBuffer buffert1i = ByteBuffer.allocate(4);
        byte[] t1iB = buffert1i.order(ByteOrder.LITTLE_ENDIAN).putFloat(t1i).array();

        ByteBuffer buffert2i = ByteBuffer.allocate(4);
        byte[] t2iB = buffert2i.order(ByteOrder.LITTLE_ENDIAN).putFloat(t2i).array();

        byte[] trip1Data = ParserUtil.joinByteArray(t11B,t1iB);
        byte[] trip2Data = ParserUtil.joinByteArray(t22B,t2iB);

        byte[] byteOfCmd = new byte[]{0x2A, 0x01, (byte) item};

        byte[] data = ParserUtil.joinByteArray(ParserUtil.joinByteArray(byteOfCmd,trip1Data),ParserUtil.joinByteArray(trip2Data,new byte[]{0x0}));

        sendData = data;

        commandQueueUtil.queueWrite(0x2A, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void getSensorList(int Ver, JSONArray paramArray) {
        byte[] sendData = new byte[]{0x2b, 0x02, 0x0};

        //send cmd to ble
        commandQueueUtil.queueWrite(0x2b, 2, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void getSensorStatus(int Ver, JSONArray paramArray) {
        sensorStatusParamArray = paramArray;
        byte[] sendData = new byte[]{};

        if (Ver != 1) {
            int bikeNum = 0;
            if (paramArray.length() > 1) {
                try {
                    bikeNum = paramArray.getInt(1);
                } catch (JSONException e) {
                    Log.e(TAG, "getSensorStatus: bikeNum json error -> ", e);
                }
            }

            int bikeSensorType = 0;
            if (paramArray.length() > 2) {
                try {
                    bikeSensorType = paramArray.getInt(2);
                } catch (JSONException e) {
                    Log.e(TAG, "getSensorStatus: bikeSensorType json error -> ", e);
                }
            }

            //send cmd to ble
            sendData = new byte[]{0x2c, 0x02, (byte) bikeNum, (byte) bikeSensorType, 0x0};
        } else {
            int sensorType = 0;
            if (paramArray.length() > 1) {
                try {
                    sensorType = paramArray.getInt(1);
                } catch (JSONException e) {
                    Log.e(TAG, "getSensorStatus: sensorType json error -> ", e);
                }
            }

            int command = 0;
            if (paramArray.length() > 2) {
                try {
                    command = paramArray.getInt(2);
                } catch (JSONException e) {
                    Log.e(TAG, "getSensorStatus: command json error -> ", e);
                }
            }
            int btType = -1;
            if (paramArray.length() > 3) {
                try {
                    btType = paramArray.getInt(3);
                } catch (JSONException e) {
                    Log.e(TAG, "getSensorStatus: btType json error -> ", e);
                }
            }

            String id = null;
            if (paramArray.length() > 4) {
                try {
                    id = paramArray.getString(4);
                } catch (JSONException e) {
                    Log.e(TAG, "getSensorStatus: id json error -> ", e);
                }
            }

            if (btType == -1 || id == null) {
                isSensorNoCycle = false;
                sendData = new byte[]{0x2c, 0x02, (byte) wifiSeqNum, (byte) sensorType, (byte) command, 0x0};
            } else {
                isSensorNoCycle = true;
                byte[] bytes = new byte[]{};
                if (btType == 0) {
                    ByteBuffer buffer = ByteBuffer.allocate(4);
                    byte[] idByte = buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(Integer.parseInt(id)).array();
                    bytes = ParserUtil.joinByteArray(idByte, new byte[]{0x0, 0x0});
                } else if (btType == 1) {
                    String[] strArr = id.split("_");
                    bytes = new byte[strArr.length];
                    for (int i = 0; i < strArr.length; i++) {
                        bytes[i] = (byte) Integer.parseInt("" + strArr[i]);
                    }
                }
                sendData = new byte[]{0x2c, 0x02, (byte) wifiSeqNum, (byte) sensorType, (byte) command, (byte) btType, bytes[0], bytes[1], bytes[2], bytes[3], bytes[4], bytes[5], 0x0};
            }
        }

        commandQueueUtil.queueWrite(0x2c, 2, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void setDevNotify(int Ver, JSONArray paramArray) {
        byte[] sendData = new byte[]{};
        int notify = 0;
        if (paramArray.length() > 1) {
            try {
                notify = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setDevNotify: seconds json error -> ", e);
            }

        }
        //send cmd to ble
        ByteBuffer bb = ByteBuffer.allocate(2);
        byte[] notifyB = bb.order(ByteOrder.LITTLE_ENDIAN).putShort((short) notify).array();
        sendData = new byte[]{0x27, 0x01, (byte) 0x01, notifyB[0], notifyB[1], 0x0};

        commandQueueUtil.queueWrite(0x27, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);

    }

    public void setNewApp(int Ver) {
        byte[] sendData = new byte[]{0x2F, 0x01, 0x0};

        //send cmd to ble
        commandQueueUtil.queueWrite(0x2F, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);

    }

    public void getBikeRideTime(int Ver, JSONArray paramArray) {
        byte[] sendData = new byte[]{};
        int item = 0;
        if (paramArray.length() > 1) {
            try {
                item = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "getBikeRideTime: value json error -> ", e);
            }
        }
        //send cmd to ble
        sendData = new byte[]{0x30, 0x02, 0x00, (byte) item, 0x0};
        commandQueueUtil.queueWrite(0x30, 2, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);

    }

    public void getBikeAltGain(int Ver, JSONArray paramArray) {
        byte[] sendData = new byte[]{};
        int item = 0;
        if (paramArray.length() > 1) {
            try {
                item = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "getBikeAltGain: value json error -> ", e);
            }
        }
        //send cmd to ble
        sendData = new byte[]{0x30, 0x02, 0x01, (byte) item, 0x0};
        commandQueueUtil.queueWrite(0x30, 2, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void getBikeAltLoss(int Ver, JSONArray paramArray) {

        byte[] sendData = new byte[]{};

        int item = 0;
        if (paramArray.length() > 1) {
            try {
                item = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "getBikeAltLoss: value json error -> ", e);
            }
        }

        //send cmd to ble
        sendData = new byte[]{0x30, 0x02, 0x02, (byte) item, 0x0};
        commandQueueUtil.queueWrite(0x30, 2, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void setBikeRideTime(int Ver, JSONArray paramArray) {
        byte[] sendData = new byte[]{};

        int item = 0;
        if (paramArray.length() > 1) {
            try {
                item = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setBikeRideTime: value json error -> ", e);
            }
        }

        int rideTime = 0;

        if (paramArray.length() > 2) {
            try {
                rideTime = paramArray.getInt(2);
            } catch (JSONException e) {
                Log.e(TAG, "setBikeRideTime: rideTime json error -> ", e);
            }
        }

        ByteBuffer buffer = ByteBuffer.allocate(4);
        byte[] rideTimeByte = buffer.order(ByteOrder.LITTLE_ENDIAN).putInt(rideTime).array();

        sendData = new byte[]{0x30, 0x01, 0x00, (byte) item, rideTimeByte[0], rideTimeByte[1], rideTimeByte[2], rideTimeByte[3], 0x0};

        //send cmd to ble

        commandQueueUtil.queueWrite(0x30, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }

    public void setBikeAltGain(int Ver, JSONArray paramArray) {
        byte[] sendData = new byte[]{};

        int item = 0;
        if (paramArray.length() > 1) {
            try {
                item = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setBikeAltGain: value json error -> ", e);
            }
        }

        byte[] byteOfcmd = new byte[]{0x30, 0x01, 0x01, (byte) item};
        byte[] data = new byte[]{};
        if (Ver != 1) {
            int Alt = 0;
            if (paramArray.length() > 2) {
                try {
                    Alt = paramArray.getInt(2);
                } catch (JSONException e) {
                    Log.e(TAG, "setBikeAltGain: alt json error -> ", e);
                }
            }

            int iAlt = 0;
            if (paramArray.length() > 3) {
                try {
                    iAlt = paramArray.getInt(3);
                } catch (JSONException e) {
                    Log.e(TAG, "setBikeAltGain: altImperial json error -> ", e);
                }
            }

            ByteBuffer AltB = ByteBuffer.allocate(4);
            byte[] altByte = AltB.order(ByteOrder.LITTLE_ENDIAN).putInt(Alt).array();

            ByteBuffer iAltB = ByteBuffer.allocate(4);
            byte[] i2AltByte = iAltB.order(ByteOrder.LITTLE_ENDIAN).putInt(iAlt).array();

            data = ParserUtil.joinByteArray(ParserUtil.joinByteArray(byteOfcmd, altByte), ParserUtil.joinByteArray(i2AltByte, new byte[]{0x0}));

        } else {
            float Alt = 0;
            if (paramArray.length() > 2) {
                try {
                    Alt = (float) paramArray.getDouble(2);
                } catch (JSONException e) {
                    Log.e(TAG, "setBikeAltGain: altF json error -> ", e);
                }
            }
            float iAlt = 0;
            if (paramArray.length() > 3) {
                try {
                    iAlt = (float) paramArray.getDouble(3);
                } catch (JSONException e) {
                    Log.e(TAG, "setBikeAltGain: altImperialF json error -> ", e);
                }
            }

            ByteBuffer AltB = ByteBuffer.allocate(4);
            byte[] altByte = AltB.order(ByteOrder.LITTLE_ENDIAN).putFloat(Alt).array();

            ByteBuffer iAltB = ByteBuffer.allocate(4);
            byte[] i2AltByte = iAltB.order(ByteOrder.LITTLE_ENDIAN).putFloat(iAlt).array();

            data = ParserUtil.joinByteArray(ParserUtil.joinByteArray(byteOfcmd, altByte), ParserUtil.joinByteArray(i2AltByte, new byte[]{0x0}));
        }
        sendData = data;

        commandQueueUtil.queueWrite(0x30, 1, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }


    /**
     * 设置高度补偿
     * version 1 时高度值为 FLOAT32，其余为 INT32，均为小端序
     *
     * @param version   版本号
     * @param paramArray
     */
    public void setBikeAltLoss(int version, JSONArray paramArray) {
        int isAngleOrADC = 0;
        if (paramArray.length() > 1) {
            try {
                isAngleOrADC = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setBikeAltLoss: value json error -> ", e);
            }
        }
        byte[] StaPrefix = new byte[]{0x30, 0x01, 0x02, (byte) isAngleOrADC};
        byte[] StaSuffix;
        if (version == 1) {
            float Altitude = 0;
            if (paramArray.length() > 2) {
                try {
                    Altitude = (float) paramArray.getDouble(2);
                } catch (JSONException e) {
                    Log.e(TAG, "setBikeAltLoss: altF json error -> ", e);
                }
            }
            float AltitudeImperial = 0;
            if (paramArray.length() > 3) {
                try {
                    AltitudeImperial = (float) paramArray.getDouble(3);
                } catch (JSONException e) {
                    Log.e(TAG, "setBikeAltLoss: altImperialF json error -> ", e);
                }
            }
            byte[] bytes = ByteBuffer.allocate(Float.BYTES).order(ByteOrder.LITTLE_ENDIAN).putFloat(Altitude).array();
            byte[] bytesImperial = ByteBuffer.allocate(Float.BYTES).order(ByteOrder.LITTLE_ENDIAN).putFloat(AltitudeImperial).array();
            StaSuffix = ParserUtil.joinByteArray(bytes, bytesImperial);
            StaSuffix = ParserUtil.joinByteArray(StaSuffix, new byte[]{0x00});
        } else {
            int Altitude = 0;
            if (paramArray.length() > 2) {
                try {
                    Altitude = paramArray.getInt(2);
                } catch (JSONException e) {
                    Log.e(TAG, "setBikeAltLoss: alt json error -> ", e);
                }
            }
            int AltitudeImperial = 0;
            if (paramArray.length() > 3) {
                try {
                    AltitudeImperial = paramArray.getInt(3);
                } catch (JSONException e) {
                    Log.e(TAG, "setBikeAltLoss: altImperial json error -> ", e);
                }
            }
            byte[] bytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(Altitude).array();
            byte[] bytesImperial = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(AltitudeImperial).array();
            StaSuffix = ParserUtil.joinByteArray(bytes, bytesImperial);
            StaSuffix = ParserUtil.joinByteArray(StaSuffix, new byte[]{0x00});
        }
        byte[] StaAll = ParserUtil.joinByteArray(StaPrefix, StaSuffix);

        commandQueueUtil.queueWrite(48, 1,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(StaAll), gattWriteType);
    }

    /**
     * 手机当前时间同步设备基准时间
     *
     * @param version   版本号
     * @param paramArray
     */
    public void setCurrentTime(int version, JSONArray paramArray) {
        int UnixTimeStamp = 0;
        if (paramArray.length() > 1) {
            try {
                UnixTimeStamp = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setUnit: value json error -> ", e);
            }
        }
        byte[] bytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(UnixTimeStamp).array();
        byte[] ledSuffix = new byte[]{(byte) 0x00, bytes[0], bytes[1], bytes[2], bytes[3], 0x00};
        byte[] cmdStoN = ParserUtil.joinByteArray(new byte[]{(byte) 0x32, (byte) 0x01}, ledSuffix);
        commandQueueUtil.queueWrite(50, 1,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(cmdStoN), gattWriteType);
    }

    /**
     * 配置设备升级当前的整包信息，不足20字节时补0
     *
     * @param version   版本号
     * @param paramArray
     */
    public void setUpdatePackageInfo(int version, JSONArray paramArray) {
        JSONArray dayArray = new JSONArray();
        if (paramArray.length() > 1) {
            try {
                dayArray = paramArray.getJSONArray(1);
            } catch (JSONException e) {
                Log.e(TAG, "setUpdatePackageInfo: dayArray json error -> ", e);
            }
        }

        byte[] UpdatePacketDay = new byte[]{};
        for (int i = 0; i < dayArray.length(); i++) {
            byte[] NewUpdatePacketDay;
            try {
                JSONObject jsonObject = dayArray.getJSONObject(i);
                String iniName = jsonObject.getString("iniName");
                int iniSize = jsonObject.getInt("size");
                byte[] bytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(iniSize).array();
                NewUpdatePacketDay = iniName.getBytes();
                NewUpdatePacketDay = ParserUtil.joinByteArray(NewUpdatePacketDay, bytes);
                UpdatePacketDay = ParserUtil.joinByteArray(UpdatePacketDay, NewUpdatePacketDay);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int uart_CurrentBag = 0;
        if (paramArray.length() > 2) {
            try {
                uart_CurrentBag = paramArray.getInt(2);
            } catch (JSONException e) {
                Log.e(TAG, "setUpdatePackageInfo: totalPackage json error -> ", e);
            }

        }
        int uart_TotalBag = 0;
        if (paramArray.length() > 3) {
            try {
                uart_TotalBag = paramArray.getInt(3);
            } catch (JSONException e) {
                Log.e(TAG, "setUpdatePackageInfo: packageNum json error -> ", e);
            }
        }
        byte[] StaSuffix = new byte[]{0x35, 0x01, (byte) uart_CurrentBag, (byte) uart_TotalBag};
        StaSuffix = ParserUtil.joinByteArray(StaSuffix, UpdatePacketDay);
        StaSuffix = ParserUtil.joinByteArray(StaSuffix, new byte[]{0x00});
        if (StaSuffix.length < 20) {
            byte[] sStaSuffix = new byte[20];
            for (int i = 0; i < StaSuffix.length; i++) {
                sStaSuffix[i] = StaSuffix[i];
            }
            StaSuffix = sStaSuffix;
        }
        commandQueueUtil.queueWrite(53, 1,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(StaSuffix), gattWriteType);
    }

    /**
     * 读取当前设备信息
     *
     * @param version   版本号
     */
    public void getDevInform(int version) {
        byte[] bytes = new byte[]{63, 2, 0};
        commandQueueUtil.queueWrite(63, 2,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(bytes), gattWriteType);
    }

    /**
     * 中断升级
     *
     * @param version   版本号
     */
    public void getAbort(int version) {
        byte[] bytes = new byte[]{};
        commandQueueUtil.queueWrite(54, 2,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(bytes), gattWriteType);
    }

    /**
     * 设置事件提醒开关
     *
     * @param version   版本号
     * @param paramArray
     */
    public void setBtNotifyDev(int version, JSONArray paramArray) {
        int NotifyDev = 0;
        if (paramArray.length() > 1) {
            try {
                NotifyDev = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setNotifyDev: value json error -> ", e);
            }
        }

        byte[] bytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(NotifyDev).array();
        byte[] ledSuffix = new byte[]{bytes[0], bytes[1], bytes[2], bytes[3], 0x00};
        byte[] cmdStoN = ParserUtil.joinByteArray(new byte[]{(byte) 0x33, (byte) 0x01}, ledSuffix);
        commandQueueUtil.queueWrite(51, 1,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(cmdStoN), gattWriteType);
    }

    /**
     * 设置手机名称，名称按长包分段存入 sendWifiMap
     *
     * @param version   版本号
     * @param paramArray
     */
    public void setPhoneName(int version, JSONArray paramArray) {
        String phoneName = "";
        if (paramArray.length() > 1) {
            try {
                phoneName = paramArray.getString(1);
            } catch (JSONException e) {
                Log.e(TAG, "setPhoneName: phoneName json error -> ", e);
            }
        }

        needBtyeCell = 16;
        byte[] uartPhoneName = phoneName.getBytes(StandardCharsets.UTF_8);
        uartPhoneName = Arrays.copyOfRange(uartPhoneName, 0, (uartPhoneName.length < 32) ? uartPhoneName.length : 32);
        if (uartPhoneName.length == 32) {
            uartPhoneName[31] = 0x00;
        }

        sendWifiSeqNum = (int) Math.ceil((double) uartPhoneName.length / (double) needBtyeCell);
        sendWifiMap = new HashMap<>();
        for (int i = 1, j = 0; j < uartPhoneName.length; j += needBtyeCell, i++) {
            byte[] sub = Arrays.copyOfRange(uartPhoneName, j, j + needBtyeCell);
            sendWifiMap.put(i, sub);
        }
        byte[] StaPrefix = new byte[]{};
        sendLongSeqNo = 0;
        commandQueueUtil.queueWrite(57, 1,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(StaPrefix), gattWriteType);
    }

    /**
     * 经纬度的包，由手机应用发送
     *
     * @param version   版本号
     * @param paramArray
     */
    public void setLatLon(int version, JSONArray paramArray) {
        int AttributeSet = 0;
        if (paramArray.length() > 1) {
            try {
                AttributeSet = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setLatLon: value json error -> ", e);
            }
        }

        JSONObject pos = null;
        if (paramArray.length() > 2) {
            try {
                pos = paramArray.getJSONObject(2);
            } catch (JSONException e) {
                Log.e(TAG, "setLatLon: pos json error -> ", e);
            }
        }
        float Latitude = 0;
        float Longitude = 0;
        if (pos != null) {
            try {
                Latitude = (float) pos.getDouble("latitude");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                Longitude = (float) pos.getDouble("longitude");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        byte[] StaPrefix;
        byte[] cmdStoN;
        byte[] fixCmd = new byte[]{(byte) 0x3A, (byte) 0x01, (byte) AttributeSet};
        byte[] bytesLa = ByteBuffer.allocate(Float.BYTES).order(ByteOrder.LITTLE_ENDIAN).putFloat(Latitude).array();
        byte[] bytesLo = ByteBuffer.allocate(Float.BYTES).order(ByteOrder.LITTLE_ENDIAN).putFloat(Longitude).array();
        byte[] LaLo = ParserUtil.joinByteArray(bytesLa, bytesLo);
        if (version == 2) {
            short errorCode = stateToErrorCode(58, AttributeSet, null);
            byte[] bytesErrorCode = ByteBuffer.allocate(Short.BYTES).order(ByteOrder.LITTLE_ENDIAN).putShort(errorCode).array();
            StaPrefix = ParserUtil.joinByteArray(LaLo, bytesErrorCode);
            cmdStoN = ParserUtil.joinByteArray(fixCmd, StaPrefix);
            cmdStoN = ParserUtil.joinByteArray(cmdStoN, new byte[]{0x00});
        } else {
            StaPrefix = ParserUtil.joinByteArray(LaLo, new byte[]{0x00});
            cmdStoN = ParserUtil.joinByteArray(fixCmd, StaPrefix);
        }
        commandQueueUtil.queueWrite(58, 1,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(cmdStoN), gattWriteType);
    }

    /**
     * 发送语音转文字结果，内容按长包分段存入 sendWifiMap
     *
     * @param version   版本号
     * @param paramArray
     */
    public void setVoiceResult(int version, JSONArray paramArray) {

        String voiceResult = "";
        if (paramArray.length() > 1) {
            try {
                voiceResult = paramArray.getString(1);
            } catch (JSONException e) {
                Log.e(TAG, "setVoiceResult: voiceResult json error -> ", e);
            }
        }

        needBtyeCell = 16;
        byte[] uartVoiceResult = voiceResult.getBytes(StandardCharsets.UTF_8);
        uartVoiceResult = Arrays.copyOfRange(uartVoiceResult, 0, (uartVoiceResult.length < 128) ? uartVoiceResult.length : 128);
        if (uartVoiceResult.length == 128) {
            uartVoiceResult[127] = 0x00;
        }
        sendWifiSeqNum = (int) Math.ceil((double) uartVoiceResult.length / (double) needBtyeCell);
        sendWifiMap = new HashMap<>();

        for (int i = 1, j = 0; j < uartVoiceResult.length; j += needBtyeCell, i++) {
            byte[] sub = Arrays.copyOfRange(uartVoiceResult, j, j + needBtyeCell);
            sendWifiMap.put(i, sub);
        }

        byte[] StaPrefix = new byte[]{};
        sendLongSeqNo = 0;
        commandQueueUtil.queueWrite(64, 1,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(StaPrefix), gattWriteType);
    }

    /**
     * 设置设备语音语言，内容按长包分段存入 sendWifiMap
     *
     * @param version   版本号
     * @param paramArray
     */
    public void setDevVoiceLang(int version, JSONArray paramArray) {
        String voiceLang = "";
        if (paramArray.length() > 1) {
            try {
                voiceLang = paramArray.getString(1);
            } catch (JSONException e) {
                Log.e(TAG, "setDevVoiceLang: lang json error -> ", e);
            }
        }

        needBtyeCell = 16;
        byte[] uartVoiceLang = voiceLang.getBytes(StandardCharsets.UTF_8);
        sendWifiSeqNum = (int) Math.ceil((double) uartVoiceLang.length / (double) needBtyeCell);
        sendWifiMap = new HashMap<>();

        for (int i = 1, j = 0; j < uartVoiceLang.length; j += needBtyeCell, i++) {
            byte[] sub = Arrays.copyOfRange(uartVoiceLang, j, j + needBtyeCell);
            sendWifiMap.put(i, sub);
        }

        byte[] StaPrefix = new byte[]{0x41, 0x01, 0x00, (byte) (sendWifiSeqNum + 1), (byte) uartVoiceLang.length, 0x00};
        sendLongSeqNo = 0;
        commandQueueUtil.queueWrite(65, 1,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(StaPrefix), gattWriteType);
    }

    /**
     * 设置传感器状态,手机->设备
     * BluetoothIdxType 为 0 时 BikeBluetoothIndex 为数字编号，为 1 时为以 "_" 分隔的地址字节
     *
     * @param version   版本号
     * @param paramArray
     */
    public void setSensorStatus(int version, JSONArray paramArray) {
        int Serial = 0;
        if (paramArray.length() > 1) {
            try {
                Serial = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setSensorStatus: seqNum json error -> ", e);
            }
        }

        int SubSet = 0;
        if (paramArray.length() > 2) {
            try {
                SubSet = paramArray.getInt(2);
            } catch (JSONException e) {
                Log.e(TAG, "setSensorStatus: sensorType json error -> ", e);
            }
        }

        int OperationType = 0;
        if (paramArray.length() > 3) {
            try {
                OperationType = paramArray.getInt(3);
            } catch (JSONException e) {
                Log.e(TAG, "setSensorStatus: nameCmd json error -> ", e);
            }
        }

        int BluetoothIdxType = 0;
        if (paramArray.length() > 4) {
            try {
                BluetoothIdxType = paramArray.getInt(4);
            } catch (JSONException e) {
                Log.e(TAG, "setSensorStatus: btType json error -> ", e);
            }
        }

        String BikeBluetoothIndex = "";
        if (paramArray.length() > 5) {
            try {
                BikeBluetoothIndex = paramArray.getString(5);
            } catch (JSONException e) {
                Log.e(TAG, "setSensorStatus: sensorId json error -> ", e);
            }
        }
        byte[] Address = new byte[]{};
        switch (BluetoothIdxType) {
            case 0:
                if (BikeBluetoothIndex.equals("")) {
                    Address = new byte[6];
                } else {
                    int deviceAddress = Integer.parseInt(BikeBluetoothIndex);
                    byte[] bytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(deviceAddress).array();
                    Address = ParserUtil.joinByteArray(bytes, new byte[]{0x00, 0x00});
                }
                break;
            case 1:
                String[] arrStr = BikeBluetoothIndex.split("_");
                Address = new byte[arrStr.length];
                for (int j = 0; j < arrStr.length; j++) {
                    Address[j] = (byte) Integer.parseInt("" + arrStr[j]);
                }
                break;
        }
        byte[] StaSuffix;
        if (paramArray.length() > 6) {
            int BikeAngle = 0;
            try {
                BikeAngle = paramArray.getInt(6);
            } catch (JSONException e) {
                Log.e(TAG, "setSensorStatus: wheelSizeOrSwitch json error -> ", e);
            }
            // OperationType 4 时该值占两个字节（小端序）
            if (OperationType == 4) {
                byte[] bytes = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) BikeAngle).array();
                StaSuffix = new byte[]{(byte) 0x2C, (byte) 0x01, (byte) Serial, (byte) SubSet, (byte) OperationType,
                        (byte) BluetoothIdxType, Address[0], Address[1], Address[2], Address[3], Address[4], Address[5], bytes[0], bytes[1], (byte) 0x00};
            } else {
                StaSuffix = new byte[]{(byte) 0x2C, (byte) 0x01, (byte) Serial, (byte) SubSet, (byte) OperationType,
                        (byte) BluetoothIdxType, Address[0], Address[1], Address[2], Address[3], Address[4], Address[5], (byte) BikeAngle, (byte) 0x00};
            }
        } else {
            StaSuffix = new byte[]{(byte) 0x2C, (byte) 0x01, (byte) Serial, (byte) SubSet, (byte) OperationType,
                    (byte) BluetoothIdxType, Address[0], Address[1], Address[2], Address[3], Address[4], Address[5], (byte) 0x00};
        }
        commandQueueUtil.queueWrite(44, 1,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(StaSuffix), gattWriteType);
    }

    /**
     * 设置传感器名字,手机->设备，名字最多32字节，按长包分段存入 sendWifiMap
     *
     * @param version   版本号
     * @param paramArray
     */
    public void setSensorName(int version, JSONArray paramArray) {
        int Serial = 0;
        if (paramArray.length() > 1) {
            try {
                Serial = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setSensorName: seqNum json error -> ", e);
            }
        }

        int SubSet = 0;
        if (paramArray.length() > 2) {
            try {
                SubSet = paramArray.getInt(2);
            } catch (JSONException e) {
                Log.e(TAG, "setSensorName: sensorType json error -> ", e);
            }
        }

        int OperationType = 0;
        if (paramArray.length() > 3) {
            try {
                OperationType = paramArray.getInt(3);
            } catch (JSONException e) {
                Log.e(TAG, "setSensorName: nameCmd json error -> ", e);
            }
        }

        int BluetoothIdxType = 0;
        if (paramArray.length() > 4) {
            try {
                BluetoothIdxType = paramArray.getInt(4);
            } catch (JSONException e) {
                Log.e(TAG, "setSensorName: btType json error -> ", e);
            }
        }

        String BikeBluetoothIndex = "";
        if (paramArray.length() > 5) {
            try {
                BikeBluetoothIndex = paramArray.getString(5);
            } catch (JSONException e) {
                Log.e(TAG, "setSensorName: sensorId json error -> ", e);
            }
        }

        String LongPkg = "";
        if (paramArray.length() > 6) {
            try {
                LongPkg = paramArray.getString(6);
            } catch (JSONException e) {
                Log.e(TAG, "setSensorName: sensorName json error -> ", e);
            }
        }

        byte[] Address = new byte[]{};
        switch (BluetoothIdxType) {
            case 0:
                int deviceAddress = Integer.parseInt(BikeBluetoothIndex);
                byte[] bytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(deviceAddress).array();
                Address = ParserUtil.joinByteArray(bytes, new byte[]{0x00, 0x00});
                break;
            case 1:
                String[] arrStr = BikeBluetoothIndex.split("_");
                Address = new byte[arrStr.length];
                for (int j = 0; j < arrStr.length; j++) {
                    Address[j] = (byte) Integer.parseInt("" + arrStr[j]);
                }
                break;
        }
        needBtyeCell = 14;
        byte[] uartLongPkg = LongPkg.getBytes(StandardCharsets.UTF_8);
        uartLongPkg = Arrays.copyOfRange(uartLongPkg, 0, (uartLongPkg.length < 32) ? uartLongPkg.length : 32);
        if (uartLongPkg.length == 32) {
            uartLongPkg[31] = 0x00;
        }
        sendWifiSeqNum = (int) Math.ceil((double) uartLongPkg.length / (double) needBtyeCell);
        sendWifiMap = new HashMap<>();

        for (int i = 1, j = 0; j < uartLongPkg.length; j += needBtyeCell, i++) {
            byte[] sub = Arrays.copyOfRange(uartLongPkg, j, j + needBtyeCell);
            sendWifiMap.put(i, sub);
        }

        byte[] StaSuffix = new byte[]{(byte) 0x2C, (byte) 0x01, (byte) Serial, (byte) SubSet, (byte) OperationType,
                (byte) BluetoothIdxType, Address[0], Address[1], Address[2], Address[3], Address[4], Address[5],
                (byte) (sendWifiSeqNum + 1), (byte) uartLongPkg.length, (byte) 0x00};
        sendLongSeqNo = 0;
        commandQueueUtil.queueWrite(44, 1,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(StaSuffix), gattWriteType);

    }

    /**
     * Speech to Text 状态
     *
     * @param version   版本号
     * @param paramArray
     */
    public void setSpeechToText(int version, JSONArray paramArray) {
        int Resv = 0;
        if (paramArray.length() > 1) {
            try {
                Resv = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setSpeechToText: state json error -> ", e);
            }
        }

        String errCode = "";
        if (paramArray.length() > 2) {
            try {
                errCode = paramArray.getString(2);
            } catch (JSONException e) {
                Log.e(TAG, "setSpeechToText: errCode json error -> ", e);
            }
        }

        byte[] StaAll;
        if (version == 2) {
            short errorCode = stateToErrorCode(59, Resv, errCode);
            byte[] bytesErrorCode = ByteBuffer.allocate(Short.BYTES).order(ByteOrder.LITTLE_ENDIAN).putShort(errorCode).array();
            StaAll = new byte[]{(byte) 0x3B, (byte) 0x01, (byte) Resv, bytesErrorCode[0], bytesErrorCode[1], (byte) 0x00};
        } else {
            StaAll = new byte[]{(byte) 0x3B, (byte) 0x01, (byte) Resv, (byte) 0x00};
        }
        commandQueueUtil.queueWrite(59, 1,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(StaAll), gattWriteType);
    }

    /**
     * Plan trip 状态
     *
     * @param version   版本号
     * @param paramArray
     */
    public void setPlanTrip(int version, JSONArray paramArray) {
        int Resv = 0;
        if (paramArray.length() > 1) {
            try {
                Resv = paramArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setPlanTrip: state json error -> ", e);
            }
        }

        byte[] StaAll;
        if (version == 2 || version == 3) {
            short errorCode = stateToErrorCode(60, Resv, null);
            byte[] bytesErrorCode = ByteBuffer.allocate(Short.BYTES).order(ByteOrder.LITTLE_ENDIAN).putShort(errorCode).array();
            StaAll = new byte[]{(byte) 0x3C, (byte) 0x01, (byte) Resv, bytesErrorCode[0], bytesErrorCode[1], (byte) 0x00};
        } else {
            StaAll = new byte[]{(byte) 0x3C, (byte) 0x01, (byte) Resv, (byte) 0x00};
        }
        commandQueueUtil.queueWrite(60, 1,
                serviceUUID, characteristicUUID, ParserUtil.encodeCmd(StaAll), gattWriteType);
    }

    //設定 挑戰距離
    public void setSurpriseMeDistance(int ver, JSONArray parameterArray) {
        byte cmd = 0x44;
        byte param = 0x01;
        int surpriseMeDistanceState = 0;
        if (parameterArray.length() > 1) {
            try {
                surpriseMeDistanceState = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setSurpriseMeDistance: state json error -> ", e);
            }
        }
        byte reserved = 0x00;
        // The stateToErrorCode result goes out as two little-endian bytes after the raw state
        // byte, so 0x0102 is sent as 02 01. The state byte itself keeps only the low 8 bits.
        short returnState = stateToErrorCode(0x44, surpriseMeDistanceState, null);
        byte[] returnStateArray = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(returnState).array();

        byte[] dataByteArray = new byte[]{cmd, param, (byte) surpriseMeDistanceState, returnStateArray[0], returnStateArray[1], reserved};
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x44;
        commandQueueUtil.queueWrite(transactionID, 1, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //設定 app 此次使用者選到的參加實體賽ID
    public void setSurpriseMeSelectId(int ver, JSONArray parameterArray) {
        byte cmd = 0x45;
        byte param = 0x01;
        int surpriseMeSelectId = 0;
        if (parameterArray.length() > 1) {
            try {
                surpriseMeSelectId = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setSurpriseMeSelectId: state json error -> ", e);
            }
        }
        byte reserved = 0x00;
        // The layout is the same: the ID is sent as one byte, keeping only the low 8 bits (300
        // arrives as 44), followed by the two-byte code.
        short returnState = stateToErrorCode(0x45, surpriseMeSelectId, null);
        byte[] returnStateArray = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(returnState).array();

        byte[] dataByteArray = new byte[]{cmd, param, (byte) surpriseMeSelectId, returnStateArray[0], returnStateArray[1], reserved};
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x45;
        commandQueueUtil.queueWrite(transactionID, 1, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //設定 app 即時排名模式支援度
    public void setAppFunSupport(int ver, JSONArray parameterArray) {
        byte cmd = 0x47;
        byte param = 0x01;
        int appFunSupport = 0;
        if (parameterArray.length() > 1) {
            try {
                appFunSupport = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setAppFunSupport: support json error -> ", e);
            }
        }
        byte reserved = 0x00;
        // The value is sent as four little-endian bytes, so 5 becomes 05 00 00 00.
        byte[] appFunSupportArray = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(appFunSupport).array();

        byte[] dataByteArray = new byte[]{cmd, param, appFunSupportArray[0], appFunSupportArray[1], appFunSupportArray[2], appFunSupportArray[3], reserved};
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x47;
        commandQueueUtil.queueWrite(transactionID, 1, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //設定 是否自動上傳即時排名
    public void setLiveTrackingSwitch(int ver, JSONArray parameterArray) {
        byte cmd = 0x48;
        byte param = 0x01;
        int liveTrackingSwitch = 0;
        if (parameterArray.length() > 1) {
            try {
                liveTrackingSwitch = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setLiveTrackingSwitch: enable json error -> ", e);
            }
        }
        int rankingUploadRate = 0;
        if (parameterArray.length() > 2) {
            try {
                rankingUploadRate = parameterArray.getInt(2);
            } catch (JSONException e) {
                Log.e(TAG, "setLiveTrackingSwitch: interval json error -> ", e);
            }
        }
        byte reserved = 0x00;

        // The switch and the upload rate are one byte each, and values above 255 keep only their
        // low 8 bits.
        byte[] dataByteArray = new byte[]{cmd, param, (byte) liveTrackingSwitch, (byte) rankingUploadRate, reserved};
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x48;
        commandQueueUtil.queueWrite(transactionID, 1, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //取得 團騎資訊
    public void getGroupRideBase(int ver, JSONArray parameterArray) {
        byte cmd = 0x4A;
        byte param = 0x02;
        int baseUtcTime = 0;
        if (parameterArray.length() > 1) {
            try {
                baseUtcTime = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "getGroupRideBase: utcTime json error -> ", e);
            }
        }
        int groupRideMode = 0;
        if (parameterArray.length() > 2) {
            try {
                groupRideMode = parameterArray.getInt(2);
            } catch (JSONException e) {
                Log.e(TAG, "getGroupRideBase: hour json error -> ", e);
            }
        }
        byte reserved = 0x00;
        // The time is a signed 32-bit value sent little-endian, followed by one mode byte.
        byte[] baseUtcTimeArray = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(baseUtcTime).array();

        byte[] dataByteArray = new byte[]{cmd, param, baseUtcTimeArray[0], baseUtcTimeArray[1], baseUtcTimeArray[2], baseUtcTimeArray[3], (byte) groupRideMode, reserved};
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x4A;
        commandQueueUtil.queueWrite(transactionID, 2, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //App 回覆 團騎資訊 (return group ride base)
    public void setGroupRideBase(int ver, JSONArray parameterArray) {
        byte cmd = 0x4A;
        byte param = 0x01;
        int groupAction = 0;
        if (parameterArray.length() > 1) {
            try {
                groupAction = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setGroupTrackingInfo: groupAction json error -> ", e);
            }
        }
        String groupTrackId = "";
        if (parameterArray.length() > 2) {
            try {
                groupTrackId = parameterArray.getString(2);
                DebugUtil.log(32L, TAG, "團騎流程 setGroupTrackingInfo: groupTrackId  -> " + groupTrackId);
            } catch (JSONException e) {
                DebugUtil.log(32L, TAG, "setGroupTrackingInfo: groupTrackId json error -> " + e.toString());
            }
        }
        int groupLeaderType = 0;
        if (parameterArray.length() > 3) {
            try {
                groupLeaderType = parameterArray.getInt(3);
            } catch (JSONException e) {
                Log.e(TAG, "setGroupTrackingInfo: interval json error -> ", e);
            }
        }

        byte[] groupTrackNoetBytes;
        // An empty ID is replaced by 15 zero bytes. A non-empty ID is neither padded nor trimmed
        // to 15, so the frame length follows the ID: "abc" gives 3+3+2 = 8 bytes before encoding,
        // against 20 when empty. getBytes() here uses the default charset, not the explicit UTF-8
        // used for Wi-Fi and notification text.
        if (null == groupTrackId || groupTrackId.isEmpty()) {
            groupTrackNoetBytes = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        } else {
            groupTrackNoetBytes = groupTrackId.getBytes();
        }

        byte reserved = 0x00;

        //拼組所有的byte陣列
        byte[] dataByteArray = ParserUtil.joinByteArray(new byte[]{cmd, param, (byte) groupAction}, groupTrackNoetBytes);
        dataByteArray = ParserUtil.joinByteArray(dataByteArray, new byte[]{(byte) groupLeaderType, reserved});
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x4A;
        commandQueueUtil.queueWrite(transactionID, 1, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //查詢 手錶內所有功能模組目前版本
    public void getFunVersion(int ver, JSONArray parameterArray) {
        byte cmd = 0x4D;
        byte param = 0x02;
        int funTotalNum = 0;
        if (parameterArray.length() > 1) {
            try {
                funTotalNum = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "getFunVersion: funNum json error -> ", e);
            }
        }
        byte[] funVersionArray = new byte[]{};
        if (funTotalNum > 0) {
            // Pairs follow the count at indices 2 and 3, then 4 and 5, and so on. Example: count 2
            // with [_, 2, f1, v1, f2, v2] gives 4D 02 02 f1 v1 f2 v2 00. A missing entry becomes
            // 0, but its pair is still written, so the frame always holds count pairs.
            for (int i = 0; i < funTotalNum * 2; i += 2) {
                int function = 0;
                try {
                    function = parameterArray.getInt(1 + i + 1);
                } catch (JSONException e) {
                    Log.e(TAG, "getFunVersion: function json error -> ", e);
                }
                int funcVersion = 0;
                try {
                    funcVersion = parameterArray.getInt(1 + i + 2);
                } catch (JSONException e) {
                    Log.e(TAG, "getFunVersion: funVersion json error -> ", e);
                }
                byte[] versionSet = new byte[]{(byte) function, (byte) funcVersion};
                funVersionArray = ParserUtil.joinByteArray(funVersionArray, versionSet);
            }
        }

        byte reserved = 0x00;
        //拼組所有的byte陣列
        byte[] dataByteArray = ParserUtil.joinByteArray(new byte[]{cmd, param, (byte) funTotalNum}, funVersionArray);
        dataByteArray = ParserUtil.joinByteArray(dataByteArray, new byte[]{reserved});
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x4D;
        commandQueueUtil.queueWrite(transactionID, 2, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //設定 功能模組版本
    public void setFunVersion(int ver, JSONArray parameterArray) {
        byte cmd = 0x4D;
        byte param = 0x01;
        int funTotalNum = 0;
        if (parameterArray.length() > 1) {
            try {
                funTotalNum = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setFunVersion: funNum json error -> ", e);
            }
        }
        byte[] funVersionArray = new byte[]{};
        if (funTotalNum > 0) {
            // This uses the same pair layout as getFunVersion, sent with param 0x01 and queue type
            // 1.
            for (int i = 0; i < funTotalNum * 2; i += 2) {
                int function = 0;
                try {
                    function = parameterArray.getInt(1 + i + 1);
                } catch (JSONException e) {
                    Log.e(TAG, "setFunVersion: function json error -> ", e);
                }
                int funcVersion = 0;
                try {
                    funcVersion = parameterArray.getInt(1 + i + 2);
                } catch (JSONException e) {
                    Log.e(TAG, "setFunVersion: funVersion json error -> ", e);
                }
                byte[] versionSet = new byte[]{(byte) function, (byte) funcVersion};
                funVersionArray = ParserUtil.joinByteArray(funVersionArray, versionSet);
            }
        }

        byte reserved = 0x00;
        //拼組所有的byte陣列
        byte[] dataByteArray = ParserUtil.joinByteArray(new byte[]{cmd, param, (byte) funTotalNum}, funVersionArray);
        dataByteArray = ParserUtil.joinByteArray(dataByteArray, new byte[]{reserved});
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x4D;
        commandQueueUtil.queueWrite(transactionID, 1, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //查詢 wi-fi 列表
    public void getWifiList(int ver) {
        byte cmd = 0x17;
        byte param = 0x02;
        byte subCmd = 0x03;
        byte reserved = 0x00;

        byte[] dataByteArray;
        // Version 1 frames put a transfer number between param and subCmd, which moves subCmd one
        // byte later; other versions leave it out. Here version 1 sends the current wifiSeqNum.
        if (ver != 1) {
            dataByteArray = new byte[]{cmd, param, subCmd, reserved};
        } else {
            byte transferNum = (byte) wifiSeqNum;
            dataByteArray = new byte[]{cmd, param, transferNum, subCmd, reserved};
        }
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x17;
        commandQueueUtil.queueWrite(transactionID, 2, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //查詢 是否已在連接wi-fi熱點
    public void getWifiHotspot(int ver) {
        byte cmd = 0x17;
        byte param = 0x02;
        byte subCmd = 0x04;
        byte reserved = 0x00;

        byte[] dataByteArray;
        if (ver != 1) {
            dataByteArray = new byte[]{cmd, param, subCmd, reserved};
        } else {
            // The transfer number is always 0 for this query.
            byte transferNum = (byte) 0;
            dataByteArray = new byte[]{cmd, param, transferNum, subCmd, reserved};
        }
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x17;
        commandQueueUtil.queueWrite(transactionID, 2, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //查詢 取得已連接wi-fi熱點
    public void getWifiHotspotList(int ver) {
        byte cmd = 0x17;
        byte param = 0x02;
        byte subCmd = 0x06;
        byte reserved = 0x00;

        // This query always uses the five-byte layout with a transfer number, whatever ver is.
        byte transferNum = (byte) wifiSeqNum;
        byte[] dataByteArray = new byte[]{cmd, param, transferNum, subCmd, reserved};
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x17;
        commandQueueUtil.queueWrite(transactionID, 2, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //查詢 近期wi-fi熱點是否連線過及是否可連線
    public void getWifiValid(int ver) {
        byte cmd = 0x17;
        byte param = 0x02;
        byte subCmd = 0x05;
        byte reserved = 0x00;

        byte[] dataByteArray;
        if (ver != 1) {
            dataByteArray = new byte[]{cmd, param, subCmd, reserved};
        } else {
            byte transferNum = (byte) 0;
            dataByteArray = new byte[]{cmd, param, transferNum, subCmd, reserved};
        }
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x17;
        commandQueueUtil.queueWrite(transactionID, 2, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //設定 連線間線wi-fi熱點
    public void setWifiConnect(int ver, JSONArray parameterArray) {
        byte cmd = 0x17;
        byte param = 0x01;
        byte subCmd = 0x00;
        byte reserved = 0x00;
        int wifiID = 0;
        if (parameterArray.length() > 1) {
            try {
                wifiID = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setWifiConnect: apId json error -> ", e);
            }
        }

        byte[] dataByteArray;
        if (ver != 1) {
            dataByteArray = new byte[]{cmd, param, subCmd, (byte) wifiID, reserved};
        } else {
            byte transferNum = (byte) 0;
            dataByteArray = new byte[]{cmd, param, transferNum, subCmd, (byte) wifiID, reserved};
        }

        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x17;
        commandQueueUtil.queueWrite(transactionID, 1, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //設定 刪除已連線過wi-fi熱點
    public void setWifiDelete(int ver, JSONArray parameterArray) {
        byte cmd = 0x17;
        byte param = 0x01;
        byte subCmd = 0x02;
        byte reserved = 0x00;
        int wifiID = 0;
        if (parameterArray.length() > 1) {
            try {
                wifiID = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setWifiConnect: apId json error -> ", e);
            }
        }

        byte[] dataByteArray;
        if (ver != 1) {
            dataByteArray = new byte[]{cmd, param, subCmd, (byte) wifiID, reserved};
        } else {
            byte transferNum = (byte) 0;
            dataByteArray = new byte[]{cmd, param, transferNum, subCmd, (byte) wifiID, reserved};
        }
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x17;
        commandQueueUtil.queueWrite(transactionID, 1, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    //設定 加入新連線wi-fi熱點
    public void setWifiAdd(int ver, JSONArray parameterArray) {
        byte cmd = 0x17;
        byte param = 0x03;
        byte subCmd = 0x01;
        int wifiID = 0;
        if (parameterArray.length() > 1) {
            try {
                wifiID = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setWifiAdd: apId json error -> ", e);
            }
        }
        String ssid = "";
        if (parameterArray.length() > 2) {
            try {
                ssid = parameterArray.getString(2);
            } catch (JSONException e) {
                Log.e(TAG, "setWifiAdd: apId json error -> ", e);
            }
        }
        String password = "";
        if (parameterArray.length() > 3) {
            try {
                password = parameterArray.getString(3);
            } catch (JSONException e) {
                Log.e(TAG, "setWifiAdd: apId json error -> ", e);
            }
        }
        int encryptMode = 0;
        if (parameterArray.length() > 4) {
            try {
                encryptMode = parameterArray.getInt(4);
            } catch (JSONException e) {
                Log.e(TAG, "setWifiAdd: apId json error -> ", e);
            }
        }
        byte[] ssidArray = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] passwordArray = password.getBytes(StandardCharsets.UTF_8);

        byte[] dataByteArray;
        if (ver == 1) {
            byte reserved = 0x00;
            byte[] contentByteArray = ParserUtil.joinByteArray(ssidArray, passwordArray);
            // Version 1 sends the SSID and password bytes back to back with no separator, and the
            // two lengths in the header are what split them. They are cut into 15-byte chunks
            // keyed 1..n, with the last one zero-padded. Example: SSID 10 and password 12 bytes
            // give 22 bytes and 2 chunks, the second holding 7 bytes plus 8 zeros, and the count
            // byte is 3. An empty SSID and password give no chunks and a count of 1.
            sendWifiSeqNum = (int) Math.ceil(contentByteArray.length / (double) wifiNeedByteCell);
            sendWifiMap = new HashMap<>();
            int temp = 1;
            for (int i = 0; i < contentByteArray.length; i += wifiNeedByteCell) {
                byte[] a = Arrays.copyOfRange(contentByteArray, i, wifiNeedByteCell + i);
                sendWifiMap.put(temp, a);
                temp += 1;
            }

            // This header goes out with param 0x01 and queue type 1, not the 0x03 held in param,
            // and it carries no wifiID byte. Lengths above 255 bytes wrap in their byte casts.
            dataByteArray = new byte[]{cmd, (byte) 0x01, (byte) 0x00, subCmd, (byte) (sendWifiSeqNum + 1), (byte) encryptMode, (byte) ssidArray.length, (byte) passwordArray.length, reserved};
            sendLongSeqNo = 0;
            byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);
            int transactionID = 0x17;
            commandQueueUtil.queueWrite(transactionID, 1, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
        } else {
            byte subSubCmd = 0x01;
            byte reserved = 0x00;
            byte[] ssidByte = new byte[]{(byte) ssidArray.length};
            byte[] passwordByte = new byte[]{(byte) passwordArray.length};
            byte[] temp = ParserUtil.joinByteArray(passwordByte, passwordArray);
            byte[] temp1 = ParserUtil.joinByteArray(ssidArray, temp);
            // The layout is 0x01, wifiID, encryptMode, SSID length, SSID, password length,
            // password. It is stored whole in sendWifiData, and only its packet count and last
            // size are sent now.
            byte[] temp2 = ParserUtil.joinByteArray(new byte[]{subSubCmd, (byte) wifiID, (byte) encryptMode}, ssidByte);
            byte[] temp3 = ParserUtil.joinByteArray(temp2, temp1);
            sendWifiData = temp3;
            // This gives the number of 18-byte packets and the size of the last one. The last size
            // is 18 when the length is an exact multiple of 18. Example: SSID 8 and password 10
            // bytes give 4+8+1+10 = 23 bytes, so 2 packets with a last size of 5, while 36 bytes
            // give 2 and 18.
            sendWifiSeqNum = (int) Math.ceil(sendWifiData.length / (double) PKG_DATA_LENGTH);
            sendWifiLastSize = sendWifiData.length - (sendWifiSeqNum - 1) * PKG_DATA_LENGTH;


            dataByteArray = new byte[]{cmd, param, subCmd, (byte) sendWifiSeqNum, (byte) sendWifiLastSize, reserved};
            sendLongSeqNo = 0;
            byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);
            int transactionID = 0x17;
            commandQueueUtil.queueWrite(transactionID, 3, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
        }
    }
    public void setAndroidNotification(int ver, JSONArray parameterArray) {
        byte cmd = 0x43;
        byte param = 0x01;
        String name = "";
        if (parameterArray.length() > 1) {
            try {
                name = parameterArray.getString(1);
            } catch (JSONException e) {
                Log.e(TAG, "setAndroidNotification: name json error -> ", e);
            }
        }

        String title = "";
        if (parameterArray.length() > 2) {
            try {
                title = parameterArray.getString(2);
            } catch (JSONException e) {
                Log.e(TAG, "setAndroidNotification: title json error -> ", e);
            }
        }

        String content = "";
        if (parameterArray.length() > 3) {
            try {
                content = parameterArray.getString(3);
            } catch (JSONException e) {
                Log.e(TAG, "setAndroidNotification: content json error -> ", e);
            }
        }

        byte[] nameArray = name.getBytes(StandardCharsets.UTF_8);
        // Each field is cut to at most 254 bytes because a one-byte tag is added below, so the
        // tagged field never exceeds the 255 an unsigned length byte can carry. The cut is by
        // bytes, so it can split a multi-byte UTF-8 character at the end.
        nameArray = Arrays.copyOfRange(nameArray, 0, nameArray.length < 254 ? nameArray.length : 254);
        byte[] titleArray = title.getBytes(StandardCharsets.UTF_8);
        titleArray = Arrays.copyOfRange(titleArray, 0, titleArray.length < 254 ? titleArray.length : 254);
        byte[] contentArray = content.getBytes(StandardCharsets.UTF_8);
        contentArray = Arrays.copyOfRange(contentArray, 0, contentArray.length < 254 ? contentArray.length : 254);

        // Tags 0x00, 0x01 and 0x02 mark name, title and content. The lengths in the header include
        // this tag, so "Mail" is sent with length 5. An empty string still yields a one-byte
        // field.
        nameArray = ParserUtil.joinByteArray(new byte[]{0x00}, nameArray);
        titleArray = ParserUtil.joinByteArray(new byte[]{0x01}, titleArray);
        contentArray = ParserUtil.joinByteArray(new byte[]{0x02}, contentArray);

        byte[] tmp = ParserUtil.joinByteArray(nameArray, ParserUtil.joinByteArray(titleArray, contentArray));
        needBtyeCell = 16;
        // The tagged fields are joined and cut into 16-byte chunks keyed from 1 in sendWifiMap,
        // and Arrays.copyOfRange zero-pads the last chunk. Example: name 4, title 5 and content 20
        // bytes give 5+6+21 = 32 bytes, so 2 chunks, and the header count byte is 3.
        sendWifiSeqNum = (int) Math.ceil(tmp.length / (double) needBtyeCell);
        // This map and count are the same fields setWifiAdd fills, so starting either transfer
        // overwrites chunks left by the other.
        sendWifiMap = new HashMap<>();
        int tmpInt = 1;
        for (int i = 0; i < tmp.length; i += needBtyeCell) {
            byte[] a = Arrays.copyOfRange(tmp, i, needBtyeCell + i);
            sendWifiMap.put(tmpInt, a);
            tmpInt += 1;
        }

        byte reserved = 0x00;
        // Only this header is queued here. The chunks are just stored in sendWifiMap, and
        // sendLongSeqNo restarts at 0 for them.
        byte[] dataByteArray = new byte[]{cmd, param, (byte) 0x00, (byte) (sendWifiSeqNum + 1), (byte) nameArray.length, (byte) titleArray.length, (byte) contentArray.length, reserved};
        sendLongSeqNo = 0;
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x43;
        commandQueueUtil.queueWrite(transactionID, 1, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    public void setWorkoutEnding(int ver, JSONArray parameterArray) {
        byte cmd = 0x46;
        byte param = 0x01;

        int workoutTransferState = 0;
        if (parameterArray.length() > 1) {
            try {
                workoutTransferState = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setWorkoutEnding: workoutTransferState json error -> ", e);
            }
        }

        int workoutType = 0;
        if (parameterArray.length() > 2) {
            try {
                workoutType = parameterArray.getInt(2);
            } catch (JSONException e) {
                Log.e(TAG, "setWorkoutEnding: workoutType json error -> ", e);
            }
        }

        byte reserved = 0x00;
        byte[] dataByteArray = new byte[]{cmd, param, (byte) workoutTransferState, (byte) workoutType, reserved};
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x46;
        commandQueueUtil.queueWrite(transactionID, 1, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    /**
     * This ignores ver and parameterArray; the frame is only cmd, param and reserved.
     */
    public void getProfileTime(int ver, JSONArray parameterArray) {
        byte cmd = 0x53;
        byte param = 0x02;
        byte reserved = 0x00;
        byte[] dataByteArray = new byte[]{cmd, param, reserved};
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x53;
        commandQueueUtil.queueWrite(transactionID, 2, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    public void getHwBtnConfig(int ver, JSONArray parameterArray) {
        byte cmd = 0x54;
        byte param = 0x02;
        int func = 0;
        if (parameterArray.length() > 1) {
            try {
                func = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "getHwBtnConfig: func json error -> ", e);
            }
        }
        byte reserved = 0x00;

        byte[] dataByteArray = new byte[]{cmd, param, (byte) func, reserved};
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x54;
        commandQueueUtil.queueWrite(transactionID, 2, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    public void setHwBtnConfig(int ver, JSONArray parameterArray) {
        byte cmd = 0x54;
        byte param = 0x01;
        int func = 0;
        if (parameterArray.length() > 1) {
            try {
                func = parameterArray.getInt(1);
            } catch (JSONException e) {
                Log.e(TAG, "setHwBtnConfig: func json error -> ", e);
            }
        }
        int opt = 0;
        if (parameterArray.length() > 2) {
            try {
                opt = parameterArray.getInt(2);
            } catch (JSONException e) {
                Log.e(TAG, "setHwBtnConfig: opt json error -> ", e);
            }
        }
        int mergeTime = 0;
        if (parameterArray.length() > 3) {
            try {
                mergeTime = parameterArray.getInt(3);
            } catch (JSONException e) {
                Log.e(TAG, "setHwBtnConfig: button json error -> ", e);
            }
        }
        byte reserved = 0x00;

        byte[] dataByteArray = new byte[]{cmd, param, (byte) func, (byte) opt, (byte) mergeTime, reserved};
        byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);

        int transactionID = 0x54;
        commandQueueUtil.queueWrite(transactionID, 1, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
    }

    private void returnCurrentTime(byte[] data) {
        int cmd = ParserUtil.getUnsignedByte(data[0]);
        // Cmd comes from byte 0 and state from byte 2, with byte 1 skipped. data must hold at
        // least 3 bytes.
        int state = ParserUtil.getUnsignedByte(data[2]);
        byte[] tmp = Arrays.copyOfRange(data, 3, 7);
        // ByteBuffer defaults to big-endian, so the time is read big-endian, the opposite of the
        // little-endian values written above. Bytes 3 to 6 are used, and a shorter array is
        // zero-padded by copyOfRange.
        int currentTime = ByteBuffer.wrap(tmp).getInt();
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("cmd", cmd);
            resultJson.put("state", state);
            resultJson.put("currentTime", currentTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnCurrentTime: " + resultJson.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", resultJson.toString());
    }

    /*--------- Battery ----------*/
    public void showDeviceBattery(byte[] txValue) {
        // Byte 0 is the command id, so an empty array throws here before anything is broadcast.
        int cmdId = ParserUtil.getUnsignedByte(txValue[0]);
        String buf = "";
        // Every byte is written as an unsigned decimal with a trailing separator, so {3, 0, 255}
        // becomes "3, 0, 255, ".
        for (int i = 0; i < txValue.length; i++) {
            buf = buf + ParserUtil.getUnsignedByte(txValue[i]) + ", ";
        }

        JSONObject obj = new JSONObject();
        // A failed put is only printed. The broadcast still goes out carrying whatever keys were
        // already set.
        try {
            obj.put("cmd", cmdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Devices reporting a "battery" capability of 1 or more put an item selector at byte 2.
        // Otherwise the older layout has grid totals at bytes 2 and 3. Byte 1 is never read.
        if (DeviceInfo.cmd.containsKey("battery") && (DeviceInfo.cmd.get("battery") >= 1)) {
            int item = ParserUtil.getUnsignedByte(txValue[2]);
            try {
                obj.put("item", item);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Item 0 means a grid display and needs at least 5 bytes. Any other item is a
            // percentage at byte 3 and needs at least 4 bytes.
            if (item == 0) {
                int totalGrid = ParserUtil.getUnsignedByte(txValue[3]);
                int gridNum = ParserUtil.getUnsignedByte(txValue[4]);
                try {
                    obj.put("total", totalGrid);
                    obj.put("grid", gridNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String.format("DeviceInfo.cmd has battery 能力 cmdId[%d], display grid, totalGrid[%d], gridNum[%d (%s)] -> length[%d], origin data[%s]",
                        cmdId,
                        totalGrid,
                        gridNum,
                        ConstSettingChannel.newSettingBatteryGrid.get(gridNum),
                        txValue.length,
                        buf);

            } else {
                int percent = 0;
                percent = ParserUtil.getUnsignedByte(txValue[3]);
                try {
                    obj.put("value", percent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String.format("DeviceInfo.cmd has battery 能力 cmdId[%d], display percent, battery percent[%d] -> length[%d], origin data[%s]",
                        cmdId,
                        percent,
                        txValue.length,
                        buf);
            }

        } else {

            // The older layout always reports item 0, so receivers handle it the same as a
            // new-style grid reply.
            int totalGrid = ParserUtil.getUnsignedByte(txValue[2]);
            int gridNum = ParserUtil.getUnsignedByte(txValue[3]);
            try {
                obj.put("item", 0);
                obj.put("total", totalGrid);
                obj.put("grid", gridNum);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            String.format("DeviceInfo.cmd no battery 能力 cmdId[%d], display old grid, totalGrid[%d], gridNum[%d (%s)] -> length[%d], origin data[%s]",
                    cmdId,
                    totalGrid,
                    gridNum,
                    ConstSettingChannel.newSettingBatteryGrid.get(gridNum),
                    txValue.length,
                    buf);
        }

        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", obj.toString());
    }


    /*--------- Dev Notify ----------*/
    public void showDevNotify(byte[] txValue) {
        int cmdId = ParserUtil.getUnsignedByte(txValue[0]);

        int item = 0;
        item = ParserUtil.getUnsignedByte(txValue[2]);
        // Bytes 3 and 4 hold the seconds value, so the packet needs at least 5 bytes.
        byte[] j = new byte[]{
                txValue[3],
                txValue[4]
        };
        int seconds = ParserUtil.toUShort(j);
        if (SampleGattAttributes.settingLogFromDevice) {
            Log.d(TAG, String.format("showDevNotify: type[%d], seconds[%d]", item, seconds));
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd", cmdId);
            obj.put("item", item);
            obj.put("seconds", seconds);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", obj.toString());
        return;
    }

    /*--------- Handshake ----------*/
    public void showHandshake(byte[] txValue) {
        int cmdId = ParserUtil.getUnsignedByte(txValue[0]);

        int handShakeId = ParserUtil.getUnsignedByte(txValue[2]);
        // A handshake needs at least 12 bytes. Bytes 3 to 6 hold the handshake size and bytes 8 to
        // 11 the payload size, each kept in a long.
        byte[] j = new byte[]{
                txValue[3],
                txValue[4],
                txValue[5],
                txValue[6]
        };
        long handShakeSize = ParserUtil.toUInt(j);

        int payloadId = ParserUtil.getUnsignedByte(txValue[7]);
        byte[] k = new byte[]{
                txValue[8],
                txValue[9],
                txValue[10],
                txValue[11]
        };
        long payloadSize = ParserUtil.toUInt(k);

        // Defaults are the code point of "W" (87) and 1. They are replaced only when the packet is
        // exactly 15 bytes, so a 14- or 16-byte packet keeps the defaults. Byte 14 is never read.
        int writeWoRespId = "W".codePointAt(0);
        int writeWoResp = 1;

        if (txValue.length == 15) {
            writeWoRespId = ParserUtil.getUnsignedByte(txValue[12]);
            writeWoResp = ParserUtil.getUnsignedByte(txValue[13]);
        }


        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd", cmdId);
            obj.put("handShakeId", handShakeId);
            obj.put("handShakeSize", handShakeSize);
            obj.put("payloadId", payloadId);
            obj.put("payloadSize", payloadSize);
            obj.put("writeWoRespId", writeWoRespId);
            obj.put("writeWoResp", writeWoResp);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "showHandshake: " + obj.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", obj.toString());
        return;
    }

    /**
     * 收到關於裝置 Inform 資訊的處理
     *
     * @param txValue Setting後的資料
     */
    public void showDevInform(byte[] txValue) {
        int cmdId = ParserUtil.getUnsignedByte(txValue[0]);
        // The packet needs at least 4 bytes, since the state is read from byte 3.
        int item = ParserUtil.getUnsignedByte(txValue[2]);
        int state = ParserUtil.getUnsignedByte(txValue[3]);

        JSONObject obj = new JSONObject();
        try {
            obj.put("cmd", cmdId);
            obj.put("item", item);
            obj.put("state", state);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "showDevInform: " + obj.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", obj.toString());
    }

    // Maps the state a device returns for a setting command to an error code (0 = no error)
    private short stateToErrorCode(int setId, int state, String name) {
        short errorCode = 0;

        // Any state not listed, and any setId not listed, yields 0, the same code as success.
        switch (setId) {
            case 58:
                if (state == 1) {
                    errorCode = 0;
                } else if (state == 7) {
                    //SD卡未順利與裝置連接
                    errorCode = 1;
                } else {
                    errorCode = 0;
                }
                break;

            case 59:
                if (state == 1) {
                    errorCode = 0;
                } else if (state == 3) {
                    // The null check must stay ahead of the switch, because switching on a null
                    // String throws NullPointerException. A null or empty name gives 4, the same
                    // as an unrecognised name.
                    if (name == null || name.equals("")) {
                        //不支援匯入或無效的資料
                        errorCode = 4;
                    } else {

                        switch (name) {
                            case "notSptGooLibrary":
                                //不支援使用Google嚴選之動作範本
                                errorCode = 6;
                                break;

                            default:
                                //不支援不明的狀態
                                errorCode = 4;
                                break;
                        }
                    }

                } else if (state == 9) {
                    //暫不支援
                    errorCode = 2;
                } else if (state == 7) {
                    // For set 59, state 7 maps to 3, while sets 58, 68 and 69 map state 7 to 1.
                    errorCode = 3;
                } else {
                    errorCode = 0;
                }
                break;

            case 60:
                if (state == 1) {
                    errorCode = 0;
                } else if (state == 3) {
                    //不支援此功能
                    errorCode = 4;
                } else if (state == 9) {
                    //暫不支援
                    errorCode = 2;
                } else {
                    errorCode = 0;
                }
                break;

            // Sets 68 and 69 share one mapping: 3 gives 4, 7 gives 1, and 9 gives 2.
            case 68:
            case 69:
                if (state == 1) {
                    errorCode = 0;
                } else if (state == 3) {
                    errorCode = 4;
                } else if (state == 7) {
                    errorCode = 1;
                } else if (state == 9) {
                    errorCode = 2;
                } else {
                    errorCode = 0;
                }
                break;

            default:
                errorCode = 0;
                break;

        }

        return errorCode;
    }

    private void broadcastSettingCmdForLog(final String action, int cmdId, int cmdType) {
        String stringType = "set";
        // Only cmdType 2 is labelled "get". Type 1 and every other value are labelled "set".
        if (cmdType != 1) {
            if (cmdType == 2) {
                stringType = "get";
            }
        }

        final Intent intent = new Intent(action);
        intent.putExtra("com.lanbeza.active.LOG_SETTING_CMD_ID", String.valueOf(cmdId));
        intent.putExtra("com.lanbeza.active.LOG_SETTING_CMD_TYPE", stringType);
        mContext.sendBroadcast(intent);
    }

    /**
     * Returns 1 for any positive ability, and 0 for zero or negative values.
     */
    private int isCapDataEnable(int ability) {
        if (ability > 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
