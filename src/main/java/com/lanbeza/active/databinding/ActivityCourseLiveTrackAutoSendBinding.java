/*
 * Binds a RelativeLayout-rooted layout with sixteen required child views: four RelativeLayout and
 * two LinearLayout containers, two EditText inputs, three ImageView icons, four TextView titles
 * and a project ToggleButton. Both inflate overloads funnel into bind, which resolves the ids in
 * the same order the constructor takes its arguments and stops at the first one not found by
 * throwing with that id's name. A returned instance therefore has every field set, and since each
 * field is final the references stay fixed for the binding's lifetime.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.ToggleButton;

public final class ActivityCourseLiveTrackAutoSendBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the view passed to bind after it is cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed RelativeLayout, not a Button, so the view under add_recipients_button must be a
   * RelativeLayout or subclass; any other class makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout addRecipientsButton;

  @NonNull
  public final ImageView addRecipientsIcon;

  @NonNull
  public final RelativeLayout addRecipientsLayout;

  @NonNull
  public final TextView addRecipientsTitle;

  @NonNull
  public final EditText autoMessageEdit;

  @NonNull
  public final TextView autoMessageTitle;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final EditText emailInputEdit;

  @NonNull
  public final RelativeLayout emailLayout;

  @NonNull
  public final TextView emailTitle;

  /**
   * The project's ToggleButton from the views.view package, not android.widget.ToggleButton; the
   * view under email_toggle_button must be of that class.
   */
  @NonNull
  public final ToggleButton emailToggleButton;

  @NonNull
  public final RelativeLayout inputRecipientsLayout;

  @NonNull
  public final LinearLayout recipientsLayout;

  @NonNull
  public final TextView recipientsTitle;

  @NonNull
  public final LinearLayout shareLayout;

  /**
   * Private, so instances come only from bind; each argument is a view bind has already found, so
   * none is null.
   */
  private ActivityCourseLiveTrackAutoSendBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout addRecipientsButton, @NonNull ImageView addRecipientsIcon,
      @NonNull RelativeLayout addRecipientsLayout, @NonNull TextView addRecipientsTitle,
      @NonNull EditText autoMessageEdit, @NonNull TextView autoMessageTitle,
      @NonNull ImageView closeIcon, @NonNull ImageView editIcon, @NonNull EditText emailInputEdit,
      @NonNull RelativeLayout emailLayout, @NonNull TextView emailTitle,
      @NonNull ToggleButton emailToggleButton, @NonNull RelativeLayout inputRecipientsLayout,
      @NonNull LinearLayout recipientsLayout, @NonNull TextView recipientsTitle,
      @NonNull LinearLayout shareLayout) {
    this.rootView = rootView;
    this.addRecipientsButton = addRecipientsButton;
    this.addRecipientsIcon = addRecipientsIcon;
    this.addRecipientsLayout = addRecipientsLayout;
    this.addRecipientsTitle = addRecipientsTitle;
    this.autoMessageEdit = autoMessageEdit;
    this.autoMessageTitle = autoMessageTitle;
    this.closeIcon = closeIcon;
    this.editIcon = editIcon;
    this.emailInputEdit = emailInputEdit;
    this.emailLayout = emailLayout;
    this.emailTitle = emailTitle;
    this.emailToggleButton = emailToggleButton;
    this.inputRecipientsLayout = inputRecipientsLayout;
    this.recipientsLayout = recipientsLayout;
    this.recipientsTitle = recipientsTitle;
    this.shareLayout = shareLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseLiveTrackAutoSendBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument overload with no parent and no attaching, so root layout_
    // attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseLiveTrackAutoSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root; when
    // attachToParent is true the root is then added with addView, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_course_live_track_auto_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseLiveTrackAutoSendBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups follow the constructor's argument order and id is rewritten before each, so a
      // break leaves it at the failing id. Example: if every view through edit_icon is found but
      // email_input_edit is not, the ninth check breaks with id equal to R.id.email_input_edit and
      // the seven later lookups never run.
      id = R.id.add_recipients_button;
      RelativeLayout addRecipientsButton = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientsButton == null) {
        break missingId;
      }

      id = R.id.add_recipients_icon;
      ImageView addRecipientsIcon = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientsIcon == null) {
        break missingId;
      }

      id = R.id.add_recipients_layout;
      RelativeLayout addRecipientsLayout = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientsLayout == null) {
        break missingId;
      }

      id = R.id.add_recipients_title;
      TextView addRecipientsTitle = ViewBindings.findChildViewById(rootView, id);
      if (addRecipientsTitle == null) {
        break missingId;
      }

      id = R.id.auto_message_edit;
      EditText autoMessageEdit = ViewBindings.findChildViewById(rootView, id);
      if (autoMessageEdit == null) {
        break missingId;
      }

      id = R.id.auto_message_title;
      TextView autoMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (autoMessageTitle == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.email_input_edit;
      EditText emailInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailInputEdit == null) {
        break missingId;
      }

      id = R.id.email_layout;
      RelativeLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_title;
      TextView emailTitle = ViewBindings.findChildViewById(rootView, id);
      if (emailTitle == null) {
        break missingId;
      }

      id = R.id.email_toggle_button;
      ToggleButton emailToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (emailToggleButton == null) {
        break missingId;
      }

      id = R.id.input_recipients_layout;
      RelativeLayout inputRecipientsLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputRecipientsLayout == null) {
        break missingId;
      }

      id = R.id.recipients_layout;
      LinearLayout recipientsLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipientsLayout == null) {
        break missingId;
      }

      id = R.id.recipients_title;
      TextView recipientsTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipientsTitle == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups found a view; the root cast here throws
      // ClassCastException if it is not a RelativeLayout.
      return new ActivityCourseLiveTrackAutoSendBinding((RelativeLayout) rootView,
          addRecipientsButton, addRecipientsIcon, addRecipientsLayout, addRecipientsTitle,
          autoMessageEdit, autoMessageTitle, closeIcon, editIcon, emailInputEdit, emailLayout,
          emailTitle, emailToggleButton, inputRecipientsLayout, recipientsLayout, recipientsTitle,
          shareLayout);
    }
    // The numeric id is turned into its package:type/entry name so the exception text identifies
    // the view by its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get either a fully set binding or this exception, never a partly filled instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
