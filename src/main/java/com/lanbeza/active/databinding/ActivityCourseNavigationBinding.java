/*
 * Binds the activity_course_navigation layout: the root RelativeLayout, a Mapbox MapView, two
 * TextViews and a RelativeLayout container, all found by id. inflate builds the view tree and
 * passes it to bind, which looks the four children up in order and builds the binding only when
 * all exist; otherwise it throws NullPointerException naming the first missing id.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.mapbox.mapboxsdk.maps.MapView;

public final class ActivityCourseNavigationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final MapView mapView;

  /**
   * Typed as TextView despite the edit name; the lookup casts to TextView, so the layout may use
   * TextView or any subclass of it.
   */
  @NonNull
  public final TextView searchEdit;

  @NonNull
  public final RelativeLayout searchLayout;

  private ActivityCourseNavigationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView hintText, @NonNull MapView mapView, @NonNull TextView searchEdit,
      @NonNull RelativeLayout searchLayout) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.mapView = mapView;
    this.searchEdit = searchEdit;
    this.searchLayout = searchLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached solely through the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_course_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseNavigationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The id resource here is the camelCase mapView, so a failure reports id/mapView.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.search_edit;
      TextView searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        // For example, if only search_layout is missing, the first three lookups succeed, and the
        // message ends in id/search_layout.
        break missingId;
      }

      // The cast of rootView runs only after all four lookups succeed; a root of another class
      // throws ClassCastException.
      return new ActivityCourseNavigationBinding((RelativeLayout) rootView, hintText, mapView,
          searchEdit, searchLayout);
    }
    // id still holds the value set just before the break, so the name refers to the first view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
