/*
 * Holds the four required children of item_search_result plus its RelativeLayout root. inflate
 * builds the tree, attaches it to parent on request and hands it to bind. bind resolves
 * address_text, base_layout, distance_text and search_text in that order and stops at the first
 * one absent, throwing a NullPointerException that names it.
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

public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final RelativeLayout baseLayout;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final TextView searchText;

  private ItemSearchResultBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressText,
      @NonNull RelativeLayout baseLayout, @NonNull TextView distanceText,
      @NonNull TextView searchText) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.baseLayout = baseLayout;
    this.distanceText = distanceText;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies LayoutParams here; the explicit addView below is the single place the
    // root gets attached.
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id ahead of each lookup is what lets the shared throw report the right view. If
      // base_layout is missing, the break happens with id equal to R.id.base_layout and the
      // address_text result is dropped.
      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.base_layout;
      RelativeLayout baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      // All four lookups succeeded, so the constructor receives only non-null views.
      return new ItemSearchResultBinding((RelativeLayout) rootView, addressText, baseLayout,
          distanceText, searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
