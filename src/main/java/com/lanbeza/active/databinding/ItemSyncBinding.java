/*
 * Holds typed references to the four child views of one inflated item_sync row, found by bind
 * under the root. Both inflate overloads hand the fresh tree to bind, which either returns a fully
 * filled object or throws. Lookups run check_icon, item_layout, sync_image and then sync_text, and
 * that order decides which id a failure reports.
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

public final class ItemSyncBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView syncImage;

  @NonNull
  public final TextView syncText;

  private ItemSyncBinding(@NonNull RelativeLayout rootView, @NonNull ImageView checkIcon,
      @NonNull RelativeLayout itemLayout, @NonNull ImageView syncImage,
      @NonNull TextView syncText) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.itemLayout = itemLayout;
    this.syncImage = syncImage;
    this.syncText = syncText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView call below so that the returned view is the row root.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSyncBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.check_icon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.item_layout;
      // The lookup is generic, so a view of another type under this id throws ClassCastException
      // at this assignment.
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.sync_image;
      ImageView syncImage = ViewBindings.findChildViewById(rootView, id);
      if (syncImage == null) {
        break missingId;
      }

      id = R.id.sync_text;
      TextView syncText = ViewBindings.findChildViewById(rootView, id);
      if (syncText == null) {
        break missingId;
      }

      return new ItemSyncBinding((RelativeLayout) rootView, checkIcon, itemLayout, syncImage,
          syncText);
    }
    // For example, with check_icon present and item_layout absent, id is R.id.item_layout here and
    // the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
