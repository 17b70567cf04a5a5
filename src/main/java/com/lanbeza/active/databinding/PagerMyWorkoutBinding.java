/*
 * Gives typed access to the views of the pager_my_workout layout. Either inflate overload builds
 * that layout and passes its root to bind. bind looks up eight required children by id in a fixed
 * order and hands them to the private constructor, which stores them in final public fields. If
 * any child is absent, bind throws before a binding object exists, so a returned binding never
 * holds a null view. getRoot returns the RelativeLayout root that bind was given.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class PagerMyWorkoutBinding implements ViewBinding {
  /**
   * Private, and read through getRoot, whose return type narrows the interface's View to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout fabLayout;

  @NonNull
  public final TextView planWorkoutTitle;

  @NonNull
  public final LinearLayout planWorkoutView;

  @NonNull
  public final LinearLayout syncFrom3rdPartyPlatformsView;

  @NonNull
  public final TextView syncFrom3rdPartyTitle;

  @NonNull
  public final RecyclerView workoutList;

  private PagerMyWorkoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addButton,
      @NonNull ImageView closeButton, @NonNull RelativeLayout fabLayout,
      @NonNull TextView planWorkoutTitle, @NonNull LinearLayout planWorkoutView,
      @NonNull LinearLayout syncFrom3rdPartyPlatformsView, @NonNull TextView syncFrom3rdPartyTitle,
      @NonNull RecyclerView workoutList) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.closeButton = closeButton;
    this.fabLayout = fabLayout;
    this.planWorkoutTitle = planWorkoutTitle;
    this.planWorkoutView = planWorkoutView;
    this.syncFrom3rdPartyPlatformsView = syncFrom3rdPartyPlatformsView;
    this.syncFrom3rdPartyTitle = syncFrom3rdPartyTitle;
    this.workoutList = workoutList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * container, and the caller must place it.
   */
  @NonNull
  public static PagerMyWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lets the inflater build layout params for the root, while attaching is done here with
   * addView. parent must be non-null whenever attachToParent is true, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static PagerMyWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_my_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerMyWorkoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first null. If add_button exists but close_button does not, id still
      // holds R.id.close_button at the break, the message names close_button, and the six later
      // ids are never checked.
      id = R.id.add_button;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fab_layout;
      RelativeLayout fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }

      id = R.id.plan_workout_title;
      TextView planWorkoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (planWorkoutTitle == null) {
        break missingId;
      }

      id = R.id.plan_workout_view;
      LinearLayout planWorkoutView = ViewBindings.findChildViewById(rootView, id);
      if (planWorkoutView == null) {
        break missingId;
      }

      id = R.id.sync_from_3rd_party_platforms_view;
      LinearLayout syncFrom3rdPartyPlatformsView = ViewBindings.findChildViewById(rootView, id);
      if (syncFrom3rdPartyPlatformsView == null) {
        break missingId;
      }

      id = R.id.sync_from_3rd_party_title;
      TextView syncFrom3rdPartyTitle = ViewBindings.findChildViewById(rootView, id);
      if (syncFrom3rdPartyTitle == null) {
        break missingId;
      }

      id = R.id.workout_list;
      RecyclerView workoutList = ViewBindings.findChildViewById(rootView, id);
      if (workoutList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new PagerMyWorkoutBinding((RelativeLayout) rootView, addButton, closeButton, fabLayout,
          planWorkoutTitle, planWorkoutView, syncFrom3rdPartyPlatformsView, syncFrom3rdPartyTitle,
          workoutList);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // which id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
