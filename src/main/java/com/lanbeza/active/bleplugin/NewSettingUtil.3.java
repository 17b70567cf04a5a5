package com.lanbeza.active.bleplugin;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Turns capability replies from the device into entries in DeviceInfo.cmd, keyed by capability
 * name, and maps those names back to command ids. It also sends the wifi data to the device in
 * numbered packets over the setting characteristic.
 */
public class NewSettingUtil {
    private static final String TAG;
    private Context mContext;
    /**
     * Payload bytes per wifi packet. With the leading index byte and the trailing zero byte, a
     * full packet is 20 bytes before encodeCmd.
     */
    int PKG_DATA_LENGTH = 18;
    byte[] sendWifiData;
    /**
     * sendWifiSeqNum is the packet count and sendWifiLastSize is the byte count of the final
     * packet. Index and offset return to 0 once the final packet is queued.
     */
    int sendWifiSeqNum = 0, sendWifiLastSize = 0, sendWifiIndex = 0, sendWifiOffset = 0;
    CommandQueueUtil commandQueueUtil;
    /**
     * Empty until getCmdIdByCmdCap stores the capability name last looked up for the wifi, user,
     * bike and bike ride info families.
     */
    String nowCmdUserAction = "", nowCmdBikeAction = "", nowCmdBikeRideInfoAction = "", nowCmdWifiAction = "";

    private UUID serviceUUID = SampleGattAttributes.SETTING_SERVICE_UUID;
    private UUID characteristicUUID = SampleGattAttributes.SETTING_CHANNEL_UUID;
    /**
     * WRITE_TYPE_DEFAULT is the Android write type that expects a response from the device.
     */
    private int gattWriteType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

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
     * Stays null until assigned, and while null checkNewAppSupport records nothing.
     */
    Map<String, Boolean> newAppSupportMap = null;

    /**
     * Cleared when the final wifi packet is queued.
     */
    boolean isSendingWifiData = false;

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
}
