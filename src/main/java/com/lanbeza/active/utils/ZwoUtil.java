package com.lanbeza.active.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads ZWO workout files (the XML workouts TrainingPeaks offers beside its FIT files) and merges
 * them with a decoded FIT workout. A ZWO file looks like
 * {@code <workout_file><name/><description/><workout><Warmup Duration="600" PowerLow="0.4"
 * PowerHigh="0.7" Cadence="85"/><IntervalsT Repeat="3" OnDuration="60" OffDuration="120"
 * OnPower="1.1" OffPower="0.5" Cadence="100" CadenceResting="85"/>...</workout></workout_file>}.
 */
public class ZwoUtil {
    private static final String TAG = "ZwoUtil";

    /**
     * The elements of the ZWO file at path as a JSON array text, in document order. Each element
     * is an object of its attributes plus "tag" (the element name), "parent" (the parent's name,
     * "" for the root) and "text" when it holds text. "[]" when the file cannot be read or parsed.
     */
    public static String xml2json(String path) {
        JSONArray elements = new JSONArray();
        try (InputStream in = new FileInputStream(new File(path))) {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            addElement(document.getDocumentElement(), "", elements);
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + path + ": " + e.getMessage());
            return new JSONArray().toString();
        }
        return elements.toString();
    }

    private static void addElement(Element element, String parent, JSONArray out) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("tag", element.getTagName());
        json.put("parent", parent);
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            json.put(attribute.getNodeName(), attribute.getNodeValue());
        }
        StringBuilder text = new StringBuilder();
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            }
        }
        if (text.toString().trim().length() > 0) {
            json.put("text", text.toString().trim());
        }
        out.put(json);
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                addElement((Element) child, element.getTagName(), out);
            }
        }
    }

    /**
     * Merges a decoded FIT workout (BrytonWorkout's JSON: "workout" {wkt_name}, "workout_steps")
     * with the ZWO elements xml2json gave. The result has "name" (the FIT name, else the ZWO
     * name), "description" (the ZWO description, "" without one) and "interval": the ZWO steps in
     * riding order with IntervalsT blocks written out Repeat times (on step, off step). Each
     * interval entry has intensity, duration_type "time" and duration_time (s), and its target: a
     * step with a cadence gives target_type "cadence" with target_value in rpm, otherwise
     * target_type "ftp" with target_value in percent of FTP, or "open". Null when zwo is null.
     */
    public static JSONObject tpFitZwo2workoutJson(JSONObject fitWorkoutJson, JSONArray zwo) {
        if (zwo == null) {
            return null;
        }
        try {
            String description = "";
            String zwoName = "";
            List<JSONObject> steps = new ArrayList<>();
            for (int i = 0; i < zwo.length(); i++) {
                JSONObject element = zwo.optJSONObject(i);
                if (element == null) {
                    continue;
                }
                String tag = element.optString("tag");
                String parent = element.optString("parent");
                if (parent.equalsIgnoreCase("workout_file") && tag.equalsIgnoreCase("description")) {
                    description = element.optString("text", "");
                } else if (parent.equalsIgnoreCase("workout_file") && tag.equalsIgnoreCase("name")) {
                    zwoName = element.optString("text", "");
                } else if (parent.equalsIgnoreCase("workout")) {
                    steps.add(element);
                }
            }

            JSONArray interval = new JSONArray();
            for (JSONObject step : steps) {
                String tag = step.optString("tag").toLowerCase(Locale.US);
                if (tag.equals("intervalst")) {
                    int repeat = (int) Math.max(1, number(step, "Repeat", 1));
                    for (int r = 0; r < repeat; r++) {
                        interval.put(stepJson("active", number(step, "OnDuration", 0),
                                number(step, "OnPower", Double.NaN), number(step, "Cadence", Double.NaN)));
                        interval.put(stepJson("rest", number(step, "OffDuration", 0),
                                number(step, "OffPower", Double.NaN), number(step, "CadenceResting", Double.NaN)));
                    }
                } else {
                    String intensity = tag.equals("warmup") ? "warmup" : tag.equals("cooldown") ? "cooldown" : "active";
                    double power = number(step, "Power", Double.NaN);
                    if (Double.isNaN(power)) {
                        double low = number(step, "PowerLow", Double.NaN);
                        double high = number(step, "PowerHigh", Double.NaN);
                        power = Double.isNaN(low) || Double.isNaN(high) ? (Double.isNaN(low) ? high : low) : (low + high) / 2;
                    }
                    interval.put(stepJson(intensity, number(step, "Duration", 0), power, number(step, "Cadence", Double.NaN)));
                }
            }

            String name = zwoName;
            if (fitWorkoutJson != null && fitWorkoutJson.optJSONObject("workout") != null
                    && fitWorkoutJson.optJSONObject("workout").has("wkt_name")) {
                name = fitWorkoutJson.optJSONObject("workout").optString("wkt_name");
            }

            JSONObject result = new JSONObject();
            result.put("name", name);
            result.put("description", description);
            result.put("interval", interval);
            return result;
        } catch (JSONException e) {
            Log.e(TAG, "cannot merge the zwo workout: " + e.getMessage());
            return null;
        }
    }

    private static JSONObject stepJson(String intensity, double seconds, double power, double cadence) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("intensity", intensity);
        json.put("duration_type", "time");
        json.put("duration_time", Math.round(seconds));
        if (!Double.isNaN(cadence)) {
            json.put("target_type", "cadence");
            json.put("target_value", Math.round(cadence));
        } else if (!Double.isNaN(power)) {
            json.put("target_type", "ftp");
            json.put("target_value", Math.round(power * 100));
        } else {
            json.put("target_type", "open");
        }
        return json;
    }

    /**
     * The attribute key of element as a number, the name matched ignoring case; fallback when it
     * is missing or not a number.
     */
    private static double number(JSONObject element, String key, double fallback) {
        Iterator<String> keys = element.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            if (k.equalsIgnoreCase(key)) {
                try {
                    return Double.parseDouble(element.getString(k).trim());
                } catch (JSONException | NumberFormatException e) {
                    return fallback;
                }
            }
        }
        return fallback;
    }
}
