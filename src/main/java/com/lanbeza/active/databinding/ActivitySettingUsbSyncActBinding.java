/*
 * Binds the activity_setting_usb_sync_act layout and holds typed references to seventeen of its
 * descendants under a RelativeLayout root. Callers get an instance from inflate, which builds the
 * layout and hands its root to bind, or they call bind on a view tree that already exists. bind
 * looks up every required view in a fixed order. It either returns a binding with all fields
 * filled or throws on the first id it cannot find. The fields are final and set once in the
 * private constructor, so an instance never changes which views it points to.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.ui.setting.view.CircleProgressView;

public final class ActivitySettingUsbSyncActBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout. getRoot hands it back because it is the view
   * to attach or display; the public fields are only its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is a child that bind found under the id of the same name. A
   * constructed binding never holds null in any of them.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView authorizeText;

  @NonNull
  public final TextView bluetoothButton;

  @NonNull
  public final TextView cableConnectionButton;

  @NonNull
  public final RelativeLayout cableLayout;

  @NonNull
  public final ImageView externalDriveIcon;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView progressPercentText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView progressTitle;

  /**
   * The app's own CircleProgressView type. If the view with this id is of another class, bind
   * fails with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final ImageView updateIcon;

  @NonNull
  public final RelativeLayout updateLayout;

  @NonNull
  public final RelativeLayout updateProgressLayout;

  @NonNull
  public final TextView updateTitleText;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView viaText;

  /**
   * Private so that instances only come from bind, which has already checked each argument for
   * null.
   */
  private ActivitySettingUsbSyncActBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionButton, @NonNull TextView authorizeText,
      @NonNull TextView bluetoothButton, @NonNull TextView cableConnectionButton,
      @NonNull RelativeLayout cableLayout, @NonNull ImageView externalDriveIcon,
      @NonNull RelativeLayout progressLayout, @NonNull TextView progressPercentText,
      @NonNull TextView progressText, @NonNull TextView progressTitle,
      @NonNull CircleProgressView progressView, @NonNull ImageView updateIcon,
      @NonNull RelativeLayout updateLayout, @NonNull RelativeLayout updateProgressLayout,
      @NonNull TextView updateTitleText, @NonNull TextView versionText,
      @NonNull TextView viaText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.authorizeText = authorizeText;
    this.bluetoothButton = bluetoothButton;
    this.cableConnectionButton = cableConnectionButton;
    this.cableLayout = cableLayout;
    this.externalDriveIcon = externalDriveIcon;
    this.progressLayout = progressLayout;
    this.progressPercentText = progressPercentText;
    this.progressText = progressText;
    this.progressTitle = progressTitle;
    this.progressView = progressView;
    this.updateIcon = updateIcon;
    this.updateLayout = updateLayout;
    this.updateProgressLayout = updateProgressLayout;
    this.updateTitleText = updateTitleText;
    this.versionText = versionText;
    this.viaText = viaText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent-derived layout params and is not
   * attached. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivitySettingUsbSyncActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingUsbSyncActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With true, inflate would return parent instead of
    // the new root, and bind would then search the wrong view. parent still supplies layout params
    // for the root.
    View root = inflater.inflate(R.layout.activity_setting_usb_sync_act, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingUsbSyncActBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // Lookups run in alphabetical field order, and id is set before each one so that at a break
      // it names the missing view. Example: if action_button is found but authorize_text is not,
      // id holds R.id.authorize_text at the break and no later ids are tried.
      id = R.id.action_button;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.authorize_text;
      TextView authorizeText = ViewBindings.findChildViewById(rootView, id);
      if (authorizeText == null) {
        break missingId;
      }

      id = R.id.bluetooth_button;
      TextView bluetoothButton = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothButton == null) {
        break missingId;
      }

      id = R.id.cable_connection_button;
      TextView cableConnectionButton = ViewBindings.findChildViewById(rootView, id);
      if (cableConnectionButton == null) {
        break missingId;
      }

      id = R.id.cable_layout;
      RelativeLayout cableLayout = ViewBindings.findChildViewById(rootView, id);
      if (cableLayout == null) {
        break missingId;
      }

      id = R.id.external_drive_icon;
      ImageView externalDriveIcon = ViewBindings.findChildViewById(rootView, id);
      if (externalDriveIcon == null) {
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

      id = R.id.update_icon;
      ImageView updateIcon = ViewBindings.findChildViewById(rootView, id);
      if (updateIcon == null) {
        break missingId;
      }

      id = R.id.update_layout;
      RelativeLayout updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      id = R.id.update_progress_layout;
      RelativeLayout updateProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateProgressLayout == null) {
        break missingId;
      }

      id = R.id.update_title_text;
      TextView updateTitleText = ViewBindings.findChildViewById(rootView, id);
      if (updateTitleText == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.via_text;
      TextView viaText = ViewBindings.findChildViewById(rootView, id);
      if (viaText == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast throws ClassCastException if
      // the layout's top view is not a RelativeLayout.
      return new ActivitySettingUsbSyncActBinding((RelativeLayout) rootView, actionButton,
          authorizeText, bluetoothButton, cableConnectionButton, cableLayout, externalDriveIcon,
          progressLayout, progressPercentText, progressText, progressTitle, progressView, updateIcon,
          updateLayout, updateProgressLayout, updateTitleText, versionText, viaText);
    }
    // Turns the numeric id into its package:type/entry resource name for the message. For example,
    // the name ends in id/via_text when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
