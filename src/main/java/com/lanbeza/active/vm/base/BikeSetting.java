package com.lanbeza.active.vm.base;

import com.lanbeza.active.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One of the device's bikes: icon, name, type ("Road", "Indoor"), number (0..2), weight and wheel
 * size (as the device reports them), the three speed sources in priority order, and the speed
 * priority text.
 */
public class BikeSetting {
    public int icon;
    public String name = "";
    public String type = "";
    public int bikeNum;
    public int weight;
    public int wheel;
    public int spdSrc1;
    public int spdSrc2;
    public int spdSrc3;
    public String speedPriority = "";

    public BikeSetting(int icon, String name, String type, int bikeNum) {
        this.icon = icon;
        this.name = name;
        this.type = type;
        this.bikeNum = bikeNum;
    }

    /**
     * Reads what encode() wrote; missing keys keep their defaults, and text that is not JSON gives
     * an empty bike.
     */
    public BikeSetting(String encoded) {
        if (encoded == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(encoded);
            icon = obj.optInt("icon");
            name = obj.optString("name", "");
            type = obj.optString("type", "");
            bikeNum = obj.optInt("bikeNum");
            weight = obj.optInt("weight");
            wheel = obj.optInt("wheel");
            spdSrc1 = obj.optInt("spdSrc1");
            spdSrc2 = obj.optInt("spdSrc2");
            spdSrc3 = obj.optInt("spdSrc3");
            speedPriority = obj.optString("speedPriority", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String encode() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("icon", icon);
            obj.put("name", name);
            obj.put("type", type);
            obj.put("bikeNum", bikeNum);
            obj.put("weight", weight);
            obj.put("wheel", wheel);
            obj.put("spdSrc1", spdSrc1);
            obj.put("spdSrc2", spdSrc2);
            obj.put("spdSrc3", spdSrc3);
            obj.put("speedPriority", speedPriority);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * The device's three bikes before their settings are read from it: bike 1 road, bike 2 indoor,
     * bike 3 road.
     */
    public static ArrayList<BikeSetting> loadMockData() {
        ArrayList<BikeSetting> list = new ArrayList<>();
        list.add(new BikeSetting(R.drawable.meter_button_b_1_road, "", "Road", 0));
        list.add(new BikeSetting(R.drawable.meter_button_b_2_road, "", "Indoor", 1));
        list.add(new BikeSetting(R.drawable.meter_button_b_3_road, "", "Road", 2));
        return list;
    }
}
