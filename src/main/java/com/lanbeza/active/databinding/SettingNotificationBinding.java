/*
 * Binds the setting_notification layout, a RelativeLayout root with one required RecyclerView,
 * notificationList, to a typed object. Either inflate overload builds the layout and hands its
 * root to bind.
 */
package com.lanbeza.active.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanbeza.active.R;

public final class SettingNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView notificationList;

  private SettingNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView notificationList) {
    this.rootView = rootView;
    this.notificationList = notificationList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attaching, so the caller must place getRoot in a container itself.
   */
  @NonNull
  public static SettingNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so parent only shapes the root's layout
    // params. addView below does the attaching and needs parent non-null.
    View root = inflater.inflate(R.layout.setting_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingNotificationBinding bind(@NonNull View rootView) {
    int id = R.id.notification_list;
    RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
    if (notificationList == null) {
      // getResourceName yields the id's package:type/entry name, so the exception states which id
      // the layout lacks.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SettingNotificationBinding((RelativeLayout) rootView, notificationList);
  }
}
