/*
 * Gives typed access to the eight required views of the manage-device layout, among them the
 * device list, the add row and the no-device text. inflate creates the tree and delegates to bind.
 * bind finds each view below the root in a fixed order and passes them, with the root, to the
 * private constructor. The root must be a RelativeLayout or the final cast fails, and a missing
 * view ends bind with a NullPointerException naming its id.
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

public final class ActivitySettingManageDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout addLayout;

  @NonNull
  public final RecyclerView deviceList;

  /**
   * Declared as a plain View, so a view of any type with the line_view id satisfies the lookup.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final TextView newDeviceAdd;

  @NonNull
  public final TextView noDeviceText;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final RelativeLayout subTitle;

  @NonNull
  public final TextView titleText;

  /**
   * Called only from bind, after every argument has been checked for null.
   */
  private ActivitySettingManageDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addLayout, @NonNull RecyclerView deviceList, @NonNull View lineView,
      @NonNull TextView newDeviceAdd, @NonNull TextView noDeviceText, @NonNull ImageView phoneIcon,
      @NonNull RelativeLayout subTitle, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.deviceList = deviceList;
    this.lineView = lineView;
    this.newDeviceAdd = newDeviceAdd;
    this.noDeviceText = noDeviceText;
    this.phoneIcon = phoneIcon;
    this.subTitle = subTitle;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingManageDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is left unattached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingManageDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters; when attachToParent is true it must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_setting_manage_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingManageDeviceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups run in the order of the constructor's parameters, so when several views are
      // missing, the first one checked is the one reported.
      id = R.id.add_layout;
      RelativeLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.device_list;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.new_device_add;
      TextView newDeviceAdd = ViewBindings.findChildViewById(rootView, id);
      if (newDeviceAdd == null) {
        break missingId;
      }

      id = R.id.no_device_text;
      TextView noDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceText == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.sub_title;
      RelativeLayout subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivitySettingManageDeviceBinding((RelativeLayout) rootView, addLayout,
          deviceList, lineView, newDeviceAdd, noDeviceText, phoneIcon, subTitle, titleText);
    }
    // id still holds the id of the lookup that returned null, for example R.id.phone_icon when
    // that is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
