/*
 * Binds the item_result layout to eleven typed view fields. They cover a title area with two
 * nested RelativeLayouts, result and select icons, name, date, time and distance labels, and a map
 * area with an image and a loading label. Either inflate overload ends in bind, which resolves the
 * ids one by one and stops with an exception at the first missing one. The returned object only
 * holds references to the found views.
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

public final class ItemResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow the ids: mapImage and mapLoadingTxt come from camel-case ids, and the rest
   * come from snake-case ids such as map_layout.
   */
  @NonNull
  public final ImageView mapImage;

  @NonNull
  public final RelativeLayout mapLayout;

  @NonNull
  public final TextView mapLoadingTxt;

  @NonNull
  public final TextView resultDateText;

  @NonNull
  public final TextView resultDistanceText;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final TextView resultNameText;

  @NonNull
  public final TextView resultTimeText;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final RelativeLayout titleCenterLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Private, so instances come only from bind, after every argument has been found.
   */
  private ItemResultBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mapImage,
      @NonNull RelativeLayout mapLayout, @NonNull TextView mapLoadingTxt,
      @NonNull TextView resultDateText, @NonNull TextView resultDistanceText,
      @NonNull ImageView resultIcon, @NonNull TextView resultNameText,
      @NonNull TextView resultTimeText, @NonNull ImageView selectIcon,
      @NonNull RelativeLayout titleCenterLayout, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.mapImage = mapImage;
    this.mapLayout = mapLayout;
    this.mapLoadingTxt = mapLoadingTxt;
    this.resultDateText = resultDateText;
    this.resultDistanceText = resultDistanceText;
    this.resultIcon = resultIcon;
    this.resultNameText = resultNameText;
    this.resultTimeText = resultTimeText;
    this.selectIcon = selectIcon;
    this.titleCenterLayout = titleCenterLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater applies no parent-derived layout params, and the returned root
    // is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater derive layout params from it and
    // still return the inflated root, which is what bind expects; a true attachToParent requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The checks run in the order the fields are declared, so this map image is tested first and
      // decides the message when it is missing alongside others.
      id = R.id.mapImage;
      ImageView mapImage = ViewBindings.findChildViewById(rootView, id);
      if (mapImage == null) {
        break missingId;
      }

      id = R.id.map_layout;
      RelativeLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      // The lookup result is cast to TextView on assignment; a view of another class under
      // mapLoadingTxt throws ClassCastException instead of the missing-view error.
      id = R.id.mapLoadingTxt;
      TextView mapLoadingTxt = ViewBindings.findChildViewById(rootView, id);
      if (mapLoadingTxt == null) {
        break missingId;
      }

      id = R.id.result_date_text;
      TextView resultDateText = ViewBindings.findChildViewById(rootView, id);
      if (resultDateText == null) {
        break missingId;
      }

      id = R.id.result_distance_text;
      TextView resultDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (resultDistanceText == null) {
        break missingId;
      }

      id = R.id.result_icon;
      ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.result_name_text;
      TextView resultNameText = ViewBindings.findChildViewById(rootView, id);
      if (resultNameText == null) {
        break missingId;
      }

      id = R.id.result_time_text;
      TextView resultTimeText = ViewBindings.findChildViewById(rootView, id);
      if (resultTimeText == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.title_center_layout;
      RelativeLayout titleCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleCenterLayout == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Every argument is non-null by now, and the root cast requires the layout's root element to
      // be a RelativeLayout.
      return new ItemResultBinding((RelativeLayout) rootView, mapImage, mapLayout, mapLoadingTxt,
          resultDateText, resultDistanceText, resultIcon, resultNameText, resultTimeText,
          selectIcon, titleCenterLayout, titleLayout);
    }
    // Example: a layout lacking result_time_text and title_layout passes the first seven lookups
    // and breaks at result_time_text, so the message names only that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
