/*
 * Gives typed access to an inflated item_setting_device_title layout, a RelativeLayout root with
 * two children found by id. bind is the single place where views are resolved; the inflate
 * overloads only create the layout and delegate to it.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ItemSettingDeviceTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final TextView titleText;

  private ItemSettingDeviceTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingDeviceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingDeviceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the new root instead of parent, and
    // that root is what bind must receive.
    View root = inflater.inflate(R.layout.item_setting_device_title, parent, false);
    // attachToParent may be true only with a non-null parent, because the root is then added to
    // parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingDeviceTitleBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // A missing view jumps out of this block to the throw; the return inside is reached only when
    // both lookups succeed.
    missingId: {
      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast demands a RelativeLayout root; a view of another class fails here with
      // ClassCastException after both children were found.
      return new ItemSettingDeviceTitleBinding((RelativeLayout) rootView, baseLayout, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
