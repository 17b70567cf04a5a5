/*
 * Wraps the view tree of the activity_setting_pair_new_device layout and keeps typed references to
 * eight of its child views, so callers reach them without their own lookups. The inflate overloads
 * build the tree from a LayoutInflater and pass it to bind. Callers holding an already built root
 * can call bind directly. bind resolves each child id in a fixed order and either returns a fully
 * filled instance or throws, so no field of a returned object is null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivitySettingPairNewDeviceBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bluetoothIcon;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView deviceImage;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final TextView ensureHintText;

  @NonNull
  public final TextView failHintText;

  @NonNull
  public final RelativeLayout paringLayout;

  @NonNull
  public final TextView searchingText;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivitySettingPairNewDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bluetoothIcon, @NonNull RelativeLayout bottomLayout,
      @NonNull ImageView deviceImage, @NonNull RecyclerView deviceList,
      @NonNull TextView ensureHintText, @NonNull TextView failHintText,
      @NonNull RelativeLayout paringLayout, @NonNull TextView searchingText) {
    this.rootView = rootView;
    this.bluetoothIcon = bluetoothIcon;
    this.bottomLayout = bottomLayout;
    this.deviceImage = deviceImage;
    this.deviceList = deviceList;
    this.ensureHintText = ensureHintText;
    this.failHintText = failHintText;
    this.paringLayout = paringLayout;
    this.searchingText = searchingText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPairNewDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPairNewDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is always inflated unattached, with parent only supplying layout params, and
    // attaching happens separately below; with attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting_pair_new_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPairNewDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id naming the first absent view
    // in this order; e.g. if bluetooth_icon and bottom_layout are found but device_image is not,
    // the exception names device_image and the later ids are never searched.
    missingId: {
      id = R.id.bluetooth_icon;
      ImageView bluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothIcon == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.device_image;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.ensure_hint_text;
      TextView ensureHintText = ViewBindings.findChildViewById(rootView, id);
      if (ensureHintText == null) {
        break missingId;
      }

      id = R.id.fail_hint_text;
      TextView failHintText = ViewBindings.findChildViewById(rootView, id);
      if (failHintText == null) {
        break missingId;
      }

      id = R.id.paring_layout;
      RelativeLayout paringLayout = ViewBindings.findChildViewById(rootView, id);
      if (paringLayout == null) {
        break missingId;
      }

      id = R.id.searching_text;
      TextView searchingText = ViewBindings.findChildViewById(rootView, id);
      if (searchingText == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root throws
      // ClassCastException here.
      return new ActivitySettingPairNewDeviceBinding((RelativeLayout) rootView, bluetoothIcon,
          bottomLayout, deviceImage, deviceList, ensureHintText, failHintText, paringLayout,
          searchingText);
    }
    // getResourceName gives the id's package:type/entry name for the message, e.g. one ending in
    // id/device_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
