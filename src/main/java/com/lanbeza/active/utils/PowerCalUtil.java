package com.lanbeza.active.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Peak power over an interval.
 */
public class PowerCalUtil {

    /**
     * The highest average power (W) over any sec seconds of the ride. Samples give timestamp (s)
     * and power; a second without a sample keeps the power of the sample before it, and a sample
     * without power counts as 0 W. 0 when the ride is shorter than sec or has no samples.
     */
    public static float intervalPowerPeak(int sec, JSONArray samples) {
        if (sec <= 0 || samples == null || samples.length() == 0) {
            return 0f;
        }
        JSONObject first = samples.optJSONObject(0);
        JSONObject last = samples.optJSONObject(samples.length() - 1);
        if (first == null || last == null || !first.has("timestamp") || !last.has("timestamp")) {
            return 0f;
        }
        long start = first.optLong("timestamp");
        int seconds = (int) (last.optLong("timestamp") - start) + 1;
        if (seconds < sec) {
            return 0f;
        }
        double[] perSecond = new double[seconds];
        int index = 0;
        double current = 0;
        for (int s = 0; s < seconds; s++) {
            while (index < samples.length()) {
                JSONObject sample = samples.optJSONObject(index);
                if (sample == null || sample.optLong("timestamp") - start > s) {
                    break;
                }
                current = sample.optDouble("power", 0);
                if (Double.isNaN(current)) {
                    current = 0;
                }
                index++;
            }
            perSecond[s] = current;
        }
        double window = 0;
        for (int s = 0; s < sec; s++) {
            window += perSecond[s];
        }
        double best = window;
        for (int s = sec; s < seconds; s++) {
            window += perSecond[s] - perSecond[s - sec];
            best = Math.max(best, window);
        }
        return (float) (best / sec);
    }
}
