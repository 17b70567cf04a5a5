/*
 * Binds the form for creating a group track: two EditTexts for group name and note, TextViews for
 * titles, route, time, time hint and duration, a create TextView, an add icon and a divider. Both
 * inflate overloads build R.layout.activity_course_group_track_create and hand it to bind. bind
 * resolves all thirteen children in a fixed order and either builds the binding or throws a
 * NullPointerException naming the first one absent. The object only holds references, so reading
 * entered text or filling in route and time values is left to callers through the fields.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivityCourseGroupTrackCreateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ImageView, so a view with this id of any other class fails with ClassCastException
   * during bind.
   */
  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final TextView createButton;

  /**
   * Typed as plain View, so any view class with this id passes the lookup; only its absence fails
   * bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final EditText groupNameEdit;

  @NonNull
  public final TextView groupNameTitle;

  @NonNull
  public final EditText noteEdit;

  @NonNull
  public final TextView noteTitle;

  @NonNull
  public final TextView routeText;

  @NonNull
  public final TextView routeTitle;

  @NonNull
  public final TextView timeHintText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView timeTitle;

  /**
   * Parameter order matches bind's lookup order. Eight arguments are TextViews, so a swapped pair
   * would compile yet bind the wrong views.
   */
  private ActivityCourseGroupTrackCreateBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addIcon, @NonNull TextView createButton, @NonNull View divider,
      @NonNull TextView durationText, @NonNull EditText groupNameEdit,
      @NonNull TextView groupNameTitle, @NonNull EditText noteEdit, @NonNull TextView noteTitle,
      @NonNull TextView routeText, @NonNull TextView routeTitle, @NonNull TextView timeHintText,
      @NonNull TextView timeText, @NonNull TextView timeTitle) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.createButton = createButton;
    this.divider = divider;
    this.durationText = durationText;
    this.groupNameEdit = groupNameEdit;
    this.groupNameTitle = groupNameTitle;
    this.noteEdit = noteEdit;
    this.noteTitle = noteTitle;
    this.routeText = routeText;
    this.routeTitle = routeTitle;
    this.timeHintText = timeHintText;
    this.timeText = timeText;
    this.timeTitle = timeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseGroupTrackCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseGroupTrackCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root and not the parent; the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_course_group_track_create, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseGroupTrackCreateBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // A break leaves with id set to the view just missed; only all thirteen found reaches the
    // return.
    missingId: {
      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.create_button;
      TextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      // If the view with this id is not an EditText, the assignment throws ClassCastException
      // instead of reporting the view as missing.
      id = R.id.group_name_edit;
      EditText groupNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (groupNameEdit == null) {
        break missingId;
      }

      id = R.id.group_name_title;
      TextView groupNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTitle == null) {
        break missingId;
      }

      id = R.id.note_edit;
      EditText noteEdit = ViewBindings.findChildViewById(rootView, id);
      if (noteEdit == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.route_text;
      TextView routeText = ViewBindings.findChildViewById(rootView, id);
      if (routeText == null) {
        break missingId;
      }

      id = R.id.route_title;
      TextView routeTitle = ViewBindings.findChildViewById(rootView, id);
      if (routeTitle == null) {
        break missingId;
      }

      id = R.id.time_hint_text;
      TextView timeHintText = ViewBindings.findChildViewById(rootView, id);
      if (timeHintText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the top-level view is not a RelativeLayout.
      return new ActivityCourseGroupTrackCreateBinding((RelativeLayout) rootView, addIcon,
          createButton, divider, durationText, groupNameEdit, groupNameTitle, noteEdit, noteTitle,
          routeText, routeTitle, timeHintText, timeText, timeTitle);
    }
    // For example, a layout lacking time_hint_text yields a message ending in
    // ":id/time_hint_text", after the ten earlier lookups succeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
