/*
 * Wraps the two child views of the activity_course_workout_plan layout, a RelativeLayout and a
 * LinearLayout, under a RelativeLayout root. bind finds both by ID, workout_edit_layout first, and
 * throws a NullPointerException naming the first one missing. inflate simply inflates the layout
 * and passes its root to bind.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivityCourseWorkoutPlanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout workoutEditLayout;

  /**
   * A LinearLayout rather than a RecyclerView, so it has no adapter; what it shows is whatever
   * child views it holds.
   */
  @NonNull
  public final LinearLayout workoutList;

  private ActivityCourseWorkoutPlanBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout workoutEditLayout, @NonNull LinearLayout workoutList) {
    this.rootView = rootView;
    this.workoutEditLayout = workoutEditLayout;
    this.workoutList = workoutList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseWorkoutPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseWorkoutPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root that bind then casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.activity_course_workout_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseWorkoutPlanBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.workout_edit_layout;
      RelativeLayout workoutEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (workoutEditLayout == null) {
        break missingId;
      }

      id = R.id.workout_list;
      LinearLayout workoutList = ViewBindings.findChildViewById(rootView, id);
      if (workoutList == null) {
        break missingId;
      }

      return new ActivityCourseWorkoutPlanBinding((RelativeLayout) rootView, workoutEditLayout,
          workoutList);
    }
    // For example, if workout_edit_layout is found and workout_list is not, id is
    // R.id.workout_list here, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
