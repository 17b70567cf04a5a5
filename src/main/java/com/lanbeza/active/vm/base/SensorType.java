package com.lanbeza.active.vm.base;

import com.lanbeza.active.R;
import com.lanbeza.active.utils.i18N;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A kind of sensor the device can pair ("Speed", "Cadence", "Speed/Cadence", "Power",
 * "Heart Rate", "Di2", "E-Shifting", "Radar", "Shimano Steps", "Trainer", "ANT+LEV") and its
 * icon.
 */
public class SensorType {
    public int icon;
    public String type = "";

    public SensorType(int icon, String type) {
        this.icon = icon;
        this.type = type;
    }

    /**
     * Reads what encode() wrote; text that is not JSON (or null) gives a type with no name.
     */
    public SensorType(String encoded) {
        if (encoded == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(encoded);
            icon = obj.optInt("icon");
            type = obj.optString("type", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String encode() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("icon", icon);
            obj.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /** Icon by sensor type. */
    public static HashMap<String, Integer> loadIconMap() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("Speed", R.drawable.icon_sensor_speed);
        map.put("Cadence", R.drawable.icon_sensor_cadence);
        map.put("Speed/Cadence", R.drawable.icon_sensor_spd_cad);
        map.put("Power", R.drawable.icon_sensor_pw);
        map.put("Heart Rate", R.drawable.icon_sensor_hr);
        map.put("Di2", R.drawable.icon_sensor_di_2);
        map.put("E-Shifting", R.drawable.icon_sensor_e_shifting);
        map.put("Radar", R.drawable.icon_sensor_radar);
        map.put("Shimano Steps", R.drawable.icon_sensor_steps);
        map.put("Trainer", R.drawable.icon_sensor_trainer);
        map.put("ANT+LEV", R.drawable.icon_sensor_lev);
        return map;
    }

    /** The icon of the type; the speed icon for an unknown type. */
    public static int getSensorIconByType(String type) {
        Integer icon = loadIconMap().get(type);
        return icon == null ? R.drawable.icon_sensor_speed : icon;
    }

    /**
     * The icon of an unconnected sensor of the type. The app has one icon per type, so it is the
     * same icon.
     */
    public static int getSensorOffIconByType(String type) {
        return getSensorIconByType(type);
    }

    /** The type's name in the app language; the type itself when it has no translation. */
    public static String getSensorI18NString(String type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case "Speed":
                return i18N.get("BikeSpeed");
            case "Cadence":
                return i18N.get("BikeCadence");
            case "Speed/Cadence":
                return i18N.get("BikeSpeedCAD");
            case "Heart Rate":
                return i18N.get("HeartRate");
            case "Di2":
                return i18N.get("BikeDi2");
            case "E-Shifting":
                return i18N.get("BikeEShifting");
            case "Radar":
                return i18N.get("Radar");
            case "Trainer":
                return i18N.get("Trainer");
            case "ANT+LEV":
                return i18N.get("EbikeLEV");
            default:
                return type;
        }
    }
}
