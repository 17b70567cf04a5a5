/*
 * Wraps the course screen layout so callers reach its nine child views through typed final fields
 * instead of repeated lookups. Either inflate overload builds the view tree from
 * R.layout.activity_course and hands it to bind. bind finds every required child, throws a
 * NullPointerException naming the first one that is absent, and only then calls the private
 * constructor. The object only holds references and changes nothing in the views, so callers set
 * text, listeners and visibility through the fields.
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
import com.lanbeza.active.views.view.IconTitleView;

/**
 * Implements ViewBinding so generic code can get the root of any binding through getRoot.
 */
public final class ActivityCourseBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot, which narrows the
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconTitleView groupTrackItemView;

  @NonNull
  public final LinearLayout layoutConnect;

  @NonNull
  public final IconTitleView liveTrackItemView;

  @NonNull
  public final IconTitleView myRouteItemView;

  @NonNull
  public final IconTitleView navigationItemView;

  @NonNull
  public final TextView routesTitle;

  @NonNull
  public final TextView trackingTitle;

  @NonNull
  public final TextView trainingTitle;

  @NonNull
  public final IconTitleView workoutPlanItemView;

  /**
   * Private so that instances come only from bind, which has already checked that no argument is
   * null.
   */
  private ActivityCourseBinding(@NonNull RelativeLayout rootView,
      @NonNull IconTitleView groupTrackItemView, @NonNull LinearLayout layoutConnect,
      @NonNull IconTitleView liveTrackItemView, @NonNull IconTitleView myRouteItemView,
      @NonNull IconTitleView navigationItemView, @NonNull TextView routesTitle,
      @NonNull TextView trackingTitle, @NonNull TextView trainingTitle,
      @NonNull IconTitleView workoutPlanItemView) {
    this.rootView = rootView;
    this.groupTrackItemView = groupTrackItemView;
    this.layoutConnect = layoutConnect;
    this.liveTrackItemView = liveTrackItemView;
    this.myRouteItemView = myRouteItemView;
    this.navigationItemView = navigationItemView;
    this.routesTitle = routesTitle;
    this.trackingTitle = trackingTitle;
    this.trainingTitle = trainingTitle;
    this.workoutPlanItemView = workoutPlanItemView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add it, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching. The parent only lets the inflater
    // build layout params for the root. LayoutInflater returns the parent instead of the new view
    // when it attaches, and bind needs the inflated root.
    View root = inflater.inflate(R.layout.activity_course, parent, false);
    if (attachToParent) {
      // A parent is required whenever attachToParent is true; a null parent throws
      // NullPointerException here, before any binding exists.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // On success the block returns from inside, so the code after it is reached only through a
    // break, that is, only when a lookup failed.
    missingId: {
      id = R.id.group_track_item_view;
      IconTitleView groupTrackItemView = ViewBindings.findChildViewById(rootView, id);
      if (groupTrackItemView == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss: if group_track_item_view and
      // layout_connect were both missing, only group_track_item_view would be reported.
      id = R.id.layout_connect;
      LinearLayout layoutConnect = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnect == null) {
        break missingId;
      }

      id = R.id.live_track_item_view;
      IconTitleView liveTrackItemView = ViewBindings.findChildViewById(rootView, id);
      if (liveTrackItemView == null) {
        break missingId;
      }

      id = R.id.my_route_item_view;
      IconTitleView myRouteItemView = ViewBindings.findChildViewById(rootView, id);
      if (myRouteItemView == null) {
        break missingId;
      }

      id = R.id.navigation_item_view;
      IconTitleView navigationItemView = ViewBindings.findChildViewById(rootView, id);
      if (navigationItemView == null) {
        break missingId;
      }

      id = R.id.routes_title;
      TextView routesTitle = ViewBindings.findChildViewById(rootView, id);
      if (routesTitle == null) {
        break missingId;
      }

      id = R.id.tracking_title;
      TextView trackingTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackingTitle == null) {
        break missingId;
      }

      id = R.id.training_title;
      TextView trainingTitle = ViewBindings.findChildViewById(rootView, id);
      if (trainingTitle == null) {
        break missingId;
      }

      id = R.id.workout_plan_item_view;
      IconTitleView workoutPlanItemView = ViewBindings.findChildViewById(rootView, id);
      if (workoutPlanItemView == null) {
        break missingId;
      }

      // The cast assumes the top-level element is a RelativeLayout; any other root that contains
      // these ids fails here with ClassCastException.
      return new ActivityCourseBinding((RelativeLayout) rootView, groupTrackItemView, layoutConnect,
          liveTrackItemView, myRouteItemView, navigationItemView, routesTitle, trackingTitle,
          trainingTitle, workoutPlanItemView);
    }
    // getResourceName gives the full resource name, so a missing routes_title yields a message
    // ending in ":id/routes_title" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
