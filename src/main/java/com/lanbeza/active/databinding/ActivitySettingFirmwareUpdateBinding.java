/*
 * Binds the activity_setting_firmware_update layout, a RelativeLayout root, to twenty-one typed
 * children: thirteen TextViews, five nested RelativeLayouts, one LinearLayout, one ScrollView and
 * the app's CircleProgressView. inflate creates the view tree and passes it to bind. bind looks up
 * every id in alphabetical order and builds the holder only when all twenty-one are found. The
 * first absent id stops the lookups and is named in a NullPointerException. Afterwards the object
 * holds only final references.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.ui.setting.view.CircleProgressView;

/**
 * Fields are public and final, so callers read them directly. The class itself never changes
 * visibility, text or progress of any view.
 */
public final class ActivitySettingFirmwareUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * actionButton, bluetoothButton and cableConnectionButton are bound as TextView, so the layout
   * must declare them as TextView or a subclass of it.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView authorizeText;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final TextView bluetoothButton;

  /**
   * This is a LinearLayout, while the data page binding types the same bottom_layout id name as a
   * ConstraintLayout. Ids are shared across layouts; types are not.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView cableConnectionButton;

  @NonNull
  public final RelativeLayout cableLayout;

  @NonNull
  public final TextView newTitleText;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView progressPercentText;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView progressTitle;

  /**
   * The lookup only checks that the id exists. The assignment then requires the view to be the
   * app's CircleProgressView, or it throws ClassCastException.
   */
  @NonNull
  public final CircleProgressView progressView;

  @NonNull
  public final RelativeLayout releaseNoteLayout;

  @NonNull
  public final TextView releaseNoteText;

  @NonNull
  public final TextView titleText;

  /**
   * Unlike the other container fields, which are RelativeLayouts apart from bottomLayout,
   * updateLayout is a ScrollView.
   */
  @NonNull
  public final ScrollView updateLayout;

  @NonNull
  public final RelativeLayout updateProgressLayout;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView viaContentText;

  @NonNull
  public final TextView viaTitleText;

  /**
   * Takes twenty-two parameters, the root first and then the children in the order bind finds
   * them. Thirteen are TextView and five are RelativeLayout, so a misordered call still compiles.
   */
  private ActivitySettingFirmwareUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView actionButton, @NonNull TextView authorizeText,
      @NonNull RelativeLayout baseLayout, @NonNull TextView bluetoothButton,
      @NonNull LinearLayout bottomLayout, @NonNull TextView cableConnectionButton,
      @NonNull RelativeLayout cableLayout, @NonNull TextView newTitleText,
      @NonNull RelativeLayout progressLayout, @NonNull TextView progressPercentText,
      @NonNull TextView progressText, @NonNull TextView progressTitle,
      @NonNull CircleProgressView progressView, @NonNull RelativeLayout releaseNoteLayout,
      @NonNull TextView releaseNoteText, @NonNull TextView titleText,
      @NonNull ScrollView updateLayout, @NonNull RelativeLayout updateProgressLayout,
      @NonNull TextView versionText, @NonNull TextView viaContentText,
      @NonNull TextView viaTitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.authorizeText = authorizeText;
    this.baseLayout = baseLayout;
    this.bluetoothButton = bluetoothButton;
    this.bottomLayout = bottomLayout;
    this.cableConnectionButton = cableConnectionButton;
    this.cableLayout = cableLayout;
    this.newTitleText = newTitleText;
    this.progressLayout = progressLayout;
    this.progressPercentText = progressPercentText;
    this.progressText = progressText;
    this.progressTitle = progressTitle;
    this.progressView = progressView;
    this.releaseNoteLayout = releaseNoteLayout;
    this.releaseNoteText = releaseNoteText;
    this.titleText = titleText;
    this.updateLayout = updateLayout;
    this.updateProgressLayout = updateProgressLayout;
    this.versionText = versionText;
    this.viaContentText = viaContentText;
    this.viaTitleText = viaTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingFirmwareUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view equal to the layout root, which bind needs. A
    // non-null parent only supplies layout parameters unless attachToParent asks for addView.
    View root = inflater.inflate(R.layout.activity_setting_firmware_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingFirmwareUpdateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named below.
    int id;
    // Example: if progress_view is absent, the twelve lookups before it succeed. The break then
    // skips the remaining eight lookups and the return, and the message names progress_view.
    missingId: {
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

      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.bluetooth_button;
      TextView bluetoothButton = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothButton == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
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

      id = R.id.new_title_text;
      TextView newTitleText = ViewBindings.findChildViewById(rootView, id);
      if (newTitleText == null) {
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

      id = R.id.release_note_layout;
      RelativeLayout releaseNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (releaseNoteLayout == null) {
        break missingId;
      }

      id = R.id.release_note_text;
      TextView releaseNoteText = ViewBindings.findChildViewById(rootView, id);
      if (releaseNoteText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.update_layout;
      ScrollView updateLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateLayout == null) {
        break missingId;
      }

      id = R.id.update_progress_layout;
      RelativeLayout updateProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (updateProgressLayout == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.via_content_text;
      TextView viaContentText = ViewBindings.findChildViewById(rootView, id);
      if (viaContentText == null) {
        break missingId;
      }

      id = R.id.via_title_text;
      TextView viaTitleText = ViewBindings.findChildViewById(rootView, id);
      if (viaTitleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a different root element fails here
      // with ClassCastException.
      return new ActivitySettingFirmwareUpdateBinding((RelativeLayout) rootView, actionButton,
          authorizeText, baseLayout, bluetoothButton, bottomLayout, cableConnectionButton,
          cableLayout, newTitleText, progressLayout, progressPercentText, progressText,
          progressTitle, progressView, releaseNoteLayout, releaseNoteText, titleText, updateLayout,
          updateProgressLayout, versionText, viaContentText, viaTitleText);
    }
    // The numeric id is converted back to its resource name, so the error says which entry of the
    // layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
