/*
 * Wraps the views of the activity_course_route_detail layout so callers reach each one through a
 * typed final field instead of repeated lookups. Callers use inflate, which inflates the layout
 * and hands its root to bind, or they call bind directly on a root they already hold. bind looks
 * up thirty-seven child views by ID in a fixed order and only then calls the private constructor.
 * If any of them is absent, no binding is built and a NullPointerException naming the first
 * missing ID is thrown. The root must be a RelativeLayout, and getRoot returns that same view.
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
import com.lanbeza.active.ui.course.view.ValueView;
import com.lanbeza.active.views.view.TabTextView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.mapbox.mapboxsdk.maps.MapView;

/**
 * Has no behaviour beyond its fields, and every view is fixed at construction. A binding therefore
 * stays tied to the one view tree it was built from, and inflating the layout again means building
 * a new binding.
 */
public final class ActivityCourseRouteDetailBinding implements ViewBinding {
  /**
   * Top-level view of the layout. It is kept private and exposed only through getRoot, which meets
   * the ViewBinding contract so generic code can attach the screen without knowing this class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * MPAndroidChart CombinedChart, which can draw more than one data type, such as lines and bars,
   * on shared axes in a single chart.
   */
  @NonNull
  public final CombinedChart altitudeChart;

  @NonNull
  public final RelativeLayout altitudeLayout;

  @NonNull
  public final TabTextView altitudeTab;

  @NonNull
  public final ValueView altitudeView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final LinearLayout chartLayout;

  @NonNull
  public final ImageView checkPointIcon;

  @NonNull
  public final ValueView climbAltitudeView;

  @NonNull
  public final ValueView climbCountView;

  @NonNull
  public final ValueView climbDistanceView;

  @NonNull
  public final RelativeLayout climbsLayout;

  /**
   * Like pointsList and turnsList, this RecyclerView shows nothing until the caller gives it a
   * layout manager and an adapter; the binding only finds the view.
   */
  @NonNull
  public final RecyclerView climbsList;

  @NonNull
  public final TabTextView climbsTab;

  @NonNull
  public final ValueView distanceView;

  @NonNull
  public final ImageView drinkIcon;

  @NonNull
  public final ImageView emergencyIcon;

  @NonNull
  public final ImageView foodIcon;

  @NonNull
  public final ImageView generalIcon;

  /**
   * Mapbox MapView, which expects its host to forward lifecycle events such as onCreate, onStart,
   * onStop and onDestroy to it. This binding does not forward them.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ImageView meetingPointIcon;

  @NonNull
  public final ImageView peakIcon;

  @NonNull
  public final LinearLayout poiBottomLayout;

  @NonNull
  public final LinearLayout poiTouchLayout;

  @NonNull
  public final LinearLayout poiValueLayout;

  @NonNull
  public final ValueView pointView;

  @NonNull
  public final RelativeLayout pointsLayout;

  @NonNull
  public final RecyclerView pointsList;

  @NonNull
  public final TabTextView pointsTab;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final RelativeLayout touchLayout;

  @NonNull
  public final RelativeLayout turnsLayout;

  @NonNull
  public final RecyclerView turnsList;

  @NonNull
  public final TabTextView turnsTab;

  @NonNull
  public final LinearLayout typeLayoutLinear;

  @NonNull
  public final LinearLayout valueLayout;

  private ActivityCourseRouteDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull CombinedChart altitudeChart, @NonNull RelativeLayout altitudeLayout,
      @NonNull TabTextView altitudeTab, @NonNull ValueView altitudeView,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView cancelText,
      @NonNull LinearLayout chartLayout, @NonNull ImageView checkPointIcon,
      @NonNull ValueView climbAltitudeView, @NonNull ValueView climbCountView,
      @NonNull ValueView climbDistanceView, @NonNull RelativeLayout climbsLayout,
      @NonNull RecyclerView climbsList, @NonNull TabTextView climbsTab,
      @NonNull ValueView distanceView, @NonNull ImageView drinkIcon,
      @NonNull ImageView emergencyIcon, @NonNull ImageView foodIcon,
      @NonNull ImageView generalIcon, @NonNull MapView mapView,
      @NonNull ImageView meetingPointIcon, @NonNull ImageView peakIcon,
      @NonNull LinearLayout poiBottomLayout, @NonNull LinearLayout poiTouchLayout,
      @NonNull LinearLayout poiValueLayout, @NonNull ValueView pointView,
      @NonNull RelativeLayout pointsLayout, @NonNull RecyclerView pointsList,
      @NonNull TabTextView pointsTab, @NonNull TextView saveText, @NonNull LinearLayout tabLayout,
      @NonNull RelativeLayout touchLayout, @NonNull RelativeLayout turnsLayout,
      @NonNull RecyclerView turnsList, @NonNull TabTextView turnsTab,
      @NonNull LinearLayout typeLayoutLinear, @NonNull LinearLayout valueLayout) {
    this.rootView = rootView;
    this.altitudeChart = altitudeChart;
    this.altitudeLayout = altitudeLayout;
    this.altitudeTab = altitudeTab;
    this.altitudeView = altitudeView;
    this.bottomLayout = bottomLayout;
    this.cancelText = cancelText;
    this.chartLayout = chartLayout;
    this.checkPointIcon = checkPointIcon;
    this.climbAltitudeView = climbAltitudeView;
    this.climbCountView = climbCountView;
    this.climbDistanceView = climbDistanceView;
    this.climbsLayout = climbsLayout;
    this.climbsList = climbsList;
    this.climbsTab = climbsTab;
    this.distanceView = distanceView;
    this.drinkIcon = drinkIcon;
    this.emergencyIcon = emergencyIcon;
    this.foodIcon = foodIcon;
    this.generalIcon = generalIcon;
    this.mapView = mapView;
    this.meetingPointIcon = meetingPointIcon;
    this.peakIcon = peakIcon;
    this.poiBottomLayout = poiBottomLayout;
    this.poiTouchLayout = poiTouchLayout;
    this.poiValueLayout = poiValueLayout;
    this.pointView = pointView;
    this.pointsLayout = pointsLayout;
    this.pointsList = pointsList;
    this.pointsTab = pointsTab;
    this.saveText = saveText;
    this.tabLayout = tabLayout;
    this.touchLayout = touchLayout;
    this.turnsLayout = turnsLayout;
    this.turnsList = turnsList;
    this.turnsTab = turnsTab;
    this.typeLayoutLinear = typeLayoutLinear;
    this.valueLayout = valueLayout;
  }

  /**
   * Returns the RelativeLayout passed to the constructor. The covariant return type lets callers
   * use it as a RelativeLayout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. With a null parent, the root's
   * layout_ attributes in XML are not turned into layout params, so they only take effect once the
   * view is added to a container that supplies them.
   */
  @NonNull
  public static ActivityCourseRouteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because with true, addView is called on
   * parent directly.
   */
  @NonNull
  public static ActivityCourseRouteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from its XML attributes,
    // and passing false keeps it from attaching. With true, inflate would return parent instead of
    // the layout's root, and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.activity_course_route_detail, parent, false);
    // Attaching here, after inflation, means the view passed to bind is always the layout root,
    // however attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every ID listed below, whether inflated by this class or
   * elsewhere; nothing is inflated here.
   */
  @NonNull
  public static ActivityCourseRouteDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below with break,
    // skipping the constructor call. Reaching the return means all thirty-seven lookups succeeded.
    missingId: {
      id = R.id.altitude_chart;
      // ViewBindings.findChildViewById searches beneath rootView for this ID and returns null when
      // no view matches. The result is cast to the declared type on assignment, so a view with the
      // right ID but another class fails with ClassCastException instead of taking the
      // missing-view path.
      CombinedChart altitudeChart = ViewBindings.findChildViewById(rootView, id);
      if (altitudeChart == null) {
        break missingId;
      }

      id = R.id.altitude_layout;
      RelativeLayout altitudeLayout = ViewBindings.findChildViewById(rootView, id);
      if (altitudeLayout == null) {
        break missingId;
      }

      id = R.id.altitude_tab;
      TabTextView altitudeTab = ViewBindings.findChildViewById(rootView, id);
      if (altitudeTab == null) {
        break missingId;
      }

      id = R.id.altitude_view;
      ValueView altitudeView = ViewBindings.findChildViewById(rootView, id);
      if (altitudeView == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.chart_layout;
      LinearLayout chartLayout = ViewBindings.findChildViewById(rootView, id);
      if (chartLayout == null) {
        break missingId;
      }

      id = R.id.check_point_icon;
      ImageView checkPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkPointIcon == null) {
        break missingId;
      }

      id = R.id.climb_altitude_view;
      ValueView climbAltitudeView = ViewBindings.findChildViewById(rootView, id);
      if (climbAltitudeView == null) {
        break missingId;
      }

      id = R.id.climb_count_view;
      ValueView climbCountView = ViewBindings.findChildViewById(rootView, id);
      if (climbCountView == null) {
        break missingId;
      }

      id = R.id.climb_distance_view;
      ValueView climbDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (climbDistanceView == null) {
        break missingId;
      }

      id = R.id.climbs_layout;
      RelativeLayout climbsLayout = ViewBindings.findChildViewById(rootView, id);
      if (climbsLayout == null) {
        break missingId;
      }

      id = R.id.climbs_list;
      RecyclerView climbsList = ViewBindings.findChildViewById(rootView, id);
      if (climbsList == null) {
        break missingId;
      }

      id = R.id.climbs_tab;
      TabTextView climbsTab = ViewBindings.findChildViewById(rootView, id);
      if (climbsTab == null) {
        break missingId;
      }

      id = R.id.distance_view;
      ValueView distanceView = ViewBindings.findChildViewById(rootView, id);
      if (distanceView == null) {
        break missingId;
      }

      id = R.id.drink_icon;
      ImageView drinkIcon = ViewBindings.findChildViewById(rootView, id);
      if (drinkIcon == null) {
        break missingId;
      }

      id = R.id.emergency_icon;
      ImageView emergencyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emergencyIcon == null) {
        break missingId;
      }

      id = R.id.food_icon;
      ImageView foodIcon = ViewBindings.findChildViewById(rootView, id);
      if (foodIcon == null) {
        break missingId;
      }

      id = R.id.general_icon;
      ImageView generalIcon = ViewBindings.findChildViewById(rootView, id);
      if (generalIcon == null) {
        break missingId;
      }

      // R.id.mapView must keep this exact spelling in the layout, or this reference will not
      // compile.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.meeting_point_icon;
      ImageView meetingPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (meetingPointIcon == null) {
        break missingId;
      }

      id = R.id.peak_icon;
      ImageView peakIcon = ViewBindings.findChildViewById(rootView, id);
      if (peakIcon == null) {
        break missingId;
      }

      id = R.id.poi_bottom_layout;
      LinearLayout poiBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiBottomLayout == null) {
        break missingId;
      }

      id = R.id.poi_touch_layout;
      LinearLayout poiTouchLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiTouchLayout == null) {
        break missingId;
      }

      id = R.id.poi_value_layout;
      LinearLayout poiValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiValueLayout == null) {
        break missingId;
      }

      id = R.id.point_view;
      ValueView pointView = ViewBindings.findChildViewById(rootView, id);
      if (pointView == null) {
        break missingId;
      }

      id = R.id.points_layout;
      RelativeLayout pointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointsLayout == null) {
        break missingId;
      }

      id = R.id.points_list;
      RecyclerView pointsList = ViewBindings.findChildViewById(rootView, id);
      if (pointsList == null) {
        break missingId;
      }

      id = R.id.points_tab;
      TabTextView pointsTab = ViewBindings.findChildViewById(rootView, id);
      if (pointsTab == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.touch_layout;
      RelativeLayout touchLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchLayout == null) {
        break missingId;
      }

      id = R.id.turns_layout;
      RelativeLayout turnsLayout = ViewBindings.findChildViewById(rootView, id);
      if (turnsLayout == null) {
        break missingId;
      }

      id = R.id.turns_list;
      RecyclerView turnsList = ViewBindings.findChildViewById(rootView, id);
      if (turnsList == null) {
        break missingId;
      }

      id = R.id.turns_tab;
      TabTextView turnsTab = ViewBindings.findChildViewById(rootView, id);
      if (turnsTab == null) {
        break missingId;
      }

      id = R.id.type_layout_linear;
      LinearLayout typeLayoutLinear = ViewBindings.findChildViewById(rootView, id);
      if (typeLayoutLinear == null) {
        break missingId;
      }

      id = R.id.value_layout;
      LinearLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      // The cast succeeds only if the view handed to bind is a RelativeLayout. Any other root type
      // throws ClassCastException here, after every lookup has passed.
      return new ActivityCourseRouteDetailBinding((RelativeLayout) rootView, altitudeChart,
          altitudeLayout, altitudeTab, altitudeView, bottomLayout, cancelText, chartLayout,
          checkPointIcon, climbAltitudeView, climbCountView, climbDistanceView, climbsLayout,
          climbsList, climbsTab, distanceView, drinkIcon, emergencyIcon, foodIcon, generalIcon,
          mapView, meetingPointIcon, peakIcon, poiBottomLayout, poiTouchLayout, poiValueLayout,
          pointView, pointsLayout, pointsList, pointsTab, saveText, tabLayout, touchLayout,
          turnsLayout, turnsList, turnsTab, typeLayoutLinear, valueLayout);
    }
    // Reached only through break, so id holds the ID of the first view that was null. For example,
    // if altitude_chart and altitude_layout are found but altitude_tab is not, id is
    // R.id.altitude_tab, and getResourceName turns it into a full name of the form
    // package:id/altitude_tab.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resolved resource name rather than the raw integer, so a stack trace
    // shows which view was absent without looking the number up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
