/*
 * Converts a training plan or a workout JSON into a FIT workout file, and reads such a file back
 * into the same JSON form. Writing from a plan goes through planToJson, with planStepJson for each
 * step, then through encode(JSONObject), which builds one message per step with stepMesg. Plan
 * steps and hand-made JSON therefore reach the file by the same path. Reading goes through
 * FitFiles.read into decode, which collects the messages and turns each step into JSON with
 * stepJson. Both directions use the path set by encodeFileSet, so that call must come first;
 * decodeFitToJson does this for a file under the app's files directory and saves the result.
 */
package com.lanbeza.active.fit;

import android.util.Log;
import android.util.Pair;

import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.Intensity;
import com.garmin.fit.Mesg;
import com.garmin.fit.MesgNum;
import com.garmin.fit.Sport;
import com.garmin.fit.WktStepDuration;
import com.garmin.fit.WktStepTarget;
import com.garmin.fit.WorkoutMesg;
import com.garmin.fit.WorkoutStepMesg;
import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.vm.base.DoublePlanDetail;
import com.lanbeza.active.vm.base.PlanDetail;
import com.lanbeza.active.vm.base.TrainingPlan;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between workouts and FIT workout files.
 *
 * The workout JSON (what decode() gives and encode(JSONObject) takes, stored as
 * workoutjson/&lt;id&gt;.json for TrainingPlan.loadWorkoutJSON): "time_create" (Unix seconds),
 * "workout" {wkt_name, sport, num_valid_steps} and "workout_steps", one object per FIT workout step
 * named by the FIT fields: message_index, intensity, duration_type with duration_time (s),
 * duration_distance (m) or, for repeats, duration_step and repeat_steps, and target_type with the
 * target fields of that type: custom_target_power_low/high (watts + 1000), custom_target_heart_rate_
 * low/high (bpm + 100), custom_target_speed_low/high (m/s), custom_target_cadence_low/high (rpm), or
 * custom_target_value_low/high (value + 100000) for the other targets (FTP, MHR, LTHR percentages).
 * Enum values are written as lower-case names ("time", "repeat_until_steps_cmplt", "ftp", "warmup").
 */
public class BrytonWorkout
{
    /**
     * Log tag, also passed to FitFiles with each file operation.
     */
    private static final String TAG = "BrytonWorkout";

    /** Offsets of the stored target values, as TrainingPlan.loadWorkoutJSON removes them. */
    private static final int POWER_OFFSET = 1000;
    /**
     * With these offsets a 250 W bound is stored as 1250, a 150 bpm bound as 250, and a value of
     * 90 as 100090.
     */
    private static final int HEART_RATE_OFFSET = 100;
    private static final int VALUE_OFFSET = 100000;

    /** PlanDetail.intensityType values of the workout editor. */
    private static final int INTENSITY_TYPE_WARM_UP = 0;
    private static final int INTENSITY_TYPE_WORK = 1;
    private static final int INTENSITY_TYPE_RECOVERY = 2;
    private static final int INTENSITY_TYPE_COOL_DOWN = 3;
    /** A paired step that is not there: a one-step repeat. */
    private static final int INTENSITY_TYPE_FILLER = -1;
    /**
     * A second marker for an absent paired step; planToJson leaves out a second step with this
     * value or with INTENSITY_TYPE_FILLER.
     */
    private static final int INTENSITY_TYPE_NONE = 4102;

    /**
     * Null when the no-argument constructor was used, in which case encode() only logs.
     */
    private TrainingPlan trainingPlan;
    /**
     * Empty until encodeFileSet() is called; encode and decode both use it unchanged.
     */
    private String fitFileName = "";

    /**
     * For decode or encode(JSONObject), which need no plan.
     */
    public BrytonWorkout()
    {
    }

    /**
     * A workout to be written by encode() from the plan's steps.
     */
    public BrytonWorkout(TrainingPlan trainingPlan)
    {
        this.trainingPlan = trainingPlan;
    }

    /**
     * Sets the FIT path used by encode() and decode().
     */
    public void encodeFileSet(String fileName)
    {
        fitFileName = fileName;
    }

    /**
     * Writes the plan given to the constructor. Steps come from TrainingPlan.getComposedDetails:
     * a single step as it is, a pair as its two steps and then a repeat step back to the first of
     * them with the pair's repeat count.
     */
    public void encode()
    {
        // A plan-less instance ends here without calling any file operation.
        if (trainingPlan == null) {
            Log.e(TAG, "no workout to encode into " + fitFileName);
            return;
        }
        try {
            // The JSON is built completely before encode(JSONObject) opens the file, so a
            // conversion error is logged and nothing is written.
            encode(planToJson(trainingPlan));
        } catch (JSONException e) {
            Log.e(TAG, "cannot convert workout " + trainingPlan.name + ": " + e.getMessage());
        }
    }

    /**
     * Writes a workout JSON (see the class comment) to the file set by encodeFileSet().
     */
    public void encode(JSONObject json)
    {
        // A missing workout or step array is replaced by an empty one, so a file with a workout
        // message and no steps is still written.
        JSONObject workout = json.optJSONObject("workout");
        if (workout == null) {
            workout = new JSONObject();
        }
        JSONArray steps = json.optJSONArray("workout_steps");
        if (steps == null) {
            steps = new JSONArray();
        }

        // A missing, zero or negative creation time falls back to the current time in Unix
        // seconds.
        long created = json.optLong("time_create", 0);
        if (created <= 0) {
            created = System.currentTimeMillis() / 1000L;
        }
        // FitFiles.open receives the protocol version, the WORKOUT file type and the creation
        // time; when it gives no encoder, nothing more is done.
        FileEncoder encoder = FitFiles.open(TAG, fitFileName, Fit.ProtocolVersion.V1_0, com.garmin.fit.File.WORKOUT, created);
        if (encoder == null) {
            return;
        }

        WorkoutMesg workoutMesg = new WorkoutMesg();
        workoutMesg.setWktName(workout.optString("wkt_name", ""));
        // The sport is always written as cycling; the JSON's sport field is not read here.
        workoutMesg.setSport(Sport.CYCLING);
        workoutMesg.setNumValidSteps(steps.length());
        encoder.write(workoutMesg);

        // Steps are written in array order, and i is only the fallback message index for a step
        // without message_index.
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.optJSONObject(i);
            if (step == null) {
                continue;
            }
            encoder.write(stepMesg(step, i));
        }

        // FitFiles closes the encoder only after the last step has been written.
        FitFiles.close(TAG, fitFileName, encoder);
    }

    /**
     * Reads the file set by encodeFileSet() into json. False when the file is missing, cannot be
     * read or is not a valid FIT file.
     */
    public boolean decode(JSONObject json)
    {
        // The lists collect messages in the order the reader delivers them; later only the first
        // file id and the first workout are used, while every step is kept in file order.
        final List<FileIdMesg> fileIds = new ArrayList<>();
        final List<WorkoutMesg> workouts = new ArrayList<>();
        final List<WorkoutStepMesg> steps = new ArrayList<>();
        boolean read = FitFiles.read(TAG, fitFileName, (Mesg mesg) -> {
            // Messages of any other number are ignored.
            switch (mesg.getNum()) {
                case MesgNum.FILE_ID:
                    fileIds.add(new FileIdMesg(mesg));
                    break;
                case MesgNum.WORKOUT:
                    workouts.add(new WorkoutMesg(mesg));
                    break;
                case MesgNum.WORKOUT_STEP:
                    steps.add(new WorkoutStepMesg(mesg));
                    break;
                default:
                    break;
            }
        });
        // A failed read returns before json is touched.
        if (!read) {
            return false;
        }

        try {
            // time_create is copied only when the file id holds it; the Date's milliseconds are
            // cut down to whole seconds.
            if (!fileIds.isEmpty() && fileIds.get(0).getTimeCreated() != null) {
                json.put("time_create", fileIds.get(0).getTimeCreated().getDate().getTime() / 1000L);
            }
            JSONObject workout = new JSONObject();
            if (!workouts.isEmpty()) {
                WorkoutMesg workoutMesg = workouts.get(0);
                // Each workout field is added only when present, so an absent field is missing
                // from the JSON rather than null.
                if (workoutMesg.getWktName() != null) {
                    workout.put("wkt_name", workoutMesg.getWktName());
                }
                if (workoutMesg.getSport() != null) {
                    workout.put("sport", name(workoutMesg.getSport()));
                }
                if (workoutMesg.getNumValidSteps() != null) {
                    workout.put("num_valid_steps", workoutMesg.getNumValidSteps());
                }
            }
            json.put("workout", workout);

            JSONArray stepArray = new JSONArray();
            // The list position i becomes the message index when a step has none.
            for (int i = 0; i < steps.size(); i++) {
                stepArray.put(stepJson(steps.get(i), i));
            }
            json.put("workout_steps", stepArray);
        } catch (JSONException e) {
            // When this returns false, json may already hold time_create and workout.
            Log.e(TAG, "cannot build the workout of " + fitFileName + ": " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Decodes filesDir/fitFilePath/fileName.fit and saves its JSON as
     * filesDir/workoutjson/fileName.json, where TrainingPlan.loadWorkoutJSON reads it. Null when the
     * file cannot be decoded or the JSON cannot be saved.
     */
    public static BrytonWorkout decodeFitToJson(String fitFilePath, String fileName)
    {
        // The path is filesDir/fitFilePath/fileName.fit, so fitFilePath is relative to filesDir.
        File filesDir = App.getInstance().getFilesDir();
        BrytonWorkout brytonWorkout = new BrytonWorkout();
        brytonWorkout.encodeFileSet(filesDir + File.separator + fitFilePath + File.separator + fileName + ".fit");

        JSONObject json = new JSONObject();
        if (!brytonWorkout.decode(json)) {
            return null;
        }

        File jsonDir = new File(filesDir, "workoutjson");
        // mkdirs is tried only when the folder is missing, and a failure to create it returns
        // null.
        if (!jsonDir.exists() && !jsonDir.mkdirs()) {
            Log.e(TAG, "cannot create " + jsonDir);
            return null;
        }
        // The JSON is written as UTF-8 and replaces any earlier file of that name;
        // try-with-resources closes the writer even on error.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(jsonDir, fileName + ".json")), StandardCharsets.UTF_8)) {
            writer.write(json.toString());
        } catch (IOException e) {
            Log.e(TAG, "cannot save the JSON of " + fileName + ": " + e.getMessage());
            return null;
        }
        // The returned object keeps its FIT path, so the caller can decode it again or encode to
        // that path.
        return brytonWorkout;
    }

    /**
     * "time", "Distance", "repeat_until_steps_cmplt" ...: the constant whose name matches, ignoring
     * case, spaces and underscores; INVALID when none does.
     */
    public static WktStepDuration getWktStepDurationFromString(String str)
    {
        // Example: "Repeat Until Steps Cmplt" and "repeat_until_steps_cmplt" both become
        // repeatuntilstepscmplt, the normalized name of REPEAT_UNTIL_STEPS_CMPLT; null becomes
        // empty text and matches no constant.
        String key = normalize(str);
        for (WktStepDuration duration : WktStepDuration.values()) {
            if (normalize(duration.name()).equals(key)) {
                return duration;
            }
        }
        return WktStepDuration.INVALID;
    }

    /**
     * "ftp", "heart_rate", "Power" ...: the constant whose name matches, ignoring case, spaces and
     * underscores. The labels the workout editor shows for speed, cadence, power and heart rate
     * (App.get) are understood too. INVALID when nothing matches.
     */
    public static WktStepTarget getWktStepTargetFromString(String str)
    {
        // Enum names are tried first, so a label that also normalizes to a constant's name takes
        // that constant.
        String key = normalize(str);
        for (WktStepTarget target : WktStepTarget.values()) {
            if (normalize(target.name()).equals(key)) {
                return target;
            }
        }
        // Labels are compared exactly with the strings from App.get, unlike the loose name match,
        // and the null check guards these equals calls.
        if (str != null) {
            if (str.equals(App.get("Speed")) || str.equals(App.get("intensity_title_speed"))) {
                return WktStepTarget.Speed;
            }
            if (str.equals(App.get("Cadence")) || str.equals(App.get("intensity_title_cadence"))) {
                return WktStepTarget.Cadence;
            }
            if (str.equals(App.get("intensity_title_power"))) {
                return WktStepTarget.Power;
            }
            if (str.equals(App.get("intensity_title_heart_rate"))) {
                return WktStepTarget.HEART_RATE;
            }
        }
        return WktStepTarget.INVALID;
    }

    /**
     * "warmup", "cool_down", "Active" ...: the constant whose name matches, ignoring case, spaces
     * and underscores ("work" is ACTIVE); INVALID when none does.
     */
    public static Intensity getIntensityFromString(String str)
    {
        // "work" is mapped before the loop so it becomes ACTIVE before any name is compared.
        String key = normalize(str);
        if (key.equals("work")) {
            return Intensity.ACTIVE;
        }
        for (Intensity intensity : Intensity.values()) {
            if (normalize(intensity.name()).equals(key)) {
                return intensity;
            }
        }
        return Intensity.INVALID;
    }

    private static String normalize(String str)
    {
        // Every character other than an ASCII letter or digit is removed, and the rest is
        // lower-cased in the root locale so the result does not depend on the device language;
        // "Cool Down" and COOLDOWN both give cooldown.
        return str == null ? "" : str.replaceAll("[^A-Za-z0-9]", "").toLowerCase(Locale.ROOT);
    }

    private static String name(Enum<?> value)
    {
        // The lower-case enum name is the form the JSON uses, and the string lookups above read it
        // back.
        return value.name().toLowerCase(Locale.ROOT);
    }

    /**
     * Items from getComposedDetails(false) that are neither PlanDetail nor DoublePlanDetail are
     * skipped. Each step's message_index is steps.length() when it is added, so indices run
     * consecutively from 0 and repeat steps can point back by index.
     */
    private static JSONObject planToJson(TrainingPlan plan) throws JSONException
    {
        JSONArray steps = new JSONArray();
        for (Object item : plan.getComposedDetails(false)) {
            if (item instanceof PlanDetail) {
                steps.put(planStepJson((PlanDetail) item, steps.length()));
            } else if (item instanceof DoublePlanDetail) {
                DoublePlanDetail pair = (DoublePlanDetail) item;
                // Example: after one single step, a pair of two real steps with repeat 3 becomes
                // steps 1 and 2 and a repeat at index 3 with duration_step 1 and repeat_steps 3;
                // without its second step, the repeat sits at 2 and points back to 1.
                int groupStart = steps.length();
                steps.put(planStepJson(pair.planDetail1, steps.length()));
                // A null, filler or none second step is left out, which makes a one-step repeat.
                if (pair.planDetail2 != null && pair.planDetail2.intensityType != INTENSITY_TYPE_FILLER
                        && pair.planDetail2.intensityType != INTENSITY_TYPE_NONE) {
                    steps.put(planStepJson(pair.planDetail2, steps.length()));
                }
                // The repeat step carries no intensity or target.
                JSONObject repeat = new JSONObject();
                repeat.put("message_index", steps.length());
                repeat.put("duration_type", name(WktStepDuration.REPEAT_UNTIL_STEPS_CMPLT));
                repeat.put("duration_step", groupStart);
                repeat.put("repeat_steps", pair.repeat);
                steps.put(repeat);
            }
        }

        JSONObject workout = new JSONObject();
        workout.put("wkt_name", plan.name == null ? "" : plan.name);
        workout.put("sport", name(Sport.CYCLING));
        workout.put("num_valid_steps", steps.length());

        JSONObject json = new JSONObject();
        // plan.time is taken as milliseconds and falls back to now when it is zero or less.
        json.put("time_create", (plan.time > 0 ? plan.time : System.currentTimeMillis()) / 1000L);
        json.put("workout", workout);
        json.put("workout_steps", steps);
        return json;
    }

    private static JSONObject planStepJson(PlanDetail detail, int index) throws JSONException
    {
        JSONObject step = new JSONObject();
        step.put("message_index", index);
        step.put("intensity", name(intensityOf(detail.intensityType)));

        // Only Time and Distance carry a length; any other duration type, null included, becomes
        // open with no duration field.
        if (detail.durationType == WktStepDuration.Time) {
            step.put("duration_type", name(WktStepDuration.Time));
            step.put("duration_time", durationSeconds(detail.durationText));
        } else if (detail.durationType == WktStepDuration.Distance) {
            step.put("duration_type", name(WktStepDuration.Distance));
            // Example: "5.0" km gives a duration_distance of 5000.0 m.
            step.put("duration_distance", durationKilometers(detail.durationText) * 1000.0);
        } else {
            step.put("duration_type", name(WktStepDuration.OPEN));
        }

        // A null or INVALID target becomes OPEN, which gets no target values.
        WktStepTarget target = detail.targetType == null ? WktStepTarget.OPEN : detail.targetType;
        if (target == WktStepTarget.INVALID) {
            target = WktStepTarget.OPEN;
        }
        step.put("target_type", name(target));
        Pair<Float, Float> value = detail.intensityValue;
        // Values are written only when both bounds are present.
        if (target != WktStepTarget.OPEN && value != null && value.first != null && value.second != null) {
            switch (target) {
                case Power:
                    // Math.round on a float gives an int: 249.6 W becomes 250 and is stored as
                    // 1250.
                    step.put("custom_target_power_low", Math.round(value.first) + POWER_OFFSET);
                    step.put("custom_target_power_high", Math.round(value.second) + POWER_OFFSET);
                    break;
                case HEART_RATE:
                    step.put("custom_target_heart_rate_low", Math.round(value.first) + HEART_RATE_OFFSET);
                    step.put("custom_target_heart_rate_high", Math.round(value.second) + HEART_RATE_OFFSET);
                    break;
                case Speed:
                    // Converts km/h to m/s: 30 km/h gives about 8.333.
                    step.put("custom_target_speed_low", value.first / 3.6);
                    step.put("custom_target_speed_high", value.second / 3.6);
                    break;
                case Cadence:
                    step.put("custom_target_cadence_low", Math.round(value.first));
                    step.put("custom_target_cadence_high", Math.round(value.second));
                    break;
                default:
                    // All remaining target types share the value fields, so 90 is stored as
                    // 100090.
                    step.put("custom_target_value_low", Math.round(value.first) + VALUE_OFFSET);
                    step.put("custom_target_value_high", Math.round(value.second) + VALUE_OFFSET);
                    break;
            }
        }
        return step;
    }

    /**
     * Editor intensity types: 0 warm-up, 1 work, 2 recovery, 3 cool-down.
     */
    private static Intensity intensityOf(int intensityType)
    {
        // Any other value, INTENSITY_TYPE_FILLER and INTENSITY_TYPE_NONE included, becomes ACTIVE.
        switch (intensityType) {
            case INTENSITY_TYPE_WARM_UP:
                return Intensity.WARMUP;
            case INTENSITY_TYPE_RECOVERY:
                return Intensity.RECOVERY;
            case INTENSITY_TYPE_COOL_DOWN:
                return Intensity.COOLDOWN;
            case INTENSITY_TYPE_WORK:
            default:
                return Intensity.ACTIVE;
        }
    }

    /**
     * "h:m:s" to seconds; 0 when the text does not parse.
     */
    private static long durationSeconds(String text)
    {
        try {
            // The result of TimeUtils.timeTosMs is divided by 1000; any runtime exception from it
            // gives 0, so bad text yields a zero-length step instead of an error.
            return TimeUtils.timeTosMs(text) / 1000L;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Kilometres as the editor writes them ("5.0"); 0 when the text does not parse.
     */
    private static double durationKilometers(String text)
    {
        try {
            // Null text throws NullPointerException and bad text NumberFormatException; both are
            // caught and give 0.
            return Double.parseDouble(text);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Builds one step message from a JSON step. A field is set only when the JSON holds a usable
     * value, and text values go through the loose string lookups.
     */
    private static WorkoutStepMesg stepMesg(JSONObject step, int position)
    {
        WorkoutStepMesg mesg = new WorkoutStepMesg();
        // The array position is used when message_index is absent.
        mesg.setMessageIndex(step.optInt("message_index", position));
        if (step.has("wkt_step_name")) {
            mesg.setWktStepName(step.optString("wkt_step_name"));
        }
        if (step.has("notes")) {
            mesg.setNotes(step.optString("notes"));
        }
        if (step.has("intensity")) {
            // Intensity text that matches nothing leaves the intensity unset.
            Intensity intensity = getIntensityFromString(step.optString("intensity"));
            if (intensity != Intensity.INVALID) {
                mesg.setIntensity(intensity);
            }
        }

        // A missing duration_type gives empty text and so INVALID, which leaves the duration type
        // unset.
        WktStepDuration duration = getWktStepDurationFromString(step.optString("duration_type", ""));
        boolean repeat = duration == WktStepDuration.REPEAT_UNTIL_STEPS_CMPLT;
        if (duration != WktStepDuration.INVALID) {
            mesg.setDurationType(duration);
        }
        // The duration field is chosen by which key is present, in the order time, distance, step,
        // value, not by duration_type, and only the first one found is set.
        if (step.has("duration_time")) {
            mesg.setDurationTime((float) step.optDouble("duration_time"));
        } else if (step.has("duration_distance")) {
            mesg.setDurationDistance((float) step.optDouble("duration_distance"));
        } else if (step.has("duration_step")) {
            mesg.setDurationStep(step.optLong("duration_step"));
        } else if (step.has("duration_value")) {
            mesg.setDurationValue(step.optLong("duration_value"));
        }
        // repeat_steps is set only on repeat steps.
        if (repeat && step.has("repeat_steps")) {
            mesg.setRepeatSteps(step.optLong("repeat_steps"));
        }

        if (step.has("target_type")) {
            WktStepTarget target = getWktStepTargetFromString(step.optString("target_type"));
            if (target != WktStepTarget.INVALID) {
                mesg.setTargetType(target);
            }
        }
        // A repeat step's count comes only from repeat_steps, so target_value is ignored for it.
        if (!repeat && step.has("target_value")) {
            mesg.setTargetValue(step.optLong("target_value"));
        }
        // Only the first custom target group found is set, in the order power, heart rate, speed,
        // cadence, value; a missing high bound takes the low one, so 1250 alone gives a range of
        // 1250 to 1250.
        if (step.has("custom_target_power_low")) {
            mesg.setCustomTargetPowerLow(step.optLong("custom_target_power_low"));
            mesg.setCustomTargetPowerHigh(step.optLong("custom_target_power_high", step.optLong("custom_target_power_low")));
        } else if (step.has("custom_target_heart_rate_low")) {
            mesg.setCustomTargetHeartRateLow(step.optLong("custom_target_heart_rate_low"));
            mesg.setCustomTargetHeartRateHigh(step.optLong("custom_target_heart_rate_high", step.optLong("custom_target_heart_rate_low")));
        } else if (step.has("custom_target_speed_low")) {
            mesg.setCustomTargetSpeedLow((float) step.optDouble("custom_target_speed_low"));
            mesg.setCustomTargetSpeedHigh((float) step.optDouble("custom_target_speed_high", step.optDouble("custom_target_speed_low")));
        } else if (step.has("custom_target_cadence_low")) {
            mesg.setCustomTargetCadenceLow(step.optLong("custom_target_cadence_low"));
            mesg.setCustomTargetCadenceHigh(step.optLong("custom_target_cadence_high", step.optLong("custom_target_cadence_low")));
        } else if (step.has("custom_target_value_low")) {
            mesg.setCustomTargetValueLow(step.optLong("custom_target_value_low"));
            mesg.setCustomTargetValueHigh(step.optLong("custom_target_value_high", step.optLong("custom_target_value_low")));
        }
        return mesg;
    }

    /**
     * Turns a decoded step message into JSON. Null fields are left out, and the duration and
     * target fields read are the ones their types select.
     */
    private static JSONObject stepJson(WorkoutStepMesg mesg, int position) throws JSONException
    {
        JSONObject step = new JSONObject();
        // The list position is used when the message has no index.
        step.put("message_index", mesg.getMessageIndex() != null ? mesg.getMessageIndex() : position);
        if (mesg.getWktStepName() != null) {
            step.put("wkt_step_name", mesg.getWktStepName());
        }
        if (mesg.getNotes() != null) {
            step.put("notes", mesg.getNotes());
        }
        if (mesg.getIntensity() != null) {
            step.put("intensity", name(mesg.getIntensity()));
        }

        WktStepDuration duration = mesg.getDurationType();
        boolean repeat = duration == WktStepDuration.REPEAT_UNTIL_STEPS_CMPLT;
        // Without a duration type, no duration field is read.
        if (duration != null) {
            step.put("duration_type", name(duration));
            if (duration == WktStepDuration.Time) {
                putIfPresent(step, "duration_time", mesg.getDurationTime());
            } else if (duration == WktStepDuration.Distance) {
                putIfPresent(step, "duration_distance", mesg.getDurationDistance());
            } else if (repeat) {
                putIfPresent(step, "duration_step", mesg.getDurationStep());
                putIfPresent(step, "repeat_steps", mesg.getRepeatSteps());
            } else {
                // Other duration types, such as open, keep their raw duration_value when it is
                // present.
                putIfPresent(step, "duration_value", mesg.getDurationValue());
            }
        }

        WktStepTarget target = mesg.getTargetType();
        if (target != null) {
            step.put("target_type", name(target));
            // Each target type reads only its own custom fields; open and the remaining types fall
            // to the value fields, which are written only when present.
            switch (target) {
                case Power:
                    putIfPresent(step, "custom_target_power_low", mesg.getCustomTargetPowerLow());
                    putIfPresent(step, "custom_target_power_high", mesg.getCustomTargetPowerHigh());
                    break;
                case HEART_RATE:
                    putIfPresent(step, "custom_target_heart_rate_low", mesg.getCustomTargetHeartRateLow());
                    putIfPresent(step, "custom_target_heart_rate_high", mesg.getCustomTargetHeartRateHigh());
                    break;
                case Speed:
                    putIfPresent(step, "custom_target_speed_low", mesg.getCustomTargetSpeedLow());
                    putIfPresent(step, "custom_target_speed_high", mesg.getCustomTargetSpeedHigh());
                    break;
                case Cadence:
                    putIfPresent(step, "custom_target_cadence_low", mesg.getCustomTargetCadenceLow());
                    putIfPresent(step, "custom_target_cadence_high", mesg.getCustomTargetCadenceHigh());
                    break;
                default:
                    putIfPresent(step, "custom_target_value_low", mesg.getCustomTargetValueLow());
                    putIfPresent(step, "custom_target_value_high", mesg.getCustomTargetValueHigh());
                    break;
            }
        }
        // A repeat step gives its count as repeat_steps, so target_value is left out for it.
        if (!repeat) {
            putIfPresent(step, "target_value", mesg.getTargetValue());
        }
        return step;
    }

    /**
     * A null value adds no key, and integer types are stored as long.
     */
    private static void putIfPresent(JSONObject json, String key, Number value) throws JSONException
    {
        if (value == null) {
            return;
        }
        if (value instanceof Float || value instanceof Double) {
            double d = value.doubleValue();
            // Float values are given back to three decimals: 300.0 s, 8.333 m/s.
            json.put(key, Math.round(d * 1000.0) / 1000.0);
        } else {
            json.put(key, value.longValue());
        }
    }
}
