/*
 * Binds the activity_signup_with_another_email layout: a RelativeLayout root with one TextView and
 * one EditText, both found by id. inflate builds the tree and passes it to bind. bind returns a
 * fully filled binding or throws, naming the first id it could not find.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivitySignupWithAnotherEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView changeButton;

  @NonNull
  public final EditText emailEdit;

  private ActivitySignupWithAnotherEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView changeButton, @NonNull EditText emailEdit) {
    this.rootView = rootView;
    this.changeButton = changeButton;
    this.emailEdit = emailEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupWithAnotherEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupWithAnotherEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the returned view is the new root rather than parent. parent, if
    // given, only supplies layout params, and addView below needs it non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_signup_with_another_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupWithAnotherEmailBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // change_button is checked before email_edit, so when both are absent the exception names
      // change_button.
      id = R.id.change_button;
      TextView changeButton = ViewBindings.findChildViewById(rootView, id);
      if (changeButton == null) {
        break missingId;
      }

      id = R.id.email_edit;
      EditText emailEdit = ViewBindings.findChildViewById(rootView, id);
      if (emailEdit == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast fails with ClassCastException for
      // any root that is not a RelativeLayout.
      return new ActivitySignupWithAnotherEmailBinding((RelativeLayout) rootView, changeButton,
          emailEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
