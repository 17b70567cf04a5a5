/*
 * Holds one workout plan (provider, name, timestamps, scheduled dates and its steps) and converts
 * it between stored JSON and the step shapes the screens draw. A plan is built from the JSON given
 * to createWithTrainingPeaksJson, or from a workout file keyed by id that loadWorkoutJSON parses
 * into details and rawDetails. In details, repeats are unrolled by adding the same PlanDetail
 * objects again. rawDetails keeps the steps and their repeat markers in stored order.
 * getPlanDetails and getComposedDetails regroup those lists into repeat blocks, and createInfoJson
 * writes the plan back out as JSON. refreshPercentage, refreshWidthPercentage, checkColor and
 * refreshColor store bar heights, widths and zone colours on each step; the colour methods read
 * zones from App.accountUserProfile.
 */
package com.lanbeza.active.vm.base;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountZoneVo;
import com.lanbeza.active.base.App;
import com.lanbeza.active.fit.BrytonWorkout;
import com.lanbeza.active.utils.JsonFileUtil;
import com.lanbeza.active.utils.NumberFormatUtil;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.utils.ZwoUtil;
import com.lanbeza.active.utils.i18N;
import com.garmin.fit.Intensity;
import com.garmin.fit.WktStepDuration;
import com.garmin.fit.WktStepTarget;

import java.io.File;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingPlan {
    /**
     * source and provider are kept separately: isSourceBryton tests source, while getSourceIcon,
     * checkColor and refreshColor test provider, so updating one does not update the other.
     */
    public static final int SOURCE_BRYTON = 0;
    public static final int SOURCE_TP = 1;
    public static final String PROVIDER_BRYTON = "bryton";
    public static final String PROVIDER_TP = "trainingpeaks";
    public int source;
    /**
     * Set by the full constructor; in this class it is only written to the colour logs, while each
     * step's own targetType decides its zone list.
     */
    public WktStepTarget intensityTargetSelect = WktStepTarget.FTP;
    /**
     * Either "Range" or "Target" after loadWorkoutJSON; isTargetBaseOnRange compares it ignoring
     * case, and refreshPercentage uses that to choose between the midpoint and the low value of
     * each step.
     */
    public String targetBasedOn = "Range";
    public WktStepDuration durationType = WktStepDuration.Time;
    public boolean isGenImageIng = false;
    public String url = "";
    public String provider = PROVIDER_BRYTON;
    public String name = "";
    /**
     * Filled from the "Id" of a createWithTrainingPeaksJson source; createInfoJson writes hasZwo
     * as "hasZWO" only when this is non-null and non-empty.
     */
    public String orgId = null;
    /**
     * Serves as the key of the stored workout file read by loadWorkoutJSON, loadWorkoutJSONOld and
     * loadTPZwo. Ids of the form "default_N" select a built-in name in getDisplayName. A null id
     * makes createInfoJson rebuild the steps from details instead of rawDetails.
     */
    public String id;
    public String description;
    /**
     * The step list with repeats unrolled; a repeated step is the same PlanDetail instance at
     * several positions, so changing a field on one position changes every copy.
     */
    public ArrayList<PlanDetail> details = new ArrayList<>();
    /**
     * Set to 5 only by the no-arg constructor, while the full constructor leaves it at 0;
     * createInfoJson writes the literal 5 rather than this field.
     */
    public int ver;
    /**
     * Epoch milliseconds: either the parsed LastModifiedDate or the file's time_create seconds
     * multiplied by 1000, and 0 until one of those is set.
     */
    public long time;
    public String iFValue;
    public String tssValue;
    /**
     * Scheduled days; createInfoJson writes each one as a yyyy-MM-dd string in the device's
     * default time zone.
     */
    public ArrayList<Date> plans = new ArrayList<>();
    public Boolean hasZwo = false;
    /**
     * Stored-order steps including REPEAT_UNTIL_STEPS_CMPLT marker entries, assigned here only by
     * loadWorkoutJSON; getPlanDetails and the id branch of createInfoJson iterate it without a
     * null check, so it must be loaded first.
     */
    public ArrayList<PlanDetail> rawDetails;
    /**
     * Both are transient, so Java serialization, and any serializer that honours the modifier,
     * leaves out the selection flag and the formatter.
     */
    private transient boolean isSelect = false;
    /**
     * The "dd MMM" pattern is replaced in both constructors by the date format of
     * App.profile.timeUnit, so getDateString follows the user's setting.
     */
    private transient DateFormat formatter = new SimpleDateFormat("dd MMM");

    /**
     * Reads App.profile during construction, so the profile must be loaded before any plan is
     * created.
     */
    public TrainingPlan() {
        ver = 5;
        formatter = new SimpleDateFormat(App.profile.timeUnit.getDateFormat());
    }

    /**
     * Leaves provider at PROVIDER_BRYTON and ver at 0, and starts with an empty details list and a
     * null rawDetails.
     */
    public TrainingPlan(int source, String name, long time, WktStepTarget intensityTargetSelect, String targetBasedOn, WktStepDuration durationType, String tssValue, String ifValue, String description) {
        this.intensityTargetSelect = intensityTargetSelect;
        this.targetBasedOn = targetBasedOn;
        this.durationType = durationType;
        this.source = source;
        this.name = name;
        this.time = time;
        this.tssValue = tssValue;
        this.iFValue = ifValue;
        this.description = description;
        details = new ArrayList<>();
        formatter = new SimpleDateFormat(App.profile.timeUnit.getDateFormat());
    }

    /**
     * Create a TrainingPlan with raw TrainingPeaks json.
     */
    public static TrainingPlan createWithTrainingPeaksJson(JSONObject trainingPeaksJson) {
        Log.d("TAG", "trainingPeaksJson: " +trainingPeaksJson);
        TrainingPlan trainingPlan = new TrainingPlan();
        trainingPlan.provider = TrainingPlan.PROVIDER_TP;
        try {
            // The numeric Id is stored as text; a missing Id becomes "", which later keeps hasZWO
            // out of createInfoJson.
            trainingPlan.orgId = trainingPeaksJson.has("Id") ? String.valueOf(trainingPeaksJson.getLong("Id")) : "";
            trainingPlan.name = trainingPeaksJson.has("Title") ? trainingPeaksJson.getString("Title") : "";
            // LastModifiedDate carries no zone, so it is read as US/Mountain wall-clock time to
            // get an absolute instant.
            TimeZone tz = TimeZone.getTimeZone("US/Mountain");
            String lastModified = trainingPeaksJson.has("LastModifiedDate") ? trainingPeaksJson.getString("LastModifiedDate") : "";
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            format.setTimeZone(tz);
            // When LastModifiedDate is absent the empty string fails to parse. The ParseException
            // jumps to the catch, leaving time at 0, plans empty and description, IF and TSS as
            // they were.
            Date date = format.parse(lastModified);
            trainingPlan.time = date.getTime();
            // Without a title, a name is built from the modified instant as "tpWO" followed by
            // month and day, "_", then hour, minute and second, each padded to two digits.
            if (trainingPlan.name.length() == 0) {
                Calendar calendar = new GregorianCalendar();
                calendar.setTime(date);
                // Changing the zone after setTime keeps the instant and recomputes the calendar
                // fields, so the generated name shows local device time rather than US/Mountain
                // time.
                calendar.setTimeZone(TimeZone.getDefault());
                String d = String.format("%02d", calendar.get(Calendar.DAY_OF_MONTH));
                trainingPlan.name = "tpWO" +
                        String.format("%02d", calendar.get(Calendar.MONTH) + 1) +
                        d + "_" +
                        String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY)) +
                        String.format("%02d", calendar.get(Calendar.MINUTE)) +
                        String.format("%02d", calendar.get(Calendar.SECOND));
            }
            // The TSS and IF values are not taken from the source JSON; createInfoJson also writes
            // both as JSON null.
            trainingPlan.description = "";
            trainingPlan.iFValue = null;
            trainingPlan.tssValue = null;
            // WorkoutDay is parsed in the device zone and becomes the only scheduled date.
            // createInfoJson formats it in the same zone, so the day written back matches the day
            // read.
            if (trainingPeaksJson.has("WorkoutDay")) {
                String date0 = trainingPeaksJson.getString("WorkoutDay");
                SimpleDateFormat format0 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                format0.setTimeZone(TimeZone.getDefault());
                Date date0_ = format0.parse(date0);
                trainingPlan.plans.add(date0_);
            }
        } catch (JSONException | ParseException e) {
            // JSON and parse failures are only printed; the caller still receives the partly
            // filled plan, never null.
            e.printStackTrace();
        }
        return trainingPlan;
    }

    /**
     * A null or empty name counts as new; createWithTrainingPeaksJson avoids this case by
     * generating a name when the title is empty.
     */
    public boolean isNew() {
        return TextUtils.isEmpty(name);
    }

    /**
     * Reads the number after the first underscore, so "default_2" gives 2; a null id or any id
     * without the "default_" prefix gives -1.
     */
    public int getDefaultWorkoutIndex() {
        if (id == null) return -1;
        if (id.startsWith("default_")) {
            return Integer.valueOf(id.split("_")[1]);
        } else {
            return -1;
        }
    }

    public String getDisplayName() {
        int workoutIndex = getDefaultWorkoutIndex();

        // default shares the -1 branch, so an index without a built-in entry, such as 3, falls
        // back to the stored name.
        switch (workoutIndex) {
            default:
            case -1:
                return name;
            case 0:
                return i18N.get("IntervalWorkout");
            case 1:
                return i18N.get("EasyTempo");
            case 2:
                return i18N.get("EnduranceTraining");
        }
    }

    /**
     * Any provider value other than PROVIDER_TP, including a custom string, gets the Bryton icon.
     */
    public int getSourceIcon() {
        if (provider.equals(PROVIDER_TP)) {
            return R.drawable.icon_3_rd_party_tp;
        } else {
            return R.drawable.icon_3_rd_party_bryton;
        }
    }

    /**
     * Only a source of exactly SOURCE_TP (1) is excluded; every other value, including unset 0,
     * reports true.
     */
    public boolean isSourceBryton() {
        return source != SOURCE_TP;
    }

    /**
     * The Date getters use the device time zone; getYear counts from 1900 and getMonth from 0,
     * hence the offsets, so the results are a calendar year and a 1-based month.
     */
    public int getYear() {
        return new Date(time).getYear() + 1900;
    }

    public int getMonth() {
        return new Date(time).getMonth() + 1;
    }

    public int getDate() {
        return new Date(time).getDate();
    }

    /**
     * Uses the pattern chosen at construction; a profile format change afterwards does not affect
     * an existing plan.
     */
    public String getDateString() {
        return formatter.format(new Date(time));
    }

    /**
     * Sums all steps: Distance steps are converted as distance / 30 * 3600, so a distance of 15
     * adds 1800, and every other duration type adds durationTime() unchanged.
     */
    public float getDuration() {
        float r = 0;
        for (PlanDetail planDetail : details) {
            r += planDetail.durationType == WktStepDuration.Distance ?
                    planDetail.durationDistance() / 30f * 3600 :
                    planDetail.durationTime();
        }
        return r;
    }

    /**
     * Rebuilds the stored repeat structure from rawDetails. Group-0 steps pass through, and
     * group-1 steps are collected until their repeat marker, which becomes a MultiPlanDetail
     * holding the collected steps and repeatSteps. For example, [W, A, B, repeat x3, C] gives [W,
     * Multi(3, [A, B]), C].
     */
    public ArrayList<Object> getPlanDetails() {
        ArrayList<Object> composedDetails = new ArrayList<>();

        ArrayList<Object> repeatDetails = new ArrayList<>();
        for (PlanDetail planDetail : rawDetails) {
            // The marker itself is only recognised inside this branch, so it becomes a
            // MultiPlanDetail only when its group is 1. Group-1 steps after the last marker are
            // collected but never added to the result.
            if (planDetail.group == 1) { // in repeat group
                if (planDetail.durationType.equals(WktStepDuration.REPEAT_UNTIL_STEPS_CMPLT)) {
                    MultiPlanDetail multiDetail = new MultiPlanDetail();
                    multiDetail.repeat = planDetail.repeatSteps;
                    multiDetail.planDetails = repeatDetails;

                    composedDetails.add(multiDetail);
                    // A fresh list is needed because the finished MultiPlanDetail keeps a
                    // reference to the old one; reusing it would merge later groups into earlier
                    // ones.
                    repeatDetails = new ArrayList<>();
                } else if (planDetail.durationType.equals(WktStepDuration.OPEN)) {
                    continue;
                } else {
                    repeatDetails.add(planDetail);
                }
            } else {
                composedDetails.add(planDetail);
            }
        }

        return composedDetails;
    }

    /**
     * Walks details, which loadWorkoutJSON unrolled, and folds it back into pairs. A group-0 entry
     * is one step; a group-1 entry is paired with the next entry as a DoublePlanDetail.
     * Consecutive equal pairs increase repeat on the previous pair instead of adding another. With
     * group-1 A and B, [W, A, B, A, B, A, B, C] gives [W, pair(A, B) with two repeat increments,
     * C].
     */
    public ArrayList<Object> getComposedDetails(Boolean isAssignActivity) {
        ArrayList<Object> composedDetails = new ArrayList<>();

        int i = 0;
        while (i < this.details.size()) {
            PlanDetail planDetail = this.details.get(i);
            if (planDetail.group == 0) {
                i++;

                // When composing for activity assignment, group-0 steps with an INVALID target or
                // an OPEN duration are dropped; i has already advanced, so the walk continues.
                if (isAssignActivity && (planDetail.targetType == WktStepTarget.INVALID
                        || planDetail.durationType.equals(WktStepDuration.OPEN))) {
                    continue;
                }

                composedDetails.add(planDetail);
            } else {
                // A skipped group still consumes two entries below, so its partner is dropped as
                // well.
                if (!isAssignActivity || planDetail.targetType != WktStepTarget.INVALID) {
                    // group detail
                    DoublePlanDetail doublePlanDetail = new DoublePlanDetail();
                    doublePlanDetail.planDetail1 = planDetail;
                    // A group-1 entry at the end of the list has no partner and is paired with
                    // itself.
                    doublePlanDetail.planDetail2 = (i + 1) < this.details.size() ?
                            this.details.get((i + 1)) :
                            this.details.get(i);
                    if (composedDetails.size() == 0) {
                        composedDetails.add(doublePlanDetail);
                    } else {
                        // Only a preceding pair can absorb a repeat; after a single step or at the
                        // start, the pair always starts a new entry.
                        if (composedDetails.get(composedDetails.size() - 1) instanceof PlanDetail) {
                            composedDetails.add(doublePlanDetail);
                        } else if (composedDetails.get(composedDetails.size() - 1) instanceof DoublePlanDetail) {
                            DoublePlanDetail lastDetail = (DoublePlanDetail) composedDetails.get(composedDetails.size() - 1);
                            // Uses PlanDetail.equals on both members. Unrolled copies are the same
                            // instances, so each further pass of a two-step repeat lands here.
                            if (lastDetail.planDetail1.equals(doublePlanDetail.planDetail1)
                                    && lastDetail.planDetail2.equals(doublePlanDetail.planDetail2)) {
                                // add repeat
                                lastDetail.repeat++;
                            } else {
                                composedDetails.add(doublePlanDetail);
                            }
                        }
                    }
                }
                // Group entries are always read two at a time, matching the step/partner layout
                // produced by the loaders.
                i += 2;
            }
        }

        return composedDetails;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Case-insensitive, so "range" and "RANGE" also select midpoint percentages.
     */
    public boolean isTargetBaseOnRange() {
        return targetBasedOn.equalsIgnoreCase("Range");
    }

    /**
     * Builds the save format: name, description, provider, an "interval" step array, create_time,
     * "plan" dates, null TSS and IF, and ver 5. hasZWO is added only for plans with an orgId.
     * Returns null if any put fails.
     */
    public JSONObject createInfoJson() {
        try {
            JSONObject trainingPlanJson = new JSONObject();
            trainingPlanJson.put("name", this.name);
            trainingPlanJson.put("description", this.description);
            trainingPlanJson.put("provider", this.provider);

            // This local array shadows the details field; the step list itself is reached through
            // this.details inside getComposedDetails.
            JSONArray details = new JSONArray();
            if (this.orgId != null && !this.orgId.isEmpty()) {
                trainingPlanJson.put("hasZWO", this.hasZwo);
            }

            // A plan without an id is rebuilt from the unrolled details, so repeats are derived
            // again by getComposedDetails rather than copied from rawDetails.
            if (this.id == null) {
                ArrayList<Object> composedDetails = getComposedDetails(false);

                Integer detailIndex = 0;

                for (int ii = 0; ii < composedDetails.size(); ii++) {

                    Object obj = composedDetails.get(ii);
                    if (obj instanceof PlanDetail) {
                        PlanDetail pd = (PlanDetail) obj;
                        details.put(detailIndex, pd.createInfoJson());
                        detailIndex = detailIndex + 1;
                    } else {
                        DoublePlanDetail dpd = (DoublePlanDetail) obj;
                        // the repeat step points back to the first step of the group
                        Integer groupStartIndex = detailIndex;
                        details.put(detailIndex, dpd.planDetail1.createInfoJson());
                        detailIndex = detailIndex + 1;

                        // A second member with intensityType -1 is a repeat marker that
                        // loadWorkoutJSONOld unrolled into a step position. Skipping it writes a
                        // one-step group whose marker points back at that single step.
                        if (dpd.planDetail2.intensityType != -1) {
                            details.put(detailIndex, dpd.planDetail2.createInfoJson());
                            detailIndex = detailIndex + 1;
                        }

                        JSONObject groupedDetailJson = new JSONObject();
                        groupedDetailJson.put("duration_type", "repeat_until_steps_cmplt");
                        groupedDetailJson.put("duration_step", groupStartIndex);
                        groupedDetailJson.put("repeat_steps", dpd.repeat);
                        details.put(detailIndex, groupedDetailJson);
                        detailIndex = detailIndex + 1;

                    }
                }
            } else {
                // A plan with an id writes rawDetails in stored order, so markers keep their
                // original durationStep and repeatSteps and the array indexes match the file.
                Integer detailIndex = 0;
                for (int ii = 0; ii < this.rawDetails.size(); ii++) {

                    PlanDetail pd = this.rawDetails.get(ii);

                    if (pd.durationType == WktStepDuration.REPEAT_UNTIL_STEPS_CMPLT) {
                        JSONObject groupedDetailJson = new JSONObject();
                        groupedDetailJson.put("duration_type", "repeat_until_steps_cmplt");
                        groupedDetailJson.put("duration_step", pd.durationStep);
                        groupedDetailJson.put("repeat_steps", pd.repeatSteps);
                        details.put(detailIndex, groupedDetailJson);
                        detailIndex = detailIndex + 1;
                    } else {
                        details.put(detailIndex, pd.createInfoJson());
                        detailIndex = detailIndex + 1;
                    }
                }
            }
            trainingPlanJson.put("interval", details);
            trainingPlanJson.put("create_time", this.time);

            JSONArray plans = new JSONArray();
            // No zone is set, so dates are formatted in the device zone, the same zone in which
            // createWithTrainingPeaksJson parsed WorkoutDay.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            Integer planDateIndex = 0;
            for (Date date : this.plans) {
                String str = fmt.format(date);
                plans.put(planDateIndex, str);
                planDateIndex = planDateIndex + 1;
            }

            // TSS and IF are written as explicit JSON null whatever tssValue and iFValue hold.
            trainingPlanJson.put("TSS", JSONObject.NULL);
            trainingPlanJson.put("IF", JSONObject.NULL);
            trainingPlanJson.put("plan", plans);
            trainingPlanJson.put("ver", 5);

            return trainingPlanJson;
        } catch (JSONException err) {
            err.printStackTrace();
            return null;
        }
    }

    /**
     * Merges cadence targets from a ZWO file into the already loaded details. ZwoUtil converts the
     * XML into a JSON array and combines it with the stored plan JSON read by id. Only description
     * and per-step cadenceRange are taken from the result. Any exception stops the merge where it
     * happened, keeping earlier updates.
     */
    public void loadTPZwo(String zwoFilePath) {
        try {
            String json = ZwoUtil.xml2json(zwoFilePath);
            JSONArray zwoJson = new JSONArray(json);

            // The id itself is handed to JsonFileUtil as the file key, the same way
            // loadWorkoutJSON reads its file.
            String jsonFilePath = this.id;
            String jsonString = JsonFileUtil.getJsonStringFromJsonFile(jsonFilePath);
            JSONObject trainingPlanZwo = new JSONObject(jsonString);

            JSONObject tpFitZwoJson = ZwoUtil.tpFitZwo2workoutJson(trainingPlanZwo, zwoJson);
            // When ZwoUtil returns null, neither description nor any step is changed.
            if (tpFitZwoJson != null) {
                this.description = tpFitZwoJson.getString("description");

                JSONArray interval = tpFitZwoJson.getJSONArray("interval");
                // index counts only cadence items, because readZwoJson advances it only for them,
                // so the n-th cadence item updates details[n].
                int index = 0;
                for (int i = 0; i < interval.length(); i++) {
                    JSONObject item = interval.getJSONObject(i);
                    if (item.has("target_type")) {
                        index = readZwoJson(item, index);
                    } else if (item.has("duration_type") && item.getString("duration_type").equals("repeat _until_steps_cmplt")) {
                        // For an item matched by the repeat check above, the items from
                        // duration_step up to this one are read again repeat_steps times, each
                        // pass advancing index through details.
                        int startIndex = item.getInt("duration_step");
                        int repeat = item.getInt("repeat_steps");

                        for (int j = 0; j < repeat; j++) {
                            for (int k = startIndex; k < i; k++) {
                                item = interval.getJSONObject(k);
                                index = readZwoJson(item, index);
                            }
                        }
                    }
                }
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * A cadence item sets the next step's cadenceRange to a single-value range, so a target_value
     * of 90 gives "90-90". A missing target_value throws JSONException to loadTPZwo's catch, and
     * other target types leave index unchanged.
     */
    private int readZwoJson(JSONObject item, int index) throws JSONException {
        if (item.getString("target_type").equals("cadence")) {
            Integer value = item.getInt("target_value");
            PlanDetail detail = this.details.get(index++);

            detail.cadenceRange = value + "-" + value;
        }
        return index;
    }

    /**
     * Stores each step's height as its value divided by the largest value. In Range mode the value
     * is the midpoint of intensityValue, otherwise the low end. Midpoints 100 and 200 give 0.5 and
     * 1.0.
     */
    public void refreshPercentage() {
        float max = 0;
        ArrayList<Float> perVals = new ArrayList<>();

        if (isTargetBaseOnRange()) {
            for (PlanDetail planDetail : this.details) {
                Float per = (planDetail.intensityValue.first + planDetail.intensityValue.second) * 0.5f;
                max = Math.max(per, max);
                perVals.add(per);
            }
        } else {
            for (PlanDetail planDetail : this.details) {
                max = Math.max(planDetail.intensityValue.first, max);
                perVals.add(planDetail.intensityValue.first);
            }
        }

        // An all-zero plan would divide by zero; using 1 keeps every percentage at 0 instead of
        // NaN.
        if (max == 0) {
            max = 1;
        }

        for (Integer ii = 0; ii < this.details.size(); ii++) {
            this.details.get(ii).percentage = perVals.get(ii) / max;
        }
    }

    /**
     * Stores each step's bar width as its share of the whole plan. Time and Distance are summed
     * separately from durationText, and other duration types count as 0. When neither total is
     * positive, no widthPercentage is changed.
     */
    public void refreshWidthPercentage() {
        long timeTotal = 0;
        float distanceTotal = 0;

        for (PlanDetail detail : this.details) {
            try {
                // A durationText that fails to convert is printed and adds nothing to the totals.
                if (detail.durationType == WktStepDuration.Time) timeTotal += TimeUtils.timeTosMs(detail.durationText);
                else if (detail.durationType == WktStepDuration.Distance) distanceTotal += Float.parseFloat(detail.durationText);
            }
            catch (Exception err) {
                err.printStackTrace();
            }
        }

        if ((timeTotal > 0) && (distanceTotal > 0)) {
            // Mixed plans weight each distance unit as 144000 time units so both kinds share one
            // scale. A time total of 72000 plus a distance of 0.5 gives 72000 + 72000 = 144000, so
            // each of those steps gets 0.5.
            float distanceEquivalent = 144000f * distanceTotal;
            float total = timeTotal + distanceEquivalent;

            for (Integer ii = 0; ii < this.details.size(); ii++) {
                PlanDetail pd = this.details.get(ii);
                if (pd.durationType == WktStepDuration.Time) pd.widthPercentage = NumberFormatUtil.div(TimeUtils.timeTosMs(pd.durationText), total, 2);
                else if (pd.durationType == WktStepDuration.Distance) {
                    try {
                        pd.widthPercentage = NumberFormatUtil.div(Float.parseFloat(pd.durationText) * 144000f, total, 2);
                    }
                    catch (NumberFormatException err) {
                        pd.widthPercentage = 0;
                    }
                }
                else pd.widthPercentage = 0;
            }
        }
        else if (timeTotal > 0) {
            // Only Time steps: each width is its own time over the time total, and any other step
            // gets 0.
            for (Integer ii = 0; ii < this.details.size(); ii++) {
                PlanDetail pd = this.details.get(ii);
                if (pd.durationType == WktStepDuration.Time) pd.widthPercentage = NumberFormatUtil.div(TimeUtils.timeTosMs(pd.durationText), timeTotal, 2);
                else pd.widthPercentage = 0;
            }
        }
        else if (distanceTotal > 0) {
            // Only Distance steps: each width is its own distance over the distance total;
            // unparsable text or any other step gets 0.
            for (Integer ii = 0; ii < this.details.size(); ii++) {
                PlanDetail pd = this.details.get(ii);
                if (pd.durationType == WktStepDuration.Distance) {
                    try {
                        pd.widthPercentage = NumberFormatUtil.div(Float.parseFloat(pd.durationText), distanceTotal, 2);
                    }
                    catch (NumberFormatException err) {
                        pd.widthPercentage = 0;
                    }
                }
                else pd.widthPercentage = 0;
            }
        }
    }

    /**
     * Parses the stored workout file for this id. It reads the name and creation time, then turns
     * workout_steps into rawDetails (steps and markers in file order) and details (repeats
     * unrolled) with percentages from the largest step value. It also sets targetBasedOn. details,
     * rawDetails and targetBasedOn change only if workout_steps exists and parsing finishes. Step
     * colours are not set here; refreshColor does that.
     */
    public void loadWorkoutJSON() {
        String jsonFilePath = "workoutjson" + File.separator + this.id + ".json";
        File dir = new File(App.getInstance().getFilesDir() + File.separator + jsonFilePath);

        // A missing file leaves the plan untouched. The path built here must match the file
        // JsonFileUtil opens for the same id.
        if (dir.exists()){
            String jsonString = JsonFileUtil.getJsonStringFromJsonFile(this.id);

            if (!jsonString.isEmpty()){
                try {
                    JSONObject trainingPlan = new JSONObject(jsonString);

                    // Use name inside the json.
                    if (trainingPlan.has("workout")) {
                        // The name comes from the nested "workout" object; loadWorkoutJSONOld
                        // reads wkt_name from the top level instead.
                        JSONObject workoutJson = trainingPlan.getJSONObject("workout");
                        if (workoutJson.has("wkt_name")) {
                            this.name = workoutJson.getString("wkt_name");
                        }
                    }

                    // Use the creation time of the json when no time is set.
                    if (trainingPlan.has("time_create") && this.time == 0)
                    {
                        // time_create is in seconds and is converted to milliseconds, but only
                        // when no time is already set, so a time from createWithTrainingPeaksJson
                        // is kept.
                        time = trainingPlan.getLong("time_create")*1000;
                    }

                    if (trainingPlan.has("workout_steps")){
                        JSONArray workout_steps = trainingPlan.getJSONArray("workout_steps");
                        // listRaw receives every entry, marker or step, so its positions match
                        // step indexes in the file; markers use that when they point back with
                        // duration_step. valsRaw runs parallel to it, and valsTemp parallels
                        // detailsTemp.
                        ArrayList<PlanDetail> listRaw = new ArrayList<>();
                        ArrayList<PlanDetail> detailsTemp = new ArrayList<>();
                        List<Float> valsTemp = new ArrayList<>();
                        List<Float> valsRaw = new ArrayList<>();
                        Integer index = 0;
                        Boolean range = false;
                        float max = 0;

                        // Steps go into detailsTemp as they are read, and a marker then appends
                        // the extra passes. [W, A, B, repeat from 1 x3, C] becomes listRaw [W, A,
                        // B, R, C] and details [W, A, B, A, B, A, B, C].
                        for (int i = 0; i < workout_steps.length(); i++) {
                            JSONObject step = workout_steps.getJSONObject(i);

                            String durationTypeString = step.has("duration_type") ? step.getString("duration_type") : "";
                            WktStepDuration durationType = BrytonWorkout.getWktStepDurationFromString(durationTypeString);

                            if (durationType == WktStepDuration.REPEAT_UNTIL_STEPS_CMPLT) {
                                int repeatMessageIndex = step.has("message_index") ? step.getInt("message_index") : -1;
                                int repeatFromStep = step.has("duration_step") ? step.getInt("duration_step") : -1;
                                int repeatTimes = step.has("repeat_steps") ? step.getInt("repeat_steps") : -1;

                                // Markers keep their own message index, start step and repeat
                                // count, which getPlanDetails and the id branch of createInfoJson
                                // read back.
                                final PlanDetail planDetailRepeat = new PlanDetail(-1, 1, repeatMessageIndex, repeatFromStep, repeatTimes);
                                if (repeatMessageIndex == (repeatFromStep + 1)) {
                                    index++;
                                }
                                planDetailRepeat.durationType = WktStepDuration.REPEAT_UNTIL_STEPS_CMPLT;
                                listRaw.add(planDetailRepeat);
                                valsRaw.add(0.0f);

                                // The steps between the start step and the marker are flagged
                                // group 1; since the same objects are already in detailsTemp,
                                // their copies change too.
                                for (int ii = repeatFromStep; ii < repeatMessageIndex; ii++) {
                                    if (ii < listRaw.size()) {
                                        PlanDetail planDetail = listRaw.get(ii);
                                        if (!planDetail.durationType.equals(WktStepDuration.REPEAT_UNTIL_STEPS_CMPLT)) {
                                            planDetail.group = 1;
                                        }
                                    }
                                }

                                // The first pass is already in detailsTemp, so repeatTimes - 1
                                // more passes are added with the values they had, and a count of 1
                                // or less adds none.
                                if (repeatTimes > 1) {
                                    for (int ii = 1; ii < repeatTimes; ii++) {
                                        for (int jj = repeatFromStep; jj < repeatMessageIndex; jj++) {
                                            if (jj < listRaw.size()) {
                                                PlanDetail planDetail = listRaw.get(jj);
                                                if (!planDetail.durationType.equals(WktStepDuration.REPEAT_UNTIL_STEPS_CMPLT)) {
                                                    valsTemp.add(valsRaw.get(jj));
                                                    detailsTemp.add(planDetail);
                                                    index++;
                                                }
                                            }
                                        }
                                        // When message_index equals the marker's position, this
                                        // entry is the marker just appended, and the marker check
                                        // keeps it out of details.
                                        if (repeatMessageIndex == (repeatFromStep + 1) && ( repeatMessageIndex < listRaw.size() )) {
                                            PlanDetail planDetail = listRaw.get(repeatMessageIndex);
                                            if (!planDetail.durationType.equals(WktStepDuration.REPEAT_UNTIL_STEPS_CMPLT)) {
                                                index++;
                                                detailsTemp.add(planDetail);
                                                valsTemp.add(0.0f);
                                            }
                                        }
                                    }
                                }
                                // Markers carry no target or duration of their own, so the step
                                // parsing below is skipped for them.
                                continue;
                            }

                            String intensityTypeString = step.has("intensity") ? step.getString("intensity") : "";
                            String targetTypeString = step.has("target_type") ? step.getString("target_type") : "";

                            Intensity intensityType = BrytonWorkout.getIntensityFromString(intensityTypeString);
                            WktStepTarget targetType = BrytonWorkout.getWktStepTargetFromString(targetTypeString);
                            Float newVal = 0f;
                            Float lowVal = 0f;
                            Float highVal = 0f;

                            // Each target type stores its numbers with its own encoding, undone
                            // here. Equal low and high values give a single target; different ones
                            // give their midpoint and switch the whole plan to Range.
                            switch (targetType) {
                                case Power:
                                    // Power low/high have 1000 subtracted, so 1250 and 1300 give
                                    // 250 to 300 with an average of 275. A single value is divided
                                    // by 3.6 instead, so 360 gives 100.
                                    if (step.has("custom_target_power_low") && step.has("custom_target_power_high")) {
                                        lowVal = step.getInt("custom_target_power_low") - 1000f;
                                        highVal = step.getInt("custom_target_power_high") - 1000f;
                                        if (lowVal.equals(highVal)) {
                                            newVal = lowVal;
                                        } else {
                                            newVal = (lowVal + highVal) / 2;
                                            range = true;
                                        }
                                    } else {
                                        if (step.has("custom_target_power")) {
                                            lowVal = (float) step.getDouble("custom_target_power") / 3.6f;
                                        } else if (step.has("target_value")) {
                                            lowVal = (float) step.getDouble("target_value") / 3.6f;
                                        }
                                        newVal = lowVal;
                                        highVal = lowVal;
                                    }
                                    break;
                                case Speed:
                                    // Speed bounds are multiplied by 3.6, so 5.0 becomes 18.0.
                                    // Speed, heart-rate and cadence steps without both bounds keep
                                    // 0 for all three values.
                                    if (step.has("custom_target_speed_low") && step.has("custom_target_speed_high")) {
                                        lowVal = (float) step.getDouble("custom_target_speed_low") * 3.6f;
                                        highVal = (float) step.getDouble("custom_target_speed_high") * 3.6f;
                                        DecimalFormat df = new DecimalFormat();
                                        if (lowVal.equals(highVal)) {
                                            newVal = lowVal;
                                        } else {
                                            newVal = (lowVal + highVal) / 2;
                                            range = true;
                                        }
                                    }
                                    break;
                                case HEART_RATE:
                                    // Heart-rate bounds have 100 subtracted, so 250 becomes 150.
                                    if (step.has("custom_target_heart_rate_low") && step.has("custom_target_heart_rate_high")) {
                                        lowVal = step.getInt("custom_target_heart_rate_low") - 100f;
                                        highVal = step.getInt("custom_target_heart_rate_high") - 100f;
                                        if (lowVal.equals(highVal)) {
                                            newVal = lowVal;
                                        } else {
                                            newVal = (lowVal + highVal) / 2;
                                            range = true;
                                        }
                                    }
                                    break;
                                case Cadence:
                                    if (step.has("custom_target_cadence_low") && step.has("custom_target_cadence_high")) {
                                        lowVal = (float) step.getInt("custom_target_cadence_low");
                                        highVal = (float) step.getInt("custom_target_cadence_high");
                                        if (lowVal.equals(highVal)) {
                                            newVal = lowVal;
                                        } else {
                                            newVal = (lowVal + highVal) / 2;
                                            range = true;
                                        }
                                    }
                                    break;
                                // Every other target type, including FTP, has 100000 subtracted,
                                // so 100085 becomes 85. For a single value, target_value is
                                // checked before custom_target_value, the opposite order to Power.
                                default:
                                    if (step.has("custom_target_value_low") && step.has("custom_target_value_high")) {
                                        lowVal = step.getInt("custom_target_value_low") - 100000f;
                                        highVal = step.getInt("custom_target_value_high") - 100000f;

                                        if (lowVal.equals(highVal)) {
                                            newVal = lowVal;
                                        } else {
                                            newVal = (lowVal + highVal) / 2f;
                                            range = true;
                                        }
                                    } else {
                                        if (step.has("target_value")) {
                                            lowVal = step.getInt("target_value") - 100000f;
                                        } else if (step.has("custom_target_value")) {
                                            lowVal = step.getInt("custom_target_value") - 100000f;
                                        }
                                        newVal = lowVal;
                                        highVal = lowVal;
                                    }
                                    break;
                            }

                            // max starts at 0, so a plan with only zero or negative values ends
                            // with max 0 and is then divided by 1.
                            if (newVal > max) max = newVal;

                            PlanDetail detailItemRaw = new PlanDetail(-1, 0);
                            index++;

                            detailItemRaw.durationType = durationType;
                            detailItemRaw.targetType = targetType;
                            detailItemRaw.setIntensityType(intensityType);
                            detailItemRaw.intensityValue = new Pair<>(lowVal, highVal);
                            // Every step starts as group 0; a later marker whose range covers it
                            // switches it to group 1.
                            detailItemRaw.group = 0;
                            detailItemRaw.avgTargetVal = newVal;

                            // duration_distance is divided by 1000 for display, so 2500 becomes
                            // "2.5"; a Distance step without it throws and aborts the whole load.
                            if (durationType == WktStepDuration.Distance) {
                                double distanceValue = step.getDouble("duration_distance");
                                detailItemRaw.durationText = String.valueOf(distanceValue / 1000.0);
                            } else if (durationType == WktStepDuration.Time) {
                                if (!step.has("duration_time")) {
                                    detailItemRaw.durationText = "0:0:0";
                                } else {
                                    long duration = step.getLong("duration_time");
                                    long hours = (duration / 3600);
                                    long minute = (duration % 3600 / 60);
                                    long second = (duration % 60);
                                    // Seconds are split into unpadded hours, minutes and seconds,
                                    // so 3725 becomes "1:2:5". Duration types other than Time and
                                    // Distance get no text.
                                    detailItemRaw.durationText = String.valueOf(hours) + ":" + String.valueOf(minute) + ":" + String.valueOf(second);
                                }
                            }
                            detailsTemp.add(detailItemRaw);

                            listRaw.add(detailItemRaw);
                            valsTemp.add(newVal);
                            valsRaw.add(newVal);
                        }

                        if (max == 0) {
                            max = 1;
                        }

                        // A repeated instance appears several times but gets the same value each
                        // time, because the copies reuse the original step's value.
                        for (int i = 0; i < detailsTemp.size(); i++) {
                            PlanDetail pdt = detailsTemp.get(i);
                            Float per = valsTemp.get(i) / max;
                            pdt.percentage = per;
                        }
                        // The new lists replace the old ones in whole, so objects from an earlier
                        // load are no longer referenced.
                        this.details = detailsTemp;

                        this.targetBasedOn = range ? "Range" : "Target";

                        this.rawDetails = listRaw;

                    }
                } catch (JSONException err) {
                    // A JSON error keeps details, rawDetails and targetBasedOn from before, though
                    // name and time may already have changed.
                    err.printStackTrace();
                }

            }
        }
    }

    /**
     * Older loader for the same file. It reuses PlanDetail objects already in details at each
     * unrolled position, and colours every step with checkColor. Single-step repeat markers become
     * entries in details themselves, and rawDetails is left unset.
     */
    public void loadWorkoutJSONOld(){
        String jsonFilePath = "workoutjson" + File.separator + this.id + ".json";
        File dir = new File(App.getInstance().getFilesDir() + File.separator + jsonFilePath);

        if (dir.exists()){
            String jsonString = JsonFileUtil.getJsonStringFromJsonFile(this.id);

            if (!jsonString.isEmpty()){
                try {
                    JSONObject trainingPlan = new JSONObject(jsonString);

                    // Use name inside the json.
                    if (trainingPlan.has("wkt_name")) {
                        // The name is read from the top level here, not from a nested "workout"
                        // object.
                        this.name = trainingPlan.getString("wkt_name");
                    }

                    // Use the creation time of the json when no time is set.
                    if (trainingPlan.has("time_create") && this.time == 0)
                    {
                        time = trainingPlan.getLong("time_create")*1000;
                    }

                    if (trainingPlan.has("workout_steps")){
                        JSONArray workout_steps = trainingPlan.getJSONArray("workout_steps");
                        List<PlanDetail> list = new ArrayList<>();
                        ArrayList<PlanDetail> detailsTemp = new ArrayList<>();
                        List<Float> valsTemp = new ArrayList<>();
                        List<Float> valsRaw = new ArrayList<>();
                        Integer index = 0;
                        Boolean range = false;
                        float max = 0;

                        for (int i = 0; i < workout_steps.length(); i++) {
                            JSONObject step = workout_steps.getJSONObject(i);

                            String durationTypeString = step.has("duration_type") ? step.getString("duration_type") : "";
                            WktStepDuration durationType = BrytonWorkout.getWktStepDurationFromString(durationTypeString);

                            if (durationType == WktStepDuration.REPEAT_UNTIL_STEPS_CMPLT) {
                                int repeatMessageIndex = step.has("message_index") ? step.getInt("message_index") : -1;
                                int repeatFromStep = step.has("duration_step") ? step.getInt("duration_step") : -1;
                                int repeatTimes = step.has("repeat_steps") ? step.getInt("repeat_steps") : -1;

                                // A one-step repeat puts its marker into details with
                                // intensityType -1 and value 0. [W, A, repeat x3] unrolls to [W,
                                // A, R, A, R, A, R], which getComposedDetails reads as pair(A, R)
                                // and createInfoJson writes without R.
                                if (repeatMessageIndex == (repeatFromStep + 1)) {
                                    final PlanDetail planDetailRepeat;
                                    // index counts unrolled positions, so an existing details
                                    // entry at the same position is updated in place rather than
                                    // replaced.
                                    if (details.size() > index) {
                                        planDetailRepeat = details.get(index);
                                        planDetailRepeat.group = 1;
                                        planDetailRepeat.intensityType = -1;
                                    } else {
                                        planDetailRepeat = new PlanDetail(-1, 1);
                                    }
                                    checkColor(planDetailRepeat);
                                    index++;
                                    list.add(planDetailRepeat);
                                    valsRaw.add(0.0f);
                                    detailsTemp.add(planDetailRepeat);
                                    valsTemp.add(0.0f);
                                } else {
                                    // Longer repeats keep their marker's position in list.
                                    list.add(new PlanDetail(-1, 1));
                                    // For longer repeats only a placeholder goes into list and
                                    // valsRaw, keeping list positions aligned with file step
                                    // indexes; nothing is added to details.
                                    valsRaw.add(0.0f);
                                }

                                // Unlike loadWorkoutJSON, this marks every entry in the range as
                                // group 1, including any markers inside it.
                                for (int ii = repeatFromStep; ii < repeatMessageIndex; ii++) {
                                    if (ii < list.size()) {
                                        PlanDetail planDetail = list.get(ii);
                                        planDetail.group = 1;
                                    }
                                }

                                // As in loadWorkoutJSON, repeatTimes - 1 extra passes are
                                // appended, but each copied entry is recoloured first.
                                if (repeatTimes > 1) {
                                    for (int ii = 1; ii < repeatTimes; ii++) {
                                        for (int jj = repeatFromStep; jj < repeatMessageIndex; jj++) {
                                            if (jj < list.size()) {
                                                PlanDetail planDetail = list.get(jj);
                                                checkColor(planDetail);
                                                valsTemp.add(valsRaw.get(jj));
                                                detailsTemp.add(planDetail);
                                                index++;
                                            }
                                        }
                                        // When message_index equals the marker's position this
                                        // adds the marker again after the step, producing the
                                        // alternating step-marker layout.
                                        if (repeatMessageIndex == (repeatFromStep + 1) && ( repeatMessageIndex < list.size() )) {
                                            PlanDetail planDetail = list.get(repeatMessageIndex);
                                            checkColor(planDetail);
                                            index++;
                                            detailsTemp.add(planDetail);
                                            valsTemp.add(0.0f);
                                        }
                                    }
                                }
                                continue;
                            }

                            String intensityTypeString = step.has("intensity") ? step.getString("intensity") : "";
                            String targetTypeString = step.has("target_type") ? step.getString("target_type") : "";

                            Intensity intensityType = BrytonWorkout.getIntensityFromString(intensityTypeString);
                            WktStepTarget targetType = BrytonWorkout.getWktStepTargetFromString(targetTypeString);
                            Float newVal = 0f;
                            Float lowVal = 0f;
                            Float highVal = 0f;

                            switch (targetType) {
                                case Power:
                                    if (step.has("custom_target_power_low") && step.has("custom_target_power_high")) {
                                        lowVal = step.getInt("custom_target_power_low") - 1000f;
                                        highVal = step.getInt("custom_target_power_high") - 1000f;
                                        if (lowVal.equals(highVal)) {
                                            newVal = lowVal;
                                        } else {
                                            newVal = (lowVal + highVal) / 2;
                                            range = true;
                                        }
                                    } else {
                                        if (step.has("custom_target_power")) {
                                            lowVal = (float) step.getDouble("custom_target_power") / 3.6f;
                                        } else if (step.has("target_value")) {
                                            lowVal = (float) step.getDouble("target_value") / 3.6f;
                                        }
                                        newVal = lowVal;
                                        highVal = lowVal;
                                    }
                                    break;
                                case Speed:
                                    if (step.has("custom_target_speed_low") && step.has("custom_target_speed_high")) {
                                        lowVal = (float) step.getDouble("custom_target_speed_low") * 3.6f;
                                        highVal = (float) step.getDouble("custom_target_speed_high") * 3.6f;
                                        DecimalFormat df = new DecimalFormat();
                                        if (lowVal.equals(highVal)) {
                                            newVal = lowVal;
                                        } else {
                                            newVal = (lowVal + highVal) / 2;
                                            range = true;
                                        }
                                    }
                                    break;
                                case HEART_RATE:
                                    if (step.has("custom_target_heart_rate_low") && step.has("custom_target_heart_rate_high")) {
                                        lowVal = step.getInt("custom_target_heart_rate_low") - 100f;
                                        highVal = step.getInt("custom_target_heart_rate_high") - 100f;
                                        if (lowVal.equals(highVal)) {
                                            newVal = lowVal;
                                        } else {
                                            newVal = (lowVal + highVal) / 2;
                                            range = true;
                                        }
                                    }
                                    break;
                                case Cadence:
                                    if (step.has("custom_target_cadence_low") && step.has("custom_target_cadence_high")) {
                                        lowVal = (float) step.getInt("custom_target_cadence_low");
                                        highVal = (float) step.getInt("custom_target_cadence_high");
                                        if (lowVal.equals(highVal)) {
                                            newVal = lowVal;
                                        } else {
                                            newVal = (lowVal + highVal) / 2;
                                            range = true;
                                        }
                                    }
                                    break;
                                default:
                                    if (step.has("custom_target_value_low") && step.has("custom_target_value_high")) {
                                        lowVal = step.getInt("custom_target_value_low") - 100000f;
                                        highVal = step.getInt("custom_target_value_high") - 100000f;

                                        if (lowVal.equals(highVal)) {
                                            newVal = lowVal;
                                        } else {
                                            newVal = (lowVal + highVal) / 2f;
                                            range = true;
                                        }
                                    } else {
                                        if (step.has("target_value")) {
                                            lowVal = step.getInt("target_value") - 100000f;
                                        } else if (step.has("custom_target_value")) {
                                            lowVal = step.getInt("custom_target_value") - 100000f;
                                        }
                                        newVal = lowVal;
                                        highVal = lowVal;
                                    }
                                    break;
                            }

                            if (newVal > max) max = newVal;


                            final PlanDetail planDetail;
                            // Reuse also carries over fields that this loop does not set, such as
                            // durationText for durations other than Time and Distance.
                            if (details.size() > index) {
                                planDetail = details.get(index);
                            } else {
                                planDetail = new PlanDetail(-1, 1);
                            }
                            index++;

                            planDetail.durationType = durationType;
                            planDetail.targetType = targetType;
                            planDetail.setIntensityType(intensityType);
                            planDetail.intensityValue = new Pair<>(lowVal, highVal);
                            // The step starts as group 0 and may be switched to group 1 by a later
                            // marker.
                            planDetail.group = 0;
                            planDetail.avgTargetVal = newVal;
                            // checkColor runs before the repeat marker is seen, so colour depends
                            // only on the target type and value, not on grouping.
                            checkColor(planDetail);
                            detailsTemp.add(planDetail);

                            list.add(planDetail);
                            valsTemp.add(newVal);
                            valsRaw.add(newVal);

                            if (durationType == WktStepDuration.Distance) {
                                double distanceValue = step.getDouble("duration_distance");
                                planDetail.durationText = String.valueOf(distanceValue / 1000.0);
                            } else if (durationType == WktStepDuration.Time) {
                                if (!step.has("duration_time")) {
                                    planDetail.durationText = "0:0:0";
                                } else {
                                    long duration = step.getLong("duration_time");
                                    long hours = (duration / 3600);
                                    long minute = (duration % 3600 / 60);
                                    long second = (duration % 60);
                                    planDetail.durationText = String.valueOf(hours) + ":" + String.valueOf(minute) + ":" + String.valueOf(second);
                                }
                            }
                        }

                        if (max == 0) {
                            max = 1;
                        }

                        for (int i = 0; i < detailsTemp.size(); i++) {
                            PlanDetail pdt = detailsTemp.get(i);
                            Float per = valsTemp.get(i) / max;
                            pdt.percentage = per;
                        }
                        this.details = detailsTemp;

                        // Unlike loadWorkoutJSON, rawDetails is not assigned here, so
                        // getPlanDetails still needs loadWorkoutJSON.
                        this.targetBasedOn = range ? "Range" : "Target";
                    }
                } catch (JSONException err) {
                    err.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets one step's colour from the user's zone list for its own target type. With no profile or
     * zones, or fewer than 14 zone entries, the colour is left unchanged.
     */
    public void checkColor(PlanDetail planDetail){

        if (App.accountUserProfile == null){
            return;
        }
        if (App.accountUserProfile.getZones() == null){
            return;
        }

        ArrayList<Integer> zone = new ArrayList<>();
        AccountZoneVo zones = App.accountUserProfile.getZones();

        // FTP and Power use the FTP zones, MHR and HEART_RATE the max heart-rate zones, and LTHR
        // its own list; every other type keeps the empty list and returns below.
        switch (planDetail.targetType){
            case FTP:
                zone = zones.getFtp();
                break;
            case MHR:
            case HEART_RATE:
                zone = zones.getMhr();
                break;
            case LTHR:
                zone = zones.getLthr();
                break;
            // Power keeps the FTP list and then also runs the default logging, since there is no
            // break.
            case Power:
                zone = zones.getFtp();
                // falls through to log
            default:
                Log.d("loadWorkoutJSONOld","trainingPlan.name: " + this.name);
                Log.d("loadWorkoutJSONOld","planDetail.targetType: " + this.intensityTargetSelect);
                break;
        }

        // Entries up to index 12 are read below, so fewer than 14 entries ends the method without
        // colouring.
        if (zone.size() == 0 || zone.size()<14){
            return;
        }

        // Bryton values are compared with the zone entries directly. For PROVIDER_TP the value
        // becomes a percentage of entry 0, so an average of 250 with entry 0 of 250 gives 100.
        float avgValue = planDetail.avgTargetVal;


        // TrainingPeaks targets are converted to a percentage of the first zone value
        if ( this.provider.equals(TrainingPlan.PROVIDER_TP)) {
            avgValue = 100 * planDetail.avgTargetVal / zone.get(0);
        }
        Log.d("loadWorkoutJSONOld", "planDetail.avgTargetVal: " + planDetail.avgTargetVal);


        // use  bryton percentage for checkColor boundaries.
        planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z1);

        // The even entries 2, 4 and so on up to 12 are upper limits for z1 to z6, and anything
        // above entry 12 is z7. With entry 2 = 55 and entry 4 = 75, a value of 60 gets wo_z2. The
        // limits are assumed to ascend.
        if (avgValue <= zone.get(2)){
            String str1 = "z1 " + zone.get(2);
            Log.d("loadWorkoutJSONOld",str1);
            planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z1);
        }else
        if (avgValue <= zone.get(4)){
            String str1 = "z2 " + zone.get(4);
            Log.d("loadWorkoutJSONOld",str1);
            planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z2);
        } else
        if (avgValue <= zone.get(6)){
            planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z3);
        } else
        if (avgValue <= zone.get(8)){
            planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z4);
        } else
        if (avgValue <= zone.get(10)){
            planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z5);
        } else
        if (avgValue <= zone.get(12)){
            planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z6);
        } else{
            planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z7);
        }
    }
    /**
     * Recolours every step with a single zone list chosen from the first step's target type,
     * whereas checkColor chooses per step; the mapping and the limits are otherwise the same. An
     * empty details list, or missing profile or zones, returns without changes.
     */
    public void refreshColor(){

        if (App.accountUserProfile == null){
            Log.d("jordan","zones = null");
            return;
        }
        if (App.accountUserProfile.getZones() == null){
            Log.d("jordan","zones = null");
            return;
        }

        ArrayList<Integer> zone = new ArrayList<>();
        AccountZoneVo zones = App.accountUserProfile.getZones();

        // With no steps, zone stays empty and the size check below returns.
        if (this.details.size() >= 1) {
            PlanDetail planDetail = details.get(0);
            Log.d("jordan","planDetail.targetType: " + planDetail.targetType);
            switch (planDetail.targetType) {
                case FTP:
                    zone = zones.getFtp();
                    break;
                case MHR:
                case HEART_RATE:
                    zone = zones.getMhr();
                    break;
                case LTHR:
                    zone = zones.getLthr();

                    break;
                case Power:
                    zone = zones.getFtp();
                    // falls through to log
                default:
                    Log.d("refreshColor","trainingPlan.name: " + this.name);
                    Log.d("refreshColor","planDetail.targetType: " + this.intensityTargetSelect);
                    break;
            }
        }

        // Fewer than 14 entries, including an unsupported first target type, leaves every colour
        // as it was.
        if (zone.size() == 0 || zone.size()<14){
            Log.d("jordan","zone.size(): " + zone.size());
            return;
        }

        // A step whose own target type differs from the first step's is still measured against the
        // first step's zones.
        for (int i =0; i< this.details.size();i++)
        {
            PlanDetail planDetail = details.get(i);
            float avgValue = planDetail.avgTargetVal;

            // TrainingPeaks targets are converted to a percentage of the first zone value
            if ( this.provider.equals(TrainingPlan.PROVIDER_TP)) {
                // As in checkColor, PROVIDER_TP values are rescaled to a percentage of entry 0
                // before the limits are compared.
                avgValue = 100 * planDetail.avgTargetVal / zone.get(0);
            }
            Log.d("refreshColor", "planDetail.avgTargetVal: " + planDetail.avgTargetVal);

            // use  bryton percentage for checkColor boundaries.
            planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z1);

            if (avgValue <= zone.get(2)){
                String str1 = "z1 " + zone.get(2);
                Log.d("refreshColor",str1);
                planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z1);
            }else
            if (avgValue <= zone.get(4)){
                String str1 = "z2 " + zone.get(4);
                Log.d("refreshColor",str1);
                planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z2);
            } else
            if (avgValue <= zone.get(6)){
                planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z3);
            } else
            if (avgValue <= zone.get(8)){
                planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z4);
            } else
            if (avgValue <= zone.get(10)){
                planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z5);
            } else
            if (avgValue <= zone.get(12)){
                planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z6);
            } else{
                planDetail.color = App.getInstance().getResources().getColor(R.color.wo_z7);
            }
        }
    }

}
