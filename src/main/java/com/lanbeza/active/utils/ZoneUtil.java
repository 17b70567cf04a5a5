package com.lanbeza.active.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Time in heart-rate and power zones, worked out from a ride's samples when its file has none.
 * The zones are given as lists of low and high bounds (bpm, W), zone 1 first.
 */
public class ZoneUtil {
    /** Every sample is one second apart. */
    public static final int RECORD_MODE_EVERY_SECOND = 1;
    /** Samples are taken when values change, so each lasts until the next one. */
    public static final int RECORD_MODE_SMART = 0;

    private final JSONArray mhrZoneLow;
    private final JSONArray mhrZoneHigh;
    private final JSONArray ftpZoneLow;
    private final JSONArray ftpZoneHigh;
    private final JSONArray samples;

    public ZoneUtil(JSONArray mhrZoneLow, JSONArray mhrZoneHigh, JSONArray ftpZoneLow, JSONArray ftpZoneHigh, JSONArray samples) {
        this.mhrZoneLow = mhrZoneLow == null ? new JSONArray() : mhrZoneLow;
        this.mhrZoneHigh = mhrZoneHigh == null ? new JSONArray() : mhrZoneHigh;
        this.ftpZoneLow = ftpZoneLow == null ? new JSONArray() : ftpZoneLow;
        this.ftpZoneHigh = ftpZoneHigh == null ? new JSONArray() : ftpZoneHigh;
        this.samples = samples == null ? new JSONArray() : samples;
    }

    /** RECORD_MODE_EVERY_SECOND when all samples are one second apart, else RECORD_MODE_SMART. */
    public int getRecordMode() {
        for (int i = 1; i < samples.length(); i++) {
            long gap = samples.optJSONObject(i).optLong("timestamp") - samples.optJSONObject(i - 1).optLong("timestamp");
            if (gap != 1) {
                return RECORD_MODE_SMART;
            }
        }
        return RECORD_MODE_EVERY_SECOND;
    }

    /**
     * {"time_in_hr_zone": [s per zone], "time_in_power_zone": [s per zone]}, each only when its
     * zones are known. A sample counts for the first zone whose bounds hold its value, for one
     * second (every-second mode) or until the next sample (smart mode; the last sample counts one
     * second).
     */
    public JSONObject getTimeInHrPowerZone(int recordMode) {
        JSONObject result = new JSONObject();
        int hrZones = Math.min(mhrZoneLow.length(), mhrZoneHigh.length());
        int powerZones = Math.min(ftpZoneLow.length(), ftpZoneHigh.length());
        int[] hrTime = new int[hrZones];
        int[] powerTime = new int[powerZones];
        for (int i = 0; i < samples.length(); i++) {
            JSONObject sample = samples.optJSONObject(i);
            if (sample == null) {
                continue;
            }
            int seconds = 1;
            if (recordMode != RECORD_MODE_EVERY_SECOND && i + 1 < samples.length()) {
                seconds = (int) Math.max(0, samples.optJSONObject(i + 1).optLong("timestamp") - sample.optLong("timestamp"));
            }
            if (sample.has("heart_rate")) {
                addTime(hrTime, mhrZoneLow, mhrZoneHigh, sample.optDouble("heart_rate"), seconds);
            }
            if (sample.has("power")) {
                addTime(powerTime, ftpZoneLow, ftpZoneHigh, sample.optDouble("power"), seconds);
            }
        }
        try {
            if (hrZones > 0) {
                result.put("time_in_hr_zone", toArray(hrTime));
            }
            if (powerZones > 0) {
                result.put("time_in_power_zone", toArray(powerTime));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /** The sum of the zone times; entries that are not numbers count as 0. */
    public static int calTotalTime(JSONArray zoneTimes) {
        int total = 0;
        for (int i = 0; zoneTimes != null && i < zoneTimes.length(); i++) {
            total += zoneTimes.optInt(i, 0);
        }
        return total;
    }

    private static void addTime(int[] times, JSONArray low, JSONArray high, double value, int seconds) {
        for (int z = 0; z < times.length; z++) {
            if (low.optDouble(z) <= value && value <= high.optDouble(z)) {
                times[z] += seconds;
                return;
            }
        }
    }

    private static JSONArray toArray(int[] values) {
        JSONArray array = new JSONArray();
        for (int v : values) {
            array.put(v);
        }
        return array;
    }
}
