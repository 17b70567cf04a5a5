package com.lanbeza.active.bleplugin;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

public class NewSettingUtil {
    private static final String TAG = NewSettingUtil.class.getSimpleName();

    private UUID serviceUUID = SampleGattAttributes.SETTING_SERVICE_UUID;
    private UUID characteristicUUID = SampleGattAttributes.SETTING_CHANNEL_UUID;
    private int gattWriteType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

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

        byte[] sendData = new byte[]{};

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
        if (isFtms == 1) sendData = new byte[]{};
        else sendData = new byte[]{};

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

        byte[] sendData = new byte[]{};
        byte[] sub_sendData = ParserUtil.joinByteArray(langArray0, new byte[]{});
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
        byte[] sendData = new byte[]{};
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
            sendData = new byte[]{};
        }else{
            sendData = new byte[]{};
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
        if(isFtms == 1) sendData = new byte[]{};
        else sendData = new byte[]{};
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
        if(isFtms == 1) sendData = new byte[]{};
        else sendData = new byte[]{};
        commandQueueUtil.queueWrite(cmdDthe, needReadSeq, serviceUUID, characteristicUUID, ParserUtil.encodeCmd(sendData), gattWriteType);
    }
    public void getBikeActive(int isFtms, JSONArray dataArray){
        int cmdDthe = 31;
        int needReadSeq = 2;
        byte[] sendData = new byte[]{};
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

    int needBtyeCell = 0;
    int sendLongSeqNo = 0;
    Map<Integer, byte[]> sendWifiMap;
    int sendWifiSeqNum = 0;
    int wifiSeqNum = 0;
    CommandQueueUtil commandQueueUtil;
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
        byte[] datArray2 = ParserUtil.joinByteArray(dataArray_metric, dataArray_imperial);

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
        byte[] datArray2 = ParserUtil.joinByteArray(dataArray_metric, dataArray_imperial);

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
        byte[] sendData = new byte[]{};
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

            datArray1 = ParserUtil.joinByteArray(datArray1, new byte[]{});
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
        byte[] sendData = new byte[]{};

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



}
