/*
 * Wraps the view_marker layout, whose single required child is the marker image. inflate creates
 * the layout, optionally adds it to a parent, and passes its root to bind, which fails if the
 * image cannot be found beneath that root.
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

public final class ViewMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView markerImage;

  private ViewMarkerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView markerImage) {
    this.rootView = rootView;
    this.markerImage = markerImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent only shapes root's layout params, so the method can
    // return a binding rooted at the inflated view whether or not it attaches it.
    View root = inflater.inflate(R.layout.view_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMarkerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.marker_image;
      ImageView markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      // Casting here means a root that is not a RelativeLayout fails with ClassCastException even
      // when the image exists.
      return new ViewMarkerBinding((RelativeLayout) rootView, markerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
