package com.lanbeza.active.ui.course.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbeza.active.databinding.ItemWorkoutEditHeaderBinding;
import com.evlavan.views.FreeLayout;

/**
 * Top row of a workout: its total time and distance over a bar chart of its steps (the adapter fills both).
 */
public class WorkoutEditHeaderItem extends FreeLayout {

    public ItemWorkoutEditHeaderBinding binding;

    public WorkoutEditHeaderItem(Context context) {
        super(context);
        init(context);
    }

    public WorkoutEditHeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorkoutEditHeaderItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        binding = ItemWorkoutEditHeaderBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }
}
