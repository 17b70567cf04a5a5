/*
 * Gives typed access to the views of the pager_photo layout: fifteen children plus the
 * RelativeLayout root. inflate builds the layout and passes its root to bind. bind resolves every
 * child by id in a fixed order and stops at the first one it cannot find; otherwise it passes all
 * of them to the private constructor. All view fields are final and set once, so a binding stays
 * tied to the view tree it was bound from, and getRoot returns that tree's root.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class PagerPhotoBinding implements ViewBinding {
  /**
   * The root stays private, and callers reach it through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addPhotoButton;

  @NonNull
  public final TextView addPhotoText;

  @NonNull
  public final TextView galleryButton;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final RelativeLayout popupLayout;

  @NonNull
  public final LinearLayout popupMenuLayout;

  @NonNull
  public final TextView shareButton;

  /**
   * style1 to style4 are separate required fields, so each of the four ids must exist in the
   * layout for bind to succeed.
   */
  @NonNull
  public final RelativeLayout style1;

  @NonNull
  public final RelativeLayout style2;

  @NonNull
  public final RelativeLayout style3;

  @NonNull
  public final RelativeLayout style4;

  @NonNull
  public final RecyclerView styleList;

  @NonNull
  public final TextView styleTitle;

  @NonNull
  public final TextView takePhotoButton;

  @NonNull
  public final RelativeLayout upperLayout;

  private PagerPhotoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout addPhotoButton,
      @NonNull TextView addPhotoText, @NonNull TextView galleryButton, @NonNull ImageView photoImage,
      @NonNull RelativeLayout popupLayout, @NonNull LinearLayout popupMenuLayout,
      @NonNull TextView shareButton, @NonNull RelativeLayout style1, @NonNull RelativeLayout style2,
      @NonNull RelativeLayout style3, @NonNull RelativeLayout style4,
      @NonNull RecyclerView styleList, @NonNull TextView styleTitle,
      @NonNull TextView takePhotoButton, @NonNull RelativeLayout upperLayout) {
    this.rootView = rootView;
    this.addPhotoButton = addPhotoButton;
    this.addPhotoText = addPhotoText;
    this.galleryButton = galleryButton;
    this.photoImage = photoImage;
    this.popupLayout = popupLayout;
    this.popupMenuLayout = popupMenuLayout;
    this.shareButton = shareButton;
    this.style1 = style1;
    this.style2 = style2;
    this.style3 = style3;
    this.style4 = style4;
    this.styleList = styleList;
    this.styleTitle = styleTitle;
    this.takePhotoButton = takePhotoButton;
    this.upperLayout = upperLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, which leaves placing getRoot to the caller.
   */
  @NonNull
  public static PagerPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it directly.
   */
  @NonNull
  public static PagerPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted. The inflater then only uses parent for the
    // root's layout params and returns the inflated root itself rather than parent.
    View root = inflater.inflate(R.layout.pager_photo, parent, false);
    // Attaching happens before bind, so if bind throws, the inflated root has already been added
    // to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerPhotoBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.add_photo_button;
      // findChildViewById is generic, so its result is cast to LinearLayout on assignment. A view
      // with this id of another class throws ClassCastException instead of yielding null.
      LinearLayout addPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.add_photo_text;
      TextView addPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoText == null) {
        break missingId;
      }

      id = R.id.gallery_button;
      TextView galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }

      id = R.id.photo_image;
      ImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = R.id.popup_layout;
      RelativeLayout popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.popup_menu_layout;
      LinearLayout popupMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupMenuLayout == null) {
        break missingId;
      }

      id = R.id.share_button;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.style1;
      RelativeLayout style1 = ViewBindings.findChildViewById(rootView, id);
      if (style1 == null) {
        break missingId;
      }

      id = R.id.style2;
      RelativeLayout style2 = ViewBindings.findChildViewById(rootView, id);
      if (style2 == null) {
        break missingId;
      }

      id = R.id.style3;
      RelativeLayout style3 = ViewBindings.findChildViewById(rootView, id);
      if (style3 == null) {
        break missingId;
      }

      id = R.id.style4;
      RelativeLayout style4 = ViewBindings.findChildViewById(rootView, id);
      if (style4 == null) {
        break missingId;
      }

      id = R.id.style_list;
      RecyclerView styleList = ViewBindings.findChildViewById(rootView, id);
      if (styleList == null) {
        break missingId;
      }

      id = R.id.style_title;
      TextView styleTitle = ViewBindings.findChildViewById(rootView, id);
      if (styleTitle == null) {
        break missingId;
      }

      id = R.id.take_photo_button;
      TextView takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      // This is the last lookup. If only upper_layout is absent, the fourteen earlier lookups
      // succeed and the exception names upper_layout.
      id = R.id.upper_layout;
      RelativeLayout upperLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperLayout == null) {
        break missingId;
      }

      // Fails with ClassCastException if rootView is not a RelativeLayout, even after every child
      // was found.
      return new PagerPhotoBinding((RelativeLayout) rootView, addPhotoButton, addPhotoText,
          galleryButton, photoImage, popupLayout, popupMenuLayout, shareButton, style1, style2,
          style3, style4, styleList, styleTitle, takePhotoButton, upperLayout);
    }
    // The local String may share the label's name because Java keeps statement labels and
    // variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind and both inflate overloads, so no partly filled binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
