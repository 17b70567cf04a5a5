/*
 * Binds the item_grid layout, whose ConstraintLayout root doubles as the gridItem field, and its
 * one required child, textView. inflate passes the new root to bind, which looks up textView and
 * throws a NullPointerException with its resource name if it is absent.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ItemGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout gridItem;

  @NonNull
  public final TextView textView;

  private ItemGridBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout gridItem,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.gridItem = gridItem;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridBinding bind(@NonNull View rootView) {
    // gridItem is the root itself, so gridItem and getRoot() refer to the same object and no
    // lookup is needed for it.
    ConstraintLayout gridItem = (ConstraintLayout) rootView;

    // With only one required child the check is done inline; no labeled block is needed to track
    // which ID failed.
    TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
    if (textView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.textView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemGridBinding((ConstraintLayout) rootView, gridItem, textView);
  }
}
