package com.lanbeza.active.bleplugin;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decodes replies from the setting characteristic into JSON, broadcasts them on
 * ACTION_SETTING_COMMAND_RETURN, and queues setting requests on the same service and
 * characteristic.
 */
public class NewSettingUtil {

    private static final String TAG;

    private UUID serviceUUID = SampleGattAttributes.SETTING_SERVICE_UUID;
    private UUID characteristicUUID = SampleGattAttributes.SETTING_CHANNEL_UUID;
    /**
     * WRITE_TYPE_DEFAULT makes every queued write a write-with-response.
     */
    private int gattWriteType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;
    /**
     * This holds a byte count for name transfers and the device count for sensor status lists.
     */
    int totalNameLength = 0;
    /**
     * This is the packet count from a header, with sequence 0 included.
     */
    int wifiTotalSeqno = 0;
    int wifiTotalAP=0;
    int wifiSelectid=0;
    int wifiSeqNum=0;
    boolean isSensorNoCycle = true;//sensor status 是否為情境指令
    /**
     * The value stays -1 until a sequence-0 sensor header sets it.
     */
    int sensorStatusSubType=-1;

    String nowCmdUserAction = "";    // get user name or set user name or clear
    String nowCmdBikeAction = "";    // get bike name or set bike name or clear
    String nowCmdBikeRideInfoAction = "";    // get bike ride info
    String nowCmdWifiAction = "";    // get hotspot valid
    CommandQueueUtil commandQueueUtil;          // command queue

    /**
     * A raw list of Byte shared by name, hotspot and sensor reassembly. Elements are cast back to
     * byte, so adding anything else would fail at the cast.
     */
    List onChangeDataWifiList;

    JSONArray sensorStatusParamArray;   // parameters of the sensor status command, reused to request the next packet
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
}
