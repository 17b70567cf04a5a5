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

    private static final String TAG;
    private UUID serviceUUID = SampleGattAttributes.SETTING_SERVICE_UUID;
    private UUID characteristicUUID = SampleGattAttributes.SETTING_CHANNEL_UUID;
    private int gattWriteType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

    int wifiSeqNum = 0;
    int sendWifiSeqNum = 0;
    int needBtyeCell = 0;
    boolean isSensorNoCycle =true;
    int sendLongSeqNo = 0;
    JSONArray sensorStatusParamArray;
    Map<Integer, byte[]> sendWifiMap;

    CommandQueueUtil commandQueueUtil;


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
        byte[] sendData = new byte[]{};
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
        byte[] sendData = new byte[]{};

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
        byte[] sendData = new byte[]{};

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

}
