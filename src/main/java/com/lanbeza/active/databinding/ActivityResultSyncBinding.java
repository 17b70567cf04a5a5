/*
 * Binds activity_result_sync to its RecyclerView list and RelativeLayout root. Both inflate paths
 * build the layout and pass its root to bind, which returns the binding or throws if the list id
 * is absent.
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

public final class ActivityResultSyncBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView resultSyncList;

  private ActivityResultSyncBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView resultSyncList) {
    this.rootView = rootView;
    this.resultSyncList = resultSyncList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since attachToRoot is false, the parent, if given, only supplies layout parameters. The
    // addView below attaches the view when requested, and that requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_result_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultSyncBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.result_sync_list;
      RecyclerView resultSyncList = ViewBindings.findChildViewById(rootView, id);
      if (resultSyncList == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout. Calling bind on any other root type
      // throws ClassCastException here rather than the missing-view error.
      return new ActivityResultSyncBinding((RelativeLayout) rootView, resultSyncList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
