/*
 * Holds the two text views of the view_value_marker layout under a RelativeLayout root. inflate
 * creates the layout, adds it to a parent only when asked, and passes the new root to bind, which
 * requires value_text and then value_text2 before building the binding.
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

public final class ViewValueMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView valueText2;

  private ViewValueMarkerBinding(@NonNull RelativeLayout rootView, @NonNull TextView valueText,
      @NonNull TextView valueText2) {
    this.rootView = rootView;
    this.valueText = valueText;
    this.valueText2 = valueText2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewValueMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewValueMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only to derive root's layout params; attaching is done
    // separately so the returned root, not parent, is what bind wraps.
    View root = inflater.inflate(R.layout.view_value_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewValueMarkerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // If value_text is missing, value_text2 is never checked and the exception names value_text
    // alone.
    missingId: {
      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.value_text2;
      TextView valueText2 = ViewBindings.findChildViewById(rootView, id);
      if (valueText2 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException.
      return new ViewValueMarkerBinding((RelativeLayout) rootView, valueText, valueText2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
