/*
 * Inflates the pager_map layout and binds ten required descendant views into final public fields
 * beside the root RelativeLayout. They are an image view, a plain view, two text views, four style
 * layouts, a RecyclerView and an upper layout. Both inflate overloads lead to bind, the sole
 * caller of the private constructor, so all fields of a built object are non-null. A missing id
 * makes bind throw with that id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class PagerMapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * In this layout map_view is bound as an ImageView, while pager_group_track_summary binds the
   * same id as MyMapView, so each layout decides the view's class and the cast in bind follows it.
   */
  @NonNull
  public final ImageView mapView;

  /**
   * Typed as plain View, so any view class under the shadow id is accepted.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final TextView shareButton;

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
  public final RelativeLayout upperLayout;

  private PagerMapBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mapView,
      @NonNull View shadow, @NonNull TextView shareButton, @NonNull RelativeLayout style1,
      @NonNull RelativeLayout style2, @NonNull RelativeLayout style3,
      @NonNull RelativeLayout style4, @NonNull RecyclerView styleList,
      @NonNull TextView styleTitle, @NonNull RelativeLayout upperLayout) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.shadow = shadow;
    this.shareButton = shareButton;
    this.style1 = style1;
    this.style2 = style2;
    this.style3 = style3;
    this.style4 = style4;
    this.styleList = styleList;
    this.styleTitle = styleTitle;
    this.upperLayout = upperLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the root is attached by addView below, never by
   * the inflater itself.
   */
  @NonNull
  public static PagerMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerMapBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so a break leaves it on the id that was missing.
    int id;
    // Lookups follow alphabetical id order, with map_view first and upper_layout last, so the
    // exception names the earliest missing id in that order.
    missingId: {
      id = R.id.map_view;
      ImageView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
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

      id = R.id.upper_layout;
      RelativeLayout upperLayout = ViewBindings.findChildViewById(rootView, id);
      if (upperLayout == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout; a different root class throws ClassCastException
      // here after all ten lookups pass.
      return new PagerMapBinding((RelativeLayout) rootView, mapView, shadow, shareButton, style1,
          style2, style3, style4, styleList, styleTitle, upperLayout);
    }
    // For example, with style1 and style2 found but style3 absent, id is R.id.style3 and the
    // message ends with a name such as com.lanbeza.active:id/style3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
