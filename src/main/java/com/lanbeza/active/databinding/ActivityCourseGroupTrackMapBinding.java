/*
 * Binds a RelativeLayout-rooted layout whose one required child is a Mapbox MapView under
 * R.id.mapView. inflate hands its result to bind, which returns the binding when that view is
 * found and otherwise throws naming the id.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.mapbox.mapboxsdk.maps.MapView;

public final class ActivityCourseGroupTrackMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Mapbox's MapView rather than the MyMapView type the group track info binding uses for the same
   * id name, so the view must be this type or bind throws ClassCastException.
   */
  @NonNull
  public final MapView mapView;

  private ActivityCourseGroupTrackMapBinding(@NonNull RelativeLayout rootView,
      @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseGroupTrackMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseGroupTrackMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the layout root; attaching is done with addView and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_course_group_track_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseGroupTrackMapBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // With one lookup, a break can only leave id at R.id.mapView.
      return new ActivityCourseGroupTrackMapBinding((RelativeLayout) rootView, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
