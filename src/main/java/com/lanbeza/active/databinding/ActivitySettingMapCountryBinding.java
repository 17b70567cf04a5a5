/*
 * Binds the map-country layout, a LinearLayout root with one required RecyclerView. It has the
 * same shape as the map-add binding but inflates its own layout resource. inflate builds the tree
 * and hands it to bind, which returns a new instance or throws naming the missing id.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivitySettingMapCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mapList;

  private ActivitySettingMapCountryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mapList) {
    this.rootView = rootView;
    this.mapList = mapList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingMapCountryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingMapCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards through addView, so passing true with a null parent
    // throws there.
    View root = inflater.inflate(R.layout.activity_setting_map_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingMapCountryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id.
    int id;
    missingId: {
      id = R.id.map_list;
      // Only views below rootView are searched, so the root itself cannot satisfy the map_list id.
      RecyclerView mapList = ViewBindings.findChildViewById(rootView, id);
      if (mapList == null) {
        break missingId;
      }

      return new ActivitySettingMapCountryBinding((LinearLayout) rootView, mapList);
    }
    // Reached only when the map_list lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
