/*
 * Binds nine views of the activity_account_confirmation layout to typed final fields: eight
 * TextViews and one LinearLayout. Both inflate overloads end in bind. bind checks each id under
 * the root in a fixed order, stops at the first one that is absent and throws, naming it. Only
 * when all nine are found does it build the binding around the root, which must be a
 * RelativeLayout.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ActivityAccountConfirmationBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view passed to bind, which also served as the search root
   * for every field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextView clickTheLinkText;

  @NonNull
  public final TextView confirmationLinkSentText;

  @NonNull
  public final TextView contactText;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView resendEmailText;

  @NonNull
  public final TextView signupText;

  @NonNull
  public final TextView supportText;

  /**
   * Private, so an instance can only come from bind or inflate, which make sure each argument was
   * found in the layout.
   */
  private ActivityAccountConfirmationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull TextView clickTheLinkText,
      @NonNull TextView confirmationLinkSentText, @NonNull TextView contactText,
      @NonNull TextView emailText, @NonNull TextView loginText, @NonNull TextView resendEmailText,
      @NonNull TextView signupText, @NonNull TextView supportText) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.clickTheLinkText = clickTheLinkText;
    this.confirmationLinkSentText = confirmationLinkSentText;
    this.contactText = contactText;
    this.emailText = emailText;
    this.loginText = loginText;
    this.resendEmailText = resendEmailText;
    this.signupText = signupText;
    this.supportText = supportText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's XML layout params are not resolved against any container
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only for layout params, and attaching is kept false.
    // When attachToParent is true, the addView below attaches the root, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_account_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountConfirmationBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.action_layout;
      // findChildViewById searches below rootView, so ids are resolved within this layout only.
      // The generic result is cast to LinearLayout on assignment, which throws ClassCastException
      // if the view there has another type.
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.click_the_link_text;
      TextView clickTheLinkText = ViewBindings.findChildViewById(rootView, id);
      if (clickTheLinkText == null) {
        break missingId;
      }

      id = R.id.confirmation_link_sent_text;
      TextView confirmationLinkSentText = ViewBindings.findChildViewById(rootView, id);
      if (confirmationLinkSentText == null) {
        break missingId;
      }

      id = R.id.contact_text;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.login_text;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.resend_email_text;
      TextView resendEmailText = ViewBindings.findChildViewById(rootView, id);
      if (resendEmailText == null) {
        break missingId;
      }

      id = R.id.signup_text;
      TextView signupText = ViewBindings.findChildViewById(rootView, id);
      if (signupText == null) {
        break missingId;
      }

      id = R.id.support_text;
      TextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // All nine lookups have succeeded here; the cast of rootView fails if it is not a
      // RelativeLayout.
      return new ActivityAccountConfirmationBinding((RelativeLayout) rootView, actionLayout,
          clickTheLinkText, confirmationLinkSentText, contactText, emailText, loginText,
          resendEmailText, signupText, supportText);
    }
    // Only the first missing id is reported. If both email_text and support_text were absent, id
    // still holds email_text, because the block was left at that check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
