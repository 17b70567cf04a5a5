/*
 * Binds the item_route_add layout. inflate creates the view, optionally adds it to a parent and
 * passes the root to bind. bind finds the add_icon, add_text and item_layout children in that
 * order and builds the binding through the private constructor. If any of the three is absent,
 * bind throws a NullPointerException naming the first missing id, and the later ids are not looked
 * up.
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

public final class ItemRouteAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final TextView addText;

  @NonNull
  public final RelativeLayout itemLayout;

  private ItemRouteAddBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addIcon,
      @NonNull TextView addText, @NonNull RelativeLayout itemLayout) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.addText = addText;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouteAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouteAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent and
    // leaves attaching to the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_route_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouteAddBinding bind(@NonNull View rootView) {
    // Looks up every required child; leaves the block with the id of the first missing one.
    int id;
    missingId: {
      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.add_text;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      id = R.id.item_layout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ItemRouteAddBinding((RelativeLayout) rootView, addIcon, addText, itemLayout);
    }
    // Reached only through a break, with id holding the lookup that failed, for example
    // R.id.add_text when add_icon was found but add_text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
