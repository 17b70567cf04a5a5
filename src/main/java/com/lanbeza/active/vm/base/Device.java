package com.lanbeza.active.vm.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A bike computer as the settings screens show it. encode() and Device(String) carry it between
 * screens; it is also Serializable for intent extras.
 */
public class Device implements Serializable {
    public String macAddress = "";
    public String deviceName = "";
    public String firmware = "";
    public String uuid = "";
    public String capability = "";
    public boolean isChosen;
    public boolean isConnected;
    public boolean isSelected;
    public int deviceImage;

    public Device() {
    }

    /**
     * Reads what encode() wrote; missing keys keep their defaults, and text that is not JSON gives
     * an empty device.
     */
    public Device(String encoded) {
        if (encoded == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(encoded);
            macAddress = obj.optString("macAddress", "");
            deviceName = obj.optString("deviceName", "");
            firmware = obj.optString("firmware", "");
            uuid = obj.optString("uuid", "");
            capability = obj.optString("capability", "");
            isChosen = obj.optBoolean("isChosen");
            isConnected = obj.optBoolean("isConnected");
            isSelected = obj.optBoolean("isSelected");
            deviceImage = obj.optInt("deviceImage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String encode() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("macAddress", macAddress);
            obj.put("deviceName", deviceName);
            obj.put("firmware", firmware);
            obj.put("uuid", uuid);
            obj.put("capability", capability);
            obj.put("isChosen", isChosen);
            obj.put("isConnected", isConnected);
            obj.put("isSelected", isSelected);
            obj.put("deviceImage", deviceImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * The device list the app starts with, before any device is read from the database: empty.
     */
    public static ArrayList<Device> loadMockData() {
        return new ArrayList<>();
    }
}
