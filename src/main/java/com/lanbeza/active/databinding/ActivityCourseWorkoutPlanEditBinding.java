/*
 * Wraps the workout plan edit layout's root and its seven child views in typed final fields.
 * Callers get an instance through inflate, which builds the view tree from the layout resource and
 * passes its root to bind, or they call bind on a root they already hold. bind looks up each id in
 * a fixed order. It either returns a binding with every field set or throws with the name of the
 * first id it could not find, so no field can be null on a built instance.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.ui.course.view.SelectView;

/**
 * Binds the workout plan editor: first the type selection (three selectors and Next), then the step list that replaces it.
 */
public final class ActivityCourseWorkoutPlanEditBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns it already typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SelectView durationTypeSelectView;

  @NonNull
  public final SelectView intensityTargetSelectView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final SelectView targetBasedOnSelectView;

  @NonNull
  public final LinearLayout typeSelectLayout;

  @NonNull
  public final RelativeLayout workoutEditLayout;

  @NonNull
  public final RecyclerView workoutEditList;

  /**
   * Private so that instances come only from bind, after all seven lookups have succeeded.
   */
  private ActivityCourseWorkoutPlanEditBinding(@NonNull RelativeLayout rootView,
      @NonNull SelectView durationTypeSelectView,
      @NonNull SelectView intensityTargetSelectView,
      @NonNull TextView nextButton,
      @NonNull SelectView targetBasedOnSelectView,
      @NonNull LinearLayout typeSelectLayout,
      @NonNull RelativeLayout workoutEditLayout,
      @NonNull RecyclerView workoutEditList) {
    this.rootView = rootView;
    this.durationTypeSelectView = durationTypeSelectView;
    this.intensityTargetSelectView = intensityTargetSelectView;
    this.nextButton = nextButton;
    this.targetBasedOnSelectView = targetBasedOnSelectView;
    this.typeSelectLayout = typeSelectLayout;
    this.workoutEditLayout = workoutEditLayout;
    this.workoutEditList = workoutEditList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseWorkoutPlanEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseWorkoutPlanEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is always passed to LayoutInflater as false, so inflate returns the layout's
    // own root rather than parent, while parent still supplies the root's layout params. A true
    // attachToParent is honoured by the addView below instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_course_workout_plan_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseWorkoutPlanEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.duration_type_select_view;
      // findChildViewById searches the descendants of rootView for the id and returns null when
      // none matches. The generic result is cast to the declared type on assignment, so a view of
      // another class under this id throws ClassCastException here.
      SelectView durationTypeSelectView = ViewBindings.findChildViewById(rootView, id);
      if (durationTypeSelectView == null) {
        break missingId;
      }

      id = R.id.intensity_target_select_view;
      SelectView intensityTargetSelectView = ViewBindings.findChildViewById(rootView, id);
      if (intensityTargetSelectView == null) {
        break missingId;
      }

      id = R.id.next_button;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.target_based_on_select_view;
      SelectView targetBasedOnSelectView = ViewBindings.findChildViewById(rootView, id);
      if (targetBasedOnSelectView == null) {
        break missingId;
      }

      id = R.id.type_select_layout;
      LinearLayout typeSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeSelectLayout == null) {
        break missingId;
      }

      id = R.id.workout_edit_layout;
      RelativeLayout workoutEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (workoutEditLayout == null) {
        break missingId;
      }

      id = R.id.workout_edit_list;
      RecyclerView workoutEditList = ViewBindings.findChildViewById(rootView, id);
      if (workoutEditList == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root class makes it
      // throw ClassCastException.
      return new ActivityCourseWorkoutPlanEditBinding((RelativeLayout) rootView,
          durationTypeSelectView,
          intensityTargetSelectView,
          nextButton,
          targetBasedOnSelectView,
          typeSelectLayout,
          workoutEditLayout,
          workoutEditList);
    }
    // Reached only through a break. Example: if next_button is absent but both selectors before it
    // were found, id still holds R.id.next_button, and the message ends with the resource name in
    // package:id/next_button form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
