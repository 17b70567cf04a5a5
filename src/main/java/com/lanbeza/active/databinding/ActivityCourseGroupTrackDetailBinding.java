/*
 * Binds the group-track detail layout: three TabTextView tabs inside a LinearLayout, and a
 * ViewPager for the pages. Both inflate overloads build
 * R.layout.activity_course_group_track_detail and pass it to bind. bind resolves all five children
 * in a fixed order and otherwise throws a NullPointerException naming the first missing id. The
 * binding does nothing to link the tabs to the pager; that wiring is left to callers.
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
import androidx.viewpager.widget.ViewPager;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TabTextView;

public final class ActivityCourseGroupTrackDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TabTextView, so a view with this id of another class fails with ClassCastException
   * during bind.
   */
  @NonNull
  public final TabTextView chatTab;

  @NonNull
  public final TabTextView memberTab;

  @NonNull
  public final TabTextView summaryTab;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * No adapter is set here. Callers must attach one and keep the selected tab in step with page
   * changes, or the pager shows nothing.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so instances come only from bind once all five views are known to be non-null.
   */
  private ActivityCourseGroupTrackDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TabTextView chatTab, @NonNull TabTextView memberTab, @NonNull TabTextView summaryTab,
      @NonNull LinearLayout tabLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.chatTab = chatTab;
    this.memberTab = memberTab;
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
  public static ActivityCourseGroupTrackDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseGroupTrackDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToRoot stays false so bind gets the new root
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_course_group_track_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseGroupTrackDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // Any break exits with id naming the view just missed; only all five found reaches the return.
    missingId: {
      id = R.id.chat_tab;
      TabTextView chatTab = ViewBindings.findChildViewById(rootView, id);
      if (chatTab == null) {
        break missingId;
      }

      id = R.id.member_tab;
      TabTextView memberTab = ViewBindings.findChildViewById(rootView, id);
      if (memberTab == null) {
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

      // Looked up last, so a missing pager is reported only if all three tabs and tab_layout were
      // found.
      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the top-level view is not a RelativeLayout.
      return new ActivityCourseGroupTrackDetailBinding((RelativeLayout) rootView, chatTab, memberTab,
          summaryTab, tabLayout, viewPager);
    }
    // For example, a missing view_pager gives a message ending in ":id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
