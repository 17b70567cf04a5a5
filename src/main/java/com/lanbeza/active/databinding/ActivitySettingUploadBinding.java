/*
 * Binds the activity_setting_upload layout, keeping typed references to six of its children: four
 * TextViews, a RelativeLayout and a CircleProgressView. The inflate overloads build the tree and
 * hand it to bind, or bind can be given an already inflated root. bind searches the ids in a fixed
 * order and returns an instance only if every one is present, throwing on the first absent one.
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
import com.lanbeza.active.ui.setting.view.CircleProgressView;

public final class ActivitySettingUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView progressPercentText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final CircleProgressView progressView;

  /**
   * Private, so instances exist only after bind has found all six views.
   */
  private ActivitySettingUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionButton, @NonNull RelativeLayout progressLayout,
      @NonNull TextView progressPercentText, @NonNull TextView progressText,
      @NonNull TextView progressTitle, @NonNull CircleProgressView progressView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.progressLayout = progressLayout;
    this.progressPercentText = progressPercentText;
    this.progressText = progressText;
    this.progressTitle = progressTitle;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached with parent only providing layout params; addView below
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_setting_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingUploadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id on the first absent view; e.g. with
    // action_button, progress_layout and progress_percent_text present but progress_text absent,
    // the message names progress_text and the last two ids are not searched.
    missingId: {
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_percent_text;
      TextView progressPercentText = ViewBindings.findChildViewById(rootView, id);
      if (progressPercentText == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = R.id.progress_view;
      CircleProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivitySettingUploadBinding((RelativeLayout) rootView, actionButton,
          progressLayout, progressPercentText, progressText, progressTitle, progressView);
    }
    // getResourceName supplies the id's package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
