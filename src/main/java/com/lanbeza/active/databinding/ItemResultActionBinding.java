/*
 * Ties the item_result_action layout to five typed view fields: two nested RelativeLayouts, a
 * divider, an edit icon and a month label. Both inflate overloads create the view tree and hand
 * its root to bind. bind resolves each id in turn and either builds the binding or throws, naming
 * the missing id.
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

public final class ItemResultActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final TextView monthText;

  private ItemResultActionBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionLayout, @NonNull RelativeLayout baseLayout,
      @NonNull View divider, @NonNull ImageView editIcon, @NonNull TextView monthText) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.baseLayout = baseLayout;
    this.divider = divider;
    this.editIcon = editIcon;
    this.monthText = monthText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater derive layout params for the root, and keeping attach
    // false makes it return the inflated root that bind needs; attaching by hand afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_result_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultActionBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical field order, which decides the id the exception names when
      // several are missing; for instance, with action_layout present and base_layout and divider
      // absent, the message names base_layout.
      id = R.id.action_layout;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null, so every public field of the result
      // is set.
      return new ItemResultActionBinding((RelativeLayout) rootView, actionLayout, baseLayout,
          divider, editIcon, monthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
