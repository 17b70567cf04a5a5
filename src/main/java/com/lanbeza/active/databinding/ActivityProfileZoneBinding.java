/*
 * Binds the activity_profile_zone layout, a RelativeLayout root containing a LinearLayout under
 * zone_layout. The inflate overloads inflate and optionally attach the root, then call bind. bind
 * returns a binding only if zone_layout is found beneath the root, and otherwise throws a
 * NullPointerException naming the id.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivityProfileZoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout zoneLayout;

  private ActivityProfileZoneBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout zoneLayout) {
    this.rootView = rootView;
    this.zoneLayout = zoneLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params apply, while false defers attachment to the
    // addView below.
    View root = inflater.inflate(R.layout.activity_profile_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileZoneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.zone_layout;
      // A view of another class under zone_layout makes this assignment throw ClassCastException.
      LinearLayout zoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoneLayout == null) {
        break missingId;
      }

      // The root has to be a RelativeLayout or the cast throws.
      return new ActivityProfileZoneBinding((RelativeLayout) rootView, zoneLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
