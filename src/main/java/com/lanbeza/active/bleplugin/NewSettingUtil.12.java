package com.lanbeza.active.bleplugin;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.lanbeza.active.utils.DebugUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds command frames for the setting channel. Each builder lays out cmd, param, payload and a
 * trailing 0x00, encodes it with ParserUtil.encodeCmd, and queues one write with the cmd byte
 * reused as the transaction ID. The queue type passed to queueWrite always matches the param byte
 * in the frame. Parameters are read from index 1 of parameterArray onward, and index 0 is never
 * read. A missing or non-numeric entry is logged and sent as 0 or an empty string, and the command
 * is still sent.
 */
public class NewSettingUtil {
    private final static String TAG = NewSettingUtil.class.getSimpleName();

    private UUID serviceUUID = SampleGattAttributes.SETTING_SERVICE_UUID;
    private UUID characteristicUUID = SampleGattAttributes.SETTING_CHANNEL_UUID;
    private int gattWriteType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
    /**
     * This must be assigned before any builder runs, since every builder dereferences it.
     */
    CommandQueueUtil commandQueueUtil;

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

    //-------------------------------- WIFI RELATED -----------------------------------------------------
    int sendWifiSeqNum = 0;
    /**
     * These fields, together with sendWifiSeqNum above, hold the chunking state shared by
     * setWifiAdd and setAndroidNotification. Each call reassigns them, so only the most recent
     * long transfer is kept.
     */
    int sendWifiLastSize = 0;
    byte[] sendWifiData;
    int wifiSeqNum = 0;
    Map<Integer, byte[]> sendWifiMap;
    int sendLongSeqNo = 0;
    /**
     * PKG_DATA_LENGTH sizes the packets of the non-version-1 Wi-Fi add, and wifiNeedByteCell sizes
     * the version-1 chunks.
     */
    int PKG_DATA_LENGTH = 18;
    int wifiNeedByteCell = 15;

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
            // is 0 when the length is an exact multiple of 18. Example: SSID 8 and password 10
            // bytes give 4+8+1+10 = 23 bytes, so 2 packets with a last size of 5, while 36 bytes
            // give 2 and 0.
            sendWifiSeqNum = (int) Math.ceil(sendWifiData.length / (double) PKG_DATA_LENGTH);
            sendWifiLastSize = sendWifiData.length % PKG_DATA_LENGTH;


            dataByteArray = new byte[]{cmd, param, subCmd, (byte) sendWifiSeqNum, (byte) sendWifiLastSize, reserved};
            sendLongSeqNo = 0;
            byte[] endByteArray = ParserUtil.encodeCmd(dataByteArray);
            int transactionID = 0x17;
            commandQueueUtil.queueWrite(transactionID, 3, serviceUUID, characteristicUUID, endByteArray, gattWriteType);
        }
    }


    //-------------------------- Android Notification ------------------
    int needBtyeCell = 0;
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


}
