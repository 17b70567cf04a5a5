/*
 * Wraps the item_workout_title_sorting layout, a RelativeLayout root with a title TextView and a
 * sorting_text TextView. Inflation delegates to bind, which looks up sorting_text first and then
 * title, and creates the binding only after both are found.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

/**
 * Instances are immutable holders of view references; they are created through inflate or bind
 * because the constructor is private.
 */
public final class ItemWorkoutTitleSortingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView sortingText;

  @NonNull
  public final TextView title;

  private ItemWorkoutTitleSortingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView sortingText, @NonNull TextView title) {
    this.rootView = rootView;
    this.sortingText = sortingText;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutTitleSortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutTitleSortingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_workout_title_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutTitleSortingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // sorting_text is checked before title, so when both are absent the exception names
      // sorting_text.
      id = R.id.sorting_text;
      TextView sortingText = ViewBindings.findChildViewById(rootView, id);
      if (sortingText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemWorkoutTitleSortingBinding((RelativeLayout) rootView, sortingText, title);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name in these resources,
    // and that exception would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
