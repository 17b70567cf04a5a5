/*
 * Binds eleven views of the activity_base layout to typed final fields: five ImageViews, four
 * layouts, one TextView and one plain View. inflate funnels into bind, which resolves every id
 * below the root in a fixed order and throws, naming the first one absent. A binding is built only
 * once all eleven are present, and the root must be a RelativeLayout.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so bind accepts whatever view class carries actionbar_alpha_view without a
   * narrowing cast.
   */
  @NonNull
  public final View actionbarAlphaView;

  @NonNull
  public final RelativeLayout actionbarLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView courseTab;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final ImageView profileTab;

  @NonNull
  public final ImageView resultTab;

  @NonNull
  public final ImageView settingTab;

  @NonNull
  public final LinearLayout tabbarLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Stores views that bind has already checked for null; because every field is final, the set
   * cannot change after construction.
   */
  private ActivityBaseBinding(@NonNull RelativeLayout rootView, @NonNull View actionbarAlphaView,
      @NonNull RelativeLayout actionbarLayout, @NonNull ImageView backIcon,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView courseTab,
      @NonNull LinearLayout menuLayout, @NonNull ImageView profileTab,
      @NonNull ImageView resultTab, @NonNull ImageView settingTab,
      @NonNull LinearLayout tabbarLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionbarAlphaView = actionbarAlphaView;
    this.actionbarLayout = actionbarLayout;
    this.backIcon = backIcon;
    this.contentLayout = contentLayout;
    this.courseTab = courseTab;
    this.menuLayout = menuLayout;
    this.profileTab = profileTab;
    this.resultTab = resultTab;
    this.settingTab = settingTab;
    this.tabbarLayout = tabbarLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is inflated standalone and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept false here so the inflater returns the layout root rather than the
    // parent. addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order of the fields. Each one assigns id first, so that a break leaves
      // the failing id behind for the message.
      id = R.id.actionbar_alpha_view;
      View actionbarAlphaView = ViewBindings.findChildViewById(rootView, id);
      if (actionbarAlphaView == null) {
        break missingId;
      }

      id = R.id.actionbar_layout;
      RelativeLayout actionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLayout == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.course_tab;
      ImageView courseTab = ViewBindings.findChildViewById(rootView, id);
      if (courseTab == null) {
        break missingId;
      }

      id = R.id.menu_layout;
      LinearLayout menuLayout = ViewBindings.findChildViewById(rootView, id);
      if (menuLayout == null) {
        break missingId;
      }

      id = R.id.profile_tab;
      ImageView profileTab = ViewBindings.findChildViewById(rootView, id);
      if (profileTab == null) {
        break missingId;
      }

      id = R.id.result_tab;
      ImageView resultTab = ViewBindings.findChildViewById(rootView, id);
      if (resultTab == null) {
        break missingId;
      }

      id = R.id.setting_tab;
      ImageView settingTab = ViewBindings.findChildViewById(rootView, id);
      if (settingTab == null) {
        break missingId;
      }

      id = R.id.tabbar_layout;
      LinearLayout tabbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabbarLayout == null) {
        break missingId;
      }

      // title_text is the last lookup, so a missing title is reported only if every earlier view
      // exists.
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityBaseBinding((RelativeLayout) rootView, actionbarAlphaView, actionbarLayout,
          backIcon, contentLayout, courseTab, menuLayout, profileTab, resultTab, settingTab,
          tabbarLayout, titleText);
    }
    // getResourceName turns the saved id into its full name. For example, a missing back_icon
    // gives a message ending in package:id/back_icon. The exception thrown is a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
