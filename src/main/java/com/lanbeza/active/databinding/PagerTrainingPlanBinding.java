/*
 * Binds the pager_training_plan layout, a RelativeLayout root holding one required RecyclerView,
 * to a typed object. inflate builds the layout and passes its root to bind, which either returns
 * the binding or throws.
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

public final class PagerTrainingPlanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView trainingPlanList;

  private PagerTrainingPlanBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView trainingPlanList) {
    this.rootView = rootView;
    this.trainingPlanList = trainingPlanList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerTrainingPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, and the root is added to it before bind runs.
   */
  @NonNull
  public static PagerTrainingPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pager_training_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerTrainingPlanBinding bind(@NonNull View rootView) {
    // With a single required view, bind checks it directly and needs no labeled block to remember
    // which id failed.
    int id = R.id.training_plan_list;
    RecyclerView trainingPlanList = ViewBindings.findChildViewById(rootView, id);
    if (trainingPlanList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout root to be a RelativeLayout, or ClassCastException is thrown.
    return new PagerTrainingPlanBinding((RelativeLayout) rootView, trainingPlanList);
  }
}
