package com.lanbeza.active.vm.base;

import android.util.Pair;

import com.garmin.fit.Intensity;
import com.garmin.fit.WktStepDuration;
import com.garmin.fit.WktStepTarget;
import com.lanbeza.active.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Objects;

/**
 * One step of a workout. intensityType is the step's kind as the editor lists it (0 warm-up,
 * 1 work, 2 rest, 3 cool-down; -1 an empty filler). group is 1 for steps inside a repeat block.
 * The duration is durationText ("h:m:s" for time steps, km for distance steps); the target is
 * intensityValue (low, high) in the unit of targetType. A repeat marker (durationType
 * REPEAT_UNTIL_STEPS_CMPLT) gives the index of the block's first step (durationStep) and how many
 * times the block runs (repeatSteps). percentage, widthPercentage and color are for drawing.
 */
public class PlanDetail {
    /** The duration-type choice of the editor that means a time duration. */
    public static final String DURATION_TIME = "Time";

    public static final int INTENSITY_WARMUP = 0;
    public static final int INTENSITY_ACTIVE = 1;
    public static final int INTENSITY_REST = 2;
    public static final int INTENSITY_COOLDOWN = 3;

    public WktStepDuration durationType = WktStepDuration.Time;
    public WktStepTarget targetType = WktStepTarget.FTP;
    public int intensityType;
    public Pair<Float, Float> intensityValue = new Pair<>(0f, 0f);
    public int group;
    public int messageIndex;
    public int durationStep;
    public int repeatSteps;
    public int color;
    public float avgTargetVal;
    public float percentage;
    public float widthPercentage;
    public String cadenceRange = "";
    public String durationText = "";

    public PlanDetail(int intensityType, int group) {
        this.intensityType = intensityType;
        this.group = group;
    }

    /** A repeat marker: the block starting at step durationStep runs repeatSteps times. */
    public PlanDetail(int intensityType, int group, int messageIndex, int durationStep, int repeatSteps) {
        this(intensityType, group);
        this.messageIndex = messageIndex;
        this.durationStep = durationStep;
        this.repeatSteps = repeatSteps;
    }

    /** Takes the kind of step from a FIT workout intensity. */
    public void setIntensityType(Intensity intensity) {
        if (intensity == null) {
            intensityType = INTENSITY_ACTIVE;
            return;
        }
        switch (intensity) {
            case WARMUP:
                intensityType = INTENSITY_WARMUP;
                break;
            case REST:
            case RECOVERY:
                intensityType = INTENSITY_REST;
                break;
            case COOLDOWN:
                intensityType = INTENSITY_COOLDOWN;
                break;
            default:
                intensityType = INTENSITY_ACTIVE;
                break;
        }
    }

    /** The duration of a time step in seconds; 0 when durationText is not "h:m:s". */
    public float durationTime() {
        try {
            return TimeUtils.timeTosMs(durationText) / 1000f;
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    /** The length of a distance step in km; 0 when durationText is not a number. */
    public float durationDistance() {
        try {
            return Float.parseFloat(durationText);
        } catch (RuntimeException e) {
            return 0f;
        }
    }

    /** A new step's duration: 10 minutes, or 5 km for a distance step. */
    public void resetDurationValue() {
        durationText = durationType == WktStepDuration.Distance ? "5.0" : "0:10:0";
    }

    /**
     * A new step's target for its kind, in the unit of targetType: a range, or with range false
     * a single value (the low end).
     */
    public void resetIntensityValue(boolean range) {
        float[] bounds = defaultTarget();
        float low = bounds[0];
        float high = range ? bounds[1] : bounds[0];
        intensityValue = new Pair<>(low, high);
        avgTargetVal = (low + high) / 2f;
    }

    private float[] defaultTarget() {
        int kind = intensityType < 0 || intensityType > 3 ? INTENSITY_ACTIVE : intensityType;
        // warm-up, work, rest, cool-down
        float[][] table;
        switch (targetType == null ? WktStepTarget.FTP : targetType) {
            case Power:
                table = new float[][]{{150, 180}, {250, 280}, {120, 150}, {130, 160}};
                break;
            case HEART_RATE:
                table = new float[][]{{110, 125}, {150, 165}, {100, 115}, {105, 120}};
                break;
            case Speed:
                table = new float[][]{{22, 25}, {30, 34}, {18, 21}, {20, 23}};
                break;
            case Cadence:
                table = new float[][]{{80, 85}, {90, 95}, {75, 80}, {80, 85}};
                break;
            default:
                // percent of FTP, MHR or LTHR
                table = new float[][]{{55, 65}, {90, 105}, {45, 55}, {50, 60}};
                break;
        }
        return table[kind];
    }

    /**
     * The step as stored in a workout's info: intensity, duration_type and duration_time (s) or
     * duration_distance (m), target_type with target_value or target_low/target_high, and
     * cadence_low/cadence_high when a cadence range is set. Names are the FIT enum names in lower
     * case ("warmup", "time", "heart_rate", ...).
     */
    public JSONObject createInfoJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("intensity", intensityName());
            json.put("duration_type", durationType.name().toLowerCase(Locale.US));
            if (durationType == WktStepDuration.Distance) {
                json.put("duration_distance", Math.round(durationDistance() * 1000));
            } else {
                json.put("duration_time", Math.round(durationTime()));
            }
            json.put("target_type", (targetType == null ? WktStepTarget.OPEN : targetType).name().toLowerCase(Locale.US));
            float low = intensityValue == null ? 0f : intensityValue.first;
            float high = intensityValue == null ? 0f : intensityValue.second;
            if (low == high) {
                json.put("target_value", low);
            } else {
                json.put("target_low", low);
                json.put("target_high", high);
            }
            if (cadenceRange != null && cadenceRange.contains("-")) {
                String[] parts = cadenceRange.split("-");
                json.put("cadence_low", Integer.parseInt(parts[0].trim()));
                json.put("cadence_high", Integer.parseInt(parts[1].trim()));
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return json;
    }

    private String intensityName() {
        switch (intensityType) {
            case INTENSITY_WARMUP:
                return "warmup";
            case INTENSITY_REST:
                return "rest";
            case INTENSITY_COOLDOWN:
                return "cooldown";
            default:
                return "active";
        }
    }

    /** Same kind, duration, target and cadence. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlanDetail)) {
            return false;
        }
        PlanDetail other = (PlanDetail) o;
        return intensityType == other.intensityType && group == other.group
                && durationType == other.durationType && targetType == other.targetType
                && Objects.equals(intensityValue, other.intensityValue)
                && Objects.equals(durationText, other.durationText)
                && Objects.equals(cadenceRange, other.cadenceRange);
    }

    @Override
    public int hashCode() {
        return Objects.hash(intensityType, group, durationType, targetType, intensityValue, durationText, cadenceRange);
    }
}
