/*
 * Binds the general settings layout, a RelativeLayout whose single required child is a
 * RecyclerView found by setting_list. Both inflate overloads pass the inflated root to bind, which
 * returns an instance only when that list exists and otherwise throws.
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

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView settingList;

  /**
   * Private, so bind is the only caller, after it has found the list.
   */
  private ActivitySettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView settingList) {
    this.rootView = rootView;
    this.settingList = settingList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so inflate returns the layout root rather than parent. An attach
    // request is done on the next step.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the missing view's id for the error below.
    int id;
    missingId: {
      // A view with this id that is not a RecyclerView throws ClassCastException at the next
      // assignment rather than breaking out.
      id = R.id.setting_list;
      RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
      if (settingList == null) {
        break missingId;
      }

      return new ActivitySettingBinding((RelativeLayout) rootView, settingList);
    }
    // With one lookup, id always names setting_list here, so the message ends in
    // "com.lanbeza.active:id/setting_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
