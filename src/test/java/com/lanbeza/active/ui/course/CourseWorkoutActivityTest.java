/*
 * Robolectric tests of the workout tab, built on the helpers from WorkoutTestSupport: start, find,
 * layout, pumpUntil, shownDialog, clickText, serverWorkouts and deviceUploads. Each test signs in
 * a rider on the stub server, creates or fetches workouts, and drives the screens by clicking
 * views. It then checks both what the screens show and what the server or the simulated device
 * received. Screens started for a result are built by hand from the recorded intent, and their
 * results are passed back with receiveResult. closeDevice runs after each test, whether or not
 * that test connected a device.
 */
package com.lanbeza.active.ui.course;

import static com.lanbeza.active.ui.course.WorkoutTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.ui.course.adapter.item.WorkoutEditDescriptionItem;
import com.lanbeza.active.ui.course.adapter.item.WorkoutEditIntervalTypeItem;
import com.lanbeza.active.ui.course.dialog.DeleteWorkoutDialog;
import com.lanbeza.active.utils.JsonFileUtil;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity;
import com.lanbeza.active.ui.course.pager.MyWorkoutPager;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.TrainingPlan;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The workout tab: my workouts (with the default ones), deleting, the training plan calendar. */
@RunWith(RobolectricTestRunner.class)
public class CourseWorkoutActivityTest {

    @After
    public void closeLink() {
        // Runs after every test, including those that never called connectedDevice.
        closeDevice();
    }

    /**
     * The workouts are read from the my-workouts pager's adapter, not from rows on screen, so they
     * count before any layout.
     */
    private static List<TrainingPlan> listed(CourseWorkoutActivity activity) {
        MyWorkoutPager pager = find(activity.binding.getRoot(), MyWorkoutPager.class);
        return pager.myWorkoutAdapter.getAllTrainingPlansFilterDefault();
    }

    /** The menu icons the screen added to the action bar, in order. */
    static android.view.View menu(Activity activity, int index) {
        // index is the child position inside menu_layout, so 0 and 2 depend on the order in which
        // the screen added its icons.
        return ((ViewGroup) activity.findViewById(R.id.menu_layout)).getChildAt(index);
    }

    /** Taps the row of the named workout in my workouts. */
    private static void clickWorkout(CourseWorkoutActivity activity, String name) {
        // The list is laid out first so its rows exist. The click then goes to the view two levels
        // above the name text rather than to the text itself.
        MyWorkoutPager pager = find(activity.binding.getRoot(), MyWorkoutPager.class);
        layout(pager.binding.workoutList);
        TextView nameText = find(pager.binding.workoutList, TextView.class, name);
        ((android.view.View) nameText.getParent().getParent()).performClick();
    }

    /**
     * Opens my workouts and taps the named workout; returns the workout the workout screen is
     * started with (its file fetched and read).
     */
    static TrainingPlan openWorkout(String name) {
        CourseWorkoutActivity activity = start(CourseWorkoutActivity.class, CourseWorkoutActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        pumpUntil("my workout", () -> listed(activity).stream().anyMatch(p -> name.equals(p.name)));
        clickWorkout(activity, name);
        // peek waits without taking the recorded intent. getNext then takes it, so the intent is
        // read only once it exists.
        pumpUntil("the workout screen", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return CourseWorkoutPlanActivity.getTrainingPlanFromBundle(shadowOf(activity).getNextStartedActivityForResult().intent);
    }

    @Test
    public void editAWorkoutAndDeleteIt() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        riderProfile();
        // The workout is created before the screen opens, so the screen's first load can list it.
        CourseWorkoutPlanEditActivityTest.createWorkout("Tempo");

        CourseWorkoutActivity activity = start(CourseWorkoutActivity.class, CourseWorkoutActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        pumpUntil("my workout", () -> listed(activity).stream().anyMatch(p -> "Tempo".equals(p.name)));

        // open it: the workout file is fetched, then the workout screen shows it
        clickWorkout(activity, "Tempo");
        ShadowActivity shadow = shadowOf(activity);
        pumpUntil("the workout screen", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult planIntent = shadow.getNextStartedActivityForResult();
        // The plan screen is built from the recorded intent, so it receives the workout bundle the
        // list screen put there.
        CourseWorkoutPlanActivity planActivity = start(CourseWorkoutPlanActivity.class, planIntent.intent).get();
        assertEquals("Tempo", planActivity.viewModel.trainingPlan.name);

        // edit it: a description and one more step
        menu(planActivity, 0).performClick();
        // Menu icon 0 opens a popup. The Edit Workout entry is found by its text and clicked.
        clickText(shownDialog(SelectPopupDialog.class).getWindow().getDecorView(), App.get("Edit Workout"));
        ShadowActivity.IntentForResult editIntent = shadowOf(planActivity).getNextStartedActivityForResult();
        CourseWorkoutPlanEditActivity edit = start(CourseWorkoutPlanEditActivity.class, editIntent.intent).get();
        // The edit list is laid out so its description and interval-type items exist before find
        // looks for them.
        layout(edit.binding.workoutEditList);
        find(edit.binding.workoutEditList, WorkoutEditDescriptionItem.class).binding.descriptionEdit.setText("Keep it steady");
        // Tapping the recovery item appends a step. The file check below expects it as the sixth
        // and last step.
        find(edit.binding.workoutEditList, WorkoutEditIntervalTypeItem.class).binding.recoveryItem.performClick();
        clickText(edit.getWindow().getDecorView(), i18N.get("B_Save"));
        // isFinishing turns true only once the save has completed and the edit screen has closed
        // itself.
        pumpUntil("the update", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Feeding RESULT_OK back gives the plan screen the edited workout. Its description is
        // checked next.
        shadowOf(planActivity).receiveResult(editIntent.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("Keep it steady", planActivity.viewModel.trainingPlan.description);

        TrainingPlan edited = planActivity.viewModel.trainingPlan;
        // The server record keeps info as a JSON string, so it is parsed a second time.
        JSONObject info = new JSONObject(serverWorkouts().getJSONObject(0).getString("info"));
        assertEquals("Keep it steady", info.getString("description"));
        // the stored workout now ends with the added recovery step
        JSONArray steps = new JSONObject(JsonFileUtil.getJsonStringFromJsonFile(edited.id)).getJSONArray("workout_steps");
        assertEquals(6, steps.length());
        assertEquals("recovery", steps.getJSONObject(5).getString("intensity"));

        // back on my workouts: delete it
        planActivity.finish();
        // The plan screen's result is returned so the list screen is back in its normal state
        // before the delete.
        shadow.receiveResult(planIntent.intent, Activity.RESULT_OK, shadowOf(planActivity).getResultIntent());
        menu(activity, 2).performClick();
        DeleteWorkoutDialog dialog = shownDialog(DeleteWorkoutDialog.class);
        ((android.view.View) find(dialog.getWindow().getDecorView(), TextView.class, "Tempo").getParent()).performClick();
        clickText(dialog.getWindow().getDecorView(), i18N.get("B_remove"));
        // the list follows the server's answer, which arrives after the server has deleted it
        pumpUntil("the delete", () -> listed(activity).stream().noneMatch(p -> "Tempo".equals(p.name)));
        assertEquals(0, serverWorkouts().length());
    }

    /**
     * Formats with the default time zone, the same one that daysFromToday and Calendar.getInstance
     * use, so dates compare consistently.
     */
    private static String day(java.util.Date date) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * Calendar.add rolls over month and year ends, so January 31 plus one day gives February 1.
     */
    private static java.util.Date daysFromToday(int days) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    /** Taps date in a calendar, turning its months with the arrows first. */
    private static void pickDay(android.view.View root, java.util.Date date) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(date);
        com.lanbeza.active.views.view.CalendarView calendar = find(root, com.lanbeza.active.views.view.CalendarView.class);
        // Months are compared as year*12+month. The +1 turns Calendar's zero-based MONTH into the
        // scale that calendar.getMonth() is compared on. For example, a March target gives
        // 2025*12+3 = 24303. A calendar showing February gives 24302, so the next arrow is tapped
        // once. The calendar is found again after each tap, so the loop never reads a view that
        // has been replaced.
        while (calendar.getYear() * 12 + calendar.getMonth() < c.get(java.util.Calendar.YEAR) * 12 + c.get(java.util.Calendar.MONTH) + 1) {
            root.findViewById(R.id.next_icon).performClick();
            calendar = find(root, com.lanbeza.active.views.view.CalendarView.class);
        }
        calendar.getDayView(c.get(java.util.Calendar.DAY_OF_MONTH)).performClick();
        // Idling lets the day tap's handlers run before the caller looks for the views they
        // change.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static JSONArray serverPlanDates() throws Exception {
        // The planned dates live in the plan array inside the first server workout's info string.
        return new JSONObject(serverWorkouts().getJSONObject(0).getString("info")).getJSONArray("plan");
    }

    @Test
    public void planAWorkoutCopyItToOtherDatesAndSendTheWeek() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        riderProfile();
        connectedDevice();
        CourseWorkoutPlanEditActivityTest.createWorkout("Base ride");

        CourseWorkoutActivity activity = start(CourseWorkoutActivity.class, CourseWorkoutActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        pumpUntil("my workout", () -> listed(activity).stream().anyMatch(p -> "Base ride".equals(p.name)));
        // the plan tab opens once the paired device is known to take plans
        pumpUntil("the plan tab", () -> {
            activity.binding.trainingPlanTab.performClick();
            return activity.binding.viewPager.getCurrentItem() == 0;
        });
        com.lanbeza.active.ui.course.pager.TrainingPlanPager pager = find(activity.binding.getRoot(), com.lanbeza.active.ui.course.pager.TrainingPlanPager.class);
        androidx.recyclerview.widget.RecyclerView list = find(pager, androidx.recyclerview.widget.RecyclerView.class);

        // today: add the workout
        layout(list);
        pickDay(list, new java.util.Date());
        layout(list);
        // The add icon is looked up after a fresh layout, because picking the day rebuilds the
        // list rows.
        list.findViewById(R.id.add_icon).performClick();
        com.lanbeza.active.ui.course.dialog.AddWorkoutDialog add = shownDialog(com.lanbeza.active.ui.course.dialog.AddWorkoutDialog.class);
        ((android.view.View) find(add.getWindow().getDecorView(), TextView.class, "Base ride").getParent()).performClick();
        // The lambda cannot throw checked JSON exceptions, so they are wrapped in
        // RuntimeException. A wrapped failure ends the test at once instead of being polled again.
        pumpUntil("the planned day", () -> {
            try {
                return serverPlanDates().length() == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(day(new java.util.Date()), serverPlanDates().getString(0));

        // copy it to the next two days
        layout(list);
        // The list is laid out again on every pass, since the planned row's more icon appears only
        // after the server round trip.
        pumpUntil("the planned workout row", () -> {
            layout(list);
            return list.findViewById(R.id.more_icon) != null && list.findViewById(R.id.more_icon).getVisibility() == android.view.View.VISIBLE;
        });
        list.findViewById(R.id.more_icon).performClick();
        clickText(shownDialog(SelectPopupDialog.class).getWindow().getDecorView(), i18N.get("B_CopytoMultipleDates"));
        com.lanbeza.active.ui.course.dialog.CopyWorkoutDialog copy = shownDialog(com.lanbeza.active.ui.course.dialog.CopyWorkoutDialog.class);
        pickDay(copy.getWindow().getDecorView(), daysFromToday(1));
        pickDay(copy.getWindow().getDecorView(), daysFromToday(2));
        clickText(copy.getWindow().getDecorView(), i18N.get("B_OK"));
        // Three dates are expected: today plus the two copies, with the day after tomorrow at
        // index 2.
        pumpUntil("the copies", () -> {
            try {
                return serverPlanDates().length() == 3;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(day(daysFromToday(2)), serverPlanDates().getString(2));

        // send the week's plans to the device
        menu(activity, 0).performClick();
        // The sync menu's entries can arrive after the dialog itself, so the test waits for the
        // entry's text too.
        pumpUntil("the sync menu", () -> shownDialog(com.lanbeza.active.views.dialog.BottomPopupDialog.class) != null
                && find(shownDialog(com.lanbeza.active.views.dialog.BottomPopupDialog.class).getWindow().getDecorView(), TextView.class, App.get("Sync Weekly Plans to Device")) != null);
        clickText(shownDialog(com.lanbeza.active.views.dialog.BottomPopupDialog.class).getWindow().getDecorView(), App.get("Sync Weekly Plans to Device"));
        // The confirm dialog appearing marks the end of the send. The uploads are counted only
        // after it.
        pumpUntil("the sent week", () -> shownDialog(com.lanbeza.active.views.dialog.ConfirmDialog.class) != null);
        assertEquals(1, deviceUploads(9).size());
        // The upload kept under 15 is decoded as UTF-8 JSON. It carries the workout's name and all
        // three plan dates.
        JSONObject sent = new JSONObject(new String(deviceUploads(15).get(0), java.nio.charset.StandardCharsets.UTF_8));
        assertEquals("Base ride", sent.getString("name"));
        assertEquals(3, sent.getJSONArray("plan").length());
    }

    @Test
    public void aWorkoutThatFailsToUploadIsNotPlanned() throws Exception {
        NetTestSupport.server();
        String userId = NetTestSupport.signedInRider();
        riderProfile();
        CourseWorkoutPlanEditActivityTest.createWorkout("Base ride");

        CourseWorkoutActivity activity = start(CourseWorkoutActivity.class, CourseWorkoutActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        pumpUntil("my workout", () -> listed(activity).stream().anyMatch(p -> "Base ride".equals(p.name)));
        com.lanbeza.active.ui.course.pager.TrainingPlanPager pager = find(activity.binding.getRoot(), com.lanbeza.active.ui.course.pager.TrainingPlanPager.class);
        androidx.recyclerview.widget.RecyclerView list = find(pager, androidx.recyclerview.widget.RecyclerView.class);
        layout(list);
        pickDay(list, new java.util.Date());
        layout(list);

        // the workout was deleted on another phone, so the server refuses the upload
        String token = com.lanbeza.active.utils.ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");
        assertTrue(com.lanbeza.active.api.ApiService.getInstance().getPlanTripWorkoutApi()
                .deletePlanTrip(userId, token, serverWorkouts().getJSONObject(0).getString("id")).execute().isSuccessful());
        list.findViewById(R.id.add_icon).performClick();
        com.lanbeza.active.ui.course.dialog.AddWorkoutDialog add = shownDialog(com.lanbeza.active.ui.course.dialog.AddWorkoutDialog.class);
        ((android.view.View) find(add.getWindow().getDecorView(), TextView.class, "Base ride").getParent()).performClick();
        // The progress dialog closing marks the end of the failed add, whatever the outcome.
        pumpUntil("the progress dialog to close", () -> shownDialog(com.lanbeza.active.views.dialog.ProgressDialog.class) == null);

        // the day is left without the workout
        assertTrue(activity.viewModel.workouts.get(0).plans.isEmpty());
        layout(list);
        assertTrue(find(list, TextView.class, "Base ride") == null);
    }

    /** A FIT workout as TrainingPeaks offers it: 10 min at 70 % FTP, 20 min at 90 %. */
    private static byte[] trainingPeaksFit() throws Exception {
        // Two timed steps are built as FIT-style JSON with the workout name under workout.
        JSONArray steps = new JSONArray()
                .put(new JSONObject().put("message_index", 0).put("intensity", "warmup").put("duration_type", "time").put("duration_time", 600)
                        .put("target_type", "ftp").put("custom_target_value_low", 100070).put("custom_target_value_high", 100070))
                .put(new JSONObject().put("message_index", 1).put("intensity", "active").put("duration_type", "time").put("duration_time", 1200)
                        .put("target_type", "ftp").put("custom_target_value_low", 100090).put("custom_target_value_high", 100090));
        JSONObject json = new JSONObject().put("workout", new JSONObject().put("wkt_name", "Sweet spot")).put("workout_steps", steps);
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "tp.fit");
        com.lanbeza.active.fit.BrytonWorkout encoder = new com.lanbeza.active.fit.BrytonWorkout();
        // encodeFileSet names the output file before encode writes into it. The bytes are then
        // read back whole from the cache directory.
        encoder.encodeFileSet(file.getPath());
        encoder.encode(json);
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    @Test
    public void trainingPeaksWorkoutsJoinMyWorkouts() throws Exception {
        com.lanbeza.stub.server.StubServer server = NetTestSupport.server();
        NetTestSupport.signedInRider();
        riderProfile();
        // the rider's TrainingPeaks account has a workout, with its ZWO file
        String zwo = "<workout_file><name>Sweet spot</name><description>Stay seated</description><workout>"
                + "<Warmup Duration=\"600\" PowerLow=\"0.6\" PowerHigh=\"0.8\" Cadence=\"85\"/>"
                + "<SteadyState Duration=\"1200\" Power=\"0.9\" Cadence=\"90\"/></workout></workout_file>";
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        // One multipart form posts the name and both files to the admin partner path. The JSON
        // reply supplies the id compared later with orgid.
        okhttp3.RequestBody content = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("name", "Sweet spot")
                .addFormDataPart("fit", "w.fit", okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/octet-stream"), trainingPeaksFit()))
                .addFormDataPart("zwo", "w.zwo", okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/xml"), zwo))
                .build();
        JSONObject tpWorkout = new JSONObject(http.newCall(new okhttp3.Request.Builder().url(server.url() + "admin/partner/trainingpeaks/workouts")
                .post(content).build()).execute().body().string());
        // the rider links TrainingPeaks: its sign-in page gives a code, the app keeps the tokens
        // (the page's placeholder host is the stand-in server, as the app's client sees it)
        okhttp3.HttpUrl authorize = okhttp3.HttpUrl.get(com.lanbeza.active.repo.profile.Connect3rdPartyRepository.getAuthorizeUrl("trainingpeaks", "lanbeza://oauth"));
        String page = http.newCall(new okhttp3.Request.Builder()
                .url(server.url() + authorize.encodedPath().substring(1) + "?" + authorize.encodedQuery()).build())
                .execute().body().string();
        java.util.regex.Matcher code = java.util.regex.Pattern.compile("code=([^&\"]+)").matcher(page);
        assertTrue(code.find());
        com.lanbeza.active.repo.profile.Connect3rdPartyRepository partners = new com.lanbeza.active.repo.profile.Connect3rdPartyRepository();
        partners.getTokenByCode("trainingpeaks", code.group(1));
        // The token exchange and the user-info fetch must both succeed before the screen opens, so
        // its first load already sees the linked account.
        assertTrue(NetTestSupport.await(partners.getToken2ServerLiveData()).result());
        com.lanbeza.active.repo.account.LoginRepository login = new com.lanbeza.active.repo.account.LoginRepository();
        login.getUserInfo();
        assertTrue(NetTestSupport.await(login.isUserInfoSuccessLiveData()));

        org.robolectric.android.controller.ActivityController<CourseWorkoutActivity> screen =
                start(CourseWorkoutActivity.class, CourseWorkoutActivity.createIntent(RuntimeEnvironment.getApplication()));
        CourseWorkoutActivity activity = screen.get();
        pumpUntil("the TrainingPeaks workout", () -> listed(activity).stream().anyMatch(p -> TrainingPlan.PROVIDER_TP.equals(p.provider)));
        // Left open, the screen would start another TrainingPeaks sync whenever a later test writes a stored account.
        screen.pause().stop().destroy();

        JSONObject saved = serverWorkouts().getJSONObject(0);
        assertEquals("Sweet spot", saved.getString("name"));
        assertEquals(TrainingPlan.PROVIDER_TP, saved.getString("provider"));
        // orgid records the partner's workout id, which ties the saved workout to its source.
        assertEquals(tpWorkout.getString("id"), saved.getString("orgid"));
        // the description comes from the ZWO file
        JSONObject info = new JSONObject(saved.getString("info"));
        assertEquals("Stay seated", info.getString("description"));
        // Two intervals, matching the two steps that both uploaded files describe.
        assertEquals(2, info.getJSONArray("interval").length());
    }

    @Test
    public void defaultWorkoutsLoad() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        riderProfile();

        CourseWorkoutActivity activity = start(CourseWorkoutActivity.class, CourseWorkoutActivity.createIntent(RuntimeEnvironment.getApplication())).get();
        // Exactly three workouts are expected for a rider who has created none.
        pumpUntil("the default workouts", () -> listed(activity).size() == 3);

        List<String> names = new ArrayList<>();
        for (TrainingPlan plan : listed(activity)) {
            names.add(plan.getDisplayName());
            assertTrue(plan.id.startsWith("default_"));
            // the steps come from the downloaded FIT file
            assertFalse(plan.id, plan.details.isEmpty());
            assertTrue(plan.getDuration() > 0);
        }
        assertTrue(names.contains(i18N.get("IntervalWorkout")));
        assertTrue(names.contains(i18N.get("EasyTempo")));
        assertTrue(names.contains(i18N.get("EnduranceTraining")));
    }
}
