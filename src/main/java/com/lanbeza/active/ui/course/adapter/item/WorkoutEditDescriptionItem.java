/*
 * Wraps the inflated description layout in a FreeLayout. Each of the three constructors calls
 * init, which inflates the layout, adds it at full width and content height, and sets the title
 * and the input hint. The binding is public, so the caller reads and writes the description text
 * through binding.descriptionEdit.
 */
package com.lanbeza.active.ui.course.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ItemWorkoutEditDescriptionBinding;
import com.evlavan.views.FreeLayout;

/**
 * The workout's description, editable while the workout is being edited. The texts come from the keys the workout screens put into App.
 */
public class WorkoutEditDescriptionItem extends FreeLayout {

    /**
     * Public so that the adapter can fill and read the text field directly.
     */
    public ItemWorkoutEditDescriptionBinding binding;

    public WorkoutEditDescriptionItem(Context context) {
        super(context);
        init(context);
    }

    public WorkoutEditDescriptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorkoutEditDescriptionItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from every constructor, so the binding is never null once construction ends.
     */
    private void init(Context context) {
        binding = ItemWorkoutEditDescriptionBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        binding.title.setText(App.get("Description"));
        binding.descriptionEdit.setHint(App.get("Jot down something you need while training."));
    }
}
