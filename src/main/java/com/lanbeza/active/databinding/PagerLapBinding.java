/*
 * Inflates the pager_lap layout and binds its one required RecyclerView, lapList, beside the root
 * RelativeLayout. Both inflate overloads end in bind, which either returns a filled object or
 * throws naming R.id.lap_list.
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

public final class PagerLapBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView lapList;

  private PagerLapBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView lapList) {
    this.rootView = rootView;
    this.lapList = lapList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerLapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false, because attaching is done by the
   * addView call below.
   */
  @NonNull
  public static PagerLapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_lap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerLapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lap_list;
      RecyclerView lapList = ViewBindings.findChildViewById(rootView, id);
      if (lapList == null) {
        break missingId;
      }

      // Reached only when lap_list was found; the root must still be a RelativeLayout or the cast
      // throws ClassCastException.
      return new PagerLapBinding((RelativeLayout) rootView, lapList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
