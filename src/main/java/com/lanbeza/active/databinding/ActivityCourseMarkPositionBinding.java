/*
 * Holds typed references to the root RelativeLayout and twelve child views of the
 * activity_course_mark_position layout, including a Mapbox MapView. inflate builds the view tree
 * and passes it to bind, which looks up each child by id in a fixed order. The private constructor
 * runs only after all twelve lookups return a view; otherwise bind throws NullPointerException
 * with the resource name of the first id not found. Fields are final and never reassigned.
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
import com.mapbox.mapboxsdk.maps.MapView;

/**
 * Created only through bind, because the constructor is private; getRoot gives the RelativeLayout
 * that contains all the bound views.
 */
public final class ActivityCourseMarkPositionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final ImageView favoriteIcon;

  /**
   * The Mapbox map view found under the id resource mapView; the binding only holds the reference
   * and makes no calls on it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final RelativeLayout nameLayout;

  @NonNull
  public final TextView nameText;

  /**
   * Typed as TextView despite the button name, so the layout must declare a TextView or a subclass
   * under plan_route_button.
   */
  @NonNull
  public final TextView planRouteButton;

  /**
   * A RelativeLayout container, not a Button; saveIcon and saveText are separate fields for the
   * views it groups in the layout.
   */
  @NonNull
  public final RelativeLayout saveButton;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final TextView saveText;

  private ActivityCourseMarkPositionBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressText, @NonNull RelativeLayout bottomLayout,
      @NonNull ImageView cancelButton, @NonNull TextView distanceText,
      @NonNull ImageView favoriteIcon, @NonNull MapView mapView,
      @NonNull RelativeLayout nameLayout, @NonNull TextView nameText,
      @NonNull TextView planRouteButton, @NonNull RelativeLayout saveButton,
      @NonNull ImageView saveIcon, @NonNull TextView saveText) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.bottomLayout = bottomLayout;
    this.cancelButton = cancelButton;
    this.distanceText = distanceText;
    this.favoriteIcon = favoriteIcon;
    this.mapView = mapView;
    this.nameLayout = nameLayout;
    this.nameText = nameText;
    this.planRouteButton = planRouteButton;
    this.saveButton = saveButton;
    this.saveIcon = saveIcon;
    this.saveText = saveText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseMarkPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root's layout_ attributes are not resolved and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseMarkPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params here; the addView below attaches the
    // root only when attachToParent is true, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_course_mark_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseMarkPositionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first null. For example, if cancel_button
      // and save_text are both missing, the break happens at cancel_button, and save_text is never
      // checked.
      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      // This id resource is named in camelCase, so a failure here reports id/mapView rather than a
      // snake_case entry.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.name_layout;
      RelativeLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.plan_route_button;
      TextView planRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (planRouteButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      RelativeLayout saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_icon;
      ImageView saveIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveIcon == null) {
        break missingId;
      }

      id = R.id.save_text;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      // The last null check; passing it means all twelve views were found.
      if (saveText == null) {
        break missingId;
      }

      // The cast of rootView comes after every lookup, so a root that is not a RelativeLayout
      // throws ClassCastException instead of the missing-view error.
      return new ActivityCourseMarkPositionBinding((RelativeLayout) rootView, addressText,
          bottomLayout, cancelButton, distanceText, favoriteIcon, mapView, nameLayout, nameText,
          planRouteButton, saveButton, saveIcon, saveText);
    }
    // Resolves the id saved before the break into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
