package com.lanbeza.active.ui.course.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbeza.active.databinding.ItemWorkoutEditSingleWorkoutBinding;
import com.evlavan.views.FreeLayout;

/**
 * One step of a workout outside any repeat: its WorkoutItemView between a reorder handle and a delete icon (the adapter binds the step).
 */
public class WorkoutEditSingleWorkoutItem extends FreeLayout {

    public ItemWorkoutEditSingleWorkoutBinding binding;

    public WorkoutEditSingleWorkoutItem(Context context) {
        super(context);
        init(context);
    }

    public WorkoutEditSingleWorkoutItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorkoutEditSingleWorkoutItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        binding = ItemWorkoutEditSingleWorkoutBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
