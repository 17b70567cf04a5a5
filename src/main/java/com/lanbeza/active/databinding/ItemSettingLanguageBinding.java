/*
 * Gives typed access to an inflated item_setting_language layout, a RelativeLayout root with a
 * base_layout container and one text view. The inflate overloads create the layout and pass its
 * root to bind, the single place where the two children are looked up and checked.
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

public final class ItemSettingLanguageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final TextView languageText;

  private ItemSettingLanguageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLayout, @NonNull TextView languageText) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.languageText = languageText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view passed to bind, including one that inflate has attached to a parent.
    return rootView;
  }

  @NonNull
  public static ItemSettingLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so it hands back the root rather than parent;
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.item_setting_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingLanguageBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // base_layout is checked first, so if both ids are missing the exception names base_layout.
    missingId: {
      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.language_text;
      TextView languageText = ViewBindings.findChildViewById(rootView, id);
      if (languageText == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other class throws ClassCastException here.
      return new ItemSettingLanguageBinding((RelativeLayout) rootView, baseLayout, languageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
