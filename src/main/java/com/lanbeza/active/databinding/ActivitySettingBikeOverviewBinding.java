/*
 * Binds the activity_setting_bike_overview layout, whose RelativeLayout root has five
 * TitleEditText children. inflate loads the layout and passes the root to bind. bind resolves each
 * child by id and constructs the binding only when all five exist. Otherwise it throws a
 * NullPointerException naming the first missing id. The fields are final and set once.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TitleEditText;

public final class ActivitySettingBikeOverviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is read from the id of the same name in snake case, for example trip1Item from
   * R.id.trip_1_item. Values are non-null in any built instance.
   */
  @NonNull
  public final TitleEditText altGainItem;

  @NonNull
  public final TitleEditText altLossItem;

  @NonNull
  public final TitleEditText rideTimeItem;

  @NonNull
  public final TitleEditText trip1Item;

  @NonNull
  public final TitleEditText trip2Item;

  /**
   * Private, so only bind can call it, and only after all five lookups succeed.
   */
  private ActivitySettingBikeOverviewBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleEditText altGainItem, @NonNull TitleEditText altLossItem,
      @NonNull TitleEditText rideTimeItem, @NonNull TitleEditText trip1Item,
      @NonNull TitleEditText trip2Item) {
    this.rootView = rootView;
    this.altGainItem = altGainItem;
    this.altLossItem = altLossItem;
    this.rideTimeItem = rideTimeItem;
    this.trip1Item = trip1Item;
    this.trip2Item = trip2Item;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBikeOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then attaches manually when asked. parent therefore only
   * supplies layout params to the inflater. attachToParent true requires a non-null parent.
   */
  @NonNull
  public static ActivitySettingBikeOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_bike_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in the order alt_gain, alt_loss, ride_time, trip_1, trip_2, and stop at the first
   * miss. For example, if ride_time_item is absent, id is left at R.id.ride_time_item and the trip
   * lookups never run.
   */
  @NonNull
  public static ActivitySettingBikeOverviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out of this block always ends in the throw below.
    missingId: {
      id = R.id.alt_gain_item;
      TitleEditText altGainItem = ViewBindings.findChildViewById(rootView, id);
      if (altGainItem == null) {
        break missingId;
      }

      id = R.id.alt_loss_item;
      TitleEditText altLossItem = ViewBindings.findChildViewById(rootView, id);
      if (altLossItem == null) {
        break missingId;
      }

      id = R.id.ride_time_item;
      TitleEditText rideTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (rideTimeItem == null) {
        break missingId;
      }

      id = R.id.trip_1_item;
      TitleEditText trip1Item = ViewBindings.findChildViewById(rootView, id);
      if (trip1Item == null) {
        break missingId;
      }

      id = R.id.trip_2_item;
      TitleEditText trip2Item = ViewBindings.findChildViewById(rootView, id);
      if (trip2Item == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivitySettingBikeOverviewBinding((RelativeLayout) rootView, altGainItem,
          altLossItem, rideTimeItem, trip1Item, trip2Item);
    }
    // id still refers to the failed lookup, and getResourceName renders it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
