/*
 * Binds the activity_course_live_track_email layout: its root RelativeLayout and a single
 * RecyclerView found by id. inflate builds the view tree and passes it to bind, which either
 * returns a binding holding both views or throws NullPointerException naming the missing id.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivityCourseLiveTrackEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This binding sets no adapter or layout manager on the list; it only holds the reference.
   */
  @NonNull
  public final RecyclerView emailList;

  private ActivityCourseLiveTrackEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView emailList) {
    this.rootView = rootView;
    this.emailList = emailList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseLiveTrackEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseLiveTrackEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so attachment happens only through the addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_course_live_track_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseLiveTrackEmailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.email_list;
      RecyclerView emailList = ViewBindings.findChildViewById(rootView, id);
      if (emailList == null) {
        break missingId;
      }

      // With a single lookup, a non-null emailList is the only condition checked before the root
      // is cast to RelativeLayout.
      return new ActivityCourseLiveTrackEmailBinding((RelativeLayout) rootView, emailList);
    }
    // If email_list is absent, id still holds R.id.email_list, and the message ends in
    // id/email_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
