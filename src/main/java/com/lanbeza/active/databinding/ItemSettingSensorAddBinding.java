/*
 * Binds a sensor-adding settings row with a RelativeLayout root and three required children: a
 * prompt text, an inner layout and a phone icon. inflate builds the tree from
 * item_setting_sensor_add and defers to bind, which finds each child by ID and either constructs
 * the binding or throws for the first absent one.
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

public final class ItemSettingSensorAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addNewSensorText;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final ImageView phoneIcon;

  /**
   * Private; bind is the sole caller and passes only views already checked for null.
   */
  private ItemSettingSensorAddBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addNewSensorText, @NonNull RelativeLayout baseLayout,
      @NonNull ImageView phoneIcon) {
    this.rootView = rootView;
    this.addNewSensorText = addNewSensorText;
    this.baseLayout = baseLayout;
    this.phoneIcon = phoneIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSensorAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSensorAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters for that parent;
    // attachment is left to addView.
    View root = inflater.inflate(R.layout.item_setting_sensor_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSensorAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If phone_icon is missing but the other two are found, the block breaks with id equal to
    // R.id.phone_icon, and that name ends up in the message.
    missingId: {
      id = R.id.add_new_sensor_text;
      TextView addNewSensorText = ViewBindings.findChildViewById(rootView, id);
      if (addNewSensorText == null) {
        break missingId;
      }

      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, matching getRoot's return type.
      return new ItemSettingSensorAddBinding((RelativeLayout) rootView, addNewSensorText,
          baseLayout, phoneIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
