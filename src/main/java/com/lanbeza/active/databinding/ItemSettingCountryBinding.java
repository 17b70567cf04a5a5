/*
 * Wraps one inflated item_setting_country layout and holds its ten named child views as fields, so
 * callers reach them without repeated lookups. inflate builds the layout and hands its root to
 * bind. bind looks each child up once, in a fixed order, and either returns a binding whose views
 * are all non-null or throws a NullPointerException naming the first id it could not find.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.ToggleButton;

public final class ItemSettingCountryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final TextView collectionContentText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final RelativeLayout moreLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * This is the project's own ToggleButton class, not the Android widget of that name, so the view
   * found under this id must be of that class.
   */
  @NonNull
  public final ToggleButton toggleButton;

  private ItemSettingCountryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull RelativeLayout baseLayout, @NonNull TextView collectionContentText,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView menuIcon,
      @NonNull RelativeLayout moreLayout, @NonNull ProgressBar progressBar,
      @NonNull TextView subtitleText, @NonNull TextView titleText,
      @NonNull ToggleButton toggleButton) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.baseLayout = baseLayout;
    this.collectionContentText = collectionContentText;
    this.contentLayout = contentLayout;
    this.menuIcon = menuIcon;
    this.moreLayout = moreLayout;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.toggleButton = toggleButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and, as LayoutInflater does for a null root,
    // without layout params built from its XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params suited to that parent, yet the
    // inflater still returns the root itself rather than the parent. Attaching happens below.
    View root = inflater.inflate(R.layout.item_setting_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingCountryBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    // Each failed check breaks out of this labeled block, skipping the return and falling through
    // to the throw with id still set to the missing view's id.
    missingId: {
      id = R.id.arrow_icon;
      // findChildViewById searches the descendants of rootView but not rootView itself, and yields
      // null rather than throwing when nothing carries the id.
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.collection_content_text;
      TextView collectionContentText = ViewBindings.findChildViewById(rootView, id);
      if (collectionContentText == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.more_layout;
      RelativeLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      // The cast needs the given view to be a RelativeLayout; any other class fails here with a
      // ClassCastException even after all ten children were found.
      return new ItemSettingCountryBinding((RelativeLayout) rootView, arrowIcon, baseLayout,
          collectionContentText, contentLayout, menuIcon, moreLayout, progressBar, subtitleText,
          titleText, toggleButton);
    }
    // Example: if arrow_icon and base_layout are found but collection_content_text is absent, id
    // is R.id.collection_content_text, and getResourceName turns it into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
