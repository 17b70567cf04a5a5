/*
 * Gives typed, non-null access to the child views of the course route-planning layout: map,
 * altitude chart, tabs, turn and way-point lists, search row, hint text and action buttons.
 * inflate creates the layout and passes the root to bind; bind can also be called on a view that
 * already exists. bind resolves every required id under the root in field order and builds the
 * binding only when all are present; the first absent id stops the search and is reported in a
 * NullPointerException. Each field is set once in the private constructor and never changes, so
 * one instance stays tied to one inflated view tree.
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

/** Binding class for view activity_course_plan_route */
public final class ActivityCoursePlanRouteBinding implements ViewBinding {
  /**
   * The root that bind was given, stored after the cast to RelativeLayout; getRoot returns this
   * exact instance.
   */
  @NonNull
  private final RelativeLayout rootView;

  // Views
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
  public final ImageView checkIcon;

  @NonNull
  public final RelativeLayout dialogTeach;

  @NonNull
  public final ValueView distanceView;

  @NonNull
  public final TextView firstPointText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView okButton;

  /**
   * Typed as plain View, so any view class carrying the padding_view id satisfies bind.
   */
  @NonNull
  public final View paddingView;

  @NonNull
  public final TextView planTripFinish;

  @NonNull
  public final TextView savePlanTripText;

  /**
   * Typed as TextView, not EditText, so bind accepts any TextView subclass under search_edit, and
   * callers see only TextView methods without a cast.
   */
  @NonNull
  public final TextView searchEdit;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final TextView secondPointText;

  @NonNull
  public final TextView showPromptText;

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
  public final ImageView typeIcon;

  @NonNull
  public final RelativeLayout typeIconLayout;

  /**
   * Typed as RelativeLayout here, so the value_layout id must resolve to a RelativeLayout in this
   * layout or bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout valueLayout;

  @NonNull
  public final TextView wayPointText;

  @NonNull
  public final RelativeLayout wayPointsLayout;

  @NonNull
  public final RecyclerView wayPointsList;

  @NonNull
  public final TabTextView wayPointsTab;

  /**
   * Private; reached only from bind once all thirty-one lookups succeed, so every public field is
   * non-null for the life of the instance.
   */
  private ActivityCoursePlanRouteBinding(@NonNull RelativeLayout rootView,
      @NonNull CombinedChart altitudeChart, @NonNull RelativeLayout altitudeLayout,
      @NonNull TabTextView altitudeTab, @NonNull ValueView altitudeView,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView checkIcon,
      @NonNull RelativeLayout dialogTeach, @NonNull ValueView distanceView,
      @NonNull TextView firstPointText, @NonNull TextView hintText, @NonNull MapView mapView,
      @NonNull TextView okButton, @NonNull View paddingView, @NonNull TextView planTripFinish,
      @NonNull TextView savePlanTripText, @NonNull TextView searchEdit,
      @NonNull RelativeLayout searchLayout, @NonNull TextView secondPointText,
      @NonNull TextView showPromptText, @NonNull LinearLayout tabLayout,
      @NonNull RelativeLayout touchLayout, @NonNull RelativeLayout turnsLayout,
      @NonNull RecyclerView turnsList, @NonNull TabTextView turnsTab, @NonNull ImageView typeIcon,
      @NonNull RelativeLayout typeIconLayout, @NonNull RelativeLayout valueLayout,
      @NonNull TextView wayPointText, @NonNull RelativeLayout wayPointsLayout,
      @NonNull RecyclerView wayPointsList, @NonNull TabTextView wayPointsTab) {
    this.rootView = rootView;
    this.altitudeChart = altitudeChart;
    this.altitudeLayout = altitudeLayout;
    this.altitudeTab = altitudeTab;
    this.altitudeView = altitudeView;
    this.bottomLayout = bottomLayout;
    this.checkIcon = checkIcon;
    this.dialogTeach = dialogTeach;
    this.distanceView = distanceView;
    this.firstPointText = firstPointText;
    this.hintText = hintText;
    this.mapView = mapView;
    this.okButton = okButton;
    this.paddingView = paddingView;
    this.planTripFinish = planTripFinish;
    this.savePlanTripText = savePlanTripText;
    this.searchEdit = searchEdit;
    this.searchLayout = searchLayout;
    this.secondPointText = secondPointText;
    this.showPromptText = showPromptText;
    this.tabLayout = tabLayout;
    this.touchLayout = touchLayout;
    this.turnsLayout = turnsLayout;
    this.turnsList = turnsList;
    this.turnsTab = turnsTab;
    this.typeIcon = typeIcon;
    this.typeIconLayout = typeIconLayout;
    this.valueLayout = valueLayout;
    this.wayPointText = wayPointText;
    this.wayPointsLayout = wayPointsLayout;
    this.wayPointsList = wayPointsList;
    this.wayPointsTab = wayPointsTab;
  }

  /**
   * Returns the stored root; the caller uses it as the content view or adds it to a container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent or attachment; the returned root has no parent and no layout params
   * from a container yet.
   */
  @NonNull
  public static ActivityCoursePlanRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it by an
   * explicit addView call after inflation.
   */
  @NonNull
  public static ActivityCoursePlanRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to inflate even when attaching, so the returned View is the layout root that
    // bind expects rather than the parent; the parent is still used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.activity_course_plan_route, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, after inflation and before the lookups, so a
      // missing view still throws after the root has been attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the same order as the fields; for example, if both hint_text and turns_list are
   * absent, only hint_text is named, because the block is left at the first failure.
   */
  @NonNull
  public static ActivityCoursePlanRouteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The int id is declared outside the block so its last assigned value survives the break and
    // can be used to build the error message.
    missingId: {
      id = R.id.altitude_chart;
      CombinedChart altitudeChart = ViewBindings.findChildViewById(rootView, id);
      if (altitudeChart == null) {
        break missingId;
      }

      id = R.id.altitude_layout;
      RelativeLayout altitudeLayout = ViewBindings.findChildViewById(rootView, id);
      if (altitudeLayout == null) {
        break missingId;
      }

      // The declared local type matters: findChildViewById is generic, so the compiler inserts a
      // cast to the declared type, and a view of another class under altitude_tab throws a
      // ClassCastException instead of returning null.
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

      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.dialog_teach;
      RelativeLayout dialogTeach = ViewBindings.findChildViewById(rootView, id);
      if (dialogTeach == null) {
        break missingId;
      }

      id = R.id.distance_view;
      ValueView distanceView = ViewBindings.findChildViewById(rootView, id);
      if (distanceView == null) {
        break missingId;
      }

      id = R.id.first_point_text;
      TextView firstPointText = ViewBindings.findChildViewById(rootView, id);
      if (firstPointText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Only a null result counts as missing; any view found under padding_view passes, whatever
      // its class.
      id = R.id.padding_view;
      View paddingView = ViewBindings.findChildViewById(rootView, id);
      if (paddingView == null) {
        break missingId;
      }

      id = R.id.plan_trip_finish;
      TextView planTripFinish = ViewBindings.findChildViewById(rootView, id);
      if (planTripFinish == null) {
        break missingId;
      }

      id = R.id.save_plan_trip_text;
      TextView savePlanTripText = ViewBindings.findChildViewById(rootView, id);
      if (savePlanTripText == null) {
        break missingId;
      }

      id = R.id.search_edit;
      TextView searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.second_point_text;
      TextView secondPointText = ViewBindings.findChildViewById(rootView, id);
      if (secondPointText == null) {
        break missingId;
      }

      id = R.id.show_prompt_text;
      TextView showPromptText = ViewBindings.findChildViewById(rootView, id);
      if (showPromptText == null) {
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

      id = R.id.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.type_icon_layout;
      RelativeLayout typeIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeIconLayout == null) {
        break missingId;
      }

      id = R.id.value_layout;
      RelativeLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      id = R.id.way_point_text;
      TextView wayPointText = ViewBindings.findChildViewById(rootView, id);
      if (wayPointText == null) {
        break missingId;
      }

      id = R.id.way_points_layout;
      RelativeLayout wayPointsLayout = ViewBindings.findChildViewById(rootView, id);
      if (wayPointsLayout == null) {
        break missingId;
      }

      id = R.id.way_points_list;
      RecyclerView wayPointsList = ViewBindings.findChildViewById(rootView, id);
      if (wayPointsList == null) {
        break missingId;
      }

      // Last of the required lookups; passing this check means every id in the layout was found.
      id = R.id.way_points_tab;
      TabTextView wayPointsTab = ViewBindings.findChildViewById(rootView, id);
      if (wayPointsTab == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout only after every child lookup has passed, so a missing
      // child is reported before a wrongly typed root.
      return new ActivityCoursePlanRouteBinding((RelativeLayout) rootView, altitudeChart,
          altitudeLayout, altitudeTab, altitudeView, bottomLayout, checkIcon, dialogTeach,
          distanceView, firstPointText, hintText, mapView, okButton, paddingView, planTripFinish,
          savePlanTripText, searchEdit, searchLayout, secondPointText, showPromptText, tabLayout,
          touchLayout, turnsLayout, turnsList, turnsTab, typeIcon, typeIconLayout, valueLayout,
          wayPointText, wayPointsLayout, wayPointsList, wayPointsTab);
    }
    // Turns the failing int id into a readable name such as
    // "com.lanbeza.active:id/way_points_tab".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException whose message ends with the full name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
