/*
 * Gives typed access to the nineteen views of the activity_signup layout, whose root is a
 * RelativeLayout. They are four EditText inputs, five ImageView icons, a ToggleButton, several
 * TextView labels and buttons, and two LinearLayout containers. An instance comes from inflate,
 * which builds the tree and passes its root to bind, or from bind on a tree built elsewhere. bind
 * checks each required id in turn. It either returns a binding whose final fields are all non-null
 * or throws a NullPointerException naming the first absent id, so a caller never sees a
 * half-filled binding.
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

public final class ActivitySignupBinding implements ViewBinding {
  /**
   * The root passed to bind. getRoot returns it, and it is the view to attach or display, since
   * the fields below are only its descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText accountEdit;

  @NonNull
  public final ImageView accountIcon;

  /**
   * The app's own ToggleButton class from its views package, not android.widget.ToggleButton. The
   * import decides which type the lookup result is cast to.
   */
  @NonNull
  public final ToggleButton agreeToggleButton;

  @NonNull
  public final TextView alreadyHaveText;

  @NonNull
  public final EditText confirmPasswordEdit;

  @NonNull
  public final ImageView confirmPasswordIcon;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final LinearLayout loginLayout;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final ImageView passwordIcon;

  @NonNull
  public final EditText profileEdit;

  @NonNull
  public final ImageView profileIcon;

  @NonNull
  public final TextView signupButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView termsButton;

  @NonNull
  public final LinearLayout termsLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView visibleIcon;

  /**
   * Takes the root and the nineteen views in the same alphabetical order in which bind finds them.
   * Swapping two arguments of the same type, such as two EditTexts, would still compile but bind
   * the wrong views.
   */
  private ActivitySignupBinding(@NonNull RelativeLayout rootView, @NonNull EditText accountEdit,
      @NonNull ImageView accountIcon, @NonNull ToggleButton agreeToggleButton,
      @NonNull TextView alreadyHaveText, @NonNull EditText confirmPasswordEdit,
      @NonNull ImageView confirmPasswordIcon, @NonNull TextView errorText,
      @NonNull TextView loginButton, @NonNull LinearLayout loginLayout,
      @NonNull EditText passwordEdit, @NonNull ImageView passwordIcon,
      @NonNull EditText profileEdit, @NonNull ImageView profileIcon, @NonNull TextView signupButton,
      @NonNull TextView subtitleText, @NonNull TextView termsButton,
      @NonNull LinearLayout termsLayout, @NonNull TextView titleText,
      @NonNull ImageView visibleIcon) {
    this.rootView = rootView;
    this.accountEdit = accountEdit;
    this.accountIcon = accountIcon;
    this.agreeToggleButton = agreeToggleButton;
    this.alreadyHaveText = alreadyHaveText;
    this.confirmPasswordEdit = confirmPasswordEdit;
    this.confirmPasswordIcon = confirmPasswordIcon;
    this.errorText = errorText;
    this.loginButton = loginButton;
    this.loginLayout = loginLayout;
    this.passwordEdit = passwordEdit;
    this.passwordIcon = passwordIcon;
    this.profileEdit = profileEdit;
    this.profileIcon = profileIcon;
    this.signupButton = signupButton;
    this.subtitleText = subtitleText;
    this.termsButton = termsButton;
    this.termsLayout = termsLayout;
    this.titleText = titleText;
    this.visibleIcon = visibleIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used by the inflater only for layout params. Attaching is left false so the
    // returned view is the new root; true would return parent itself and bind would search the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    // addView needs parent to be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at a break it identifies the view that was not
      // found. Example: a layout with account_edit and account_icon but no agree_toggle_button
      // breaks on the third check with id equal to R.id.agree_toggle_button. No later ids are
      // tried.
      id = R.id.account_edit;
      EditText accountEdit = ViewBindings.findChildViewById(rootView, id);
      if (accountEdit == null) {
        break missingId;
      }

      id = R.id.account_icon;
      ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
      if (accountIcon == null) {
        break missingId;
      }

      id = R.id.agree_toggle_button;
      // A view with this id whose class is not the app's ToggleButton fails here with
      // ClassCastException instead of the missing-view error.
      ToggleButton agreeToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeToggleButton == null) {
        break missingId;
      }

      id = R.id.already_have_text;
      TextView alreadyHaveText = ViewBindings.findChildViewById(rootView, id);
      if (alreadyHaveText == null) {
        break missingId;
      }

      id = R.id.confirm_password_edit;
      EditText confirmPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEdit == null) {
        break missingId;
      }

      id = R.id.confirm_password_icon;
      ImageView confirmPasswordIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordIcon == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.login_button;
      TextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.password_edit;
      EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.password_icon;
      ImageView passwordIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordIcon == null) {
        break missingId;
      }

      id = R.id.profile_edit;
      EditText profileEdit = ViewBindings.findChildViewById(rootView, id);
      if (profileEdit == null) {
        break missingId;
      }

      id = R.id.profile_icon;
      ImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.signup_button;
      TextView signupButton = ViewBindings.findChildViewById(rootView, id);
      if (signupButton == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.terms_button;
      TextView termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.terms_layout;
      LinearLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.visible_icon;
      ImageView visibleIcon = ViewBindings.findChildViewById(rootView, id);
      if (visibleIcon == null) {
        break missingId;
      }

      // Runs only after all nineteen checks passed. Casting the root throws ClassCastException if
      // the layout's top view is not a RelativeLayout.
      return new ActivitySignupBinding((RelativeLayout) rootView, accountEdit, accountIcon,
          agreeToggleButton, alreadyHaveText, confirmPasswordEdit, confirmPasswordIcon, errorText,
          loginButton, loginLayout, passwordEdit, passwordIcon, profileEdit, profileIcon,
          signupButton, subtitleText, termsButton, termsLayout, titleText, visibleIcon);
    }
    // getResourceName gives the id's full package:type/entry name, which makes the message
    // readable. It throws Resources.NotFoundException if those resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
