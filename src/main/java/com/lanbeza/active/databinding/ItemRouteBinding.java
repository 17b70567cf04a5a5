/*
 * Gives typed access to the eleven child views of the item_route layout: text views, images and
 * RelativeLayout containers shown for one route row. inflate inflates the layout, optionally adds
 * it to a parent and passes the root to bind. bind looks up each id in a fixed order, stops at the
 * first missing one and throws naming it; otherwise it builds the binding through the private
 * constructor. All references are final and non-null once an instance exists.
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

public final class ItemRouteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field is assigned only from a lookup in bind that returned non-null, so callers can set
   * text or images on these views without null checks.
   */
  @NonNull
  public final TextView altitudeText;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final RelativeLayout komootLockLayout;

  @NonNull
  public final TextView lockHintText;

  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout normalDataLayout;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final ImageView sourceIcon;

  private ItemRouteBinding(@NonNull RelativeLayout rootView, @NonNull TextView altitudeText,
      @NonNull RelativeLayout baseLayout, @NonNull TextView dateText,
      @NonNull TextView distanceText, @NonNull RelativeLayout komootLockLayout,
      @NonNull TextView lockHintText, @NonNull ImageView mapImage, @NonNull TextView nameText,
      @NonNull RelativeLayout normalDataLayout, @NonNull ImageView selectIcon,
      @NonNull ImageView sourceIcon) {
    this.rootView = rootView;
    this.altitudeText = altitudeText;
    this.baseLayout = baseLayout;
    this.dateText = dateText;
    this.distanceText = distanceText;
    this.komootLockLayout = komootLockLayout;
    this.lockHintText = lockHintText;
    this.mapImage = mapImage;
    this.nameText = nameText;
    this.normalDataLayout = normalDataLayout;
    this.selectIcon = selectIcon;
    this.sourceIcon = sourceIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root ignores the layout params declared for it and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is supplied here only for layout params; adding the view is done by the branch below,
    // so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRouteBinding bind(@NonNull View rootView) {
    // Looks up every required child; leaves the block with the id of the first missing one.
    int id;
    // Any null lookup breaks out of this block to the error code below, and id keeps the value set
    // just before the failing lookup.
    missingId: {
      id = R.id.altitude_text;
      TextView altitudeText = ViewBindings.findChildViewById(rootView, id);
      if (altitudeText == null) {
        break missingId;
      }

      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      // The same distance_text id also appears in ItemResultLapBinding; the lookup only searches
      // below this rootView, so the two layouts do not pick up each other's views.
      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.komoot_lock_layout;
      RelativeLayout komootLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (komootLockLayout == null) {
        break missingId;
      }

      id = R.id.lock_hint_text;
      TextView lockHintText = ViewBindings.findChildViewById(rootView, id);
      if (lockHintText == null) {
        break missingId;
      }

      id = R.id.map_image;
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.normal_data_layout;
      RelativeLayout normalDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalDataLayout == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.source_icon;
      ImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      // Arguments follow the constructor's order; several neighbours are TextView, ImageView or
      // RelativeLayout in a row, so a swap would still compile. The cast throws ClassCastException
      // when the root is not a RelativeLayout.
      return new ItemRouteBinding((RelativeLayout) rootView, altitudeText, baseLayout, dateText,
          distanceText, komootLockLayout, lockHintText, mapImage, nameText, normalDataLayout,
          selectIcon, sourceIcon);
    }
    // getResourceName gives the id's full resource name. For example, a layout without map_image,
    // where altitude_text through lock_hint_text were all found, produces a message ending in
    // id/map_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
