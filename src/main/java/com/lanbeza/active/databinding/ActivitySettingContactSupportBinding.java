/*
 * Wraps the views of the activity_setting_contact_support layout in one object, so callers get
 * typed references instead of repeated id lookups. Either inflate method builds the view tree and
 * passes it to bind. bind finds each required child by id and stops at the first absent one,
 * naming it in the error before any instance exists. The resulting object holds only final
 * references and keeps no other state.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

/**
 * Instances come only from bind, through the private constructor, so every public field is
 * non-null once an instance is returned.
 */
public final class ActivitySettingContactSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutProblemTitle;

  /**
   * The only EditText here; apart from the LinearLayout typeItem, every other bound child is a
   * TextView, sendReportButton included.
   */
  @NonNull
  public final EditText detailsText;

  @NonNull
  public final TextView detailsTitle;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView sendReportButton;

  @NonNull
  public final LinearLayout typeItem;

  @NonNull
  public final TextView typeTitle;

  @NonNull
  public final TextView typeValue;

  /**
   * Parameters follow the order of the lookups in bind. Six of them share the TextView type, so
   * swapping two would still compile but attach each field to the wrong view.
   */
  private ActivitySettingContactSupportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView aboutProblemTitle, @NonNull EditText detailsText,
      @NonNull TextView detailsTitle, @NonNull TextView messageText,
      @NonNull TextView sendReportButton, @NonNull LinearLayout typeItem,
      @NonNull TextView typeTitle, @NonNull TextView typeValue) {
    this.rootView = rootView;
    this.aboutProblemTitle = aboutProblemTitle;
    this.detailsText = detailsText;
    this.detailsTitle = detailsTitle;
    this.messageText = messageText;
    this.sendReportButton = sendReportButton;
    this.typeItem = typeItem;
    this.typeTitle = typeTitle;
    this.typeValue = typeValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingContactSupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so parent only supplies layout parameters.
   * When attachToParent is true the root is added explicitly, which needs a non-null parent.
   */
  @NonNull
  public static ActivitySettingContactSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_setting_contact_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingContactSupportBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named below.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw, with id still
    // holding the failed lookup. For example, if message_text is absent, the first three lookups
    // succeed and the message names message_text.
    missingId: {
      id = R.id.about_problem_title;
      TextView aboutProblemTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutProblemTitle == null) {
        break missingId;
      }

      id = R.id.details_text;
      EditText detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = R.id.details_title;
      TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.send_report_button;
      TextView sendReportButton = ViewBindings.findChildViewById(rootView, id);
      if (sendReportButton == null) {
        break missingId;
      }

      id = R.id.type_item;
      LinearLayout typeItem = ViewBindings.findChildViewById(rootView, id);
      if (typeItem == null) {
        break missingId;
      }

      id = R.id.type_title;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      id = R.id.type_value;
      TextView typeValue = ViewBindings.findChildViewById(rootView, id);
      if (typeValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout; any other root type raises
      // ClassCastException here.
      return new ActivitySettingContactSupportBinding((LinearLayout) rootView, aboutProblemTitle,
          detailsText, detailsTitle, messageText, sendReportButton, typeItem, typeTitle, typeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
