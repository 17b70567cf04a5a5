/*
 * Wraps one notification row's root and six child views in typed fields: an inner layout, a dot
 * view, two icons, a time text and a title text. inflate builds the row from the layout resource
 * and passes its root to bind. bind looks up each id in turn and either returns a full binding or
 * throws naming the first id it could not find.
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

/**
 * Holds the views of the item_notification layout (one row of the notification list).
 */
public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dotLayout;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Private; only bind creates instances, after all six views were found.
   */
  private ItemNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLayout, @NonNull View dotLayout, @NonNull ImageView selectIcon,
      @NonNull ImageView statusIcon, @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.dotLayout = dotLayout;
    this.selectIcon = selectIcon;
    this.statusIcon = statusIcon;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to LayoutInflater is false so the row's own root is returned, not
    // parent; parent still gives it layout params. Attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.base_layout;
      // baseLayout is a RelativeLayout nested under the root, which is a separate RelativeLayout;
      // the two fields are different views.
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.dot_layout;
      View dotLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotLayout == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a RelativeLayout.
      return new ItemNotificationBinding((RelativeLayout) rootView, baseLayout, dotLayout,
          selectIcon, statusIcon, timeText, titleText);
    }
    // Example: with base_layout, dot_layout and select_icon found but status_icon missing, id
    // holds R.id.status_icon, and the message carries its package:id/status_icon name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
