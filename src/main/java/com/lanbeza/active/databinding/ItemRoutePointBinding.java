/*
 * Binds the item_route_point layout: inflate builds the view tree under an optional parent, then
 * bind finds five required children and wraps them with the RelativeLayout root in a binding whose
 * fields are all final. The lookup order is delete_icon, distance_text, item_layout, name_text and
 * type_icon, and the first absent one aborts bind with a NullPointerException naming its resource.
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

public final class ItemRoutePointBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView typeIcon;

  private ItemRoutePointBinding(@NonNull RelativeLayout rootView, @NonNull ImageView deleteIcon,
      @NonNull TextView distanceText, @NonNull RelativeLayout itemLayout,
      @NonNull TextView nameText, @NonNull ImageView typeIcon) {
    this.rootView = rootView;
    this.deleteIcon = deleteIcon;
    this.distanceText = distanceText;
    this.itemLayout = itemLayout;
    this.nameText = nameText;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoutePointBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, which leaves placement to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoutePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; only addView below attaches it, and that call requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_route_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoutePointBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step records its id before searching, so on failure the exception names exactly that
      // view. If only type_icon is missing, the first four lookups succeed and the message names
      // type_icon.
      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.item_layout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.type_icon;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // Every local is non-null by now; the cast assumes the layout's top element is a
      // RelativeLayout.
      return new ItemRoutePointBinding((RelativeLayout) rootView, deleteIcon, distanceText,
          itemLayout, nameText, typeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
