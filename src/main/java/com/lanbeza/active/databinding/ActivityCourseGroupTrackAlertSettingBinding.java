/*
 * Binds the group-track alert settings layout. Its twelve children form four groups by prefix. The
 * two distance groups, ahead and behind, each have a container, a title and a value text. The two
 * member groups, ahead and behind, each have a container, a title and a ToggleButton. Both inflate
 * overloads build the tree from R.layout.activity_course_group_track_alert_setting and hand it to
 * bind. bind resolves all twelve in a fixed order, throws a NullPointerException naming the first
 * one missing, and otherwise wraps them with the root in an object that only holds references.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

/**
 * Each public field is final and is non-null once construction succeeds, so callers can use them
 * without null checks.
 */
public final class ActivityCourseGroupTrackAlertSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Container of the ahead-distance group, held apart from its text and title so a caller can give
   * the whole group one click listener or hide it in one call.
   */
  @NonNull
  public final RelativeLayout distanceAheadOverLayout;

  @NonNull
  public final TextView distanceAheadOverText;

  @NonNull
  public final TextView distanceAheadOverTitle;

  @NonNull
  public final RelativeLayout distanceBehindOverLayout;

  @NonNull
  public final TextView distanceBehindOverText;

  @NonNull
  public final TextView distanceBehindOverTitle;

  @NonNull
  public final RelativeLayout memberAheadLayout;

  @NonNull
  public final TextView memberAheadTitle;

  /**
   * The ToggleButton keeps its own checked state; the binding neither reads nor stores it, so the
   * caller must read the setting from this view or restore it into the view.
   */
  @NonNull
  public final ToggleButton memberAheadToggleButton;

  @NonNull
  public final RelativeLayout memberBehindLayout;

  @NonNull
  public final TextView memberBehindTitle;

  @NonNull
  public final ToggleButton memberBehindToggleButton;

  /**
   * Takes arguments in the order bind resolves them. Many share a type, so swapping two TextView
   * or RelativeLayout arguments would still compile but wire the wrong views to the fields.
   */
  private ActivityCourseGroupTrackAlertSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout distanceAheadOverLayout,
      @NonNull TextView distanceAheadOverText, @NonNull TextView distanceAheadOverTitle,
      @NonNull RelativeLayout distanceBehindOverLayout,
      @NonNull TextView distanceBehindOverText, @NonNull TextView distanceBehindOverTitle,
      @NonNull RelativeLayout memberAheadLayout, @NonNull TextView memberAheadTitle,
      @NonNull ToggleButton memberAheadToggleButton,
      @NonNull RelativeLayout memberBehindLayout, @NonNull TextView memberBehindTitle,
      @NonNull ToggleButton memberBehindToggleButton) {
    this.rootView = rootView;
    this.distanceAheadOverLayout = distanceAheadOverLayout;
    this.distanceAheadOverText = distanceAheadOverText;
    this.distanceAheadOverTitle = distanceAheadOverTitle;
    this.distanceBehindOverLayout = distanceBehindOverLayout;
    this.distanceBehindOverText = distanceBehindOverText;
    this.distanceBehindOverTitle = distanceBehindOverTitle;
    this.memberAheadLayout = memberAheadLayout;
    this.memberAheadTitle = memberAheadTitle;
    this.memberAheadToggleButton = memberAheadToggleButton;
    this.memberBehindLayout = memberBehindLayout;
    this.memberBehindTitle = memberBehindTitle;
    this.memberBehindToggleButton = memberBehindToggleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseGroupTrackAlertSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot into the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseGroupTrackAlertSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root and not the parent; the parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_course_group_track_alert_setting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseGroupTrackAlertSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // Any break leaves this block with id naming the view just looked up; only a full set of
    // twelve lookups reaches the return.
    missingId: {
      id = R.id.distance_ahead_over_layout;
      RelativeLayout distanceAheadOverLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceAheadOverLayout == null) {
        break missingId;
      }

      id = R.id.distance_ahead_over_text;
      TextView distanceAheadOverText = ViewBindings.findChildViewById(rootView, id);
      if (distanceAheadOverText == null) {
        break missingId;
      }

      id = R.id.distance_ahead_over_title;
      TextView distanceAheadOverTitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceAheadOverTitle == null) {
        break missingId;
      }

      id = R.id.distance_behind_over_layout;
      RelativeLayout distanceBehindOverLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceBehindOverLayout == null) {
        break missingId;
      }

      id = R.id.distance_behind_over_text;
      TextView distanceBehindOverText = ViewBindings.findChildViewById(rootView, id);
      if (distanceBehindOverText == null) {
        break missingId;
      }

      id = R.id.distance_behind_over_title;
      TextView distanceBehindOverTitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceBehindOverTitle == null) {
        break missingId;
      }

      id = R.id.member_ahead_layout;
      RelativeLayout memberAheadLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberAheadLayout == null) {
        break missingId;
      }

      id = R.id.member_ahead_title;
      TextView memberAheadTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberAheadTitle == null) {
        break missingId;
      }

      // If a view with this id exists but is not a ToggleButton, the assignment throws
      // ClassCastException instead of reporting the view as missing.
      id = R.id.member_ahead_toggle_button;
      ToggleButton memberAheadToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (memberAheadToggleButton == null) {
        break missingId;
      }

      id = R.id.member_behind_layout;
      RelativeLayout memberBehindLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberBehindLayout == null) {
        break missingId;
      }

      id = R.id.member_behind_title;
      TextView memberBehindTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberBehindTitle == null) {
        break missingId;
      }

      id = R.id.member_behind_toggle_button;
      ToggleButton memberBehindToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (memberBehindToggleButton == null) {
        break missingId;
      }

      // The cast requires the top-level element to be a RelativeLayout; otherwise
      // ClassCastException is thrown after all twelve lookups have passed.
      return new ActivityCourseGroupTrackAlertSettingBinding((RelativeLayout) rootView,
          distanceAheadOverLayout, distanceAheadOverText, distanceAheadOverTitle,
          distanceBehindOverLayout, distanceBehindOverText, distanceBehindOverTitle, memberAheadLayout,
          memberAheadTitle, memberAheadToggleButton, memberBehindLayout, memberBehindTitle,
          memberBehindToggleButton);
    }
    // For example, when only member_behind_toggle_button is missing, every earlier lookup succeeds
    // and the message ends in ":id/member_behind_toggle_button".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
