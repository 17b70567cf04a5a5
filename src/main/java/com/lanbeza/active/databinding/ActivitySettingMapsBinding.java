/*
 * Holds typed references to five required views of the maps layout: an add icon, a base container,
 * the map list and two text views. inflate creates the tree and passes it to bind, which looks up
 * each view below the LinearLayout root in order and builds the instance through the private
 * constructor. If a lookup returns null, bind stops at that view and throws with its resource
 * name.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivitySettingMapsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final RecyclerView mapList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView usedText;

  /**
   * Called only from bind, once all five lookups have succeeded.
   */
  private ActivitySettingMapsBinding(@NonNull LinearLayout rootView, @NonNull ImageView addIcon,
      @NonNull RelativeLayout baseLayout, @NonNull RecyclerView mapList,
      @NonNull TextView titleText, @NonNull TextView usedText) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.baseLayout = baseLayout;
    this.mapList = mapList;
    this.titleText = titleText;
    this.usedText = usedText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below, so root stays the layout's own root for bind.
    View root = inflater.inflate(R.layout.activity_setting_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingMapsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.add_icon;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      // The map-add and map-country bindings also look up map_list; each lookup searches only
      // below the rootView it is given, so the shared id does not clash.
      id = R.id.map_list;
      RecyclerView mapList = ViewBindings.findChildViewById(rootView, id);
      if (mapList == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.used_text;
      TextView usedText = ViewBindings.findChildViewById(rootView, id);
      if (usedText == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivitySettingMapsBinding((LinearLayout) rootView, addIcon, baseLayout, mapList,
          titleText, usedText);
    }
    // Example: if add_icon and base_layout are found but map_list is not, id equals R.id.map_list
    // here and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
