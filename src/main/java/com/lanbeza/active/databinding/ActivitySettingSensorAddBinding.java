/*
 * Binds the activity_setting_sensor_add layout, whose RelativeLayout root must hold a RecyclerView
 * with id sensor_type_list. The inflate overloads build the tree and pass it to bind, which looks
 * up that one child and either returns an instance holding it or throws.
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

public final class ActivitySettingSensorAddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView sensorTypeList;

  private ActivitySettingSensorAddBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView sensorTypeList) {
    this.rootView = rootView;
    this.sensorTypeList = sensorTypeList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingSensorAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingSensorAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so parent only lends layout params; attachToParent true with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_setting_sensor_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingSensorAddBinding bind(@NonNull View rootView) {
    int id;
    // With one required view, a break here always means sensor_type_list was absent, and id still
    // holds it for the message.
    missingId: {
      id = R.id.sensor_type_list;
      RecyclerView sensorTypeList = ViewBindings.findChildViewById(rootView, id);
      if (sensorTypeList == null) {
        break missingId;
      }

      // Casting requires a RelativeLayout root, otherwise ClassCastException.
      return new ActivitySettingSensorAddBinding((RelativeLayout) rootView, sensorTypeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
