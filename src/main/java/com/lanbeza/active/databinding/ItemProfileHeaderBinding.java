/*
 * Binds the three required child views of the item_profile_header layout to typed public fields
 * under a RelativeLayout root. Callers either use an inflate overload, which always ends in bind,
 * or pass an already inflated view straight to bind. The result only holds references, so later
 * changes through its fields act on the live views.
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

public final class ItemProfileHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomView;

  @NonNull
  public final ImageView headshotImage;

  @NonNull
  public final TextView nameText;

  private ItemProfileHeaderBinding(@NonNull RelativeLayout rootView, @NonNull View bottomView,
      @NonNull ImageView headshotImage, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.headshotImage = headshotImage;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, while attaching
    // stays false so the returned view is the inflated root rather than the parent; a true
    // attachToParent therefore needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_profile_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileHeaderBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.headshot_image;
      ImageView headshotImage = ViewBindings.findChildViewById(rootView, id);
      if (headshotImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; any other root class
      // fails here with ClassCastException.
      return new ItemProfileHeaderBinding((RelativeLayout) rootView, bottomView, headshotImage,
          nameText);
    }
    // Example: with both headshot_image and name_text absent, the first break comes at
    // headshot_image, so only that name, in package:id/entry form, reaches the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
