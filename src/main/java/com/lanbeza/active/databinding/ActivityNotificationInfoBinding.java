/*
 * Wraps the activity_notification_info layout, a RelativeLayout root with one TextView under
 * content_text. Both inflate overloads read the layout and pass its root to bind, which returns an
 * instance only when content_text is found below the root and otherwise throws a
 * NullPointerException naming that id.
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

public final class ActivityNotificationInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentText;

  private ActivityNotificationInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent, while
    // attaching is left to the step below; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notification_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityNotificationInfoBinding((RelativeLayout) rootView, contentText);
    }
    // A missing content_text gives a message ending in a name such as
    // com.lanbeza.active:id/content_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
