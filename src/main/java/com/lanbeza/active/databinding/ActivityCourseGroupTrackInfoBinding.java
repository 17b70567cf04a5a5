/*
 * Holds typed references to the sixteen required child views of one inflated layout plus its
 * RelativeLayout root, so callers read fields instead of searching the view tree themselves. Both
 * inflate overloads end in bind, which looks up every child by id in a fixed order and builds an
 * instance only when all of them are present; otherwise it throws an exception naming the first
 * missing id. Every field is final and set once by the private constructor, and getRoot returns
 * the root for use as content or as a child of a container.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.ui.course.view.ValueView;
import com.lanbeza.active.views.view.MyMapView;

public final class ActivityCourseGroupTrackInfoBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the view it is given to RelativeLayout only after all child
   * lookups succeed, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ValueView altitudeView;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final TextView createdByText;

  @NonNull
  public final ValueView distanceView;

  @NonNull
  public final TextView enterButton;

  @NonNull
  public final RelativeLayout groupCodeLayout;

  @NonNull
  public final TextView groupCodeText;

  @NonNull
  public final TextView groupCodeTitle;

  @NonNull
  public final TextView logText;

  /**
   * Declared as the project's MyMapView, so the view under R.id.mapView must be that class or a
   * subclass; otherwise the assignment in bind fails with ClassCastException rather than a
   * missing-view error.
   */
  @NonNull
  public final MyMapView mapView;

  @NonNull
  public final TextView memberText;

  @NonNull
  public final TextView memberTitle;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final TextView timeText;

  /**
   * Private, so instances come only from bind, which has already checked that no argument is null.
   */
  private ActivityCourseGroupTrackInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull ValueView altitudeView, @NonNull ImageView copyIcon,
      @NonNull TextView createdByText, @NonNull ValueView distanceView,
      @NonNull TextView enterButton, @NonNull RelativeLayout groupCodeLayout,
      @NonNull TextView groupCodeText, @NonNull TextView groupCodeTitle, @NonNull TextView logText,
      @NonNull MyMapView mapView, @NonNull TextView memberText, @NonNull TextView memberTitle,
      @NonNull TextView nameText, @NonNull TextView noteText, @NonNull TextView noteTitle,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.altitudeView = altitudeView;
    this.copyIcon = copyIcon;
    this.createdByText = createdByText;
    this.distanceView = distanceView;
    this.enterButton = enterButton;
    this.groupCodeLayout = groupCodeLayout;
    this.groupCodeText = groupCodeText;
    this.groupCodeTitle = groupCodeTitle;
    this.logText = logText;
    this.mapView = mapView;
    this.memberText = memberText;
    this.memberTitle = memberTitle;
    this.nameText = nameText;
    this.noteText = noteText;
    this.noteTitle = noteTitle;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseGroupTrackInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseGroupTrackInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches separately, so the returned view is always the
    // layout root rather than the parent, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_course_group_track_info, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseGroupTrackInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves it holding exactly the id that
      // came back null. Example: altitude_view is found but copy_icon is not, so the second check
      // breaks with id equal to R.id.copy_icon, none of the later lookups run, and the exception
      // message ends in id/copy_icon.
      id = R.id.altitude_view;
      ValueView altitudeView = ViewBindings.findChildViewById(rootView, id);
      if (altitudeView == null) {
        break missingId;
      }

      id = R.id.copy_icon;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.created_by_text;
      TextView createdByText = ViewBindings.findChildViewById(rootView, id);
      if (createdByText == null) {
        break missingId;
      }

      id = R.id.distance_view;
      ValueView distanceView = ViewBindings.findChildViewById(rootView, id);
      if (distanceView == null) {
        break missingId;
      }

      id = R.id.enter_button;
      TextView enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.group_code_layout;
      RelativeLayout groupCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupCodeLayout == null) {
        break missingId;
      }

      id = R.id.group_code_text;
      TextView groupCodeText = ViewBindings.findChildViewById(rootView, id);
      if (groupCodeText == null) {
        break missingId;
      }

      id = R.id.group_code_title;
      TextView groupCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupCodeTitle == null) {
        break missingId;
      }

      id = R.id.log_text;
      TextView logText = ViewBindings.findChildViewById(rootView, id);
      if (logText == null) {
        break missingId;
      }

      id = R.id.mapView;
      MyMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.member_text;
      TextView memberText = ViewBindings.findChildViewById(rootView, id);
      if (memberText == null) {
        break missingId;
      }

      id = R.id.member_title;
      TextView memberTitle = ViewBindings.findChildViewById(rootView, id);
      if (memberTitle == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view.
      return new ActivityCourseGroupTrackInfoBinding((RelativeLayout) rootView, altitudeView,
          copyIcon, createdByText, distanceView, enterButton, groupCodeLayout, groupCodeText,
          groupCodeTitle, logText, mapView, memberText, memberTitle, nameText, noteText, noteTitle,
          timeText);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
