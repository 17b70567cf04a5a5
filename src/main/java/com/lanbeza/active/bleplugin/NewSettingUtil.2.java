package com.lanbeza.active.bleplugin;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses incoming setting-channel packets from the device, builds the JSON reply,
 * and queues follow-up writes.
 */
public class NewSettingUtil {
    private static final String TAG;
    private UUID serviceUUID = SampleGattAttributes.SETTING_SERVICE_UUID;
    private UUID characteristicUUID = SampleGattAttributes.SETTING_CHANNEL_UUID;

    /**
     * Default write type, meaning writes with response.
     */
    private int gattWriteType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

    /**
     * State for reassembling Wi-Fi lists and long packets sent by the device. The header packet
     * resets it.
     */
    int wifiTotalSeqno = 0, wifiTotalAP = 0, wifiSelectid = 0, wifiSeqNum = 0, wifiTotalFragNum = 0, wifiLastFragSize = 0;
    List onChangeDataWifiList;
    boolean isSendingWifiData = false;
    /**
     * Outgoing long-command fragments keyed by sequence number. The map is shared by the Wi-Fi,
     * name, voice and notification commands, so only one such transfer can be in flight.
     */
    Map<Integer, byte[]> sendWifiMap;
    /**
     * sendWifiSeqNum is the last fragment number of the transfer in flight. sendLongSeqNo is the
     * last one the device asked for. Both go back to 0 once the final ack is handled.
     */
    int sendWifiSeqNum = 0, sendLongSeqNo = 0;
    byte[] gridSettingRawData;

    CommandQueueUtil commandQueueUtil;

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
}
