/*
 * Binds the bike speed priority settings layout, a RelativeLayout with three TitleTextView rows
 * exposed as public final fields. The inflate overloads pass the inflated root to bind. bind finds
 * the rows by id in numeric order and builds the instance only when all three exist.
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

public final class ActivitySettingBikeSpeedPriorityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleTextView priority1Item;

  @NonNull
  public final TitleTextView priority2Item;

  @NonNull
  public final TitleTextView priority3Item;

  /**
   * Private, so bind is the only caller, and it passes only rows it has found.
   */
  private ActivitySettingBikeSpeedPriorityBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView priority1Item, @NonNull TitleTextView priority2Item,
      @NonNull TitleTextView priority3Item) {
    this.rootView = rootView;
    this.priority1Item = priority1Item;
    this.priority2Item = priority2Item;
    this.priority3Item = priority3Item;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBikeSpeedPriorityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_* attributes are ignored and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBikeSpeedPriorityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so inflate returns the layout root rather than parent. An attach
    // request is done on the next step instead.
    View root = inflater.inflate(R.layout.activity_setting_bike_speed_priority, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBikeSpeedPriorityBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the missing view's id for the error below.
    int id;
    missingId: {
      // The first null among the three lookups leaves the block. If priority_2_item and
      // priority_3_item are both missing, only priority_2_item is reported.
      id = R.id.priority_1_item;
      TitleTextView priority1Item = ViewBindings.findChildViewById(rootView, id);
      if (priority1Item == null) {
        break missingId;
      }

      id = R.id.priority_2_item;
      TitleTextView priority2Item = ViewBindings.findChildViewById(rootView, id);
      if (priority2Item == null) {
        break missingId;
      }

      id = R.id.priority_3_item;
      TitleTextView priority3Item = ViewBindings.findChildViewById(rootView, id);
      if (priority3Item == null) {
        break missingId;
      }

      // The layout root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new ActivitySettingBikeSpeedPriorityBinding((RelativeLayout) rootView, priority1Item,
          priority2Item, priority3Item);
    }
    // For example, if priority_2_item is the first row not found, the message ends in
    // "com.lanbeza.active:id/priority_2_item".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
