/*
 * Shows the user's workout plans in a list, plus a floating menu for adding plans, and keeps the
 * list adapter in step with results from the plan screens. The constructor inflates the layout,
 * sets localized titles, builds the adapter through setView and then wires the buttons in
 * setListener. setView creates the row click listener and stores it in actionClickListener, which
 * updateZoneList reattaches whenever it replaces the adapter. Opening a plan first loads its
 * detail through the activity's view model, and the action returned by the plan screen either
 * replaces the clicked row or removes the item. A new plan from the edit screen is appended to the
 * adapter, and the view model is asked to reload the list.
 */
package com.lanbeza.active.ui.course.pager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.api.account.vo.AccountZoneVo;
import com.lanbeza.active.databinding.PagerMyWorkoutBinding;
import com.lanbeza.active.repo.course.WorkoutRepositoryHandler;
import com.lanbeza.active.ui.course.CourseWorkoutActivity;
import com.lanbeza.active.ui.course.CourseWorkoutPlanActivity;
import com.lanbeza.active.ui.course.CourseWorkoutPlanEditActivity;
import com.lanbeza.active.ui.course.adapter.MyWorkoutAdapter;
import com.lanbeza.active.ui.profile.Profile3rdPartyActivity;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.TrainingPlan;
import com.lanbeza.active.vm.course.CourseWorkoutViewModel;

import java.util.ArrayList;

public class MyWorkoutPager extends RelativeLayout {
    private CourseWorkoutActivity activity;
    private CourseWorkoutViewModel courseWorkoutViewModel;
    public PagerMyWorkoutBinding binding;
    public MyWorkoutAdapter myWorkoutAdapter;
    private ArrayList<TrainingPlan> defaultPlans = new ArrayList<>();
    /**
     * Kept so that updateZoneList can give a replacement adapter the same click handling that
     * setView installed.
     */
    private MyWorkoutAdapter.OnActionClickListener actionClickListener;

    public MyWorkoutPager(CourseWorkoutActivity activity, ArrayList<TrainingPlan> workouts, CourseWorkoutViewModel courseWorkoutViewModel) {
        super(activity);

        this.activity = activity;
        this.courseWorkoutViewModel = courseWorkoutViewModel;

        LayoutInflater inflater = LayoutInflater.from(activity);
        binding = PagerMyWorkoutBinding.inflate(inflater);

        addView(binding.getRoot());

        binding.planWorkoutTitle.setText(i18N.get("B_planworkout"));
        binding.syncFrom3rdPartyTitle.setText(i18N.get("F_3rdLink"));

        setView(workouts);
        setListener();
    }

    /**
     * Builds a new adapter from the current items instead of updating the existing one. It then
     * re-sorts, applies the profile's zones, and reattaches the stored listener, a new animator
     * and a new layout manager. Nothing happens while no adapter exists.
     */
    public void updateZoneList(AccountUserProfile profile) {
        AccountZoneVo z = profile.getZones();
        if(myWorkoutAdapter != null) {
            ArrayList<Object> items = myWorkoutAdapter.getItems();
            myWorkoutAdapter = new MyWorkoutAdapter((Activity)getContext(), items, courseWorkoutViewModel);
            myWorkoutAdapter.resort();
            myWorkoutAdapter.updateZoneList(z);
            myWorkoutAdapter.setOnActionClickListener(actionClickListener);

            binding.workoutList.setItemAnimator(new DefaultItemAnimator());
            binding.workoutList.setLayoutManager(new AdvancedLinearLayoutManager(getContext()));
            binding.workoutList.setAdapter(myWorkoutAdapter);
        }
    }

    public void updateWorkoutList(ArrayList<TrainingPlan> workouts) {
        setView(workouts);
    }

    /**
     * The plans are copied into an Object list because the adapter holds rows of mixed types; the
     * adapter re-sorts that list before it is attached.
     */
    private void setView(ArrayList<TrainingPlan> workouts) {
        ArrayList<Object> items = new ArrayList<>();
        items.addAll(workouts);

        myWorkoutAdapter = new MyWorkoutAdapter((Activity)getContext(), items, courseWorkoutViewModel);
        myWorkoutAdapter.resort();

        binding.workoutList.setItemAnimator(new DefaultItemAnimator());
        binding.workoutList.setLayoutManager(new AdvancedLinearLayoutManager(getContext()));
        binding.workoutList.setAdapter(myWorkoutAdapter);

        // Assigned inline so the same listener instance is stored for later use by updateZoneList.
        myWorkoutAdapter.setOnActionClickListener(actionClickListener = new MyWorkoutAdapter.OnActionClickListener() {
            @Override
            public void onWorkoutClick(int position, TrainingPlan item) {
                CourseWorkoutViewModel vm = activity.viewModel;

                vm.loadWorkoutDetail(item, new WorkoutRepositoryHandler() {
                    @Override
                    public void onComplete() {
                        item.loadWorkoutJSON();
                        item.refreshWidthPercentage();
                        item.refreshColor();

                        activity.dismissProgressDialog();
                        // The screen opens only after the detail has loaded and the plan has
                        // rebuilt its parsed workout, widths and color; a result other than OK
                        // leaves the list untouched.
                        activity.startActivityForResult(CourseWorkoutPlanActivity.createIntent(activity, item, true), (requestCode, resultCode, data) -> {
                            boolean isOK = resultCode == Activity.RESULT_OK;

                            if(!isOK) {
                                return;
                            }

                            String action = data.getStringExtra("action");

                            // "update" swaps in the returned plan at the clicked position and
                            // refreshes that row and row 0. "delete" removes the original item and
                            // redraws every row. Any other action is ignored.
                            if(action.equals("update")) {
                                TrainingPlan tp = CourseWorkoutPlanActivity.getTrainingPlanFromBundle(data);
                                myWorkoutAdapter.getItems().set(position, tp);
                                myWorkoutAdapter.notifyItemChanged(0);
                                myWorkoutAdapter.notifyItemChanged(position);
                            } else if(action.equals("delete")) {
                                myWorkoutAdapter.removeItem(item);
                                myWorkoutAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void onFail() {
                        activity.dismissProgressDialog();
                    }
                });
            }
        });
    }

    private void setListener() {
        // Showing the overlay slides the two menu entries up from below. The third-party entry
        // starts one own height down and the plan entry two, so both arrive together after 200 ms.
        binding.addButton.setOnClickListener(v -> {
            activity.setActionbarAlphaVisibility(View.VISIBLE);
            binding.fabLayout.setVisibility(View.VISIBLE);
            binding.syncFrom3rdPartyPlatformsView.startAnimation(getBottomInAnimation(1));
            binding.planWorkoutView.startAnimation(getBottomInAnimation(2));
        });

        // The close button and a tap on the overlay itself both hide the overlay and the action
        // bar dimming.
        binding.closeButton.setOnClickListener(v -> {
            activity.setActionbarAlphaVisibility(View.GONE);
            binding.fabLayout.setVisibility(View.GONE);
        });

        binding.fabLayout.setOnClickListener(v -> {
            activity.setActionbarAlphaVisibility(View.GONE);
            binding.fabLayout.setVisibility(View.GONE);
        });

        binding.planWorkoutView.setOnClickListener(v -> {
            activity.setActionbarAlphaVisibility(View.GONE);
            binding.fabLayout.setVisibility(View.GONE);

            // Starts the edit screen with no plan. An OK result carries the new plan, which is
            // appended locally, and then the view model is asked to reload the workout list.
            activity.startActivityForResult(CourseWorkoutPlanEditActivity.createIntent(activity, null), (requestCode, resultCode, data) -> {
                boolean isOK = resultCode == Activity.RESULT_OK;

                if(!isOK) {
                    return;
                }

                TrainingPlan item = CourseWorkoutPlanEditActivity.getTrainingPlanFromBundle(data);

                myWorkoutAdapter.addItem(item);
                courseWorkoutViewModel.getWorkoutList();

            });
        });

        binding.syncFrom3rdPartyPlatformsView.setOnClickListener(v -> {
            activity.startActivity(Profile3rdPartyActivity.createIntent(activity, "workout"));
        });
    }

    /**
     * Slides a view vertically back to rest, starting offset times its own height below its place.
     * For a view 60 px tall, offset 2 starts 120 px lower and covers that distance in 200 ms.
     */
    private Animation getBottomInAnimation(int offset) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, offset,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(200);
        return animation;
    }
}
