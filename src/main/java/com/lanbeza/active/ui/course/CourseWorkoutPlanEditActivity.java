/*
 * Lets the user build a new workout plan or edit an existing one as a reorderable list of interval
 * steps, then saves it through the view model. The plan arrives as JSON under BUNDLE_KEY, is
 * parsed once into viewModel.trainingPlan, and is shared by the adapter, the type selectors and
 * the save handler. The selectors set plan-wide defaults for target, range mode and duration type,
 * and each step added through the adapter callbacks copies those defaults. Saving updates a plan
 * that already has a name, or otherwise asks for a name and creates it. Both paths return the plan
 * JSON to the caller with action "update".
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityCourseWorkoutPlanEditBinding;
import com.lanbeza.active.fit.BrytonWorkout;
import com.lanbeza.active.repo.course.WorkoutRepositoryHandler;
import com.lanbeza.active.ui.course.adapter.WorkoutEditAdapter;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.callback.ItemMoveCallback;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.DoublePlanDetail;
import com.lanbeza.active.vm.base.PlanDetail;
import com.lanbeza.active.vm.base.TrainingPlan;
import com.lanbeza.active.vm.course.CourseWorkoutPlanEditViewModel;
import com.garmin.fit.WktStepDuration;
import com.google.gson.Gson;
import com.evlavan.easyclass.model.Res;
import com.evlavan.utils.LogUtils;
import com.evlavan.utils.PhoneUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Screen for composing workout steps; the generic Hilt_ superclass is tied to BaseActivity through
 * the annotation argument.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CourseWorkoutPlanEditActivity extends Hilt_CourseWorkoutPlanEditActivity<ActivityCourseWorkoutPlanEditBinding, CourseWorkoutPlanEditViewModel> {

    /**
     * The same key carries the plan JSON in the launching intent and in the result intent returned
     * after a successful save.
     */
    public static final String BUNDLE_KEY = "TrainingPlan";
    private WorkoutEditAdapter workoutEditAdapter;
    /**
     * Backing list handed to the adapter. It mixes Integer header markers with PlanDetail and
     * DoublePlanDetail rows, so code reading it checks each element's type.
     */
    private ArrayList<Object> items = new ArrayList<>();
    /**
     * Save menu entry. It stays invisible while a new plan is still on the type-selection screen.
     */
    private TextView menuSaveButton;

    /**
     * ViewModelProvider hands back the same view model across configuration changes, so the plan
     * is parsed from the intent only when none is held yet. Edits made before a rotation are kept.
     */
    @Override
    protected CourseWorkoutPlanEditViewModel createViewModel() {
        CourseWorkoutPlanEditViewModel courseWorkoutPlanEditViewModel = new ViewModelProvider(this).get(CourseWorkoutPlanEditViewModel.class);
        if (courseWorkoutPlanEditViewModel.trainingPlan == null)
            courseWorkoutPlanEditViewModel.trainingPlan = getTrainingPlanFromBundle(getIntent());
        return courseWorkoutPlanEditViewModel;
    }

    @Override
    protected ActivityCourseWorkoutPlanEditBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseWorkoutPlanEditBinding.inflate(layoutInflater);
    }

    /**
     * The save button is hidden first, and setView shows it again only for a plan that is not new.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        menuSaveButton = addMenu(i18N.get("B_Save"));
        menuSaveButton.setVisibility(View.INVISIBLE);
        setView();

    }

    /**
     * Builds the adapter and must run before setListeners, which uses workoutEditAdapter. Existing
     * plans skip the type-selection layout and open straight into the editor.
     */
    private void setView() {
        List<Object> composedDetailObj = viewModel.trainingPlan == null ? new ArrayList<>() : viewModel.trainingPlan.getComposedDetails(true);
        viewModel.trainingPlan.refreshWidthPercentage();
        items.clear();
        // Header item types of the adapter
        items.add(4097);
        // The three markers come first, so step rows begin at position 3 in the adapter.
        items.add(4098);
        items.add(4099);
        items.addAll(composedDetailObj);
        workoutEditAdapter = new WorkoutEditAdapter(this, viewModel.trainingPlan, items);
        workoutEditAdapter.setEdit(true);
        binding.workoutEditList.setItemAnimator(new DefaultItemAnimator());
        binding.workoutEditList.setLayoutManager(new AdvancedLinearLayoutManager(activity));
        binding.workoutEditList.setAdapter(workoutEditAdapter);
        // New plans stay on the type-selection layout until the next button is pressed.
        if (!viewModel.trainingPlan.isNew()) {
            menuSaveButton.setVisibility(View.VISIBLE);
            binding.typeSelectLayout.setVisibility(View.GONE);
            binding.workoutEditLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores localized strings in App under fixed English keys, and the App.get calls at the end
     * of this method read them back. Entries such as "FTP" or "Range" keep the same text in every
     * language.
     */
    @Override
    protected void initText() {
        App.put("PLAN WORKOUT", i18N.get("B_planworkout"));
        App.put("Send to Device", i18N.get("B_DownloadToDev"));
        App.put("Edit Workout", i18N.get("B_EditWorkout"));
        App.put("Delete", i18N.get("B_remove"));
        App.put("Repeat", i18N.get("Repeats"));
        App.put("Description", i18N.get("Description"));

        App.put("Jot down something you need while training.", i18N.get("M_Descriptionnote"));
        App.put("+ Select Interval Type", "+ " + i18N.get("SelItvType"));
        App.put("Warm Up", i18N.get("WarmUp"));
        App.put("Work", i18N.get("WoWork"));
        App.put("Recovery", i18N.get("Recovery"));
        App.put("Cool Down", i18N.get("CoolDown"));
        App.put("Interval", i18N.get("WoInterval"));
        App.put("Cadence Range", i18N.get("CadenceRange"));
        App.put("RPM", i18N.get("rpm"));
        App.put("Next", i18N.get("B_continue"));
        App.put("Intensity Target", i18N.get("WPUnit"));
        App.put("FTP", "FTP");
        App.put("MHR", "MHR");
        App.put("LTHR", "LTHR");
        App.put("Speed", i18N.get("Speed"));
        App.put("Cadence", i18N.get("Cadence"));
        App.put("Target Based on", i18N.get("WPInterval"));
        App.put("Range", "Range");
        App.put("Target", "Target");
        App.put("Duration Type", i18N.get("Base"));
        App.put("Time", i18N.get("Time"));
        App.put("Distance", i18N.get("Distance"));
        App.put("Name Workout", i18N.get("NameWorkout"));
        App.put("You can find the saved workout in “My workouts”.", i18N.get("M_SavedWork"));
        App.put("Name cannot be empty", "Name cannot be empty");
        App.put("intensity_title_ftp", "FTP");
        App.put("intensity_title_lthr", "LTHR");
        App.put("intensity_title_mhr", "MHR");
        App.put("intensity_title_power", i18N.get("F_Power"));
        App.put("intensity_title_speed", i18N.get("Speed"));
        App.put("intensity_title_map", "Map");
        App.put("intensity_title_heart_rate", i18N.get("HeartRate"));
        App.put("intensity_title_cadence", i18N.get("Cadence"));
        // Falls back to the generic heading when there is no plan or the plan has no name yet.
        setTitle(viewModel.trainingPlan != null && viewModel.trainingPlan.name != null ? viewModel.trainingPlan.name : App.get("PLAN WORKOUT"));
        // Selections are passed as display strings, and the listeners below receive the chosen
        // string.
        binding.intensityTargetSelectView.setTitle(App.get("Intensity Target")).setSelections(App.get("FTP"), App.get("MHR"), App.get("LTHR"), App.get("Speed"), App.get("Cadence"));
        binding.targetBasedOnSelectView.setTitle(App.get("Target Based on")).setSelections(App.get("Range"), App.get("Target"));
        binding.durationTypeSelectView.setTitle(App.get("Duration Type")).setSelections(App.get("Time"), App.get("Distance"));
        binding.nextButton.setText(App.get("Next"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void initFont() {

    }

    /**
     * Needs workoutEditAdapter and menuSaveButton to exist already, because both get listeners
     * here.
     */
    @Override
    protected void setListeners() {
        // Each selector writes a plan-wide default and then redraws the whole list, since every
        // row may show values that depend on it.
        binding.intensityTargetSelectView.setOnSelectClickListener(s -> {
            viewModel.trainingPlan.intensityTargetSelect = BrytonWorkout.getWktStepTargetFromString(s);
            workoutEditAdapter.notifyDataSetChanged();
        });
        binding.targetBasedOnSelectView.setOnSelectClickListener(targetBasedOn -> {
            viewModel.trainingPlan.targetBasedOn = targetBasedOn;
            LogUtils.v("TYPE_SINGLE_WORKOUT", "viewModel.trainingPlan.targetBasedOn -> " + viewModel.trainingPlan.targetBasedOn);
            workoutEditAdapter.notifyDataSetChanged();
        });
        binding.durationTypeSelectView.setOnSelectClickListener(s -> {
            // Only a string equal to PlanDetail.DURATION_TIME selects Time. Any other selection
            // becomes Distance.
            viewModel.trainingPlan.durationType = s.equals(PlanDetail.DURATION_TIME) ? WktStepDuration.Time : WktStepDuration.Distance;
            workoutEditAdapter.notifyDataSetChanged();
        });

        // Copies the adapter's current steps into the plan before either branch, so both update
        // and create save the order as shown on screen.
        menuSaveButton.setOnClickListener(view -> {

            viewModel.trainingPlan.details = workoutEditAdapter.getAllPlanDetails();
            // A non-empty name marks the plan as saved before, so it is updated in place and no
            // name is asked for.
            if (!TextUtils.isEmpty(viewModel.trainingPlan.name)) {
                showProgressDialog("");
                viewModel.sendWorkoutEventToFirebase(viewModel.trainingPlan.name, viewModel.trainingPlan.provider, FirebaseCustomUtil.BRYTON_WORKOUT_EDIT);
                viewModel.updateWorkout(true, new WorkoutRepositoryHandler() {
                    @Override
                    public void onComplete() {
                        dismissProgressDialog();
                        // Called before the plan is serialized into the result, so the returned
                        // JSON includes whatever loadWorkoutJSON sets.
                        viewModel.trainingPlan.loadWorkoutJSON();
                        setResult(RESULT_OK, new Intent()
                                .putExtra(BUNDLE_KEY, new Gson().toJson(viewModel.trainingPlan))
                                .putExtra("action", "update"));
                        finish();
                    }

                    @Override
                    public void onFail() {
                        dismissProgressDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        // Failure only shows a dialog whose button closes it. The activity stays
                        // open and the user can press save again.
                        builder.setTitle(Res.string.dialog_internet_title).setMessage("__upload failed__")
                                .setCancelable(false).setPositiveButton(Res.string.dialog_confirm_button, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        builder.create().show();
                    }
                });
                return;
            }
            // For an unnamed plan, the user is asked for a name before it is created.
            new InputDialog(activity)
                    .setTitle(i18N.get("NameWorkout"))
                    .setMessage(i18N.get("M_SavedWork"))
                    .setOnInputConfirmListener(s -> {
                        // An empty input shows a toast and stops, so nothing is stamped or sent.
                        if (TextUtils.isEmpty(s)) {
                            Toast.makeText(activity, "Name cannot be empty", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The creation time is taken in milliseconds since the epoch.
                        Date date = new Date(); // This object contains the current date value
                        viewModel.trainingPlan.time = date.getTime();
                        // The name is stored before the network check. After an offline abort, the
                        // next save finds a name and takes the update branch instead of this one.
                        viewModel.trainingPlan.name = s;
                        {
                            // Only the create path checks connectivity first. The update path
                            // relies on its onFail callback.
                            if (!PhoneUtils.hasNetwork(mContext)) {
                                // Inside the lambda, this still refers to the activity, which
                                // serves as the dialog's context.
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle(Res.string.dialog_internet_title).setMessage(Res.string.dialog_internet_message)
                                        .setCancelable(false).setPositiveButton(Res.string.dialog_confirm_button, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                builder.create().show();
                                return;
                            }

                            showProgressDialog("");
                            viewModel.sendWorkoutEventToFirebase(viewModel.trainingPlan.name, viewModel.trainingPlan.provider, FirebaseCustomUtil.BRYTON_WORKOUT_CREATE);
                            viewModel.createWorkout(new WorkoutRepositoryHandler() {
                                @Override
                                public void onComplete() {
                                    dismissProgressDialog();
                                    // The result uses action "update" even though this path
                                    // creates the plan, the same as the update path.
                                    setResult(RESULT_OK, new Intent()
                                            .putExtra(BUNDLE_KEY, new Gson().toJson(viewModel.trainingPlan))
                                            .putExtra("action", "update"));
                                    finish();
                                }

                                @Override
                                public void onFail() {
                                    dismissProgressDialog();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle(Res.string.dialog_internet_title).setMessage("__upload failed__")
                                            .setCancelable(false).setPositiveButton(Res.string.dialog_confirm_button, new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });
                                    builder.create().show();
                                }
                            });
                        }
                    }).show();
        });

        // Reveals the step editor once the plan-wide types are chosen, and enables saving.
        binding.nextButton.setOnClickListener(view -> {
            menuSaveButton.setVisibility(View.VISIBLE);
            binding.typeSelectLayout.setVisibility(View.GONE);
            binding.workoutEditLayout.setVisibility(View.VISIBLE);
        });

        // Each new step takes the current plan-wide target and duration types, then its values are
        // reset for them. After that the plan's details and percentages are rebuilt from the
        // adapter.
        workoutEditAdapter.setOnActionClickListener(new WorkoutEditAdapter.OnActionClickListener() {
            @Override
            public void onAddSinglePlanDetailClick(int type) {
                // Single steps are built with a second argument of 0, and each half of a double
                // step with 1.
                PlanDetail planDetail = new PlanDetail(type, 0);
                planDetail.targetType = viewModel.trainingPlan.intensityTargetSelect;
                planDetail.durationType = viewModel.trainingPlan.durationType;
                // The resets run after targetType and durationType are assigned.
                // resetIntensityValue also gets whether the plan targets a range or a single
                // value.
                planDetail.resetDurationValue();
                planDetail.resetIntensityValue(viewModel.trainingPlan.isTargetBaseOnRange());
                workoutEditAdapter.addItem(planDetail);

                // The plan must see the new step before its percentages are recomputed, or they
                // would leave it out.
                viewModel.trainingPlan.details = workoutEditAdapter.getAllPlanDetails();
                viewModel.trainingPlan.refreshPercentage();
                viewModel.trainingPlan.refreshWidthPercentage();
                // Assumes addItem appends at the end of the list. The row at position 0 is then
                // redrawn because the plan's percentages have changed.
                workoutEditAdapter.notifyItemInserted(workoutEditAdapter.getItemCount() - 1);
                workoutEditAdapter.notifyItemChanged(0);
            }


            @Override
            public void onAddDoublePlanDetailClick(int type1, int type2) {
                // A double step holds two PlanDetail objects, and each one receives the same
                // plan-wide defaults as a single step.
                DoublePlanDetail doublePlanDetail = new DoublePlanDetail();
                doublePlanDetail.planDetail1 = new PlanDetail(type1, 1);
                doublePlanDetail.planDetail1.targetType = viewModel.trainingPlan.intensityTargetSelect;
                doublePlanDetail.planDetail1.durationType = viewModel.trainingPlan.durationType;
                doublePlanDetail.planDetail1.resetDurationValue();
                doublePlanDetail.planDetail1.resetIntensityValue(viewModel.trainingPlan.isTargetBaseOnRange());
                doublePlanDetail.planDetail2 = new PlanDetail(type2, 1);
                doublePlanDetail.planDetail2.targetType = viewModel.trainingPlan.intensityTargetSelect;
                doublePlanDetail.planDetail2.durationType = viewModel.trainingPlan.durationType;
                doublePlanDetail.planDetail2.resetDurationValue();
                doublePlanDetail.planDetail2.resetIntensityValue(viewModel.trainingPlan.isTargetBaseOnRange());
                workoutEditAdapter.addItem(doublePlanDetail);
                viewModel.trainingPlan.details = workoutEditAdapter.getAllPlanDetails();
                viewModel.trainingPlan.refreshPercentage();
                viewModel.trainingPlan.refreshWidthPercentage();

                workoutEditAdapter.notifyItemInserted(workoutEditAdapter.getItemCount() - 1);
                workoutEditAdapter.notifyItemChanged(0);
            }

        });
        // Only step rows can be dragged, so the Integer header markers at the top stay fixed.
        ItemMoveCallback itemMoveCallback = new ItemMoveCallback(workoutEditAdapter) {
            @Override
            public boolean isLongPressDragEnabled(int position) {
                return workoutEditAdapter.getItems().get(position) instanceof PlanDetail
                        || workoutEditAdapter.getItems().get(position) instanceof DoublePlanDetail;
            }
        };
        // Without attaching the helper to the list, no drag gestures reach the callback.
        ItemTouchHelper touchHelper = new ItemTouchHelper(itemMoveCallback);
        touchHelper.attachToRecyclerView(binding.workoutEditList);
    }

    /**
     * A missing or empty extra gives a fresh TrainingPlan. Malformed JSON makes Gson throw instead
     * of falling back.
     */
    public static TrainingPlan getTrainingPlanFromBundle(Intent intent) {
        String bundleString = intent.getStringExtra(BUNDLE_KEY);
        if (!TextUtils.isEmpty(bundleString))
            return new Gson().fromJson(bundleString, TrainingPlan.class);
        return new TrainingPlan();
    }

    /**
     * With a null plan, the intent carries no extra, so the activity starts from a new empty
     * TrainingPlan.
     */
    public static Intent createIntent(Context context, TrainingPlan trainingPlan) {
        if (trainingPlan != null) {
            String bundleString = new Gson().toJson(trainingPlan);
            return new Intent(context, CourseWorkoutPlanEditActivity.class).putExtra(BUNDLE_KEY, bundleString);
        }

        return new Intent(context, CourseWorkoutPlanEditActivity.class);
    }

}
