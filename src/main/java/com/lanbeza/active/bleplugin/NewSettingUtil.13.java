package com.lanbeza.active.bleplugin;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSettingUtil {

    private static final String TAG = "NewSettingUtil_";
    private Context mContext;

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
