/*
 * Binds the map-detail layout, which exposes no child views. bind only checks the root and wraps
 * it, so getRoot is the only way into the tree.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbeza.active.R;

public final class ActivitySettingMapDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivitySettingMapDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingMapDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingMapDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_map_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingMapDetailBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here
    // explicitly; with no child lookups, the only other failure is the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the layout root to be a LinearLayout.
    return new ActivitySettingMapDetailBinding((LinearLayout) rootView);
  }
}
