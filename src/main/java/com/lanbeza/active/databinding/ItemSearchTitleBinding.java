/*
 * Exposes the base_layout, icon_image and title_text views of item_search_title alongside its
 * RelativeLayout root. inflate inflates the tree and attaches it on request before bind checks
 * those three ids in order. bind succeeds only when all three are found; otherwise it throws a
 * NullPointerException naming the first one absent.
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

public final class ItemSearchTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  private ItemSearchTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLayout, @NonNull ImageView iconImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it after the
    // detached inflate.
    View root = inflater.inflate(R.layout.item_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run one after another and stop early; with icon_image absent, title_text is not
      // searched and id stays at R.id.icon_image.
      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast assumes the layout's outermost element is a RelativeLayout; any other type
      // throws ClassCastException.
      return new ItemSearchTitleBinding((RelativeLayout) rootView, baseLayout, iconImage,
          titleText);
    }
    // The id is turned into its resource name so the exception identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
