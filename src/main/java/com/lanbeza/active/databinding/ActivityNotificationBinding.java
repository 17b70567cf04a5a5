/*
 * Wraps the notification layout's root, its notification RecyclerView and the two text views
 * titled for the empty case, in typed fields. inflate builds the tree from the layout resource and
 * passes the root to bind. bind checks the three ids in order and either returns a full binding or
 * throws naming the first one that is absent.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

/**
 * Holds the views of the activity_notification layout (the notification list screen).
 */
public final class ActivityNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noNotificationContent;

  @NonNull
  public final TextView noNotificationTitle;

  @NonNull
  public final RecyclerView notificationList;

  /**
   * Private; only bind constructs it, once all three views were found.
   */
  private ActivityNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noNotificationContent, @NonNull TextView noNotificationTitle,
      @NonNull RecyclerView notificationList) {
    this.rootView = rootView;
    this.noNotificationContent = noNotificationContent;
    this.noNotificationTitle = noNotificationTitle;
    this.notificationList = notificationList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout's root rather than parent. parent still
    // sets the root's layout params, and the addView below attaches it when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.no_notification_content;
      TextView noNotificationContent = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationContent == null) {
        break missingId;
      }

      id = R.id.no_notification_title;
      TextView noNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (noNotificationTitle == null) {
        break missingId;
      }

      // The list is found like any other view; its adapter and layout manager are left for the
      // caller to set.
      id = R.id.notification_list;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException otherwise.
      return new ActivityNotificationBinding((RelativeLayout) rootView, noNotificationContent,
          noNotificationTitle, notificationList);
    }
    // Example: if both texts are found but notification_list is absent, id is
    // R.id.notification_list, and the message ends in its package:id/notification_list name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
