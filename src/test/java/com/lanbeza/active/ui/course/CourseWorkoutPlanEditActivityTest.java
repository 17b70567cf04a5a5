/*
 * Drives the workout editor under Robolectric by tapping its views and dialogs: it adds warm-up,
 * interval and cool-down steps, sets the interval's repeat, names the workout and saves it, which
 * uploads it for the signed-in rider. The createWorkout helper is also used by the plan screen
 * tests to put a workout on the server. Tests that save set up the server, the signed-in rider and
 * the rider profile first; tests that stay inside the editor need only the rider profile. A saved
 * workout is checked three ways: the editor's result intent, the server's listing with its info
 * JSON, and the FIT file downloaded from the listed url.
 */
package com.lanbeza.active.ui.course;

import static com.lanbeza.active.ui.course.WorkoutTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.fit.BrytonWorkout;
import com.lanbeza.active.ui.course.adapter.item.WorkoutEditDoubleWorkoutItem;
import com.lanbeza.active.ui.course.adapter.item.WorkoutEditIntervalTypeItem;
import com.lanbeza.active.ui.course.view.WorkoutItemView;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.dialog.IntegerSelectDialog;
import com.lanbeza.active.vm.base.TrainingPlan;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Creating a workout: steps and a repeat in the editor, then saved to the rider's workouts on the server. */
@RunWith(RobolectricTestRunner.class)
public class CourseWorkoutPlanEditActivityTest {

    /**
     * Builds warm-up, an interval (work + recovery) repeated 4 times and cool-down in a new
     * workout, names it and saves it; returns the finished editor.
     */
    static CourseWorkoutPlanEditActivity createWorkout(String name) {
        CourseWorkoutPlanEditActivity activity = buildAndSave(name);
        // The editor finishes only after the upload succeeds; after a failed upload it stays open,
        // so this wait ends in pumpUntil's timeout assertion.
        pumpUntil("the upload", activity::isFinishing);
        return activity;
    }

    /**
     * Returns as soon as the name is confirmed, without waiting, so a caller can wait either for
     * the editor to finish or for a failure alert.
     */
    private static CourseWorkoutPlanEditActivity buildAndSave(String name) {
        // A null plan in the intent opens the editor on a new, empty workout.
        CourseWorkoutPlanEditActivity activity = start(CourseWorkoutPlanEditActivity.class,
                CourseWorkoutPlanEditActivity.createIntent(RuntimeEnvironment.getApplication(), null)).get();
        // The next button moves past the first page to the list that offers step types.
        activity.binding.nextButton.performClick();
        // The list must be measured and laid out before its rows exist to be found; the support
        // layout uses a 20000 px tall frame so every row is bound.
        layout(activity.binding.workoutEditList);
        WorkoutEditIntervalTypeItem types = find(activity.binding.workoutEditList, WorkoutEditIntervalTypeItem.class);
        types.binding.warmUpItem.performClick();
        types.binding.intervalItem.performClick();
        types.binding.coolDownItem.performClick();
        // Adding steps changes the list, so it is laid out again before the interval row is looked
        // up.
        layout(activity.binding.workoutEditList);

        WorkoutEditDoubleWorkoutItem interval = find(activity.binding.workoutEditList, WorkoutEditDoubleWorkoutItem.class);
        // Tapping the repeat text opens an integer dialog; its number picker is set to 4 and
        // saved, giving the repeat count that later checks expect.
        interval.binding.repeatText.performClick();
        IntegerSelectDialog repeat = shownDialog(IntegerSelectDialog.class);
        find(repeat.getWindow().getDecorView(), NumberPicker.class).setValue(4);
        clickText(repeat.getWindow().getDecorView(), i18N.get("B_Save"));

        // Saving the editor first asks for a name; confirming the name is what starts the upload.
        clickText(activity.getWindow().getDecorView(), i18N.get("B_Save"));
        InputDialog nameDialog = shownDialog(InputDialog.class);
        find(nameDialog.getWindow().getDecorView(), EditText.class).setText(name);
        clickText(nameDialog.getWindow().getDecorView(), i18N.get("B_Confirm"));
        return activity;
    }

    @Test
    public void aStepTimeThatIsNoDurationIsToldTheFormExpected() {
        riderProfile();
        // No server is set up: the bad time must be rejected with a toast before any save.
        CourseWorkoutPlanEditActivity activity = start(CourseWorkoutPlanEditActivity.class,
                CourseWorkoutPlanEditActivity.createIntent(RuntimeEnvironment.getApplication(), null)).get();
        activity.binding.nextButton.performClick();
        layout(activity.binding.workoutEditList);
        find(activity.binding.workoutEditList, WorkoutEditIntervalTypeItem.class).binding.warmUpItem.performClick();
        layout(activity.binding.workoutEditList);
        find(activity.binding.workoutEditList, WorkoutItemView.class).binding.durationText.performClick();
        InputDialog time = shownDialog(InputDialog.class);
        // "ten minutes" does not fit h:mm:ss, so confirming must leave a toast naming the expected
        // form.
        find(time.getWindow().getDecorView(), EditText.class).setText("ten minutes");
        clickText(time.getWindow().getDecorView(), i18N.get("B_Confirm"));
        assertEquals("Enter a time above zero as h:mm:ss, for example 0:30:00.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedEditorKeepsTheStepsAdded() {
        riderProfile();
        org.robolectric.android.controller.ActivityController<CourseWorkoutPlanEditActivity> editor = start(CourseWorkoutPlanEditActivity.class,
                CourseWorkoutPlanEditActivity.createIntent(RuntimeEnvironment.getApplication(), null));
        CourseWorkoutPlanEditActivity activity = editor.get();
        activity.binding.nextButton.performClick();
        layout(activity.binding.workoutEditList);
        // Exactly one warm-up step is added before recreating, so the plan should hold one detail
        // afterwards.
        find(activity.binding.workoutEditList, WorkoutEditIntervalTypeItem.class).binding.warmUpItem.performClick();

        // the screen is recreated, as when the device is rotated
        activity = editor.recreate().get();
        assertEquals(1, activity.viewModel.trainingPlan.details.size());
        // The recreated activity's list is laid out again so the restored step is bound to a row
        // view.
        layout(activity.binding.workoutEditList);
        assertNotNull(find(activity.binding.workoutEditList, WorkoutItemView.class));
    }

    @Test
    public void aFailedUploadKeepsTheEditorOpen() throws Exception {
        NetTestSupport.server();
        String userId = NetTestSupport.signedInRider();
        riderProfile();
        // Replacing the stored userId makes the upload go out for an unknown rider, so saving is
        // expected to fail.
        ProfileUtil.getInstance().set("userId", "no-such-rider");

        CourseWorkoutPlanEditActivity activity = buildAndSave("Lost");
        // The wait ends on the latest alert dialog, which the failure shows, instead of on the
        // editor finishing.
        pumpUntil("the failure", () -> org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);

        assertTrue(!activity.isFinishing());
        assertEquals("__upload failed__", shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // the workout and its steps are still there to save again
        assertEquals("Lost", activity.viewModel.trainingPlan.name);
        // The view model still holds all ten details of the built workout, so the rider can save
        // again without rebuilding it.
        assertEquals(10, activity.viewModel.trainingPlan.details.size());
        // The real userId is restored before listing, so the listing is the signed-in rider's and
        // must be empty.
        ProfileUtil.getInstance().set("userId", userId);
        assertEquals(0, serverWorkouts().length());
    }

    @Test
    public void createWorkoutWithStepsAndRepeatsAndSaveIt() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        riderProfile();

        CourseWorkoutPlanEditActivity activity = createWorkout("Hill repeats");

        // The result goes back to the caller as RESULT_OK with action "update" and the saved plan
        // in the bundle.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("update", result.getStringExtra("action"));
        TrainingPlan saved = CourseWorkoutPlanEditActivity.getTrainingPlanFromBundle(result);
        assertEquals("Hill repeats", saved.name);

        JSONArray workouts = serverWorkouts();
        assertEquals(1, workouts.length());
        JSONObject workout = workouts.getJSONObject(0);
        assertEquals("Hill repeats", workout.getString("name"));
        // the info lists the steps with the repeat record pointing back at the interval's first step
        JSONArray interval = new JSONObject(workout.getString("info")).getJSONArray("interval");
        // The three items added in the editor become five entries: the interval expands into its
        // work and rest steps plus the repeat record that follows them.
        assertEquals(5, interval.length());
        assertEquals("warmup", interval.getJSONObject(0).getString("intensity"));
        assertEquals("active", interval.getJSONObject(1).getString("intensity"));
        assertEquals("rest", interval.getJSONObject(2).getString("intensity"));
        assertEquals("repeat_until_steps_cmplt", interval.getJSONObject(3).getString("duration_type"));
        assertEquals(1, interval.getJSONObject(3).getInt("duration_step"));
        assertEquals(4, interval.getJSONObject(3).getInt("repeat_steps"));
        assertEquals("cooldown", interval.getJSONObject(4).getString("intensity"));

        // the uploaded FIT workout has the same steps
        String userId = ProfileUtil.getInstance().getPrefString("userId");
        // The file is fetched with the same userId and login token as the listing, from the url
        // the listing gives for this workout.
        byte[] fit = ApiService.getInstance().getPlanTripWorkoutApi()
                .downloadFitWithDynamicUrl(userId, ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken"), workout.getString("url"))
                .execute().body().bytes();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "w.fit");
        Files.write(file.toPath(), fit);
        BrytonWorkout decoder = new BrytonWorkout();
        decoder.encodeFileSet(file.getPath());
        JSONObject decoded = new JSONObject();
        assertTrue(decoder.decode(decoded));
        assertEquals("Hill repeats", decoded.getJSONObject("workout").getString("wkt_name"));
        JSONArray steps = decoded.getJSONArray("workout_steps");
        // The FIT file carries the same five steps as the info JSON, with the repeat count at the
        // same index.
        assertEquals(5, steps.length());
        assertEquals(4, steps.getJSONObject(3).getInt("repeat_steps"));
        assertEquals(600, steps.getJSONObject(0).getInt("duration_time"));
    }
}
