/*
 * Holds typed references to the eleven child views of one inflated
 * item_workout_edit_double_workout row, including two WorkoutItemView instances and a
 * RecyclerView. Both inflate overloads pass the new tree to bind, which checks each id under the
 * root in a fixed order, from delete_icon to workout_repeat_title, and builds the object only when
 * all eleven are present. The first absent id stops the search and is reported in a
 * NullPointerException. Every field is final and set once in the private constructor, so a caller
 * holding an instance can use any field without null checks.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.ui.course.view.WorkoutItemView;

public final class ItemWorkoutEditDoubleWorkoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final RelativeLayout layoutList;

  @NonNull
  public final ImageView reorderIcon;

  @NonNull
  public final LinearLayout repeatLayout;

  @NonNull
  public final TextView repeatText;

  @NonNull
  public final WorkoutItemView workView1;

  @NonNull
  public final WorkoutItemView workView2;

  @NonNull
  public final RecyclerView workoutEditList;

  @NonNull
  public final LinearLayout workoutList;

  @NonNull
  public final TextView workoutRepeatTimes;

  @NonNull
  public final TextView workoutRepeatTitle;

  /**
   * Arguments must follow the order in which bind passes them. Several share a type, so swapping
   * two TextView or two WorkoutItemView arguments would compile and bind the wrong views.
   */
  private ItemWorkoutEditDoubleWorkoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull RelativeLayout layoutList, @NonNull ImageView reorderIcon,
      @NonNull LinearLayout repeatLayout, @NonNull TextView repeatText,
      @NonNull WorkoutItemView workView1, @NonNull WorkoutItemView workView2,
      @NonNull RecyclerView workoutEditList, @NonNull LinearLayout workoutList,
      @NonNull TextView workoutRepeatTimes, @NonNull TextView workoutRepeatTitle) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.layoutList = layoutList;
    this.reorderIcon = reorderIcon;
    this.repeatLayout = repeatLayout;
    this.repeatText = repeatText;
    this.workView1 = workView1;
    this.workView2 = workView2;
    this.workoutEditList = workoutEditList;
    this.workoutList = workoutList;
    this.workoutRepeatTimes = workoutRepeatTimes;
    this.workoutRepeatTitle = workoutRepeatTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutEditDoubleWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutEditDoubleWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the row root as the result while still letting the
    // inflater build LayoutParams for parent. A true attachToParent then needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.item_workout_edit_double_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutEditDoubleWorkoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.layout_list;
      RelativeLayout layoutList = ViewBindings.findChildViewById(rootView, id);
      if (layoutList == null) {
        break missingId;
      }

      id = R.id.reorder_icon;
      ImageView reorderIcon = ViewBindings.findChildViewById(rootView, id);
      if (reorderIcon == null) {
        break missingId;
      }

      id = R.id.repeat_layout;
      LinearLayout repeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatLayout == null) {
        break missingId;
      }

      id = R.id.repeat_text;
      TextView repeatText = ViewBindings.findChildViewById(rootView, id);
      if (repeatText == null) {
        break missingId;
      }

      id = R.id.work_view_1;
      // The type is inferred from this variable, so a view under work_view_1 that is not a
      // WorkoutItemView throws ClassCastException here.
      WorkoutItemView workView1 = ViewBindings.findChildViewById(rootView, id);
      if (workView1 == null) {
        break missingId;
      }

      id = R.id.work_view_2;
      WorkoutItemView workView2 = ViewBindings.findChildViewById(rootView, id);
      if (workView2 == null) {
        break missingId;
      }

      id = R.id.workout_edit_list;
      // This class sets no adapter or layout manager on the list; it only holds the reference.
      RecyclerView workoutEditList = ViewBindings.findChildViewById(rootView, id);
      if (workoutEditList == null) {
        break missingId;
      }

      id = R.id.workout_list;
      LinearLayout workoutList = ViewBindings.findChildViewById(rootView, id);
      if (workoutList == null) {
        break missingId;
      }

      id = R.id.workout_repeat_times;
      TextView workoutRepeatTimes = ViewBindings.findChildViewById(rootView, id);
      if (workoutRepeatTimes == null) {
        break missingId;
      }

      id = R.id.workout_repeat_title;
      TextView workoutRepeatTitle = ViewBindings.findChildViewById(rootView, id);
      if (workoutRepeatTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed, yet the root cast still throws
      // ClassCastException if the top element is not a RelativeLayout.
      return new ItemWorkoutEditDoubleWorkoutBinding((RelativeLayout) rootView, deleteIcon,
          layoutList, reorderIcon, repeatLayout, repeatText, workView1, workView2, workoutEditList,
          workoutList, workoutRepeatTimes, workoutRepeatTitle);
    }
    // For example, if work_view_2 and workout_list are both absent, id is R.id.work_view_2, the
    // earlier check, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
