/*
 * Binds activity_scan, whose root is a ConstraintLayout, to its device RecyclerView. inflate
 * builds the layout and forwards to bind, which returns the binding or throws naming the missing
 * id.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView deviceList;

  private ActivityScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView deviceList) {
    this.rootView = rootView;
    this.deviceList = deviceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the ConstraintLayout root itself. It is added
    // to parent afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.deviceList;
      RecyclerView deviceList = ViewBindings.findChildViewById(rootView, id);
      if (deviceList == null) {
        break missingId;
      }

      // This cast expects a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ActivityScanBinding((ConstraintLayout) rootView, deviceList);
    }
    // Reached only when deviceList is not found. id still holds R.id.deviceList, whose resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
