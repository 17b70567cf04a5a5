/*
 * Wraps the item_favorite layout, a RelativeLayout root with eight required children, in typed
 * fields. inflate creates the view and delegates to bind. bind looks the children up by ID in
 * field order, from action_layout to time_text, and on the first miss throws a
 * NullPointerException carrying that ID's resource name. Only a complete set of views yields an
 * instance, so no field is ever null.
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

public final class ItemFavoriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  /**
   * Plain View type, so the lookup accepts any view class with the divider ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final TextView timeText;

  /**
   * Arguments are passed by position and several share a type, for example nameText and timeText,
   * so bind's call must list them in this exact order.
   */
  private ItemFavoriteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionLayout, @NonNull RelativeLayout contentLayout,
      @NonNull View divider, @NonNull ImageView favoriteIcon, @NonNull RelativeLayout iconLayout,
      @NonNull TextView nameText, @NonNull ImageView selectIcon, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.favoriteIcon = favoriteIcon;
    this.iconLayout = iconLayout;
    this.nameText = nameText;
    this.selectIcon = selectIcon;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's root, not the parent, reaches bind. The
    // parent, if given, only supplies LayoutParams until addView runs below.
    View root = inflater.inflate(R.layout.item_favorite, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      // Each lookup first records its ID. If favorite_icon were absent, for example, the break
      // would leave id set to R.id.favorite_icon for the message.
      id = R.id.action_layout;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      RelativeLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens last, so a wrong root type is reported only after
      // all children are found.
      return new ItemFavoriteBinding((RelativeLayout) rootView, actionLayout, contentLayout, divider,
          favoriteIcon, iconLayout, nameText, selectIcon, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
