/*
 * Holds typed references to the four required children of a notification-setting row whose root is
 * a RelativeLayout: an app icon, a title, an enable ToggleButton and an inner layout. Both inflate
 * methods create the tree from item_setting_notification and return bind's result. bind checks
 * each child before building the binding, whose fields are final.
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
import com.lanbeza.active.views.view.ToggleButton;

public final class ItemSettingNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final RelativeLayout baseLayout;

  /**
   * Must be the app's own ToggleButton class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ToggleButton enableToggleButton;

  @NonNull
  public final TextView titleText;

  private ItemSettingNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView appIcon, @NonNull RelativeLayout baseLayout,
      @NonNull ToggleButton enableToggleButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.baseLayout = baseLayout;
    this.enableToggleButton = enableToggleButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The explicit addView keeps attaching
    // separate and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.item_setting_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingNotificationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run app_icon, base_layout, enable_toggle_button, title_text. The first null breaks
    // out with id still holding that child's ID, and the ones after it are never searched.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.enable_toggle_button;
      ToggleButton enableToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (enableToggleButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemSettingNotificationBinding((RelativeLayout) rootView, appIcon, baseLayout,
          enableToggleButton, titleText);
    }
    // The resource name turns the numeric ID into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
