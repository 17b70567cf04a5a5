/*
 * Binds the activity_result_info layout. bind looks up the four TabTextView tabs, the tab_layout
 * LinearLayout and the ResultViewPager by id, and keeps them with the RelativeLayout root as
 * public final fields. Both inflate overloads end in bind, so every instance, however it is made,
 * has all six views resolved. The constructor is private and is called only from bind.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.ui.result.view.ResultViewPager;
import com.lanbeza.active.views.view.TabTextView;

public final class ActivityResultInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabTextView analysisTab;

  @NonNull
  public final TabTextView detailTab;

  @NonNull
  public final TabTextView lapTab;

  @NonNull
  public final TabTextView summaryTab;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final ResultViewPager viewPager;

  private ActivityResultInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TabTextView analysisTab, @NonNull TabTextView detailTab, @NonNull TabTextView lapTab,
      @NonNull TabTextView summaryTab, @NonNull LinearLayout tabLayout,
      @NonNull ResultViewPager viewPager) {
    this.rootView = rootView;
    this.analysisTab = analysisTab;
    this.detailTab = detailTab;
    this.lapTab = lapTab;
    this.summaryTab = summaryTab;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view and from returning the parent in
    // place of the inflated root. The addView below does the attaching, so bind still receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.activity_result_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Six lookups run in the order shown, and any null jumps past the return to the error path.
    // Only the first missing id is reported, even if several views are absent.
    missingId: {
      id = R.id.analysis_tab;
      TabTextView analysisTab = ViewBindings.findChildViewById(rootView, id);
      if (analysisTab == null) {
        break missingId;
      }

      id = R.id.detail_tab;
      TabTextView detailTab = ViewBindings.findChildViewById(rootView, id);
      if (detailTab == null) {
        break missingId;
      }

      id = R.id.lap_tab;
      TabTextView lapTab = ViewBindings.findChildViewById(rootView, id);
      if (lapTab == null) {
        break missingId;
      }

      id = R.id.summary_tab;
      TabTextView summaryTab = ViewBindings.findChildViewById(rootView, id);
      if (summaryTab == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ResultViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a RelativeLayout. A root of another type passed
      // to bind would fail here with a ClassCastException, after all the lookups have succeeded.
      return new ActivityResultInfoBinding((RelativeLayout) rootView, analysisTab, detailTab, lapTab,
          summaryTab, tabLayout, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing view_pager
    // yields a message ending in the package-qualified id/view_pager entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
