/*
 * Binds an inflated item_setting_faq layout: a RelativeLayout root holding a base_layout container
 * and two text views. Callers either inflate a fresh layout or bind an existing view. Both paths
 * end in bind, which resolves the three children once and throws naming the first one absent.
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

public final class ItemSettingFaqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final TextView faqText;

  @NonNull
  public final TextView indexText;

  /**
   * faqText and indexText are both TextView, so swapping them in this argument list would compile
   * yet bind each field to the other's view.
   */
  private ItemSettingFaqBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout baseLayout, @NonNull TextView faqText, @NonNull TextView indexText) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.faqText = faqText;
    this.indexText = indexText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingFaqBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that place the root themselves; with no parent, the root gets
    // no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_setting_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attached, the binding wraps the root, which is now a child of parent, not parent
    // itself.
    return bind(root);
  }

  @NonNull
  public static ItemSettingFaqBinding bind(@NonNull View rootView) {
    // Each id is recorded before its lookup so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.faq_text;
      TextView faqText = ViewBindings.findChildViewById(rootView, id);
      if (faqText == null) {
        break missingId;
      }

      id = R.id.index_text;
      TextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      return new ItemSettingFaqBinding((RelativeLayout) rootView, baseLayout, faqText, indexText);
    }
    // Example: with base_layout and faq_text present but index_text missing, id was last set to
    // R.id.index_text, so that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
