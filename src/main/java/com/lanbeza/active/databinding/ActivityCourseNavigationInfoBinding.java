/*
 * Wraps an already-inflated course navigation info layout and gives typed, non-null access to its
 * child views. Callers either call inflate, which inflates the layout and hands the result to
 * bind, or call bind directly on a view they already have. bind looks up every required id under
 * the root, in declaration order, and builds the binding only when all of them are found;
 * otherwise it throws naming the first id it could not find. The instance holds no state beyond
 * the view references captured at construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.ui.course.view.ValueView;
import com.github.mikephil.charting.charts.CombinedChart;
import com.mapbox.mapboxsdk.maps.MapView;

/** Binding class for view activity_course_navigation_info */
public final class ActivityCourseNavigationInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it is given to RelativeLayout, so a root of
   * any other class fails there with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  // Views
  @NonNull
  public final CombinedChart altitudeChart;

  @NonNull
  public final RelativeLayout altitudeLayout;

  @NonNull
  public final ValueView altitudeView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final ValueView distanceView;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sendToPairedDeviceButton;

  @NonNull
  public final RelativeLayout touchLayout;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final RelativeLayout typeIconLayout;

  @NonNull
  public final LinearLayout valueLayout;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * bind's null checks.
   */
  private ActivityCourseNavigationInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull CombinedChart altitudeChart, @NonNull RelativeLayout altitudeLayout,
      @NonNull ValueView altitudeView, @NonNull RelativeLayout bottomLayout,
      @NonNull RelativeLayout buttonLayout, @NonNull ValueView distanceView,
      @NonNull MapView mapView, @NonNull TextView nameText,
      @NonNull TextView sendToPairedDeviceButton, @NonNull RelativeLayout touchLayout,
      @NonNull ImageView typeIcon, @NonNull RelativeLayout typeIconLayout,
      @NonNull LinearLayout valueLayout) {
    this.rootView = rootView;
    this.altitudeChart = altitudeChart;
    this.altitudeLayout = altitudeLayout;
    this.altitudeView = altitudeView;
    this.bottomLayout = bottomLayout;
    this.buttonLayout = buttonLayout;
    this.distanceView = distanceView;
    this.mapView = mapView;
    this.nameText = nameText;
    this.sendToPairedDeviceButton = sendToPairedDeviceButton;
    this.touchLayout = touchLayout;
    this.typeIcon = typeIcon;
    this.typeIconLayout = typeIconLayout;
    this.valueLayout = valueLayout;
  }

  /**
   * Returns the same root view that was passed to bind, not a copy or a new inflation.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until someone adds
   * it to one.
   */
  @NonNull
  public static ActivityCourseNavigationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with a null parent and true,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityCourseNavigationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attach so the root is returned here rather than the parent; the
    // parent is still passed so LayoutInflater can build matching layout params for the root.
    View root = inflater.inflate(R.layout.activity_course_navigation_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup's result is assigned to a typed local, so a view found under an id but of another
   * class fails with a ClassCastException at that assignment, not with the missing-view message.
   */
  @NonNull
  public static ActivityCourseNavigationInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Labeled block: each null lookup breaks out with id still set to the id it just tried, so
    // only the first missing view is reported even if several are absent.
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

      id = R.id.button_layout;
      RelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.distance_view;
      ValueView distanceView = ViewBindings.findChildViewById(rootView, id);
      if (distanceView == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.send_to_paired_device_button;
      TextView sendToPairedDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (sendToPairedDeviceButton == null) {
        break missingId;
      }

      id = R.id.touch_layout;
      RelativeLayout touchLayout = ViewBindings.findChildViewById(rootView, id);
      if (touchLayout == null) {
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
      LinearLayout valueLayout = ViewBindings.findChildViewById(rootView, id);
      if (valueLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new ActivityCourseNavigationInfoBinding((RelativeLayout) rootView, altitudeChart,
          altitudeLayout, altitudeView, bottomLayout, buttonLayout, distanceView, mapView, nameText,
          sendToPairedDeviceButton, touchLayout, typeIcon, typeIconLayout, valueLayout);
    }
    // getResourceName turns the int id into its full name; for example, a missing altitude_layout
    // yields "com.lanbeza.active:id/altitude_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
