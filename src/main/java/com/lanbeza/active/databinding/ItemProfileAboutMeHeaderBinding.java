/*
 * Wraps the about-me header's root and its three child views in typed fields. inflate builds the
 * tree from the layout resource and hands its root to bind. bind checks the three ids in order and
 * returns a full binding or throws on the first absent one.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

/**
 * Typed handles to the three child views of item_profile_about_me_header: the circle behind the
 * headshot, the headshot itself and the small edit icon on it.
 */
public final class ItemProfileAboutMeHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View headshotCircleView;

  @NonNull
  public final ImageView headshotEditIcon;

  @NonNull
  public final ImageView headshotImage;

  private ItemProfileAboutMeHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull View headshotCircleView, @NonNull ImageView headshotEditIcon,
      @NonNull ImageView headshotImage) {
    this.rootView = rootView;
    this.headshotCircleView = headshotCircleView;
    this.headshotEditIcon = headshotEditIcon;
    this.headshotImage = headshotImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileAboutMeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileAboutMeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate does not attach, so the layout's root is returned rather than parent, while parent
    // still sets its layout params. addView attaches it when asked and needs a non-null parent
    // then.
    View root = inflater.inflate(R.layout.item_profile_about_me_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileAboutMeHeaderBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.headshot_circle_view;
      View headshotCircleView = ViewBindings.findChildViewById(rootView, id);
      if (headshotCircleView == null) {
        break missingId;
      }

      id = R.id.headshot_edit_icon;
      ImageView headshotEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (headshotEditIcon == null) {
        break missingId;
      }

      id = R.id.headshot_image;
      ImageView headshotImage = ViewBindings.findChildViewById(rootView, id);
      if (headshotImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ItemProfileAboutMeHeaderBinding((RelativeLayout) rootView, headshotCircleView,
          headshotEditIcon, headshotImage);
    }
    // Example: if headshot_circle_view is found and headshot_edit_icon is not, id holds
    // R.id.headshot_edit_icon, and the message ends with its package:id/headshot_edit_icon name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
