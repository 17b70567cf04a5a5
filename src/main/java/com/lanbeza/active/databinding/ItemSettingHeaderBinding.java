/*
 * Wraps an inflated item_setting_header layout and exposes fifteen child views found by id: text
 * fields for device name, firmware and uuid, several icons, a bluetooth row, and separate device
 * and no-device layouts. Instances come only from bind, reached either directly or through inflate
 * after the layout is created. bind resolves the children one by one in a fixed order and throws a
 * NullPointerException naming the first id not found, so a returned binding has no null fields.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ItemSettingHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final ImageView batteryIcon;

  /**
   * The only LinearLayout held here; its lookup casts to LinearLayout, so the view carrying this
   * id must be of that class.
   */
  @NonNull
  public final LinearLayout bluetoothLayout;

  @NonNull
  public final TextView bluetoothText;

  @NonNull
  public final RelativeLayout deviceLayout;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final TextView firmwareText;

  @NonNull
  public final TextView firmwareTitle;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ImageView mobileImage;

  @NonNull
  public final ImageView newIcon;

  @NonNull
  public final RelativeLayout noDeviceLayout;

  @NonNull
  public final TextView noDeviceText;

  @NonNull
  public final TextView uuidText;

  @NonNull
  public final TextView uuidTitle;

  /**
   * Sixteen views arrive in the same order as the fields. Many adjacent parameters share a type,
   * so a swapped pair would compile yet bind the wrong views.
   */
  private ItemSettingHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLayout, @NonNull ImageView batteryIcon,
      @NonNull LinearLayout bluetoothLayout, @NonNull TextView bluetoothText,
      @NonNull RelativeLayout deviceLayout, @NonNull TextView deviceNameText,
      @NonNull TextView firmwareText, @NonNull TextView firmwareTitle,
      @NonNull ImageView loadingImage, @NonNull ImageView mobileImage, @NonNull ImageView newIcon,
      @NonNull RelativeLayout noDeviceLayout, @NonNull TextView noDeviceText,
      @NonNull TextView uuidText, @NonNull TextView uuidTitle) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.batteryIcon = batteryIcon;
    this.bluetoothLayout = bluetoothLayout;
    this.bluetoothText = bluetoothText;
    this.deviceLayout = deviceLayout;
    this.deviceNameText = deviceNameText;
    this.firmwareText = firmwareText;
    this.firmwareTitle = firmwareTitle;
    this.loadingImage = loadingImage;
    this.mobileImage = mobileImage;
    this.newIcon = newIcon;
    this.noDeviceLayout = noDeviceLayout;
    this.noDeviceText = noDeviceText;
    this.uuidText = uuidText;
    this.uuidTitle = uuidTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with false, giving a detached root without parent-based layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the root itself instead of parent. bind needs that root,
    // since it casts whatever it receives to RelativeLayout.
    View root = inflater.inflate(R.layout.item_setting_header, parent, false);
    if (attachToParent) {
      // attachToParent may be true only with a non-null parent, as the view goes straight into
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingHeaderBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // All fifteen lookups sit in this labeled block; a failed one breaks out past the return to
    // the throw below.
    missingId: {
      id = R.id.base_layout;
      // If several descendants share an id, the one under the earliest direct child of rootView is
      // returned.
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.battery_icon;
      ImageView batteryIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.bluetooth_layout;
      // The found view is cast to the declared type at this assignment, so a view of another class
      // under this id throws ClassCastException rather than taking the null branch.
      LinearLayout bluetoothLayout = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothLayout == null) {
        break missingId;
      }

      id = R.id.bluetooth_text;
      TextView bluetoothText = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothText == null) {
        break missingId;
      }

      id = R.id.device_layout;
      RelativeLayout deviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (deviceLayout == null) {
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

      id = R.id.firmware_title;
      TextView firmwareTitle = ViewBindings.findChildViewById(rootView, id);
      if (firmwareTitle == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.mobile_image;
      ImageView mobileImage = ViewBindings.findChildViewById(rootView, id);
      if (mobileImage == null) {
        break missingId;
      }

      id = R.id.new_icon;
      ImageView newIcon = ViewBindings.findChildViewById(rootView, id);
      if (newIcon == null) {
        break missingId;
      }

      id = R.id.no_device_layout;
      RelativeLayout noDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceLayout == null) {
        break missingId;
      }

      id = R.id.no_device_text;
      TextView noDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceText == null) {
        break missingId;
      }

      id = R.id.uuid_text;
      TextView uuidText = ViewBindings.findChildViewById(rootView, id);
      if (uuidText == null) {
        break missingId;
      }

      id = R.id.uuid_title;
      TextView uuidTitle = ViewBindings.findChildViewById(rootView, id);
      if (uuidTitle == null) {
        break missingId;
      }

      // Reached only after all fifteen checks passed; the root cast still fails if bind was given
      // something other than a RelativeLayout.
      return new ItemSettingHeaderBinding((RelativeLayout) rootView, baseLayout, batteryIcon,
          bluetoothLayout, bluetoothText, deviceLayout, deviceNameText, firmwareText, firmwareTitle,
          loadingImage, mobileImage, newIcon, noDeviceLayout, noDeviceText, uuidText, uuidTitle);
    }
    // Example: if the first fourteen views are found but uuid_title is not, id holds
    // R.id.uuid_title and the message names it. Had battery_icon been missing instead, the
    // remaining thirteen would never have been searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
