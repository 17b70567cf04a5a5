package com.lanbeza.active.vm.base;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A row of the place search: its type (0 a pinned or searched place, 1 a history or favourite
 * entry), icon, name (text), address, distance as shown, whether it is a favourite, its position,
 * and the rider's position when it was found. encode() and SearchResult(String) carry it between
 * screens.
 */
public class SearchResult {
    public int type;
    public int icon;
    public String text = "";
    public String address = "";
    public String distance = "";
    public boolean isFavorite;
    public double lat;
    public double lng;
    public double nowLat;
    public double nowLng;

    public SearchResult() {
    }

    public SearchResult(int type, int icon, String text, String address, String distance) {
        this.type = type;
        this.icon = icon;
        this.text = text;
        this.address = address;
        this.distance = distance;
    }

    public SearchResult(int type, int icon, String text, String address, String distance, boolean isFavorite,
                        double lat, double lng, double nowLat, double nowLng) {
        this(type, icon, text, address, distance);
        this.isFavorite = isFavorite;
        this.lat = lat;
        this.lng = lng;
        this.nowLat = nowLat;
        this.nowLng = nowLng;
    }

    /**
     * Reads what encode() wrote; missing keys keep their defaults, and text that is not JSON gives
     * an empty result.
     */
    public SearchResult(String encoded) {
        if (encoded == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(encoded);
            type = obj.optInt("type");
            icon = obj.optInt("icon");
            text = obj.optString("text", "");
            address = obj.optString("address", "");
            distance = obj.optString("distance", "");
            isFavorite = obj.optBoolean("isFavorite");
            lat = obj.optDouble("lat", 0);
            lng = obj.optDouble("lng", 0);
            nowLat = obj.optDouble("nowLat", 0);
            nowLng = obj.optDouble("nowLng", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String encode() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", type);
            obj.put("icon", icon);
            obj.put("text", text);
            obj.put("address", address);
            obj.put("distance", distance);
            obj.put("isFavorite", isFavorite);
            obj.put("lat", lat);
            obj.put("lng", lng);
            obj.put("nowLat", nowLat);
            obj.put("nowLng", nowLng);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }
}
