/*
 * Wraps the pager_analysis layout: a RelativeLayout root holding the analysis_list RecyclerView.
 * inflate creates the tree and delegates to bind, which looks up the list. It returns a binding
 * holding the root and the list, or throws a NullPointerException naming analysis_list when the
 * list is absent.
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

public final class PagerAnalysisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the view reference is held; the adapter and layout manager are left to callers, since
   * nothing here sets them.
   */
  @NonNull
  public final RecyclerView analysisList;

  private PagerAnalysisBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView analysisList) {
    this.rootView = rootView;
    this.analysisList = analysisList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Given a parent, the root receives layout params from it without being attached. addView
    // below attaches it only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.pager_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerAnalysisBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.analysis_list;
      RecyclerView analysisList = ViewBindings.findChildViewById(rootView, id);
      if (analysisList == null) {
        break missingId;
      }

      return new PagerAnalysisBinding((RelativeLayout) rootView, analysisList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
