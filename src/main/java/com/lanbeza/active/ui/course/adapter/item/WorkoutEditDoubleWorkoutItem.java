/*
 * Shows one block of a workout in one of three shapes, chosen by the setter called. Each setter
 * sets the visibility of the repeat row, the step list and both step views, so a recycled view
 * shows nothing left over from its last shape. In the stored-repeat shape, the steps go into a
 * nested list whose StepAdapter reads this item's content listener field each time it binds a row.
 * setOnContentChangedListener also passes the listener to the two fixed step views.
 */
package com.lanbeza.active.ui.course.adapter.item;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ItemWorkoutEditDoubleWorkoutBinding;
import com.lanbeza.active.ui.course.view.WorkoutItemView;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.DoublePlanDetail;
import com.lanbeza.active.vm.base.MultiPlanDetail;
import com.lanbeza.active.vm.base.PlanDetail;
import com.lanbeza.active.vm.base.TrainingPlan;
import com.evlavan.views.FreeLayout;

import java.util.ArrayList;

/**
 * A repeat block of a workout: the repeat count over its steps. It shows one step
 * (setPlanDetail, no repeat row), a pair from the editor (setDoublePlanDetail; a filler second
 * step, intensityType -1 or 4102, is hidden) or the steps of a stored repeat
 * (setMultiPlanDetail, listed in workoutEditList). Reorder and delete icons show in edit mode.
 */
public class WorkoutEditDoubleWorkoutItem extends FreeLayout {

    /**
     * Public so that the enclosing adapter can reach the child views and icons.
     */
    public ItemWorkoutEditDoubleWorkoutBinding binding;
    /**
     * Kept in a field because StepAdapter reads it on each bind; the two fixed step views get it
     * when it is set.
     */
    private WorkoutItemView.OnContentChangedListener onContentChangedListener;

    public WorkoutEditDoubleWorkoutItem(Context context) {
        super(context);
        init(context);
    }

    public WorkoutEditDoubleWorkoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorkoutEditDoubleWorkoutItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        binding = ItemWorkoutEditDoubleWorkoutBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.workoutRepeatTitle.setText(App.get("Repeat"));
    }

    /** A single step, without a repeat row. */
    public void setPlanDetail(boolean isEdit, TrainingPlan trainingPlan, PlanDetail planDetail) {
        // A single step has no repeat count, so the repeat row is removed from the layout
        // completely.
        binding.repeatLayout.setVisibility(View.GONE);
        binding.workoutEditList.setVisibility(View.GONE);
        binding.workView1.setVisibility(View.VISIBLE);
        binding.workView1.setPlanDetail(isEdit, trainingPlan, planDetail);
        binding.workView2.setVisibility(View.GONE);
    }

    /** An editor pair: both steps (or only the first when the second is a filler) and the count. */
    public void setDoublePlanDetail(boolean isEdit, TrainingPlan trainingPlan, DoublePlanDetail doublePlanDetail) {
        showRepeat(isEdit, doublePlanDetail.repeat);
        binding.workoutEditList.setVisibility(View.GONE);
        binding.workView1.setVisibility(View.VISIBLE);
        binding.workView1.setPlanDetail(isEdit, trainingPlan, doublePlanDetail.planDetail1);
        PlanDetail second = doublePlanDetail.planDetail2;
        // The second step is hidden when it is missing or has intensityType -1 or 4102. For
        // example, a second step with intensityType 4102 leaves only workView1 shown under the
        // repeat count.
        if (second == null || second.intensityType == -1 || second.intensityType == 4102) {
            binding.workView2.setVisibility(View.GONE);
        } else {
            binding.workView2.setVisibility(View.VISIBLE);
            binding.workView2.setPlanDetail(isEdit, trainingPlan, second);
        }
    }

    /** A stored repeat: its steps listed in order under the count. */
    public void setMultiPlanDetail(boolean isEdit, TrainingPlan trainingPlan, MultiPlanDetail multiPlanDetail, Activity activity) {
        showRepeat(isEdit, multiPlanDetail.repeat);
        binding.workView1.setVisibility(View.GONE);
        binding.workView2.setVisibility(View.GONE);
        binding.workoutEditList.setVisibility(View.VISIBLE);
        // A new layout manager and a new adapter are set on every call, replacing those of an
        // earlier bind.
        binding.workoutEditList.setLayoutManager(new AdvancedLinearLayoutManager(activity));
        // The adapter is given the planDetails list itself, so its rows follow that list.
        binding.workoutEditList.setAdapter(new StepAdapter(activity, multiPlanDetail.planDetails, isEdit, trainingPlan));
    }

    public void setOnContentChangedListener(WorkoutItemView.OnContentChangedListener onContentChangedListener) {
        this.onContentChangedListener = onContentChangedListener;
        binding.workView1.setOnContentChangedListener(onContentChangedListener);
        binding.workView2.setOnContentChangedListener(onContentChangedListener);
    }

    private void showRepeat(boolean isEdit, int repeat) {
        binding.repeatLayout.setVisibility(View.VISIBLE);
        binding.repeatText.setText(String.valueOf(repeat));
        // INVISIBLE rather than GONE keeps the icons' space, so the repeat row keeps its width in
        // both modes.
        binding.reorderIcon.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
        binding.deleteIcon.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
    }

    /** The steps of a stored repeat, one WorkoutItemView each. */
    private class StepAdapter extends FreeRecyclerViewAdapter<Object> {
        private final boolean isEdit;
        private final TrainingPlan trainingPlan;

        StepAdapter(Activity activity, ArrayList<Object> steps, boolean isEdit, TrainingPlan trainingPlan) {
            super(activity, steps);
            this.isEdit = isEdit;
            this.trainingPlan = trainingPlan;
        }

        @Override
        public View initView(int viewType) {
            return new WorkoutItemView(activity);
        }

        @Override
        public int getViewType(int position) {
            // Every step uses the same WorkoutItemView row.
            return 0;
        }

        @Override
        public void setView(int position, int viewType, View view) {
            WorkoutItemView itemView = (WorkoutItemView) view;
            Object step = getItem(position);
            // Only PlanDetail entries are bound to the row.
            if (step instanceof PlanDetail) {
                itemView.setPlanDetail(isEdit, trainingPlan, (PlanDetail) step);
            }
            // Set on every bind, so a recycled row reports changes to the listener held at that
            // time.
            itemView.setOnContentChangedListener(onContentChangedListener);
        }
    }
}
