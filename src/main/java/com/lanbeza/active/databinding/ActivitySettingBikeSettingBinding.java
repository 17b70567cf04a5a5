/*
 * Binds the bike setting list layout. The root is a RelativeLayout holding a RecyclerView, a
 * LinearLayout, a ScrollView and two TitleTextView rows, each exposed as a public final field.
 * Both inflate overloads hand the inflated root to bind. bind resolves the five children by id in
 * a fixed order and builds the instance only if all exist, so a returned binding has no null
 * field.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TitleTextView;

public final class ActivitySettingBikeSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView bikeSettingList;

  @NonNull
  public final LinearLayout bikeSettingOldAddView;

  @NonNull
  public final ScrollView bikeSettingOldView;

  @NonNull
  public final TitleTextView countItem;

  @NonNull
  public final TitleTextView totalItem;

  /**
   * Private, so bind is the only caller, and it supplies only views it has checked for null.
   */
  private ActivitySettingBikeSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView bikeSettingList, @NonNull LinearLayout bikeSettingOldAddView,
      @NonNull ScrollView bikeSettingOldView, @NonNull TitleTextView countItem,
      @NonNull TitleTextView totalItem) {
    this.rootView = rootView;
    this.bikeSettingList = bikeSettingList;
    this.bikeSettingOldAddView = bikeSettingOldAddView;
    this.bikeSettingOldView = bikeSettingOldView;
    this.countItem = countItem;
    this.totalItem = totalItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to bind.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBikeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the layout root's layout_* attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBikeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so inflate returns the layout root instead of parent. parent is
    // still used for the root's layout params, and an attach request is done on the next step.
    View root = inflater.inflate(R.layout.activity_setting_bike_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBikeSettingBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the missing view's id for the error below.
    int id;
    missingId: {
      // Ids are tried alphabetically, and the first null stops the search. If bike_setting_list
      // and total_item are both absent, only bike_setting_list is named in the error.
      id = R.id.bike_setting_list;
      RecyclerView bikeSettingList = ViewBindings.findChildViewById(rootView, id);
      if (bikeSettingList == null) {
        break missingId;
      }

      id = R.id.bike_setting_old_add_view;
      LinearLayout bikeSettingOldAddView = ViewBindings.findChildViewById(rootView, id);
      if (bikeSettingOldAddView == null) {
        break missingId;
      }

      id = R.id.bike_setting_old_view;
      // Each lookup in this method expects a different view class. A view found with this id that
      // is not a ScrollView throws ClassCastException at this assignment.
      ScrollView bikeSettingOldView = ViewBindings.findChildViewById(rootView, id);
      if (bikeSettingOldView == null) {
        break missingId;
      }

      id = R.id.count_item;
      TitleTextView countItem = ViewBindings.findChildViewById(rootView, id);
      if (countItem == null) {
        break missingId;
      }

      id = R.id.total_item;
      TitleTextView totalItem = ViewBindings.findChildViewById(rootView, id);
      if (totalItem == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root cast fails if the layout root is not
      // a RelativeLayout.
      return new ActivitySettingBikeSettingBinding((RelativeLayout) rootView, bikeSettingList,
          bikeSettingOldAddView, bikeSettingOldView, countItem, totalItem);
    }
    // For example, if bike_setting_old_view is missing, the message ends in
    // "com.lanbeza.active:id/bike_setting_old_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
