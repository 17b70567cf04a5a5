package com.lanbeza.active.vm.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * A sensor paired with the device: whether it is on, its name, type (SensorType names), id
 * (address), connect status ("unconnected", "connecting", "connected"), radio (hwType 0 ANT+,
 * else Bluetooth), signal (1..4), battery and Bluetooth name.
 */
public class Sensor {
    /** Sensor types by the index the device uses. */
    private static final List<String> TYPES = Arrays.asList(
            "Speed", "Cadence", "Speed/Cadence", "Power", "Heart Rate", "Di2",
            "E-Shifting", "Radar", "Shimano Steps", "Trainer", "ANT+LEV");
    /** Connect statuses by the value the device uses. */
    private static final List<String> STATUSES = Arrays.asList("unconnected", "connecting", "connected");

    public boolean isEnable;
    public String name = "";
    public String type = "";
    public String id = "";
    public String status = "";
    public int hwType;
    public int signal;
    public int battery;
    public String btName = "";

    public Sensor() {
    }

    public Sensor(boolean isEnable, String name, String type, String id, String status,
                  int hwType, int signal, int battery, String btName) {
        this.isEnable = isEnable;
        this.name = name;
        this.type = type;
        this.id = id;
        this.status = status;
        this.hwType = hwType;
        this.signal = signal;
        this.battery = battery;
        this.btName = btName;
    }

    /**
     * Reads what encode() wrote; missing keys keep their defaults, and text that is not JSON gives
     * an empty sensor.
     */
    public Sensor(String encoded) {
        if (encoded == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(encoded);
            isEnable = obj.optBoolean("isEnable");
            name = obj.optString("name", "");
            type = obj.optString("type", "");
            id = obj.optString("id", "");
            status = obj.optString("status", "");
            hwType = obj.optInt("hwType");
            signal = obj.optInt("signal");
            battery = obj.optInt("battery");
            btName = obj.optString("btName", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String encode() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("isEnable", isEnable);
            obj.put("name", name);
            obj.put("type", type);
            obj.put("id", id);
            obj.put("status", status);
            obj.put("hwType", hwType);
            obj.put("signal", signal);
            obj.put("battery", battery);
            obj.put("btName", btName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /** The type of a device index; "" for an index the app does not know. */
    public static String toSensorTypeString(int index) {
        return index >= 0 && index < TYPES.size() ? TYPES.get(index) : "";
    }

    /** The device index of a type; -1 for an unknown type. */
    public static int toSensorTypeIdx(String type) {
        return TYPES.indexOf(type);
    }

    /** The status of a device value; "unconnected" for a value the app does not know. */
    public static String toConnectStatusString(int value) {
        return value >= 0 && value < STATUSES.size() ? STATUSES.get(value) : STATUSES.get(0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Sensor)) {
            return false;
        }
        Sensor other = (Sensor) o;
        return isEnable == other.isEnable && hwType == other.hwType && signal == other.signal
                && battery == other.battery && Objects.equals(name, other.name)
                && Objects.equals(type, other.type) && Objects.equals(id, other.id)
                && Objects.equals(status, other.status) && Objects.equals(btName, other.btName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isEnable, name, type, id, status, hwType, signal, battery, btName);
    }
}
