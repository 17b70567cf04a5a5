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

/**
 * Holds the two required views of activity_course_activities: the list of rides to make a route
 * from and the text shown when there is none. bind resolves both or throws, so the fields are
 * never null.
 */
public final class ActivityCourseActivitiesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView resultList;

  private ActivityCourseActivitiesBinding(@NonNull RelativeLayout rootView, @NonNull TextView emptyText,
      @NonNull RecyclerView resultList) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.resultList = resultList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseActivitiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseActivitiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent. Attaching, if
    // requested, happens next.
    View root = inflater.inflate(R.layout.activity_course_activities, parent, false);
    // When attachToParent is true, a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseActivitiesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, and only the first absent view is reported.
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ActivityCourseActivitiesBinding((RelativeLayout) rootView, emptyText, resultList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
