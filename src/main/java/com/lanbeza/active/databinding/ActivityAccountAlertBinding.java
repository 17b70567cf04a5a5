/*
 * Binds the four views of the activity_account_alert layout to typed final fields. Both inflate
 * overloads funnel into bind. bind looks the ids up in a fixed order and either builds the binding
 * or throws, naming the first id it cannot find. The root must be a RelativeLayout.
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

public final class ActivityAccountAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alert1Text;

  @NonNull
  public final TextView alert2Text;

  @NonNull
  public final RelativeLayout login3rdPartyAlertLayout;

  @NonNull
  public final TextView loginUrlText;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null and fixed
   * for the life of the binding.
   */
  private ActivityAccountAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alert1Text, @NonNull TextView alert2Text,
      @NonNull RelativeLayout login3rdPartyAlertLayout, @NonNull TextView loginUrlText) {
    this.rootView = rootView;
    this.alert1Text = alert1Text;
    this.alert2Text = alert2Text;
    this.login3rdPartyAlertLayout = login3rdPartyAlertLayout;
    this.loginUrlText = loginUrlText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attaching is asked for. The parent only
    // supplies layout params, the addView below does the attaching, and bind receives the root
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_account_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountAlertBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.alert_1_text;
      TextView alert1Text = ViewBindings.findChildViewById(rootView, id);
      if (alert1Text == null) {
        break missingId;
      }

      id = R.id.alert_2_text;
      TextView alert2Text = ViewBindings.findChildViewById(rootView, id);
      if (alert2Text == null) {
        break missingId;
      }

      id = R.id.login_3rd_party_alert_layout;
      RelativeLayout login3rdPartyAlertLayout = ViewBindings.findChildViewById(rootView, id);
      if (login3rdPartyAlertLayout == null) {
        break missingId;
      }

      id = R.id.login_url_text;
      TextView loginUrlText = ViewBindings.findChildViewById(rootView, id);
      if (loginUrlText == null) {
        break missingId;
      }

      // Reached only once all four lookups have succeeded; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new ActivityAccountAlertBinding((RelativeLayout) rootView, alert1Text, alert2Text,
          login3rdPartyAlertLayout, loginUrlText);
    }
    // id still holds the first lookup that failed. If alert_2_text is missing, the message ends
    // with its full resource name, such as package:id/alert_2_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
