/*
 * Binds the favourites layout: the root RelativeLayout, a RecyclerView for entries, and an
 * empty-state container holding a title and a message. Both inflate overloads build the tree from
 * R.layout.activity_course_favorite and pass it to bind. bind resolves all four children before
 * constructing the object and otherwise throws a NullPointerException naming the first missing id.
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

public final class ActivityCourseFavoriteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final TextView emptyTitle;

  /**
   * Container of the empty-state texts. The binding never switches its visibility against
   * favoriteList, so the caller has to do that when the list's contents change.
   */
  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final RecyclerView favoriteList;

  private ActivityCourseFavoriteBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView emptyMessage, @NonNull TextView emptyTitle,
      @NonNull RelativeLayout emptyView, @NonNull RecyclerView favoriteList) {
    this.rootView = rootView;
    this.emptyMessage = emptyMessage;
    this.emptyTitle = emptyTitle;
    this.emptyView = emptyView;
    this.favoriteList = favoriteList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching happens below, so bind always receives the
    // inflated root and never the parent.
    View root = inflater.inflate(R.layout.activity_course_favorite, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseFavoriteBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    // A break skips the return and falls through to the throw with id still set to the view that
    // was not found.
    missingId: {
      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.empty_view;
      RelativeLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.favorite_list;
      RecyclerView favoriteList = ViewBindings.findChildViewById(rootView, id);
      if (favoriteList == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even when all four children
      // were found.
      return new ActivityCourseFavoriteBinding((RelativeLayout) rootView, emptyMessage, emptyTitle,
          emptyView, favoriteList);
    }
    // For example, with no favorite_list in the tree the message ends in ":id/favorite_list".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
