/*
 * Binds activity_setting_about. bind looks up nine views from the root in a fixed order: three
 * TitleTextView rows and six TextViews, one of them the update button. The binding stores them
 * with the RelativeLayout root in public final fields. inflate builds the tree from the layout
 * resource and always ends in bind, and the private constructor is called only from bind. An
 * instance therefore exists only when all nine views were found.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TitleTextView;

public final class ActivitySettingAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleTextView appVersionItem;

  @NonNull
  public final TitleTextView deviceItem;

  @NonNull
  public final TextView lastVersion;

  @NonNull
  public final TextView recentLatlngText;

  @NonNull
  public final TextView recentLatlngTimeText;

  @NonNull
  public final TitleTextView releaseDateItem;

  @NonNull
  public final TextView reservedText;

  @NonNull
  public final TextView trademarksText;

  @NonNull
  public final TextView updateButton;

  /**
   * The constructor only stores references, and its argument order must match the call in bind.
   * Several adjacent parameters share the TextView type, so swapping two of them would still
   * compile but bind the wrong views.
   */
  private ActivitySettingAboutBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView appVersionItem, @NonNull TitleTextView deviceItem,
      @NonNull TextView lastVersion, @NonNull TextView recentLatlngText,
      @NonNull TextView recentLatlngTimeText, @NonNull TitleTextView releaseDateItem,
      @NonNull TextView reservedText, @NonNull TextView trademarksText,
      @NonNull TextView updateButton) {
    this.rootView = rootView;
    this.appVersionItem = appVersionItem;
    this.deviceItem = deviceItem;
    this.lastVersion = lastVersion;
    this.recentLatlngText = recentLatlngText;
    this.recentLatlngTimeText = recentLatlngTimeText;
    this.releaseDateItem = releaseDateItem;
    this.reservedText = reservedText;
    this.trademarksText = trademarksText;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root. The parent,
    // when given, still shapes its layout parameters, and addView below performs the attach.
    View root = inflater.inflate(R.layout.activity_setting_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The nine lookups run top to bottom and stop at the first null. If update_button alone is
    // missing, the eight earlier views are found and then discarded, and id ends as
    // R.id.update_button.
    missingId: {
      id = R.id.app_version_item;
      TitleTextView appVersionItem = ViewBindings.findChildViewById(rootView, id);
      if (appVersionItem == null) {
        break missingId;
      }

      id = R.id.device_item;
      TitleTextView deviceItem = ViewBindings.findChildViewById(rootView, id);
      if (deviceItem == null) {
        break missingId;
      }

      id = R.id.last_version;
      TextView lastVersion = ViewBindings.findChildViewById(rootView, id);
      if (lastVersion == null) {
        break missingId;
      }

      id = R.id.recent_latlng_text;
      TextView recentLatlngText = ViewBindings.findChildViewById(rootView, id);
      if (recentLatlngText == null) {
        break missingId;
      }

      id = R.id.recent_latlng_time_text;
      TextView recentLatlngTimeText = ViewBindings.findChildViewById(rootView, id);
      if (recentLatlngTimeText == null) {
        break missingId;
      }

      id = R.id.release_date_item;
      TitleTextView releaseDateItem = ViewBindings.findChildViewById(rootView, id);
      if (releaseDateItem == null) {
        break missingId;
      }

      id = R.id.reserved_text;
      TextView reservedText = ViewBindings.findChildViewById(rootView, id);
      if (reservedText == null) {
        break missingId;
      }

      id = R.id.trademarks_text;
      TextView trademarksText = ViewBindings.findChildViewById(rootView, id);
      if (trademarksText == null) {
        break missingId;
      }

      id = R.id.update_button;
      TextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order exactly, and the cast requires the
      // layout root to be a RelativeLayout.
      return new ActivitySettingAboutBinding((RelativeLayout) rootView, appVersionItem, deviceItem,
          lastVersion, recentLatlngText, recentLatlngTimeText, releaseDateItem, reservedText,
          trademarksText, updateButton);
    }
    // Only the id of the first missing view reaches the message, so a layout missing several views
    // reports one per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
