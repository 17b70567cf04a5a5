/*
 * Binds the marker_view_bubble layout, exposing a circle image, a head image and a head text, plus
 * the root itself as leftLayout. bind looks up the three children in order and takes the
 * NullPointerException path at the first one missing. Otherwise it builds the binding, with
 * rootView and leftLayout referring to the same object.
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

/**
 * getRoot and leftLayout return the same RelativeLayout, so changes made through one are visible
 * through the other.
 */
public final class MarkerViewBubbleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headCircle;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final TextView headText;

  @NonNull
  public final RelativeLayout leftLayout;

  private MarkerViewBubbleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headCircle,
      @NonNull ImageView headImage, @NonNull TextView headText,
      @NonNull RelativeLayout leftLayout) {
    this.rootView = rootView;
    this.headCircle = headCircle;
    this.headImage = headImage;
    this.headText = headText;
    this.leftLayout = leftLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerViewBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerViewBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.marker_view_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerViewBubbleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.head_circle;
      ImageView headCircle = ViewBindings.findChildViewById(rootView, id);
      if (headCircle == null) {
        break missingId;
      }

      id = R.id.head_image;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.head_text;
      TextView headText = ViewBindings.findChildViewById(rootView, id);
      if (headText == null) {
        break missingId;
      }

      // The root layout itself is the left layout.
      RelativeLayout leftLayout = (RelativeLayout) rootView;

      // leftLayout needs no lookup or null check because the root was passed in. findChildViewById
      // would not find it anyway, as it searches only below the root's direct children.
      return new MarkerViewBubbleBinding((RelativeLayout) rootView, headCircle, headImage,
          headText, leftLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
