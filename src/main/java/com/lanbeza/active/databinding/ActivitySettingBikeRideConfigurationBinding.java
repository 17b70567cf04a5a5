/*
 * Binds the bike ride configuration settings layout, a RelativeLayout with four TitleTextView rows
 * and a RecyclerView list. Both inflate overloads end in bind. bind resolves the five children by
 * id in a fixed order and constructs the instance only when all are present, so no field of a
 * returned binding is null.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TitleTextView;

public final class ActivitySettingBikeRideConfigurationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleTextView alertItem;

  @NonNull
  public final TitleTextView autoFeatureItem;

  @NonNull
  public final TitleTextView dataPageItem;

  @NonNull
  public final TitleTextView quickStatusItem;

  @NonNull
  public final RecyclerView settingList;

  /**
   * Private, so bind is the only caller, and it passes only non-null, checked views.
   */
  private ActivitySettingBikeRideConfigurationBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView alertItem, @NonNull TitleTextView autoFeatureItem,
      @NonNull TitleTextView dataPageItem, @NonNull TitleTextView quickStatusItem,
      @NonNull RecyclerView settingList) {
    this.rootView = rootView;
    this.alertItem = alertItem;
    this.autoFeatureItem = autoFeatureItem;
    this.dataPageItem = dataPageItem;
    this.quickStatusItem = quickStatusItem;
    this.settingList = settingList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind was given.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBikeRideConfigurationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout_* attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBikeRideConfigurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params, with attach forced to false so inflate returns the
    // layout root. Attaching, when asked for, happens on the next step.
    View root = inflater.inflate(R.layout.activity_setting_bike_ride_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBikeRideConfigurationBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the missing view's id for the error below.
    int id;
    missingId: {
      // Ids are tried alphabetically, and the first null stops the search. If alert_item and
      // setting_list are both absent, only alert_item is reported.
      id = R.id.alert_item;
      TitleTextView alertItem = ViewBindings.findChildViewById(rootView, id);
      if (alertItem == null) {
        break missingId;
      }

      id = R.id.auto_feature_item;
      TitleTextView autoFeatureItem = ViewBindings.findChildViewById(rootView, id);
      if (autoFeatureItem == null) {
        break missingId;
      }

      id = R.id.data_page_item;
      TitleTextView dataPageItem = ViewBindings.findChildViewById(rootView, id);
      if (dataPageItem == null) {
        break missingId;
      }

      id = R.id.quick_status_item;
      TitleTextView quickStatusItem = ViewBindings.findChildViewById(rootView, id);
      if (quickStatusItem == null) {
        break missingId;
      }

      id = R.id.setting_list;
      // The generic lookup casts to RecyclerView at this assignment. A view of another class with
      // this id throws ClassCastException here instead of breaking out.
      RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
        break missingId;
      }

      // The layout root must itself be a RelativeLayout, or this cast throws after all lookups
      // succeeded.
      return new ActivitySettingBikeRideConfigurationBinding((RelativeLayout) rootView, alertItem,
          autoFeatureItem, dataPageItem, quickStatusItem, settingList);
    }
    // The message carries the full name, such as "com.lanbeza.active:id/setting_list" when the
    // list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
