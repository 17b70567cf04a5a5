/*
 * Looks up and holds the arrow icon, base layout and uuid text of the view_device_management
 * layout as typed fields. Both inflate overloads end in bind, which checks the three children in a
 * fixed order and builds the binding only after all are present; bind can also wrap a view
 * inflated elsewhere.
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

public final class ViewDeviceManagementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final TextView uuidText;

  /**
   * Private, so every instance comes from bind with all three references already checked for null.
   */
  private ViewDeviceManagementBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull RelativeLayout baseLayout,
      @NonNull TextView uuidText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.baseLayout = baseLayout;
    this.uuidText = uuidText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is inflated against parent only for its layout params; it is not attached here, so bind
    // is given the layout's root rather than parent.
    View root = inflater.inflate(R.layout.view_device_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceManagementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.uuid_text;
      TextView uuidText = ViewBindings.findChildViewById(rootView, id);
      if (uuidText == null) {
        break missingId;
      }

      return new ViewDeviceManagementBinding((RelativeLayout) rootView, arrowIcon, baseLayout,
          uuidText);
    }
    // Reached only through a break, so id is the first missing view's id; getResourceName turns it
    // into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
