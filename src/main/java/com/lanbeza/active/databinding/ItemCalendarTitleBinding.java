/*
 * Inflates or binds the calendar title item, which has one TextView child under a RelativeLayout
 * root. It follows the same path as the other bindings: inflate without attaching, optionally add
 * to the parent, then bind. bind either wraps the root and title or throws a NullPointerException
 * naming the missing title id.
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

public final class ItemCalendarTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  private ItemCalendarTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never done by the inflater, so the returned view is the inflated root itself,
    // which bind searches and casts.
    View root = inflater.inflate(R.layout.item_calendar_title, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendarTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reaching this line means title was found. The root cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ItemCalendarTitleBinding((RelativeLayout) rootView, title);
    }
    // The resource name of the one id that can be missing goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
