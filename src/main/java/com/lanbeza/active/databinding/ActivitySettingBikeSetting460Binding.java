/*
 * Binds the bike settings layout that combines profile-style rows with a list. The root is a
 * RelativeLayout with eight TitleTextView rows and one RecyclerView, and each of these nine views
 * is exposed as a public final field. The inflate overloads inflate the layout and pass its root
 * to bind. bind looks up all nine views by id in a fixed order and calls the private constructor
 * only when every one is found. As a result, a returned binding never holds a null field, and a
 * layout missing any view makes bind throw.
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

public final class ActivitySettingBikeSetting460Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleTextView autoFeatureItem;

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

  /**
   * The one non-row child here, found by setting_list and typed as RecyclerView.
   */
  @NonNull
  public final RecyclerView settingList;

  @NonNull
  public final TitleTextView speedPriorityItem;

  @NonNull
  public final TitleTextView systemItem;

  /**
   * Private, so bind is the only caller, and it passes nine views it has null-checked.
   */
  private ActivitySettingBikeSetting460Binding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView autoFeatureItem, @NonNull TitleTextView cyclingTypeItem,
      @NonNull TitleTextView gpsItem, @NonNull TitleTextView nameItem,
      @NonNull TitleTextView overviewItem, @NonNull TitleTextView rideConfigurationItem,
      @NonNull RecyclerView settingList, @NonNull TitleTextView speedPriorityItem,
      @NonNull TitleTextView systemItem) {
    this.rootView = rootView;
    this.autoFeatureItem = autoFeatureItem;
    this.cyclingTypeItem = cyclingTypeItem;
    this.gpsItem = gpsItem;
    this.nameItem = nameItem;
    this.overviewItem = overviewItem;
    this.rideConfigurationItem = rideConfigurationItem;
    this.settingList = settingList;
    this.speedPriorityItem = speedPriorityItem;
    this.systemItem = systemItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind was given, unchanged.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBikeSetting460Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the layout root's layout_* attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBikeSetting460Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so inflate returns the layout root rather than parent, while
    // parent still supplies the root's layout params. An attach request is done on the next step.
    View root = inflater.inflate(R.layout.activity_setting_bike_setting_460, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBikeSetting460Binding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the missing view's id for the error below.
    int id;
    missingId: {
      // All nine lookups run in alphabetical order of id name. The first null leaves the block
      // with id still set to that view, so if gps_item and system_item are both missing, only
      // gps_item appears in the error.
      id = R.id.auto_feature_item;
      TitleTextView autoFeatureItem = ViewBindings.findChildViewById(rootView, id);
      if (autoFeatureItem == null) {
        break missingId;
      }

      id = R.id.cycling_type_item;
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

      id = R.id.setting_list;
      // This lookup is typed RecyclerView, unlike the TitleTextView rows around it. A view with
      // this id of another class throws ClassCastException at this assignment.
      RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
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

      // Reached only after all nine views are found. The root cast still needs the layout root
      // itself to be a RelativeLayout.
      return new ActivitySettingBikeSetting460Binding((RelativeLayout) rootView, autoFeatureItem,
          cyclingTypeItem, gpsItem, nameItem, overviewItem, rideConfigurationItem, settingList,
          speedPriorityItem, systemItem);
    }
    // For example, if speed_priority_item is the first view not found, the message ends in
    // "com.lanbeza.active:id/speed_priority_item".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
