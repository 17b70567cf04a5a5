/*
 * Binds the view_month_pick layout: a month and a year text plus previous and next icons, under a
 * RelativeLayout root. inflate produces the layout and delegates to bind, which searches the root
 * for each child in the order month, next, prev, year and constructs the binding only if none is
 * missing. All fields are final, so a binding always points at the views found when it was made.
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

public final class ViewMonthPickBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ImageView prevIcon;

  @NonNull
  public final TextView yearText;

  private ViewMonthPickBinding(@NonNull RelativeLayout rootView, @NonNull TextView monthText,
      @NonNull ImageView nextIcon, @NonNull ImageView prevIcon, @NonNull TextView yearText) {
    this.rootView = rootView;
    this.monthText = monthText;
    this.nextIcon = nextIcon;
    this.prevIcon = prevIcon;
    this.yearText = yearText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMonthPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMonthPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching keeps parent's layout params on root and lets
    // bind start from root; addView then attaches it when requested.
    View root = inflater.inflate(R.layout.view_month_pick, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMonthPickBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only the first absent view is reported: if both next_icon and year_text are missing, id
    // stops at next_icon and year_text is never looked up.
    missingId: {
      id = R.id.month_text;
      TextView monthText = ViewBindings.findChildViewById(rootView, id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.next_icon;
      ImageView nextIcon = ViewBindings.findChildViewById(rootView, id);
      if (nextIcon == null) {
        break missingId;
      }

      id = R.id.prev_icon;
      ImageView prevIcon = ViewBindings.findChildViewById(rootView, id);
      if (prevIcon == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = ViewBindings.findChildViewById(rootView, id);
      if (yearText == null) {
        break missingId;
      }

      // The given root must itself be a RelativeLayout, or this cast throws.
      return new ViewMonthPickBinding((RelativeLayout) rootView, monthText, nextIcon, prevIcon,
          yearText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
