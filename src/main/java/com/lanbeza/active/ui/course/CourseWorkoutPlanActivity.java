/*
 * Shows one training plan, received as JSON in the launching Intent, as a read-only page, and
 * returns any change to the caller as a result. setView fills the items list, builds a header from
 * it (bar chart plus time or distance total) and an optional description. It then builds one step
 * view per plan detail on a background thread and posts each to the UI thread. The overflow menu
 * can send the plan to a connected device over BLE, open the editor, or delete the plan. Edit and
 * delete report back through setResult as the plan's JSON plus an "action" extra of "update" or
 * "delete".
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityCourseWorkoutPlanBinding;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.ui.course.adapter.WorkoutEditAdapter;
import com.lanbeza.active.ui.course.adapter.item.WorkoutEditDescriptionItem;
import com.lanbeza.active.ui.course.adapter.item.WorkoutEditDoubleWorkoutItem;
import com.lanbeza.active.ui.course.adapter.item.WorkoutEditHeaderItem;
import com.lanbeza.active.utils.DeviceBusyStatusUtil;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.vm.base.DoublePlanDetail;
import com.lanbeza.active.vm.base.MultiPlanDetail;
import com.lanbeza.active.vm.base.PlanDetail;
import com.lanbeza.active.vm.base.TrainingPlan;
import com.lanbeza.active.vm.course.CourseWorkoutPlanViewModel;
import com.garmin.fit.WktStepDuration;
import com.google.gson.Gson;
import com.evlavan.utils.MonitorUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class CourseWorkoutPlanActivity extends Hilt_CourseWorkoutPlanActivity<ActivityCourseWorkoutPlanBinding, CourseWorkoutPlanViewModel> {

    private static final String TAG = CourseWorkoutPlanActivity.class.getSimpleName();
    public static final String BUNDLE_KEY = "TrainingPlan";

    /**
     * Holds Integer section markers followed by the plan's composed details; getAllPlanDetails
     * reads only the detail objects, so setView must fill this before setHeadItem runs.
     */
    private ArrayList<Object> items = new ArrayList<>();

    private WorkoutEditAdapter workoutEditAdapter;
    private ImageView menuMoreIcon;
    /**
     * Set once an edit returns RESULT_OK; finish then returns the edited plan, and the flag is
     * saved across recreation.
     */
    private boolean isUpdate = false;



    @Override
    protected CourseWorkoutPlanViewModel createViewModel() {
        CourseWorkoutPlanViewModel viewModel = new ViewModelProvider(this).get(CourseWorkoutPlanViewModel.class);
        // The plan must be in place before onCreate and initText read it.
        // getTrainingPlanFromBundle never returns null. A retained plan is kept.
        if (viewModel.trainingPlan == null) {
            viewModel.trainingPlan = getTrainingPlanFromBundle(getIntent());
        }

        return viewModel;
    }

    @Override
    protected ActivityCourseWorkoutPlanBinding createViewBinding(LayoutInflater inflater) {
        return ActivityCourseWorkoutPlanBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The menu starts hidden; setView shows it only when the launching Intent's
        // "Enable_Action" extra is true or absent.
        menuMoreIcon = addMenu(R.drawable.icon_more);
        menuMoreIcon.setVisibility(View.GONE);
        // Paired with the unregister call in onDestroy.
        viewModel.registerBLEReceiver(this);
        setView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        viewModel.unregisterBLEReceiver(this);
    }

    /**
     * Used only to log how long the synchronous part of setView takes.
     */
    long startTimeStamp, endTimeStamp;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    /**
     * Rebuilds the whole page from viewModel.trainingPlan. It is called from onCreate and again
     * after an edit returns, so it first clears both the view list and items. Header and
     * description are added synchronously; step views follow asynchronously.
     */
    private void setView() {
        startTimeStamp = new Date().getTime();
        Log.d(TAG, "開始畫圖: " + sdf.format(new Date(startTimeStamp)));
        binding.workoutList.removeAllViews();

        items.clear();

        items.add(4097);

        if(!TextUtils.isEmpty(viewModel.trainingPlan.description) ) {
            items.add(4098); // description
        } else {
            items.add(4102); // button
        }

        // Marker order here is header first, then description or button, then the details.
        items.addAll(viewModel.trainingPlan.getComposedDetails(true));

        WorkoutEditHeaderItem workoutEditHeaderItem = new WorkoutEditHeaderItem(activity);
        // Must run after items is filled, because the header totals come from getAllPlanDetails.
        setHeadItem(workoutEditHeaderItem);
        binding.workoutList.addView(workoutEditHeaderItem);

        if(!TextUtils.isEmpty(viewModel.trainingPlan.description) ) {
            WorkoutEditDescriptionItem workoutEditDescriptionItem = new WorkoutEditDescriptionItem(activity);
            workoutEditDescriptionItem.binding.descriptionEdit.setBackgroundResource(2131165735);
            // The description is shown read-only on this page.
            workoutEditDescriptionItem.binding.descriptionEdit.setEnabled(false);
            workoutEditDescriptionItem.binding.descriptionEdit.setText(viewModel.trainingPlan.description);
            binding.workoutList.addView(workoutEditDescriptionItem);
        }

        // Each step view is built and filled here, then added through runOnUiThread. Posts from
        // this one thread run in loop order, so steps appear in plan order, and the final
        // dismissProgressDialog post runs after every add.
        runOnBgThread(()->{
            ArrayList plans = viewModel.trainingPlan.getPlanDetails();

            Log.d(TAG, "plans.size(): "+ plans.size());
            for(int i = 0 ; i<plans.size(); i++) {
                WorkoutEditDoubleWorkoutItem workoutEditDoubleWorkoutItem = new WorkoutEditDoubleWorkoutItem(activity);
                workoutEditDoubleWorkoutItem.binding.workoutRepeatTimes.setText(i18N.get("Times"));

                if(plans.get(i) instanceof PlanDetail) {
                    Log.d(TAG, "setView PlanDetail: ");
                    PlanDetail planDetail = (PlanDetail) plans.get(i);
                    // Steps with an OPEN duration get no view at all.
                    if(planDetail.durationType != WktStepDuration.OPEN) {
                        boolean isStart = false;
                        workoutEditDoubleWorkoutItem.setPlanDetail(isStart, viewModel.trainingPlan, planDetail);
                        runOnUiThread(()-> binding.workoutList.addView(workoutEditDoubleWorkoutItem));
                    }
                }
                else if(plans.get(i) instanceof DoublePlanDetail) {
                    Log.d(TAG, "setView DoublePlanDetail: ");
                    DoublePlanDetail planDetail = (DoublePlanDetail) plans.get(i);
                    boolean isStart = false;
                    workoutEditDoubleWorkoutItem.setDoublePlanDetail(isStart, viewModel.trainingPlan, planDetail);
                    runOnUiThread(()-> binding.workoutList.addView(workoutEditDoubleWorkoutItem));
                }
                else if(plans.get(i) instanceof MultiPlanDetail) {
                    Log.d(TAG, "setView MultiPlanDetail: ");
                    MultiPlanDetail planDetail = (MultiPlanDetail) plans.get(i);

                    // Unlike the other two kinds, a MultiPlanDetail is filled on the UI thread and
                    // receives the activity as well.
                    runOnUiThread(()-> {
                        boolean isStart = false;
                        workoutEditDoubleWorkoutItem.setMultiPlanDetail(isStart, viewModel.trainingPlan, planDetail, activity);
                        binding.workoutList.addView(workoutEditDoubleWorkoutItem);
                    });
                }
                else {
                    Log.d(TAG, "setView else: ");
                }
            }

            runOnUiThread(()->{
                dismissProgressDialog();
            });
        });

        // The default of true keeps the menu visible when the caller gives no flag.
        Boolean  enable_action = getIntent().getBooleanExtra("Enable_Action", true);
        menuMoreIcon.setVisibility(enable_action ? View.VISIBLE : View.GONE);

        binding.workoutEditLayout.setVisibility(View.VISIBLE);

        // Measured before the background work finishes, so the logged time excludes building the
        // step views.
        endTimeStamp = new Date().getTime();
        Log.d(TAG, "結束畫圖: " + sdf.format(new Date(endTimeStamp)) + ", 總共花: " + (endTimeStamp - startTimeStamp)/1000.0 + "秒");
    }

    /**
     * Draws one bar per detail into ganttLayout and writes "time | distance" as the title. Time
     * steps are summed with TimeUtils.timeTosMs; every other step's durationText is parsed as
     * kilometres. A text that fails to parse is only logged, and that step still gets its bar.
     */
    private void setHeadItem(WorkoutEditHeaderItem workoutEditHeaderItem) {
        ArrayList<PlanDetail> details = getAllPlanDetails();

        long totalTime = 0;
        Float totalDistance = 0.0f;

        workoutEditHeaderItem.binding.ganttLayout.removeAllViews();
        for (PlanDetail d : details) {
            // Details with intensityType -1 get neither a bar nor a share of the totals.
            if(d.intensityType == -1)
                continue;

            View view = new View(activity);
            // Bar height is the step's percentage of 70dp, and its width comes from layout weight
            // on a zero width. Example: percentage 0.5 gives a 35dp bar.
            int paddingTop = (int) (d.percentage * MonitorUtils.dp2px(activity, 70));
            view.setBackgroundColor(d.color);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, paddingTop, d.widthPercentage);
            workoutEditHeaderItem.binding.ganttLayout.addView(view, params);

            String duration = d.durationText;
            try {
                if(d.durationType == WktStepDuration.Time) {
                    long sec = TimeUtils.timeTosMs(duration);
                    totalTime += sec;
                } else {
                    // Example: steps "1.5" and "2" give totalDistance 3.5. That is passed through
                    // Utils.convertKM before display, and the unit comes from Utils.getUnitByKM.
                    Float k = Float.parseFloat(d.durationText);// km
                    totalDistance += k;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no time steps the time stays "--:--:--"; with no distance steps the distance shows
        // "--" plus the unit.
        String time = "--:--:--";
        if(totalTime != 0) {
            time = TimeUtils.msToTime(totalTime);
        }

        String distance = (totalDistance == 0 ? "--" : String.valueOf(Utils.convertKM(totalDistance)))+" "+Utils.getUnitByKM();
        // mixed time and distance steps: no single total is shown
        if(totalTime > 0 && totalDistance > 0) {
            time = "--:--:--";
            distance = "--"+" "+Utils.getUnitByKM();
        }

        workoutEditHeaderItem.binding.title.setText(time+" | "+distance);
    }

    /**
     * Flattens items into the step sequence the header draws. A PlanDetail is added once. A
     * DoublePlanDetail is expanded repeat times, each pass adding planDetail1 and then
     * planDetail2, unless planDetail2's intensityType is 4102. Example: repeat 3 gives six
     * entries, or three when planDetail2 is skipped; repeat 0 adds none. Nulls and entries of
     * neither type, such as the Integer markers, are skipped.
     */
    public ArrayList<PlanDetail> getAllPlanDetails() {
        ArrayList<PlanDetail> list = new ArrayList<>();

        for(Object e : items) {
            if(e == null) continue;
            if(e instanceof PlanDetail) {
                list.add((PlanDetail) e);
            } else if(e instanceof DoublePlanDetail) {
                DoublePlanDetail detail = (DoublePlanDetail) e;

                for(int j = 0 ; j < detail.repeat ; j++) {
                    list.add(detail.planDetail1);

                    if(detail.planDetail2.intensityType != 4102) {
                        list.add(detail.planDetail2);
                    }
                }

            }
        }

        return list;
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void initText() {
        // Fills App's shared string table with localized text under English keys. setListeners
        // later reads these keys to build the menu and to tell which entry was picked.
        App.put("PLAN WORKOUT", i18N.get("B_planworkout"));
        App.put("Send to Device", i18N.get("B_DownloadToDev"));
        App.put("Edit Workout", i18N.get("B_EditWorkout"));
        App.put("Delete", i18N.get("B_remove"));
        App.put("Repeat", i18N.get("Repeats"));

        App.put("Description", i18N.get("Description"));
        App.put("Jot down something you need while training.", i18N.get("M_Descriptionnote"));

        App.put("+ Select Interval Type", i18N.get("SelItvType"));
        App.put("Warm Up", i18N.get("WarmUp"));
        App.put("Work", i18N.get("WoWork"));
        App.put("Recovery", i18N.get("Recovery"));
        App.put("Cool Down", i18N.get("CoolDown"));
        App.put("Interval", i18N.get("WoInterval"));
        App.put("Cadence Range", i18N.get("CadenceRange"));
        App.put("RPM", i18N.get("rpm"));

        App.put("Time", i18N.get("Time"));
        App.put("Distance", i18N.get("Distance"));

        App.put("intensity_title_ftp", "FTP");
        App.put("intensity_title_lthr", "LTHR");
        App.put("intensity_title_mhr", "MHR");
        App.put("intensity_title_power", i18N.get("F_Power"));
        App.put("intensity_title_speed", i18N.get("Speed"));
        App.put("intensity_title_map", "Map");
        App.put("intensity_title_heart_rate", i18N.get("HeartRate"));
        App.put("intensity_title_cadence", i18N.get("Cadence"));

        // Falls back to the localized "PLAN WORKOUT" title when the plan has no name.
        setTitle(viewModel.trainingPlan != null && viewModel.trainingPlan.name != null ? viewModel.trainingPlan.name : App.get("PLAN WORKOUT"));
        if(viewModel.trainingPlan != null && viewModel.trainingPlan.name != null) {
            Log.d("susan","name = "+ viewModel.trainingPlan.name);
        }
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_l0_dark);
    }

    @Override
    protected void setListeners() {
        // The popup list is rebuilt on every tap, because which entries appear depends on the
        // current plan.
        menuMoreIcon.setOnClickListener(view -> {

            ArrayList<String> popupDatas = new ArrayList<>();
            // "Send to Device" is always offered.
            popupDatas.add(App.get("Send to Device"));

            // Editing is offered only when orgId is null or empty.
            if(viewModel.trainingPlan.orgId == null || viewModel.trainingPlan.orgId.isEmpty()) {
                popupDatas.add(App.get("Edit Workout"));
            }
            // Deleting is offered unless the id starts with "default_"; a null id still allows it.
            if(viewModel.trainingPlan.id == null || !viewModel.trainingPlan.id.startsWith("default_")) {
                popupDatas.add(App.get("Delete"));
            }

            new SelectPopupDialog(activity)
                    .setOnMenuItemClickListener(position -> {

                        // The choice is matched by its text rather than by position, since
                        // positions shift when entries are left out.
                        String selectedItem = popupDatas.get(position);

                        if (selectedItem.equals(App.get("Send to Device"))) {
                            checkSptWorkout();
                        } else if (selectedItem.equals(App.get("Edit Workout"))) {

                            // Runs on the plan before it is serialized into the editor's Intent.
                            viewModel.trainingPlan.loadWorkoutJSONOld();
                            Intent intent = CourseWorkoutPlanEditActivity.createIntent(activity, viewModel.trainingPlan);

                            startActivityForResult(intent, (requestCode, resultCode, data) -> {
                                if (resultCode != Activity.RESULT_OK) return;

                                isUpdate = true;
                                // The edited plan replaces the one held by the ViewModel, and
                                // setView then redraws everything from it.
                                viewModel.trainingPlan = CourseWorkoutPlanEditActivity.getTrainingPlanFromBundle(data);
                                setView();

                                // The result is set right away, and isUpdate makes finish set it
                                // again, so leaving by any route returns the edited plan.
                                setResult(
                                        Activity.RESULT_OK,
                                        new Intent()
                                            .putExtra(BUNDLE_KEY, new Gson().toJson(viewModel.trainingPlan))
                                            .putExtra("action", "update")
                                );
                            });

                        } else if (selectedItem.equals(App.get("Delete"))) {
                            setResult(
                                    Activity.RESULT_OK,
                                    new Intent()
                                            .putExtra(BUNDLE_KEY, new Gson().toJson(viewModel.trainingPlan))
                                            .putExtra("action", "delete")
                            );
                            // Inside this lambda, super.finish() calls the base class finish and
                            // skips this class's override. This keeps the "delete" result from
                            // being replaced by "update" when an edit happened earlier.
                            super.finish();
                        }
                    })
                    .showPopup(popupDatas);
        });
    }

    @Override
    public void finish() {
        // Without this, backing out after an edit would return no result to the caller.
        if(isUpdate) {
            setResult(
                    Activity.RESULT_OK,
                    new Intent()
                            .putExtra(BUNDLE_KEY, new Gson().toJson(viewModel.trainingPlan))
                            .putExtra("action", "update")
            );
        }
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isUpdate", isUpdate);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Uses the current value as the default when the key is missing. The plan itself is kept
        // by the ViewModel rather than in this Bundle.
        isUpdate = savedInstanceState.getBoolean("isUpdate", isUpdate);
    }

    /**
     * Runs the device checks on a new thread because the DeviceRepository calls are synchronous.
     * Any dialog or send then happens on the UI thread.
     */
    private void checkSptWorkout() {

        new Thread(() -> {
            int workoutFeatureSupport = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Workout);
            // The connection check decides first, so a missing device is reported even when
            // feature support is also zero or less.
            if(!DeviceRepository.getInstance().isDeviceAlreadyConnectedSync()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ConfirmDialog.showSelfSingle(CourseWorkoutPlanActivity.this, i18N.get("M_NoConnectedDev"));
                    }
                });
            } else if(workoutFeatureSupport <= 0) {
                Log.d(TAG, "checkSptWorkout: 0: 不支援");

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ConfirmDialog.showSelfSingle(CourseWorkoutPlanActivity.this, i18N.get("M_NotSupportThisDev"));
                    }
                });
            }  else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When the device is busy syncing, running a group ride or receiving other
                        // data, a message is shown and nothing is sent.
                        DeviceBusyStatusUtil.DeviceStatus status = DeviceBusyStatusUtil.getNowDeviceStatus();
                        if(status.equals(DeviceBusyStatusUtil.DeviceStatus.SyncActivity) ) {
                            ConfirmDialog.showSelfSingle(activity, i18N.get("M_ReadDevice"), i18N.get("B_OK"));
                        } else if(status.equals(DeviceBusyStatusUtil.DeviceStatus.RunningGroupRide)) {
                            ConfirmDialog.showSelfSingle(activity, i18N.get("StopGRFrist"), i18N.get("B_OK"));
                        } else if(status.equals(DeviceBusyStatusUtil.DeviceStatus.SendServerEeToDev) ) {
                            ConfirmDialog.showSelfSingle(activity, i18N.get("M_DeviceBusy"), i18N.get("B_OK"));
                        } else {
                            // The progress dialog stays up until the SyncListener's onComplete
                            // dismisses it.
                            showProgressDialog("");
                            // send to firebase
                            viewModel.sendWorkoutEventToFirebase(
                                    viewModel.trainingPlan.name,
                                    viewModel.trainingPlan.provider
                                    );
                            viewModel.sendWorkoutsToDevice(new CourseWorkoutPlanViewModel.SyncListener() {
                                @Override
                                public void onComplete() {
                                    ConfirmDialog.showSelfSingle(activity, i18N.get("workoutToDev"), i18N.get("B_Done"));
                                    dismissProgressDialog();
                                }
                            });

                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Rebuilds a TrainingPlan with Gson from the JSON stored under BUNDLE_KEY. A missing or empty
     * extra yields a new empty TrainingPlan. createViewModel uses it for the launching Intent.
     */
    public static TrainingPlan getTrainingPlanFromBundle(Intent data) {
        String json = data.getStringExtra(BUNDLE_KEY);

        if(!TextUtils.isEmpty(json))  {
            long startTimeStamp = new Date().getTime();

            TrainingPlan plan = new Gson().fromJson(json, TrainingPlan.class);

            long endTimeStamp = new Date().getTime();
            Log.d(TAG, "取得TrainingPlan: , 總共花: " + (endTimeStamp - startTimeStamp)/1000.0 + "秒");
            return plan;
        }
        return new TrainingPlan();
    }

    /**
     * Callers should start this activity through here. It serializes the plan with Gson under
     * BUNDLE_KEY and passes the flag that setView reads to show or hide the menu.
     */
    public static Intent createIntent(Context context, TrainingPlan trainingPlan, Boolean enabelAction) {
        String trainingPlanJson = new Gson().toJson(trainingPlan);
        Intent intent = new Intent(context, CourseWorkoutPlanActivity.class);
        intent.putExtra(BUNDLE_KEY, trainingPlanJson);
        intent.putExtra("Enable_Action", enabelAction);
        return intent;
    }


}
