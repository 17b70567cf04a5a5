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
import org.json.JSONObject;

public class NewSettingUtil {
    private static final String TAG;

    private UUID serviceUUID = SampleGattAttributes.SETTING_SERVICE_UUID;
    private UUID characteristicUUID = SampleGattAttributes.SETTING_CHANNEL_UUID;
    private int gattWriteType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

    int sendWifiSeqNum = 0;
    int needBtyeCell = 0;
    int sendLongSeqNo = 0;
    Map<Integer, byte[]> sendWifiMap;
    CommandQueueUtil commandQueueUtil;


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
        byte[] bytes = new byte[]{};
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

        byte[] StaPrefix = new byte[]{};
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
}
