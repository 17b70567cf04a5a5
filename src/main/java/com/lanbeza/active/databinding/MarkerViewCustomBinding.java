/*
 * Wraps the marker_view_custom layout, whose root is a CardView holding a marker_window_snippet
 * TextView. inflate builds the card and passes it to bind. bind finds the snippet and creates the
 * binding, or throws an exception naming marker_window_snippet when it is absent.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

/**
 * Unlike the RelativeLayout-based bindings, getRoot here is typed as CardView, so callers get card
 * methods without casting.
 */
public final class MarkerViewCustomBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView markerWindowSnippet;

  private MarkerViewCustomBinding(@NonNull CardView rootView,
      @NonNull TextView markerWindowSnippet) {
    this.rootView = rootView;
    this.markerWindowSnippet = markerWindowSnippet;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerViewCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerViewCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.marker_view_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerViewCustomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.marker_window_snippet;
      TextView markerWindowSnippet = ViewBindings.findChildViewById(rootView, id);
      if (markerWindowSnippet == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CardView; any other root type throws
      // ClassCastException after the snippet has already been found.
      return new MarkerViewCustomBinding((CardView) rootView, markerWindowSnippet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
