/*
 * Binds the activity_profile_change_password layout: a RelativeLayout root holding three
 * TitleEditText items, a TextView hint and a plain View under progress_view. bind resolves the
 * five ids one after another, updating id before each lookup, and builds the binding only when
 * every one is found. The first absent id is turned into its resource name for a
 * NullPointerException. The inflate overloads only inflate the layout, optionally attach it, and
 * delegate to bind.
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
import com.lanbeza.active.views.view.TitleEditText;

public final class ActivityProfileChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleEditText confirmPasswordItem;

  @NonNull
  public final TitleEditText currentPasswordItem;

  @NonNull
  public final TitleEditText newPasswordItem;

  @NonNull
  public final TextView passwordHint;

  /**
   * Typed as a plain View, so any view class under progress_view satisfies the lookup.
   */
  @NonNull
  public final View progressView;

  private ActivityProfileChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleEditText confirmPasswordItem, @NonNull TitleEditText currentPasswordItem,
      @NonNull TitleEditText newPasswordItem, @NonNull TextView passwordHint,
      @NonNull View progressView) {
    this.rootView = rootView;
    this.confirmPasswordItem = confirmPasswordItem;
    this.currentPasswordItem = currentPasswordItem;
    this.newPasswordItem = newPasswordItem;
    this.passwordHint = passwordHint;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.activity_profile_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order fixes which id is reported: if current_password_item and password_hint are
      // both absent, the break leaves id at current_password_item, so that name appears in the
      // message.
      id = R.id.confirm_password_item;
      TitleEditText confirmPasswordItem = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordItem == null) {
        break missingId;
      }

      id = R.id.current_password_item;
      TitleEditText currentPasswordItem = ViewBindings.findChildViewById(rootView, id);
      if (currentPasswordItem == null) {
        break missingId;
      }

      id = R.id.new_password_item;
      TitleEditText newPasswordItem = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordItem == null) {
        break missingId;
      }

      id = R.id.password_hint;
      TextView passwordHint = ViewBindings.findChildViewById(rootView, id);
      if (passwordHint == null) {
        break missingId;
      }

      id = R.id.progress_view;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views; the root must be a RelativeLayout.
      return new ActivityProfileChangePasswordBinding((RelativeLayout) rootView,
          confirmPasswordItem, currentPasswordItem, newPasswordItem, passwordHint, progressView);
    }
    // Reached only through a break, so id holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
