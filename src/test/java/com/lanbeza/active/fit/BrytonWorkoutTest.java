/*
 * Checks that BrytonWorkout turns a TrainingPlan into a FIT workout file and back. The tests cover
 * step intensities, durations and targets, the folding of a repeated pair into one repeat step,
 * and the units stored for each target type. Plans are built from PlanDetail steps, encoded
 * through a BrytonWorkout constructed with the plan, and decoded by a second instance that shares
 * only the path. One test goes on through decodeFitToJson and TrainingPlan.loadWorkoutJSON to show
 * that the editor gets the same plan back.
 */
package com.lanbeza.active.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.util.Pair;

import com.garmin.fit.Intensity;
import com.garmin.fit.WktStepDuration;
import com.garmin.fit.WktStepTarget;
import com.lanbeza.active.base.App;
import com.lanbeza.active.vm.base.DoublePlanDetail;
import com.lanbeza.active.vm.base.PlanDetail;
import com.lanbeza.active.vm.base.Profile;
import com.lanbeza.active.vm.base.TrainingPlan;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrytonWorkoutTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * App.profile is a static shared by all tests, so one is created only when none exists yet.
     */
    @Before
    public void setUp() {
        if (App.profile == null) {
            App.profile = new Profile();
        }
    }

    /**
     * Type and group go to the PlanDetail constructor, and low and high become the target range.
     * Duration text is hours:minutes:seconds for time, so "0:5:0" is 300 s, and kilometres for
     * distance.
     */
    private static PlanDetail step(int type, int group, WktStepTarget target, float low, float high,
                                   WktStepDuration duration, String durationText) {
        PlanDetail detail = new PlanDetail(type, group);
        detail.targetType = target;
        detail.intensityValue = new Pair<>(low, high);
        detail.durationType = duration;
        detail.durationText = durationText;
        return detail;
    }

    /**
     * Encodes with the plan's instance, decodes with a fresh one and checks the header: the name
     * is kept, and the creation time drops from milliseconds to seconds, 1700000000000 to
     * 1700000000.
     */
    private JSONArray encodeAndDecode(TrainingPlan plan) throws Exception {
        String path = new File(folder.getRoot(), "workout.fit").getPath();
        BrytonWorkout encoder = new BrytonWorkout(plan);
        encoder.encodeFileSet(path);
        encoder.encode();

        BrytonWorkout decoder = new BrytonWorkout();
        decoder.encodeFileSet(path);
        JSONObject json = new JSONObject();
        assertEquals(true, decoder.decode(json));
        assertEquals(plan.name, json.getJSONObject("workout").getString("wkt_name"));
        assertEquals(plan.time / 1000, json.getLong("time_create"));
        return json.getJSONArray("workout_steps");
    }

    @Test
    public void planEncodesToAWorkoutThatDecodesToItsSteps() throws Exception {
        // Types 0 to 3 decode as warmup, active, recovery and cooldown. The work and recovery
        // steps share group 1 and are added twice as the same objects.
        TrainingPlan plan = new TrainingPlan();
        plan.name = "Intervals";
        plan.time = 1700000000000L;
        PlanDetail work = step(1, 1, WktStepTarget.FTP, 100, 110, WktStepDuration.Time, "0:5:0");
        PlanDetail recovery = step(2, 1, WktStepTarget.FTP, 55, 55, WktStepDuration.Time, "0:3:0");
        plan.details.add(step(0, 0, WktStepTarget.FTP, 50, 60, WktStepDuration.Time, "0:10:0"));
        plan.details.add(work);
        plan.details.add(recovery);
        plan.details.add(work);
        plan.details.add(recovery);
        plan.details.add(step(3, 0, WktStepTarget.FTP, 40, 50, WktStepDuration.Time, "0:10:0"));

        JSONArray steps = encodeAndDecode(plan);

        // The repeated pair is written once, followed by a repeat step back to its first step.
        assertEquals(5, steps.length());
        JSONObject warmUp = steps.getJSONObject(0);
        assertEquals("warmup", warmUp.getString("intensity"));
        assertEquals("time", warmUp.getString("duration_type"));
        // "0:10:0" is ten minutes, 600 s.
        assertEquals(600, warmUp.getLong("duration_time"));
        assertEquals("ftp", warmUp.getString("target_type"));
        // FTP percentages are stored plus 100000, so a target of 50 to 60 % becomes 100050 to
        // 100060.
        assertEquals(100050, warmUp.getLong("custom_target_value_low"));
        assertEquals(100060, warmUp.getLong("custom_target_value_high"));
        assertEquals("active", steps.getJSONObject(1).getString("intensity"));
        assertEquals(100110, steps.getJSONObject(1).getLong("custom_target_value_high"));
        assertEquals("recovery", steps.getJSONObject(2).getString("intensity"));
        JSONObject repeat = steps.getJSONObject(3);
        // The repeat step points back to index 1, the first step of the pair, and repeats it
        // twice, once for each time the pair was added; its own index is 3.
        assertEquals("repeat_until_steps_cmplt", repeat.getString("duration_type"));
        assertEquals(1, repeat.getInt("duration_step"));
        assertEquals(2, repeat.getInt("repeat_steps"));
        assertEquals(3, repeat.getInt("message_index"));
        assertEquals("cooldown", steps.getJSONObject(4).getString("intensity"));
    }

    @Test
    @Config(application = App.class)
    public void decodedWorkoutLoadsBackIntoTheSamePlan() throws Exception {
        // Three over/under pairs after a warm-up make seven details, which the file stores as
        // warm-up, over, under and one repeat step.
        TrainingPlan plan = new TrainingPlan();
        plan.name = "Over-unders";
        plan.time = 1700000000000L;
        PlanDetail over = step(1, 1, WktStepTarget.Power, 260, 280, WktStepDuration.Time, "0:2:0");
        PlanDetail under = step(2, 1, WktStepTarget.Power, 200, 200, WktStepDuration.Time, "0:3:0");
        plan.details.add(step(0, 0, WktStepTarget.Power, 150, 180, WktStepDuration.Time, "0:10:0"));
        for (int i = 0; i < 3; i++) {
            plan.details.add(over);
            plan.details.add(under);
        }
        // decodeFitToJson takes a folder name and a file id, so the file is written in that folder
        // under the app's files directory and named by the id.
        File dir = new File(App.getInstance().getFilesDir(), "workout_encode");
        dir.mkdirs();
        BrytonWorkout encoder = new BrytonWorkout(plan);
        encoder.encodeFileSet(new File(dir, "w1.fit").getPath());
        encoder.encode();

        // Decoding to JSON runs first; the new plan is then given the same id before
        // loadWorkoutJSON.
        assertNotNull(BrytonWorkout.decodeFitToJson("workout_encode", "w1"));
        TrainingPlan loaded = new TrainingPlan();
        loaded.id = "w1";
        loaded.loadWorkoutJSON();

        assertEquals("Over-unders", loaded.name);
        // details holds the seven expanded steps, and rawDetails the four steps stored in the
        // file.
        assertEquals(7, loaded.details.size());
        assertEquals(4, loaded.rawDetails.size());
        assertEquals("Range", loaded.targetBasedOn);
        PlanDetail first = loaded.details.get(0);
        assertEquals(PlanDetail.INTENSITY_WARMUP, first.intensityType);
        assertEquals(WktStepTarget.Power, first.targetType);
        // Power targets come back in watts, 150 to 180, without the +1000 they are stored with.
        assertEquals(150f, first.intensityValue.first, 0.01f);
        assertEquals(180f, first.intensityValue.second, 0.01f);
        assertEquals("0:10:0", first.durationText);
        PlanDetail loadedUnder = loaded.details.get(2);
        // The under step, created with type 2, loads with rest intensity and keeps group 1.
        assertEquals(PlanDetail.INTENSITY_REST, loadedUnder.intensityType);
        assertEquals(1, loadedUnder.group);
        assertEquals("0:3:0", loadedUnder.durationText);
        // The editor folds the repeated pair back into one block run three times.
        assertEquals(2, loaded.getComposedDetails(false).size());
        assertEquals(3, ((DoublePlanDetail) loaded.getComposedDetails(false).get(1)).repeat);
    }

    @Test
    public void powerHeartRateSpeedAndDistanceKeepTheStoredUnits() throws Exception {
        TrainingPlan plan = new TrainingPlan();
        plan.name = "Units";
        plan.time = 1700000000000L;
        // Distance "5.0" km becomes 5000 m; "1:2:5" is 3600 + 120 + 5 = 3725 s; speeds of 27 and
        // 36 km/h become 7.5 and 10.0 m/s after dividing by 3.6.
        plan.details.add(step(1, 0, WktStepTarget.Power, 200, 250, WktStepDuration.Distance, "5.0"));
        plan.details.add(step(1, 0, WktStepTarget.HEART_RATE, 140, 150, WktStepDuration.Time, "1:2:5"));
        plan.details.add(step(1, 0, WktStepTarget.Speed, 27, 36, WktStepDuration.Time, "0:1:0"));

        JSONArray steps = encodeAndDecode(plan);

        // Watts + 1000, bpm + 100 and m/s, as TrainingPlan.loadWorkoutJSON reads them back.
        assertEquals(5000, steps.getJSONObject(0).getDouble("duration_distance"), 0.01);
        // 200 and 250 W are stored as 1200 and 1250, and 140 bpm as 240.
        assertEquals(1200, steps.getJSONObject(0).getLong("custom_target_power_low"));
        assertEquals(1250, steps.getJSONObject(0).getLong("custom_target_power_high"));
        assertEquals(3725, steps.getJSONObject(1).getLong("duration_time"));
        assertEquals(240, steps.getJSONObject(1).getLong("custom_target_heart_rate_low"));
        assertEquals(7.5, steps.getJSONObject(2).getDouble("custom_target_speed_low"), 0.001);
        assertEquals(10.0, steps.getJSONObject(2).getDouble("custom_target_speed_high"), 0.001);
    }

    @Test
    public void stringsMapToTheirConstants() {
        // Upper- and lower-case names both map to their constants; unknown, empty and null strings
        // give INVALID.
        assertEquals(WktStepTarget.FTP, BrytonWorkout.getWktStepTargetFromString("FTP"));
        assertEquals(WktStepTarget.HEART_RATE, BrytonWorkout.getWktStepTargetFromString("heart_rate"));
        assertEquals(WktStepTarget.Cadence, BrytonWorkout.getWktStepTargetFromString("cadence"));
        assertEquals(WktStepTarget.INVALID, BrytonWorkout.getWktStepTargetFromString("swimming"));
        assertEquals(WktStepDuration.REPEAT_UNTIL_STEPS_CMPLT, BrytonWorkout.getWktStepDurationFromString("repeat_until_steps_cmplt"));
        assertEquals(WktStepDuration.Distance, BrytonWorkout.getWktStepDurationFromString("distance"));
        assertEquals(WktStepDuration.INVALID, BrytonWorkout.getWktStepDurationFromString(""));
        assertEquals(Intensity.COOLDOWN, BrytonWorkout.getIntensityFromString("cooldown"));
        assertEquals(Intensity.INVALID, BrytonWorkout.getIntensityFromString(null));
    }

    @Test
    public void missingFileDoesNotDecode() {
        BrytonWorkout decoder = new BrytonWorkout();
        // A path with no file behind it makes decode return false.
        decoder.encodeFileSet(new File(folder.getRoot(), "none.fit").getPath());
        assertFalse(decoder.decode(new JSONObject()));
    }
}
