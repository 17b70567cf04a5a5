/*
 * Holds typed references to the views of the item_route_climb layout, so callers read and set them
 * without their own lookups. Either inflate overload builds the layout and hands the root to bind.
 * bind looks up nine required child ids in a fixed order, casts the root to RelativeLayout and
 * passes everything to the private constructor. All fields are final and set once, so a binding
 * stays tied to one view tree; another tree needs a fresh inflate or bind. When a required id is
 * absent, bind throws a NullPointerException naming that id's resource, so it never returns a
 * half-filled binding.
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

public final class ItemRouteClimbBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and reached only through getRoot, which returns it
   * with its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView altitudeIcon;

  @NonNull
  public final TextView altitudeText;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView distanceIcon;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView indexText;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView startText;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ItemRouteClimbBinding(@NonNull RelativeLayout rootView, @NonNull ImageView altitudeIcon,
      @NonNull TextView altitudeText, @NonNull ImageView deleteIcon,
      @NonNull ImageView distanceIcon, @NonNull TextView distanceText,
      @NonNull TextView indexText, @NonNull RelativeLayout itemLayout,
      @NonNull ImageView startIcon, @NonNull TextView startText) {
    this.rootView = rootView;
    this.altitudeIcon = altitudeIcon;
    this.altitudeText = altitudeText;
    this.deleteIcon = deleteIcon;
    this.distanceIcon = distanceIcon;
    this.distanceText = distanceText;
    this.indexText = indexText;
    this.itemLayout = itemLayout;
    this.startIcon = startIcon;
    this.startText = startText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouteClimbBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from a container and is not
    // attached; the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouteClimbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's LayoutParams from
    // that parent and leaves attaching to the next step. A null parent is accepted here, but then
    // attachToParent must be false, since addView is called on parent.
    View root = inflater.inflate(R.layout.item_route_climb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouteClimbBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.altitude_icon;
      // id is assigned before each lookup under rootView, so a break leaves it holding the id that
      // failed. For example, if altitude_icon and altitude_text are found but delete_icon is not,
      // id equals R.id.delete_icon when control reaches the throw.
      ImageView altitudeIcon = ViewBindings.findChildViewById(rootView, id);
      if (altitudeIcon == null) {
        break missingId;
      }

      id = R.id.altitude_text;
      TextView altitudeText = ViewBindings.findChildViewById(rootView, id);
      if (altitudeText == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.distance_icon;
      ImageView distanceIcon = ViewBindings.findChildViewById(rootView, id);
      if (distanceIcon == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.index_text;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.item_layout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.start_text;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ItemRouteClimbBinding((RelativeLayout) rootView, altitudeIcon, altitudeText,
          deleteIcon, distanceIcon, distanceText, indexText, itemLayout, startIcon, startText);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the layout
    // entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
