/*
 * Tests the workout plan screen, opened on a workout that the editor test helper has just created
 * and saved to the server. Each test prepares the server, a signed-in rider and the rider profile,
 * builds the workout, opens it and only then starts the screen, so the plan in the intent already
 * exists on the server. Sending goes through the screen's menu to a simulated device, whose
 * received uploads and setting frames are read back afterwards. While a device is connected,
 * pumpUntil drives the device link kept in a static field of the support class.
 */
package com.lanbeza.active.ui.course;

import static com.lanbeza.active.ui.course.WorkoutTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.fit.BrytonWorkout;
import com.lanbeza.active.ui.course.adapter.item.WorkoutEditDescriptionItem;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.vm.base.TrainingPlan;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The workout screen: sending the workout to the connected bike computer. */
@RunWith(RobolectricTestRunner.class)
public class CourseWorkoutPlanActivityTest {

    /**
     * The support class keeps the device link in a static field, so it is closed and cleared after
     * every test; otherwise the next test's pumpUntil would keep pumping a stale link instead of
     * idling the main looper.
     */
    @After
    public void closeLink() {
        closeDevice();
    }

    @Test
    public void aDeviceWithoutWorkoutJsonGetsOnlyTheFitFile() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        riderProfile();
        // This uuid differs from the default one used by the sending test; this device is expected
        // to get the FIT workout but neither the workout JSON nor the start and end notices.
        connectedDevice("2205B0017C3B5F1");
        CourseWorkoutPlanEditActivityTest.createWorkout("Climbs");
        TrainingPlan plan = CourseWorkoutActivityTest.openWorkout("Climbs");
        CourseWorkoutPlanActivity activity = start(CourseWorkoutPlanActivity.class,
                CourseWorkoutPlanActivity.createIntent(RuntimeEnvironment.getApplication(), plan, true)).get();

        CourseWorkoutActivityTest.menu(activity, 0).performClick();
        clickText(shownDialog(SelectPopupDialog.class).getWindow().getDecorView(), App.get("Send to Device"));
        // The confirm dialog marks the end of sending, so the upload counts are read only after it
        // appears.
        pumpUntil("the sent workout", () -> shownDialog(ConfirmDialog.class) != null);

        assertEquals(1, deviceUploads(9).size());
        assertEquals(0, deviceUploads(15).size());
        assertTrue(deviceSendEnds().isEmpty());
    }

    @Test
    public void anEditStillReachesMyWorkoutsAfterTheScreenIsRecreated() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        riderProfile();
        CourseWorkoutPlanEditActivityTest.createWorkout("Recovery ride");
        TrainingPlan plan = CourseWorkoutActivityTest.openWorkout("Recovery ride");
        org.robolectric.android.controller.ActivityController<CourseWorkoutPlanActivity> screen = start(CourseWorkoutPlanActivity.class,
                CourseWorkoutPlanActivity.createIntent(RuntimeEnvironment.getApplication(), plan, true));
        CourseWorkoutPlanActivity activity = screen.get();

        // edit it: a description
        CourseWorkoutActivityTest.menu(activity, 0).performClick();
        clickText(shownDialog(SelectPopupDialog.class).getWindow().getDecorView(), App.get("Edit Workout"));
        // Robolectric records the editor launch instead of running it, so the recorded intent is
        // taken and the editor is started by hand with it.
        ShadowActivity.IntentForResult editIntent = shadowOf(activity).getNextStartedActivityForResult();
        CourseWorkoutPlanEditActivity edit = start(CourseWorkoutPlanEditActivity.class, editIntent.intent).get();
        layout(edit.binding.workoutEditList);
        find(edit.binding.workoutEditList, WorkoutEditDescriptionItem.class).binding.descriptionEdit.setText("Easy spin");
        clickText(edit.getWindow().getDecorView(), i18N.get("B_Save"));
        pumpUntil("the update", edit::isFinishing);
        // Hands the editor's result to the plan screen as the system would when the editor closes
        // with RESULT_OK; without it the plan screen never sees the edit.
        shadowOf(activity).receiveResult(editIntent.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        // the screen is recreated, as when the device is rotated, then left
        activity = screen.recreate().get();
        // The new instance's view model must still hold the edited description after recreation.
        assertEquals("Easy spin", activity.viewModel.trainingPlan.description);
        // Finishing must report the edit to the caller: RESULT_OK, action "update" and the plan
        // carrying the new description in the result bundle.
        activity.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("update", result.getStringExtra("action"));
        assertEquals("Easy spin", CourseWorkoutPlanActivity.getTrainingPlanFromBundle(result).description);
    }

    @Test
    public void sendAWorkoutToTheDevice() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        riderProfile();
        connectedDevice();
        CourseWorkoutPlanEditActivityTest.createWorkout("Sprints");
        TrainingPlan plan = CourseWorkoutActivityTest.openWorkout("Sprints");
        CourseWorkoutPlanActivity activity = start(CourseWorkoutPlanActivity.class,
                CourseWorkoutPlanActivity.createIntent(RuntimeEnvironment.getApplication(), plan, true)).get();

        CourseWorkoutActivityTest.menu(activity, 0).performClick();
        clickText(shownDialog(SelectPopupDialog.class).getWindow().getDecorView(), App.get("Send to Device"));
        pumpUntil("the sent workout", () -> shownDialog(ConfirmDialog.class) != null);
        // The confirm dialog must show the text of the workoutToDev string.
        assertNotNull(find(shownDialog(ConfirmDialog.class).getWindow().getDecorView(), android.widget.TextView.class, i18N.get("workoutToDev")));

        // the FIT workout, then its JSON, between a start and an end notice
        assertEquals(1, deviceUploads(9).size());
        assertEquals(1, deviceUploads(15).size());
        // the start (1) and end (0) notices around the transfer
        assertEquals(2, deviceSendEnds().size());
        // Index 2 is the transferState byte of the [70, 1, transferState, 0] frames that
        // deviceSendEnds keeps.
        assertEquals(1, deviceSendEnds().get(0)[2]);
        assertEquals(0, deviceSendEnds().get(1)[2]);
        // The uploaded FIT bytes go to a cache file because the decoder is pointed at a file path.
        File fit = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sent.fit");
        Files.write(fit.toPath(), deviceUploads(9).get(0));
        BrytonWorkout decoder = new BrytonWorkout();
        decoder.encodeFileSet(fit.getPath());
        JSONObject decoded = new JSONObject();
        assertTrue(decoder.decode(decoded));
        // The decoded workout keeps its name, and its five steps are warm-up, work, recovery, the
        // repeat record and cool-down as createWorkout built them.
        assertEquals("Sprints", decoded.getJSONObject("workout").getString("wkt_name"));
        assertEquals(5, decoded.getJSONArray("workout_steps").length());
        JSONObject json = new JSONObject(new String(deviceUploads(15).get(0), StandardCharsets.UTF_8));
        assertEquals("Sprints", json.getString("name"));
        JSONArray interval = json.getJSONArray("interval");
        // Entry 3 of the JSON interval list is the repeat record; 4 is the count set in the
        // editor's number picker.
        assertEquals(4, interval.getJSONObject(3).getInt("repeat_steps"));
    }
}
