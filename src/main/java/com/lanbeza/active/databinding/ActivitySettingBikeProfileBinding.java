/*
 * Binds the bike profile settings layout, a RelativeLayout with seven TitleTextView rows, and
 * exposes each row as a public final field. Both inflate overloads end in bind, which looks up
 * every row by id in a fixed order and then calls the private constructor. Because of that, any
 * instance has all seven fields set. A layout lacking any row makes bind throw instead of
 * returning a partly filled object.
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
import com.lanbeza.active.views.view.TitleTextView;

public final class ActivitySettingBikeProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleTextView cyclingTypeItem;

  @NonNull
  public final TitleTextView gpsItem;

  @NonNull
  public final TitleTextView nameItem;

  @NonNull
  public final TitleTextView overviewItem;

  @NonNull
  public final TitleTextView rideConfigurationItem;

  @NonNull
  public final TitleTextView speedPriorityItem;

  @NonNull
  public final TitleTextView systemItem;

  /**
   * Private, so bind is the only caller, and bind passes only views it has already checked for
   * null.
   */
  private ActivitySettingBikeProfileBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView cyclingTypeItem, @NonNull TitleTextView gpsItem,
      @NonNull TitleTextView nameItem, @NonNull TitleTextView overviewItem,
      @NonNull TitleTextView rideConfigurationItem, @NonNull TitleTextView speedPriorityItem,
      @NonNull TitleTextView systemItem) {
    this.rootView = rootView;
    this.cyclingTypeItem = cyclingTypeItem;
    this.gpsItem = gpsItem;
    this.nameItem = nameItem;
    this.overviewItem = overviewItem;
    this.rideConfigurationItem = rideConfigurationItem;
    this.speedPriorityItem = speedPriorityItem;
    this.systemItem = systemItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same RelativeLayout that bind received, which is the view to display or attach
    // for this screen.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBikeProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's layout_* attributes have no container to
    // resolve against and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBikeProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build the root's layout
    // params from parent. The inflater then returns the layout root rather than parent, so bind
    // always gets the right view. Attaching, if asked for, is done separately on the next step.
    View root = inflater.inflate(R.layout.activity_setting_bike_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBikeProfileBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the missing view's id for the error below.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, and the first null ends the search. If
      // gps_item and name_item are both absent, only gps_item is reported.
      id = R.id.cycling_type_item;
      // A view with this id but of another class fails the cast to TitleTextView here with
      // ClassCastException; it does not break out of the block.
      TitleTextView cyclingTypeItem = ViewBindings.findChildViewById(rootView, id);
      if (cyclingTypeItem == null) {
        break missingId;
      }

      id = R.id.gps_item;
      TitleTextView gpsItem = ViewBindings.findChildViewById(rootView, id);
      if (gpsItem == null) {
        break missingId;
      }

      id = R.id.name_item;
      TitleTextView nameItem = ViewBindings.findChildViewById(rootView, id);
      if (nameItem == null) {
        break missingId;
      }

      id = R.id.overview_item;
      TitleTextView overviewItem = ViewBindings.findChildViewById(rootView, id);
      if (overviewItem == null) {
        break missingId;
      }

      id = R.id.ride_configuration_item;
      TitleTextView rideConfigurationItem = ViewBindings.findChildViewById(rootView, id);
      if (rideConfigurationItem == null) {
        break missingId;
      }

      id = R.id.speed_priority_item;
      TitleTextView speedPriorityItem = ViewBindings.findChildViewById(rootView, id);
      if (speedPriorityItem == null) {
        break missingId;
      }

      id = R.id.system_item;
      TitleTextView systemItem = ViewBindings.findChildViewById(rootView, id);
      if (systemItem == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a RelativeLayout. Any other root type
      // throws ClassCastException here, even when every row was found.
      return new ActivitySettingBikeProfileBinding((RelativeLayout) rootView, cyclingTypeItem,
          gpsItem, nameItem, overviewItem, rideConfigurationItem, speedPriorityItem, systemItem);
    }
    // This yields the full resource name. For example, if gps_item is the first view not found,
    // the message ends in "com.lanbeza.active:id/gps_item".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
