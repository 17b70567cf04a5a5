/*
 * Wraps one about-me menu row's root, arrow icon and two text views in typed fields. inflate
 * builds the row from the layout resource and passes its root to bind. bind looks up the three ids
 * in turn and throws naming the first one that is absent.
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

/**
 * Binds one About Me row: its title, its value and the arrow shown when the row opens an editor.
 */
public final class ItemProfileAboutMeMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * Private; instances come only from bind, after all three views were found.
   */
  private ItemProfileAboutMeMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowIcon,
      @NonNull TextView contentText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileAboutMeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileAboutMeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate does not attach, so the row's root comes back rather than parent. parent still
    // provides layout params, and the addView below attaches the row when asked, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_profile_about_me_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileAboutMeMenuBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The arrow must exist in the layout even for rows that hide it; a missing arrow_icon makes
      // bind throw.
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the row's root is not a RelativeLayout.
      return new ItemProfileAboutMeMenuBinding((RelativeLayout) rootView,
          arrowIcon,
          contentText,
          titleText);
    }
    // Example: with arrow_icon found but content_text missing, id holds R.id.content_text, and the
    // message reports it by its package:id/content_text name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
