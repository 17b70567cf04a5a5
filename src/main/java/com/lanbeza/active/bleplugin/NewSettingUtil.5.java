package com.lanbeza.active.bleplugin;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewSettingUtil {
    private static final String TAG;

    /**
     * wifiSeqNum, wifiTotalSeqno and onChangeDataWifiList are shared by the multi-packet grid page
     * and grid setting transfers. Only one of these transfers can be in progress at a time, or
     * their bytes mix in the same list.
     */
    int wifiTotalSeqno = 0;
    int wifiSeqNum = 0;

    List onChangeDataWifiList;
    JSONArray gridPageRawArray, gridSettingInfoRawArray, gridSettingParamArray;

    /**
     * Only the types 0 and 1 carry the running number. Other known types map to a fixed name.
     */
    private String gridPageTypeToString(int type ,int num){
        String result = "";
        switch (type) {
            case 0:
            result = "Page "+num;
                break;
            case 1:
            result = "Lap "+num;
                break;
            case 2:
            result = "FollowTrack";
                break;
            case 3:
            result = "Altitude";
                break;
            case 4:
            result = "Grid_Setting_Map";
                break;
            default:
            result = "Unknown grid page type: " + type;
            break;
        }
        return result;
    }

    private void returnLiveTrackingInfo(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);

        // Values start at byte 2 and are little-endian. Byte 1 is not read.
        float lat = ByteBuffer.wrap(new byte[]{data[2],data[3],data[4],data[5]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        float lon = ByteBuffer.wrap(new byte[]{data[6],data[7],data[8],data[9]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        int spd = ByteBuffer.wrap(new byte[]{data[10],data[11]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
        short rideTime = ByteBuffer.wrap(new byte[]{data[12],data[13]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
        short tripTime = ByteBuffer.wrap(new byte[]{data[14],data[15]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
        short distance = ByteBuffer.wrap(new byte[]{data[16],data[17]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
        int state = ParserUtil.getUnsignedByte(data[18]);
        // A raw 0xFFFF reads as -1 once signed. It is mapped back to 65535 so the all-ones value
        // stays unsigned. Other values above 0x7FFF remain negative.
        if (spd == -1) {
            spd = 65535;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("lat",lat);
            result.put("lon",lon);
            // The raw speed is scaled down by 10, so 253 becomes 25.3 and 65535 becomes 6553.5.
            result.put("spd",(float)(spd/10.0));
            // Both times are scaled up by 60: a raw 5 becomes 300.
            result.put("rideTime",(rideTime*60));
            result.put("tripTime",(tripTime*60));
            // The distance is scaled up by 100: a raw 12 becomes 1200.
            result.put("distance",(distance*100));
            result.put("state",state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnLiveTrackingInfo: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    private void returnGroupRideBase(byte[] data){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        // Bytes 2 to 16 are a fixed 15-byte group id, and byte 17 is the member count. Any zero
        // padding bytes stay in the string as NUL characters.
        String groupId = new String(Arrays.copyOfRange(data, 2, 17), StandardCharsets.UTF_8);
        int count = ParserUtil.getUnsignedByte(data[17]);

        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("groupId",groupId);
            result.put("count",count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnGroupRideBase: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    private void returnGroupRideInfo(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);

        float lat = ByteBuffer.wrap(new byte[]{data[2],data[3],data[4],data[5]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        float lon = ByteBuffer.wrap(new byte[]{data[6],data[7],data[8],data[9]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        float dist = ByteBuffer.wrap(new byte[]{data[10],data[11],data[12],data[13]}).order(ByteOrder.LITTLE_ENDIAN).getFloat();
        int spd = ByteBuffer.wrap(new byte[]{data[14],data[15]}).order(ByteOrder.LITTLE_ENDIAN).getShort();
        int state = ParserUtil.getUnsignedByte(data[16]);
        if (spd == -1) {
            spd = 65535;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("lat",lat);
            result.put("lon",lon);
            result.put("dist",dist);
            result.put("spd",(float)(spd/10.0));
            result.put("state",state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnGroupRideInfo: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    private void returnGroupRideMsgId(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        int value = ParserUtil.getUnsignedByte(data[2]);
        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("value",value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnGroupRideMsgId: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    private void returnFuncVersion(byte[] data, boolean isDevGet){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        int number = ParserUtil.getUnsignedByte(data[2]);

        JSONObject result = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // This stops after number pairs or at the end of the packet, whichever comes first. With
        // number 3 and 9 bytes, pairs are read from bytes 3/4, 5/6 and 7/8. A shorter packet gives
        // fewer entries than "number" reports.
        for(int i = 0; i < (number*2) && i + 4 < data.length; i+=2 ){
            JSONObject paramObj = new JSONObject();
            int function = ParserUtil.getUnsignedByte(data[i+3]);
            int version = ParserUtil.getUnsignedByte(data[i+4]);
            try {
                paramObj.put("function",function);
                paramObj.put("version",version);
                jsonArray.put(paramObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            result.put("cmd",devCmdId);
            result.put("isDevGet",isDevGet);
            result.put("number",number);
            result.put("funcVerArray",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnFuncVersion: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    private void returnSurpriseMe(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        int value = ParserUtil.getUnsignedByte(data[2]);

        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("value",value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnSurpriseMe: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    private void returnBlacklight(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        int value = ParserUtil.getUnsignedByte(data[2]);

        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("version",version);
            result.put("value",value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }

    int totalNameLength = 0;

    private void returnGridPage(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        JSONObject currentObj = new JSONObject();
        try {
            currentObj.put("cmd",devCmdId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (version != 1) {
            boolean isOn = true;
            String pageTemplateStr = "";
            int pageType = -1;
            JSONArray jsonArray = new JSONArray();
            int count = 0;
            // The last byte of the packet is never decoded as a page.
            for (int i = 2; i < data.length - 1; i+=1) {
                // Each byte packs one page: bits 7-6 are the page type, bits 5-2 the grid count
                // and bits 1-0 the value. For example, 0x46 gives type 1, grid 1, value 2. The
                // masks drop the sign bits that the shift copies in from a negative byte.
                int pageTypeCount = (data[i] >> 6) & 0x0003;
                int gridNum = (data[i] >> 2) & 0x000F;
                // The counter restarts whenever the type differs from the previous byte's type. So
                // runs of the same type are numbered 1, 2, 3, and a type that shows up again later
                // starts at 1 again.
                if(pageType!=pageTypeCount){
                    count = 0;
                }
                pageType = pageTypeCount;
                JSONObject obj = new JSONObject();
                count++;
                pageTemplateStr = gridPageTypeToString(pageType,count);
                isOn = (data[i]&0x03) !=2;
                try {
                    obj.put("type",pageType);
                    obj.put("grid",gridNum);
                    obj.put("value",data[i]&0x03);
                    jsonArray.put(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                currentObj.put("list",jsonArray);
                JSONArray rowObj = new JSONArray();
                // Raw bytes are added as signed values, from -128 to 127.
                for (int i=0; i<data.length; i++) {
                    rowObj.put(data[i]);
                }
                currentObj.put("row",rowObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "returnGridPage: " + currentObj.toString());
            broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", currentObj.toString());
            clearCmdQueueAction(devCmdId);
        } else {
            JSONArray gridPageBatchArray = new JSONArray();
            for (int i=0; i<data.length; i++) {
                gridPageBatchArray.put(data[i]);
            }
            int paramIndex = ParserUtil.getUnsignedByte(data[2]);
            int page = ParserUtil.getUnsignedByte(data[3]);
            JSONArray paramArray = new JSONArray();
            paramArray.put("get.grid.page");
            paramArray.put(page);
            // Packet index 0 must arrive first. It creates the list and raw array that later
            // packets append to. If it is skipped, later packets hit a null list or add to the
            // previous request's data. This packet only records the header: byte 4 is the total
            // packet count and byte 5 caps the number of decoded entries.
            if(paramIndex == 0){
                gridPageRawArray = new JSONArray();
                gridPageRawArray.put(gridPageBatchArray);
                wifiSeqNum = 0;
                wifiTotalSeqno = ParserUtil.getUnsignedByte(data[4]);
                totalNameLength = ParserUtil.getUnsignedByte(data[5]);
                onChangeDataWifiList = new ArrayList();
                wifiSeqNum++;
                checkDeviceCapability(devCmdId, "get.grid.page", paramArray, false, null);
            } else {
                gridPageRawArray.put(gridPageBatchArray);
                // Payload runs from byte 3 up to, but not including, the last byte. Byte 2 is the
                // packet index.
                for (int i = 3 ; i < data.length - 1 ; i++) {
                    onChangeDataWifiList.add(data[i]);
                }
                // Indexes run from 0 to total-1, so with a total of 3 the packet with index 2
                // finishes the transfer. Every other packet requests the next one with the same
                // parameters.
                if(paramIndex == wifiTotalSeqno - 1) {
                    wifiSeqNum = 0;
                    returnGridPageV1(data);
                } else {
                    wifiSeqNum++;
                    checkDeviceCapability(devCmdId, "get.grid.page", paramArray, false, null);
                }
            }
        }
    }

    private void returnGridPageV1(byte[] data){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        byte[] dataArray = new byte[onChangeDataWifiList.size()];
        for (int i = 0; i < onChangeDataWifiList.size() ; i++) {
            // The list holds boxed Byte values, and the cast unboxes them.
            dataArray[i] = (byte) onChangeDataWifiList.get(i);
        }
        JSONArray gridPageArray = new JSONArray();
        int gridPageArrayLength = dataArray.length;
        int gridPageNum = 4;
        // The payload is read in groups of 4 bytes: type, grid, mode, value. A trailing partial
        // group is ignored, so 10 bytes yield 2 entries.
        for (int i = 0; i + gridPageNum <= gridPageArrayLength; i+=gridPageNum ) {
            int pageType = ParserUtil.getUnsignedByte(dataArray[i]);
            int gridNum = ParserUtil.getUnsignedByte(dataArray[i+1]);
            int gridValue = ParserUtil.getUnsignedByte(dataArray[i+2]);
            int value = ParserUtil.getUnsignedByte(dataArray[i+3]);
            JSONObject gridPageObj = new JSONObject();
            try {
                gridPageObj.put("type",pageType);
                gridPageObj.put("grid",gridNum);
                gridPageObj.put("mode",gridValue);
                gridPageObj.put("value",value);
                gridPageArray.put(gridPageObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The cap is checked after the entry is added. A cap of 0 or 1 therefore still yields
            // one entry.
            if (gridPageArray.length() >= totalNameLength) {
                break;
            }
        }
        JSONObject currentObj = new JSONObject();
        try {
            currentObj.put("cmd",devCmdId);
            currentObj.put("list",gridPageArray);
            currentObj.put("row",gridPageRawArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnGridPageV1: " + currentObj.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", currentObj.toString());
        clearCmdQueueAction(devCmdId);
    }

    private void returnGridSetting(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        JSONObject result = new JSONObject();
        // In this layout, type, page, grid, min and max are each one signed byte. The list runs
        // from byte 7 up to, but not including, the last byte.
        if(version != 1) {
            byte type = data[2];
            byte pagenum = data[3];
            byte grid = data[4];
            byte min = data[5];
            byte max = data[6];
            JSONArray list = new JSONArray();
            for (int i = 7 ; i < data.length - 1; i++) {
                list.put(data[i]);
            }
            try {
                result.put("cmd",devCmdId);
                result.put("type",type);
                result.put("pageNum",pagenum);
                result.put("grid",grid);
                result.put("min",min);
                result.put("max",max);
                result.put("list",list);

                JSONArray rowObj = new JSONArray();
                for (int i=0; i<data.length; i++) {
                    rowObj.put(data[i]);
                }
                result.put("row",rowObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "returnGridSetting: " + result.toString());
            broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
            clearCmdQueueAction(devCmdId);
        } else {
            int paramIndex = ParserUtil.getUnsignedByte(data[2]);
            if(paramIndex == 0){
                gridSettingParamArray = new JSONArray();
                gridSettingParamArray.put("get.grid.setting");
                byte type = data[3];
                byte page = data[4];
                byte r = data[5];
                byte mode = data[6];
                byte grid = data[7];
                byte max = data[8];
                byte totalLength = data[9];
                byte minr = data[10];
                gridSettingParamArray.put(type);
                gridSettingParamArray.put(page);
                gridSettingParamArray.put(r);
                gridSettingParamArray.put(mode);
                gridSettingParamArray.put(grid);
                gridSettingParamArray.put(totalLength);
                gridSettingParamArray.put(minr);
                wifiSeqNum = 0;
                // The total packet count is taken from byte 8, the same byte read as max above.
                wifiTotalSeqno = ParserUtil.getUnsignedByte(data[8]);
                onChangeDataWifiList = new ArrayList();
                wifiSeqNum++;
                checkDeviceCapability(devCmdId, "get.grid.setting", gridSettingParamArray, false, null);
            } else {
                // The raw array is rebuilt for every packet after index 0, so "row" ends up
                // holding only the final packet. The grid page path instead keeps every packet,
                // including the first.
                gridSettingInfoRawArray = new JSONArray();
                for (int i=0; i<data.length; i++) {
                    gridSettingInfoRawArray.put(data[i]);
                }
                for (int i = 3 ; i < data.length - 1 ; i++) {
                    onChangeDataWifiList.add(data[i]);
                }
                if(paramIndex == wifiTotalSeqno - 1) {
                    wifiSeqNum = 0;
                    returnGridSettingV1(data);
                } else {
                    wifiSeqNum++;
                    checkDeviceCapability(devCmdId, "get.grid.setting", gridSettingParamArray, false, null);
                }
            }
        }
    }

    private void returnGridSettingV1(byte[] data){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);
        byte[] dataArray = new byte[onChangeDataWifiList.size()];
        for (int i = 0; i < onChangeDataWifiList.size() ; i++) {
            dataArray[i] = (byte) onChangeDataWifiList.get(i);
        }
        int type = 0;
        int page = 0;
        int mode = 0;
        int grid = 0;
        int max = 0;
        int min = 0;
        JSONArray list = new JSONArray();
        int gridPageArrayLength = dataArray.length;
        // Each field defaults to 0 when the parameter array is missing or too short to hold its
        // index.
        if(gridSettingParamArray!=null && gridSettingParamArray.length()>4){
            try {
                grid = gridSettingParamArray.getInt(4);
            } catch (JSONException e) {
                Log.e(TAG, "returnGridSettingV1: gridNum json error -> ", e);
            }
        }
        // Only the first grid bytes are kept, as unsigned values. A grid of 0 gives an empty list.
        for (int i = 0; i < gridPageArrayLength; i++) {
            if(i<grid){
                int value = ParserUtil.getUnsignedByte( dataArray[i]);
                list.put(value);
            }
        }
        if(gridSettingParamArray!=null && gridSettingParamArray.length()>2){
            try {
                type = gridSettingParamArray.getInt(2);
            } catch (JSONException e) {
                Log.e(TAG, "returnGridSettingV1: type json error -> ", e);
            }
        }
        if(gridSettingParamArray!=null && gridSettingParamArray.length()>3){
            try {
                page = gridSettingParamArray.getInt(3);
            } catch (JSONException e) {
                Log.e(TAG, "returnGridSettingV1: page json error -> ", e);
            }
        }
        if(gridSettingParamArray!=null && gridSettingParamArray.length()>5){
            try {
                mode = gridSettingParamArray.getInt(5);
            } catch (JSONException e) {
                Log.e(TAG, "returnGridSettingV1: mode json error -> ", e);
            }
        }
        if(gridSettingParamArray!=null && gridSettingParamArray.length()>6){
            try {
                min = gridSettingParamArray.getInt(6);
            } catch (JSONException e) {
                Log.e(TAG, "returnGridSettingV1: minGrid json error -> ", e);
            }
        }
        if(gridSettingParamArray!=null && gridSettingParamArray.length()>7){
            try {
                max = gridSettingParamArray.getInt(7);
            } catch (JSONException e) {
                Log.e(TAG, "returnGridSettingV1: maxGrid json error -> ", e);
            }
        }
        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("type",type);
            result.put("pageNum",page);
            result.put("grid",grid);
            result.put("mode",mode);
            result.put("min",min);
            result.put("max",max);
            result.put("list",list);
            result.put("row",gridSettingInfoRawArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnGridSettingV1: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
        clearCmdQueueAction(devCmdId);
    }

    private void returnProfileTime(byte[] data, int version){
        int devCmdId = ParserUtil.getUnsignedByte(data[0]);

        // The time is a signed 32-bit little-endian value from bytes 2 to 5.
        int time = ByteBuffer.wrap(new byte[]{data[2],data[3],data[4],data[5]}).order(ByteOrder.LITTLE_ENDIAN).getInt();
        JSONObject result = new JSONObject();
        try {
            result.put("cmd",devCmdId);
            result.put("value",time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "returnLiveTrackingInfo: " + result.toString());
        broadcastUpdate("com.example.bluetooth.le.ACTION_SETTING_COMMAND_RETURN", result.toString());
    }
}
