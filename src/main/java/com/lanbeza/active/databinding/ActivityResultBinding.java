/*
 * Binds the activity_result layout: a RelativeLayout root holding a plain divider View, a
 * ResultActionItem, a ResultGanttItem, a RecyclerView and a TextView under result_no_data.
 * Inflation always ends in bind, which resolves divider, result_action_item, result_gantt_item,
 * result_list and result_no_data in that order. It throws a NullPointerException naming the first
 * one absent, so a returned binding has all five fields set.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.ui.result.adapter.item.ResultActionItem;
import com.lanbeza.active.ui.result.adapter.item.ResultGanttItem;

public final class ActivityResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so any view class under divider passes the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * ResultActionItem and ResultGanttItem come from the result adapter item package; the views
   * under their ids must be those classes or their subclasses.
   */
  @NonNull
  public final ResultActionItem resultActionItem;

  @NonNull
  public final ResultGanttItem resultGanttItem;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final TextView resultNoData;

  private ActivityResultBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull ResultActionItem resultActionItem, @NonNull ResultGanttItem resultGanttItem,
      @NonNull RecyclerView resultList, @NonNull TextView resultNoData) {
    this.rootView = rootView;
    this.divider = divider;
    this.resultActionItem = resultActionItem;
    this.resultGanttItem = resultGanttItem;
    this.resultList = resultList;
    this.resultNoData = resultNoData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The divider lookup runs first, so a layout missing both divider and result_list reports
      // divider.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.result_action_item;
      ResultActionItem resultActionItem = ViewBindings.findChildViewById(rootView, id);
      if (resultActionItem == null) {
        break missingId;
      }

      id = R.id.result_gantt_item;
      ResultGanttItem resultGanttItem = ViewBindings.findChildViewById(rootView, id);
      if (resultGanttItem == null) {
        break missingId;
      }

      id = R.id.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.result_no_data;
      TextView resultNoData = ViewBindings.findChildViewById(rootView, id);
      if (resultNoData == null) {
        break missingId;
      }

      // Only reachable when all five lookups found a view; the cast needs a RelativeLayout root.
      return new ActivityResultBinding((RelativeLayout) rootView, divider, resultActionItem,
          resultGanttItem, resultList, resultNoData);
    }
    // Reached through a break, with id left at the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
