/*
 * Holds typed references to the description EditText and the title view of one inflated
 * item_workout_edit_description row. Both inflate overloads end in bind, which finds
 * description_edit and then title under the root, and throws naming the first one that is absent.
 * The root must be a RelativeLayout, because bind casts it.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ItemWorkoutEditDescriptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText descriptionEdit;

  @NonNull
  public final TextView title;

  private ItemWorkoutEditDescriptionBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText descriptionEdit, @NonNull TextView title) {
    this.rootView = rootView;
    this.descriptionEdit = descriptionEdit;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutEditDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root, and the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutEditDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Setting attachToParent to true with a null parent fails at addView, so a parent is required
    // whenever attaching.
    View root = inflater.inflate(R.layout.item_workout_edit_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutEditDescriptionBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.description_edit;
      // A view under description_edit that is not an EditText throws ClassCastException at this
      // assignment.
      EditText descriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemWorkoutEditDescriptionBinding((RelativeLayout) rootView, descriptionEdit,
          title);
    }
    // If both views are missing, the message names description_edit because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
