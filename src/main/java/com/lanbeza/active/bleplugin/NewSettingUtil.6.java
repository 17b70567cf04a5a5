package com.lanbeza.active.bleplugin;

import android.util.Log;
import com.lanbeza.active.utils.UnsignedUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns device setting replies into JSON and broadcasts them. Byte 0 is always the cmd. The field
 * offsets shift with the reply version, and the final byte is never copied into strings or lists.
 */
public class NewSettingUtil {
    private static final String TAG;

    /**
     * Reassembly state for multi-packet name replies. The user and bike paths share it, and each
     * packet 0 resets it.
     */
    int totalNameLength = 0;
    int wifiTotalSeqno = 0;
    int wifiSeqNum = 0;
    List onChangeDataWifiList;

    String nowCmdUserAction = "";
    String nowCmdBikeAction = "";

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
    }
}
