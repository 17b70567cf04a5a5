/*
 * Binds the item_setting_bike_old_setting layout, whose root is a LinearLayout holding six
 * TitleTextView children. inflate builds the tree and passes it to bind, which resolves name_item,
 * peripherals_item, speed_priority_item, summary_item, weight_item and wheel_diameter_item in that
 * order. When all six are present, they go with the root into the private constructor. Otherwise
 * bind throws a NullPointerException naming the first id not found, so callers never get a binding
 * with null fields.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TitleTextView;

public final class ItemSettingBikeOldSettingBinding implements ViewBinding {
  /**
   * Typed LinearLayout, matching getRoot's return type and the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TitleTextView nameItem;

  @NonNull
  public final TitleTextView peripheralsItem;

  @NonNull
  public final TitleTextView speedPriorityItem;

  @NonNull
  public final TitleTextView summaryItem;

  @NonNull
  public final TitleTextView weightItem;

  @NonNull
  public final TitleTextView wheelDiameterItem;

  private ItemSettingBikeOldSettingBinding(@NonNull LinearLayout rootView,
      @NonNull TitleTextView nameItem, @NonNull TitleTextView peripheralsItem,
      @NonNull TitleTextView speedPriorityItem, @NonNull TitleTextView summaryItem,
      @NonNull TitleTextView weightItem, @NonNull TitleTextView wheelDiameterItem) {
    this.rootView = rootView;
    this.nameItem = nameItem;
    this.peripheralsItem = peripheralsItem;
    this.speedPriorityItem = speedPriorityItem;
    this.summaryItem = summaryItem;
    this.weightItem = weightItem;
    this.wheelDiameterItem = wheelDiameterItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBikeOldSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBikeOldSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached under parent; only addView below attaches it.
    View root = inflater.inflate(R.layout.item_setting_bike_old_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBikeOldSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Every child is typed TitleTextView, so a view with one of these ids but of another class
      // fails the assignment with ClassCastException before reaching the null check.
      id = R.id.name_item;
      TitleTextView nameItem = ViewBindings.findChildViewById(rootView, id);
      if (nameItem == null) {
        break missingId;
      }

      id = R.id.peripherals_item;
      TitleTextView peripheralsItem = ViewBindings.findChildViewById(rootView, id);
      if (peripheralsItem == null) {
        break missingId;
      }

      // If speed_priority_item is absent, name_item and peripherals_item were already found but
      // are discarded, and the message names speed_priority_item.
      id = R.id.speed_priority_item;
      TitleTextView speedPriorityItem = ViewBindings.findChildViewById(rootView, id);
      if (speedPriorityItem == null) {
        break missingId;
      }

      id = R.id.summary_item;
      TitleTextView summaryItem = ViewBindings.findChildViewById(rootView, id);
      if (summaryItem == null) {
        break missingId;
      }

      id = R.id.weight_item;
      TitleTextView weightItem = ViewBindings.findChildViewById(rootView, id);
      if (weightItem == null) {
        break missingId;
      }

      id = R.id.wheel_diameter_item;
      TitleTextView wheelDiameterItem = ViewBindings.findChildViewById(rootView, id);
      if (wheelDiameterItem == null) {
        break missingId;
      }

      // The cast to LinearLayout matches the declared type of rootView, unlike the RelativeLayout
      // casts in the route and search bindings.
      return new ItemSettingBikeOldSettingBinding((LinearLayout) rootView, nameItem, peripheralsItem,
          speedPriorityItem, summaryItem, weightItem, wheelDiameterItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
