/*
 * Gives typed access to a settings-menu row whose root is a RelativeLayout and which holds ten
 * required children: two icons, two text views, a ToggleButton, four RelativeLayouts and a plain
 * View. Either inflate method builds the tree from item_setting_menu and passes its root to bind,
 * and bind can also be called directly on a row view that already exists. bind resolves every
 * child by ID and builds the object only when all are present; otherwise it throws. Every field is
 * final and set once in the private constructor, so a binding always points at the same views.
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
import com.lanbeza.active.views.view.ToggleButton;

public final class ItemSettingMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final RelativeLayout moreLayout;

  @NonNull
  public final RelativeLayout spaceLayout;

  @NonNull
  public final TextView titleText;

  /**
   * bind requires the view found under toggle_button to be this ToggleButton class from the app's
   * views package; a view of another class fails with ClassCastException.
   */
  @NonNull
  public final ToggleButton toggleButton;

  @NonNull
  public final View viewLine;

  private ItemSettingMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull RelativeLayout baseLayout, @NonNull RelativeLayout contentLayout,
      @NonNull TextView contentText, @NonNull ImageView menuIcon, @NonNull RelativeLayout moreLayout,
      @NonNull RelativeLayout spaceLayout, @NonNull TextView titleText,
      @NonNull ToggleButton toggleButton, @NonNull View viewLine) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.baseLayout = baseLayout;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.menuIcon = menuIcon;
    this.moreLayout = moreLayout;
    this.spaceLayout = spaceLayout;
    this.titleText = titleText;
    this.toggleButton = toggleButton;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build fitting layout parameters. Attaching is done by
    // the addView below, which throws NullPointerException if attachToParent is true while parent
    // is null.
    View root = inflater.inflate(R.layout.item_setting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so when a break leaves this block, id holds the first missing
    // ID in lookup order. With menu_icon and title_text both absent, only menu_icon is reported.
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.more_layout;
      RelativeLayout moreLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.space_layout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toggle_button;
      ToggleButton toggleButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleButton == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ItemSettingMenuBinding((RelativeLayout) rootView, arrowIcon, baseLayout,
          contentLayout, contentText, menuIcon, moreLayout, spaceLayout, titleText, toggleButton,
          viewLine);
    }
    // The message uses the full resource name in package:type/entry form, such as
    // com.lanbeza.active:id/arrow_icon.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as an exception, never as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
