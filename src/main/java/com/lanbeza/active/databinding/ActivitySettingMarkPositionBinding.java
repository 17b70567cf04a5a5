/*
 * Gives typed access to the ten required views of the mark-position layout: a Mapbox MapView and
 * the name, address, distance, favorite, cancel and mark views around it. inflate builds the tree
 * and hands it to bind, which finds each view below the RelativeLayout root in a fixed order and
 * passes them to the private constructor. A missing view stops bind with a NullPointerException
 * naming its resource id.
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
import com.mapbox.mapboxsdk.maps.MapView;

public final class ActivitySettingMarkPositionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final ImageView favoriteIcon;

  /**
   * Typed as the Mapbox MapView, so the element carrying the mapView id must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RelativeLayout markButton;

  @NonNull
  public final TextView markText;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final TextView nameText;

  /**
   * Stores the views bind found, without further checks.
   */
  private ActivitySettingMarkPositionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressText, @NonNull RelativeLayout bottomLayout,
      @NonNull ImageView cancelButton, @NonNull TextView distanceText,
      @NonNull ImageView favoriteIcon, @NonNull MapView mapView, @NonNull RelativeLayout markButton,
      @NonNull TextView markText, @NonNull RelativeLayout nameLayout, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.bottomLayout = bottomLayout;
    this.cancelButton = cancelButton;
    this.distanceText = distanceText;
    this.favoriteIcon = favoriteIcon;
    this.mapView = mapView;
    this.markButton = markButton;
    this.markText = markText;
    this.nameLayout = nameLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is left unattached and without container layout parameters.
   */
  @NonNull
  public static ActivitySettingMarkPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingMarkPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; if attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.activity_setting_mark_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingMarkPositionBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      // The id name is camel case, unlike the other ids here, and is used as it stands.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.mark_button;
      RelativeLayout markButton = ViewBindings.findChildViewById(rootView, id);
      if (markButton == null) {
        break missingId;
      }

      id = R.id.mark_text;
      TextView markText = ViewBindings.findChildViewById(rootView, id);
      if (markText == null) {
        break missingId;
      }

      id = R.id.name_layout;
      RelativeLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a RelativeLayout.
      return new ActivitySettingMarkPositionBinding((RelativeLayout) rootView, addressText,
          bottomLayout, cancelButton, distanceText, favoriteIcon, mapView, markButton, markText,
          nameLayout, nameText);
    }
    // Example: if address_text through favorite_icon are present but no mapView view exists, the
    // break leaves id at R.id.mapView and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
