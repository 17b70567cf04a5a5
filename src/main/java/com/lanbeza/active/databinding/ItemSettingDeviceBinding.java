/*
 * Holds the views of an inflated item_setting_device layout: a RelativeLayout root and five
 * children found by id, among them two text views and two images. inflate creates the layout and
 * passes its root to bind. bind checks the children in a fixed order and stops at the first
 * missing one, so a returned binding never holds a null view.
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

public final class ItemSettingDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final TextView firmwareText;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final ImageView selectIcon;

  /**
   * Private, so bind is the only path to an instance. Two TextView and two ImageView parameters
   * sit side by side, so swapping either pair would still compile but bind the wrong views.
   */
  private ItemSettingDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLayout, @NonNull TextView deviceNameText,
      @NonNull TextView firmwareText, @NonNull ImageView phoneIcon, @NonNull ImageView selectIcon) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.deviceNameText = deviceNameText;
    this.firmwareText = firmwareText;
    this.phoneIcon = phoneIcon;
    this.selectIcon = selectIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root comes back detached, without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingDeviceBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.base_layout;
      // A null result means no descendant of rootView has base_layout; the root itself is not
      // matched even if it carries that id.
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.device_name_text;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.firmware_text;
      TextView firmwareText = ViewBindings.findChildViewById(rootView, id);
      if (firmwareText == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      return new ItemSettingDeviceBinding((RelativeLayout) rootView, baseLayout, deviceNameText,
          firmwareText, phoneIcon, selectIcon);
    }
    // Example: if only select_icon is absent, four lookups succeed, id ends as R.id.select_icon,
    // and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
