/*
 * Binds activity_result_share. bind fetches the map and photo TabTextViews, the tab LinearLayout
 * and a ViewPager from the inflated root, and stores them with that RelativeLayout root in final
 * fields. inflate produces the view tree from the layout resource and always finishes in bind. A
 * binding therefore exists only when all four views were found.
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

public final class ActivityResultShareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabTextView mapTab;

  @NonNull
  public final TabTextView photoTab;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  private ActivityResultShareBinding(@NonNull RelativeLayout rootView, @NonNull TabTextView mapTab,
      @NonNull TabTextView photoTab, @NonNull LinearLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.mapTab = mapTab;
    this.photoTab = photoTab;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here; attaching by hand afterwards keeps the return
    // value equal to the layout root, which bind then casts.
    View root = inflater.inflate(R.layout.activity_result_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultShareBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id is overwritten before each lookup, so when the block is left early it names the view that
    // failed. For example, if map_tab is found but photo_tab is missing, id is left as
    // R.id.photo_tab.
    missingId: {
      id = R.id.map_tab;
      TabTextView mapTab = ViewBindings.findChildViewById(rootView, id);
      if (mapTab == null) {
        break missingId;
      }

      id = R.id.photo_tab;
      TabTextView photoTab = ViewBindings.findChildViewById(rootView, id);
      if (photoTab == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityResultShareBinding((RelativeLayout) rootView, mapTab, photoTab, tabLayout,
          viewPager);
    }
    // The exception names the resource rather than the raw integer. The message reads the fixed
    // prefix followed by the qualified name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
