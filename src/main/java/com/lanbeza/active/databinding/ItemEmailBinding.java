/*
 * Gives typed access to the RelativeLayout root of the item_email layout and its four required
 * children. inflate builds the view and passes it to bind, which finds action_layout, divider,
 * email_text and select_icon in that order and throws a NullPointerException naming the first one
 * absent. Otherwise bind wraps them all, non-null, in a new instance.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class ItemEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout actionLayout;

  /**
   * Declared as plain View, so any view class with the divider ID satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ImageView selectIcon;

  private ItemEmailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionLayout, @NonNull View divider, @NonNull TextView emailText,
      @NonNull ImageView selectIcon) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.divider = divider;
    this.emailText = emailText;
    this.selectIcon = selectIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root rather than the parent. Attaching
    // happens only if requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and its ID is reported below.
    int id;
    missingId: {
      // id tracks the current lookup, so after a break it names the missing view.
      id = R.id.action_layout;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.select_icon;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four lookups succeed.
      return new ItemEmailBinding((RelativeLayout) rootView, actionLayout, divider, emailText,
          selectIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
