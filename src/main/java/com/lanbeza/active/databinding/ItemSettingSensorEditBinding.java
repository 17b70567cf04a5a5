/*
 * Binds the editing form of a sensor row, a RelativeLayout root with nine required children: four
 * RelativeLayouts, two icons, an EditText input, a cancelButton text view and a text for adding a
 * sensor by ID. Both inflate overloads create the tree from item_setting_sensor_edit and hand its
 * root to bind. bind walks the children by ID, stops at the first missing one and throws.
 * Otherwise it builds a binding whose final fields stay fixed for its lifetime.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ItemSettingSensorEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final RelativeLayout addLayout;

  @NonNull
  public final TextView addSensorByIdText;

  @NonNull
  public final RelativeLayout baseLayout;

  /**
   * Declared as TextView, so any TextView subclass placed under cancel_button satisfies bind.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RelativeLayout editLayout;

  /**
   * A view under input_edit must be an EditText or a subclass; a plain TextView there fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final ImageView typeIcon;

  private ItemSettingSensorEditBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionLayout, @NonNull ImageView addIcon,
      @NonNull RelativeLayout addLayout, @NonNull TextView addSensorByIdText,
      @NonNull RelativeLayout baseLayout, @NonNull TextView cancelButton,
      @NonNull RelativeLayout editLayout, @NonNull EditText inputEdit,
      @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.addIcon = addIcon;
    this.addLayout = addLayout;
    this.addSensorByIdText = addSensorByIdText;
    this.baseLayout = baseLayout;
    this.cancelButton = cancelButton;
    this.editLayout = editLayout;
    this.inputEdit = inputEdit;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSensorEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSensorEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false. When attachToParent is true the root is added by hand
    // below, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_setting_sensor_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSensorEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is rewritten before each of the nine lookups, so after a break it names the child that
    // was missing. If action_layout is absent, nothing else is searched and the message names
    // action_layout.
    missingId: {
      id = R.id.action_layout;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.add_layout;
      RelativeLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.add_sensor_by_id_text;
      TextView addSensorByIdText = ViewBindings.findChildViewById(rootView, id);
      if (addSensorByIdText == null) {
        break missingId;
      }

      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // The cast of the root to RelativeLayout is only checked here, after all children have been
      // found.
      return new ItemSettingSensorEditBinding((RelativeLayout) rootView, actionLayout, addIcon,
          addLayout, addSensorByIdText, baseLayout, cancelButton, editLayout, inputEdit, typeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name, so callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
