/*
 * Binds the bike quick status settings layout. The layout is a RelativeLayout holding six
 * TitleTextView rows and one LinearLayout, and each is exposed as a public final field. The
 * inflate overloads inflate the layout and hand the root to bind. bind resolves all seven views by
 * id in a fixed order and builds the instance only when none is missing, so every field of a
 * returned binding is non-null.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;
import com.lanbeza.active.views.view.TitleTextView;

public final class ActivitySettingBikeQuickStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TitleTextView bottomLeftItem;

  @NonNull
  public final TitleTextView bottomRightItem;

  @NonNull
  public final LinearLayout manualDataLayout;

  @NonNull
  public final TitleTextView middleLeftItem;

  @NonNull
  public final TitleTextView middleRightItem;

  @NonNull
  public final TitleTextView topItem;

  @NonNull
  public final TitleTextView typeItem;

  /**
   * Private, so instances exist only through bind, after every argument has been null-checked.
   */
  private ActivitySettingBikeQuickStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull TitleTextView bottomLeftItem, @NonNull TitleTextView bottomRightItem,
      @NonNull LinearLayout manualDataLayout, @NonNull TitleTextView middleLeftItem,
      @NonNull TitleTextView middleRightItem, @NonNull TitleTextView topItem,
      @NonNull TitleTextView typeItem) {
    this.rootView = rootView;
    this.bottomLeftItem = bottomLeftItem;
    this.bottomRightItem = bottomRightItem;
    this.manualDataLayout = manualDataLayout;
    this.middleLeftItem = middleLeftItem;
    this.middleRightItem = middleRightItem;
    this.topItem = topItem;
    this.typeItem = typeItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact RelativeLayout passed to bind, not a copy or wrapper.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBikeQuickStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root's layout_* attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBikeQuickStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in this call even when requested. That way inflate returns the layout
    // root itself instead of parent, and the root can be attached below by hand.
    View root = inflater.inflate(R.layout.activity_setting_bike_quick_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBikeQuickStatusBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the missing view's id for the error below.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of name, and the first null leaves the block. With
      // both bottom_left_item and top_item absent, only bottom_left_item ends up in the error.
      id = R.id.bottom_left_item;
      TitleTextView bottomLeftItem = ViewBindings.findChildViewById(rootView, id);
      if (bottomLeftItem == null) {
        break missingId;
      }

      id = R.id.bottom_right_item;
      TitleTextView bottomRightItem = ViewBindings.findChildViewById(rootView, id);
      if (bottomRightItem == null) {
        break missingId;
      }

      id = R.id.manual_data_layout;
      // The only lookup here that is not a TitleTextView. A view with this id of another type
      // fails at this assignment with ClassCastException.
      LinearLayout manualDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (manualDataLayout == null) {
        break missingId;
      }

      id = R.id.middle_left_item;
      TitleTextView middleLeftItem = ViewBindings.findChildViewById(rootView, id);
      if (middleLeftItem == null) {
        break missingId;
      }

      id = R.id.middle_right_item;
      TitleTextView middleRightItem = ViewBindings.findChildViewById(rootView, id);
      if (middleRightItem == null) {
        break missingId;
      }

      id = R.id.top_item;
      TitleTextView topItem = ViewBindings.findChildViewById(rootView, id);
      if (topItem == null) {
        break missingId;
      }

      id = R.id.type_item;
      TitleTextView typeItem = ViewBindings.findChildViewById(rootView, id);
      if (typeItem == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast still fails if the layout root is
      // not a RelativeLayout.
      return new ActivitySettingBikeQuickStatusBinding((RelativeLayout) rootView, bottomLeftItem,
          bottomRightItem, manualDataLayout, middleLeftItem, middleRightItem, topItem, typeItem);
    }
    // For example, if type_item is the only view absent, the message ends in
    // "com.lanbeza.active:id/type_item".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
