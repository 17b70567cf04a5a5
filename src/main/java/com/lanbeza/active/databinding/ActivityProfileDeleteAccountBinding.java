/*
 * Binds the activity_profile_delete_account layout: a RelativeLayout root holding thirteen
 * referenced views, among them a LinearLayout, a ToggleButton, an EditText, another RelativeLayout
 * and nine TextViews. The inflate overloads inflate this layout, attach it to the parent only on
 * request, and hand the root to bind. bind checks the ids in alphabetical field order, tracking
 * the current one in id. It either builds the binding with every field non-null or throws a
 * NullPointerException for the first id it cannot find.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.ToggleButton;

public final class ActivityProfileDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under action_layout; the lookup requires a LinearLayout, so a different view class there
   * fails bind with ClassCastException.
   */
  @NonNull
  public final LinearLayout actionLayout;

  /**
   * This ToggleButton is the app's own class from its views package, not
   * android.widget.ToggleButton, and the id must resolve to that class.
   */
  @NonNull
  public final ToggleButton agreeToggleButton;

  @NonNull
  public final TextView contactText;

  /**
   * Typed as TextView even though the id names a button, so bind accepts any TextView subclass
   * there.
   */
  @NonNull
  public final TextView deleteAccountButton;

  @NonNull
  public final TextView deleteAccountConfirmationText;

  @NonNull
  public final TextView deleteAccountDesc1;

  @NonNull
  public final TextView deleteAccountDesc2;

  @NonNull
  public final TextView deleteAccountDesc3;

  @NonNull
  public final TextView deleteAccountNoteText;

  @NonNull
  public final TextView deleteAccountReadSwitchDesc;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final TextView supportText;

  /**
   * A second RelativeLayout, found under terms_layout somewhere beneath the root.
   */
  @NonNull
  public final RelativeLayout termsLayout;

  /**
   * Private, so instances come only from bind, which passes views it has already null-checked.
   */
  private ActivityProfileDeleteAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionLayout, @NonNull ToggleButton agreeToggleButton,
      @NonNull TextView contactText, @NonNull TextView deleteAccountButton,
      @NonNull TextView deleteAccountConfirmationText, @NonNull TextView deleteAccountDesc1,
      @NonNull TextView deleteAccountDesc2, @NonNull TextView deleteAccountDesc3,
      @NonNull TextView deleteAccountNoteText, @NonNull TextView deleteAccountReadSwitchDesc,
      @NonNull EditText passwordEdit, @NonNull TextView supportText,
      @NonNull RelativeLayout termsLayout) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.agreeToggleButton = agreeToggleButton;
    this.contactText = contactText;
    this.deleteAccountButton = deleteAccountButton;
    this.deleteAccountConfirmationText = deleteAccountConfirmationText;
    this.deleteAccountDesc1 = deleteAccountDesc1;
    this.deleteAccountDesc2 = deleteAccountDesc2;
    this.deleteAccountDesc3 = deleteAccountDesc3;
    this.deleteAccountNoteText = deleteAccountNoteText;
    this.deleteAccountReadSwitchDesc = deleteAccountReadSwitchDesc;
    this.passwordEdit = passwordEdit;
    this.supportText = supportText;
    this.termsLayout = termsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_profile_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileDeleteAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Thirteen lookups follow the same pattern; each assigns id first, so a break carries the id
      // that failed.
      id = R.id.action_layout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.agree_toggle_button;
      ToggleButton agreeToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeToggleButton == null) {
        break missingId;
      }

      id = R.id.contact_text;
      TextView contactText = ViewBindings.findChildViewById(rootView, id);
      if (contactText == null) {
        break missingId;
      }

      id = R.id.delete_account_button;
      TextView deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.delete_account_confirmation_text;
      TextView deleteAccountConfirmationText = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountConfirmationText == null) {
        break missingId;
      }

      // The three desc ids are checked in number order, so if desc1 and desc3 are both missing,
      // the message names delete_account_desc1.
      id = R.id.delete_account_desc1;
      TextView deleteAccountDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountDesc1 == null) {
        break missingId;
      }

      id = R.id.delete_account_desc2;
      TextView deleteAccountDesc2 = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountDesc2 == null) {
        break missingId;
      }

      id = R.id.delete_account_desc3;
      TextView deleteAccountDesc3 = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountDesc3 == null) {
        break missingId;
      }

      id = R.id.delete_account_note_text;
      TextView deleteAccountNoteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountNoteText == null) {
        break missingId;
      }

      id = R.id.delete_account_read_switch_desc;
      TextView deleteAccountReadSwitchDesc = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountReadSwitchDesc == null) {
        break missingId;
      }

      // password_edit is also looked up by ActivityProfile3rdPartyLoginBinding; each binding
      // searches only below its own root, so the shared id does not clash.
      id = R.id.password_edit;
      EditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.support_text;
      TextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      // Last lookup; once it succeeds, every field is known to be non-null.
      id = R.id.terms_layout;
      RelativeLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; a different root type throws
      // ClassCastException.
      return new ActivityProfileDeleteAccountBinding((RelativeLayout) rootView, actionLayout,
          agreeToggleButton, contactText, deleteAccountButton, deleteAccountConfirmationText,
          deleteAccountDesc1, deleteAccountDesc2, deleteAccountDesc3, deleteAccountNoteText,
          deleteAccountReadSwitchDesc, passwordEdit, supportText, termsLayout);
    }
    // A missing delete_account_desc2 gives a message ending in a name such as
    // com.lanbeza.active:id/delete_account_desc2.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so callers meet it at inflate or bind time unless they catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
