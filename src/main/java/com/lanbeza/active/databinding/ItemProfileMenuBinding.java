/*
 * Looks up the seven required views of the item_profile_menu layout and holds them as typed fields
 * beside the root: two icons, an editable and a read-only content field, a divider, an inner
 * RelativeLayout and a title. Both inflate overloads end in bind, which checks the ids in a fixed
 * order and aborts on the first one absent. bind may also be called directly on a view inflated
 * elsewhere.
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

public final class ItemProfileMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final TextView contentText;

  /**
   * Typed as plain View, so any widget class under the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView titleText;

  private ItemProfileMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull EditText contentEdit, @NonNull TextView contentText, @NonNull View divider,
      @NonNull RelativeLayout itemLayout, @NonNull ImageView menuIcon,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.contentEdit = contentEdit;
    this.contentText = contentText;
    this.divider = divider;
    this.itemLayout = itemLayout;
    this.menuIcon = menuIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from the root
    // element's layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_profile_menu, parent, false);
    // Adding after inflation, instead of letting the inflater attach, keeps root pointing at the
    // inflated view that bind must receive; parent has to be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileMenuBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.arrow_icon;
      // The generic lookup is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of reaching the missing-view report.
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.content_edit;
      EditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_layout;
      RelativeLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemProfileMenuBinding((RelativeLayout) rootView, arrowIcon, contentEdit,
          contentText, divider, itemLayout, menuIcon, titleText);
    }
    // Only the id from the first failed lookup in the order above is named, even if later views
    // are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
