/*
 * Binds the activity_setting_sensor_add_type layout, whose RelativeLayout root must hold a
 * RecyclerView with id sensor_list. Either inflate overload builds the tree and defers to bind,
 * which finds that single child or throws naming it.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivitySettingSensorAddTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView sensorList;

  private ActivitySettingSensorAddTypeBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView sensorList) {
    this.rootView = rootView;
    this.sensorList = sensorList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingSensorAddTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingSensorAddTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params here; the view is added to it afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_setting_sensor_add_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingSensorAddTypeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the search so the throw below can name sensor_list when it is absent.
    missingId: {
      id = R.id.sensor_list;
      RecyclerView sensorList = ViewBindings.findChildViewById(rootView, id);
      if (sensorList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivitySettingSensorAddTypeBinding((RelativeLayout) rootView, sensorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
