/*
 * Wraps the item_workout_title layout, whose RelativeLayout root holds a single TextView title.
 * The inflate overloads build the tree and delegate to bind, which finds and checks the title and
 * then wraps root and title in an immutable holder.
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
 * Root view binding for <RelativeLayout>
 *
 *   Children: <TextView id="@+id/title">
 *
 */
public final class ItemWorkoutTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  private ItemWorkoutTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_workout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup the labeled block has one exit: either the constructor returns, or
      // the break leads to the exception naming title. The search skips the root itself, so the
      // root cannot stand in for title.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemWorkoutTitleBinding((RelativeLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
