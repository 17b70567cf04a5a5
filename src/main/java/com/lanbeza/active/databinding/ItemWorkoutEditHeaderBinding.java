/*
 * Wraps the item_workout_edit_header layout so callers reach its gantt container and title text
 * through typed final fields instead of repeated lookups. Callers either inflate, which builds the
 * view tree and hands its root to bind, or call bind directly on a root that is already inflated.
 * bind resolves each child in a fixed order and builds the holder only when every lookup succeeds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

/**
 * Root view binding for <RelativeLayout>
 *
 *   Children: <LinearLayout id="@+id/gantt_layout">, <TextView id="@+id/title">
 *
 */
public final class ItemWorkoutEditHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout ganttLayout;

  @NonNull
  public final TextView title;

  private ItemWorkoutEditHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout ganttLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.ganttLayout = ganttLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutEditHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutEditHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets the inflater build layout params from
    // the parent without attaching the view. Attachment happens below only on request, so
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_workout_edit_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutEditHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gantt_layout;
      LinearLayout ganttLayout = ViewBindings.findChildViewById(rootView, id);
      if (ganttLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemWorkoutEditHeaderBinding((RelativeLayout) rootView, ganttLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
