/*
 * Inflates or binds the calendar month item layout and holds typed references to its
 * RelativeLayout root and five child views found by id. The inflate overloads always inflate
 * without attaching, add the view to the parent themselves if asked, and then pass the root to
 * bind. bind looks up each child in a fixed order and either builds the binding or throws, naming
 * the first id it could not find. The constructor is private and only bind calls it, so every
 * public field is non-null once a binding exists.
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
import com.lanbeza.active.views.view.StickerDateView;

public final class ItemCalendarMonthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout iconLayout;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final StickerDateView typeIcon;

  private ItemCalendarMonthBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentText, @NonNull View divider, @NonNull RelativeLayout iconLayout,
      @NonNull TextView monthText, @NonNull StickerDateView typeIcon) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.divider = divider;
    this.iconLayout = iconLayout;
    this.monthText = monthText;
    this.typeIcon = typeIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here, even when the caller wants attachment, makes the inflater return the
    // item's own root rather than the parent. bind needs that root to search and cast. The parent
    // is still handed over so the root's layout attributes can be turned into LayoutParams for it.
    View root = inflater.inflate(R.layout.item_calendar_month, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but calling with attachToParent true and a null parent throws a
      // NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarMonthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path while id still
    // holds the id being searched. For example, if content_text is found but divider is not, id
    // equals R.id.divider when the block is left.
    missingId: {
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

      id = R.id.icon_layout;
      RelativeLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.type_icon;
      StickerDateView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed. The cast assumes the layout's root is a
      // RelativeLayout; any other root type throws ClassCastException here.
      return new ItemCalendarMonthBinding((RelativeLayout) rootView, contentText, divider,
          iconLayout, monthText, typeIcon);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows a readable
    // name instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
