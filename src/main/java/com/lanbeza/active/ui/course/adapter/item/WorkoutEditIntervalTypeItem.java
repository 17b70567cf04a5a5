package com.lanbeza.active.ui.course.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ItemWorkoutEditIntervalTypeBinding;
import com.evlavan.views.FreeLayout;

/**
 * The buttons that add a step to a workout: warm-up, work, recovery, cool-down, or an interval (a work and a recovery step repeated). The texts come from the keys the workout screens put into App.
 */
public class WorkoutEditIntervalTypeItem extends FreeLayout {

    public ItemWorkoutEditIntervalTypeBinding binding;

    public WorkoutEditIntervalTypeItem(Context context) {
        super(context);
        init(context);
    }

    public WorkoutEditIntervalTypeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorkoutEditIntervalTypeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        binding = ItemWorkoutEditIntervalTypeBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        binding.title.setText(App.get("+ Select Interval Type"));
        binding.warmUpTitle.setText(App.get("Warm Up"));
        binding.workTitle.setText(App.get("Work"));
        binding.recoveryTitle.setText(App.get("Recovery"));
        binding.coolDownTitle.setText(App.get("Cool Down"));
        binding.intervalTitle.setText(App.get("Interval"));
    }
}
