/*
 * Gives typed access to the child views of the view_workout layout so callers need no repeated
 * findViewById calls. Callers either inflate the layout, optionally adding it to a parent, or pass
 * an already inflated view to bind. Both paths end in bind, which looks up every required child by
 * ID and builds the binding only if each one is found, otherwise throwing with the missing view's
 * resource name. After construction all references are final and point into the same view tree
 * under the root.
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
import com.lanbeza.active.views.view.DropdownTitleView;

/**
 * Instances can only come from bind, because the constructor is private, so every field is known
 * to be non-null when a caller sees it.
 */
public final class ViewWorkoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree that getRoot returns; the other fields are views found beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cadenceLayout;

  @NonNull
  public final View colorView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final DropdownTitleView durationTitle;

  @NonNull
  public final TextView durationUnitText;

  @NonNull
  public final TextView intensityText;

  @NonNull
  public final DropdownTitleView intensityTitle;

  @NonNull
  public final TextView intensityUnitText;

  @NonNull
  public final TextView rangeButton;

  @NonNull
  public final ImageView rangeIcon;

  @NonNull
  public final TextView rpmText;

  @NonNull
  public final TextView rpmTitle;

  @NonNull
  public final RelativeLayout typeLayout;

  @NonNull
  public final TextView typeText;

  /**
   * Stores the references exactly as given with no checks, relying on bind to have rejected any
   * null lookup first.
   */
  private ViewWorkoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cadenceLayout,
      @NonNull View colorView, @NonNull RelativeLayout contentLayout, @NonNull View divider,
      @NonNull TextView durationText, @NonNull DropdownTitleView durationTitle,
      @NonNull TextView durationUnitText, @NonNull TextView intensityText,
      @NonNull DropdownTitleView intensityTitle, @NonNull TextView intensityUnitText,
      @NonNull TextView rangeButton, @NonNull ImageView rangeIcon, @NonNull TextView rpmText,
      @NonNull TextView rpmTitle, @NonNull RelativeLayout typeLayout, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.cadenceLayout = cadenceLayout;
    this.colorView = colorView;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.durationText = durationText;
    this.durationTitle = durationTitle;
    this.durationUnitText = durationUnitText;
    this.intensityText = intensityText;
    this.intensityTitle = intensityTitle;
    this.intensityUnitText = intensityUnitText;
    this.rangeButton = rangeButton;
    this.rangeIcon = rangeIcon;
    this.rpmText = rpmText;
    this.rpmTitle = rpmTitle;
    this.typeLayout = typeLayout;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given layout params built by a parent, so its
   * layout_* attributes from the XML have nothing to apply to until it is added somewhere.
   */
  @NonNull
  public static ViewWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the parent only
    // supplies layout params here and the view is added by hand below. If attachToParent is true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.view_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in a fixed order and stops at the first one that is missing, so only one
   * missing ID is ever reported even if several are absent.
   */
  @NonNull
  public static ViewWorkoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the error path knows which
    // view was not found.
    int id;
    // Each break jumps past the end of this labeled block to the throw below; the return inside it
    // is the only normal exit.
    missingId: {
      id = R.id.cadence_layout;
      // For example, if cadence_layout is found but color_view is not, id holds color_view's ID
      // when the break happens, and the message names that view.
      RelativeLayout cadenceLayout = ViewBindings.findChildViewById(rootView, id);
      if (cadenceLayout == null) {
        break missingId;
      }

      id = R.id.color_view;
      View colorView = ViewBindings.findChildViewById(rootView, id);
      if (colorView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.duration_title;
      DropdownTitleView durationTitle = ViewBindings.findChildViewById(rootView, id);
      if (durationTitle == null) {
        break missingId;
      }

      id = R.id.duration_unit_text;
      TextView durationUnitText = ViewBindings.findChildViewById(rootView, id);
      if (durationUnitText == null) {
        break missingId;
      }

      id = R.id.intensity_text;
      TextView intensityText = ViewBindings.findChildViewById(rootView, id);
      if (intensityText == null) {
        break missingId;
      }

      id = R.id.intensity_title;
      DropdownTitleView intensityTitle = ViewBindings.findChildViewById(rootView, id);
      if (intensityTitle == null) {
        break missingId;
      }

      id = R.id.intensity_unit_text;
      TextView intensityUnitText = ViewBindings.findChildViewById(rootView, id);
      if (intensityUnitText == null) {
        break missingId;
      }

      id = R.id.range_button;
      TextView rangeButton = ViewBindings.findChildViewById(rootView, id);
      if (rangeButton == null) {
        break missingId;
      }

      id = R.id.range_icon;
      ImageView rangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (rangeIcon == null) {
        break missingId;
      }

      id = R.id.rpm_text;
      TextView rpmText = ViewBindings.findChildViewById(rootView, id);
      if (rpmText == null) {
        break missingId;
      }

      id = R.id.rpm_title;
      TextView rpmTitle = ViewBindings.findChildViewById(rootView, id);
      if (rpmTitle == null) {
        break missingId;
      }

      id = R.id.type_layout;
      RelativeLayout typeLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeLayout == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new ViewWorkoutBinding((RelativeLayout) rootView, cadenceLayout, colorView,
          contentLayout, divider, durationText, durationTitle, durationUnitText, intensityText,
          intensityTitle, intensityUnitText, rangeButton, rangeIcon, rpmText, rpmTitle, typeLayout,
          typeText);
    }
    // getResourceName gives the full package:type/entry form of the ID, which makes the failing
    // view easy to locate in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
