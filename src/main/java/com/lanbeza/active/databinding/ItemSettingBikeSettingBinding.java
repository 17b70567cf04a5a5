/*
 * Binds item_setting_bike_setting: a RelativeLayout root with base_layout, cycling_type_text,
 * name_text, profile_text and type_icon as required children. inflate creates the tree, attaches
 * it to parent on request and calls bind. bind checks the five ids in order and either builds the
 * binding or throws a NullPointerException that names the first missing one.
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

public final class ItemSettingBikeSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final TextView cyclingTypeText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView profileText;

  @NonNull
  public final ImageView typeIcon;

  private ItemSettingBikeSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLayout, @NonNull TextView cyclingTypeText,
      @NonNull TextView nameText, @NonNull TextView profileText, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.cyclingTypeText = cyclingTypeText;
    this.nameText = nameText;
    this.profileText = profileText;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingBikeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Parent is null and attach is false, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingBikeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only shapes the root's LayoutParams; with attachToParent true and parent
    // null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_setting_bike_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingBikeSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before each lookup. For example, with profile_text missing, three lookups
      // succeed, the fourth breaks, and the throw reports profile_text.
      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.cycling_type_text;
      TextView cyclingTypeText = ViewBindings.findChildViewById(rootView, id);
      if (cyclingTypeText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.profile_text;
      TextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // All five views are non-null here; the cast requires the layout's root to be a
      // RelativeLayout.
      return new ItemSettingBikeSettingBinding((RelativeLayout) rootView, baseLayout,
          cyclingTypeText, nameText, profileText, typeIcon);
    }
    // Builds the message from the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
