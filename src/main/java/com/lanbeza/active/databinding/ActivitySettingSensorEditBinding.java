/*
 * Binds the activity_setting_sensor_edit layout, holding typed references to seven of its
 * children: two TextViews and five TitleTextViews. The inflate overloads build the tree and pass
 * it to bind, and bind may also be called on an existing root. bind looks the ids up one after
 * another and returns an instance only if all seven are found, so each public field of a returned
 * object is non-null.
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
import com.lanbeza.active.views.view.TitleTextView;

public final class ActivitySettingSensorEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView connectButton;

  @NonNull
  public final TitleTextView idItem;

  @NonNull
  public final TitleTextView nameItem;

  @NonNull
  public final TextView removeButton;

  @NonNull
  public final TitleTextView statusItem;

  @NonNull
  public final TitleTextView typeItem;

  @NonNull
  public final TitleTextView wheelItem;

  /**
   * Private, so the only way to obtain an instance is through bind, after each view has been
   * found.
   */
  private ActivitySettingSensorEditBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView connectButton, @NonNull TitleTextView idItem,
      @NonNull TitleTextView nameItem, @NonNull TextView removeButton,
      @NonNull TitleTextView statusItem, @NonNull TitleTextView typeItem,
      @NonNull TitleTextView wheelItem) {
    this.rootView = rootView;
    this.connectButton = connectButton;
    this.idItem = idItem;
    this.nameItem = nameItem;
    this.removeButton = removeButton;
    this.statusItem = statusItem;
    this.typeItem = typeItem;
    this.wheelItem = wheelItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingSensorEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingSensorEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached with parent only lending layout params; attaching is a separate
    // addView call, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.activity_setting_sensor_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingSensorEditBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so breaking out leaves id on the first absent view
    // in this order; e.g. with connect_button, id_item and name_item present but remove_button
    // absent, the message names remove_button and status_item onward are never looked up.
    missingId: {
      id = R.id.connect_button;
      TextView connectButton = ViewBindings.findChildViewById(rootView, id);
      if (connectButton == null) {
        break missingId;
      }

      id = R.id.id_item;
      TitleTextView idItem = ViewBindings.findChildViewById(rootView, id);
      if (idItem == null) {
        break missingId;
      }

      id = R.id.name_item;
      TitleTextView nameItem = ViewBindings.findChildViewById(rootView, id);
      if (nameItem == null) {
        break missingId;
      }

      id = R.id.remove_button;
      TextView removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.status_item;
      TitleTextView statusItem = ViewBindings.findChildViewById(rootView, id);
      if (statusItem == null) {
        break missingId;
      }

      id = R.id.type_item;
      TitleTextView typeItem = ViewBindings.findChildViewById(rootView, id);
      if (typeItem == null) {
        break missingId;
      }

      id = R.id.wheel_item;
      TitleTextView wheelItem = ViewBindings.findChildViewById(rootView, id);
      if (wheelItem == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type throws
      // ClassCastException here.
      return new ActivitySettingSensorEditBinding((RelativeLayout) rootView, connectButton, idItem,
          nameItem, removeButton, statusItem, typeItem, wheelItem);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
