/*
 * Binds a RelativeLayout-rooted layout with two required children, a hint TextView and a
 * RecyclerView. inflate passes the root to bind, which looks up hint_text before quick_reply_list
 * and throws at the first one missing, so with both absent the message names hint_text.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivityCourseGroupTrackQuickReplyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hintText;

  /**
   * Only the reference is held; this class attaches no adapter or layout manager to the list.
   */
  @NonNull
  public final RecyclerView quickReplyList;

  private ActivityCourseGroupTrackQuickReplyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView hintText, @NonNull RecyclerView quickReplyList) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.quickReplyList = quickReplyList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseGroupTrackQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseGroupTrackQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens below with addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_course_group_track_quick_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseGroupTrackQuickReplyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.quick_reply_list;
      RecyclerView quickReplyList = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyList == null) {
        break missingId;
      }

      // Both lookups succeeded; the root is cast to RelativeLayout, which throws
      // ClassCastException if the view passed to bind has another type.
      return new ActivityCourseGroupTrackQuickReplyBinding((RelativeLayout) rootView, hintText,
          quickReplyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
