/*
 * Gives typed access to a sensor row in settings: a RelativeLayout root with six required
 * children, namely three icons, a name text, a type-ID text and an inner layout. A caller inflates
 * item_setting_sensor through either inflate overload or binds an existing view. Both routes end
 * in bind, which finds each child under the root and either returns a binding with all of them or
 * throws, naming the first that is absent.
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

public final class ItemSettingSensorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ImageView sensorIcon;

  @NonNull
  public final ImageView signalIcon;

  @NonNull
  public final TextView typeIdText;

  /**
   * All six child references are assigned once here and are final, so the binding never switches
   * to other views.
   */
  private ItemSettingSensorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLayout, @NonNull TextView nameText, @NonNull ImageView nextIcon,
      @NonNull ImageView sensorIcon, @NonNull ImageView signalIcon, @NonNull TextView typeIdText) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.nameText = nameText;
    this.nextIcon = nextIcon;
    this.sensorIcon = sensorIcon;
    this.signalIcon = signalIcon;
    this.typeIdText = typeIdText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.item_setting_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSensorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checked in the order base_layout, name_text, next_icon, sensor_icon, signal_icon,
    // type_id_text; a gap at any position leaves the later lookups unrun.
    missingId: {
      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.next_icon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.sensor_icon;
      ImageView sensorIcon = ViewBindings.findChildViewById(rootView, id);
      if (sensorIcon == null) {
        break missingId;
      }

      id = R.id.signal_icon;
      ImageView signalIcon = ViewBindings.findChildViewById(rootView, id);
      if (signalIcon == null) {
        break missingId;
      }

      id = R.id.type_id_text;
      TextView typeIdText = ViewBindings.findChildViewById(rootView, id);
      if (typeIdText == null) {
        break missingId;
      }

      // Only reached when none of the six lookups returned null.
      return new ItemSettingSensorBinding((RelativeLayout) rootView, baseLayout, nameText, nextIcon,
          sensorIcon, signalIcon, typeIdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the package-qualified resource name of the missing
    // ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
