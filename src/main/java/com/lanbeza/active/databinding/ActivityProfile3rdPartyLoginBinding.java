/*
 * Wraps the activity_profile_3rd_party_login layout: a RelativeLayout root with two EditText
 * fields, a TextView used through loginButton, and an ImageView. bind looks the four views up in
 * the order account_edit, login_button, logo_image, password_edit, keeping the current id in id.
 * It builds the binding only when all four exist, so callers get either every field set or an
 * exception.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivityProfile3rdPartyLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText accountEdit;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final EditText passwordEdit;

  private ActivityProfile3rdPartyLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText accountEdit, @NonNull TextView loginButton, @NonNull ImageView logoImage,
      @NonNull EditText passwordEdit) {
    this.rootView = rootView;
    this.accountEdit = accountEdit;
    this.loginButton = loginButton;
    this.logoImage = logoImage;
    this.passwordEdit = passwordEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfile3rdPartyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root that no container holds and that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfile3rdPartyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_profile_3rd_party_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfile3rdPartyLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order sets which id is reported: if both login_button and password_edit are
      // absent, id still holds login_button's value at the break, so the message names
      // login_button.
      id = R.id.account_edit;
      EditText accountEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountEdit == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      // Casting needs the layout's root to be a RelativeLayout; another root type throws
      // ClassCastException here.
      return new ActivityProfile3rdPartyLoginBinding((RelativeLayout) rootView, accountEdit,
          loginButton, logoImage, passwordEdit);
    }
    // Only the id of the first missing view reaches the message, because the later lookups never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
