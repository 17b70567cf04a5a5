/*
 * Binds the group-track code layout: an EditText for the code and two TextViews named as create
 * and join buttons. Both inflate overloads build R.layout.activity_course_group_track_code and
 * pass it to bind. bind checks that all three children exist before building the object and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivityCourseGroupTrackCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only a reference: the binding never reads the entered code, so the caller calls getText on
   * this field when it needs the value.
   */
  @NonNull
  public final EditText codeEdit;

  @NonNull
  public final TextView createButton;

  @NonNull
  public final TextView joinButton;

  private ActivityCourseGroupTrackCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText codeEdit, @NonNull TextView createButton, @NonNull TextView joinButton) {
    this.rootView = rootView;
    this.codeEdit = codeEdit;
    this.createButton = createButton;
    this.joinButton = joinButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseGroupTrackCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseGroupTrackCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done below so bind gets the inflated
    // root.
    View root = inflater.inflate(R.layout.activity_course_group_track_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseGroupTrackCodeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // Checks run in the order code_edit, create_button, join_button, and the first one missing is
    // the one reported.
    missingId: {
      id = R.id.code_edit;
      EditText codeEdit = ViewBindings.findChildViewById(rootView, id);
      if (codeEdit == null) {
        break missingId;
      }

      id = R.id.create_button;
      TextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.join_button;
      TextView joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the top-level view is not a RelativeLayout.
      return new ActivityCourseGroupTrackCodeBinding((RelativeLayout) rootView, codeEdit,
          createButton, joinButton);
    }
    // For example, a missing join_button gives a message ending in ":id/join_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
