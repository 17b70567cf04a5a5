/*
 * Holds typed references to the seven child views of one inflated item_setting_wifi row. Both
 * inflate overloads end in bind, which looks each child up under the root in a fixed order and
 * either builds the object or throws, naming the first id it could not find. Every field is final
 * and points into the tree that getRoot returns.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ItemSettingWifiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView signalIcon;

  /**
   * Private, so instances only come from bind, and bind calls it only after it has found every
   * argument.
   */
  private ItemSettingWifiBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLayout, @NonNull ImageView checkIcon,
      @NonNull ImageView infoIcon, @NonNull ImageView lockIcon, @NonNull TextView nameText,
      @NonNull ProgressBar progress, @NonNull ImageView signalIcon) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.checkIcon = checkIcon;
    this.infoIcon = infoIcon;
    this.lockIcon = lockIcon;
    this.nameText = nameText;
    this.progress = progress;
    this.signalIcon = signalIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams for that parent while still
    // returning the row root rather than the parent, and the row is attached by hand only when
    // asked. With attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.item_setting_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingWifiBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_layout;
      // The lookup is generic, so a view with this id that is not a RelativeLayout throws
      // ClassCastException here rather than being treated as missing.
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.signal_icon;
      ImageView signalIcon = ViewBindings.findChildViewById(rootView, id);
      if (signalIcon == null) {
        break missingId;
      }

      return new ItemSettingWifiBinding((RelativeLayout) rootView, baseLayout, checkIcon, infoIcon,
          lockIcon, nameText, progress, signalIcon);
    }
    // Reached only on failure. If base_layout is found but check_icon is not, id still holds
    // R.id.check_icon and the message names that resource, not any later missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
