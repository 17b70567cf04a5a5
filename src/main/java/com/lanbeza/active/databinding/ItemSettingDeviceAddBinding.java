/*
 * Holds the views of an inflated item_setting_device_add layout: its RelativeLayout root plus
 * three children found by id. Instances are built only through bind, which inflate calls after
 * creating the layout, so every held view has been checked non-null.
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

public final class ItemSettingDeviceAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final TextView newDeviceAdd;

  @NonNull
  public final ImageView phoneIcon;

  private ItemSettingDeviceAddBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLayout, @NonNull TextView newDeviceAdd,
      @NonNull ImageView phoneIcon) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.newDeviceAdd = newDeviceAdd;
    this.phoneIcon = phoneIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the root itself. Attaching there would
    // return parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_setting_device_add, parent, false);
    // attachToParent may be true only with a non-null parent, since the root is added to parent
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingDeviceAddBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.new_device_add;
      TextView newDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceAdd == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast still fails if the root handed to
      // bind is not a RelativeLayout.
      return new ItemSettingDeviceAddBinding((RelativeLayout) rootView, baseLayout, newDeviceAdd,
          phoneIcon);
    }
    // Example: if base_layout is found but new_device_add is not, id holds R.id.new_device_add and
    // phone_icon is never looked up, so only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
