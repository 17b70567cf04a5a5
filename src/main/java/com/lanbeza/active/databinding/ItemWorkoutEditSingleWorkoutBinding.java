/*
 * Binds the item_workout_edit_single_workout layout, giving typed access to a delete icon, a
 * reorder icon and the WorkoutItemView that shows the entry. inflate produces the view tree and
 * forwards its root to bind. bind resolves the three children in declaration order and constructs
 * the binding only when all are present; otherwise it throws with the name of the first missing
 * id.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.ui.course.view.WorkoutItemView;

/**
 * Root view binding for <RelativeLayout>
 *
 *   Children: <ImageView id="@+id/delete_icon">, <ImageView id="@+id/reorder_icon">, <WorkoutItemView id="@+id/work_view">
 *
 */
public final class ItemWorkoutEditSingleWorkoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView reorderIcon;

  @NonNull
  public final WorkoutItemView workView;

  private ItemWorkoutEditSingleWorkoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteIcon, @NonNull ImageView reorderIcon,
      @NonNull WorkoutItemView workView) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.reorderIcon = reorderIcon;
    this.workView = workView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutEditSingleWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutEditSingleWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can derive layout params. The root is attached
    // afterwards by addView when the caller asks, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.item_workout_edit_single_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutEditSingleWorkoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.reorder_icon;
      ImageView reorderIcon = ViewBindings.findChildViewById(rootView, id);
      if (reorderIcon == null) {
        break missingId;
      }

      id = R.id.work_view;
      // The generic lookup casts to WorkoutItemView at this assignment. A layout that puts a
      // different view class under work_view therefore fails with ClassCastException instead of
      // the missing-view error.
      WorkoutItemView workView = ViewBindings.findChildViewById(rootView, id);
      if (workView == null) {
        break missingId;
      }

      return new ItemWorkoutEditSingleWorkoutBinding((RelativeLayout) rootView, deleteIcon,
          reorderIcon, workView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
