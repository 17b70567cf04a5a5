/*
 * Wraps the views of the pager_detail layout in typed, final fields so callers can reach each
 * child without repeated findViewById calls. Control runs one way. Either inflate overload
 * inflates R.layout.pager_detail and hands the root to bind. bind looks up every required child by
 * its R.id and fails on the first one it cannot find, and only then does the private constructor
 * store the root and all children. getRoot returns the stored root for use as a ViewBinding, and
 * nothing is reassigned after construction, so an instance stays tied to the one view tree it was
 * built from.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.ArrowTitleView;
import com.lanbeza.active.views.view.CategoryTextView;
import com.lanbeza.active.views.view.ToggleView;

public final class PagerDetailBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. It is the very view passed to bind, cast to
   * RelativeLayout, so the pager_detail root must be a RelativeLayout for bind to succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of nine LinearLayout section fields: altitude, cadence, calories, distance, heart rate,
   * power, speed, temperature and time. Each has a matching ArrowTitleView field with the same
   * prefix. All fields are declared in alphabetical order of their names, and the constructor and
   * bind follow that same order.
   */
  @NonNull
  public final LinearLayout altitudeLayout;

  /**
   * Paired with altitudeLayout by name only. The binding records no link between a title and its
   * layout, so any code that treats them as a unit has to pair them itself.
   */
  @NonNull
  public final ArrowTitleView altitudeTitle;

  /**
   * Most fields are CategoryTextView. The binding holds no values or formatting of its own and
   * offers no setters, so whatever these views display is set through the references by the code
   * holding this binding.
   */
  @NonNull
  public final CategoryTextView avgCadenceText;

  @NonNull
  public final CategoryTextView avgHeartRateText;

  @NonNull
  public final CategoryTextView avgPowerText;

  @NonNull
  public final CategoryTextView avgSpeedText;

  @NonNull
  public final CategoryTextView avgTemperatureText;

  @NonNull
  public final LinearLayout cadenceLayout;

  @NonNull
  public final ArrowTitleView cadenceTitle;

  @NonNull
  public final LinearLayout caloriesLayout;

  @NonNull
  public final CategoryTextView caloriesText;

  @NonNull
  public final ArrowTitleView caloriesTitle;

  @NonNull
  public final LinearLayout distanceLayout;

  @NonNull
  public final CategoryTextView distanceText;

  @NonNull
  public final ArrowTitleView distanceTitle;

  /**
   * Start of seven downhill fields: average cadence, heart rate, power, speed and temperature,
   * plus distance and time. The seven uphill fields further down carry exactly the same suffixes,
   * so the two sets line up name for name.
   */
  @NonNull
  public final CategoryTextView downhillAvgCadenceText;

  @NonNull
  public final CategoryTextView downhillAvgHeartRateText;

  @NonNull
  public final CategoryTextView downhillAvgPowerText;

  @NonNull
  public final CategoryTextView downhillAvgSpeedText;

  @NonNull
  public final CategoryTextView downhillAvgTemperatureText;

  @NonNull
  public final CategoryTextView downhillDistanceText;

  @NonNull
  public final CategoryTextView downhillTimeText;

  @NonNull
  public final CategoryTextView elevationGainText;

  @NonNull
  public final CategoryTextView elevationLossText;

  @NonNull
  public final LinearLayout heartRateLayout;

  @NonNull
  public final ArrowTitleView heartRateTitle;

  /**
   * One of two ToggleView fields; the other is powerToggle. Both are plain references here, and
   * any listener has to be attached by the caller after binding.
   */
  @NonNull
  public final ToggleView heartRateToggle;

  /**
   * First of seven heart-rate zone views: zones 1 to 4, then 5a, 5b and 5c. The power zone fields
   * repeat exactly this naming.
   */
  @NonNull
  public final CategoryTextView heartRateZone1Text;

  @NonNull
  public final CategoryTextView heartRateZone2Text;

  @NonNull
  public final CategoryTextView heartRateZone3Text;

  @NonNull
  public final CategoryTextView heartRateZone4Text;

  @NonNull
  public final CategoryTextView heartRateZone5aText;

  @NonNull
  public final CategoryTextView heartRateZone5bText;

  @NonNull
  public final CategoryTextView heartRateZone5cText;

  @NonNull
  public final CategoryTextView ifText;

  @NonNull
  public final CategoryTextView maxAltitudeText;

  @NonNull
  public final CategoryTextView maxCadenceText;

  @NonNull
  public final CategoryTextView maxHeartRateText;

  @NonNull
  public final CategoryTextView maxPowerText;

  @NonNull
  public final CategoryTextView maxSpeedText;

  @NonNull
  public final CategoryTextView maxTemperatureText;

  @NonNull
  public final CategoryTextView minTemperatureText;

  @NonNull
  public final CategoryTextView movingRatioText;

  @NonNull
  public final CategoryTextView normalizedPowerText;

  @NonNull
  public final CategoryTextView pausedTimeText;

  /**
   * The four peak power fields follow in alphabetical order: 1Min, 20Mins, 5Mins, 5Secs. That is
   * not ascending duration, so code that walks them as a list ordered by duration has to reorder
   * them.
   */
  @NonNull
  public final CategoryTextView peakPower1MinText;

  @NonNull
  public final CategoryTextView peakPower20MinsText;

  @NonNull
  public final CategoryTextView peakPower5MinsText;

  @NonNull
  public final CategoryTextView peakPower5SecsText;

  @NonNull
  public final CategoryTextView pedalSmoothnessText;

  @NonNull
  public final CategoryTextView powerBalanceText;

  @NonNull
  public final LinearLayout powerLayout;

  @NonNull
  public final ArrowTitleView powerTitle;

  /**
   * Second ToggleView. It is grouped with powerLayout and powerTitle by name only.
   */
  @NonNull
  public final ToggleView powerToggle;

  /**
   * Seven power zone views, 1 to 4 then 5a, 5b and 5c, mirroring the heart-rate zone fields one
   * for one.
   */
  @NonNull
  public final CategoryTextView powerZone1Text;

  @NonNull
  public final CategoryTextView powerZone2Text;

  @NonNull
  public final CategoryTextView powerZone3Text;

  @NonNull
  public final CategoryTextView powerZone4Text;

  @NonNull
  public final CategoryTextView powerZone5aText;

  @NonNull
  public final CategoryTextView powerZone5bText;

  @NonNull
  public final CategoryTextView powerZone5cText;

  @NonNull
  public final CategoryTextView rideTimeText;

  @NonNull
  public final CategoryTextView specificPowerText;

  @NonNull
  public final LinearLayout speedLayout;

  @NonNull
  public final ArrowTitleView speedTitle;

  @NonNull
  public final LinearLayout temperatureLayout;

  @NonNull
  public final ArrowTitleView temperatureTitle;

  @NonNull
  public final LinearLayout timeLayout;

  @NonNull
  public final ArrowTitleView timeTitle;

  @NonNull
  public final CategoryTextView torqueEffectivenessText;

  @NonNull
  public final CategoryTextView totalWorkText;

  @NonNull
  public final CategoryTextView tripTimeText;

  @NonNull
  public final CategoryTextView tssText;

  /**
   * Uphill counterparts of the seven downhill fields, with identical suffixes and the same order.
   */
  @NonNull
  public final CategoryTextView uphillAvgCadenceText;

  @NonNull
  public final CategoryTextView uphillAvgHeartRateText;

  @NonNull
  public final CategoryTextView uphillAvgPowerText;

  @NonNull
  public final CategoryTextView uphillAvgSpeedText;

  @NonNull
  public final CategoryTextView uphillAvgTemperatureText;

  @NonNull
  public final CategoryTextView uphillDistanceText;

  @NonNull
  public final CategoryTextView uphillTimeText;

  @NonNull
  public final CategoryTextView vamText;

  @NonNull
  public final CategoryTextView viText;

  /**
   * Receives the root and every child in the same alphabetical order as the field declarations.
   * Its only shown caller is bind, which passes views it has already checked for null. Most
   * parameters share the type CategoryTextView, so swapping two arguments in the call still
   * compiles but wires a view to the wrong field. Keep the call in bind in step with this list.
   */
  private PagerDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout altitudeLayout, @NonNull ArrowTitleView altitudeTitle,
      @NonNull CategoryTextView avgCadenceText, @NonNull CategoryTextView avgHeartRateText,
      @NonNull CategoryTextView avgPowerText, @NonNull CategoryTextView avgSpeedText,
      @NonNull CategoryTextView avgTemperatureText, @NonNull LinearLayout cadenceLayout,
      @NonNull ArrowTitleView cadenceTitle, @NonNull LinearLayout caloriesLayout,
      @NonNull CategoryTextView caloriesText, @NonNull ArrowTitleView caloriesTitle,
      @NonNull LinearLayout distanceLayout, @NonNull CategoryTextView distanceText,
      @NonNull ArrowTitleView distanceTitle, @NonNull CategoryTextView downhillAvgCadenceText,
      @NonNull CategoryTextView downhillAvgHeartRateText,
      @NonNull CategoryTextView downhillAvgPowerText,
      @NonNull CategoryTextView downhillAvgSpeedText,
      @NonNull CategoryTextView downhillAvgTemperatureText,
      @NonNull CategoryTextView downhillDistanceText, @NonNull CategoryTextView downhillTimeText,
      @NonNull CategoryTextView elevationGainText, @NonNull CategoryTextView elevationLossText,
      @NonNull LinearLayout heartRateLayout, @NonNull ArrowTitleView heartRateTitle,
      @NonNull ToggleView heartRateToggle, @NonNull CategoryTextView heartRateZone1Text,
      @NonNull CategoryTextView heartRateZone2Text, @NonNull CategoryTextView heartRateZone3Text,
      @NonNull CategoryTextView heartRateZone4Text, @NonNull CategoryTextView heartRateZone5aText,
      @NonNull CategoryTextView heartRateZone5bText, @NonNull CategoryTextView heartRateZone5cText,
      @NonNull CategoryTextView ifText, @NonNull CategoryTextView maxAltitudeText,
      @NonNull CategoryTextView maxCadenceText, @NonNull CategoryTextView maxHeartRateText,
      @NonNull CategoryTextView maxPowerText, @NonNull CategoryTextView maxSpeedText,
      @NonNull CategoryTextView maxTemperatureText, @NonNull CategoryTextView minTemperatureText,
      @NonNull CategoryTextView movingRatioText, @NonNull CategoryTextView normalizedPowerText,
      @NonNull CategoryTextView pausedTimeText, @NonNull CategoryTextView peakPower1MinText,
      @NonNull CategoryTextView peakPower20MinsText, @NonNull CategoryTextView peakPower5MinsText,
      @NonNull CategoryTextView peakPower5SecsText, @NonNull CategoryTextView pedalSmoothnessText,
      @NonNull CategoryTextView powerBalanceText, @NonNull LinearLayout powerLayout,
      @NonNull ArrowTitleView powerTitle, @NonNull ToggleView powerToggle,
      @NonNull CategoryTextView powerZone1Text, @NonNull CategoryTextView powerZone2Text,
      @NonNull CategoryTextView powerZone3Text, @NonNull CategoryTextView powerZone4Text,
      @NonNull CategoryTextView powerZone5aText, @NonNull CategoryTextView powerZone5bText,
      @NonNull CategoryTextView powerZone5cText, @NonNull CategoryTextView rideTimeText,
      @NonNull CategoryTextView specificPowerText, @NonNull LinearLayout speedLayout,
      @NonNull ArrowTitleView speedTitle, @NonNull LinearLayout temperatureLayout,
      @NonNull ArrowTitleView temperatureTitle, @NonNull LinearLayout timeLayout,
      @NonNull ArrowTitleView timeTitle, @NonNull CategoryTextView torqueEffectivenessText,
      @NonNull CategoryTextView totalWorkText, @NonNull CategoryTextView tripTimeText,
      @NonNull CategoryTextView tssText, @NonNull CategoryTextView uphillAvgCadenceText,
      @NonNull CategoryTextView uphillAvgHeartRateText, @NonNull CategoryTextView uphillAvgPowerText,
      @NonNull CategoryTextView uphillAvgSpeedText,
      @NonNull CategoryTextView uphillAvgTemperatureText,
      @NonNull CategoryTextView uphillDistanceText, @NonNull CategoryTextView uphillTimeText,
      @NonNull CategoryTextView vamText, @NonNull CategoryTextView viText) {
    // Each argument is stored as given. The fields are references into the inflated tree, so the
    // binding and the layout share the same view objects.
    this.rootView = rootView;
    this.altitudeLayout = altitudeLayout;
    this.altitudeTitle = altitudeTitle;
    this.avgCadenceText = avgCadenceText;
    this.avgHeartRateText = avgHeartRateText;
    this.avgPowerText = avgPowerText;
    this.avgSpeedText = avgSpeedText;
    this.avgTemperatureText = avgTemperatureText;
    this.cadenceLayout = cadenceLayout;
    this.cadenceTitle = cadenceTitle;
    this.caloriesLayout = caloriesLayout;
    this.caloriesText = caloriesText;
    this.caloriesTitle = caloriesTitle;
    this.distanceLayout = distanceLayout;
    this.distanceText = distanceText;
    this.distanceTitle = distanceTitle;
    this.downhillAvgCadenceText = downhillAvgCadenceText;
    this.downhillAvgHeartRateText = downhillAvgHeartRateText;
    this.downhillAvgPowerText = downhillAvgPowerText;
    this.downhillAvgSpeedText = downhillAvgSpeedText;
    this.downhillAvgTemperatureText = downhillAvgTemperatureText;
    this.downhillDistanceText = downhillDistanceText;
    this.downhillTimeText = downhillTimeText;
    this.elevationGainText = elevationGainText;
    this.elevationLossText = elevationLossText;
    this.heartRateLayout = heartRateLayout;
    this.heartRateTitle = heartRateTitle;
    this.heartRateToggle = heartRateToggle;
    this.heartRateZone1Text = heartRateZone1Text;
    this.heartRateZone2Text = heartRateZone2Text;
    this.heartRateZone3Text = heartRateZone3Text;
    this.heartRateZone4Text = heartRateZone4Text;
    this.heartRateZone5aText = heartRateZone5aText;
    this.heartRateZone5bText = heartRateZone5bText;
    this.heartRateZone5cText = heartRateZone5cText;
    this.ifText = ifText;
    this.maxAltitudeText = maxAltitudeText;
    this.maxCadenceText = maxCadenceText;
    this.maxHeartRateText = maxHeartRateText;
    this.maxPowerText = maxPowerText;
    this.maxSpeedText = maxSpeedText;
    this.maxTemperatureText = maxTemperatureText;
    this.minTemperatureText = minTemperatureText;
    this.movingRatioText = movingRatioText;
    this.normalizedPowerText = normalizedPowerText;
    this.pausedTimeText = pausedTimeText;
    this.peakPower1MinText = peakPower1MinText;
    this.peakPower20MinsText = peakPower20MinsText;
    this.peakPower5MinsText = peakPower5MinsText;
    this.peakPower5SecsText = peakPower5SecsText;
    this.pedalSmoothnessText = pedalSmoothnessText;
    this.powerBalanceText = powerBalanceText;
    this.powerLayout = powerLayout;
    this.powerTitle = powerTitle;
    this.powerToggle = powerToggle;
    this.powerZone1Text = powerZone1Text;
    this.powerZone2Text = powerZone2Text;
    this.powerZone3Text = powerZone3Text;
    this.powerZone4Text = powerZone4Text;
    this.powerZone5aText = powerZone5aText;
    this.powerZone5bText = powerZone5bText;
    this.powerZone5cText = powerZone5cText;
    this.rideTimeText = rideTimeText;
    this.specificPowerText = specificPowerText;
    this.speedLayout = speedLayout;
    this.speedTitle = speedTitle;
    this.temperatureLayout = temperatureLayout;
    this.temperatureTitle = temperatureTitle;
    this.timeLayout = timeLayout;
    this.timeTitle = timeTitle;
    this.torqueEffectivenessText = torqueEffectivenessText;
    this.totalWorkText = totalWorkText;
    this.tripTimeText = tripTimeText;
    this.tssText = tssText;
    this.uphillAvgCadenceText = uphillAvgCadenceText;
    this.uphillAvgHeartRateText = uphillAvgHeartRateText;
    this.uphillAvgPowerText = uphillAvgPowerText;
    this.uphillAvgSpeedText = uphillAvgSpeedText;
    this.uphillAvgTemperatureText = uphillAvgTemperatureText;
    this.uphillDistanceText = uphillDistanceText;
    this.uphillTimeText = uphillTimeText;
    this.vamText = vamText;
    this.viText = viText;
  }

  /**
   * Returns the same RelativeLayout that bind received. The covariant return type lets callers use
   * RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root. With a null parent, the inflater has no parent from which to
   * build layout params for the root, and nothing is attached; the caller adds the returned root
   * wherever it is needed.
   */
  @NonNull
  public static PagerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses parent only so the inflater can build layout params, never letting the inflater attach
   * the view itself, and then attaches by hand when asked. When attachToParent is true, parent
   * must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static PagerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, LayoutInflater would return parent instead of
    // the inflated view, and bind needs the pager_detail root itself.
    View root = inflater.inflate(R.layout.pager_detail, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the layout params built from parent and still leaves root
      // as the value handed to bind.
      parent.addView(root);
    }
    // bind either returns a complete binding or throws. If it throws after addView has run, the
    // inflated root stays attached to parent.
    return bind(root);
  }

  /**
   * Public so that a pager_detail tree inflated some other way can also be wrapped. rootView must
   * be the layout's RelativeLayout root and must hold every required ID; otherwise this method
   * throws, as traced below.
   */
  @NonNull
  public static PagerDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its ID.
    int id;
    // Labelled block used as a single exit. Each failed lookup runs break missingId, which skips
    // the return and lands on the getResourceName call after the block, with id still holding the
    // ID that failed. The label has the same name as the String declared after the block, which
    // Java allows because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.altitude_layout;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view that has this ID but is of another class raises ClassCastException here instead of
      // being reported as missing.
      LinearLayout altitudeLayout = ViewBindings.findChildViewById(rootView, id);
      // A null result means no child view carries the ID. For example, if altitude_layout is
      // absent, id still equals R.id.altitude_layout when the break runs, and the exception
      // message names altitude_layout.
      if (altitudeLayout == null) {
        break missingId;
      }

      id = R.id.altitude_title;
      ArrowTitleView altitudeTitle = ViewBindings.findChildViewById(rootView, id);
      if (altitudeTitle == null) {
        break missingId;
      }

      id = R.id.avg_cadence_text;
      CategoryTextView avgCadenceText = ViewBindings.findChildViewById(rootView, id);
      if (avgCadenceText == null) {
        break missingId;
      }

      id = R.id.avg_heart_rate_text;
      CategoryTextView avgHeartRateText = ViewBindings.findChildViewById(rootView, id);
      if (avgHeartRateText == null) {
        break missingId;
      }

      id = R.id.avg_power_text;
      CategoryTextView avgPowerText = ViewBindings.findChildViewById(rootView, id);
      // Worked trace: if the first four lookups succeed and avg_power_text is absent, this is the
      // fifth check to fail on null. id then equals R.id.avg_power_text, and the break skips every
      // later lookup, so views further down are never searched.
      if (avgPowerText == null) {
        break missingId;
      }

      id = R.id.avg_speed_text;
      CategoryTextView avgSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (avgSpeedText == null) {
        break missingId;
      }

      id = R.id.avg_temperature_text;
      CategoryTextView avgTemperatureText = ViewBindings.findChildViewById(rootView, id);
      if (avgTemperatureText == null) {
        break missingId;
      }

      // Lookups run in the alphabetical order of the fields. When several IDs are absent, only the
      // earliest one in that order appears in the message, and restoring it may expose the next.
      id = R.id.cadence_layout;
      LinearLayout cadenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (cadenceLayout == null) {
        break missingId;
      }

      id = R.id.cadence_title;
      ArrowTitleView cadenceTitle = ViewBindings.findChildViewById(rootView, id);
      if (cadenceTitle == null) {
        break missingId;
      }

      id = R.id.calories_layout;
      LinearLayout caloriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (caloriesLayout == null) {
        break missingId;
      }

      id = R.id.calories_text;
      CategoryTextView caloriesText = ViewBindings.findChildViewById(rootView, id);
      if (caloriesText == null) {
        break missingId;
      }

      id = R.id.calories_title;
      ArrowTitleView caloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (caloriesTitle == null) {
        break missingId;
      }

      id = R.id.distance_layout;
      LinearLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.distance_text;
      CategoryTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.distance_title;
      ArrowTitleView distanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceTitle == null) {
        break missingId;
      }

      id = R.id.downhill_avg_cadence_text;
      CategoryTextView downhillAvgCadenceText = ViewBindings.findChildViewById(rootView, id);
      if (downhillAvgCadenceText == null) {
        break missingId;
      }

      id = R.id.downhill_avg_heart_rate_text;
      CategoryTextView downhillAvgHeartRateText = ViewBindings.findChildViewById(rootView, id);
      if (downhillAvgHeartRateText == null) {
        break missingId;
      }

      id = R.id.downhill_avg_power_text;
      CategoryTextView downhillAvgPowerText = ViewBindings.findChildViewById(rootView, id);
      if (downhillAvgPowerText == null) {
        break missingId;
      }

      id = R.id.downhill_avg_speed_text;
      CategoryTextView downhillAvgSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (downhillAvgSpeedText == null) {
        break missingId;
      }

      id = R.id.downhill_avg_temperature_text;
      CategoryTextView downhillAvgTemperatureText = ViewBindings.findChildViewById(rootView, id);
      if (downhillAvgTemperatureText == null) {
        break missingId;
      }

      id = R.id.downhill_distance_text;
      CategoryTextView downhillDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (downhillDistanceText == null) {
        break missingId;
      }

      id = R.id.downhill_time_text;
      CategoryTextView downhillTimeText = ViewBindings.findChildViewById(rootView, id);
      if (downhillTimeText == null) {
        break missingId;
      }

      id = R.id.elevation_gain_text;
      CategoryTextView elevationGainText = ViewBindings.findChildViewById(rootView, id);
      if (elevationGainText == null) {
        break missingId;
      }

      id = R.id.elevation_loss_text;
      CategoryTextView elevationLossText = ViewBindings.findChildViewById(rootView, id);
      if (elevationLossText == null) {
        break missingId;
      }

      // Heart-rate section: the layout, title, toggle and seven zone views are all required. The
      // layout, title and toggle are looked up before the zones.
      id = R.id.heart_rate_layout;
      LinearLayout heartRateLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartRateLayout == null) {
        break missingId;
      }

      id = R.id.heart_rate_title;
      ArrowTitleView heartRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (heartRateTitle == null) {
        break missingId;
      }

      id = R.id.heart_rate_toggle;
      ToggleView heartRateToggle = ViewBindings.findChildViewById(rootView, id);
      if (heartRateToggle == null) {
        break missingId;
      }

      id = R.id.heart_rate_zone1_text;
      CategoryTextView heartRateZone1Text = ViewBindings.findChildViewById(rootView, id);
      if (heartRateZone1Text == null) {
        break missingId;
      }

      id = R.id.heart_rate_zone2_text;
      CategoryTextView heartRateZone2Text = ViewBindings.findChildViewById(rootView, id);
      if (heartRateZone2Text == null) {
        break missingId;
      }

      id = R.id.heart_rate_zone3_text;
      CategoryTextView heartRateZone3Text = ViewBindings.findChildViewById(rootView, id);
      if (heartRateZone3Text == null) {
        break missingId;
      }

      id = R.id.heart_rate_zone4_text;
      CategoryTextView heartRateZone4Text = ViewBindings.findChildViewById(rootView, id);
      if (heartRateZone4Text == null) {
        break missingId;
      }

      // Zones after 4 use letter suffixes, heart_rate_zone5a_text through heart_rate_zone5c_text.
      // The seven zone lookups here must stay aligned with the seven zone fields and constructor
      // parameters.
      id = R.id.heart_rate_zone5a_text;
      CategoryTextView heartRateZone5aText = ViewBindings.findChildViewById(rootView, id);
      if (heartRateZone5aText == null) {
        break missingId;
      }

      id = R.id.heart_rate_zone5b_text;
      CategoryTextView heartRateZone5bText = ViewBindings.findChildViewById(rootView, id);
      if (heartRateZone5bText == null) {
        break missingId;
      }

      id = R.id.heart_rate_zone5c_text;
      CategoryTextView heartRateZone5cText = ViewBindings.findChildViewById(rootView, id);
      if (heartRateZone5cText == null) {
        break missingId;
      }

      id = R.id.if_text;
      CategoryTextView ifText = ViewBindings.findChildViewById(rootView, id);
      if (ifText == null) {
        break missingId;
      }

      id = R.id.max_altitude_text;
      CategoryTextView maxAltitudeText = ViewBindings.findChildViewById(rootView, id);
      if (maxAltitudeText == null) {
        break missingId;
      }

      id = R.id.max_cadence_text;
      CategoryTextView maxCadenceText = ViewBindings.findChildViewById(rootView, id);
      if (maxCadenceText == null) {
        break missingId;
      }

      id = R.id.max_heart_rate_text;
      CategoryTextView maxHeartRateText = ViewBindings.findChildViewById(rootView, id);
      if (maxHeartRateText == null) {
        break missingId;
      }

      id = R.id.max_power_text;
      CategoryTextView maxPowerText = ViewBindings.findChildViewById(rootView, id);
      if (maxPowerText == null) {
        break missingId;
      }

      id = R.id.max_speed_text;
      CategoryTextView maxSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (maxSpeedText == null) {
        break missingId;
      }

      id = R.id.max_temperature_text;
      CategoryTextView maxTemperatureText = ViewBindings.findChildViewById(rootView, id);
      if (maxTemperatureText == null) {
        break missingId;
      }

      id = R.id.min_temperature_text;
      CategoryTextView minTemperatureText = ViewBindings.findChildViewById(rootView, id);
      if (minTemperatureText == null) {
        break missingId;
      }

      id = R.id.moving_ratio_text;
      CategoryTextView movingRatioText = ViewBindings.findChildViewById(rootView, id);
      if (movingRatioText == null) {
        break missingId;
      }

      id = R.id.normalized_power_text;
      CategoryTextView normalizedPowerText = ViewBindings.findChildViewById(rootView, id);
      if (normalizedPowerText == null) {
        break missingId;
      }

      id = R.id.paused_time_text;
      CategoryTextView pausedTimeText = ViewBindings.findChildViewById(rootView, id);
      if (pausedTimeText == null) {
        break missingId;
      }

      // Peak power IDs are checked in name order: 1_min, 20_mins, 5_mins, 5_secs. If both
      // peak_power_20_mins_text and peak_power_5_secs_text were absent, only the 20-minute one
      // would be reported.
      id = R.id.peak_power_1_min_text;
      CategoryTextView peakPower1MinText = ViewBindings.findChildViewById(rootView, id);
      if (peakPower1MinText == null) {
        break missingId;
      }

      id = R.id.peak_power_20_mins_text;
      CategoryTextView peakPower20MinsText = ViewBindings.findChildViewById(rootView, id);
      if (peakPower20MinsText == null) {
        break missingId;
      }

      id = R.id.peak_power_5_mins_text;
      CategoryTextView peakPower5MinsText = ViewBindings.findChildViewById(rootView, id);
      if (peakPower5MinsText == null) {
        break missingId;
      }

      id = R.id.peak_power_5_secs_text;
      CategoryTextView peakPower5SecsText = ViewBindings.findChildViewById(rootView, id);
      if (peakPower5SecsText == null) {
        break missingId;
      }

      id = R.id.pedal_smoothness_text;
      CategoryTextView pedalSmoothnessText = ViewBindings.findChildViewById(rootView, id);
      if (pedalSmoothnessText == null) {
        break missingId;
      }

      id = R.id.power_balance_text;
      CategoryTextView powerBalanceText = ViewBindings.findChildViewById(rootView, id);
      if (powerBalanceText == null) {
        break missingId;
      }

      id = R.id.power_layout;
      LinearLayout powerLayout = ViewBindings.findChildViewById(rootView, id);
      if (powerLayout == null) {
        break missingId;
      }

      id = R.id.power_title;
      ArrowTitleView powerTitle = ViewBindings.findChildViewById(rootView, id);
      if (powerTitle == null) {
        break missingId;
      }

      // Second toggle lookup. Like heart_rate_toggle, it must resolve to a ToggleView, or the
      // assignment throws ClassCastException.
      id = R.id.power_toggle;
      ToggleView powerToggle = ViewBindings.findChildViewById(rootView, id);
      if (powerToggle == null) {
        break missingId;
      }

      id = R.id.power_zone1_text;
      CategoryTextView powerZone1Text = ViewBindings.findChildViewById(rootView, id);
      if (powerZone1Text == null) {
        break missingId;
      }

      id = R.id.power_zone2_text;
      CategoryTextView powerZone2Text = ViewBindings.findChildViewById(rootView, id);
      if (powerZone2Text == null) {
        break missingId;
      }

      id = R.id.power_zone3_text;
      CategoryTextView powerZone3Text = ViewBindings.findChildViewById(rootView, id);
      if (powerZone3Text == null) {
        break missingId;
      }

      id = R.id.power_zone4_text;
      CategoryTextView powerZone4Text = ViewBindings.findChildViewById(rootView, id);
      if (powerZone4Text == null) {
        break missingId;
      }

      id = R.id.power_zone5a_text;
      CategoryTextView powerZone5aText = ViewBindings.findChildViewById(rootView, id);
      if (powerZone5aText == null) {
        break missingId;
      }

      id = R.id.power_zone5b_text;
      CategoryTextView powerZone5bText = ViewBindings.findChildViewById(rootView, id);
      if (powerZone5bText == null) {
        break missingId;
      }

      id = R.id.power_zone5c_text;
      CategoryTextView powerZone5cText = ViewBindings.findChildViewById(rootView, id);
      if (powerZone5cText == null) {
        break missingId;
      }

      id = R.id.ride_time_text;
      CategoryTextView rideTimeText = ViewBindings.findChildViewById(rootView, id);
      if (rideTimeText == null) {
        break missingId;
      }

      id = R.id.specific_power_text;
      CategoryTextView specificPowerText = ViewBindings.findChildViewById(rootView, id);
      if (specificPowerText == null) {
        break missingId;
      }

      // The remaining section layouts and titles (speed, temperature, time) are required just like
      // the earlier ones; every lookup in this block breaks on null, so no section is optional.
      id = R.id.speed_layout;
      LinearLayout speedLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLayout == null) {
        break missingId;
      }

      id = R.id.speed_title;
      ArrowTitleView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      id = R.id.temperature_layout;
      LinearLayout temperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureLayout == null) {
        break missingId;
      }

      id = R.id.temperature_title;
      ArrowTitleView temperatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (temperatureTitle == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time_title;
      ArrowTitleView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.torque_effectiveness_text;
      CategoryTextView torqueEffectivenessText = ViewBindings.findChildViewById(rootView, id);
      if (torqueEffectivenessText == null) {
        break missingId;
      }

      id = R.id.total_work_text;
      CategoryTextView totalWorkText = ViewBindings.findChildViewById(rootView, id);
      if (totalWorkText == null) {
        break missingId;
      }

      id = R.id.trip_time_text;
      CategoryTextView tripTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tripTimeText == null) {
        break missingId;
      }

      id = R.id.tss_text;
      CategoryTextView tssText = ViewBindings.findChildViewById(rootView, id);
      if (tssText == null) {
        break missingId;
      }

      id = R.id.uphill_avg_cadence_text;
      CategoryTextView uphillAvgCadenceText = ViewBindings.findChildViewById(rootView, id);
      if (uphillAvgCadenceText == null) {
        break missingId;
      }

      id = R.id.uphill_avg_heart_rate_text;
      CategoryTextView uphillAvgHeartRateText = ViewBindings.findChildViewById(rootView, id);
      if (uphillAvgHeartRateText == null) {
        break missingId;
      }

      id = R.id.uphill_avg_power_text;
      CategoryTextView uphillAvgPowerText = ViewBindings.findChildViewById(rootView, id);
      if (uphillAvgPowerText == null) {
        break missingId;
      }

      id = R.id.uphill_avg_speed_text;
      CategoryTextView uphillAvgSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (uphillAvgSpeedText == null) {
        break missingId;
      }

      id = R.id.uphill_avg_temperature_text;
      CategoryTextView uphillAvgTemperatureText = ViewBindings.findChildViewById(rootView, id);
      if (uphillAvgTemperatureText == null) {
        break missingId;
      }

      id = R.id.uphill_distance_text;
      CategoryTextView uphillDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (uphillDistanceText == null) {
        break missingId;
      }

      id = R.id.uphill_time_text;
      CategoryTextView uphillTimeText = ViewBindings.findChildViewById(rootView, id);
      if (uphillTimeText == null) {
        break missingId;
      }

      id = R.id.vam_text;
      CategoryTextView vamText = ViewBindings.findChildViewById(rootView, id);
      if (vamText == null) {
        break missingId;
      }

      // Last check. Reaching the return after it proves that every local above is non-null, which
      // is what backs the @NonNull fields.
      id = R.id.vi_text;
      CategoryTextView viText = ViewBindings.findChildViewById(rootView, id);
      if (viText == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout happens only here, after all lookups succeed. A
      // root of another class that holds every ID fails with ClassCastException at this point, not
      // with the missing-view exception. The argument order must match the constructor's parameter
      // list exactly.
      return new PagerDetailBinding((RelativeLayout) rootView, altitudeLayout, altitudeTitle,
          avgCadenceText, avgHeartRateText, avgPowerText, avgSpeedText, avgTemperatureText,
          cadenceLayout, cadenceTitle, caloriesLayout, caloriesText, caloriesTitle, distanceLayout,
          distanceText, distanceTitle, downhillAvgCadenceText, downhillAvgHeartRateText,
          downhillAvgPowerText, downhillAvgSpeedText, downhillAvgTemperatureText, downhillDistanceText,
          downhillTimeText, elevationGainText, elevationLossText, heartRateLayout, heartRateTitle,
          heartRateToggle, heartRateZone1Text, heartRateZone2Text, heartRateZone3Text,
          heartRateZone4Text, heartRateZone5aText, heartRateZone5bText, heartRateZone5cText,
          ifText, maxAltitudeText, maxCadenceText, maxHeartRateText, maxPowerText, maxSpeedText,
          maxTemperatureText, minTemperatureText, movingRatioText, normalizedPowerText,
          pausedTimeText, peakPower1MinText, peakPower20MinsText, peakPower5MinsText,
          peakPower5SecsText, pedalSmoothnessText, powerBalanceText, powerLayout, powerTitle,
          powerToggle, powerZone1Text, powerZone2Text, powerZone3Text, powerZone4Text,
          powerZone5aText, powerZone5bText, powerZone5cText, rideTimeText, specificPowerText,
          speedLayout, speedTitle, temperatureLayout, temperatureTitle, timeLayout, timeTitle,
          torqueEffectivenessText, totalWorkText, tripTimeText, tssText, uphillAvgCadenceText,
          uphillAvgHeartRateText, uphillAvgPowerText, uphillAvgSpeedText, uphillAvgTemperatureText,
          uphillDistanceText, uphillTimeText, vamText, viText);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full name, of
    // the form package:type/entry, ending in id/avg_power_text when that view was the one absent,
    // so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so a caller that wants to catch a failure
    // from bind or inflate must catch that type. No partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
