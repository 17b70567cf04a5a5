package com.lanbeza.active.bleplugin;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSettingUtil {

    private static final String TAG;

    byte[] gridSettingRawData;

    private UUID serviceUUID = SampleGattAttributes.SETTING_SERVICE_UUID;
    private UUID characteristicUUID = SampleGattAttributes.SETTING_CHANNEL_UUID;
    private int gattWriteType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT;

    int wifiSeqNum=0;
    CommandQueueUtil commandQueueUtil;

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
        byte[] settingData = {};
        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(24, 2, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getSound(int version) {
        byte[] settingData = {};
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

        byte[] settingData = {};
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
                distData = ParserUtil.joinByteArray(distData, new byte[]{});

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
                tmpData = ParserUtil.joinByteArray(tmpData, new byte[]{});

                settingData = ParserUtil.joinByteArray(new byte[]{28, 1, type}, tmpData);
                break;
            }
        }

        byte[] encodeData = ParserUtil.encodeCmd(settingData);
        commandQueueUtil.queueWrite(28, 1, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }

    public void getUnit(int version) {

        byte[] settingData = {};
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
        byte[] settingData = {};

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
        byte[] settingData = {};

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
        byte[] settingData = {};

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
        byte[] settingData = {};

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
        byte[] settingData = {};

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
        byte[] settingData = {};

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
        byte[] settingData = {};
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
                heightDataArray = ParserUtil.joinByteArray(new byte[]{}, height1Array);
                heightDataArray = ParserUtil.joinByteArray(heightDataArray, height2Array);
                heightDataArray = ParserUtil.joinByteArray(heightDataArray, new byte[]{});
                break;
            case 1:
                heightDataArray = ParserUtil.joinByteArray(new byte[]{}, height1Array);
                heightDataArray = ParserUtil.joinByteArray(heightDataArray, height2Array);
                heightDataArray = ParserUtil.joinByteArray(heightDataArray, new byte[]{});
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
                weightDataArray = ParserUtil.joinByteArray(new byte[]{}, weight1Data);
                weightDataArray = ParserUtil.joinByteArray(weightDataArray, weight2Data);
                weightDataArray = ParserUtil.joinByteArray(weightDataArray, new byte[]{});
                break;
            case 1:
                weightDataArray = ParserUtil.joinByteArray(new byte[]{}, weight1Data);
                weightDataArray = ParserUtil.joinByteArray(weightDataArray, weight2Data);
                weightDataArray = ParserUtil.joinByteArray(weightDataArray, new byte[]{});
                break;
        }

        byte[] encodeData = ParserUtil.encodeCmd(weightDataArray);
        commandQueueUtil.queueWrite(30, 1, serviceUUID, characteristicUUID, encodeData, gattWriteType);
    }
}
