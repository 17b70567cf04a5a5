/*
 * Gives typed access to the pager_summary layout under a RelativeLayout root. It has nineteen
 * children: mostly TextView pairs named ...Text and ...Title, plus two RelativeLayout groups, a
 * MyMapView and an ImageView. inflate builds the layout and passes the root to bind. bind looks up
 * every child by id in a fixed order; it either throws for the first absent one or hands all of
 * them to the private constructor. Fields are final, so each binding keeps the views it was bound
 * with, and getRoot returns the root bind received.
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
import com.lanbeza.active.views.view.MyMapView;

public final class PagerSummaryBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a RelativeLayout, narrowing the View type the
   * ViewBinding interface declares.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView altGainText;

  @NonNull
  public final TextView altGainTitle;

  @NonNull
  public final TextView avgSpeedText;

  @NonNull
  public final TextView avgSpeedTitle;

  @NonNull
  public final TextView caloriesText;

  @NonNull
  public final TextView caloriesTitle;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RelativeLayout distanceLayout;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView distanceTitle;

  @NonNull
  public final TextView hearRateText;

  @NonNull
  public final TextView hearRateTitle;

  /**
   * Typed as MyMapView, so the view with id mapView in the layout must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final MyMapView mapView;

  /**
   * noMapImageView is required as well, so the layout must contain both it and mapView, and bind
   * fails if either is absent.
   */
  @NonNull
  public final ImageView noMapImageView;

  @NonNull
  public final TextView rideTimeText;

  @NonNull
  public final TextView rideTimeTitle;

  @NonNull
  public final RelativeLayout spdLayout;

  @NonNull
  public final TextView tripTimeText;

  @NonNull
  public final TextView tripTimeTitle;

  private PagerSummaryBinding(@NonNull RelativeLayout rootView, @NonNull TextView altGainText,
      @NonNull TextView altGainTitle, @NonNull TextView avgSpeedText,
      @NonNull TextView avgSpeedTitle, @NonNull TextView caloriesText,
      @NonNull TextView caloriesTitle, @NonNull TextView dateText,
      @NonNull RelativeLayout distanceLayout, @NonNull TextView distanceText,
      @NonNull TextView distanceTitle, @NonNull TextView hearRateText,
      @NonNull TextView hearRateTitle, @NonNull MyMapView mapView,
      @NonNull ImageView noMapImageView, @NonNull TextView rideTimeText,
      @NonNull TextView rideTimeTitle, @NonNull RelativeLayout spdLayout,
      @NonNull TextView tripTimeText, @NonNull TextView tripTimeTitle) {
    this.rootView = rootView;
    this.altGainText = altGainText;
    this.altGainTitle = altGainTitle;
    this.avgSpeedText = avgSpeedText;
    this.avgSpeedTitle = avgSpeedTitle;
    this.caloriesText = caloriesText;
    this.caloriesTitle = caloriesTitle;
    this.dateText = dateText;
    this.distanceLayout = distanceLayout;
    this.distanceText = distanceText;
    this.distanceTitle = distanceTitle;
    this.hearRateText = hearRateText;
    this.hearRateTitle = hearRateTitle;
    this.mapView = mapView;
    this.noMapImageView = noMapImageView;
    this.rideTimeText = rideTimeText;
    this.rideTimeTitle = rideTimeTitle;
    this.spdLayout = spdLayout;
    this.tripTimeText = tripTimeText;
    this.tripTimeTitle = tripTimeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Builds the layout with no parent and no attaching, so the caller must add getRoot to a
   * container.
   */
  @NonNull
  public static PagerSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater uses parent for layout params only. Attaching, when asked for, is done by addView
   * below, which needs a non-null parent.
   */
  @NonNull
  public static PagerSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_summary, parent, false);
    // Runs before bind, so a bind failure leaves the new root already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerSummaryBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides the error message. With both alt_gain_title and
      // trip_time_title absent, the break happens at alt_gain_title, so only that id is reported.
      id = R.id.alt_gain_text;
      TextView altGainText = ViewBindings.findChildViewById(rootView, id);
      if (altGainText == null) {
        break missingId;
      }

      id = R.id.alt_gain_title;
      TextView altGainTitle = ViewBindings.findChildViewById(rootView, id);
      if (altGainTitle == null) {
        break missingId;
      }

      id = R.id.avg_speed_text;
      TextView avgSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (avgSpeedText == null) {
        break missingId;
      }

      id = R.id.avg_speed_title;
      TextView avgSpeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (avgSpeedTitle == null) {
        break missingId;
      }

      id = R.id.calories_text;
      TextView caloriesText = ViewBindings.findChildViewById(rootView, id);
      if (caloriesText == null) {
        break missingId;
      }

      id = R.id.calories_title;
      TextView caloriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (caloriesTitle == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.distance_layout;
      RelativeLayout distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.distance_title;
      TextView distanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceTitle == null) {
        break missingId;
      }

      id = R.id.hear_rate_text;
      TextView hearRateText = ViewBindings.findChildViewById(rootView, id);
      if (hearRateText == null) {
        break missingId;
      }

      id = R.id.hear_rate_title;
      TextView hearRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (hearRateTitle == null) {
        break missingId;
      }

      // Unlike the snake_case ids around it, this id is spelled mapView, and the lookup uses
      // R.id.mapView exactly as declared.
      id = R.id.mapView;
      MyMapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // Same camel-case form as mapView, so the layout id must be noMapImageView.
      id = R.id.noMapImageView;
      ImageView noMapImageView = ViewBindings.findChildViewById(rootView, id);
      if (noMapImageView == null) {
        break missingId;
      }

      id = R.id.ride_time_text;
      TextView rideTimeText = ViewBindings.findChildViewById(rootView, id);
      if (rideTimeText == null) {
        break missingId;
      }

      id = R.id.ride_time_title;
      TextView rideTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (rideTimeTitle == null) {
        break missingId;
      }

      id = R.id.spd_layout;
      RelativeLayout spdLayout = ViewBindings.findChildViewById(rootView, id);
      if (spdLayout == null) {
        break missingId;
      }

      id = R.id.trip_time_text;
      TextView tripTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tripTimeText == null) {
        break missingId;
      }

      // This is the nineteenth and last lookup, so reaching the return below means all nineteen
      // views were found non-null.
      id = R.id.trip_time_title;
      TextView tripTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tripTimeTitle == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout, and passing any other view throws
      // ClassCastException here.
      return new PagerSummaryBinding((RelativeLayout) rootView, altGainText, altGainTitle,
          avgSpeedText, avgSpeedTitle, caloriesText, caloriesTitle, dateText, distanceLayout,
          distanceText, distanceTitle, hearRateText, hearRateTitle, mapView, noMapImageView,
          rideTimeText, rideTimeTitle, spdLayout, tripTimeText, tripTimeTitle);
    }
    // Converts the numeric value held in id into its resource name, in package:type/entry form,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException leaves bind and both inflate overloads, so a partly built binding
    // is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
