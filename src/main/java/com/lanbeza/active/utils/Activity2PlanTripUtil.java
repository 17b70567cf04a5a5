package com.lanbeza.active.utils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a decoded ride (BrytonActivity.decode: "samples" with position_lat / position_long in
 * degrees, altitude and distance in m; "summaries" with total_distance, total_ascent and
 * total_descent) into a route (plan trip JSON as BrytonPlanTrip writes it), and a route into the
 * summary (info) uploaded with it.
 */
public class Activity2PlanTripUtil {

    /**
     * The route the ride followed: one point per sample that has a position (with its altitude
     * when the sample has one), no steps, the ride's distance (the session's total distance, else
     * the last sample distance, else the sum of the legs), and its gain and loss (the session's
     * totals, else summed from the point altitudes).
     */
    public static JSONObject activity2PlanTripObj(JSONObject activity) {
        JSONObject planTrip = new JSONObject();
        try {
            JSONArray samples = activity == null ? null : activity.optJSONArray("samples");
            JSONArray points = new JSONArray();
            double legs = 0;
            double lastSampleDistance = -1;
            double prevLat = 0;
            double prevLon = 0;
            ArrayList<Double> altitudes = new ArrayList<>();
            if (samples != null) {
                for (int i = 0; i < samples.length(); i++) {
                    JSONObject sample = samples.optJSONObject(i);
                    if (sample == null) {
                        continue;
                    }
                    if (sample.has("distance")) {
                        lastSampleDistance = sample.getDouble("distance");
                    }
                    if (!sample.has("position_lat") || !sample.has("position_long")) {
                        continue;
                    }
                    double lat = sample.getDouble("position_lat");
                    double lon = sample.getDouble("position_long");
                    JSONObject point = new JSONObject();
                    point.put("position_lat", lat);
                    point.put("position_long", lon);
                    if (sample.has("altitude")) {
                        double altitude = sample.getDouble("altitude");
                        point.put("altitude", altitude);
                        altitudes.add(altitude);
                    }
                    if (points.length() > 0) {
                        legs += haversine(prevLat, prevLon, lat, lon);
                    }
                    prevLat = lat;
                    prevLon = lon;
                    points.put(point);
                }
            }

            JSONObject summary = null;
            JSONArray summaries = activity == null ? null : activity.optJSONArray("summaries");
            if (summaries != null && summaries.length() > 0) {
                summary = summaries.optJSONObject(0);
            }

            double distance;
            if (summary != null && summary.has("total_distance")) {
                distance = summary.getDouble("total_distance");
            } else if (lastSampleDistance >= 0) {
                distance = lastSampleDistance;
            } else {
                distance = legs;
            }

            double gain = 0;
            double loss = 0;
            for (int i = 1; i < altitudes.size(); i++) {
                double diff = altitudes.get(i) - altitudes.get(i - 1);
                if (diff > 0) {
                    gain += diff;
                } else {
                    loss -= diff;
                }
            }
            if (summary != null && summary.has("total_ascent")) {
                gain = summary.getDouble("total_ascent");
            }
            if (summary != null && summary.has("total_descent")) {
                loss = summary.getDouble("total_descent");
            }

            JSONObject version = new JSONObject();
            version.put("major", 0);
            version.put("minor", 1);
            planTrip.put("version", version);
            planTrip.put("points", points);
            planTrip.put("steps", new JSONArray());
            planTrip.put("distance", distance);
            planTrip.put("gain", gain);
            planTrip.put("loss", loss);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return planTrip;
    }

    /**
     * The summary of a route: ver, updateAt (now, ms), altGain (a gain of -1, unknown, counts as
     * 0), distance (m), and startPoint {lat, lng} of the first point with a position ({} when none
     * has one).
     */
    public static JSONObject outputPlantripObj2InfoObj(JSONObject planTrip) {
        JSONObject info = new JSONObject();
        try {
            info.put("ver", PlanTripUtil.PLAN_TRIP_INFO_VERSION);
            info.put("updateAt", new Date().getTime());
            double gain = planTrip == null ? 0 : planTrip.optDouble("gain", 0);
            info.put("altGain", gain == -1 ? 0 : gain);
            info.put("distance", planTrip == null ? 0 : planTrip.optDouble("distance", 0));
            JSONObject startPoint = new JSONObject();
            JSONArray points = planTrip == null ? null : planTrip.optJSONArray("points");
            if (points != null) {
                for (int i = 0; i < points.length(); i++) {
                    JSONObject point = points.optJSONObject(i);
                    if (point != null && point.has("position_lat") && point.has("position_long")) {
                        startPoint.put("lat", point.getDouble("position_lat"));
                        startPoint.put("lng", point.getDouble("position_long"));
                        break;
                    }
                }
            }
            info.put("startPoint", startPoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    /** Great-circle distance in m. */
    private static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
