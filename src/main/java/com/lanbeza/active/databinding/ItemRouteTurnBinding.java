/*
 * Wraps the item_route_turn layout, whose root is a RelativeLayout while its item_layout child is
 * a LinearLayout. inflate creates the tree and calls bind. bind checks four required ids in order
 * and either builds the binding or throws a NullPointerException naming the first missing one.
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

public final class ItemRouteTurnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ImageView directionIcon;

  @NonNull
  public final TextView distanceText;

  /**
   * Typed as LinearLayout, unlike item_layout in the route climb and point bindings. If the view
   * with this id is another type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout itemLayout;

  private ItemRouteTurnBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressText,
      @NonNull ImageView directionIcon, @NonNull TextView distanceText,
      @NonNull LinearLayout itemLayout) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.directionIcon = directionIcon;
    this.distanceText = distanceText;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouteTurnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouteTurnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so LayoutParams come from parent when one is given. attachToParent true
    // with a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_route_turn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouteTurnBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in the order address_text, direction_icon, distance_text, item_layout. With
      // direction_icon absent, id still holds R.id.direction_icon at the throw.
      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.direction_icon;
      ImageView directionIcon = ViewBindings.findChildViewById(rootView, id);
      if (directionIcon == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      return new ItemRouteTurnBinding((RelativeLayout) rootView, addressText, directionIcon,
          distanceText, itemLayout);
    }
    // Converts the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
