/*
 * Wraps the item_result_none layout, which has no child views to look up, so the binding carries
 * only its RelativeLayout root; both inflate overloads end in bind.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanbeza.active.R;

public final class ItemResultNoneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemResultNoneBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultNoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemResultNoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_result_none, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemResultNoneBinding bind(@NonNull View rootView) {
    // The explicit check is needed because the @NonNull annotation is not enforced at run time, so
    // a null argument would otherwise get past it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root view of any class other than RelativeLayout throws ClassCastException here.
    return new ItemResultNoneBinding((RelativeLayout) rootView);
  }
}
