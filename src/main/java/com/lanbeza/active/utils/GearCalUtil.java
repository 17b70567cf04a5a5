package com.lanbeza.active.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Gear use of a ride from its shift events (decoded FIT "events_orgin": timestamp, frontGear and
 * rearGear in teeth, frontGearNum and rearGearNum).
 */
public class GearCalUtil {

    /**
     * The ride's gear use, with each shift placed at the first sample (of samples) at or after
     * it. The last combination lasts until the session's stop time (summaries), else the last
     * sample. null when the ride has no shift events.
     */
    public static GearDataObj calGearInfo(JSONArray summaries, JSONArray samples, JSONArray events) {
        List<JSONObject> shifts = new ArrayList<>();
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            if (event != null && event.has("timestamp") && event.has("frontGearNum") && event.has("rearGearNum")) {
                shifts.add(event);
            }
        }
        if (shifts.isEmpty()) {
            return null;
        }
        shifts.sort((a, b) -> Long.compare(a.optLong("timestamp"), b.optLong("timestamp")));

        long endTime = endTime(summaries, samples, shifts.get(shifts.size() - 1).optLong("timestamp"));
        GearDataObj result = new GearDataObj();
        Map<String, Long> secondsByCombination = new HashMap<>();
        int sampleCount = samples == null ? 0 : samples.length();
        int sampleIdx = 0;
        for (int i = 0; i < shifts.size(); i++) {
            JSONObject shift = shifts.get(i);
            long time = shift.optLong("timestamp");
            int frontNum = shift.optInt("frontGearNum");
            int rearNum = shift.optInt("rearGearNum");
            result.frontGear = Math.max(result.frontGear, frontNum);
            result.rearGear = Math.max(result.rearGear, rearNum);

            if (sampleCount > 0) {
                while (sampleIdx < sampleCount - 1 && samples.optJSONObject(sampleIdx).optLong("timestamp") < time) {
                    sampleIdx++;
                }
                result.gearIdx.add(new GearDataObj.GearIdx(sampleIdx, frontNum, rearNum));
            }

            long until = i + 1 < shifts.size() ? shifts.get(i + 1).optLong("timestamp") : endTime;
            String combination = combination(shift);
            Long before = secondsByCombination.get(combination);
            secondsByCombination.put(combination, (before == null ? 0L : before) + Math.max(0L, until - time));
        }
        result.totalGear = shifts.size();

        long longest = -1;
        for (Map.Entry<String, Long> entry : secondsByCombination.entrySet()) {
            if (entry.getValue() > longest) {
                longest = entry.getValue();
                result.favGear = entry.getKey();
            }
        }
        return result;
    }

    /** "50x17" from the teeth, or "2x8" from the gear numbers when the teeth are not known. */
    private static String combination(JSONObject shift) {
        int front = shift.optInt("frontGear");
        int rear = shift.optInt("rearGear");
        if (front <= 0 || rear <= 0) {
            front = shift.optInt("frontGearNum");
            rear = shift.optInt("rearGearNum");
        }
        return String.format(Locale.US, "%dx%d", front, rear);
    }

    private static long endTime(JSONArray summaries, JSONArray samples, long lastShift) {
        JSONObject summary = summaries == null ? null : summaries.optJSONObject(0);
        if (summary != null && summary.has("stop_time")) {
            return summary.optLong("stop_time");
        }
        if (samples != null && samples.length() > 0) {
            JSONObject last = samples.optJSONObject(samples.length() - 1);
            if (last != null && last.has("timestamp")) {
                return last.optLong("timestamp");
            }
        }
        return lastShift;
    }
}
