/*
 * Binds an inflated item_setting_hint layout: a RelativeLayout root, a base_layout container and
 * one text view. inflate only creates the layout and delegates to bind, which resolves both
 * children or throws naming the missing one.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ItemSettingHintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final TextView hintText;

  /**
   * Private; bind is the only caller, and it passes views already checked non-null.
   */
  private ItemSettingHintBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLayout, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_hint, parent, false);
    // attachToParent may be true only with a non-null parent, since the root is added to it
    // directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingHintBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a RelativeLayout fails the cast
      // with ClassCastException.
      return new ItemSettingHintBinding((RelativeLayout) rootView, baseLayout, hintText);
    }
    // Example: if base_layout is found but hint_text is not, id is R.id.hint_text and the message
    // ends with its package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
